package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ADX service's settings lookup, not its code: every answer is read from the
 * settings that AdTool.init was given. Network names are bare ("gdt").
 */
public final class AdxManager {
    private final AdSetting.Data data;

    AdxManager(AdSetting setting) {
        data = setting.getData();
    }

    AdSetting.Data.As slot(String id) {
        for (AdSetting.Data.As as : data.getAs()) {
            if (as.getId().equals(id)) {
                return as;
            }
        }
        return null;
    }

    /**
     * The slot's first waterfall entry for the network, of the given ad type unless type is null.
     */
    private AdSetting.Data.As.Wf.So entry(long slotId, String sdk, String type) {
        List<AdSetting.Data.As.Wf.So> waterfall = getWaterfall(slotId);
        if (waterfall != null) {
            for (AdSetting.Data.As.Wf.So so : waterfall) {
                if (so.getId().equals(sdk) && (type == null || type.equals(so.getT()))) {
                    return so;
                }
            }
        }
        return null;
    }

    public String getAdUnitId(long slotId, String sdk) {
        return getAdUnitId(slotId, sdk, null);
    }

    public String getAdUnitId(long slotId, String sdk, String type) {
        AdSetting.Data.As.Wf.So so = entry(slotId, sdk, type);
        return so == null ? null : so.getSi();
    }

    public int getSlotType(long slotId, String sdk) {
        AdSetting.Data.As.Wf.So so = entry(slotId, sdk, null);
        return so == null ? 0 : so.getSt();
    }

    /**
     * A new list of the slot's backup networks, null for an unknown slot.
     */
    public List<String> getBackupSdkList(String adId) {
        AdSetting.Data.As as = slot(adId);
        return as == null ? null : new ArrayList<>(as.getBs());
    }

    public List<String> getNotSupportSdkList() {
        return data.getNs();
    }

    public String getAppId(String sdk) {
        return data.getAp().get(sdk);
    }

    /**
     * A new list of the slot's waterfall entries, null for an unknown slot.
     */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(long slotId) {
        AdSetting.Data.As as = slot(String.valueOf(slotId));
        return as == null ? null : new ArrayList<>(as.getWf().getSo());
    }
}
