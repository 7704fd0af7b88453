package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a Deviation, as its JSON gives it.
 */
public class Image implements Parcelable {
    String src;

    public String getSrc() {
        return src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            Image image = new Image();
            image.src = source.readString();
            return image;
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
