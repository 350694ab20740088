/*
 * Looks up ids by name through the activity held in PaymentContext, so that activity must be set
 * first. Resources.getIdentifier returns 0 when no resource has that name and type.
 */
package vn.lanbevan.mobo.util;

import android.content.Context;

import vn.lanbevan.sdk.payment.core.PaymentContext;

/**
 * Resource ids looked up by name in the app's package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

    private static int getIdentifier(String name, String type) {
        Context context = PaymentContext.getInstance().getActivity();
        // The lookup uses the app's own package name, so the names must exist in the app's
        // resources.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    /**
     * The same lookup as getId, under type "id".
     */
    public static int getViewId(String name) {
        return getId(name);
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }
}
