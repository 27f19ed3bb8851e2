/*
 * Loads a single interaction ad through gdt, ssp or tt, setting the app id and unit id on the
 * shared slot for each network. A key matching none of them still loads through tt, but takes its
 * slot type from the adx manager and sets no app id. On failure, onAdFailed picks gdt after tt and
 * tt after anything else, then re-enters onSdkEvent. The adapters get null instead of this loader,
 * so only the interaction listener hears their results.
 */
package com.lannevel.union.sdk.mediation;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class InteractionAdLoader implements AdLoadCallback {
    private UnionAdSlot adSlot;
    private UnionInteractionAd.UnionInteractionAdListener interactionListener;

    /**
     * Set on the first failure and returned by isFinished; nothing clears it.
     */
    private boolean switched;

    public InteractionAdLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener interactionListener) {
        this.adSlot = adSlot;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSdkEvent(String sdk, String pre_sdk) {
        if (adSlot == null || null == interactionListener) {
            return;
        } else {
            // One ad per request, set before every branch.
            adSlot.setAdCount(1);
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));

                GdtAdapter.load(adSlot, interactionListener, null, pre_sdk, false);
            }else if("__sdk__ssp".equals(sdk)){
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));

                SspAdapter.load(adSlot, interactionListener, null, pre_sdk, false);
            }else if("__sdk__tt".equals(sdk)){
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                TtAdapter.load(adSlot, interactionListener, null, pre_sdk, false);
            } else {
                // Example: a key such as "__sdk__ks" lands here, so the slot keeps whatever app id
                // an earlier load left on it.
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt"));
                TtAdapter.load(adSlot, interactionListener, null, pre_sdk, false);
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
        // ssp is never chosen by a failure. Only the initial onSdkEvent call can route to it.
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
