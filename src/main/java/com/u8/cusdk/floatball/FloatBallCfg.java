/*
 * Immutable float ball settings; size is used as both width and height, and RIGHT_CENTER is the
 * only gravity.
 */
package com.u8.cusdk.floatball;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：直径（像素）、图标、初始位置
 */
public class FloatBallCfg {

    public enum Gravity {
        RIGHT_CENTER
    }

    public final int size;
    public final Drawable icon;
    public final Gravity gravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }
}
