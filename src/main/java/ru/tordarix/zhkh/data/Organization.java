/*
 * Holds a managing company's name, tax numbers, contacts and map coordinates, filled field by
 * field through setters and passed between Android components as a Parcelable. The getters for
 * INN, address, phone and email return the NO_DEFINE placeholder when the stored value is null or
 * empty. The other getters return the raw field, which may be null. writeToParcel and the private
 * Parcel constructor share one field order, which differs from the declaration order.
 */
package ru.tordarix.zhkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import ru.tordarix.vdgb_baseobjects.StringExts;

public class Organization implements Parcelable {
    /**
     * The placeholder text that getInn, getAddress, getPhone and getEmail return in place of a
     * null or empty value.
     */
    public static final String NO_DEFINE = "не определен";

    private String mName;
    private String mInn;
    private String mKpp;
    private String mAddress;
    private String mPhone;
    private String mRequisites;
    private String mWorkHours;
    private String mSite;
    private String mEmail;
    private String mAdcEmail;
    /**
     * Coordinates stay 0.0 until set and are parcelled as they are, so 0.0 cannot be told apart
     * from "not set".
     */
    private double mLatitude;
    private double mLongitude;

    public Organization(){

    }

    public void setName(String name){
        mName = name;
    }

    public void setInn(String inn){
        mInn = inn;
    }

    public void setKpp(String kpp){
        mKpp = kpp;
    }

    public void setAddress(String address){
        mAddress = address;
    }

    public void setPhone(String phone){
        mPhone = phone;
    }

    public void setRequisites(String requesites){
        mRequisites = requesites;
    }

    /**
     * The boxed Double is unboxed into the primitive field, so passing null throws
     * NullPointerException; setLongitude behaves the same.
     */
    public void setLatitude(Double latitude){
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public void setWorkHours(String workHours) {
        mWorkHours = workHours;
    }

    public void setSite(String site){
        mSite = site;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setAdcEmail(String adcEmail){
        mAdcEmail = adcEmail;
    }

    public String getName(){
        return mName;
    }

    /**
     * The company as an account card shows it: name, then INN on the next line.
     */
    public String getOrganizationInfo(){
        // Because getInn is used, a missing INN prints the placeholder, while a null name is
        // formatted as the text "null".
        return String.format("%s, \nИНН %s", getName(), getInn());
    }

    public String getInn(){
        return StringExts.isNullOrEmpty(mInn) ? NO_DEFINE :mInn;
    }

    public String getKpp(){
        return mKpp;
    }

    public String getAddress(){
        return StringExts.isNullOrEmpty(mAddress) ? NO_DEFINE : mAddress;
    }

    public String getPhone(){
        return StringExts.isNullOrEmpty(mPhone) ? NO_DEFINE : mPhone;
    }

    public String getRequisites(){
        return mRequisites;
    }

    public double getLatitude(){
        return mLatitude;
    }

    public double getLongitude(){
        return mLongitude;
    }

    public String getWorkHours(){
        return mWorkHours;
    }

    public String getSite() {
        return mSite ;
    }

    public String getEmail(){
        // Same rule as getInn, written with the condition inverted: a non-empty email is returned,
        // otherwise the placeholder.
        return !StringExts.isNullOrEmpty(mEmail) ? mEmail : NO_DEFINE ;
    }

    public String getAdcEmail(){
        return mAdcEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Address is written before INN, unlike the field declarations; the constructor below must
        // keep exactly this sequence or the fields will be swapped.
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeString(mInn);
        dest.writeString(mKpp);
        dest.writeString(mPhone);
        dest.writeString(mRequisites);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mWorkHours);
        dest.writeString(mSite);
        dest.writeString(mEmail);
        dest.writeString(mAdcEmail);
    }

    private Organization(Parcel in){
        mName = in.readString();
        mAddress = in.readString();
        mInn = in.readString();
        mKpp = in.readString();
        mPhone = in.readString();
        mRequisites = in.readString();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mWorkHours = in.readString();
        mSite = in.readString();
        mEmail = in.readString();
        mAdcEmail = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Organization objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() {

        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
