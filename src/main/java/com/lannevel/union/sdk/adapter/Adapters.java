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
 * What every adapter shares: the AdInfo of a loaded ad, the error rule, and the answers that hand
 * ads to the listener.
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

    /**
     * A stand-in's answer to one load: the ads go to the listener; an error goes where the error
     * rule says.
     */
    abstract static class Answer<T> implements StandIn.Listener<List<T>> {
        final UnionAdSlot slot;
        final String network;
        final String source;
        private final AdLoadCallback callback;

        Answer(UnionAdSlot slot, String network, String source, AdLoadCallback callback) {
            this.slot = slot;
            this.network = network;
            this.source = source;
            this.callback = callback;
        }

        /**
         * A wrapped plain ad of this network.
         */
        UnionAdImpl ad() {
            return new UnionAdImpl(network, adInfo(slot, source));
        }

        abstract void tellListener(int code, String msg);

        @Override
        public void onError(int code, String msg) {
            if (!handled(callback, network, code, msg)) {
                tellListener(code, msg);
            }
        }
    }

    static Answer<StandIn.Ad> interaction(UnionAdSlot slot, String network, String source,
                                          final UnionInteractionAd.UnionInteractionAdListener listener,
                                          AdLoadCallback callback) {
        return new Answer<StandIn.Ad>(slot, network, source, callback) {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(ad());
            }

            @Override
            void tellListener(int code, String msg) {
                listener.onError(code, msg);
            }
        };
    }

    static Answer<StandIn.Ad> feed(UnionAdSlot slot, String network, String source,
                                   final UnionFeedAd.UnionFeedAdListener listener, AdLoadCallback callback) {
        return new Answer<StandIn.Ad>(slot, network, source, callback) {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (StandIn.Ad ad : ads) {
                    feedAds.add(ad());
                }
                listener.onLoad(feedAds);
            }

            @Override
            void tellListener(int code, String msg) {
                listener.onError(code, msg);
            }
        };
    }

    static Answer<StandIn.Ad> splash(UnionAdSlot slot, String network, String source,
                                     final UnionSplashAd.UnionSplashAdListener listener, AdLoadCallback callback) {
        return new Answer<StandIn.Ad>(slot, network, source, callback) {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(ad());
            }

            @Override
            void tellListener(int code, String msg) {
                listener.onError(code, msg);
            }
        };
    }

    static Answer<StandIn.Ad> reward(UnionAdSlot slot, String network, String source,
                                     final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                     AdLoadCallback callback) {
        return new Answer<StandIn.Ad>(slot, network, source, callback) {
            @Override
            public void onLoad(List<StandIn.Ad> ads) {
                listener.onLoad(ad());
            }

            @Override
            void tellListener(int code, String msg) {
                listener.onError(code, msg);
            }
        };
    }

    /**
     * Hands the draw ads, each wrapped, to the listener.
     */
    abstract static class DrawAnswer<T> extends Answer<T> {
        private final UnionDrawVideoAd.UnionDrawVideoAdListener listener;

        DrawAnswer(UnionAdSlot slot, String network, String source, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                   AdLoadCallback callback) {
            super(slot, network, source, callback);
            this.listener = listener;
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
        void tellListener(int code, String msg) {
            listener.onError(code, msg);
        }
    }
}
