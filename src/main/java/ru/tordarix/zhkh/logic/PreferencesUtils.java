/*
 * Keeps the app's settings, cached ids, server URLs and a few navigation flags as typed values in
 * one private SharedPreferences file reached through a lazily created singleton. Each setter opens
 * a fresh editor and applies it, so the new value is readable at once while the disk write happens
 * in the background. Several getters fall back to something other than a plain default: URLs from
 * UrlRepository, the screen size measured once and cached, the account and region loaded from the
 * database by their stored ids, and one flag from remote config. The needUpdate methods are
 * once-a-day gates that record the time when they answer true, and their set counterparts reset
 * that time to 0. Section navigation combines a stored id with an in-memory stack that lives only
 * as long as the process.
 */
package ru.tordarix.zhkh.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import com.yandex.varioqub.config.Varioqub;

import ru.tordarix.monetapay.data.Region;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.UrlRepository;
import ru.tordarix.zhkh.db.DBOperations;

public class PreferencesUtils {
    /**
     * Volatile so that a thread passing the first null check in getInstance sees a fully built
     * instance that another thread published.
     */
    private static volatile PreferencesUtils mInstance;
    /**
     * Static and held only in memory, so it is shared by every caller and empties when the process
     * ends, while the stored TAG_PREV_SECTION_ID survives; setPrevSectionId pushes onto it and
     * getPrevSectionId reads its top first.
     */
    private static Stack<Integer> mPrevSectionIdStack = new Stack<>();

