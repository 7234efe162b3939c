// Stand-in for the MSA OAID SDK (a device service that can't be had here): this
// device is not supported (1008612), as on a device without the vendor service.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static boolean InitCert(Context context, String pem) {
        return true;
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return 1008612;
    }
}
