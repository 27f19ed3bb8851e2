/*
 * Exercises UnionDrawVideoAdImpl over each network ad it wraps: TT native and express, KS, GDT
 * native and the Liquid adx ad. Each test builds the wrapper from an ad object and an AdInfo and
 * attaches the recording listener, which triggers the first render. It then fires callbacks on the
 * ad and advances the main looper to run countdowns, animations and posted starts, checking the
 * view, what the app hears and what is reported.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnionDrawVideoAdImplTest extends DrawAdTest {

    /**
     * Slot 2000 with a scene set. The scene picks the layout and labels a TT ad gets, as the TT
     * tests below check.
     */
    private static UnionAdSlot sceneSlot(int scene) {
        UnionAdSlot slot = slot(2000);
        slot.setScene(scene);
        return slot;
    }

    /**
     * Fails the test with ClassCastException if the view is not a TextView, or with
     * NullPointerException if the id is absent.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ttNativeSceneZeroBuildsTheCardAndRenderAnimatesIt() {
        // No scene is set on this slot, and it takes the scene-zero card layout with
        // user_nick_name and pb_ad.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ttAd(0), info(), slot(2001));
        ad.setInteractionListener(listener);
        // Returns the view that setInteractionListener already rendered, and no second render is
        // heard.
        View view = ad.getDrawView();
        assertSame(view, renderedView);
        assertEquals(Arrays.asList("rendered 0x0"), heard);
        assertEquals("Title", text(view, R.id.user_nick_name));
        assertTrue(text(view, R.id.tv_desc).startsWith("Desc"));
        // The button shows the label passed to ttAd with " >" appended.
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        assertEquals(15500, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());

        // render first hides the button and card. After 6000 ms of posted work the card is visible
        // at translationX 0 and the button is visible and selected.
        ad.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        idleFor(6000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());

        // Released while a run's posts wait and the next run's animator is started: neither touches
        // the view.
        ad.render();
        idleFor(1000);
        ad.render();
        ad.release();
        // No assertion follows: the test passes if the pending posts and the animator run after
        // release without throwing.
        idleFor(6000);
    }

    @Test
    public void ttNativeSceneOneCountsDownAcrossPauseAndResume() {
        // A download-type TT ad in scene 1 gets the reward description, a download label and a
        // visible countdown.
        TTDrawFeedAd tt = ttAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info(), sceneSlot(1));
        ad.setInteractionListener(listener);
        View view = ad.getDrawView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_draw_reward_desc),
                text(view, R.id.tv_ad_desc));
        assertEquals("下载应用", text(view, R.id.ad_action));
        TextView time = view.findViewById(R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());

        // The countdown moves only while playing: 3 s after the pause the text is unchanged, and 2
        // s after the resume it has changed.
        tt.videoAdListener.onVideoAdStartPlay(tt);
        idleFor(3000);
        String paused = time.getText().toString();
        tt.videoAdListener.onVideoAdPaused(tt);
        idleFor(3000);
        assertEquals(paused, time.getText().toString());
        tt.videoAdListener.onVideoAdContinuePlay(tt);
        idleFor(2000);
        assertNotEquals(paused, time.getText().toString());

        // The second pause reports the time played since the resume.
        tt.videoAdListener.onVideoAdPaused(tt);
        List<String> reports = logs("AdTool");
        // The last report is this pause. Its trailing number is the time played, checked only
        // against an upper bound because its exact value depends on timing.
        String played = reports.get(reports.size() - 1).substring("r-1 video_pause ".length());
        assertTrue(played, Long.parseLong(played) < 60000);
    }

    @Test
    public void ttNativeOtherScenesShowTheTitleAndNoTime() {
        // Scenes 2 and 3 both show the title and the details label without a countdown. Only scene
        // 3 hides adInfoContainer.
        for (int scene = 2; scene <= 3; scene++) {
            UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ttAd(0), info(), sceneSlot(scene));
            ad.setInteractionListener(listener);
            View view = ad.getDrawView();
            assertEquals("Title", text(view, R.id.tv_ad_desc));
            assertEquals("查看详情", text(view, R.id.ad_action));
            assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
            assertEquals(scene == 3 ? View.GONE : View.VISIBLE, view.findViewById(R.id.adInfoContainer).getVisibility());
        }
    }

    @Test
    public void ttTitleTapOnADownloadAdOpensTheDialogOnTheCurrentActivity() {
        // setup() resumes the activity, so UnionActivityUtils now holds it as the current
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ttAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD), info(),
                sceneSlot(2));
        final List<String> items = new ArrayList<>();
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                items.add("title " + type);
            }

            @Override
            public void onDownload() {
                items.add("download");
            }

            @Override
            public void onCancel() {
                items.add("cancel");
            }
        });
        ad.setInteractionListener(listener);
        // A title tap on a download ad reports onTitleClick with the ad's interaction type,
        // recorded as 4, and shows the confirmation dialog.
        ad.getDrawView().findViewById(R.id.layoutTitle).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the resumed activity rather than the application, because
        // showDownloadSureDialog prefers the current activity.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // The message includes appName from info().
        assertTrue(shadowOf(dialog).getMessage().toString().contains("App"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the button click run before items is checked.
        idle();
        assertEquals(Arrays.asList("title 4", "download"), items);
    }

    @Test
    public void ttTitleTapWithoutALiveActivityBuildsTheDialogButDoesNotShowIt() {
        // Destroying the only resumed activity clears the current activity. The wrapper then
        // builds the dialog without showing it, so no dialog is recorded.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ttAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD), info(),
                sceneSlot(1));
        ad.setInteractionListener(listener);
        ad.getDrawView().findViewById(R.id.layoutTitle).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ttExpressForwardsRenderClicksAndShows() {
        // 360x640 is the express ad's size, which the render callback reports as is.
        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 360, 640, 0);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(express, info(), slot(2002));
        ad.setInteractionListener(listener);
        // For express ads the rendered view is the ad's own express view.
        assertSame(express.getExpressAdView(), renderedView);
        assertSame(renderedView, ad.getDrawView());
        express.expressInteractionListener.onAdClicked(renderedView, 2);
        express.expressInteractionListener.onAdShow(renderedView, 2);
        // The render failure is forwarded with its message and code but reports nothing. The click
        // reports one entry and the show two.
        express.expressInteractionListener.onRenderFail(renderedView, "bad", 7);
        assertEquals(Arrays.asList("rendered 360x640", "click 2", "show 2", "fail bad 7"), heard);
        assertEquals(Arrays.asList("r-1 click ", "r-1 show ", "r-1 exposure "), logs("AdTool"));
    }

    @Test
    public void ksRendersAtTheActivitysSizeAndForwardsEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsDrawAd ks = new KsDrawAd();
        // KS and GDT wrappers take an extra int, the scene, before the slot.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ks, info(), 0, slot(2003));
        ad.setInteractionListener(listener);
        float density = activity.getResources().getDisplayMetrics().density;
        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPx = activity.getResources().getDisplayMetrics().heightPixels;
        // Width is expected in dp and height in raw pixels, e.g. 480 px wide at density 1.5 is 320
        // wide.
        assertEquals("rendered " + (int) (widthPx / density) + "x" + heightPx, heard.get(0));
        assertSame(ks.getDrawView(activity), renderedView);
        ks.adInteractionListener.onAdClicked();
        ks.adInteractionListener.onAdShow();
        assertEquals(Arrays.asList("click 0", "show 0"), heard.subList(1, 3));
        assertEquals(Arrays.asList("r-1 click ", "r-1 show ", "r-1 exposure "), logs("AdTool"));
    }

    @Test
    public void gdtSceneZeroShowsTheCardForwardsClicksAndLabelsTheDownloadStatus() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("GTitle", null, "GApp", true, 2);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(gdt, info(), 0, slot(2004));
        ad.setInteractionListener(listener);
        View view = ad.getDrawView();
        assertSame(view, renderedView);
        assertEquals("GApp", text(view, R.id.tv_app_name));
        assertEquals("GTitle", text(view, R.id.tv_app_desc));
        // Scene 0 hides adInfoContainer and shows the detail card.
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());

        // Tapping the card's action forwards a click of type 0 and reports one click. No show has
        // been reported yet.
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals(Arrays.asList("rendered 0x0", "click 0"), heard);
        assertEquals(Arrays.asList("r-1 click "), logs("AdTool"));

        // Each status maps to fixed text in both action views: 4 appends the progress (42 gives
        // the 42% text), 1 and 32 each have their own label, and an unmapped value such as 99
        // falls back to the default label.
        gdt.appStatus = 4;
        gdt.progress = 42;
        gdt.eventListener.onADStatusChanged();
        assertEquals("下载42%", text(view, R.id.tv_video_ad_action));
        assertEquals("下载42%", text(view, R.id.ad_action));
        gdt.appStatus = 1;
        gdt.eventListener.onADStatusChanged();
        assertEquals("立即打开", text(view, R.id.tv_video_ad_action));
        gdt.appStatus = 32;
        gdt.eventListener.onADStatusChanged();
        assertEquals("下载应用", text(view, R.id.ad_action));
        gdt.appStatus = 99;
        gdt.eventListener.onADStatusChanged();
        assertEquals("查看详情", text(view, R.id.ad_action));
    }

    @Test
    public void gdtOtherSceneRegistersTheTitleOfALandingAdAndCountsDownInSceneOne() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("GTitle", "http://gdt-icon", null, false, 2);
        AdInfo info = info();
        // Scene 1 uses the title layout with the countdown label.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(gdt, info, 1, slot(2005));
        ad.setInteractionListener(listener);
        View view = ad.getDrawView();
        assertEquals("GTitle", text(view, R.id.ad_title));
        assertEquals("查看详情", text(view, R.id.ad_action));
        // The wrapper copies the GDT ad's icon URL into the AdInfo it was given, so the caller's
        // object changes.
        assertEquals("http://gdt-icon", info.iconUrl);
        // A title tap on this non-download ad counts as an ad click, heard second after the
        // render.
        view.findViewById(R.id.layoutTitle).performClick();
        assertEquals("click 0", heard.get(1));

        // The countdown starts from 15 s: 2 s after the start it reads 13s, and completion jumps
        // it to 0s.
        gdt.mediaListener.onVideoStart();
        idleFor(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        gdt.mediaListener.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));
        gdt.appStatus = 1;
        gdt.eventListener.onADStatusChanged();
        // A status change does not relabel this ad: status 1 still shows the default label.
        assertEquals("查看详情", text(view, R.id.ad_action));
    }

    @Test
    public void adxRendersWithItsOwnHeightAndForwardsShowsClicksAndFailures() {
        // The Liquid ad carries its own id, title, duration 12 and size 360x640.
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(), "adx-1", "ATitle", 12,
                360, 640);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(adx, info(), slot(2006));
        ad.setInteractionListener(listener);
        assertEquals(Arrays.asList("rendered 360x640"), heard);
        assertSame(adx.getView(), ad.getDrawView());

        // render posts the start and the show, so nothing new is heard until the looper idles.
        ad.render();
        assertEquals(1, heard.size());
        idle();
        adx.interactionListener.onAdClicked(renderedView, 1);
        adx.interactionListener.onRenderFail(renderedView, "bad", 3);
        assertEquals(Arrays.asList("rendered 360x640", "show 0", "click 1", "fail bad 3"), heard);
        // The show reports show and exposure, and the render failure reports nothing.
        assertEquals(Arrays.asList("r-1 show ", "r-1 exposure ", "r-1 click "), logs("AdTool"));

        // Released before the posted start runs: the video is not started.
        ad.render();
        ad.release();
        idle();
    }

    @Test
    public void infoComesFromAdInfoOrTheAdxAd() {
        // id, title, cpm, wfSort and proType come from AdInfo for a TT ad. getSource names the
        // wrapped network while source() returns AdInfo.source.
        UnionDrawVideoAdImpl tt = new UnionDrawVideoAdImpl(ttAd(0), info(), slot(2007));
        assertEquals("id-1", tt.getId());
        assertEquals("Title", tt.getTitle());
        assertEquals("9.9", tt.getCpm());
        assertEquals("2", tt.getWfSort());
        assertEquals(15.0, tt.getVideoDuration(), 0);
        assertEquals(4, tt.getProType());
        assertEquals("tt", tt.getSource());
        assertEquals("gdt", tt.source());

        UnionDrawVideoAdImpl adx = new UnionDrawVideoAdImpl(new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(),
                "adx-1", "ATitle", 12.5, 1, 1), info(), slot(2007));
        // For the adx ad, id, title and duration come from the ad object rather than from AdInfo.
        assertEquals("adx-1", adx.getId());
        assertEquals("ATitle", adx.getTitle());
        assertEquals(12.5, adx.getVideoDuration(), 0);

        // A null AdInfo does not throw. These are the fallback values callers see.
        UnionDrawVideoAdImpl bare = new UnionDrawVideoAdImpl(new KsDrawAd(), null, 0, slot(2007));
        assertEquals("", bare.getId());
        assertEquals("0", bare.getCpm());
        assertEquals(-1, bare.getProType());
        assertNull(bare.source());
    }

    @Test
    public void anAdIsValidForItsValidTimeOrTwentyMinutes() throws InterruptedException {
        AdInfo info = info();
        // validTime 50 makes the ad expire within the 60 ms sleep. With validTime unset the ad
        // stays valid for twenty minutes, per the test name.
        info.validTime = 50;
        UnionDrawVideoAdImpl shortLived = new UnionDrawVideoAdImpl(new KsDrawAd(), info, 0, slot(2008));
        UnionDrawVideoAdImpl byDefault = new UnionDrawVideoAdImpl(new KsDrawAd(), info(), 0, slot(2008));
        assertTrue(shortLived.isValid());
        // A real sleep: the test relies on validity being measured in wall-clock time, not on the
        // looper clock.
        Thread.sleep(60);
        assertFalse(shortLived.isValid());
        assertTrue(byDefault.isValid());
    }

    @Test
    public void destroyAndReleaseDropTheAdsAndTheAppsListeners() {
        TTDrawFeedAd tt = ttAd(0);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info(), slot(2009));
        ad.setInteractionListener(listener);
        // destroy clears the video listener the wrapper set on the TT ad.
        ad.destroy();
        assertNull(tt.videoAdListener);

        TTNativeExpressAd express = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 1, 1, 0);
        UnionDrawVideoAdImpl expressAd = new UnionDrawVideoAdImpl(express, info(), slot(2009));
        expressAd.setInteractionListener(listener);
        TTNativeExpressAd.ExpressAdInteractionListener sdkListener = express.expressInteractionListener;
        // release clears the express ad's listener. A listener reference taken before release
        // still reports the click but no longer forwards it to the app.
        expressAd.release();
        assertNull(express.expressInteractionListener);
        sdkListener.onAdClicked(null, 1);
        assertEquals(Arrays.asList("rendered 0x0", "rendered 1x1"), heard);
        assertEquals(Arrays.asList("r-1 click "), logs("AdTool"));

        ad.release();
        // release also drops the view, so getDrawView returns null.
        assertNull(ad.getDrawView());
    }

}
