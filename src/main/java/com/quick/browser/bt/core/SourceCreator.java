/*
 * Delegates to Source's Parcel constructor and sizes plain Source arrays, as the platform requires
 * of a Parcelable creator.
 */
package com.quick.browser.bt.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Source from a Parcel in the order Source.writeToParcel wrote it.
 */
final class SourceCreator implements Parcelable.Creator<Source> {

    @Override
    public Source createFromParcel(Parcel in) {
        return new Source(in);
    }

    @Override
    public Source[] newArray(int size) {
        return new Source[size];
    }
}
