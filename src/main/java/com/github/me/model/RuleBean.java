/*
 * Serializable description of one search site: its name, base url, flags, sort paths and XPath
 * set. It is passed as a Bundle extra into MagnetXFragment, whose sort controller reads paths and
 * whose search urls start from url. DetailMagnetTask also uses url as the prefix for relative
 * detail links.
 */
package com.github.me.model;

import java.io.Serializable;

public class RuleBean implements Serializable {
    private String id;
    private String name;
    private String url;
    private boolean proxy;
    private boolean disable;
    private OrderBean paths;
    /**
     * DetailMagnetTask reads xpath.detail.magnet without null checks, so rules used for detail
     * lookups need both set.
     */
    private XpathBean xpath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public OrderBean getPaths() {
        return paths;
    }

    /**
     * Used as the raw prefix for relative detail links, so any trailing slash it has ends up in
     * the joined url.
     */
    public String getUrl() {
        return url;
    }

    public XpathBean getXpath() {
        return xpath;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isProxy() {
        return proxy;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaths(OrderBean paths) {
        this.paths = paths;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXpath(XpathBean xpath) {
        this.xpath = xpath;
    }
}
