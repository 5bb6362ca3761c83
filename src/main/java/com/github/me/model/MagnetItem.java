/*
 * One search result row whose public fields are filled in by callers; DetailMagnetTask reads
 * detail_root to fetch the detail page and writes the found link back to magnet.
 */
package com.github.me.model;

public class MagnetItem {
    public String magnet;
    public String name;
    public String size;
    public String date;
    public String hot;
    public String detail_root;
    public String detail_files;
    @Deprecated
    public String files;

    public MagnetItem(String magnet, String name, String size, String date, String hot) {
        this.magnet = magnet;
        this.name = name;
        this.size = size;
        this.date = date;
        this.hot = hot;
    }

    @Override
    public String toString() {
        // The output is labelled ItemBean and leaves out detail_root and detail_files.
        return "ItemBean{" +
                "magnet='" + magnet + '\'' +
                ", name='" + name + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", hot='" + hot + '\'' +
                ", files='" + files + '\'' +
                '}';
    }
}
