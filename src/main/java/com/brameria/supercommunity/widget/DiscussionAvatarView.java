/*
 * Shows up to six image URLs as overlapping round avatars in a horizontal row; each call to
 * initDatas discards the previous avatars and starts new image loads through Glide.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 点赞用户头像：圆形头像横向叠放，最多显示6个
 */
public class DiscussionAvatarView extends LinearLayout {
	private static final int MAX = 6;

	public DiscussionAvatarView(Context context) {
		this(context, null);
	}

	public DiscussionAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void initDatas(ArrayList<String> urls) {
		removeAllViews();
		// Side is 30dp in pixels, e.g. 90 px at density 3, so the white border is 6 px and each
		// later avatar's negative margin of 30 px tucks it a third under its neighbour.
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.size() && i < MAX; i++) {
			CircleImageView iv = new CircleImageView(getContext());
			iv.setBorderWidth(size / 15);
			iv.setBorderColor(0xFFFFFFFF);
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = i == 0 ? 0 : -size / 3;
			addView(iv, lp);
			Glide.with(getContext()).load(urls.get(i)).into(iv);
		}
	}
}
