/*
 * A single eager instance. isDebug reads the app's generated BuildConfig.DEBUG flag on every call.
 */
package vn.lanbevan.mobo.common;

import drariren.vn.game.mobo.BuildConfig;

/**
 * The SDK's settings. Debug mode follows the app's build.
 */
public class MoboConfig {

    private static final MoboConfig instance = new MoboConfig();

    public static MoboConfig getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
