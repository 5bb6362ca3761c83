/*
 * Parcelable holder of four strings, so that instances can be written into a Parcel and rebuilt
 * from it by CREATOR.
 */
package com.github.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NextPage implements Parcelable {
    public String title, magnetWeb, desc, nextPageLink;

    /**
     * title and desc stay null unless they are assigned directly.
     */
    public NextPage(String magnetWeb, String nextPageLink) {
        this.magnetWeb = magnetWeb;
        this.nextPageLink = nextPageLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; reordering
        // only one side silently swaps the fields.
        dest.writeString(title);
        dest.writeString(magnetWeb);
        dest.writeString(desc);
        dest.writeString(nextPageLink);
    }

    protected NextPage(Parcel in) {
        this.title = in.readString();
        this.magnetWeb = in.readString();
        this.desc = in.readString();
        this.nextPageLink = in.readString();
    }

    public static final Parcelable.Creator<NextPage> CREATOR = new Parcelable.Creator<NextPage>() {
        @Override
        public NextPage createFromParcel(Parcel source) {
            return new NextPage(source);
        }

        @Override
        public NextPage[] newArray(int size) {
            return new NextPage[size];
        }
    };
}
