package adnetwork;

import java.util.List;

/**
 * Stand-in for the NOAH ad network's SDK, not its code: a load per kind that its adapter needs,
 * answered as {@link StandIn} describes.
 */
public final class NoahAds {
    private NoahAds() {
    }

    public static void loadSplashAd(String appId, String unitId, int count, long timeoutMillis, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("noah", "splash", appId, unitId, count, listener);
    }
}
