/*
 * Fills one reusable char buffer with symbols picked uniformly from a fixed 62-character alphabet
 * and copies it out as a new String on each call.
 */
package ru.tordarix.vdgb_baseobjects;

import java.util.Random;

/**
 * Generator of random alphanumeric strings of a fixed length (digits, Latin upper and lower case
 * letters). It uses a plain {@link Random}, so it is fast but not suitable for secrets.
 */
public class RandomString {
    private static final String SYMBOLS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final Random mRandom;
    private final char[] mBuf;

    /**
     * @param length length of every generated string, at least 1
     */
    public RandomString(int length) {
        if (length < 1)
            throw new IllegalArgumentException("length < 1: " + length);
        mBuf = new char[length];
        // The seed mixes the nano clock with the free heap size, and the sequence that follows
        // depends only on that seed.
        mRandom = new Random(System.nanoTime() ^ Runtime.getRuntime().freeMemory());
    }

    /**
     * A new random string on every call. Synchronized because the buffer is shared.
     */
    public synchronized String nextString() {
        for (int idx = 0; idx < mBuf.length; ++idx)
            mBuf[idx] = SYMBOLS.charAt(mRandom.nextInt(SYMBOLS.length()));
        // new String copies the buffer, so the next call's overwrite does not change strings
        // already returned.
        return new String(mBuf);
    }
}
