/*
 * Holds the claim topics parsed from one pipe-separated string, along with the active flag. When
 * free topics are allowed and at least one topic exists, a free-topic entry is added at the end of
 * the list.
 */
package ru.tordarix.mail.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MailClaimTopics
{
	private final String[] mTopics;
	private final boolean  mIsFreeTopic;
	private final boolean  mIsAcvive;
	
	/**
	 * @param topics       -- список тем, разделенный |
	 */
	public MailClaimTopics(String topics, boolean isFreeTopic, boolean isActive)
	{
		// An empty string or the literal text "null" yields no topics rather than one blank topic.
		if (topics.length() <= 0 || topics.equals("null"))
		{
			mTopics = new String[0];
		}
		else
		{
			// Java's split drops trailing empty items, so "a|b|" gives the two topics a and b.
			mTopics = topics.split("\\|");
		}
		mIsFreeTopic = isFreeTopic;
		mIsAcvive = isActive;
	}
	
	public String[] getTopics()
	{
		// Builds a new list, so the stored array never holds the appended entry.
		if (mIsFreeTopic && mTopics.length > 0)
		{
			List<String> list = new ArrayList<>(Arrays.asList(mTopics));
			list.add("Другое");
			return list.toArray(new String[0]);
		}
		
		return mTopics;
	}
	
	public boolean isAcvive()
	{
		return mIsAcvive;
	}
}
