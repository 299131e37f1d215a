/*
 * Parses an RSS document with the Android pull parser into RssXmlData. parse opens the parser on
 * the input, and readRss checks for the rss and channel start tags. startReadRss then stores the
 * channel header fields until the first item, and a loop reads the remaining items. Subclasses
 * supply readItem for item contents and may override readRssCaptionEx for extra header tags. The
 * title, link, description and build-date getters hold meaningful values only after parse returns.
 */
package ru.tordarix.vdgb_networklib.rss;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;

/**
 * Xml-parser RSS.
 * Пример реализации: {@link UcozRssXmlParserBase}, {@link BitrixRssXmlParserBase}
 */
public abstract class RssXmlParser
{
	protected static final String ATTR_REL = "rel";
	protected static final String ATTR_HREF = "href";
	protected static final String ATTR_ALTERNATE = "alternate";
	protected static final String ATTR_SELF = "self";
	// name spaces
	private static final String ns = null;
	// Теги в xml для разбора
	private static final String RSS = "rss";
	private static final String CHANNEL = "channel";
	private static final String ITEM = "item";
	protected static final String TITLE = "title";
	protected static final String PUB_DATE = "pubDate";
	protected static final String LINK = "link";
	private static final String LAST_BUILD_DATE = "lastBuildDate";
	protected static final String DESCRIPTION = "description";
	
	private static final String TAG = RssXmlParser.class.getSimpleName();

	/**
	 * Channel header values, set during parse only for tags present in the feed.
	 */
	private String mTitle;
	public final String getTitle() { return mTitle; }
	private String mLink;
	public final String getLink() { return mLink; }
	private String mDescription;
	public final String getDescription() { return mDescription; }
	private String mLastBuildDate;
	public final String getLastBuildDate() { return mLastBuildDate; }

