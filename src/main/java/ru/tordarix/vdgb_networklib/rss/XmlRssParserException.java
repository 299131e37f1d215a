/*
 * Checked exception that carries only a text message saying why a parsed document was rejected as
 * a feed.
 */
package ru.tordarix.vdgb_networklib.rss;

/**
 * Документ разобран, но не является лентой RSS (нет тега 'rss' или 'channel').
 */
public class XmlRssParserException extends Exception
{
	public XmlRssParserException(String message) {
		super(message);
	}

	private static final long serialVersionUID = -2270615735851580521L;
}
