package drariren.vn.game.mobo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
