/*
 * Reads a bundled config asset as UTF-8 text, copying it through a 4096-byte buffer until the
 * stream ends. Any failure, a missing asset included, is printed and becomes "", so callers test
 * for empty text instead of catching.
 */
package com.github.braretro;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's config values by key, shipped as the assets config/&lt;key&gt;.json.
 */
public final class ConfigStore {

    /**
     * The value's text, or "" when the app ships none for key.
     */
    public static String getValue(Context context, String key) {
        try (InputStream in = context.getAssets().open("config/" + key + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
