/*
 * Holds one row made of eight Date and Sum values and a calculation type string, and moves it
 * through an Android Parcel. The numeric and time setters take raw double or long values and wrap
 * each one in a new Sum or Date. The getters return those wrapper objects. writeToParcel and the
 * private Parcel constructor must list the fields in one fixed order, with the base class fields
 * first in both.
 */
package ru.tordarix.zhkh.data.calculations;

import android.os.Parcel;
import android.os.Parcelable;

import ru.tordarix.vdgb_baseobjects.BaseStrIdObject;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.Sum;

public class CalculationItem extends BaseStrIdObject implements Parcelable {
    /**
     * Each wrapper field stays null until its setter runs. A null field survives a parcel round
     * trip as null, because writeParcelable writes a null marker and readParcelable returns null
     * for it.
     */
    private Date mDate;
    private Sum mStartAmount;
    private Sum mEndAmount;
    private Sum mCalculated;
    private Sum mPayed;
    private Sum mPenalties;
    private Sum mCorrection;
    private Date mLastPaymentDate;
    private String mCalculationType;

    public CalculationItem(String guid) {
        super(guid);
    }
    
    /**
     * Each call replaces the held Date with a new one built from the long, rather than updating
     * the old object.
     */
    public void setDate(long date){
        mDate = new Date(date);
    }
    
    public void setStartAmount(double startAmount){
        mStartAmount = new Sum(startAmount);
    }
    
    public void setCalculated(double calculated){
        mCalculated = new Sum(calculated);
    }
    
    public void setPayed(double payed){
        mPayed = new Sum(payed);
    }
    
    public void setEndAmount(double endAmount){
        mEndAmount = new Sum(endAmount);
    }

    public void setPenalties(double penalties){
        mPenalties = new Sum(penalties);
    }

    public void setCorrection(double correction){
        mCorrection = new Sum(correction);
    }
    
    public void setLastPaymentDate(long lastPaymentDate){
        mLastPaymentDate = new Date(lastPaymentDate);
    }
    
    public void setCalculationType(String calculationType){
        mCalculationType = calculationType;
    }
    
    
    public Date getDate(){
        return mDate;
    }
    
    public Sum getCalculated(){
        return mCalculated;
    }
    
    public Sum getEndAmount(){
        return mEndAmount;
    }
    
    public Sum getPayed(){
        return mPayed;
    }
    
    public Sum getStartAmount(){
        return mStartAmount;
    }

    public Sum getPenalties(){
        return mPenalties;
    }

    public Sum getCorrection(){
        return mCorrection;
    }
    
    public Date getLastPaymentDate(){
        return mLastPaymentDate;
    }
    
    public String getCalculationType(){
        return mCalculationType;
    }

    public static final Creator<CalculationItem> CREATOR = new Creator<CalculationItem>() {
        @Override
        public CalculationItem createFromParcel(Parcel in) {
            return new CalculationItem(in);
        }

        @Override
        public CalculationItem[] newArray(int size) {
            return new CalculationItem[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order (date, start, end, calculated, payed, penalties, correction, last
        // payment date, type) differs from the setter order. The constructor below reads in
        // exactly this order. Reordering only one side would hand every later value to the wrong
        // field.
        dest.writeParcelable(mDate, flags);
        dest.writeParcelable(mStartAmount, flags);
        dest.writeParcelable(mEndAmount, flags);
        dest.writeParcelable(mCalculated, flags);
        dest.writeParcelable(mPayed, flags);
        dest.writeParcelable(mPenalties, flags);
        dest.writeParcelable(mCorrection, flags);
        dest.writeParcelable(mLastPaymentDate, flags);
        dest.writeString(mCalculationType);
    }

    private CalculationItem(Parcel in) {
        super(in);
        // The class loader lets readParcelable load the Date and Sum classes, which live in
        // another package, and find their CREATOR.
        ClassLoader classLoader = getClass().getClassLoader();
        mDate = in.readParcelable(classLoader);
        mStartAmount = in.readParcelable(classLoader);
        mEndAmount = in.readParcelable(classLoader);
        mCalculated = in.readParcelable(classLoader);
        mPayed = in.readParcelable(classLoader);
        mPenalties = in.readParcelable(classLoader);
        mCorrection = in.readParcelable(classLoader);
        mLastPaymentDate = in.readParcelable(classLoader);
        mCalculationType = in.readString();
    }
}
