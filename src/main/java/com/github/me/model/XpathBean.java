package com.github.me.model;

import java.io.Serializable;

/**
 * Serializable as a field of RuleBean, so every field type, DetailBean included, must be
 * Serializable too.
 */
public class XpathBean implements Serializable {
    private String magnet;
    private String group;
    private String name;
    private String size;
    private String date;
    private String hot;
    private DetailBean detail;

    public String getDate() {
        return date;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public String getGroup() {
        return group;
    }

    public String getHot() {
        return hot;
    }

    public String getMagnet() {
        return magnet;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setMagnet(String magnet) {
        this.magnet = magnet;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * root is evaluated on each row for the detail link (MagnetItem.detail_root), which
     * DetailMagnetTask fetches with the rule url prepended unless it starts with http; magnet is
     * evaluated on the fetched page.
     */
    public static class DetailBean implements Serializable {
        public String magnet;
        public String files;
        public String root;
    }
}
