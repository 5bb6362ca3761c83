/*
 * Loads the "promotion" config once through ConfigStore, parses it with Gson into a Promotion kept
 * on one shared instance, and serves its package list and source link from there. init must run
 * before the getters; until it has run, or when the asset is missing or empty, they return an
 * empty list and null.
 */
package com.github.braretro;

import android.content.Context;
import android.text.TextUtils;

import com.github.braretro.model.PkgsInfo;
import com.github.braretro.model.Promotion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the promotion config (download packages and links) read once at application start.
 */
public final class CoreInitializer {
    private static final CoreInitializer INSTANCE = new CoreInitializer();

    private Promotion promotion;

    public static CoreInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String json = ConfigStore.getValue(context, "promotion");
        if (!TextUtils.isEmpty(json)) {
            promotion = new Gson().fromJson(json, Promotion.class);
        }
    }

    /**
     * The packages the fast-download row tries, in order; never null.
     */
    public List<PkgsInfo> getPkgsInfos() {
        if (promotion == null || promotion.pkgs == null) {
            return new ArrayList<>();
        }
        // The stored list itself is returned, so a caller that changes it changes what later calls
        // see.
        return promotion.pkgs;
    }

    public String getSourceUrl() {
        return promotion == null || promotion.links == null ? null : promotion.links.ll;
    }
}
