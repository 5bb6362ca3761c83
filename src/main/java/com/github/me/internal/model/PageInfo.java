/*
 * Describes one scrapable site: its host, the CSS query for item elements, a query for each
 * extracted field, a list of sort URL templates, and an enabled flag. It is passed between Android
 * components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.github.me.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PageInfo implements Parcelable {
    private String name;
    private String host;
    /**
     * CSS selector that PageParser.parse runs on the whole document to find one element per
     * result.
     */
    private String items;
    /**
     * Field queries here and in title, desc and detail use the forms extractField accepts: plain
     * CSS, "css@attr", or "css@[i,j]".
     */
    private String bt;
    private String title;
    private String desc;
    private List<PageSort> sort;
    private String detail;
    /**
     * LocalSourceLoader.filterEnabled keeps only pages where this is true.
     */
    private boolean enable;

    /**
     * Each read must match the position of the same field in writeToParcel. Reordering either side
     * shifts every later value.
     */
    protected PageInfo(Parcel in) {
        name = in.readString();
        host = in.readString();
        items = in.readString();
        bt = in.readString();
        title = in.readString();
        desc = in.readString();
        // Rebuilt through PageSort.CREATOR. A null list written by writeTypedList reads back as
        // null.
        sort = in.createTypedArrayList(PageSort.CREATOR);
        detail = in.readString();
        // Parcel.readBoolean and writeBoolean exist only from API level 29.
        enable = in.readBoolean();
    }

    public String getBt() {
        return bt;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getHost() {
        return host;
    }

    public String getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public List<PageSort> getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(List<PageSort> sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(host);
        dest.writeString(items);
        dest.writeString(bt);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeTypedList(sort);
        dest.writeString(detail);
        dest.writeBoolean(enable);
    }
}
