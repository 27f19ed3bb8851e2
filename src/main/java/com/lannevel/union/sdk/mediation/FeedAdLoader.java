/*
 * Loads a single feed ad through the gdt, ssp or tt adapter, picked by sdk key. After a failure it
 * retries once by choosing the next key from the failed one. Unlike the other loaders here, the
 * adapters get no callback to this loader; they report only to the feed listener. The switched
 * flag, exposed by isFinished, records that a failure-driven retry has happened.
 */
package com.lannevel.union.sdk.mediation;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class FeedAdLoader implements AdLoadCallback {
    private UnionAdSlot adSlot;
    private UnionFeedAd.UnionFeedAdListener feedListener;

    /**
     * Becomes true on the first onAdFailed and is never reset.
     */
    private boolean switched;

    public FeedAdLoader(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener feedListener) {
        this.adSlot = adSlot;
        this.feedListener = feedListener;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSdkEvent(String sdk, String pre_sdk) {
        if (adSlot == null || null == feedListener) {
            return;
        } else {
            // The count is forced to 1 on every load, whichever network is chosen.
            adSlot.setAdCount(1);
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));

                // Slot type 1 uses GdtAdapter.load and any other type uses loadDefault. Both gdt
                // calls pass an empty string where the other branches pass pre_sdk.
                if (adSlot.getSlotType() == 1) {
                    GdtAdapter.load(adSlot, feedListener, null, "", false);
                } else {
                    GdtAdapter.loadDefault(adSlot, feedListener, null, "", false);
                }
            } else if("__sdk__ssp".equals(sdk)){
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
                SspAdapter.load(adSlot, feedListener, null, pre_sdk, false);
            }else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                TtAdapter.load(adSlot, feedListener, null, pre_sdk, false);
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
    public void onAdFailed(String pre_sdk) {
        switched = true;
        // A failure never selects ssp. "tt" (case ignored) leads to gdt, and gdt, ssp or null lead
        // to tt.
        String sdk = "tt".equalsIgnoreCase(pre_sdk) ? "__sdk__gdt" : "__sdk__tt";
        onSdkEvent(sdk, pre_sdk);
    }

    @Override
    public void setSdkList(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isFinished() {
        return switched;
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }
}
