/*
 * Fetches an RSS document over HTTP through ServerConnOperation and turns it into an
 * RssServerResponse holding the parsed items. getRssData obtains the response text; the
 * RssServerResponse constructor then creates a fresh parser from the stored parser class and
 * parses the text at once. A parse failure becomes a response carrying error code 531 and a
 * message; a null response text becomes error code 11.
 */
package ru.tordarix.vdgb_networklib.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.ServerConnOperation;
import ru.tordarix.vdgb_networklib.data.HttpParameter;
import ru.tordarix.vdgb_networklib.data.ServerResponse;

/**
 * @param <TRssParser> - {@link RssXmlParser}
 * @param <TRssItem> - {@link RssItemBase}
 */
public class XmlRssServerOperations<TRssParser extends RssXmlParser,TRssItem extends RssItemBase> extends ServerConnOperation
{
	private static final String TAG = XmlRssServerOperations.class.getSimpleName();

	/**
	 * Parser type instantiated for each response through newInstance, so it needs an accessible
	 * no-argument constructor.
	 */
	private Class<TRssParser> mRssXmlParserClass;
	protected XmlRssServerOperations(String internetCheckGoogleUrl, Class<TRssParser> rssParserType) {
		super(internetCheckGoogleUrl);
		mRssXmlParserClass = rssParserType;
	}
	protected XmlRssServerOperations(String internetCheckGoogleUrl, Class<TRssParser> rssParserType, boolean useBasicAuthentication, boolean enableCompress) {
		super(internetCheckGoogleUrl, useBasicAuthentication, enableCompress);
		mRssXmlParserClass = rssParserType;
	}
	protected final XmlRssServerOperations<TRssParser,TRssItem>.RssServerResponse getRssData(String uri, String method, List<HttpParameter> params) {
		String responseText = getResponse(uri, method, params);
		if (responseText == null) {
			return new RssServerResponse(11);
		}

		XmlRssServerOperations<TRssParser,TRssItem>.RssServerResponse result;
		try {
			// Parsing happens inside this constructor; a reflective instantiation failure is
			// wrapped in RuntimeException and is not caught here.
			result = new RssServerResponse(responseText);
		} catch (RssParserException e) {
			VdgbLogger.w(TAG,"error: " + e.toString(), e);
			result = new RssServerResponse(531, e.getMessage() + "; " + e.toString());
		}
		return result;
	}

	protected ServerResponse getData(String uri, String method, List<HttpParameter> params) {
		return getData(uri, method, params, false);
	}


	// ========= region RssServerResponse ========
	public class RssServerResponse extends ServerResponse
	{
		/**
		 * Stays null for responses built with an error code.
		 */
		private RssXmlData<TRssItem> mResponseObject;

		private String mMsgError;
		public String getMsgError() { return mMsgError; }

		public RssServerResponse(int errorCode) {
			super(errorCode);
		}
		public RssServerResponse(int errorCode, String msgError) {
			super(errorCode);
			mMsgError = msgError;
		}

		/**
		 * Passes the text to ServerResponse, then parses the text that getMessage returns; only
		 * the item list is kept, and the parser with its header fields is discarded.
		 */
		public RssServerResponse(String message) throws RssParserException
		{
			super(message, false);
			mResponseObject = getXmlResponseObject();
		}

		public RssXmlData<TRssItem> getRssItems() {
			return mResponseObject;
		}

		private RssXmlData<TRssItem> getXmlResponseObject() throws RssParserException {
			try {
				String xmlText = getMessage();
				RssXmlParser parser = mRssXmlParserClass.newInstance();
				//noinspection unchecked
				return (RssXmlData<TRssItem>) parser.parse(xmlText);
			}
			catch (InstantiationException e)
			{
				VdgbLogger.e(TAG,"error: " + e.toString(), e);
				throw new RuntimeException(e);
			}
			catch (IllegalAccessException e)
			{
				VdgbLogger.e(TAG,"error: " + e.toString(), e);
				throw new RuntimeException(e);
			}
			catch (XmlPullParserException | XmlRssParserException | IOException e) {
				// The error text is also stored on this response before rethrowing; it combines
				// the exception message with its toString.
				mMsgError = e.getMessage() + "; " + e.toString();
				VdgbLogger.w(TAG, "getXmlResponseObject mMsgError = " + mMsgError, e);
				throw new RssParserException(e);
			}
		}
	}
	// ======== endregion RssServerResponse ========

	// ========= region Creator ========
	protected XmlRssServerOperations(Parcel in) {
		super(in);
	}
	/**
	 * Rebuilds an operation from a Parcel through the Parcel constructor, using raw types.
	 */
	public static final Parcelable.Creator<XmlRssServerOperations> CREATOR = new Parcelable.Creator<XmlRssServerOperations>() {
		@Override
		public XmlRssServerOperations createFromParcel(Parcel in) {
			return new XmlRssServerOperations(in);
		}

		@Override
		public XmlRssServerOperations[] newArray(int size) {
			return new XmlRssServerOperations[size];
		}
	};
	// ======== endregion Creator ========

}
