/*
 * Holds the title, description, link and publication date of one RSS item. A subclass constructor
 * sets them once, and the getters expose them unchanged.
 */
package ru.tordarix.vdgb_networklib.rss;

/**
 * Запись в ленте RSS (item): общие для всех лент поля. Любое поле может быть равно NULL, если
 * соответствующего тега в записи нет.
 * Расширения: {@link UcozRssXmlParserBase.RssItem}, {@link BitrixRssXmlParserBase.RssItem}
 */
public abstract class RssItemBase
{
	private final String mTitle;
	private final String mDescription;
	private final String mLink;
	private final String mPubDate;

	/**
	 * Values are stored as given, with no trimming or checks; null stands for a tag that was
	 * missing from the item.
	 */
	protected RssItemBase(String title, String description, String link, String pubDate) {
		mTitle = title;
		mDescription = description;
		mLink = link;
		mPubDate = pubDate;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getLink() {
		return mLink;
	}

	/**
	 * Текст тега pubDate как есть (RFC 822, например "Sat, 07 Sep 2002 00:00:01 GMT").
	 */
	public String getPubDate() {
		return mPubDate;
	}
}
