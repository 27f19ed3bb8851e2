/*
 * Caches the views of the GDT draw video item in public fields, looked up once in the constructor
 * so callers can bind and relabel them through fields instead of searching the tree. The casts fix
 * what each id must be in the layout: adInfoContainer must be a RelativeLayout and both containers
 * FrameLayouts, or construction throws ClassCastException. An id absent from the view leaves its
 * field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Holds the views of listitem_gdt_ad_draw_video, found by id in the given view.
 */
public class GDTDrawVideoAdViewHolder {

    public RelativeLayout adInfoContainer;
    public TextView ad_action;
    public TextView ad_title;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public TextView tv_app_desc;
    public TextView tv_app_name;
    public TextView tv_video_ad_action;
    public ImageView iv_app_icon;
    public View iv_close;
    public View layoutAction;
    public View layoutTitle;
    public View rl_ad_detail_card;
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;

    /**
     * Unlike DrawVideoAdViewHolder, this holder types layout_container_ad as a FrameLayout, so it
     * cannot be built over a layout whose container with that id is some other ViewGroup.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        adInfoContainer = (RelativeLayout) view.findViewById(R.id.adInfoContainer);
        ad_action = (TextView) view.findViewById(R.id.ad_action);
        ad_title = (TextView) view.findViewById(R.id.ad_title);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
        tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        tv_app_desc = (TextView) view.findViewById(R.id.tv_app_desc);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_video_ad_action = (TextView) view.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = (ImageView) view.findViewById(R.id.iv_app_icon);
        iv_close = view.findViewById(R.id.iv_close);
        layoutAction = view.findViewById(R.id.layoutAction);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        layout_container_ad = (FrameLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
    }
}
