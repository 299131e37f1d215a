/*
 * Models one news item whose fields Moshi fills from the JSON keys named in the @Json annotations,
 * and which Android can pass between components as a Parcelable. writeToParcel writes the base
 * object's state first, then its own fields in a fixed order. The private Parcel constructor must
 * read them back in that same order. isImage and getResourceNews derive flags from the stored
 * image URL.
 */
package ru.tordarix.zhkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import ru.tordarix.vdgb_baseobjects.BaseStrIdObject;
import ru.tordarix.vdgb_baseobjects.Date;

public class NewsData extends BaseStrIdObject {
    public static final int COMPANY_NEWS_MODE = 0;
    public static final int ALL_NEWS_MODE = 1;
    public static final int ZHKH_NEWS_MODE = -1;

    /**
     * These values match what getResourceNews returns: 0 when the image URL lies under the
     * settings' full news URL, 1 otherwise.
     */
    public static final int NEWS_FROM_SITE = 0;
    public static final int NEWS_FROM_SERVICE = 1;

    @Json(name = "type")
    private int mType;
    @Json(name = "news_date")
    private String mNewsDate;
    @Json(name = "news_date_uts")
    private Date mDate;
    @Json(name = "title")
    private String mTitle;
    @Json(name = "annotation")
    private String mAnnotation;
    @Json(name = "content")
    private String mContent;
    @Json(name = "link")
    private String mLink;
    @Json(name = "mobile_url")
    private String mMobileUrl;
    @Json(name = "id")
    private String mId;
    @Json(name = "img")
    private String mImageUrl;

    /**
     * The id goes both to the base object and to mId, which getId returns, so the two agree for
     * objects built through this constructor.
     */
    public NewsData(String id) {
        super(id);
        this.mId = id;
    }

    public void setDate(long time) {
        mDate = new Date(time);
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public void setAnnotation(String annotation) {
        this.mAnnotation = annotation;
    }

    public void setImageUrl(String imageUrl) { this.mImageUrl = imageUrl;}

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setNewsDate(String newsDate) {
        this.mNewsDate = newsDate;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mMobileUrl = mobileUrl;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public String getAnnotation() {
        return mAnnotation;
    }

    public String getImageUrl() { return this.mImageUrl;}

    public String getTitle() {
        return mTitle;
    }

    public Date getDate() {
        return mDate;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String getId() {
        return mId;
    }

    public String getNewsDate() {
        return mNewsDate;
    }

    public String getMobileUrl() {
        return mMobileUrl;
    }

    public String getContent() {
        return mContent;
    }

    public String getLink() { return mLink;}

    /**
     * mImageUrl must be non-null here, since contains is called on it directly; a match anywhere
     * counts, so "a.png?x=1" yields true.
     */
    public Boolean isImage(){
        return this.mImageUrl.contains(".jpg") || this.mImageUrl.contains(".png");
    }

    /**
     * The empty check matters because contains("") is always true; without it an empty full news
     * URL would yield 0 for every item. Example: full URL "site/news" and image "site/news/1.jpg"
     * give 0; an image from elsewhere gives 1.
     */
    public Integer getResourceNews(NewsSettings settings){
        return this.mImageUrl.contains(settings.getFullNewsUrl()) && !settings.getFullNewsUrl().isEmpty() ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, so the Parcel constructor calls super(in) before
        // reading anything else.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(mDate, flags);
        dest.writeString(mTitle);
        dest.writeString(mAnnotation);
        dest.writeString(mImageUrl);
        dest.writeInt(mType);
        dest.writeString(mId);
        dest.writeString(mNewsDate);
        dest.writeString(mMobileUrl);
        dest.writeString(mContent);
        dest.writeString(mLink);
    }

    private NewsData(Parcel in){
        super(in);

        // Uses this class's loader so the Date class can be found when the Parcelable is rebuilt.
        mDate = in.readParcelable(getClass().getClassLoader());
        mTitle = in.readString();
        mAnnotation = in.readString();
        mImageUrl = in.readString();
        mType = in.readInt();
        mId = in.readString();
        mNewsDate = in.readString();
        mMobileUrl = in.readString();
        mContent = in.readString();
        mLink = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild NewsData objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<NewsData> CREATOR = new Parcelable.Creator<NewsData>() {
        @Override
        public NewsData createFromParcel(Parcel in) {
            return new NewsData(in);
        }

        @Override
        public NewsData[] newArray(int size) {
            return new NewsData[size];
        }
    };
}
