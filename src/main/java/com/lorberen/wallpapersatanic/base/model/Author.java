package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of a Deviation's JSON that nothing reads yet; it only travels with the Deviation.
 */
public class Author implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        public Author createFromParcel(Parcel source) {
            return new Author();
        }

        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
