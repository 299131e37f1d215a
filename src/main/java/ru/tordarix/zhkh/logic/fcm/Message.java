/*
 * Holds a push message's text and format, turning null text into an empty string and a null or
 * empty format into TEXT.
 */
package ru.tordarix.zhkh.logic.fcm;

public class Message {

    public static final String TEXT = "text";
    public static final String HTML = "html";

    private String mMessage;
    private String mTextType;

    public Message(String message, String textType) {
        mMessage = message == null ? "": message;
        mTextType = textType == null || textType.equals("") ? TEXT : textType;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTextType() {
        return mTextType;
    }
}
