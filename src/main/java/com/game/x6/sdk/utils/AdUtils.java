/*
 * Adds and removes plain FrameLayout containers that host banner views inside an activity's
 * content area.
 */
package com.game.x6.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 广告视图的容器
 */
public class AdUtils {

    /** Banner 位置：顶部；其它值为底部 */
    public static final int POSITION_TOP = 1;

    /**
     * 在 Activity 内容区的顶部或底部加一个 banner 容器
     */
    public static ViewGroup generateBannerViewContainer(Activity activity, int pos) {
        FrameLayout container = new FrameLayout(activity);
        // Full width and wrapped height, placed by gravity: pos 1 puts it at the top edge, and any
        // other value, such as 0 or 2, at the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, pos == POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        // The container is already attached, so the caller only has to add the banner view into
        // it.
        return container;
    }

    /**
     * 从父布局移除并清空
     */
    public static void destroySelf(View view) {
        if (view == null) {
            return;
        }
        // Children are removed first so the ad views are detached along with the container.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        // A view whose parent is not a ViewGroup is left in place after its children are cleared.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
