/*
 * Looks up a drawable by name by passing ResourceHelper the text R.drawable. followed by the name,
 * for example R.drawable.ball.
 */
package com.u8.cusdk.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.u8.sdk.utils.ResourceHelper;

/**
 * 按名称取 drawable
 */
public class BackGroudSeletor {

    public static Drawable getdrawble(String name, Context context) {
        return ResourceHelper.getDrawable(context, "R.drawable." + name);
    }
}
