/*
 * Checked exception type whose constructors pass message, cause and suppression settings straight
 * to Exception, adding no state of its own.
 */
package ru.tordarix.vdgb_baseobjects;

public class MethodNotFoundException extends Exception {
    public MethodNotFoundException() {
    }

    public MethodNotFoundException(String message) {
        super(message);
    }

    public MethodNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public MethodNotFoundException(Throwable cause) {
        super(cause);
    }

    protected MethodNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }


    /**
     * A fixed serial version, so instances serialized earlier still deserialize while this value
     * stays unchanged.
     */
    private static final long serialVersionUID = -996812356902545308L;
}
