/*
 * Pairs a numeric code with its message as one immutable value, with both fixed at construction.
 */
package ru.tordarix.vdgb_baseobjects;

/**
 * Registered error of {@link ErrorHandler}: an int code and the user-facing message for it.
 * Inside this package the name shadows java.lang.Error.
 */
public class Error {
    private final int mCode;
    private final String mMessage;

    /**
     * @param code    error code, the key in ErrorHandler
     * @param message text shown to the user; null means nothing is shown
     */
    public Error(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // For example, code 404 with the message "Not found" gives "404: Not found", and a null
        // message prints as "null".
        return mCode + ": " + mMessage;
    }
}
