/*
 * Mutable holder that pairs a page url with a btSelector string, both set in the constructor and
 * changeable later through setters.
 */
package com.github.me.model;

public class DetailPage {
    private String url;
    private String btSelector;

    public DetailPage(String url, String btSelector) {
        this.url = url;
        this.btSelector = btSelector;
    }

    public String getBtSelector() {
        return btSelector;
    }

    public String getUrl() {
        return url;
    }

    public void setBtSelector(String btSelector) {
        this.btSelector = btSelector;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
