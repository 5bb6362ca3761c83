/*
 * Record of a remote config entry with a title, url and lastUpdate; the no-argument constructor
 * leaves title and url null and lastUpdate 0.
 */
package com.github.me.model;

public class RemoteConfigBean {
    public String title;
    public String url;
    public long lastUpdate;

    public RemoteConfigBean() {
    }

    @Override
    public String toString() {
        return "RemoteConfigBean{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", lastUpdate=" + lastUpdate +
                '}';
    }

    public RemoteConfigBean(String title, String url, long lastUpdate) {
        this.title = title;
        this.url = url;
        this.lastUpdate = lastUpdate;
    }
}
