/*
 * Parses the items of a 1C-Bitrix RSS feed into RssItem objects holding title, description, link
 * and publication date, and records the channel's ttl element. RssXmlParser drives the walk: it
 * calls readItem on each item start tag and readRssCaptionEx on each header tag it does not handle
 * itself.
 */
package ru.tordarix.vdgb_networklib.rss;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Парсер Rss-xml, для сайта, использующего CMS 1С-Битрикс.
 * Дополнительные теги, в отличие от Ucoz:
 * channel - ttl
 *
 */
public class BitrixRssXmlParserBase extends RssXmlParser {
  private static final String TTL = "ttl";

  @Override
  protected RssItemBase readItem(XmlPullParser parser) throws XmlPullParserException, IOException {
    String title = null;
    String description = null;
    String link = null;
    String pubDate = null;
    // Each child is consumed up to its own end tag, so the first END_TAG seen at this level closes
    // the item; e.g. <item><title>A</title><x><y/></x></item> gives title "A" and leaves the other
    // fields null.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      String name = parser.getName();
      switch (name) {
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
        default:
          skip(parser);
          break;
      }
    }
    return new RssItem(title, description, link, pubDate);
  }


  @Override
  protected void readRssCaptionEx(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
    switch (tagName) {
      case TTL:
        // Tags other than ttl are left unread here; startReadRss finds the parser still on their
        // start tag and skips them.
        mTtl = readTagText(parser, TTL);
        break;
      default:

    }
  }

  /**
   * ttl канала
  * */
  private String mTtl;
  public final String getTtl() {
    return mTtl;
  }


  /**
   * Запись в ленте
   */
  public static class RssItem extends RssItemBase {
    protected RssItem(String title, String description, String link, String pubDate) {
      super(title, description, link, pubDate);
    }
  }
}
