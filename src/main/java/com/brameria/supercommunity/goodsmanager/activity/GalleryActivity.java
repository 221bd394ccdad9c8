/*
 * Builds a full-screen preview of one picked goods image. The image is chosen by the "ID" extra as
 * an index into the shared Bimp.tempSelectBitmap list. The whole view is made in code in
 * setContentLayout, so the other lifecycle hooks have nothing to do.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.goodsmanager.util.Bimp;
import com.brameria.supercommunity.goodsmanager.util.ImageItem;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品图片预览：显示第ID张图片
 */
public class GalleryActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		// Defaults to the first image when no ID extra is passed.
		int index = getIntent().getIntExtra("ID", 0);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		// The title shows a one-based position. For example, ID 2 in a list of 5 shows "3/5".
		titleView.setTitle((index + 1) + "/" + Bimp.tempSelectBitmap.size());
		root.addView(titleView);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// An index past the end leaves the image area empty instead of throwing.
		if (index < Bimp.tempSelectBitmap.size()) {
			ImageItem item = Bimp.tempSelectBitmap.get(index);
			ImageLoader.getInstance().displayImage(TextUtils.isEmpty(item.netWorkUrl) ? "file://" + item.imagePath
					: "https://cdn.shop.example/" + item.netWorkUrl, imageView);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}
}
