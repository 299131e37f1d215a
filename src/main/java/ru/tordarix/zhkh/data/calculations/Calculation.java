/*
 * Holds a string-identified record with a name, a type string and a list of CalculationItem
 * entries, and moves it through an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order: base class fields first, then the type,
 * then the list.
 */
package ru.tordarix.zhkh.data.calculations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.SimpleStrIdObject;

public class Calculation extends SimpleStrIdObject implements Parcelable {
    private String mType;
    private List<CalculationItem> mCalculationItems;

    public Calculation(String guid, String name) {
        super(guid, name);
    }
    
    public void setType(String type){
        mType = type;
    }
    
    public void setCalculationItems(List<CalculationItem> calculationItems){
        mCalculationItems = calculationItems;
    }
    
    public String getType(){
        return mType;
    }
    
    public List<CalculationItem> getCalculationItems(){
        return mCalculationItems;
    }

    public static final Creator<Calculation> CREATOR = new Creator<Calculation>() {
        @Override
        public Calculation createFromParcel(Parcel in) {
            return new Calculation(in);
        }

        @Override
        public Calculation[] newArray(int size) {
            return new Calculation[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mType);
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write, such as a Parcelable CalculationItem. A null list is written as a length of
        // -1.
        dest.writeList(mCalculationItems);
    }
    
    private Calculation(Parcel in) {
        super(in);
        mType = in.readString();
        // readList appends into an existing list, so an empty list is created first. A list that
        // was null when written therefore comes back empty, not null.
        mCalculationItems = new ArrayList<>();
        ClassLoader classLoader = getClass().getClassLoader();
        in.readList(mCalculationItems, classLoader);
    }
}
