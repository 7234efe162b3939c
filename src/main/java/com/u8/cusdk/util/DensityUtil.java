/*
 * Subclasses the base DensityUtil so its static helpers are reachable under this name, and adds a
 * clipboard copy that does nothing when the service is unavailable.
 */
package com.u8.cusdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 尺寸换算（同 com.u8.sdk.utils.DensityUtil），另可复制文本到剪贴板
 */
public class DensityUtil extends com.u8.sdk.utils.DensityUtil {

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }
}
