// Stand-in for the GroMore ad mediation SDK (an outside ad service that can't be had here): called
// members only: a reward verified on the device, with no server-side data.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    public Map<String, Object> getCustomData() {
        return null;
    }

    public boolean rewardVerify() {
        return true;
    }
}
