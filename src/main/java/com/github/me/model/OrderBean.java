/*
 * Serializable group of four strings taken from a rule's paths and passed to SortController. Being
 * Serializable lets it travel inside a RuleBean put into a Bundle.
 */
package com.github.me.model;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String size;
    private String time;
    private String hot;
    private String preset;

    public String getHot() {
        return hot;
    }

    public String getPreset() {
        return preset;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
