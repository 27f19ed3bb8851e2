/*
 * Loads splash ads in two ways. onSdkEvent loads directly through gdt, ks or tt with a null loader
 * callback. onAdFailed walks a waterfall list whose entries carry an sdk id, unit id, position,
 * valid time and cpm. Each step copies the head entry into the slot, removes it, and posts the
 * adapter load to the main thread with this loader as its callback, so a later failure continues
 * the walk. isFinished reports true once the waterfall is empty.
 */
package com.lannevel.union.sdk.mediation;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.NoahAdapter;
import com.lannevel.union.sdk.adapter.SmbAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class SplashAdLoader implements AdLoadCallback {
    UnionAdSlot adSlot;
    UnionSplashAd.UnionSplashAdListener splashListener;
    /**
     * Consumed from the front; entries are removed from the list passed to the constructor.
     */
    private List<AdSetting.Data.As.Wf.So> waterfallList;
    /**
     * Always true as set by the constructor; it is passed to every adapter call.
     */
    boolean timeoutEnabled;
    long timeoutMillis;
    private Handler mainHandler;


    public SplashAdLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionSplashAd.UnionSplashAdListener splashListener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.splashListener = splashListener;
        this.waterfallList = waterfallList;
        this.timeoutEnabled = true;
        this.timeoutMillis = timeoutMillis;

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSdkEvent(String sdk, String pre_sdk) {
        if (adSlot == null || null == splashListener) {
            return;
        } else {
            // Each direct load asks for one ad.
            adSlot.setAdCount(1);
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
                GdtAdapter.load(adSlot, splashListener, null, pre_sdk, timeoutMillis, timeoutEnabled);
            } else if ("__sdk__ks".equals(sdk)) {
                // ks gets no timeoutMillis, only the enabled flag, in both loading paths.
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
                KsAdapter.load(adSlot, splashListener, null, pre_sdk, timeoutEnabled);
            } else {
                // Unknown or null keys load through tt.
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                TtAdapter.load(adSlot, splashListener, null, pre_sdk, timeoutMillis, timeoutEnabled);
            }
        }
    }

    @Override
    public void onTimeout(String pre_sdk) {

    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onAdFailed(final String pre_sdk) {
        if (adSlot == null || null == splashListener) {
            return;
        } else {
            // An empty or null waterfall makes this method do nothing; this loader reports no
            // error.
            if (null != waterfallList && waterfallList.size() != 0) {
                final String sdk = waterfallList.get(0).getId();
                final String unit_id = waterfallList.get(0).getSi();

                adSlot.setAdCount(1);
                // Example: an entry with position 3 gives wf_sort "3". wf_switch becomes "1" on
                // every waterfall step.
                adSlot.setWf_sort("" + waterfallList.get(0).getPos());
                adSlot.setWf_switch("1");
                adSlot.setValid_time(waterfallList.get(0).getVt());
                adSlot.setCpm(waterfallList.get(0).getCpm());

                // The head is removed before posting, so a recursive onAdFailed from the runnable
                // sees the next entry, and an empty list ends the walk.
                waterfallList.remove(0);

                if (null == mainHandler) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Waterfall steps take the unit id from the entry, not from the adx
                        // manager.
                        adSlot.setUnitId(unit_id);
                        // An id not matched below is consumed without a load, and the next entry
                        // is tried.
                        if ("gdt".equals(sdk)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutMillis, timeoutEnabled);
                        } else if ("tt".equals(sdk)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            TtAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutMillis, timeoutEnabled);
                        } else if ("ks".equals(sdk)) {
                            // For ks and noah the app id key is the entry id itself, which equals
                            // the literal matched.
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId(sdk));
                            KsAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutEnabled);
                        } else if ("noah".equals(sdk)) {
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId(sdk));
                            NoahAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutMillis, timeoutEnabled);
                        } else if("ssp".equals(sdk)){
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutMillis, timeoutEnabled);
                        }else if("smb".equals(sdk)){
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                            SmbAdapter.load(adSlot, splashListener, SplashAdLoader.this, pre_sdk, timeoutMillis, timeoutEnabled);
                        } else {
                            // The retry is posted again, so a run of unknown ids uses up one entry
                            // per main-looper turn and then stops quietly.
                            onAdFailed(pre_sdk);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setSdkList(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isFinished() {
        // A missing slot or listener counts as finished, whatever is left in the waterfall.
        if (adSlot == null || null == splashListener) {
            return true;
        } else {
            return null == waterfallList || waterfallList.size() == 0;
        }
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }
}
