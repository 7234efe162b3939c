/*
 * Queries and enables notch (display cutout) support through reflection on Huawei-only classes, so
 * nothing here links against them directly. Each method catches every failure and falls back: no
 * flag is set, the size stays {0, 0}, or hasNotch returns false.
 */
package com.obvelix.ytsc.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.obvelix.ytsc.PXMainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HwNotchUtils
{
    /**
     * Bit passed to LayoutParamsEx.addHwFlags so that the window may lay out into the notch area.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status"; // 是否开启刘海屏

    /**
     * 设置应用窗口在华为刘海屏手机使用刘海区
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window)
    {
        // A null window returns at once, before any reflection.
        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try
        {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e)
        {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context)
    {
        int[] ret = new int[] { 0, 0 };
        // The setting is read, but its result is discarded, so it does not affect the returned
        // size.
        Settings.Secure.getInt(PXMainActivity.Ins.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        try
        {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Static method invoked by reflection; the array it returns replaces the {0, 0}
            // default.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e)
        {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e)
        {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e)
        {
            Log.e("test", "getNotchSize Exception");
        } finally
        {
            // Returning from finally means the default is returned on any caught failure, and it
            // would also override any exception thrown from the try block.
            return ret;
        }
    }

    /**
     * 判断是否有刘海屏
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null reflected result fails on unboxing, and that exception is caught, so ret
            // stays false.
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }
}
