/*
 * Looks up each view of a draw video list item once, in the constructor, and keeps it in a public
 * field, so callers can fill and toggle views without searching the tree again. Each cast fixes
 * what type the view with that id must have in the layout. A view of another type makes the
 * constructor throw ClassCastException, and an id absent from the given view leaves its field
 * null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Holds the views of listitem_ad_draw_video, found by id in the given view.
 */
public class DrawVideoAdViewHolder {

    public TextView btn_video_ad_action;
    public ImageView img_thumb;
    public ImageView iv_app_icon;
    public ImageView iv_head_icon;
    public View iv_close;
    public ViewGroup layout_container_ad;
    public View ll_ad_detail;
    public ProgressBar pb_ad;
    public View rl_ad_detail_card;
    public TextView tv_app_desc;
    public TextView tv_app_name;
    public TextView tv_desc;
    public TextView tv_video_ad_action;
    public TextView user_nick_name;
    public FrameLayout video_layout;

    /**
     * Each lookup searches only the subtree of view, so view must be the inflated item root or an
     * ancestor that holds these ids. The holder keeps no reference to view itself.
     */
    public DrawVideoAdViewHolder(View view) {
        btn_video_ad_action = (TextView) view.findViewById(R.id.btn_video_ad_action);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        iv_app_icon = (ImageView) view.findViewById(R.id.iv_app_icon);
        iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);
        iv_close = view.findViewById(R.id.iv_close);
        layout_container_ad = (ViewGroup) view.findViewById(R.id.layout_container_ad);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        pb_ad = (ProgressBar) view.findViewById(R.id.pb_ad);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        tv_app_desc = (TextView) view.findViewById(R.id.tv_app_desc);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_video_ad_action = (TextView) view.findViewById(R.id.tv_video_ad_action);
        user_nick_name = (TextView) view.findViewById(R.id.user_nick_name);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
    }
}
