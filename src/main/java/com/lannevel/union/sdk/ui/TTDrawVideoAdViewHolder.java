/*
 * Finds the views of the TT draw video item once and keeps them in public fields for the code that
 * binds an ad to them. adInfoContainer must be a RelativeLayout and video_layout a FrameLayout,
 * else the constructor throws ClassCastException. layout_container_ad only needs to be some
 * ViewGroup. Ids absent from the view leave their fields null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Holds the views of listitem_tt_ad_draw_video, found by id in the given view.
 */
public class TTDrawVideoAdViewHolder {

    public RelativeLayout adInfoContainer;
    public TextView ad_action;
    public TextView ad_title;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public ImageView img_thumb;
    public View layoutAction;
    public View layoutTitle;
    public ViewGroup layout_container_ad;
    public FrameLayout video_layout;

    public TTDrawVideoAdViewHolder(View view) {
        adInfoContainer = (RelativeLayout) view.findViewById(R.id.adInfoContainer);
        ad_action = (TextView) view.findViewById(R.id.ad_action);
        ad_title = (TextView) view.findViewById(R.id.ad_title);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
        tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        layoutAction = view.findViewById(R.id.layoutAction);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layout_container_ad = (ViewGroup) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
    }
}
