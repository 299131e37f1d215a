/*
 * Shared keys and labels for the mail screens.
 */
package ru.tordarix.mail.data;

public class MailConsts
{
	public static final int    MAIL_SEND_REQUEST      = 1;
	public static final String SELECT_SUBJECT         = "Выберите тему";
	/**
	 * Matches the label that MailClaimTopics.getTopics appends for a free topic.
	 */
	public static final String FREE_SUBJECT          = "Другое";
	public static final String ATTACHED_FILES_SPLITTER = ";!;;!;;!;";

	public static final String NAME = "name";
	public static final String PHONE = "phone";
}
