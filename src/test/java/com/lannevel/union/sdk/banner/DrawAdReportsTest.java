/*
 * Checks what a draw ad reports under the AdTool log tag as its underlying ad fires events, and
 * that an ad with no AdInfo reports nothing while still forwarding events to the app. Each test
 * builds UnionDrawVideoAdImpl directly, sets the shared recording listener, then calls the
 * listeners the wrapper registered on the network ad, in order.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class DrawAdReportsTest extends DrawAdTest {

    @Test
    public void showVideoAndDownloadEventsAreReportedWithTheAdsReportId() {
        TTDrawFeedAd tt = ttAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        AdInfo info = info();
        info.downloadInfo = "app.apk";
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info, slot(3001));
        ad.setInteractionListener(listener);
        tt.adInteractionListener.onAdShow(tt);
        tt.adInteractionListener.onAdCreativeClick(null, tt);
        tt.videoAdListener.onVideoAdStartPlay(tt);
        tt.videoAdListener.onVideoAdPaused(tt);
        tt.videoAdListener.onVideoAdComplete(tt);
        tt.videoAdListener.onVideoError(5, 6);
        // Each download callback fires twice, yet the expected list holds one download_active and
        // one download_finished, plus one download entry carrying the file name.
        tt.downloadListener.onDownloadActive(100, 10, "app.apk", "App");
        tt.downloadListener.onDownloadActive(100, 50, "app.apk", "App");
        tt.downloadListener.onDownloadFinished(100, "app.apk", "App");
        tt.downloadListener.onDownloadFinished(100, "app.apk", "App");

        List<String> reports = logs("AdTool");
        // A show yields two reports, show then exposure, before the click. An empty value leaves a
        // trailing space.
        assertEquals(Arrays.asList("r-1 show ", "r-1 exposure ", "r-1 click "), reports.subList(0, 3));
        // Only the prefix is compared because the pause report ends with the time played, which
        // depends on timing.
        assertEquals("r-1 video_pause", reports.get(3).substring(0, 15));
        // The error report carries the two codes passed to onVideoError, 5 and 6, after the tt
        // prefix.
        assertEquals(Arrays.asList("r-1 video_complete ", "r-1 error tt:60009:5:6", "r-1 download_active ",
                "r-1 download_finished ", "r-1 download app.apk"), reports.subList(4, 9));
        assertEquals(9, reports.size());
        // The app hears the render at 0x0 when its listener is set, then show and click with type
        // 0. Video and download events are not forwarded to it.
        assertEquals(Arrays.asList("rendered 0x0", "show 0", "click 0"), heard);
    }

    @Test
    public void anAdWithoutAdInfoForwardsEventsAndReportsNothing() {
        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 1, 1, 0);
        // AdInfo is null, so nothing is reported, while the 1x1 size given to the express ad is
        // what the render reports.
        new UnionDrawVideoAdImpl(express, null, slot(3002)).setInteractionListener(listener);
        express.expressInteractionListener.onAdClicked(null, 1);
        express.videoAdListener.onVideoAdPaused();
        express.videoAdListener.onVideoAdComplete();
        assertEquals(Arrays.asList("rendered 1x1", "click 1"), heard);
        assertTrue(logs("AdTool").isEmpty());
    }

    @Test
    public void anExposurePreloadsTheNextDrawAdOfTheSlotOnce() {
        UnionAdSlot slot = slot(1001);
        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 1, 1, 0);
        new UnionDrawVideoAdImpl(express, info(), slot).setInteractionListener(listener);
        // Two shows before the looper runs and one after it still lead to a single logged request,
        // so the next ad is preloaded only once per ad.
        express.expressInteractionListener.onAdShow(null, 0);
        express.expressInteractionListener.onAdShow(null, 0);
        idle();
        express.expressInteractionListener.onAdShow(null, 0);
        idle();

        assertEquals(1, logs("StandIn").size());
        // The preloaded ad comes back with gdt as source and gdt-unit as title. A second getDrawAd
        // returns null, so each preloaded ad is handed out once.
        UnionDrawVideoAd next = AdPreloader.getInstance().getDrawAd(1001);
        assertEquals("gdt", next.getSource());
        assertEquals("gdt-unit", next.getTitle());
        assertNull(AdPreloader.getInstance().getDrawAd(1001));
    }
}
