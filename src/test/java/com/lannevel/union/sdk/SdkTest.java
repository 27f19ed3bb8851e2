/*
 * Base class for Robolectric tests. Before each test it initializes the SDK singleton with
 * SETTINGS, and it offers helpers to build a one-ad slot, to advance the main looper and to read
 * log messages by tag, which is how tests observe requests and reports. Tests advance the looper
 * themselves with idle or idleFor to run posted or delayed work.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Inits the SDK as an app does, with settings for three slots: 1001, where every network has a unit
 * id; 1002, where only ks has one; 1003, where none has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Slot 1001 lists five entries in pos order, one of them of type draw. In 1002 tt has an empty
     * si and gdt has none. 1003 has a single gdt entry without si.
     */
    protected static final String SETTINGS = "{\"data\":{"
            + "\"ap\":{\"gdt\":\"gdt-app\",\"tt\":\"tt-app\",\"ssp\":\"ssp-app\",\"ks\":\"ks-app\",\"op\":\"op-app\"},"
            + "\"ns\":[\"__sdk__op\"],\"as\":["
            + "{\"id\":\"1001\",\"bs\":[\"__sdk__gdt\",\"__sdk__ks\"],\"wf\":{\"so\":["
            + "{\"id\":\"gdt\",\"si\":\"gdt-unit\",\"pos\":1,\"vt\":600000,\"cpm\":\"12.5\",\"st\":1,\"t\":\"rw\"},"
            + "{\"id\":\"tt\",\"si\":\"tt-draw\",\"pos\":2,\"st\":2,\"t\":\"draw\"},"
            + "{\"id\":\"tt\",\"si\":\"tt-unit\",\"pos\":3,\"vt\":900000,\"cpm\":\"8.5\",\"t\":\"rw\"},"
            + "{\"id\":\"ks\",\"si\":\"ks-unit\",\"pos\":4,\"t\":\"rw\"},"
            + "{\"id\":\"ssp\",\"si\":\"ssp-unit\",\"pos\":5,\"t\":\"rw\"}]}},"
            + "{\"id\":\"1002\",\"bs\":[],\"wf\":{\"so\":["
            + "{\"id\":\"tt\",\"si\":\"\",\"pos\":1},{\"id\":\"gdt\",\"pos\":2},"
            + "{\"id\":\"ks\",\"si\":\"ks-only\",\"pos\":3,\"vt\":1000,\"cpm\":\"2\"}]}},"
            + "{\"id\":\"1003\",\"bs\":[],\"wf\":{\"so\":[{\"id\":\"gdt\",\"pos\":1}]}}]}}";

    @Before
    public void initSdk() {
        // Runs before every test in each subclass, so each test starts from a freshly initialized
        // tool with these settings.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), SETTINGS);
    }

    /**
     * adCount 1 makes each load ask for a single ad. Callers add further options, such as the
     * scene, on the returned slot.
     */
    protected static UnionAdSlot slot(long slotId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setAdCount(1);
        return slot;
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper clock forward by millis and runs each task that falls due, which
        // drives delayed posts such as countdowns and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * What the stand-ins were asked, or what was reported ("reportId event value"), in order.
     */
    protected static List<String> logs(String tag) {
        // Keeps only the message text, dropping level and throwable, so tests compare plain
        // strings in log order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Records what an interaction, feed, splash or reward listener hears.
     */
    public static class Recorder implements UnionInteractionAd.UnionInteractionAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionFeedAd.UnionFeedAdListener {
        /**
         * Collects loaded ads from all four listener kinds in arrival order. A feed load adds each
         * ad in its list, not the list itself.
         */
        public final List<Object> ads = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        @Override
        public void onLoad(UnionInteractionAd ad) {
            ads.add(ad);
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            ads.add(ad);
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            ads.add(ad);
        }

        @Override
        public void onLoad(List<UnionFeedAd> feedAds) {
            ads.addAll(feedAds);
        }

        @Override
        public void onError(int code, String msg) {
            // Stored as code:msg, e.g. code 3 with msg "none" gives "3:none".
            errors.add(code + ":" + msg);
        }
    }
}
