/*
 * Loads draw-video ads through the gdt, ks or tt adapter, and after a failure moves on to the next
 * network in a fixed cycle. onAdFailed picks the next sdk key from the one that just failed and
 * calls onSdkEvent directly. onSdkEvent writes the unit id (and, for gdt, the app id) into the
 * shared slot, then hands this loader to the adapter as its callback. Failures are counted, and
 * isFinished reports true from the second failure on.
 */
package com.lannevel.union.sdk.mediation;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class DrawVideoAdLoader implements AdLoadCallback {
    private UnionAdSlot adSlot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener drawListener;

    /**
     * Set by onAdFailed once failCount reaches 2; read only through isFinished.
     */
    private boolean exhausted;
    /**
     * 记录当前请求失败的次数，大于1的时候标记为结束
     */
    private int failCount;

    public DrawVideoAdLoader(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener drawListener) {
        this.adSlot = adSlot;
        this.drawListener = drawListener;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSdkEvent(String sdk, String pre_sdk) {
        // With no slot or listener every event is a no-op, including the retries that onAdFailed
        // triggers.
        if (adSlot == null || null == drawListener) {
            return;
        } else {
            if ("__sdk__gdt".equals(sdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
                GdtAdapter.load(adSlot, this, drawListener, pre_sdk, false);
            } else if ("__sdk__ks".equals(sdk)) {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
                KsAdapter.load(adSlot, this, drawListener, pre_sdk, false);
            } else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
                TtAdapter.load(adSlot, this, drawListener, pre_sdk, false);
            }
        }
    }

    @Override
    public void setSdkList(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public void onTimeout(String pre_sdk) {

    }

    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onAdFailed(String pre_sdk) {
        failCount++;
        // Example: the first failure leaves failCount at 1, and the second makes it 2 and sets
        // exhausted. The retry below runs in both cases.
        if (failCount >= 2) {
            exhausted = true;
        }
        // Example: pre_sdk "TT" (case is ignored) gives gdt, and "gdt" gives ks. "ks", null or
        // anything else gives tt, so the order runs tt, gdt, ks, tt.
        String sdk = "__sdk__tt";
        if ("tt".equalsIgnoreCase(pre_sdk)) {
            sdk = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(pre_sdk)) {
            sdk = "__sdk__ks";
        }

        onSdkEvent(sdk, pre_sdk);
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }

    @Override
    public boolean isFinished() {
        return exhausted;
    }
}
