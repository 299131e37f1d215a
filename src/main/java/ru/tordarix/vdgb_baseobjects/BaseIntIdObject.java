/*
 * Int-keyed member of the BaseIdObject family. The id is final and is the only value this class
 * writes to a Parcel.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object identified by an int id. The id is written to a Parcel before any field of a subclass.
 */
public class BaseIntIdObject extends BaseIdObject<Integer> {
    private final int mId;

    public BaseIntIdObject(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
    }

    /**
     * Reads the id written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in Parcel
     */
    protected BaseIntIdObject(Parcel in) {
        // Reads one int. A subclass that wrote its fields before calling super.writeToParcel would
        // read them shifted.
        mId = in.readInt();
    }
}
