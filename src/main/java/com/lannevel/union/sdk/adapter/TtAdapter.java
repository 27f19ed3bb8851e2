/*
 * Starts TT loads for interaction, feed, splash, draw and reward ads through TTAds, each with an
 * Adapters answer tagged "tt". The draw load picks the express or native form by slot type and
 * needs the Context that AdUnionTool.init stored. The native draw form copies title, duration,
 * icon and interaction type into each AdInfo. The express form copies only the interaction type.
 * Only the splash load reads timeoutEnabled.
 */
package com.lannevel.union.sdk.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAds;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.mediation.AdLoadCallback;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.request.RewardVideoRequest;

/**
 * The TT adapter: loads each kind of ad from TT for the slot's unit id. A failure goes to the
 * callback or the listener as {@link Adapters#handled} says.
 */
public final class TtAdapter {
    private TtAdapter() {
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        TTAds.loadInteractionAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.interaction(slot, "tt", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadCallback callback,
                            String pre_sdk, boolean timeoutEnabled) {
        TTAds.loadFeedAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.feed(slot, "tt", pre_sdk, listener, callback));
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback,
                            String pre_sdk, long timeoutMillis, boolean timeoutEnabled) {
        // The timeout is 0 when timeoutEnabled is false, otherwise timeoutMillis.
        TTAds.loadSplashAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(), timeoutEnabled ? timeoutMillis : 0,
                Adapters.splash(slot, "tt", pre_sdk, listener, callback));
    }

    /**
     * Slot type 1 loads the express form, any other the native form.
     */
    public static void load(final UnionAdSlot slot, AdLoadCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String pre_sdk, boolean timeoutEnabled) {
        // AdUnionTool stores this only in init, so it is null when init has not run.
        Context context = AdUnionTool.getAdTool().getContext();
        if (slot.getSlotType() == 1) {
            // The express form, chosen only when the slot type is exactly 1.
            TTAds.loadExpressDrawFeedAd(context, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                    new Adapters.DrawAnswer<TTNativeExpressAd>(slot, "tt", pre_sdk, listener, callback) {
                        @Override
                        UnionDrawVideoAd wrap(TTNativeExpressAd ad, AdInfo adInfo) {
                            // Only the interaction type is taken from an express ad; title, icon
                            // and duration stay unset.
                            adInfo.proType = ad.getInteractionType();
                            return new UnionDrawVideoAdImpl(ad, adInfo, slot);
                        }
                    });
        } else {
            // The native form, chosen for every slot type except 1.
            TTAds.loadDrawFeedAd(context, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                    new Adapters.DrawAnswer<TTDrawFeedAd>(slot, "tt", pre_sdk, listener, callback) {
                        @Override
                        UnionDrawVideoAd wrap(TTDrawFeedAd ad, AdInfo adInfo) {
                            adInfo.title = ad.getTitle();
                            // Scaled by 1000 into the milliseconds AdInfo keeps; for example 15.5
                            // becomes 15500.0.
                            adInfo.videoDuration = ad.getVideoDuration() * 1000;
                            adInfo.iconUrl = ad.getIcon().getImageUrl();
                            adInfo.proType = ad.getInteractionType();
                            // TT wrappers get no scene, unlike the GDT and KS draw wrappers.
                            return new UnionDrawVideoAdImpl(ad, adInfo, slot);
                        }
                    });
        }
    }

    public static void load(UnionAdSlot slot, RewardVideoRequest request) {
        // Reward loads take source, listener and callback from the request, with no timeout.
        TTAds.loadRewardVideoAd(slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Adapters.reward(slot, "tt", request.source, request.listener, request.callback));
    }
}
