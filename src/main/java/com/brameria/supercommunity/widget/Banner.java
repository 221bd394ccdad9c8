/*
 * A FrameLayout holding a ViewPager, with a row of dot views laid over its bottom edge. The
 * setters only store configuration and return this for chaining. start then installs a fresh
 * adapter over the images list and rebuilds the dots, and the page-change listener keeps choicePic
 * in step with the swiped page and recolors the dots.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager加圆点指示器。choicePic为当前页（从1开始）。
 * 样式0不显示指示器；指示器位置5左、6中、7右。
 */
public class Banner extends FrameLayout {
	public int choicePic = 1;
	private final ViewPager pager;
	private final LinearLayout indicator;
	private int bannerStyle = 1;
	/**
	 * When null, pages are plain ImageViews and nothing is loaded into them.
	 */
	private ImageLoader imageLoader;
	private final List<Object> images = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();
	private OnBannerListener listener;

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		// Default placement is bottom center with 10 dp margins; setIndicatorGravity changes only
		// the horizontal part.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(10);
		lp.leftMargin = lp.rightMargin = dp(10);
		addView(indicator, lp);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// ViewPager positions start at 0, while choicePic starts at 1.
				choicePic = position + 1;
				updateIndicator();
			}
		});
	}

	private int dp(int value) {
		// Truncates; e.g. 10 dp at density 2.75 gives 27 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public Banner setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setImages(List<?> imageUrls) {
		images.clear();
		// Copies the items into the banner's own list, which the adapter reads directly.
		images.addAll(imageUrls);
		return this;
	}

	public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
		try {
			// Creates the class reflectively, so it needs an accessible no-argument constructor;
			// any failure is printed and leaves the current transformer in place.
			pager.setPageTransformer(true, transformer.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public Banner setBannerTitles(List<String> titles) {
		this.titles.clear();
		this.titles.addAll(titles);
		return this;
	}

	/** Pages change only by swiping; the one caller turns autoplay off. */
	public Banner isAutoPlay(boolean isAutoPlay) {
		return this;
	}

	public Banner setDelayTime(int delayTime) {
		return this;
	}

	public Banner setIndicatorGravity(int type) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		// Any value other than 5 or 7 centers the dots.
		lp.gravity = Gravity.BOTTOM | (type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Call after the setters: the dot count comes from the images held at this moment, and
	 * choicePic resets to 1.
	 */
	public Banner start() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView iv = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// Reports the 0-based page index, unlike the 1-based choicePic.
							listener.OnBannerClick(position);
						}
					}
				});
				container.addView(iv, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				if (imageLoader != null) {
					imageLoader.displayImage(getContext(), images.get(position), iv);
				}
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		choicePic = 1;
		indicator.removeAllViews();
		// No dots are drawn for style 0, for a single image or for none.
		if (bannerStyle != 0 && images.size() > 1) {
			for (int i = 0; i < images.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
				lp.leftMargin = lp.rightMargin = dp(3);
				indicator.addView(dot, lp);
			}
		}
		updateIndicator();
		return this;
	}

	private void updateIndicator() {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			// The current page's dot is opaque white; the others are semi-transparent white.
			d.setColor(i == choicePic - 1 ? 0xFFFFFFFF : 0x88FFFFFF);
			indicator.getChildAt(i).setBackground(d);
		}
	}
}
