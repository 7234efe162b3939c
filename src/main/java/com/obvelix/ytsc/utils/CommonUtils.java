/*
 * Puts an activity window into immersive full screen that may draw under the display cutout, and
 * measures the notch and the real screen size. Huawei and Honor devices go through HwNotchUtils,
 * while other devices use the Android P cutout APIs. GetNotchSize and getScreenPixels read the
 * window of PXMainActivity.Ins, not any argument.
 */
package com.obvelix.ytsc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.obvelix.ytsc.PXMainActivity;

/**
 * 全屏与刘海屏
 */
public class CommonUtils {

    /**
     * 全屏沉浸，并允许内容绘制到刘海区
     */
    public static void FitFullScreen(Activity activity, Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then hide again, and the
        // LAYOUT flags lay content out as if the bars were absent, so its size does not jump when
        // they show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (RomUtils.isHuawei()) {
            HwNotchUtils.setFullScreenWindowLayoutInDisplayCutout(window);
        }
        // From Android P on, SHORT_EDGES lets the window extend into the cutout on the short
        // edges; below P this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static boolean hasNotch(Context context) {
        if (RomUtils.isHuawei()) {
            return HwNotchUtils.hasNotch(context);
        }
        // On non-Huawei devices the context argument is unused and the answer depends on
        // PXMainActivity.Ins, so the result is false when no activity is set.
        return GetNotchSize() > 0;
    }

    /**
     * 刘海高度（像素），没有刘海时为 0
     */
    public static int GetNotchSize() {
        PXMainActivity activity = PXMainActivity.Ins;
        if (activity == null) {
            return 0;
        }
        if (RomUtils.isHuawei()) {
            return HwNotchUtils.getNotchSize(activity)[1];
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so an early call
            // returns 0.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // The larger of the top and left insets covers both portrait and landscape; for
                // example, top 80 and left 0 gives 80.
                return Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
            }
        }
        return 0;
    }

    /**
     * 屏幕尺寸，如 "1080x2400"
     */
    public static String getScreenPixels() {
        PXMainActivity activity = PXMainActivity.Ins;
        if (activity == null) {
            return "";
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display including system bar areas, so the result does
        // not shrink while the navigation bar is visible.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
