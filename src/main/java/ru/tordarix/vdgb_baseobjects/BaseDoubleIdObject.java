/*
 * Double-keyed member of the BaseIdObject family. Its id is fixed at construction and is the only
 * state this class parcels.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object identified by a double id. The id is written to a Parcel before any field of a subclass.
 */
public class BaseDoubleIdObject extends BaseIdObject<Double> {
    private final double mId;

    public BaseDoubleIdObject(double id) {
        mId = id;
    }

    public double getId() {
        return mId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(mId);
    }

    /**
     * Reads the id written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param in Parcel
     */
    protected BaseDoubleIdObject(Parcel in) {
        // Reads exactly one double, leaving the Parcel position at the first field a subclass
        // wrote after super.writeToParcel.
        mId = in.readDouble();
    }
}
