/*
 * Holds one personal account's descriptive strings and passes them between components as a
 * Parcelable, with fallbacks applied in the getters rather than in the setters. Static helpers
 * match an id against two demo ids and check through the database whether a stored account runs in
 * limited mode. The account number may carry a five-character prefix, which getIntNumber and
 * getStringIntNumber strip.
 */
package ru.tordarix.zhkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import ru.tordarix.vdgb_baseobjects.BaseStrIdObject;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.Utils;
import ru.tordarix.zhkh.App;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.ResourceUtils;

public class Account extends BaseStrIdObject {
    private static final String NO_DEFINE = "Не определен";
    public static final String DEMO_ACCOUNT_ID = "demo2";
    private static final String DEMO_ACCOUNT_OLD_ID = "demo";

    private String mName;
    private String mNumber;
    private String mAddress;
    private String mArea;
    private String mHouseId;
    private String mPersonalInfoId;
    private String mLimitationApp;
    private String mFullAddress;

    public Account(String id) {
        super(id);
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public void setHouseId(String houseId) {
        mHouseId = houseId;
    }

    public void setLimitationApp(String limitationApp) {
        mLimitationApp = limitationApp;
    }

    public void setPersonalInfoId(String personalInfoId) {
        mPersonalInfoId = personalInfoId;
    }

    public String getName() {
        return mName;
    }

    public String getNameOrId() {
        // Falls back to the number only when the name is null; an empty name is returned as is.
        return mName == null ? mNumber : mName;
    }

    public String getAddress() {
        // A null or empty address is replaced by the NO_DEFINE placeholder, so this getter never
        // returns null.
        if (StringExts.isNullOrEmpty(mAddress)) return NO_DEFINE;
        else return mAddress;
    }

    public String getArea() {
        return mArea;
    }


    public String getNumber() {
        return mNumber;
    }

    public String getHouseId() {
        return mHouseId;
    }

    public String getPersonalInfoId() {
        return mPersonalInfoId;
    }

    public String getLimitationApp() {
        // An unset limitation flag reads as "N".
        return mLimitationApp == null ? "N" : mLimitationApp;
    }

    public String getFullAddress() {
        return mFullAddress;
    }

    public void setmFullAddress(String mFullAddress) {
        this.mFullAddress = mFullAddress;
    }

    public int getIntNumber() {
        // The prefix tested here is exactly five characters long, so substring(5) leaves only what
        // follows it; text that still does not parse yields the 0 passed to safeParseInt.
        if (mNumber.startsWith("л/с №")) return Utils.safeParseInt(mNumber.substring(5), 0);
        else return Utils.safeParseInt(mNumber, 0);
    }

    public String getStringIntNumber() {
        if (mNumber.startsWith("л/с №")) return mNumber.substring(5);
        else return mNumber;
    }

    public static boolean isAnyDemo(String id) {
        // True for both the current and the older demo id, so a check meant to cover either must
        // use this instead of isDemo.
        return isDemo(id) || isOldDemo(id);
    }

    /**
     * Ограниченный режим приложения у сохранённого счёта (limitation_app = "Y"); неизвестный счёт
     * не ограничен.
     */
    public static boolean isLimitedAccount(String id) {
        // Reads the stored record on each call instead of using any Account instance already in
        // memory.
        Account account = new DBOperations(App.Companion.app()).getAccount(id);
        return account != null && ResourceUtils.LIMITED.equals(account.getLimitationApp());
    }

    public static boolean isDemo(String id) {
        return DEMO_ACCOUNT_ID.equals(id);
    }


    public static boolean isOldDemo(String id) {
        return DEMO_ACCOUNT_OLD_ID.equals(id);
    }


    //Методы для передачи в интент

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its part first, and the fields below must keep the exact order in
        // which the private Parcel constructor reads them, or values land in the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeString(mNumber);
        dest.writeString(mAddress);
        dest.writeString(mArea);
        dest.writeString(mHouseId);
        dest.writeString(mPersonalInfoId);
        dest.writeString(mLimitationApp);
        dest.writeString(mFullAddress);
    }

    private Account(Parcel in) {
        // Mirrors writeToParcel field for field, after the base class has read its own part.
        super(in);
        mName = in.readString();
        mNumber = in.readString();
        mAddress = in.readString();
        mArea = in.readString();
        mHouseId = in.readString();
        mPersonalInfoId = in.readString();
        mLimitationApp = in.readString();
        mFullAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
