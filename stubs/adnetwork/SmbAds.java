package adnetwork;

import java.util.List;

/**
 * Stand-in for the SMB ad network's SDK, not its code: a load per kind that its adapter needs,
 * answered as {@link StandIn} describes.
 */
public final class SmbAds {
    private SmbAds() {
    }

    public static void loadSplashAd(String appId, String unitId, int count, long timeoutMillis, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("smb", "splash", appId, unitId, count, listener);
    }
}
