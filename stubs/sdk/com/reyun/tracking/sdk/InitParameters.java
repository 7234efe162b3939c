// Stand-in for the Reyun tracking SDK (an outside tracking service that no registry serves):
// called members only.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String assetFileName;
    public String oaidLibraryString;
}
