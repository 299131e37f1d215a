/*
 * Long-keyed member of the BaseIdObject family. The id is final and is the only value this class
 * writes to a Parcel.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object identified by a long id. The id is written to a Parcel before any field of a subclass.
 */
public class BaseLongIdObject extends BaseIdObject<Long> {
    private final long mId;

    public BaseLongIdObject(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mId);
    }

    /**
     * Reads the id written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in Parcel
     */
    protected BaseLongIdObject(Parcel in) {
        // Reads one long, matching the single writeLong, so the subclass's fields follow right
        // after it.
        mId = in.readLong();
    }
}
