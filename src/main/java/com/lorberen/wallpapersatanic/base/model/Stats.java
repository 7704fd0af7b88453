package com.lorberen.wallpapersatanic.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of a Deviation's JSON that nothing reads yet; it only travels with the Deviation.
 */
public class Stats implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Stats> CREATOR = new Creator<Stats>() {
        public Stats createFromParcel(Parcel source) {
            return new Stats();
        }

        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
