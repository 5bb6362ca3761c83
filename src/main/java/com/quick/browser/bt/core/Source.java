/*
 * Holds one search source, a title, a URL prefix and a format template with a {keyword}
 * placeholder, and builds a full search URL from a keyword. It is Parcelable; the three strings
 * travel in the fixed order title, format, url, which the writer and the Parcel constructor must
 * both keep.
 */
package com.quick.browser.bt.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Source implements Parcelable {

    private String title;
    private String format;
    private String url;

    public Source(String title, String format, String url) {
        this.title = title;
        this.format = format;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.format);
        dest.writeString(this.url);
    }

    /**
     * Every {keyword} in format is replaced, then the result is appended to url: url "site/" and
     * format "s?q={keyword}" with keyword "abc" give "site/s?q=abc". The keyword is not
     * URL-encoded, and a null keyword makes replace throw NullPointerException.
     */
    public String buildSearchUrl(String keyword) {
        String replaceFormat = format.replace("{keyword}", keyword);
        return url + replaceFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Source> CREATOR = new SourceCreator();


    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected Source(Parcel in) {
        this.title = in.readString();
        this.format = in.readString();
        this.url = in.readString();
    }
}
