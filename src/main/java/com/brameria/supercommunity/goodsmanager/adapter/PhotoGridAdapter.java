/*
 * Grid adapter over the shared static Bimp.tempSelectBitmap list, the same list GalleryActivity
 * previews. While fewer than MAX images are picked, one extra trailing cell shows an add button.
 * Cells are square ImageViews a quarter of the screen wide. Images load through ImageLoader, from
 * the server path when one is set and from the local file otherwise.
 */
package com.brameria.supercommunity.goodsmanager.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.goodsmanager.util.Bimp;
import com.brameria.supercommunity.goodsmanager.util.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品图片网格：显示Bimp.tempSelectBitmap中的图片，不足6张时最后一格为添加按钮
 */
public class PhotoGridAdapter extends BaseAdapter {

	private static final int MAX = 6;

	private Activity context;

	public PhotoGridAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// With 3 images there are 4 cells, the last being the add cell. With 6 or more there are
		// exactly 6 cells and no add cell.
		return Bimp.tempSelectBitmap.size() < MAX ? Bimp.tempSelectBitmap.size() + 1 : MAX;
	}

	@Override
	public Object getItem(int position) {
		// Null marks the add cell, and getView relies on this to draw the add button.
		return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Example: a 1080-pixel-wide screen gives 270-pixel square cells.
			int size = context.getResources().getDisplayMetrics().widthPixels / 4;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageItem item = (ImageItem) getItem(position);
		if (item == null) {
			// Cancels any pending load on a recycled view so an earlier image cannot replace the
			// add icon.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
		} else if (!TextUtils.isEmpty(item.netWorkUrl)) {
			ImageLoader.getInstance().displayImage("https://cdn.shop.example/" + item.netWorkUrl, imageView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + item.imagePath, imageView);
		}
		return imageView;
	}
}
