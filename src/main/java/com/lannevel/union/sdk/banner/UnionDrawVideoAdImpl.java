/*
 * Wraps one loaded draw-video ad from one of four ad SDKs, tagged "tt", "ks", "adx" or "gdt",
 * behind the UnionDrawVideoAd interface. Each constructor stores one SDK object, its AdInfo, the
 * slot and a creation time. setInteractionListener does the main work: it wires the SDK's
 * callbacks, builds a custom layout for TT draw-feed and GDT ads, and reports render success. SDK
 * events go to the interaction and video listeners and are reported through AdInfo, and each
 * exposure asks AdPreloader to preload for the same slot. render() starts ADX playback or runs the
 * TT detail-card animation on views that setInteractionListener built, so it must be called after
 * it.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per loaded ad. Only the fields for its source are set; the other SDK objects and
 * holders stay null.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * One of "tt", "ks", "adx" or "gdt", fixed by the constructor used. Methods test it together
     * with which SDK object is non-null, because "tt" covers both the draw-feed and the express
     * constructor.
     */
    private String adSource;
    /**
     * Set only by the express constructor. Its presence selects the express branch in
     * setInteractionListener and getDrawView.
     */
    private TTNativeExpressAd ttExpressAd;
    /**
     * render() builds this Animator for the TT draw layout outside scenes 1–3. render() cancels
     * the previous one before loading a new one, and release() strips its listeners before
     * cancelling it.
     */
    private Animator detailAnimator;
    /**
     * Runs what render() posts; release() removes it all.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holder for listitem_ad_draw_video, built in setInteractionListener for TT draw ads whose
     * scene is not 1, 2 or 3. render() and the close-button handler read it, so it is null until
     * that build and again after release().
     */
    DrawVideoAdViewHolder adViewHolder;
    private TTDrawFeedAd ttDrawFeedAd;
    private LiquidDrawVideoAd adxDrawVideoAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Root view built in setInteractionListener for the TT draw and GDT paths. getDrawView returns
     * it for those sources, and it is null before the build and after release().
     */
    private View drawView;
    /**
     * Holder for the compact TT draw layout used in scenes 1–3. The scene-1 countdown writes its
     * time label.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Read by the KS countdown ticks to write the remaining seconds.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the GDT layout, created in createGdtView. Its listeners and timers read it, and
     * release() nulls it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;

    /**
     * Per-ad data that most getters read, with fallbacks when it is null. setAdInfo can replace it
     * after construction, and callbacks read the value current at event time.
     */
    AdInfo adInfo;
    /**
     * Epoch millis of the latest start or resume. Each pause reports the time since then and
     * resets it to 0.
     */
    long playStartTime = 0;
    /**
     * Epoch millis set by every constructor. getCacheTime and isValid measure the ad's age from
     * it.
     */
    private long createTime = 0;

    /**
     * Passed to AdPreloader on every exposure, so the next ad is preloaded for the same slot.
     */
    UnionAdSlot adSlot;
    /**
     * Layout mode. The TT draw constructor takes it from the slot, and the KS and GDT constructors
     * take it as a parameter; the express and ADX constructors leave it 0. Values 1–3 select the
     * compact TT layout; 1 adds a countdown, 3 delays the info panel, and 0 shows the GDT detail
     * card.
     */
    int scene;

    /**
     * release() nulls all three listeners. Callbacks that can fire late check them before use.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;

    /**
     * Static, so a single countdown is shared by every instance of this class. Each start or
     * resume cancels whatever timer is stored here before creating its own, and release() cancels
     * and clears it.
     */
    static CountDownTimer videoCountdownTimer;
    /**
     * Milliseconds left on the scene-1 countdown. A start sets it to adInfo.videoDuration and each
     * tick subtracts 1000, so a resume can rebuild the timer from where the pause left it: 15000
     * after three ticks is 12000.
     */
    long remainingTime;

    /**
     * TT draw-feed ad. This is the only constructor that reads scene from the slot, so slot must
     * be non-null here.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd drawFeedAd, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "tt";
        this.ttDrawFeedAd = drawFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
        scene = adSlot.getScene();
    }

    /**
     * TT express ad. scene stays 0, and the express branches never read it.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * KS ad. scene comes from the caller instead of the slot.
     */
    public UnionDrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot slot) {
        adSource = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * ADX ad. scene stays 0; layout and playback are left to the LiquidDrawVideoAd object.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd feedAd, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "adx";
        this.adxDrawVideoAd = feedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * GDT ad. scene comes from the caller and decides which parts of the GDT layout createGdtView
     * shows.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData feedAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        adSource = "gdt";
        this.gdtAdData = feedAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels, rounding half up. At density 2.75, 28 dp gives 28 × 2.75 + 0.5 =
     * 77.5, cast to 77.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inflates the GDT layout, fills it per scene, binds it to the ad, then attaches the media and
     * event listeners. It returns null only for a null ad. setInteractionListener stores the
     * result in drawView. Exceptions while filling and binding views are dropped, so the view is
     * still returned and the listeners are still attached.
     */
    private View createGdtView(final NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(adView);
        try{
            // Scene 3 starts with the info panel hidden; the exposure handler slides it in later.
            if(scene == 3){
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the time label only when adInfo has a positive duration, the same
            // condition that starts the countdown that fills it, and uses the reward text as the
            // description. Every other scene hides the label and uses the ad title.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));

            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<View>();
            // Scene 0 replaces the info panel with the detail card. The app name comes from the
            // ad's own app info and falls back to adInfo.appName when that is missing or empty.
            if(scene == 0){
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String app_name = "";
                if(ad.getAppMiitInfo() != null){
                    app_name = ad.getAppMiitInfo().getAppName();
                }
                if(TextUtils.isEmpty(app_name) && adInfo != null){
                    app_name = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(app_name);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // The icon goes into the creative list and the action text into the click list;
                // bindAdToView below receives both lists.
                creativeViewList.add(gdtViewHolder.iv_app_icon);
                clickViewList.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Close hides the card at once, with no animation.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            }else {
                // Other scenes use the title row and action button. adInfo.iconUrl is overwritten
                // with the ad's icon URL, and adInfo is the object later handed to the download
                // dialog.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                if (adInfo != null) {
                    adInfo.iconUrl = ad.getIconUrl();
                }
                // For non-app ads the title row is passed to the SDK as a creative view. App ads
                // intercept title taps with a confirm dialog instead, so a title tap alone does
                // not reach the SDK.
                if(!ad.isAppAd()){
                    creativeViewList.add(gdtViewHolder.layoutTitle);
                }else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    // Confirming replays a tap on layoutAction, which is in the
                                    // click list, so the SDK sees it as a press of the action
                                    // button.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            // onTitleClick receives the GDT pattern type here; the TT path passes
                            // its interaction type instead.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is built in every case but shown only while the current
                            // activity exists and is not destroyed or finishing, because a window
                            // cannot be shown for such an activity.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                downloadSureDialog.show();
                            }
                        }
                    });
                }
                clickViewList.add(gdtViewHolder.layoutAction);
            }
            // Runs after both view lists are complete. It is inside the try, so an exception here
            // is dropped like those above.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViewList, creativeViewList);
        } catch (Exception e) {
        }

        // pattern type 2 is a video ad
        if (ad.getAdPatternType() == 2) {
            // Video options: sound on in the feed, muted on the detail page, and no SDK progress
            // bar. The auto-play policy value is passed as given.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                // The duration argument is not used; listeners receive only the event.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                // Records the start time for the next pause report before forwarding the event.
                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Scene 1 with a positive duration starts the countdown. Any stored timer,
                    // possibly another instance's since the field is static, is cancelled first.
                    // With videoDuration 15000 it ticks once a second, showing millisUntilFinished
                    // / 1000 from about 15s downward, and remainingTime drops by 1000 on each
                    // tick.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (videoCountdownTimer != null) {
                                videoCountdownTimer.cancel();
                                videoCountdownTimer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try{
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    }catch (Exception e){

                                    }

                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            videoCountdownTimer.start();
                        }
                    }
                }

                // Reports play time since the last start or resume: a start at T and a pause at T
                // + 8200 ms reports 8200. The countdown is cancelled but kept in the field; the
                // next resume replaces it.
                @Override
                public void onVideoPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                    }
                }

                // Builds a fresh countdown from remainingTime instead of reusing the cancelled
                // one.
                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                        videoCountdownTimer = null;
                    }
                    // Only a scene-1 start sets remainingTime above 0, so in other scenes no timer
                    // is created here.
                    if (remainingTime > 0) {
                        videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try{
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                }catch (Exception e){

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }

                }

                @Override
                public void onVideoCompleted() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // onFinish leaves the label at the last tick's value, so completion sets 0s
                    // explicitly.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // Needs a non-null adInfo for its reportId. The message is "code:message", so
                    // code 5001 with "timeout" gives "5001:timeout".
                    AdInfo.reportError(adInfo.reportId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {

                }
            });
        }
        ad.setNativeAdEventListener(new NativeADEventListener() {
            // On exposure: notifies the listener with a null view and type 0, reports show and
            // exposure, and asks AdPreloader to preload for the same slot.
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.reportShow(adInfo);
                AdInfo.reportExposure(adInfo);
                AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                // In scene 3 the info panel waits 3000 ms, then 500 ms more, and then slides in
                // 400 ms from one panel height below to its resting place, settling about 3.9 s
                // after exposure. These posts go to the view, not mainHandler, so release() does
                // not remove them.
                RelativeLayout targetLayout = null;
                if (gdtViewHolder != null) {
                    targetLayout = gdtViewHolder.adInfoContainer;
                }
                final RelativeLayout finalTargetLayout = targetLayout;
                if(finalTargetLayout != null){
                    try {
                        if (scene == 3) {
                            finalTargetLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalTargetLayout != null) {
                                        final Animation translateAnimation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f
                                        );
                                        translateAnimation.setDuration(400);
                                        finalTargetLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalTargetLayout.setVisibility(View.VISIBLE);
                                                finalTargetLayout.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {

                    }
                }

            }

            // Keeps both button labels in step with the SDK's app status. Non-app ads show the
            // landing label and return. Statuses 0 and 32 share the download label, 4 appends
            // ad.getProgress() and a percent sign (progress 42 ends in "42%"), 8 and 16 set fixed
            // text, and any other status falls back to the landing label.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                        {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                        }
                        break;
                        case 1:
                        {
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);

                        }
                        break;
                        case 4: // 下载中
                        {
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");

                        }
                        break;
                        case 8: // 下载完成
                        {
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                        }
                        break;
                        case 16: // 下载失败
                        {
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                        }
                        break;

                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }

            // SDK errors go to onRenderFail with a null view, because the event carries no view.
            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Clicks reach the listener with a null view and type 0, and are then reported.
            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.reportClick(adInfo);
            }
        });
        return adView;
    }

    /**
     * Destroys only the GDT and TT draw-feed SDK objects. release() destroys the ADX and express
     * objects, and neither method destroys the KS ad. release() nulls the TT draw-feed reference
     * without destroying it, so destroy() must run first for that ad to be destroyed.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Age in whole seconds as a string: an ad created 65400 ms ago gives "65".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    /**
     * "0" comes back only when adInfo is null; a null cpm field inside adInfo is returned as it
     * is.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * For TT draw and GDT ads this returns drawView, which exists only after
     * setInteractionListener. ADX, express and KS ads ask their SDK objects on every call, KS with
     * the current activity.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {
            return adxDrawVideoAd.getView();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    /**
     * ADX ids come from the SDK object. The other sources read adInfo.id, and "" means no case
     * matched.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {
            return adxDrawVideoAd.getId();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * -1 means no AdInfo is attached.
     */
    @Override
    public int getProType(){
        if(adInfo == null){
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return adSource;
    }

    /**
     * Same split as getId: ADX asks its SDK object, the rest read adInfo.title, and "" means no
     * case matched.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {
            return adxDrawVideoAd.getTitle();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * adInfo.videoDuration is in milliseconds and is converted to seconds, so 15000 gives 15.0.
     * The ADX value comes straight from its SDK object with no conversion.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {
            return adxDrawVideoAd.getDuration();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        return 0;
    }

    /**
     * Returns an empty string when no AdInfo is attached.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    /**
     * The ad is valid while younger than adInfo.validTime when that is positive, otherwise 20
     * minutes (1200000 ms). With validTime 0, an ad created 19 minutes ago is valid and one
     * created 21 minutes ago is not.
     */
    @Override
    public boolean isValid() {
        long v_time = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.validTime > 0) {
            v_time = adInfo.validTime;
        }
        return (System.currentTimeMillis() - createTime) < v_time;
    }

    /**
     * Drops the SDK objects, views, detail animation, queued posts, the shared countdown and all
     * three listeners, so later callbacks that check the listener fields skip them.
     */
    @Override
    public void release() {
        if (adxDrawVideoAd != null) {
            adxDrawVideoAd.destroy();
            adxDrawVideoAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        adViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        // Listeners are removed before cancel because Animator.cancel() also delivers
        // onAnimationEnd, whose handler reads adViewHolder, which is already null at this point.
        if (detailAnimator != null) {
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Removes the delayed button posts queued by render(); they also read adViewHolder.
        mainHandler.removeCallbacksAndMessages(null);
        // The timer is static, so this also stops a countdown started by another instance.
        if (videoCountdownTimer != null) {
            videoCountdownTimer.cancel();
            videoCountdownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * For ADX, starts the video on the main thread. For a TT draw ad outside scenes 1–3, replays
     * the detail animation on the holder that setInteractionListener built, so that call must come
     * first. Every other source and scene does nothing here.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawVideoAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // The old animator is cancelled before the reset. The reset hides the action button,
            // parks the detail card 1000 px to the left and returns the detail row to 0, so every
            // render starts from the same state.
            if(scene != 1
                    && scene != 2
                    && scene != 3) {
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                adViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                adViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                adViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                adViewHolder.rl_ad_detail_card.clearAnimation();
                adViewHolder.ll_ad_detail.setTranslationX(0);
                adViewHolder.ll_ad_detail.clearAnimation();
                adViewHolder.btn_video_ad_action.setSelected(false);
                // The animator is loaded from a resource and drives ll_ad_detail. Its end handler
                // slides the card from -1000 to 0.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(adViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The button appears 3 s after the detail animation starts and is selected
                        // at 5 s. These posts are separate from detailAnimator; release() removes
                        // them.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    // Shows the card and slides it in over 300 ms; the close button set up in
                    // setInteractionListener reverses this.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        adViewHolder.rl_ad_detail_card.animate()
                                .translationX(0f)
                                .setDuration(300)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void setAdInfo(AdInfo info) {
        this.adInfo = info;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Builds or wires the view for this ad's source and starts rendering. Later calls return at
     * once once a non-null listener is stored, so the build runs only once. The TT draw and GDT
     * paths call onRenderSuccess on the field without a null check, so listener must be non-null
     * for them.
     */
    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource) && adxDrawVideoAd != null) {

            // ADX events are forwarded and reported, and exposure also triggers a preload for the
            // same slot.
            adxDrawVideoAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExposure(adInfo);
                    AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                // Calls the listener argument directly instead of the field.
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            // The SDK's render leads to onRenderSuccess above, which forwards to the caller.
            adxDrawVideoAd.render();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Scenes 1–3 use the compact TT layout. The SDK's own video view goes into
            // video_layout at the end of this branch.
            if(scene == 1
                    || scene == 2
                    || scene == 3){
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(drawView);
                    // Same panel rule as GDT: scene 3 keeps the info panel hidden until the
                    // exposure animation.
                    if(scene == 3){
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    }else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the time label only when the countdown that writes it will
                    // run, and replaces the description with the reward text.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));

                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    // layout_container_ad and layoutAction are always click views. Non-download
                    // ads add the title row. Download ads instead intercept title taps with a
                    // confirm dialog, as in createGdtView. The creative list stays empty.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<View>();
                    if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViewList.add(ttViewHolder.layoutTitle);
                    }else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        // Confirming replays a tap on layoutAction, which is
                                        // registered below as a click view.
                                        ttViewHolder.layoutAction.performClick();
                                        if(customItemClickListener != null){
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if(customItemClickListener != null){
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                if(customItemClickListener != null){
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }
                                if(UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()){
                                    downloadSureDialog.show();
                                }
                            }
                        });
                    }
                    clickViewList.add(ttViewHolder.layoutAction);

                    // Only onAdCreativeClick reports clicks and notifies the listener; onAdClicked
                    // is empty.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdInfo.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Exposure notifies the listener, reports show and exposure, and preloads
                        // for the slot. In scene 3 it then runs the same delayed slide-in of the
                        // info panel as the GDT path: 3000 ms plus 500 ms, then 400 ms.
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.reportShow(adInfo);
                            AdInfo.reportExposure(adInfo);
                            AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                            RelativeLayout targetLayout = null;
                            if (ttViewHolder != null) {
                                targetLayout = ttViewHolder.adInfoContainer;
                            }
                            final RelativeLayout finalTargetLayout = targetLayout;
                            if(finalTargetLayout != null){
                                try {
                                    if (scene == 3) {
                                        finalTargetLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalTargetLayout != null) {
                                                    final Animation translateAnimation = new TranslateAnimation(
                                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 1.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f
                                                    );
                                                    translateAnimation.setDuration(400);
                                                    finalTargetLayout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            finalTargetLayout.setVisibility(View.VISIBLE);
                                                            finalTargetLayout.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        // Needs adInfo for reportId. The message is "errorCode:extraCode", so 3
                        // and 0 give "3:0".
                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdInfo.reportError(adInfo.reportId, "tt", 60009, "" + errorCode + ":" + extraCode);
                        }

                        // Same scene-1 countdown as GDT: cancel any stored timer, start from
                        // adInfo.videoDuration, and take 1000 ms off remainingTime on each tick.
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            if (scene == 1) {
                                if (adInfo != null && adInfo.videoDuration > 0) {
                                    if (videoCountdownTimer != null) {
                                        videoCountdownTimer.cancel();
                                        videoCountdownTimer = null;
                                    }
                                    remainingTime = (long) adInfo.videoDuration;
                                    videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            try{
                                                remainingTime = remainingTime - 1000;
                                                if (millisUntilFinished < 0) {
                                                    ttViewHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                }
                                            }catch (Exception e){

                                            }

                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    };
                                    videoCountdownTimer.start();
                                }
                            }
                        }

                        // Reports play time since the last start or resume, then cancels the
                        // stored timer but keeps it in the field.
                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (videoCountdownTimer != null) {
                                videoCountdownTimer.cancel();
                            }
                        }

                        // Like GDT's onVideoResume, this rebuilds the countdown that
                        // onVideoAdPaused cancelled, from the remainingTime a scene-1 start left.
                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            if (videoCountdownTimer != null) {
                                videoCountdownTimer.cancel();
                                videoCountdownTimer = null;
                            }
                            if (remainingTime > 0) {
                                videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try{
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        }catch (Exception e){

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                videoCountdownTimer.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Download listeners are set only for download-type ads. Each listener
                    // instance has its own flags, so "active" and "finished" are reported at most
                    // once for this ad even if the SDK repeats the callback.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadFinishedReported = false;
                            private boolean downloadActiveReported = false;

                            @Override
                            public void onIdle() {

                            }


                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActiveReported) {
                                    AdInfo.reportDownloadActive(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }


                            // Finished also hands adInfo.downloadInfo to AdDownloadReporter when
                            // adInfo exists. The flag is set in both cases.
                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinishedReported) {
                                    AdInfo.reportDownloadFinished(adInfo);
                                    if (adInfo != null) {
                                        AdDownloadReporter.reportDownload(adInfo.downloadInfo, adInfo);
                                    }
                                    downloadFinishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    // Clearing first leaves exactly one SDK view in video_layout.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);
                }
            }else {
                // Other scenes use the full layout whose detail card and action button render()
                // animates.
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    adViewHolder = new DrawVideoAdViewHolder(drawView);
                    adViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    // Both image views load the icon URL through Glide. Without an icon URL, both
                    // show the SDK's ad-logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(adViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(adViewHolder.iv_app_icon);
                    } else {
                        adViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        adViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(adViewHolder.img_thumb);
                    }
                    adViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    adViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    adViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    adViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                    // Appends the logo after the description. The span covers characters 1–3 of "
                    // ad", so the two letters are drawn as the 28 × 16 dp logo and the leading
                    // space remains as a gap.
                    Drawable logoDrawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    logoDrawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                    ImageSpan imageSpan = new ImageSpan(logoDrawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    adViewHolder.tv_desc.append(spannableString);
                    adViewHolder.video_layout.removeAllViews();
                    adViewHolder.video_layout.addView(adView);
                    // getVideoDuration() is in seconds and the progress bar works in milliseconds,
                    // so 15.2 becomes 15200.
                    final int videoDuration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    adViewHolder.pb_ad.setMax(videoDuration);
                    // Close slides the detail card 1000 px to the left in 300 ms. ll_ad_detail
                    // slides back to 0 only if the card ends exactly at -1000, so an interrupted
                    // slide leaves the detail row where it is.
                    adViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adViewHolder.rl_ad_detail_card.animate()
                                    .translationX(-1000f)
                                    .setDuration(300)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            if (adViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                                adViewHolder.ll_ad_detail.animate()
                                                        .translationX(0f)
                                                        .setDuration(300)
                                                        .start();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();
                        }
                    });
                    adViewHolder.tv_video_ad_action.setSelected(true);
                    // " >" is appended only when the SDK's button text equals the view_detail
                    // string; any other text is used as it is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        adViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        adViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        adViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        adViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // The container and both action views are click views. The title row is not,
                    // and this layout has no download dialog.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<View>();
                    clickViewList.add(adViewHolder.btn_video_ad_action);
                    clickViewList.add(adViewHolder.tv_video_ad_action);
                    ttDrawFeedAd.registerViewForInteraction(adViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdInfo.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.reportShow(adInfo);
                            AdInfo.reportExposure(adInfo);
                            AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdInfo.reportError(adInfo.reportId, "tt", 60009, "" + errorCode + ":" + extraCode);
                        }

                        // This path has no countdown; start, pause and resume only track
                        // playStartTime and forward the events.
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Same once-only download reporting as the compact layout.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadFinishedReported = false;
                            private boolean downloadActiveReported = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActiveReported) {
                                    AdInfo.reportDownloadActive(adInfo);
                                    downloadActiveReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinishedReported) {
                                    AdInfo.reportDownloadFinished(adInfo);
                                    if (adInfo != null) {
                                        AdDownloadReporter.reportDownload(adInfo.downloadInfo, adInfo);
                                    }
                                    downloadFinishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            }

            // TT draw views are built synchronously above, so success is reported at once with
            // drawView and a 0 x 0 size. Only the express, KS and ADX paths pass real dimensions.
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            // createGdtView does all the binding. Success is then reported at once with a 0 × 0
            // size.
            this.drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            // Express ads render themselves. Callbacks are wired first and render() is called
            // last, so onRenderSuccess reaches the listener with the width and height the SDK
            // passes.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExposure(adInfo);
                    AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // Express playback only tracks playStartTime and reports events; it shows no
            // countdown.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdInfo.reportError(adInfo.reportId, "tt", 60009, "" + errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // Same once-only download reporting as the draw-feed paths.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinishedReported = false;
                    private boolean downloadActiveReported = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActiveReported) {
                            AdInfo.reportDownloadActive(adInfo);
                            downloadActiveReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinishedReported) {
                            AdInfo.reportDownloadFinished(adInfo);
                            if (adInfo != null) {
                                AdDownloadReporter.reportDownload(adInfo.downloadInfo, adInfo);
                            }
                            downloadFinishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            // KS success is reported before the interaction listener is set, with the current
            // activity's screen width in dp and the height from UIUtils. The view is fetched with
            // the current activity.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());

                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExposure(adInfo);
                    AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                // Same scene-1 countdown as TT and GDT, writing to ksViewHolder's label.
                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoCountdownTimer != null) {
                            videoCountdownTimer.cancel();
                            videoCountdownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }

                // The KS callback carries no error code, so 403 is sent as both codes and reported
                // as "403:403". adInfo must be non-null for reportId.
                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    AdInfo.reportError(adInfo.reportId, "ks", 60009, "403" + ":" + "403");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                // Reports play time since the last start or resume and cancels, but keeps, the
                // stored timer.
                @Override
                public void onVideoPlayPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the TT and GDT resumes, this one also checks for scene 1 and a
                    // non-null adInfo before rebuilding the countdown from remainingTime.
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (videoCountdownTimer != null) {
                            videoCountdownTimer.cancel();
                            videoCountdownTimer = null;
                        }
                        videoCountdownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Callbacks read the field when an event fires, so a listener
     * set after setInteractionListener still receives later events.
     */
    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Returns adInfo.source, which can differ from getSource(), the tag fixed by the constructor.
     * Returns null when no AdInfo is attached.
     */
    @Override
    public String source() {
        if(adInfo!=null){
            return adInfo.source;
        }else{
            return null;
        }
    }
}
