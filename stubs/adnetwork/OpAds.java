package adnetwork;

import java.util.List;

/**
 * Stand-in for the OP ad network's SDK, not its code: a load per kind that its adapter needs,
 * answered as {@link StandIn} describes.
 */
public final class OpAds {
    private OpAds() {
    }

    public static void loadRewardVideoAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("op", "reward", appId, unitId, count, listener);
    }
}
