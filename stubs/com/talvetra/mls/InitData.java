package com.talvetra.mls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Stand-in for the Lua page engine's (not served) launch data: the page's script url (b) and the
 * extra values handed to the page (c).
 */
public class InitData implements Parcelable {
    public String b;
    public HashMap<String, Object> c;
    /** Launch flags (1: the url is a local script file). */
    public int flags;

    public InitData(String url) {
        this.b = url;
    }

    /** Adds launch flags. */
    public InitData a(int flags) {
        this.flags |= flags;
        return this;
    }

    public String getUrl() {
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b);
        dest.writeSerializable(c);
        dest.writeInt(flags);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<InitData> CREATOR = new Creator<InitData>() {
        @Override
        public InitData createFromParcel(Parcel in) {
            InitData data = new InitData(in.readString());
            data.c = (HashMap<String, Object>) in.readSerializable();
            data.flags = in.readInt();
            return data;
        }

        @Override
        public InitData[] newArray(int size) {
            return new InitData[size];
        }
    };
}
