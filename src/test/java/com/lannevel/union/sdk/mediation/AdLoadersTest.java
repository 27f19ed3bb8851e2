package com.lannevel.union.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.SdkTest;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import org.junit.Test;

public class AdLoadersTest extends SdkTest {

    @Test
    public void interactionLoaderRoutesWithIdsFromSettingsAndSwitchesOnce() {
        Recorder recorder = new Recorder();
        UnionAdSlot slot = slot(1001);
        InteractionAdLoader loader = new InteractionAdLoader(slot, recorder);
        loader.onSdkEvent("__sdk__ssp", "");
        assertEquals("ssp-app", slot.getAppId());
        assertEquals("ssp-unit", slot.getUnitId());
        idle();
        assertEquals("ssp", ((UnionInteractionAd) recorder.ads.get(0)).getSource());
        assertFalse(loader.isFinished());
    }
}
