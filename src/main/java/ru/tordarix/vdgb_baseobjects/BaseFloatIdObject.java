/*
 * Float-keyed member of the BaseIdObject family. The id cannot change after construction and is
 * all this class parcels.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object identified by a float id. The id is written to a Parcel before any field of a subclass.
 */
public class BaseFloatIdObject extends BaseIdObject<Float> {
    private final float mId;

    public BaseFloatIdObject(float id) {
        mId = id;
    }

    public float getId() {
        return mId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(mId);
    }

    /**
     * Reads the id written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in Parcel
     */
    protected BaseFloatIdObject(Parcel in) {
        // Consumes one float only, so the next read lands on the subclass's first field.
        mId = in.readFloat();
    }
}
