/*
 * Shared fixtures for draw ad tests. info() gives an AdInfo with fixed values that the assertions
 * match against, ttAd builds a TT draw feed ad with a chosen interaction type, and listener turns
 * each app callback into a string in heard. JUnit makes a new instance per test, so heard and
 * renderedView start empty in each test.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.SdkTest;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.model.AdInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw ads built as the adapters build them, and a listener that records what the app hears.
 */
public abstract class DrawAdTest extends SdkTest {
    protected final List<String> heard = new ArrayList<>();
    protected View renderedView;

    protected static AdInfo info() {
        AdInfo info = new AdInfo();
        info.id = "id-1";
        info.reportId = "r-1";
        info.title = "Title";
        info.cpm = "9.9";
        info.wfSort = "2";
        info.videoDuration = 15000;
        info.appName = "App";
        info.proType = 4;
        // source() on the wrapper returns this value, while getSource() names the wrapped ad's
        // network, e.g. tt for a TT ad.
        info.source = "gdt";
        return info;
    }

    protected static TTDrawFeedAd ttAd(int interactionType) {
        // The last argument, 15.5, is what the native card turns into a progress bar maximum of
        // 15500.
        return new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "Title", "Desc", "查看详情", "http://icon",
                "http://cover", interactionType, 15.5);
    }

    protected final UnionDrawVideoAd.InteractionListener listener = new UnionDrawVideoAd.InteractionListener() {
        @Override
        public void onAdClick(View view, int type) {
            heard.add("click " + type);
        }

        @Override
        public void onAdShow(View view, int type) {
            heard.add("show " + type);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            heard.add("fail " + msg + " " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Kept so tests can check that it is the same object getDrawView returns.
            renderedView = view;
            // The casts drop fractions, so a width of 360.5 would be recorded as 360.
            heard.add("rendered " + (int) width + "x" + (int) height);
        }
    };
}
