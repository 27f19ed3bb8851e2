/*
 * Starts GDT loads for interaction ads, express and native feed, splash, draw and reward ads. Each
 * passes the slot's app id, unit id and ad count to GdtAds, together with an Adapters answer
 * tagged "gdt" that wraps the results for the given listener. Only the splash load reads
 * timeoutEnabled. The draw load copies title, icon and app name into each ad's AdInfo before
 * wrapping it.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoadCallback;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.request.RewardVideoRequest;
import com.qq.e.ads.GdtAds;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * The GDT adapter: loads each kind of ad from GDT for the slot's app and unit id. A failure goes
 * to the callback or the listener as {@link Adapters#handled} says.
 */
public final class GdtAdapter {
    /**
     * Only static loaders live here, so no instance is made.
     */
    private GdtAdapter() {
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        // pre_sdk becomes the source in the ad's AdInfo. With a null callback, Adapters.handled
        // returns false, so every error reaches the listener.
        GdtAds.loadInteractionAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.interaction(slot, "gdt", pre_sdk, listener, callback));
    }

    /**
     * The express (template) feed.
     */
    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        GdtAds.loadExpressFeedAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.feed(slot, "gdt", pre_sdk, listener, callback));
    }

    /**
     * The native feed.
     */
    public static void loadDefault(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadCallback callback,
                                   String pre_sdk, boolean timeoutEnabled) {
        GdtAds.loadNativeFeedAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.feed(slot, "gdt", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback,
                            String pre_sdk, long timeoutMillis, boolean timeoutEnabled) {
        // With timeoutEnabled false the timeout passed is 0 whatever timeoutMillis is. For
        // example, 3000 with the flag off passes 0, and with it on passes 3000.
        GdtAds.loadSplashAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), timeoutEnabled ? timeoutMillis : 0,
                Adapters.splash(slot, "gdt", pre_sdk, listener, callback));
    }

    public static void load(final UnionAdSlot slot, AdLoadCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String pre_sdk, boolean timeoutEnabled) {
        // DrawAnswer builds a fresh AdInfo with new ids for each returned ad, then calls wrap
        // below.
        GdtAds.loadDrawAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new Adapters.DrawAnswer<NativeUnifiedADData>(slot, "gdt", pre_sdk, listener, callback) {
                    @Override
                    UnionDrawVideoAd wrap(NativeUnifiedADData ad, AdInfo adInfo) {
                        adInfo.title = ad.getTitle();
                        adInfo.iconUrl = ad.getIconUrl();
                        adInfo.appName = ad.getAppMiitInfo().getAppName();
                        // The slot's scene and the slot itself go to the GDT draw wrapper, after
                        // the fields above are set on the AdInfo.
                        return new UnionDrawVideoAdImpl(ad, adInfo, slot.getScene(), slot);
                    }
                });
    }

    /**
     * The request supplies the source, the listener and the callback. No timeout is passed for
     * reward ads.
     */
    public static void load(UnionAdSlot slot, RewardVideoRequest request) {
        GdtAds.loadRewardVideoAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.reward(slot, "gdt", request.source, request.listener, request.callback));
    }
}
