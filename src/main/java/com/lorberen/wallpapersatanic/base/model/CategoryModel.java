/*
 * Holds one category that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. getImage turns a bare file name into a full genres upload URL and stores the result
 * back in the field, so once it has run, later reads and parcels carry the full URL.
 */
package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CategoryModel implements Parcelable {

    @SerializedName("id")
    private int id;

    /**
     * Gson accepts either a "title" or a "name" key for this field, and either "image" or "img"
     * for the image below.
     */
    @SerializedName(
            value = "title",
            alternate = "name"
    )
    private String title;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName(
            value = "image",
            alternate = "img"
    )
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        // Null or empty values and values already starting with http are returned as they are;
        // otherwise "a.jpg" becomes the genres upload prefix plus "a.jpg", and the field keeps
        // that value, so the next call skips this step.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            image = "https://media.example/wallpaper/uploads/genres/" + image;
        }
        return image;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor below, or fields
     * come back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.keyword);
        dest.writeString(this.image);
    }

    public CategoryModel(int id, String title, String keyword, String image) {
        this.id = id;
        this.title = title;
        this.keyword = keyword;
        this.image = image;
    }

    private CategoryModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.keyword = in.readString();
        this.image = in.readString();
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
