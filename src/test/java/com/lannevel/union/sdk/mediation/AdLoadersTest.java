/*
 * Exercises the interaction, feed, splash and draw-video loaders against settings that SdkTest's
 * slot() selects by number; for 1003 every load ends in the 40004 "no unit id" error. Each test
 * drives a loader by hand with onSdkEvent or onAdFailed. It then checks the slot's ids, the ads
 * and errors a listener recorded, and the request lines logged under the StandIn tag as "network
 * kind unit= app= count=". Network answers are posted to the main looper, so deliveries are
 * checked only after idle().
 */
package com.lannevel.union.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.SdkTest;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdLoadersTest extends SdkTest {

    /**
     * Collects each ad's getSource(). Anything that is not a UnionDrawVideoAd is cast to
     * UnionInteractionAd, so the list may hold only those two kinds or the cast throws.
     */
    private static List<String> sources(List<?> ads) {
        List<String> sources = new ArrayList<>();
        for (Object ad : ads) {
            sources.add(ad instanceof UnionDrawVideoAd ? ((UnionDrawVideoAd) ad).getSource()
                    : ((UnionInteractionAd) ad).getSource());
        }
        return sources;
    }

    @Test
    public void interactionLoaderRoutesWithIdsFromSettingsAndSwitchesOnce() {
        Recorder recorder = new Recorder();
        UnionAdSlot slot = slot(1001);
        InteractionAdLoader loader = new InteractionAdLoader(slot, recorder);
        // An "__sdk__"-prefixed name picks the network by itself (the second argument is empty),
        // and the slot takes that network's app and unit ids at once, before any answer.
        loader.onSdkEvent("__sdk__ssp", "");
        assertEquals("ssp-app", slot.getAppId());
        assertEquals("ssp-unit", slot.getUnitId());
        assertFalse(loader.isFinished());

        // Failure names are matched without regard to case: "TT" moves the slot to gdt's ids, and
        // from this switch on the loader reports finished.
        loader.onAdFailed("TT");
        assertTrue(loader.isFinished());
        assertEquals("gdt-app", slot.getAppId());
        assertEquals("gdt-unit", slot.getUnitId());

        loader.onAdFailed("gdt");
        assertEquals("tt-app", slot.getAppId());
        assertEquals("tt-draw", slot.getUnitId());

        // With a name lacking the "__sdk__" prefix, the network comes from the second argument;
        // loading tt here leaves slot type 2 on the slot.
        loader.onSdkEvent("other", "tt");
        assertEquals(2, slot.getSlotType());
        idle();
        // One ad per load, in call order: the ssp and gdt loads plus the two tt loads.
        assertEquals(Arrays.asList("ssp", "gdt", "tt", "tt"), sources(recorder.ads));
        assertEquals("tt", ((UnionInteractionAd) recorder.ads.get(3)).getAdInfo().source);
    }

    @Test
    public void interactionLoaderHandsNoCallbackSoAFailureReachesTheListener() {
        Recorder recorder = new Recorder();
        new InteractionAdLoader(slot(1003), recorder).onSdkEvent("__sdk__gdt", "");
        idle();
        assertEquals(Arrays.asList("40004:no unit id"), recorder.errors);
        assertTrue(recorder.ads.isEmpty());
    }

    @Test
    public void feedLoaderLoadsGdtExpressForSlotTypeOneElseNativeThenSspAndTt() {
        Recorder recorder = new Recorder();
        UnionAdSlot slot = slot(1001);
        // Three ads are asked for, yet every feed request below logs count=1.
        slot.setAdCount(3);
        FeedAdLoader loader = new FeedAdLoader(slot, recorder);
        // Slot type 1 makes the gdt load an express feed and type 2 a native feed, as the first
        // two logged requests show.
        slot.setSlotType(1);
        loader.onSdkEvent("__sdk__gdt", "");
        slot.setSlotType(2);
        loader.onSdkEvent("__sdk__gdt", "");
        loader.onSdkEvent("__sdk__ssp", "");
        assertFalse(loader.isFinished());
        // A failure reported while on ssp moves to tt's draw unit and marks the loader finished.
        loader.onAdFailed("ssp");
        assertTrue(loader.isFinished());
        idle();

        List<String> requests = logs("StandIn");
        assertEquals("gdt express feed unit=gdt-unit app=gdt-app count=1", requests.get(0));
        assertEquals("gdt native feed unit=gdt-unit app=gdt-app count=1", requests.get(1));
        assertTrue(requests.get(2).startsWith("ssp feed unit=ssp-unit"));
        assertTrue(requests.get(3).startsWith("tt feed unit=tt-draw"));
        // Four requests and four ads, one ad per request despite the count of 3.
        assertEquals(4, recorder.ads.size());
        assertEquals("tt", ((UnionFeedAd) recorder.ads.get(3)).getSource());
    }

    @Test
    public void feedLoaderSwitchesToGdtOnlyAfterTt() {
        Recorder recorder = new Recorder();
        UnionAdSlot slot = slot(1001);
        FeedAdLoader loader = new FeedAdLoader(slot, recorder);
        // "Tt" counts as tt and switches to gdt. A null failure name does not throw and moves the
        // slot back to tt-draw.
        loader.onAdFailed("Tt");
        assertEquals("gdt-unit", slot.getUnitId());
        loader.onAdFailed(null);
        assertEquals("tt-draw", slot.getUnitId());
    }

    @Test
    public void splashWaterfallTagsTheSlotWithEachEntryAndMovesOnWhenANetworkFails() {
        Recorder recorder = new Recorder();
        UnionAdSlot slot = slot(1002);
        // The list is modified in place below, so it must be mutable.
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall(1002);
        // An entry of a network that splash does not load is passed over.
        waterfall.add(1, new Gson().fromJson("{\"id\":\"op\",\"si\":\"op-unit\"}", AdSetting.Data.As.Wf.So.class));
        SplashAdLoader loader = new SplashAdLoader(slot, waterfall, recorder, 3000);
        // A failure with an empty name starts the waterfall. The slot is tagged wf_sort "1" at
        // once, while no ad has arrived yet.
        loader.onAdFailed("");
        assertEquals("1", slot.getWf_sort());
        assertTrue(recorder.ads.isEmpty());
        idle();

        // Once the answers run, the slot holds the fields of the entry that loaded (wf_sort 3,
        // switch 1, valid time 1000, cpm 2, ks ids). The delivered ad's info copies the sort, cpm
        // and valid time, and names gdt rather than ks as its source.
        assertEquals("3", slot.getWf_sort());
        assertEquals("1", slot.getWf_switch());
        assertEquals(1000, slot.getValid_time());
        assertEquals("2", slot.getCpm());
        assertEquals("ks-only", slot.getUnitId());
        assertEquals("ks-app", slot.getAppId());
        assertTrue(loader.isFinished());
        assertTrue(recorder.errors.isEmpty());
        UnionSplashAd ad = (UnionSplashAd) recorder.ads.get(0);
        assertEquals("ks", ad.getSource());
        assertEquals("gdt", ad.getAdInfo().source);
        assertEquals("3", ad.getAdInfo().wfSort);
        assertEquals("2", ad.getAdInfo().cpm);
        assertEquals(1000, ad.getAdInfo().validTime);
    }

    @Test
    public void splashWaterfallEndsInTheListenersErrorWhenEmpty() {
        Recorder recorder = new Recorder();
        new SplashAdLoader(slot(1003), AdTool.getAdTool().getAdxManager().getWaterfall(1003), recorder, 3000)
                .onAdFailed("");
        idle();
        // The listener receives exactly one error.
        assertEquals(Arrays.asList("40004:no unit id"), recorder.errors);
    }

    /**
     * Stores draw ads and errors as "code:msg", the same form the other tests compare Recorder's
     * errors in.
     */
    private static class DrawRecorder implements UnionDrawVideoAd.UnionDrawVideoAdListener {
        final List<UnionDrawVideoAd> ads = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onLoad(List<UnionDrawVideoAd> drawAds) {
            ads.addAll(drawAds);
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code + ":" + msg);
        }
    }

    @Test
    public void drawLoaderRotatesTtGdtKsAndDeliversDrawAds() {
        DrawRecorder recorder = new DrawRecorder();
        UnionAdSlot slot = slot(1002);
        slot.setScene(1);
        DrawVideoAdLoader loader = new DrawVideoAdLoader(slot, recorder);
        // Starting at tt, the loader asks tt with an empty unit and gdt with a null unit; both
        // fail, so ks delivers the single ad.
        loader.onSdkEvent("__sdk__tt", "");
        idle();

        assertTrue(loader.isFinished());
        assertTrue(recorder.errors.isEmpty());
        assertEquals(1, recorder.ads.size());
        assertEquals("ks", recorder.ads.get(0).getSource());
        // getSource() gives the network that delivered, while source() gives gdt.
        assertEquals("gdt", recorder.ads.get(0).source());
        List<String> requests = logs("StandIn");
        assertTrue(requests.get(0).startsWith("tt draw unit= "));
        assertTrue(requests.get(1).startsWith("gdt draw unit=null app=gdt-app"));
        assertTrue(requests.get(2).startsWith("ks draw unit=ks-only"));
    }

    @Test
    public void drawLoaderIsFinishedFromTheSecondFailureAndTheNextFailureReachesTheListener() {
        DrawRecorder recorder = new DrawRecorder();
        DrawVideoAdLoader loader = new DrawVideoAdLoader(slot(1003), recorder);
        // A first failure leaves the loader running; only the second marks it finished.
        loader.onAdFailed("GDT");
        assertFalse(loader.isFinished());
        loader.onAdFailed("ks");
        assertTrue(loader.isFinished());
        idle();
        // ks and tt were asked after the loader had finished, so both failures reach the listener.
        assertEquals(Arrays.asList("40004:no unit id", "40004:no unit id"), recorder.errors);
        // Exactly two loads are made, one per reported failure, and their own failures start no
        // further loads.
        assertEquals(2, logs("StandIn").size());
    }
}
