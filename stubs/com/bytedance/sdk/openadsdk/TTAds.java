package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

import adnetwork.StandIn;

/**
 * Stand-in for the TT ad SDK's loader, not its code: a load per kind that the TT adapter needs,
 * answered as {@link StandIn} describes. Draw ads are built from the request: the unit id is their
 * title, and an express ad takes the screen's size in dp.
 */
public final class TTAds {
    private TTAds() {
    }

    public static void loadInteractionAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("tt", "interaction", appId, unitId, count, listener);
    }

    public static void loadFeedAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("tt", "feed", appId, unitId, count, listener);
    }

    public static void loadSplashAd(String appId, String unitId, int count, long timeoutMillis, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("tt", "splash", appId, unitId, count, listener);
    }

    public static void loadRewardVideoAd(String appId, String unitId, int count, StandIn.Listener<List<StandIn.Ad>> listener) {
        StandIn.request("tt", "reward", appId, unitId, count, listener);
    }

    public static void loadDrawFeedAd(final Context context, String appId, final String unitId, int count,
                                      StandIn.Listener<List<TTDrawFeedAd>> listener) {
        StandIn.request("tt", "draw", appId, unitId, count, new StandIn.Builder<TTDrawFeedAd>() {
            @Override
            public TTDrawFeedAd build() {
                return new TTDrawFeedAd(context, unitId, null, null, null, null, 0, 0);
            }
        }, listener);
    }

    public static void loadExpressDrawFeedAd(final Context context, String appId, String unitId, int count,
                                             StandIn.Listener<List<TTNativeExpressAd>> listener) {
        StandIn.request("tt", "express draw", appId, unitId, count, new StandIn.Builder<TTNativeExpressAd>() {
            @Override
            public TTNativeExpressAd build() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return new TTNativeExpressAd(context, metrics.widthPixels / metrics.density,
                        metrics.heightPixels / metrics.density, 0);
            }
        }, listener);
    }
}
