// Stand-in for the ThinkingData analytics SDK's preset properties (an outside service that can't
// be had here).
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDPresetProperties {

    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject toEventPresetProperties() {
        return properties;
    }
}
