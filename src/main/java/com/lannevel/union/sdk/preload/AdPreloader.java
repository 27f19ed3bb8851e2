package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.mediation.DrawVideoAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps draw ads loaded ahead for a slot, so the next one is ready when the shown one ends.
 */
public final class AdPreloader {
    private static final AdPreloader instance = new AdPreloader();

    private final Set<Long> loadingSlots = new HashSet<>();
    private final Map<Long, List<UnionDrawVideoAd>> keptAds = new HashMap<>();

    public static AdPreloader getInstance() {
        return instance;
    }

    /**
     * Loads draw ads for the slot, starting at the first network of its waterfall, unless a load
     * for it is running or an ad is kept for it.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        final long slotId = slot.getSlotId();
        if (loadingSlots.contains(slotId) || getKeptAds(slotId).size() > 0) {
            return;
        }
        loadingSlots.add(slotId);
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall(slotId);
        String sdk = waterfall == null || waterfall.isEmpty() ? null : "__sdk__" + waterfall.get(0).getId();
        new DrawVideoAdLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                loadingSlots.remove(slotId);
                getKeptAds(slotId).addAll(ads);
            }

            @Override
            public void onError(int code, String msg) {
                loadingSlots.remove(slotId);
            }
        }).onSdkEvent(sdk, "");
    }

    /**
     * Hands out a kept ad for the slot, once; null when none is kept.
     */
    public UnionDrawVideoAd getDrawAd(long slotId) {
        List<UnionDrawVideoAd> ads = getKeptAds(slotId);
        return ads.isEmpty() ? null : ads.remove(0);
    }

    private List<UnionDrawVideoAd> getKeptAds(long slotId) {
        List<UnionDrawVideoAd> ads = keptAds.get(slotId);
        if (ads == null) {
            ads = new ArrayList<>();
            keptAds.put(slotId, ads);
        }
        return ads;
    }
}
