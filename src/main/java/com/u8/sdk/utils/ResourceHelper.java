/*
 * Resolves resources from names written as three dot-separated parts, looking them up in the
 * context's own package. The string, drawable and view helpers all go through getIdentifier and
 * return "", null or null when it yields 0.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/**
 * 按名称查找资源，名称写作 "R.type.name"，在应用包中查找
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        // Only parts[1] (the type) and parts[2] (the name) are used. For "R.string.app_name", that
        // looks up "app_name" of type "string", and any other part count returns 0.
        String[] parts = name.split("\\.");
        if (parts.length != 3) {
            LogUtil.e("bad resource name: " + name);
            return 0;
        }
        // getIdentifier returns 0 when no match exists, and this method passes that 0 on after
        // logging it.
        int id = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        if (id == 0) {
            LogUtil.e("resource not found: " + name);
        }
        return id;
    }

    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getIdentifier(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static <T extends View> T getViewByWindow(Window window, String name) {
        int id = getIdentifier(window.getContext(), name);
        // The view lookup uses the window's context for the package, so the name must belong to
        // the app whose window is passed.
        return id == 0 ? null : window.<T>findViewById(id);
    }
}
