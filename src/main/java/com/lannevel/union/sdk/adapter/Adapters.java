package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionAdImpl;
import com.lannevel.union.sdk.mediation.AdLoadCallback;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import adnetwork.StandIn;

/**
 * What every adapter shares: the AdInfo of a loaded ad, the answers that hand ads to the listener,
 * and the error rule.
 */
final class Adapters {
    private Adapters() {
    }

    /**
     * A new AdInfo with fresh ids and what the slot says of the ad; source is the loader's pre_sdk
     * or the request's source.
     */
    static AdInfo adInfo(UnionAdSlot slot, String source) {
        AdInfo adInfo = new AdInfo();
        adInfo.id = UUID.randomUUID().toString();
        adInfo.reportId = UUID.randomUUID().toString();
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        adInfo.source = source;
        return adInfo;
    }

    /**
     * The error rule. While the callback is not finished it hears onAdFailed with the bare network
     * name, and the listener is left alone. After that the listener hears the error unless the
     * callback's handleError says it is handled. Returns true when the listener must not hear it.
     */
    static boolean handled(AdLoadCallback callback, String network, int code, String msg) {
        if (callback == null) {
            return false;
        }
        if (!callback.isFinished()) {
            callback.onAdFailed(network);
            return true;
        }
        return callback.handleError(code, msg);
    }

    static StandIn.Listener<List<StandIn.Ad>> interaction(final UnionAdSlot slot, final String network, final String source,
                                                          final UnionInteractionAd.UnionInteractionAdListener listener,
                                                          final AdLoadCallback callback) {
        return new StandIn.Listener<List<StandIn.Ad>>() {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(new UnionAdImpl(network, adInfo(slot, source)));
            }

            @Override
            public void onError(int code, String msg) {
                if (!handled(callback, network, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        };
    }

    static StandIn.Listener<List<StandIn.Ad>> feed(final UnionAdSlot slot, final String network, final String source,
                                                   final UnionFeedAd.UnionFeedAdListener listener,
                                                   final AdLoadCallback callback) {
        return new StandIn.Listener<List<StandIn.Ad>>() {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (StandIn.Ad ad : ads) {
                    feedAds.add(new UnionAdImpl(network, adInfo(slot, source)));
                }
                listener.onLoad(feedAds);
            }

            @Override
            public void onError(int code, String msg) {
                if (!handled(callback, network, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        };
    }

    static StandIn.Listener<List<StandIn.Ad>> splash(final UnionAdSlot slot, final String network, final String source,
                                                     final UnionSplashAd.UnionSplashAdListener listener,
                                                     final AdLoadCallback callback) {
        return new StandIn.Listener<List<StandIn.Ad>>() {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(new UnionAdImpl(network, adInfo(slot, source)));
            }

            @Override
            public void onError(int code, String msg) {
                if (!handled(callback, network, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        };
    }

    static StandIn.Listener<List<StandIn.Ad>> reward(final UnionAdSlot slot, final String network, final String source,
                                                     final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                                     final AdLoadCallback callback) {
        return new StandIn.Listener<List<StandIn.Ad>>() {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(new UnionAdImpl(network, adInfo(slot, source)));
            }

            @Override
            public void onError(int code, String msg) {
                if (!handled(callback, network, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        };
    }

    /**
     * Hands the draw ads, each wrapped, to the listener.
     */
    abstract static class DrawAnswer<T> implements StandIn.Listener<List<T>> {
        private final UnionAdSlot slot;
        private final String network;
        private final String source;
        private final UnionDrawVideoAd.UnionDrawVideoAdListener listener;
        private final AdLoadCallback callback;

        DrawAnswer(UnionAdSlot slot, String network, String source, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                   AdLoadCallback callback) {
            this.slot = slot;
            this.network = network;
            this.source = source;
            this.listener = listener;
            this.callback = callback;
        }

        /**
         * Fills in what the ad offers and wraps it.
         */
        abstract UnionDrawVideoAd wrap(T ad, AdInfo adInfo);

        @Override
        public void onLoad(List<T> ads) {
            List<UnionDrawVideoAd> drawAds = new ArrayList<>();
            for (T ad : ads) {
                drawAds.add(wrap(ad, adInfo(slot, source)));
            }
            listener.onLoad(drawAds);
        }

        @Override
        public void onError(int code, String msg) {
            if (!handled(callback, network, code, msg)) {
                listener.onError(code, msg);
            }
        }
    }
}
