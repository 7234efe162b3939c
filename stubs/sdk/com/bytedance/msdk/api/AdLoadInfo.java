// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only: one network tried while loading.
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String adUnitId;

    public AdLoadInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "AdLoadInfo{adUnitId=" + adUnitId + ", network=stand-in}";
    }
}
