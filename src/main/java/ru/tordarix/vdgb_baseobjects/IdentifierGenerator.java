/*
 * Issues string identifiers that are unique within one generator instance. Each id is two
 * non-negative random longs written in the chosen radix (36 by default) and concatenated. nextId
 * retries until the result is absent from the set of ids already handed out. The numeric variants
 * parse that string back in the same radix. In weak mode, each half mixes the object hash, free
 * memory, a random int and the hash of one RandomString value, instead of using a full random
 * long.
 */
package ru.tordarix.vdgb_baseobjects;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class IdentifierGenerator {
    private static String TAG = "IdentifierGenerator";

    private Random mRandom = new SecureRandom();
    private final int mRadix;
    private boolean mWeakRandom = false;
    private RandomString mRandomString;
    private final RandomString mRndString = new RandomString(37);
    /**
     * Every id issued stays here for the generator's lifetime. The uniqueness check depends on
     * this, and the map grows with each id.
     */
    private final Map<String, Boolean> mIds = new HashMap<>();

    public IdentifierGenerator(){
        mRadix = 36;
        initRandom();
    }
    public IdentifierGenerator(boolean weakRandom){
        mRadix = 36;
        mWeakRandom = weakRandom;
        initRandom();
    }
    public IdentifierGenerator(int radix, boolean weakRandom){
        mRadix  = radix;
        mWeakRandom = weakRandom;
        initRandom();
    }
    public IdentifierGenerator(int radix, boolean weakRandom, RandomString randomString){
        mRadix = radix;
        mWeakRandom = weakRandom;
        mRandomString = randomString;
        initRandom();
    }

    public String nextId() {
        // The instance lock keeps two concurrent callers from both passing idInUse with the same
        // id before it is recorded.
        synchronized (this) {
            String rnd = "";
            if (mWeakRandom) rnd = mRandomString == null ? mRndString.nextString() : mRandomString.nextString();

            long high = 0, low = 0;
            String ret = null;
            while (ret == null || ret.length() == 0 || idInUse(ret)) {
                if (mWeakRandom)
                    high = hashCode() ^ Runtime.getRuntime().freeMemory() ^ mRandom.nextInt() ^ (long)rnd.hashCode() << 32;
                else
                    high = mRandom.nextLong();
                // A negative half is flipped to positive before it is converted to text.
                if (high < 0) high = -high;

                if (mWeakRandom)
                    low = hashCode() ^ Runtime.getRuntime().freeMemory() ^ mRandom.nextInt() ^ (long)rnd.hashCode() << 32;
                else
                    low = mRandom.nextLong();
                if (low < 0) low = -low;

                // The halves are not padded, so id length varies: a high half of 35 and a low half
                // of 1 in radix 36 give "z1".
                ret = Long.toString(high, mRadix) + Long.toString(low, mRadix);
            }
            mIds.put(ret, mWeakRandom);

            return ret;
        }
    }

    public long nextIntId(){
        // intValue keeps only the low 32 bits of the parsed number, so distinct ids can give the
        // same value; the result is then widened to long.
        return  new BigInteger(nextId(), mRadix).intValue();
    }

    public long nextLongId(){
        return  new BigInteger(nextId(), mRadix).longValue();
    }

    public BigInteger nextBigIntegerId(){
        return  new BigInteger(nextId(), mRadix);
    }

    public int getRadix(){
        return mRadix;
    }

    public boolean getWeakRandom(){
        return mWeakRandom;
    }
    public void setWeakRandom(boolean weakRandom){
        mWeakRandom = weakRandom;
    }
    public RandomString getRandomString(){
        return mRandomString == null ? mRndString : mRandomString;
    }

    public void initRandom(){
        if (mRandom == null){
            // If SecureRandom cannot be created, a plain Random is used and weak mode is switched
            // on.
            try {
                mRandom = new SecureRandom();
            } catch (Exception e){
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
                mRandom = new Random();
                mWeakRandom = true;
            }
        }

        // Mixes the current random output, the time, the object hash and free memory into a new
        // seed. On a SecureRandom this adds to the existing seed rather than replacing it.
        mRandom.setSeed(mRandom.nextLong() ^ System.currentTimeMillis() ^ hashCode() ^ Runtime.getRuntime().freeMemory());
    }

    private boolean idInUse(String id) {
        return mIds.containsKey(id);
    }
}
