/*
 * Holds one deviation as read by Gson, with nested Image, Stats and Author objects, and can be
 * passed between Android components as a Parcelable. An instance can instead be marked as a native
 * ad entry, which carries a Facebook NativeAd and its View in transient fields. getImage picks a
 * display URL from preview, then content, then the first thumb. writeToParcel and the Parcel
 * constructor share one field order, so a new field must go into both at the same position.
 */
package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Deviation implements Parcelable {
    /**
     * Fields with SerializedName map snake_case JSON keys; fields without it map to keys equal to
     * their own names.
     */
    @SerializedName("deviationid")
    String deviationId;
    String url;
    String title;
    String category;
    @SerializedName("category_path")
    String categoryPath;
    @SerializedName("is_favourited")
    boolean isFavourited;
    @SerializedName("is_deleted")
    boolean isDeleted;
    @SerializedName("published_time")
    String publishedTime;
    @SerializedName("allow_comment")
    boolean allowComment;
    /**
     * preview, content and thumbs are the image sources getImage falls back through, in that
     * order.
     */
    Image preview;
    Image content;
    ArrayList<Image> thumbs;
    @SerializedName("is_mature")
    boolean isMature;
    @SerializedName("is_downloadable")
    boolean isDownloadable;
    Stats stats;
    Author author;
    /**
     * Default false; not transient, so Gson also reads and writes these under their field names,
     * and both are parceled.
     */
    boolean isLiked = false;
    boolean isDownloaded = false;
    /**
     * Transient, so Gson skips these three; only isNativeAds is parceled, so after a Parcel round
     * trip nativeAd and nativeView are null.
     */
    private transient boolean isNativeAds;
    private transient NativeAd nativeAd;
    private transient View nativeView;

    /**
     * Sets only the ad flag; every deviation field stays null or false.
     */
    public Deviation(boolean isNativeAds) {
        this.isNativeAds = isNativeAds;
    }

    /**
     * Lets Gson build instances through a plain constructor.
     */
    public Deviation() {
    }

    public Author getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public Image getContent() {
        return content;
    }

    public String getDeviationId() {
        return deviationId;
    }

    /**
     * With preview and content null and thumbs holding two images, the first thumb's src is
     * returned; an empty or null thumbs list with no preview or content gives null.
     */
    public String getImage() {
        try {
            Image image = preview != null ? preview :
                    content != null ? content : (
                            thumbs != null && thumbs.size() > 0 ? thumbs.get(0) : null);
            // image is null only when all three sources are missing.
            if (image != null) {
                return image.getSrc();
            }
        } catch (Exception e) {
            // Any exception from getSrc is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public View getNativeView() {
        return nativeView;
    }

    public Image getPreview() {
        return preview;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public Stats getStats() {
        return stats;
    }

    public ArrayList<Image> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isFavourited() {
        return isFavourited;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isMature() {
        return isMature;
    }

    public boolean isNativeAds() {
        return isNativeAds;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public void setContent(Image content) {
        this.content = content;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDeviationId(String deviationId) {
        this.deviationId = deviationId;
    }

    public void setDownloadable(boolean downloadable) {
        isDownloadable = downloadable;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setFavourited(boolean favourited) {
        isFavourited = favourited;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMature(boolean mature) {
        isMature = mature;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNativeAds(boolean nativeAds) {
        isNativeAds = nativeAds;
    }

    public void setNativeView(View nativeView) {
        this.nativeView = nativeView;
    }

    public void setPreview(Image preview) {
        this.preview = preview;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setThumbs(ArrayList<Image> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviationId);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.categoryPath);
        dest.writeByte(this.isFavourited ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.publishedTime);
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.preview, flags);
        dest.writeParcelable(this.content, flags);
        dest.writeTypedList(this.thumbs);
        dest.writeByte(this.isMature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownloadable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.stats, flags);
        dest.writeParcelable(this.author, flags);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNativeAds ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads mirror writeToParcel step by step and with the same types; any nonzero byte reads as
     * true.
     */
    protected Deviation(Parcel in) {
        this.deviationId = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.category = in.readString();
        this.categoryPath = in.readString();
        this.isFavourited = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.publishedTime = in.readString();
        this.allowComment = in.readByte() != 0;
        this.preview = in.readParcelable(Image.class.getClassLoader());
        this.content = in.readParcelable(Image.class.getClassLoader());
        // Uses Image.CREATOR to rebuild the list written by writeTypedList.
        this.thumbs = in.createTypedArrayList(Image.CREATOR);
        this.isMature = in.readByte() != 0;
        this.isDownloadable = in.readByte() != 0;
        this.stats = in.readParcelable(Stats.class.getClassLoader());
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.isLiked = in.readByte() != 0;
        this.isDownloaded = in.readByte() != 0;
        this.isNativeAds = in.readByte() != 0;
    }

    public static final Creator<Deviation> CREATOR = new Creator<Deviation>() {
        public Deviation createFromParcel(Parcel source) {
            return new Deviation(source);
        }

        public Deviation[] newArray(int size) {
            return new Deviation[size];
        }
    };
}
