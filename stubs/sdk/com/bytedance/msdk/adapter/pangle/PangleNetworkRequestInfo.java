// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String rit) {
    }
}