	public final <T extends RssItemBase> RssXmlData<T> parse(InputStream in) throws XmlPullParserException,IOException, XmlRssParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// With namespace processing off, prefixed names such as content:encoded arrive whole
			// from getName, which is why subclasses match on the prefixed strings.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect it from the stream.
			parser.setInput(in, null);
			parser.nextTag();
			return readRss(parser);
		} finally {
			in.close();
		}
	}

	public final <T extends RssItemBase> RssXmlData<T> parse(Reader reader) throws XmlPullParserException,IOException, XmlRssParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(reader);
			parser.nextTag();
			return readRss(parser);
		} finally {
			reader.close();
		}
	}

	public final <T extends RssItemBase> RssXmlData<T> parse(String responseText) throws XmlPullParserException,IOException, XmlRssParserException {
		StringReader reader = new StringReader(responseText);
		return parse(reader);
	}

	/**
	 * Advances event by event from the current position until an rss start tag; getName is null on
	 * non-tag events, hence the null check. Reaching the document end throws
	 * XmlRssParserException.
	 */
	private void checkRss(XmlPullParser parser) throws XmlPullParserException, IOException, XmlRssParserException {
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			String name = parser.getName();
			switch (eventType)
			{
				case XmlPullParser.START_TAG :
					if (!StringExts.isNullOrEmpty(name) && name.equals(RSS)) {
						parser.require(XmlPullParser.START_TAG, ns, RSS);
						return;
					}
					break;
			}
			eventType = parser.next();
		}
		throw new XmlRssParserException("Error: tag 'rss' is not found");
	}
	private void checkChannel(XmlPullParser parser) throws XmlPullParserException, IOException, XmlRssParserException {
		int eventType = parser.getEventType();
		// Starts on the rss start tag and stops at the first start tag named channel; any end tag
		// reached before that, as in <rss></rss>, ends the loop and throws.
		while (eventType != XmlPullParser.END_TAG)
		{
			String name = parser.getName();
			switch (eventType)
			{
				case XmlPullParser.START_TAG :
					if (!StringExts.isNullOrEmpty(name) && name.equals(CHANNEL)) {
						parser.require(XmlPullParser.START_TAG, ns, CHANNEL);
						return;
					}
					break;
			}
			eventType = parser.next();
		}
		throw new XmlRssParserException("Error: tag 'channel' is not found");
	}

	private RssItemBase startReadRss (XmlPullParser parser) throws XmlPullParserException, IOException {
		// Moves past the channel start tag and reads header children until the first item, whose
		// parsed object is returned; if the channel closes first, null means the feed has no
		// items. Header elements placed after the first item are not stored, since readRss skips
		// them.
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_TAG)
		{
			String name = parser.getName();
			switch (eventType)
			{
				case XmlPullParser.START_TAG :
					switch (name)
					{
						case TITLE:
							mTitle = readTagText(parser, TITLE);
							break;
						case LINK:
							mLink = readLink(parser, LINK);
							break;
						case LAST_BUILD_DATE:
							mLastBuildDate = readTagText(parser, LAST_BUILD_DATE);
							break;
						case DESCRIPTION:
							mDescription = readTagText(parser, DESCRIPTION);
							break;
						case ITEM:
							return readItemIn(parser);
						default: {
							// A header tag that readRssCaptionEx leaves unread is skipped whole.
							int depth = parser.getDepth();
							readRssCaptionEx(parser, name);
							if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth)
								skip(parser);
							break;
						}
					}
					break;
			}
			eventType = parser.next();
		}
		return null;
	}
	/**
	 * Обработка дополнительных тегов заголовка канала
	 * */
	protected void readRssCaptionEx(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		// The default consumes the whole element and leaves the parser on its end tag, so the
		// depth check in startReadRss does not skip it a second time.
		skip(parser);
	}
	/**
	 * The steps must run in this order, because each continues from where the previous one left
	 * the parser: rss check, channel check, header plus first item, then the remaining items.
	 */
	private <T extends RssItemBase> RssXmlData<T> readRss(XmlPullParser parser) throws XmlPullParserException, IOException, XmlRssParserException {
		List<T> dataItems = new ArrayList<>();
		checkRss(parser);
		checkChannel(parser);
		RssItemBase item = startReadRss(parser);
		if (item == null){
			VdgbLogger.w(TAG, "readRss no elements");
			return new RssXmlData<>(dataItems);
		}
		//noinspection unchecked
		dataItems.add((T)item);
		// Loops over the rest of the channel's children until its end tag; elements other than
		// item are skipped whole.
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(ITEM)) {
				//noinspection unchecked
				dataItems.add((T)readItemIn(parser));
			} else {
				skip(parser);
			}
		}
		VdgbLogger.i(TAG, "readRss entries.size() = " + dataItems.size());
		return new RssXmlData<>(dataItems);
	}
	private RssItemBase readItemIn(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Throws XmlPullParserException unless the parser is on an item start tag, so readItem
		// starts there.
		parser.require(XmlPullParser.START_TAG, ns, ITEM);
		return readItem(parser);
	}

	/**
	 * Обработка данных в ленте (item)
	 * в конфигурации на входе parser.getEventType() == XmlPullParser.START_TAG
	 * */
	protected abstract RssItemBase readItem(XmlPullParser parser) throws XmlPullParserException, IOException;


	/**
	 * Item links are read as plain element text, unlike the rel/href handling that readLink
	 * applies to the channel link.
	 */
	protected final String readItemLink(XmlPullParser parser) throws IOException, XmlPullParserException {
		return readTagText(parser, LINK);
	}
	/**
	 * чтение ссылок
	 * для Ucoz по дочернему тегу атрибута 'rel' определяется URL
	 * */
	protected String readLink(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
		// The 'rel' attribute could be one of the following -
		// edit, alternate, related, self, enclosure, via
		// Among these, we only want 'alternate' and 'self'
		parser.require(XmlPullParser.START_TAG, ns, tagName);
		// Example: <atom:link rel="self" href="u"/> returns "u"; <link>u</link> without rel
		// returns "u" from the text; any other rel value, such as "edit", yields an empty string.
		// In every branch the parser ends on the element's end tag.
		String relType = parser.getAttributeValue(null, ATTR_REL);
		if (relType == null) {
			String link = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, tagName);
			return link;
		} else switch (relType) {
			case ATTR_ALTERNATE: {
				String link = parser.getAttributeValue(null, ATTR_HREF);
				readText(parser);
				parser.require(XmlPullParser.END_TAG, ns, tagName);
				return link;
			}
			case ATTR_SELF: {
				String link = parser.getAttributeValue(null, ATTR_HREF);
				readText(parser);
				parser.require(XmlPullParser.END_TAG, ns, tagName);
				return link;
			}
			default:
				readText(parser);
				parser.require(XmlPullParser.END_TAG, ns, tagName);
				break;
		}
		return "";
	}
	/**
	 * Чтение содержимого тега
	 * @param tagName имя тега
	 * */
	protected final String readTagText(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, tagName);
		String summary = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, tagName);
		return summary;
	}
	/**
	 * Чтение содержимого тега
	 * (для дочернего тега)
	 * */
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// Text (CDATA included, since next reports it as TEXT) is taken, and nextTag moves to the
		// closing tag; for an empty element next lands directly on the end tag and "" is returned.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	/**
	 * Пропуск тега вместе с вложенным содержимым (до его закрывающего тега)
	 * */
	protected final void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Must start on the element's start tag; depth counts open tags, e.g. <a><b/></a> goes 1,
		// 2, 1, 0, leaving the parser on </a>.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}
}
