/*
 * Checked exception built only from a cause, so the underlying error stays available through
 * getCause.
 */
package ru.tordarix.vdgb_networklib.rss;

/**
 * Ошибка разбора ответа RSS. Оборачивает исходную причину (ошибку xml-парсера, чтения или
 * {@link XmlRssParserException}).
 */
public class RssParserException extends Exception
{
	public RssParserException(Throwable cause) {
		super(cause);
	}

	private static final long serialVersionUID = 4385519617318327062L;
}
