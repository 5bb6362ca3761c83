/*
 * Root object Gson fills from the configuration JSON: an update string and the site list.
 */
package com.github.me.internal.model;

import java.util.List;

public class PageResult {
    public String update;
    public List<PageInfo> page;
}
