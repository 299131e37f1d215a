/*
 * A penalty record holding a code, a code type, a type string and a Sum amount, filled through
 * setters and passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order: three strings, then the Sum.
 */
package ru.tordarix.zhkh.data.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import ru.tordarix.vdgb_baseobjects.Sum;

public class Penalties implements Parcelable {

    /**
     * Constants for the type field; setType accepts any string, and this class never checks it
     * against them.
     */
    public static final String TYPE_INCLUDED = "included";
    public static final String TYPE_EXCLUDED = "apart";

    private String mCode, mCodeType, mType;
    private Sum mSum;

    public Penalties() {
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setCodeType(String type) {
        mCodeType = type;
    }

    public void setType(String type) { mType = type; }

    /**
     * Each call wraps the double in a new Sum, replacing any earlier one.
     */
    public void setSum(double sum) {
        mSum = new Sum(sum);
    }

    public String getCodeType() {
        return mCodeType;
    }

    public String getCode() {
        return mCode;
    }

    public Sum getSum() {
        return mSum;
    }

    public String getType() { return mType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mCodeType);
        dest.writeString(mType);
        dest.writeParcelable(mSum, flags);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; this class's loader is passed so the
     * Sum can be instantiated.
     */
    private Penalties(Parcel parcel) {
        mCode = parcel.readString();
        mCodeType = parcel.readString();
        mType = parcel.readString();
        mSum = parcel.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<Penalties> CREATOR = new Creator<Penalties>() {
        @Override
        public Penalties createFromParcel(Parcel in) {
            return new Penalties(in);
        }

        @Override
        public Penalties[] newArray(int size) {
            return new Penalties[size];
        }
    };
}
