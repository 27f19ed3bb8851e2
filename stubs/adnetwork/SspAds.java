package adnetwork;

import java.util.List;

/**
 * Stand-in for the SSP ad network's SDK, not its code: a load per kind that its adapter needs,
 * answered as {@link StandIn} describes.
 */
public final class SspAds {
    private SspAds() {
    }

    public static void loadInteractionAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ssp", "interaction", appId, unitId, count, listener);
    }

    public static void loadFeedAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ssp", "feed", appId, unitId, count, listener);
    }

    public static void loadSplashAd(String appId, String unitId, int count, long timeoutMillis, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ssp", "splash", appId, unitId, count, listener);
    }

    public static void loadRewardVideoAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ssp", "reward", appId, unitId, count, listener);
    }
}
