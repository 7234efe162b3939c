/*
 * Finds a local IPv4 address by scanning the device's network interfaces.
 */
package com.u8.sdk.realname.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机 IP
 */
public class IPUtils {

    /**
     * 当前网络（Wi-Fi 或移动网络）的 IPv4 地址，没有时为空串
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are scanned in the order the system lists them, whatever their type, and
            // the first non-loopback IPv4 address found is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing matches or the lookup throws, for example when there are no
        // interfaces.
        return "";
    }
}
