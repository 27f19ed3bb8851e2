package com.kwad.sdk.api;

import java.util.List;

import adnetwork.StandIn;

/**
 * Stand-in for the KS ad SDK's loader, not its code: a load per kind that the KS adapter needs,
 * answered as {@link StandIn} describes.
 */
public final class KsAds {
    private KsAds() {
    }

    public static void loadSplashAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ks", "splash", appId, unitId, count, listener);
    }

    public static void loadRewardVideoAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("ks", "reward", appId, unitId, count, listener);
    }

    public static void loadDrawAd(String appId, String unitId, int count, StandIn.Listener<List<KsDrawAd>> listener) {
        StandIn.request("ks", "draw", appId, unitId, count, new StandIn.Builder<KsDrawAd>() {
            @Override
            public KsDrawAd build() {
                return new KsDrawAd();
            }
        }, listener);
    }
}
