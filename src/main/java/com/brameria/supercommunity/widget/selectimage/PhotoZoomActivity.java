/*
 * Shows a list of image paths as swipeable pages, starting at a chosen index, with a
 * "current/total" counter. init builds one PhotoView per path up front and hands them to
 * MyPagerAdapter. The adapter loads each image into its view the first time that page is
 * instantiated. The page-change listener keeps the counter in step with the pager.
 */
package com.brameria.supercommunity.widget.selectimage;

import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.ZoomViewPage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomActivity extends BaseActivity {

	@ViewInject(R.id.zoom_pager)
	private ZoomViewPage zoom_pager;

	@ViewInject(R.id.zoom_number)
	private TextView zoom_number;

	private int position;

	private List<String> paths;

	private List<PhotoView> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_ui_circle_zoomphoto);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The caller must supply 'paths', because the loop below iterates it directly; 'position'
		// defaults to 0.
		position = getIntent().getIntExtra("position", 0);
		paths = getIntent().getStringArrayListExtra("paths");
 
		photos = new ArrayList<PhotoView>();

		for (String path : paths) {
			PhotoView item = new PhotoView(getBaseContext());
			item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			item.setBackgroundColor(Color.TRANSPARENT);
			// The path is kept in the tag until the page is first shown
			item.setTag(path);
			photos.add(item);
		}

		// Arithmetic runs before concatenation, so position 0 with 5 paths shows "1/5".
		zoom_number.setText(position + 1 + "/" + paths.size());

		zoom_pager.setAdapter(new MyPagerAdapter());
		zoom_pager.setCurrentItem(position);
		zoom_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				zoom_number.setText(arg0 + 1 + "/" + paths.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the PhotoView itself, since instantiateItem returns the view as
			// its object.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView view = photos.get(position);
			// The image is fetched only while the tag still holds the path, and the tag is then
			// cleared, so revisiting a page does not reload it. Picasso fits the image inside
			// screen width by two thirds of screen height, e.g. 1080x1920 gives 1080x1280.
			if (view.getTag() != null) {
				String path = view.getTag().toString();
				Picasso.with(getBaseContext()).load(path).resize(getScreenWidth(), getScreenHeight() * 2 / 3)
						.centerInside().into(view);
				view.setTag(null);
			}

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; the instance stays in photos with its loaded image, ready
			// for reuse.
			container.removeView(photos.get(position));
		}
	}

	/**
	 * These BaseActivity hooks do nothing here; all setup runs from onCreate.
	 */
	@Override
	public void setContentLayout() {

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