    /**
     * Double-checked locking: only the context of the first call ever builds the instance, and the
     * contexts passed to later calls are ignored.
     */
    public static PreferencesUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PreferencesUtils.class) {
                if (mInstance == null)
                    mInstance = new PreferencesUtils(context);
            }

        }
        return mInstance;
    }

    /**
     * All keys below live in this one file, opened in private mode by the constructor.
     */
    private final static String PREFERENCES_NAME = "settings";
    /**
     * setGoogleId and setDeviceId both write this key, so whichever ran last wins; getGcmId and
     * getUserId fall back to it.
     */
    private static final String TAG_DEVICE_ID = "google_id";
    private static final String TAG_LOGIN_VIA_GOOGLE = "login_via_google";
    private static final String TAG_GOOGLE_EMAIL = "google_email";
    private static final String TAG_GCM_ID = "gcm_id";
    private static final String TAG_CURRENT_ACCOUNT = "current_account";
    private static final String TAG_CURRENT_REGION = "current_region";
    private static final String TAG_SHOW_PAYMENT_HISTORY = "show_payment_history";
    private static final String TAG_TEMP_LIMITATION_APP = "temp_limitation_app";
    private static final String TAG_CURRENT_INN = "current_inn";
    private static final String TAG_DEMO_NOTIFICATION_TIME = "demo_notification_time";
    /**
     * Like carpass_update and cctv_update, this key holds an epoch-millisecond timestamp (a long),
     * not a boolean, despite the need-update name.
     */
    private static final String TAG_NEED_UPDATE_TICKETS = "tickets_update";
    private static final String TAG_NEED_UPDATE_PRINTED_DOC_SETTINGS = "need_update_printed_doc";
    private static final String TAG_SUBSCRIBED_TOPICS = "subscribed_topics";
    private static final String TAG_NEED_UPDATE_TOPICS = "topics_update";
    private static final String TAG_LAST_MESSAGE_TIME = "last_message_time";
    private static final String TAG_GCM_LOG = "gcm_log";
    private static final String TAG_SERVER_URL = "server_url";
    private static final String TAG_TICKET_URL = "ticket_url";
    private static final String TAG_PAY_URL = "pay_url";
    private static final String TAG_MONETA_URL = "moneta_url";
    private static final String TAG_SBP_URL = "sbp_url";
    private static final String TAG_INPUT_ACCOUNT_ID = "input_account_id";
    private static final String TAG_CARPASS_NUMBERPASS = "number_pass";
    private static final String TAG_APP_TOKEN = "app_token";
    private static final String TAG_NEED_UPDATE_SERVICES = "services_update";
    private static final String TAG_INVOICE_ID = "invoice_id";
    private static final String TAG_PAY_CURRENT_PAGE = "pay_current_page";
    private static final String TAG_PREV_SECTION_ID = "prev_section_id";
    private static final String TAG_GOTO_SECTION_ID = "goto_section_id";
    private static final String TAG_TOKEN_REFRESH_TIME = "token_refresh_time";
    private static final String TAG_PHONE_NUMBER = "phone_number";
    private static final String TAG_SCREEN_SIZE = "screen_size";
    private static final String TAG_CURRENT_NEWS_PAGE = "page_news";
    private static final String TAG_IS_FIRST_DEFINE_TEL_NUMBER = "is_first_define_tel_number";
    private static final String TAG_NEED_UPDATE_CARPASSES = "carpass_update";
    private static final String TAG_APP_PROTECTION = "app_protection";
    private static final String TAG_APP_VERSION = "app_version";
    private static final String AVAILABLE_NEW_VERSION_APP = "available_new_version";
    private static final String TAG_DEFAULT_EMAIL_APP = "default_email_app";
    private static final String TAG_NEED_UPDATE_CCTV = "cctv_update";
    private static final String TAG_TICKET_NUMBER = "tickets_number";

    /**
     * The constant's name and its key string differ; the stored value is a boolean read with a
     * default of true.
     */
    private static final String TAG_INVOICE_TYPE = "invoice_open_from_menu";

    private final SharedPreferences mPreferences;
    /**
     * Every setter overwrites this field with a new editor before using it, so no pending change
     * carries over from one call to the next.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Private, so getInstance is the only way to obtain the preferences wrapper.
     */
    private PreferencesUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void setTicketURL(String url){
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_TICKET_URL, url);
        // apply updates the in-memory map at once and writes to disk asynchronously, so a getter
        // called right after already sees the new URL.
        mEditor.apply();
    }

    public void setServerURL(String url){
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_SERVER_URL, url);
        mEditor.apply();
    }

    /**
     * Removing both keys makes getServerURL and getTicketURL return the UrlRepository defaults
     * again on their next call.
     */
    public void removeUrls(){
        mEditor = mPreferences.edit();
        mEditor.remove(TAG_SERVER_URL);
        mEditor.remove(TAG_TICKET_URL);
        mEditor.apply();
    }

    public void setGoogleId(String id) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_DEVICE_ID, id);
        mEditor.apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException; the same
     * holds for setShowPaymentHistory and setTagNeedUpdatePrintedDocSettings.
     */
    public void setLoginViaGoogle(Boolean loginViaGoogle) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_LOGIN_VIA_GOOGLE, loginViaGoogle);
        mEditor.apply();
    }


    /**
     * Writes the same key as setGoogleId.
     */
    public void setDeviceId(String deviceId) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_DEVICE_ID, deviceId);
        mEditor.apply();
    }

    public void setGoogleEmail(String googleEmail) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_GOOGLE_EMAIL, googleEmail);
        mEditor.apply();
    }


    public void setGcmId(String gcmId) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_GCM_ID, gcmId);
        mEditor.apply();
    }


    public void setCurrentAccountId(String currentAccountId) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_CURRENT_ACCOUNT, currentAccountId);
        mEditor.apply();
    }

    public Boolean getInvoiceOpenFromMenu() {
        // True when never set, so invoices count as opened from the menu until
        // setInvoiceOpenFromMenu(false) is called.
        return mPreferences.getBoolean(TAG_INVOICE_TYPE, true);
    }
    public void setInvoiceOpenFromMenu(boolean openFromMenu) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_INVOICE_TYPE, openFromMenu);
        mEditor.apply();
    }

    public void setCurrentInn(String inn) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_CURRENT_INN, inn);
        mEditor.apply();
    }

    public void setScreenSize(float size){
        mEditor = mPreferences.edit();
        mEditor.putFloat(TAG_SCREEN_SIZE, size);
        mEditor.apply();
    }

    public void setShowPaymentHistory(Boolean showPaymentHistory) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_SHOW_PAYMENT_HISTORY, showPaymentHistory);
        mEditor.apply();
    }

    public void setTempLimitationApp(String condition) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_TEMP_LIMITATION_APP, condition);
        mEditor.apply();
    }

    public String getDeviceId() {
        // Null until setGoogleId or setDeviceId has stored a value.
        return mPreferences.getString(TAG_DEVICE_ID, null);
    }

    public String getTicketURL() {
        // A new UrlRepository is made on each call only to supply the default; a URL stored by
        // setTicketURL always takes precedence.
        return mPreferences.getString(TAG_TICKET_URL, new UrlRepository().getDefaultAdsUrl());
    }
    public String getServerURL() {
        return mPreferences.getString(TAG_SERVER_URL, new UrlRepository().getDefaultServerUrl());
    }

    /**
     * Bases of the Retrofit payApi, of the payment gateway and of the SBP bank list: the code's
     * constant unless a URL is stored under the key.
     */
    public String getPayURL() {
        return mPreferences.getString(TAG_PAY_URL, new UrlRepository().getPayUrl());
    }
    public String getMonetaURL() {
        return mPreferences.getString(TAG_MONETA_URL, new UrlRepository().getMonetaUrl());
    }
    /**
     * Unlike getPayURL and getMonetaURL, the default comes from the caller, so whatever base is
     * passed in is returned when no URL is stored under the key.
     */
    public String getSbpURL(String sbpBaseUrl) {
        return mPreferences.getString(TAG_SBP_URL, sbpBaseUrl);
    }

    /**
     * The account id taken from a QR code or entered before the login it leads to; empty when
     * none is pending.
     */
    public String getInputAccountId() {
        return mPreferences.getString(TAG_INPUT_ACCOUNT_ID, "");
    }

    public void setInputAccountId(String accountId) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_INPUT_ACCOUNT_ID, accountId);
        mEditor.apply();
    }


    public String getGoogleEmail() {
        return mPreferences.getString(TAG_GOOGLE_EMAIL, "");
    }

    public String getGcmId() {
        // Returns the GCM id when stored, else the device id, else an empty string; the inner
        // lookup runs on every call, even when a GCM id exists.
        return mPreferences.getString(TAG_GCM_ID, mPreferences.getString(TAG_DEVICE_ID, ""));
    }

    public String getCurrentAccountId() {
        return mPreferences.getString(TAG_CURRENT_ACCOUNT, null);
    }
    public Account getCurrentAccount(Context context) {
        // Opens a new DBOperations on each call and looks up the account by the stored id, which
        // is null when no account has been selected.
        return new DBOperations(context).getAccount(getCurrentAccountId());
    }

    public String getCurrentInn() {
        return mPreferences.getString(TAG_CURRENT_INN, null);
    }

    public float getScreenSize(Context context){
        // 0 is the "not yet measured" marker: the first call measures with DimensionUtils and
        // caches the result, and a measured size of 0 would be measured again on every call.
        float screenSize = mPreferences.getFloat(TAG_SCREEN_SIZE, 0);
        if (screenSize == 0) {
            screenSize = DimensionUtils.getScreenSize(context);
            setScreenSize(screenSize);
        }
        return screenSize;
    }

    public Boolean getShowPaymentHistory() {
        return mPreferences.getBoolean(TAG_SHOW_PAYMENT_HISTORY, false);
    }

    public String getTempLimitationApp() {
        return mPreferences.getString(TAG_TEMP_LIMITATION_APP, "N");
    }

    /**
     * Allows the demo notification at most once per minute: when it answers true it stores the
     * current time, so the check and the record happen in one call. On the first call ever, the
     * stored 0 makes the difference equal to the current time, so the answer is true.
     */
    public boolean needShowDemoNotification(){
        long lastShownTimestamp = mPreferences.getLong(TAG_DEMO_NOTIFICATION_TIME, 0);
        // 1000 * 60 = 60000 ms; a call 59 seconds after the last true answer gets false, and one
        // 61 seconds after gets true.
        if ((System.currentTimeMillis() - lastShownTimestamp) > 1000 * 60){
            mEditor = mPreferences.edit();
            mEditor.putLong(TAG_DEMO_NOTIFICATION_TIME, System.currentTimeMillis());
            mEditor.apply();
            return true;
        } else {
            return false;
        }
    }

    public void setTagNeedUpdatePrintedDocSettings(Boolean needUpdate) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_NEED_UPDATE_PRINTED_DOC_SETTINGS, needUpdate);
        mEditor.apply();
    }

    public boolean needUpdatePrintedDocSettings() {
        // Defaults to true, so printed-document settings are loaded until a caller stores false.
        return mPreferences.getBoolean(TAG_NEED_UPDATE_PRINTED_DOC_SETTINGS, true);
    }

    /**
     * Once-a-day gate: it returns true when more than 86,400,000 ms (24*60*60*1000, which fits in
     * an int) have passed since the stored time, and it then stores now. Example: last true at
     * 10:00 yesterday, called at 09:00 today, gives 82,800,000 ms, so the answer is false.
     */
    public boolean needUpdateCarpasses() {
        long lastUpdateTime = mPreferences.getLong(TAG_NEED_UPDATE_CARPASSES, 0);
        if ((System.currentTimeMillis() - lastUpdateTime) > 24 * 60 * 60 * 1000 ){
            mEditor = mPreferences.edit();
            mEditor.putLong(TAG_NEED_UPDATE_CARPASSES, System.currentTimeMillis());
            mEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Stores 0 instead of a flag, so the next needUpdateCarpasses call sees a huge elapsed time
     * and returns true.
     */
    public void setNeedUpdateCarpasses() {
        mEditor = mPreferences.edit();
        mEditor.putLong(TAG_NEED_UPDATE_CARPASSES, 0);
        mEditor.apply();
    }

    /**
     * Same 24-hour gate as needUpdateCarpasses, under its own key, so the two schedules are
     * independent.
     */
    public boolean needUpdateTickets() {
        long lastUpdateTime = mPreferences.getLong(TAG_NEED_UPDATE_TICKETS, 0);
        if ((System.currentTimeMillis() - lastUpdateTime) > 24 * 60 * 60 * 1000 ){
            mEditor = mPreferences.edit();
            mEditor.putLong(TAG_NEED_UPDATE_TICKETS, System.currentTimeMillis());
            mEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Resetting to 0 forces the next needUpdateTickets call to return true.
     */
    public void setNeedUpdateTickets() {
        mEditor = mPreferences.edit();
        mEditor.putLong(TAG_NEED_UPDATE_TICKETS, 0);
        mEditor.apply();
    }

    public void setLastMessageTime(long time) {
        mEditor = mPreferences.edit();
        mEditor.putLong(TAG_LAST_MESSAGE_TIME, time);
        mEditor.apply();
    }

    public long getLastMessageTime() {
        // -1 means no message time has been stored yet.
        return mPreferences.getLong(TAG_LAST_MESSAGE_TIME, -1);
    }

    public Set<String> getSubscribedTopicsSet() {
        // Returns the set held by the preferences; getSubscribedTopics gives the caller a separate
        // list instead.
        return mPreferences.getStringSet(TAG_SUBSCRIBED_TOPICS, new HashSet<String>());
    }

    public List<String> getSubscribedTopics() {
        // The list is a copy whose order follows the set's iteration order, not the order the
        // topics were saved in, and it holds no duplicates.
        return new ArrayList<>(mPreferences.getStringSet(TAG_SUBSCRIBED_TOPICS, new HashSet<String>()));
    }

    public boolean isSubscribedTopicExist(String topicName) {
        Set<String> topics = mPreferences.getStringSet(TAG_SUBSCRIBED_TOPICS, new HashSet<String>());
        return topics.contains(topicName);
    }

    public void setSubscribedTopics(List<String> topics) {
        // Copying into a HashSet drops duplicate topic names and any order, so a saved list of
        // three entries with one repeated reads back as two.
        Set<String> topicsSet = new HashSet<String>(topics);
        mEditor = mPreferences.edit();
        mEditor.putStringSet(TAG_SUBSCRIBED_TOPICS, topicsSet);
        mEditor.apply();
    }

    public void setSubscribedTopics(Set<String> subscribedTopics) {
        mEditor = mPreferences.edit();
        // Stores the given set as passed, replacing the whole previous set.
        mEditor.putStringSet(TAG_SUBSCRIBED_TOPICS, subscribedTopics);
        mEditor.apply();
    }

    public void setNeedUpdateTopics(boolean needUpdate) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_NEED_UPDATE_TOPICS, needUpdate);
        mEditor.apply();
    }

    public boolean needUpdateTopics() {
        // Defaults to true, so topic subscriptions are refreshed on first run until set to false.
        return mPreferences.getBoolean(TAG_NEED_UPDATE_TOPICS, true);
    }

    /**
     * Appends to one growing string: it reads the whole log, then adds a newline, the launch time
     * in whole seconds and the params. currentTimeMillis / 1000 drops the milliseconds, e.g.
     * 12345678 ms becomes 12345. Because the empty log is "", the first entry starts with a
     * newline.
     */
    public void addLog(String launchParams) {
        String info = "Service launch at: " + String.valueOf(System.currentTimeMillis() / 1000);
        String params = " with params: " + launchParams;
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_GCM_LOG, getLogs() + "\n" + info + params);
        mEditor.apply();
    }

    public String getLogs() {
        return mPreferences.getString(TAG_GCM_LOG, "");
    }

    public void clearLogs() {
        mEditor = mPreferences.edit();
        // Stores an empty string instead of removing the key; getLogs returns "" either way.
        mEditor.putString(TAG_GCM_LOG, "");
        mEditor.apply();
    }

    public int getPayCurrentPage() {
        return mPreferences.getInt(TAG_PAY_CURRENT_PAGE, 0);
    }

    public void setPayCurrentPage(int currentPage) {
        mEditor = mPreferences.edit();
        mEditor.putInt(TAG_PAY_CURRENT_PAGE, currentPage);
        mEditor.apply();
    }

    public String getCurrentInvoiceId() {
        return mPreferences.getString(TAG_INVOICE_ID, null);
    }

    public void setCurrentInvoiceId(String invoiceId) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_INVOICE_ID, invoiceId);
        mEditor.apply();
    }

    /**
     * Top of the in-memory stack when it has entries, otherwise the stored id, otherwise 0.
     */
    public int getPrevSectionId() {
        return mPrevSectionIdStack.empty()?
                mPreferences.getInt(TAG_PREV_SECTION_ID, 0)
                :
                mPrevSectionIdStack.peek();
    }

    /**
     * The first nonzero section is kept in preferences, later nonzero ones are pushed onto the
     * stack, and passing 0 steps back. Example from stored 0 with an empty stack: (5,false) stores
     * 5; (7,false) pushes 7 and getPrevSectionId gives 7; (0,false) pops 7, so the getter gives 5;
     * (0,false) again stores 0, so the getter gives 0.
     */
    public void setPrevSectionId(int currentSectionId, boolean isFromLeftMenu) {
        if (currentSectionId == 0) {
            // Coming from the left menu drops the whole stack first, so the stored id is reset to
            // 0 in the same call.
            if (isFromLeftMenu) {
                mPrevSectionIdStack.clear();
            }
            if (mPrevSectionIdStack.empty()) {
                mEditor = mPreferences.edit();
                mEditor.putInt(TAG_PREV_SECTION_ID, currentSectionId);
                mEditor.apply();
            } else {
                mPrevSectionIdStack.pop();
            }
        } else {
            // The stored id only changes while it is 0 (or negative), so the first nonzero section
            // stays until a 0 call arrives with an empty stack.
            int prevSectionId = mPreferences.getInt(TAG_PREV_SECTION_ID, 0);
            if (prevSectionId > 0) {
                mPrevSectionIdStack.push(currentSectionId);
            } else {
                mEditor = mPreferences.edit();
                mEditor.putInt(TAG_PREV_SECTION_ID, currentSectionId);
                mEditor.apply();
            }
        }
    }

    public int getGotoSectionId() {
        // 0 when no target section has been set.
        return mPreferences.getInt(TAG_GOTO_SECTION_ID, 0);
    }

    public void setGotoSectionId(int gotoSectionId) {
        mEditor = mPreferences.edit();
        mEditor.putInt(TAG_GOTO_SECTION_ID, gotoSectionId);
        mEditor.apply();
    }


    public void setPhoneNumber(String phoneNumber) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_PHONE_NUMBER, phoneNumber);
        mEditor.apply();
    }

    public void setCurrentNewsPage(int currentNewsPage){
        mEditor = mPreferences.edit();
        mEditor.putInt(TAG_CURRENT_NEWS_PAGE, currentNewsPage);
        mEditor.apply();
    }

    /**
     * Returns a boxed Integer that is never null, because getInt falls back to 0.
     */
    public Integer getCurrentNewsPage(){
        return mPreferences.getInt(TAG_CURRENT_NEWS_PAGE, 0);
    }

    /**
     * This method and the three pairs below lock on the singleton, so their editor assignment and
     * apply never interleave with one another; the other methods do not take this lock.
     */
    public synchronized void setAppProtection(boolean enableProtection) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_APP_PROTECTION, enableProtection);
        mEditor.apply();
    }

    public synchronized boolean appProtectionEnabled(){
        return mPreferences.getBoolean(TAG_APP_PROTECTION, false);
    }

    public synchronized void setAppVersion(int version) {
        mEditor = mPreferences.edit();
        mEditor.putInt(TAG_APP_VERSION, version);
        mEditor.apply();
    }

    /**
     * 0 until setAppVersion has stored a version.
     */
    public synchronized int getAppVersion() {
        return mPreferences.getInt(TAG_APP_VERSION, 0);
    }

    public synchronized void setNewVersion(boolean availableNewVersion) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(AVAILABLE_NEW_VERSION_APP, availableNewVersion);
        mEditor.apply();
    }

    public synchronized boolean availableNewVersion(){
        // False until setNewVersion(true) has been called.
        return mPreferences.getBoolean(AVAILABLE_NEW_VERSION_APP, false);
    }


    public void setCurrentRegionId(String regionId){
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_CURRENT_REGION, regionId);
        mEditor.apply();
    }

    public String getCurrentRegionId() {
        return mPreferences.getString(TAG_CURRENT_REGION, null);
    }

    public Region getCurrentRegion(Context context) {
        // Opens a new DBOperations and looks up the region by the stored id, which is null until
        // setCurrentRegionId has run.
        return new DBOperations(context).getRegion(getCurrentRegionId());
    }

    /**
     * What getUserType answers for a user with a bound account.
     */
    public static final String AUTH_USER = "авторизован";

    /**
     * Payment by requisites is switched by the remote config and is on unless it says otherwise.
     */
    public boolean getPaymentRequisitesActive() {
        // Reads the "paymentRequisitesActive" flag from Varioqub remote config and falls back to
        // true when the config has no value.
        return Varioqub.getBoolean("paymentRequisitesActive", true);
    }

    /**
     * Three outcomes: no stored account and the "demo2" account both give the not-authorized
     * label, and any other account id gives a literal equal to AUTH_USER, which has to be kept in
     * step with that constant.
     */
    public String getUserType(){
        String id = mPreferences.getString(TAG_CURRENT_ACCOUNT, null);
        if (id != null){
            // The demo2 account counts as not authorized even though it is stored as the current
            // account.
            if (id.equals("demo2")){
                return "не авторизован";
            } else {
                return "авторизован";
            }
        }
        return "не авторизован";
    }

    /**
     * Returns the current account id when one is stored, demo2 included; otherwise the device id,
     * or "" when neither exists.
     */
    public String getUserId(){
        String id = mPreferences.getString(TAG_CURRENT_ACCOUNT, null);
        if (id != null){
            return id;
        }
        return mPreferences.getString(TAG_DEVICE_ID, "");
    }

    public void setCarpassNumber(String number) {
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_CARPASS_NUMBERPASS, number);
        mEditor.apply();
    }
    public String getCarpassNumber(){
        return mPreferences.getString(TAG_CARPASS_NUMBERPASS, null);
    }
    public void clearCarpassNumber(){
        mEditor = mPreferences.edit();
        // Putting null removes the entry, so getCarpassNumber returns null afterwards.
        mEditor.putString(TAG_CARPASS_NUMBERPASS, null);
        mEditor.apply();
    }

    public void setDefaultEmailApp(String packageName){
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_DEFAULT_EMAIL_APP, packageName);
        mEditor.apply();
    }
    public String getDefaultEmailApp(){
        return mPreferences.getString(TAG_DEFAULT_EMAIL_APP, null);
    }

    /**
     * Same 24-hour gate as needUpdateTickets, under the CCTV key.
     */
    public boolean needUpdateCctvSettings(){
        long lastUpdateTime = mPreferences.getLong(TAG_NEED_UPDATE_CCTV, 0);
        if ((System.currentTimeMillis() - lastUpdateTime) > 24 * 60 * 60 * 1000){
            mEditor = mPreferences.edit();
            mEditor.putLong(TAG_NEED_UPDATE_CCTV, System.currentTimeMillis());
            mEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Resetting to 0 makes the next needUpdateCctvSettings call return true.
     */
    public void setNeedUpdateCctvSettings() {
        mEditor = mPreferences.edit();
        mEditor.putLong(TAG_NEED_UPDATE_CCTV, 0);
        mEditor.apply();
    }

    public void setTicketNumber(String number){
        mEditor = mPreferences.edit();
        mEditor.putString(TAG_TICKET_NUMBER, number);
        mEditor.apply();
    }
    public String getTicketNumber(){
        return mPreferences.getString(TAG_TICKET_NUMBER, null);
    }
    public void clearTicketNumber(){
        mEditor = mPreferences.edit();
        // Putting null removes the entry, so getTicketNumber returns null afterwards.
        mEditor.putString(TAG_TICKET_NUMBER, null);
        mEditor.apply();
    }

    /**
     * Declared mid-class; as compile-time constant strings, their position does not affect when
     * they are available.
     */
    private static final String TAG_USER_AVATAR = "user_avatar";
    private static final String TAG_OPEN_BOTTOM_SHEET_PAY_REQUISITES = "open_bottom_sheet_pay_requisites";

    /**
     * The bundled user picture, as a resource uri the image loader reads.
     */
    public String getDefaultUserAvatar() {
        // The int resource id is appended in decimal after the package name, giving a resource uri
        // whose last path segment is that number.
        return "android.resource://ru.tordarix.zhkh/" + ru.tordarix.zhkh.R.mipmap.ic_user_cabinet;
    }

    /**
     * Falls back to the default picture until the user picks one.
     */
    public Uri getUserAvatar() {
        // The default uri string is built on every call, because it is passed as an argument even
        // when a value is stored.
        return Uri.parse(mPreferences.getString(TAG_USER_AVATAR, getDefaultUserAvatar()));
    }

    public void setUserAvatar(Uri avatar) {
        mEditor = mPreferences.edit();
        // The avatar must not be null, because calling toString on null throws
        // NullPointerException.
        mEditor.putString(TAG_USER_AVATAR, avatar.toString());
        mEditor.apply();
    }

    /**
     * Set when the main screen should open the pay-by-requisites sheet on the payment section.
     */
    public void setOpenBottomSheetPayRequisites(boolean open) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_OPEN_BOTTOM_SHEET_PAY_REQUISITES, open);
        mEditor.apply();
    }

    private static final String TAG_INSURANCE_PAY = "insurance_pay";
    private static final String TAG_CLOSED_INSURANCE_PANEL = "closed_insurance_panel";

    /**
     * Set by the insurance banner of the main page before it opens the payment section.
     */
    public void setInsurancePay(boolean insurancePay) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(TAG_INSURANCE_PAY, insurancePay);
        mEditor.apply();
    }

    /**
     * When the insurance panel of the main page was closed, in epoch milliseconds; 0 until it is.
     */
    public Long getClosedInsurancePanel() {
        // The long is boxed into a Long on return, so the result is never null.
        return mPreferences.getLong(TAG_CLOSED_INSURANCE_PANEL, 0L);
    }

    /**
     * The caller supplies the time; getClosedInsurancePanel returns exactly this value.
     */
    public void setClosedInsurancePanel(long closedTime) {
        mEditor = mPreferences.edit();
        mEditor.putLong(TAG_CLOSED_INSURANCE_PANEL, closedTime);
        mEditor.apply();
    }
}
