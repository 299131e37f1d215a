/*
 * Describes a string-identified item with a service name, unit, check and entry dates, a
 * calculated sum, a list of Tariff entries, two flags, three double values and a string setting,
 * and carries it across an Android Parcel. Dates can be set either as Date objects or as long
 * values, which are wrapped in a new Date. The parcel write and the private Parcel constructor
 * must keep one field order, with base class fields first.
 */
package ru.tordarix.zhkh.data.counters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.SimpleStrIdObject;
import ru.tordarix.vdgb_baseobjects.Sum;

public class Counter extends SimpleStrIdObject implements Parcelable {
    /**
     * These public label fields get their values from initializers and are not written to the
     * parcel. A Counter rebuilt from a Parcel therefore holds these initial texts, even if they
     * were changed before writing.
     */
    public String tariffNameDay = "Дневное показание";
    public String tariffNameNight = "Ночное показание";
    public String tariffNamePeak = "Пиковое показание";
    private String mServiceName;
    private String mUnit;
    private Date mCheckDate;
    private Date mEnteredTime;
    private Sum mCalculatedSum;
    private List<Tariff> mTariffs;
    private boolean mSendStatus;
    private boolean mConsumption;
    /**
     * The three doubles default to 0.0 until set. They always cross the parcel as plain doubles,
     * so they can never be null.
     */
    private double mMaxCharge1;
    private double mMaxCharge2;
    private double mMaxCharge3;
    private String mDontReceiveValuesFromUser;

    public Counter(String guid, String num) {
        super(guid, num);
    }

    public void setDontReceiveValuesFromUser(String dontReceiveValuesFromUser){
        mDontReceiveValuesFromUser = dontReceiveValuesFromUser;
    }
    
    public void setServiceName(String serviceName){
        mServiceName = serviceName;
    }
    
    public void setUnit(String unit){
        mUnit = unit;
    }

    public void setCalculatedSum(Sum calculatedSum){
        mCalculatedSum = calculatedSum;
    }
    
    public void setEnteredTime(Date date){
        mEnteredTime = date;
    }
    
    /**
     * This overload wraps the long in a new Date and delegates to the Date setter, so both
     * overloads end up in the same field.
     */
    public void setEnteredTime(long enteredTime){
        setEnteredTime(new Date(enteredTime));
    }
    
    public void setTariffs(List<Tariff> tariffs){
        mTariffs = tariffs;
    }
    
    public void setSendStatus(boolean sendStatus){
        mSendStatus = sendStatus;
    }
    
    public void setConsumption(boolean consumption){
        mConsumption = consumption;
    }
    
    public void setCheckDate(Date checkDate){
        mCheckDate = checkDate;
    }
    
    public void setCheckDate(long checkDate){
        setCheckDate(new Date(checkDate));
    }
    
    public void setMaxCharge1(double maxCharge){
        mMaxCharge1 = maxCharge;
    }
    
    public void setMaxCharge2(double maxCharge){
        mMaxCharge2 = maxCharge;
    }
    
    public void setMaxCharge3(double maxCharge){
        mMaxCharge3 = maxCharge;
    }
    
    public String getServiceName(){
        return mServiceName;
    }
    
    public String getUnit(){
        return mUnit;
    }

    public Sum getCalculatedSum(){
        return mCalculatedSum;
    }
    
    public Date getCheckDate(){
        return mCheckDate;
    }
    
    public Date getEnteredTime(){
        return mEnteredTime;
    }
    
    public List<Tariff> getTariffs(){
        return mTariffs;
    }
    
    public boolean isSendStatus(){
        return mSendStatus;
    }
    
    public boolean isConsumption(){
        return mConsumption;
    }
    
    public double getMaxCharge1(){
        return mMaxCharge1;
    }
    
    public double getMaxCharge2(){
        return mMaxCharge2;
    }
    
    public double getMaxCharge3(){
        return mMaxCharge3;
    }
    
    public String getDontReceiveValuesFromUser(){
        return mDontReceiveValuesFromUser;
    }

    public static final Creator<Counter> CREATOR = new Creator<Counter>() {
        @Override
        public Counter createFromParcel(Parcel in) {
            return new Counter(in);
        }

        @Override
        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mServiceName);
        dest.writeString(mUnit);
        dest.writeParcelable(mEnteredTime, flags);
        dest.writeParcelable(mCalculatedSum, flags);
        dest.writeList(mTariffs);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats only 1
        // as true.
        dest.writeByte((byte) (mSendStatus ? 1 : 0));
        dest.writeByte((byte) (mConsumption ? 1 : 0));
        // mCheckDate is written after the two flags, not next to mEnteredTime, and the constructor
        // mirrors this placement. Moving it on one side only would break every later read.
        dest.writeParcelable(mCheckDate, flags);
        dest.writeDouble(mMaxCharge1);
        dest.writeDouble(mMaxCharge2);
        dest.writeDouble(mMaxCharge3);
        dest.writeString(mDontReceiveValuesFromUser);
    }

    private Counter(Parcel in) {
        super(in);
        mServiceName = in.readString();
        mUnit = in.readString();
        ClassLoader classLoader = getClass().getClassLoader();
        mEnteredTime = in.readParcelable(classLoader);
        mCalculatedSum = in.readParcelable(classLoader);
        // readList fills a fresh list, so a null tariff list (written with length -1) reads back
        // as an empty list. The class loader lets readList load the Tariff class for each element.
        mTariffs = new ArrayList<Tariff>();
        in.readList(mTariffs, classLoader);
        mSendStatus = in.readByte() == 1;
        mConsumption = in.readByte() == 1;
        mCheckDate = in.readParcelable(classLoader);
        mMaxCharge1 = in.readDouble();
        mMaxCharge2 = in.readDouble();
        mMaxCharge3 = in.readDouble();
        mDontReceiveValuesFromUser = in.readString();
    }
}
