package com.qq.e.ads;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import adnetwork.StandIn;

/**
 * Stand-in for the GDT ad SDK's loaders, not their code: a load per kind that the GDT adapter
 * needs, answered as {@link StandIn} describes. A draw ad is a video ad built from the request,
 * with the unit id as its title.
 */
public final class GdtAds {
    private GdtAds() {
    }

    public static void loadInteractionAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("gdt", "interaction", appId, unitId, count, listener);
    }

    public static void loadExpressFeedAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("gdt", "express feed", appId, unitId, count, listener);
    }

    public static void loadNativeFeedAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("gdt", "native feed", appId, unitId, count, listener);
    }

    public static void loadSplashAd(String appId, String unitId, int count, long timeoutMillis, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("gdt", "splash", appId, unitId, count, listener);
    }

    public static void loadRewardVideoAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("gdt", "reward", appId, unitId, count, listener);
    }

    public static void loadDrawAd(String appId, final String unitId, int count, StandIn.Listener<List<NativeUnifiedADData>> listener) {
        StandIn.request("gdt", "draw", appId, unitId, count, new StandIn.Builder<NativeUnifiedADData>() {
            @Override
            public NativeUnifiedADData build() {
                return new NativeUnifiedADData(unitId, null, null, false, 2);
            }
        }, listener);
    }
}
