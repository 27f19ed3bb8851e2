/*
 * Drives RewardVideoAdLoader through a queue of sdk names: setSdkList hands it the names plus an
 * optional ready ad, and onTimeout or onAdFailed take the next entry and load it. The loader is
 * the request's callback, while the request's listener is the shared recorder, so network answers
 * pass through the loader before results reach the recorder. Answers are posted to the main looper
 * and checked only after idle().
 */
package com.lannevel.union.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.SdkTest;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.UnionAdImpl;
import com.lannevel.union.sdk.request.RewardVideoRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RewardVideoAdLoaderTest extends SdkTest {
    /**
     * One recorder per test instance, so when a test builds a second loader its ads follow the
     * first loader's in the same list.
     */
    private final Recorder recorder = new Recorder();

    /**
     * The callback can be set only after construction, since the loader is built from the request.
     */
    private RewardVideoAdLoader loader(UnionAdSlot slot, String adId) {
        RewardVideoRequest request = new RewardVideoRequest();
        request.listener = recorder;
        RewardVideoAdLoader loader = new RewardVideoAdLoader(slot, request, adId);
        request.callback = loader;
        return loader;
    }

    private UnionRewardVideoAd ad(int index) {
        return (UnionRewardVideoAd) recorder.ads.get(index);
    }

    @Test
    public void rewardChainStartsFromTheBackupListAndLoadsTheRewardUnit() {
        UnionAdSlot slot = slot(1001);
        // Five ads are asked for, yet the reward request logs count=1.
        slot.setAdCount(5);
        RewardVideoAdLoader loader = loader(slot, "1001");
        // For adId 1001, an empty-named timeout starts the chain at gdt, sets slot type 1 and
        // leaves the ad info source empty.
        loader.onTimeout("");
        assertTrue(recorder.ads.isEmpty());
        idle();

        assertEquals("gdt", ad(0).getSource());
        assertEquals("", ad(0).getAdInfo().source);
        assertEquals(1, slot.getSlotType());
        assertEquals("gdt reward unit=gdt-unit app=gdt-app count=1", logs("StandIn").get(0));
        // A single delivered ad does not finish the loader.
        assertFalse(loader.isFinished());
    }

    @Test
    public void setSdkListDropsUnsupportedSdksAndAFailureSkipsTheSdkThatFailed() {
        UnionAdSlot slot = slot(1001);
        RewardVideoAdLoader loader = loader(slot, "unknown");
        // An adId that matches no settings gives a loader that is already finished before any list
        // is set.
        assertTrue(loader.isFinished());
        // "__sdk__op" is dropped. After a gdt failure the failed gdt is skipped, so tt loads its
        // reward unit with a null app id, and its ad records gdt as the info source.
        loader.setSdkList(new ArrayList<>(Arrays.asList("__sdk__op", "__sdk__gdt", "__sdk__tt")), null);
        loader.onAdFailed("gdt");
        idle();

        assertEquals("tt", ad(0).getSource());
        assertEquals("gdt", ad(0).getAdInfo().source);
        assertEquals("tt reward unit=tt-unit app=null count=1", logs("StandIn").get(0));
        assertTrue(loader.isFinished());
    }

    @Test
    public void aFailedSdkIsLoadedAgainWhenItIsTheLastEntry() {
        RewardVideoAdLoader loader = loader(slot(1001), "unknown");
        // With tt the only entry, a tt failure loads tt again rather than ending in an error.
        loader.setSdkList(new ArrayList<>(Collections.singletonList("__sdk__tt")), null);
        loader.onAdFailed("tt");
        idle();
        assertEquals("tt", ad(0).getSource());
    }

    @Test
    public void priorityAdIsTheGivenAdOrOneLoadedThroughAdx() {
        RewardVideoAdLoader loader = loader(slot(1001), "unknown");
        UnionRewardVideoAd given = new UnionAdImpl("gdt", null);
        // A given ad under "priority_ad" is delivered as the very same object, with no network
        // request logged.
        loader.setSdkList(new ArrayList<>(Collections.singletonList("priority_ad")), given);
        loader.onTimeout("");
        idle();
        assertSame(given, ad(0));

        loader = loader(slot(1001), "unknown");
        // The name is matched without regard to case. With no given ad, the load goes through adx
        // with unit 1001, matching slot(1001) rather than the "unknown" adId.
        loader.setSdkList(new ArrayList<>(Collections.singletonList("PRIORITY_AD")), null);
        loader.onTimeout("");
        idle();
        assertEquals("adx", ad(1).getSource());
        assertEquals("adx", ad(1).getAdInfo().source);
        // Index 0 is the adx request, since the given-ad case logged nothing.
        assertEquals("adx reward unit=1001 app=null count=1", logs("StandIn").get(0));

        loader.onAdLoaded(given);
        assertSame(given, ad(2));
    }

    @Test
    public void theLastErrorReachesTheListenerOnceTheQueueIsEmpty() {
        RewardVideoAdLoader loader = loader(slot(1003), "1003");
        loader.setSdkList(new ArrayList<>(Arrays.asList("__sdk__gdt", "__sdk__ssp")), null);
        // While entries remain queued, handleError returns false and tells the listener nothing.
        assertFalse(loader.handleError(1, "early"));
        assertTrue(recorder.errors.isEmpty());

        // gdt and ssp both fail for 1003. Only the error after the queue empties reaches the
        // listener, and it does so once.
        loader.onTimeout("");
        idle();
        assertEquals(Collections.singletonList("40004:no unit id"), recorder.errors);
        assertTrue(logs("StandIn").get(1).startsWith("ssp reward unit=null"));
    }
}
