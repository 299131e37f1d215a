/*
 * Pairs the int id kept by BaseIntIdObject with an optional name and carries both through an
 * Android Parcel. writeToParcel lets the base class write the id before the name, and the Parcel
 * constructor reads them back in that same order, so the two methods must change together.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;

/**
 * Object with an int id and a name. The name is optional and may be null.
 */
public class SimpleIntIdObject extends BaseIntIdObject {
    private final String mName;

    public SimpleIntIdObject(int id, String name) {
        super(id);

        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Object to Parcel: the id first, then the name.
     *
     * @param out Parcel to write
     * @param flags additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(mName);
    }

    /**
     * Creating object from parcel, in the order writeToParcel wrote it.
     *
     * @param in Parcel
     */
    protected SimpleIntIdObject(Parcel in) {
        super(in);

        // Parcel.readString gives back null where null was written, so an absent name survives the
        // round trip.
        mName = in.readString();
    }
}
