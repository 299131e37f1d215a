/*
 * Parses uCoz RSS feeds. Besides the base header, it stores the channel's atom:link, resolved
 * through readLink's rel/href rules, and its generator. For each item it also reads
 * content:encoded, dc:creator and guid into RssItem. Unknown item children are skipped whole;
 * unknown header tags are left to startReadRss, which skips them.
 */
package ru.tordarix.vdgb_networklib.rss;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UcozRssXmlParserBase extends RssXmlParser
{
	protected static final String CONTENT_ENCODED = "content:encoded";
	protected static final String DC_CREATOR = "dc:creator";
	protected static final String GUID = "guid";
	private static final String GENERATOR = "generator";
	private static final String ATOM_LINK = "atom:link";

	private static String mRssLink;
	public final String getRssLink() {return mRssLink;}
	private static String mGenerator;
	public final String getGenerator() {return mGenerator;}

	@Override
	protected void readRssCaptionEx(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
		switch (name) {
			case ATOM_LINK:
				mRssLink = readLink(parser, ATOM_LINK);
				break;
			case GENERATOR:
				mGenerator = readTagText(parser, GENERATOR);
				break;
			// Unread tags stay on their start tag, which startReadRss detects and then skips.
			default:
				break;
		}
	}

	@Override
	protected RssItemBase readItem(XmlPullParser parser) throws XmlPullParserException, IOException{
		// TODO author category enclosure comments Обработка парсингом
		String title = null;
		String description = null;
		String link = null;
		String pubDate = null;
		// Content and creator default to an empty string, while title, description, link, pubDate
		// and guid stay null when their tags are absent.
		String content = "";
		String creator = "";
		String guid = null;
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			switch (name)
			{
				case TITLE:
					title = readTagText(parser, TITLE);
					break;
				case DESCRIPTION:
					description = readTagText(parser, DESCRIPTION);
					break;
				case LINK:
					link = readItemLink(parser);
					break;
				case PUB_DATE:
					pubDate = readTagText(parser, PUB_DATE);
					break;
				case DC_CREATOR:
					creator = readTagText(parser, DC_CREATOR);
					break;
				case CONTENT_ENCODED:
					content = readTagText(parser, CONTENT_ENCODED);
					break;
				case GUID:
					guid = readTagText(parser, GUID);
					break;
				default:
					skip(parser);
					break;
			}
		}
		return new RssItem(title, description, link, pubDate, content, creator, guid);
	}


	/**
	 * Feed item with the extra uCoz fields; the guid falls back to the item link when the feed
	 * gives none, so an item with link "u" and no guid reports getGuid() as "u".
	 */
	public static class RssItem extends RssItemBase
	{
		private final String mContent;
		private final String mCreator; // dc:creator

		private final String mGuid;
		public String getGuid() { return mGuid; }

		/**
		 * The four-argument form sets content and creator to empty strings and uses the link as
		 * guid.
		 */
		protected RssItem(String title, String description, String link, String pubDate) {
			super(title, description, link, pubDate);
			mContent = "";
			mCreator = "";
			mGuid = link;
		}

		protected RssItem(String title, String description, String link, String pubDate, String content, String creator, String guid) {
			super(title, description, link, pubDate);
			mContent = content;
			mCreator = creator;
			mGuid = guid != null ? guid : link;
		}
		public String getContent() {
			return mContent;
		}

		public String getCreator() {
			return mCreator;
		}
	}
}
