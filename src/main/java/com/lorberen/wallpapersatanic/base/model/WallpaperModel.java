/*
 * Holds one wallpaper read by Gson from the id, name, des and img keys and passed between Android
 * components as a Parcelable. getUrlImage turns a bare file name into a full wallpapers upload URL
 * and keeps it in the field. The liked, downloaded and ad flags are transient, so JSON never sets
 * them; the first two survive parceling but the ad flag does not.
 */
package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WallpaperModel implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("des")
    private String des;

    @SerializedName("img")
    private String urlImage;

    private transient boolean isLiked = false;
    private transient boolean isDownloaded = false;
    /**
     * Set only through the boolean constructor or stays false; it is not parceled, so a copy
     * rebuilt from a Parcel reads false.
     */
    private transient boolean isNativeAds;

    public WallpaperModel() {
    }

    public WallpaperModel(boolean isNativeAds) {
        this.isNativeAds = isNativeAds;
    }

    public String getDes() {
        return des;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrlImage() {
        // Null, empty and http-prefixed values are returned unchanged; otherwise "x.jpg" gets the
        // wallpapers upload prefix, stored back so the next call sees a full URL and skips this
        // step.
        if (!TextUtils.isEmpty(urlImage) && !urlImage.startsWith("http")) {
            urlImage = "https://media.example/wallpaper/uploads/wallpapers/" + urlImage;
        }
        return urlImage;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isNativeAds() {
        return isNativeAds;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.des);
        dest.writeString(this.urlImage);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel; any nonzero byte reads as true, and isNativeAds
     * keeps its default false.
     */
    protected WallpaperModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.des = in.readString();
        this.urlImage = in.readString();
        this.isLiked = in.readByte() != 0;
        this.isDownloaded = in.readByte() != 0;
    }

    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        public WallpaperModel createFromParcel(Parcel source) {
            return new WallpaperModel(source);
        }

        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };
}
