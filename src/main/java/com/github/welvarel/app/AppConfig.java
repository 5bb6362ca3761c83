package com.github.welvarel.app;

/**
 * The key names the manifest meta-data entry read as the build channel.
 */
public final class AppConfig {
    /**
     * for build channel
     */
    public static String channelKey = "APP_CHANNEL";
}
