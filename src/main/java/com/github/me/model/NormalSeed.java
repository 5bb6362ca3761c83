/*
 * Holds scraped seed fields; each of the two checks says whether an empty bt has to be resolved
 * through detailPage or through nextPage.
 */
package com.github.me.model;

import android.text.TextUtils;

//一般情况下抓取种子的信息载体
public class NormalSeed {
    public String title, bt, desc;
    public DetailPage detailPage;
    public NextPage nextPage;

    public boolean hasDetailPage() {
        return TextUtils.isEmpty(bt) && detailPage != null;
    }

    public boolean isTwicePage() {
        return TextUtils.isEmpty(bt) && nextPage != null;
    }
}
