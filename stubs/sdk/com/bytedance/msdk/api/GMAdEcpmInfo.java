// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only: the shown ad's network and price.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public String getAdNetworkPlatformName() {
        return "stand-in";
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }
}
