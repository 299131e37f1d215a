/*
 * Holds a titled, string-identified entry with four Sum values (count, entered count, price and
 * just-entered count) and passes them through an Android Parcel. Each value has two setters: one
 * stores the given Sum reference, the other wraps a double in a new Sum. Writing and reading
 * follow the same order after the base class fields.
 */
package ru.tordarix.zhkh.data.counters;

import android.os.Parcel;
import android.os.Parcelable;

import ru.tordarix.vdgb_baseobjects.SimpleStrIdObject;
import ru.tordarix.vdgb_baseobjects.Sum;

public class Tariff extends SimpleStrIdObject implements Parcelable {
    private Sum mCount;
    private Sum mEnteredCount;
    private Sum mPrice;
    private Sum mJustEnteredCount;

    public Tariff(String guid, String title) {
        super(guid, title);
    }

    /**
     * Stores the given reference itself. The double overload further down builds a new Sum
     * instead.
     */
    public void setPrice(Sum price){
        mPrice = price;
    }
    
    public void setCount(Sum count){
        mCount = count;
    }
    
    public void setEnteredCount(Sum enteredCount){
        mEnteredCount = enteredCount;
    }
    
    public void setPrice(double price){
        mPrice = new Sum(price);
    }
    
    public void setCount(double count){
        mCount = new Sum(count);
    }
    
    public void setEnteredCount(double enteredCount){
        mEnteredCount = new Sum(enteredCount);
    }
    
    public void setJustEnteredCount(Sum justEnteredCount){
        mJustEnteredCount = justEnteredCount;
    }
    
    public void setJustEnteredCount(double justEnteredCount){
        mJustEnteredCount = new Sum(justEnteredCount);
    }
    
    
    public Sum getCount(){
        return mCount;
    }
    
    public Sum getEnteredCount(){
        return mEnteredCount;
    }
    
    public Sum getPrice(){
        return mPrice;
    }
    
    public Sum getJustEnteredCount(){
        return mJustEnteredCount;
    }

    public static final Creator<Tariff> CREATOR = new Creator<Tariff>() {
        @Override
        public Tariff createFromParcel(Parcel in) {
            return new Tariff(in);
        }

        @Override
        public Tariff[] newArray(int size) {
            return new Tariff[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order count, entered count, price, just-entered count must match the four reads in
        // the Parcel constructor. A null Sum is written as a null marker and reads back as null.
        dest.writeParcelable(mCount, flags);
        dest.writeParcelable(mEnteredCount, flags);
        dest.writeParcelable(mPrice, flags);
        dest.writeParcelable(mJustEnteredCount, flags);
    }

    private Tariff(Parcel in) {
        super(in);
        // The class loader lets readParcelable load Sum from its own package and find its CREATOR
        // for each of the four reads.
        ClassLoader classLoader = getClass().getClassLoader();
        mCount = in.readParcelable(classLoader);
        mEnteredCount = in.readParcelable(classLoader);
        mPrice = in.readParcelable(classLoader);
        mJustEnteredCount = in.readParcelable(classLoader);
    }
}
