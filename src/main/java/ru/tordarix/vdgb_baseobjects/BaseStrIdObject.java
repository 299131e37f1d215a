/*
 * String-keyed member of the BaseIdObject family. The id is final and is the only value this class
 * writes to a Parcel.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object identified by a String id, which may be null. The id is written to a Parcel before any
 * field of a subclass.
 */
public class BaseStrIdObject extends BaseIdObject<String> {
    private final String mId;

    public BaseStrIdObject(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString keeps null, so a null id comes back as null through readString.
        out.writeString(mId);
    }

    /**
     * Reads the id written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in Parcel
     */
    protected BaseStrIdObject(Parcel in) {
        mId = in.readString();
    }
}
