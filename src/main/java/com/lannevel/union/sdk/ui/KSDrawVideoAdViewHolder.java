package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Holds the countdown label of a KS draw ad, found by id in the given view.
 */
public class KSDrawVideoAdViewHolder {

    public TextView ad_video_time;

    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
    }
}
