/*
 * Supplies describeContents, the one Parcelable member that all id objects share. Writing and
 * reading stay with each subclass, because the id field lives there.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcelable;

/**
 * Root of the id-object family: an object identified by one id of type T. Each subclass keeps its
 * id, writes it to a Parcel first and reads it back first in its Parcel constructor, so classes
 * further down the hierarchy always call super.writeToParcel and super(in) before their own
 * fields. No class of the family declares a CREATOR: a subclass that is read back from a Parcel
 * declares its own, so it is never unparceled as a plain base object.
 *
 * @param <T> type of the id ({@link Integer}, {@link Long}, {@link Float}, {@link Double} or
 *            {@link String}); {@link Reflection#newInstance(Class, Object)} looks up the constructor
 *            by the runtime class of an id of this type.
 */
public abstract class BaseIdObject<T> implements Parcelable {
    /**
     * Zero means the content holds no file descriptors. A subclass that parcels one would have to
     * override this.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
