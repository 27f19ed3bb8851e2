/*
 * Runs reward-video fallback from a queue of sdk keys. The constructor seeds the queue from the
 * backup list for adId. setSdkList can replace the queue's contents, drop unsupported keys and
 * store a preloaded priority ad. onTimeout and onAdFailed each take the head key (onAdFailed may
 * skip one) and pass it to loadSdk, which posts the adapter call to the main thread. handleError
 * and isFinished both read the queue: errors reach the listener only when it is empty, and an
 * empty queue counts as finished. onSdkEvent is empty, so loads start only from the timeout and
 * failure paths.
 */
package com.lannevel.union.sdk.mediation;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdxAdapter;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.OpAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;
import com.lannevel.union.sdk.request.RewardVideoRequest;

import java.util.List;

public final class RewardVideoAdLoader implements AdLoadCallback {
    UnionAdSlot adSlot;
    RewardVideoRequest loadCallback;
    /**
     * Consumed from the front and changed in place; it may be the caller's own list after
     * setSdkList.
     */
    private List<String> sdkQueue;

    /**
     * Served directly when the queue reaches "priority_ad"; null means that key loads through
     * AdxAdapter.
     */
    UnionRewardVideoAd rewardVideoAd;
    /**
     * Incremented once per dequeued load; the code shown never reads it.
     */
    private int requestCount = 0;
    private Handler mainHandler;

    public RewardVideoAdLoader(UnionAdSlot adSlot, RewardVideoRequest loadCallback, String adId) {
        this.loadCallback = loadCallback;
        this.adSlot = adSlot;
        // This may be null. Every reader of sdkQueue checks for null before using it.
        sdkQueue = AdTool.getAdTool().getAdxManager().getBackupSdkList(adId);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPrepare() {

    }
    
    /**
     * Takes the network key and the name of the network that just failed, and writes the latter
     * into the request as its source.
     */
    private void loadSdk(final String sdk, final String pre_sdk) {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }


        // These request fields are set right away, before the posted load runs, so the request
        // shows the new source even while the load is still queued.
        loadCallback.source = pre_sdk;
        loadCallback.loading = false;
        // Posting delays the adapter call to a later main-looper turn, even when called on the
        // main thread, so slot setup and load happen together there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__tt".equals(sdk)) {
                    // Reward loads ask for unit ids with the extra "rw" argument. Each branch
                    // overwrites the slot's unit id before loading.
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt", "rw"));
                    TtAdapter.load(adSlot, loadCallback);
                } else if ("__sdk__gdt".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt", "rw"));
                    adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "gdt"));
                    GdtAdapter.load(adSlot, loadCallback);
                } else if ("__sdk__ks".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks", "rw"));
                    KsAdapter.load(adSlot, loadCallback);
                } else if ("__sdk__op".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "op", "rw"));
                    OpAdapter.load(adSlot, loadCallback);
                } else if ("__sdk__ssp".equals(sdk)) {
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp", "rw"));
                    SspAdapter.load(adSlot, loadCallback);
                } else if ("priority_ad".equalsIgnoreCase(sdk)) {
                    if (null != rewardVideoAd) {
                        loadCallback.listener.onLoad(rewardVideoAd);
                    } else {
                        AdxAdapter.load(adSlot, "adx", loadCallback.listener, RewardVideoAdLoader.this, false);
                    }
                } else {
                    // unknown sdk falls back to tt
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt", "rw"));
                    TtAdapter.load(adSlot, loadCallback);
                }
            }
        });
    }

    @Override
    public void onSdkEvent(String sdk, String pre_sdk) {

    }

    @Override
    public void onTimeout(String pre_sdk) {
        // loadCallback itself is dereferenced here, so it must not be null.
        if (adSlot == null || null == loadCallback.listener) {
            return;
        } else {
            // Unlike onAdFailed, a timeout takes the head key with no skip check, so it may retry
            // the network that just timed out.
            if (null != sdkQueue && sdkQueue.size() != 0) {
                String sdk = sdkQueue.get(0);
                sdkQueue.remove(0);
                requestCount++;
                adSlot.setAdCount(1);
                loadSdk(sdk, pre_sdk);
            }
        }
    }

    @Override
    public void onAdLoaded(Object o) {
        // The cast throws ClassCastException if an adapter reports anything other than a
        // UnionRewardVideoAd.
        if (loadCallback != null && loadCallback.listener != null) {
            loadCallback.listener.onLoad((UnionRewardVideoAd) o);
        }
    }

    @Override
    public void onAdFailed(String pre_sdk) {
        if (adSlot == null || null == loadCallback.listener) {
            return;
        } else {
            if (null != sdkQueue && sdkQueue.size() != 0) {
                String sdk = sdkQueue.get(0);
                sdkQueue.remove(0);

                // skip the sdk that has just failed
                if (("__sdk__gdt".equalsIgnoreCase(sdk) && "gdt".equals(pre_sdk) && sdkQueue.size() > 0)
                        || ("__sdk__tt".equalsIgnoreCase(sdk) && "tt".equals(pre_sdk) && sdkQueue.size() > 0)) {
                    sdk = sdkQueue.get(0);
                    sdkQueue.remove(0);
                }

                requestCount++;
                adSlot.setAdCount(1);
                loadSdk(sdk, pre_sdk);
            }
        }
    }

    @Override
    public void setSdkList(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {
        // A null queue adopts the caller's list object itself; otherwise the caller's keys are
        // copied into the existing list.
        if (sdkQueue == null) {
            sdkQueue = sdkList;
        } else {
            sdkQueue.clear();
            sdkQueue.addAll(sdkList);
        }
        // Keys the adx manager marks as unsupported are removed, so they can never be dequeued.
        List<String> ns_sdkList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (ns_sdkList != null && ns_sdkList.size() > 0) {
            if (null != sdkQueue && sdkQueue.size() > 0) {
                sdkQueue.removeAll(ns_sdkList);
            }
        }
        // Stored even when null, which clears an earlier priority ad.
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isFinished() {
        if (adSlot == null || null == loadCallback.listener) {
            return true;
        } else {
            // Finished means no keys are left to try, or nobody is listening.
            return null == sdkQueue || sdkQueue.size() == 0;
        }
    }

    @Override
    public boolean handleError(int code, String msg) {
        // While keys remain, this returns false so loading continues. Once the queue is empty, or
        // the slot or listener is missing, the error goes to onError and true is returned.
        if (adSlot != null && null != loadCallback.listener) {
            if (null != sdkQueue && sdkQueue.size() != 0) {
                return false;
            }
        }
        if (loadCallback.listener != null) {
            loadCallback.listener.onError(code, msg);
        }
        return true;
    }
}
