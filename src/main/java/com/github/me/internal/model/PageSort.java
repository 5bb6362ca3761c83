/*
 * One named sort option of a site, holding a URL template with {word} and {page} placeholders that
 * PageFetcher appends to the host. It is parcelled as two strings.
 */
package com.github.me.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PageSort implements Parcelable {
    public String name;
    public String url;

    /**
     * Reads name then url, the same order writeToParcel writes them.
     */
    protected PageSort(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<PageSort> CREATOR = new Creator<PageSort>() {
        @Override
        public PageSort createFromParcel(Parcel in) {
            return new PageSort(in);
        }

        @Override
        public PageSort[] newArray(int size) {
            return new PageSort[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }
}
