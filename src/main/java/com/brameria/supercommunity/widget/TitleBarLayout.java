/*
 * Title bar view that inflates a layout with a back image, a title and a right-hand text view,
 * then applies optional XML attributes for the title text, the back icon and the right icon. The
 * setters let callers change text, colors, sizes and icons at runtime and attach click listeners
 * to the back image and the right view. The children are looked up in init before any styling, so
 * every setter relies on the inflated layout containing those three ids.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.Utils;

/**
 * 标题栏
 */
public class TitleBarLayout extends RelativeLayout{

	private ImageView backImg;
	private TextView titleView;
	private TextView rightView;
	private Context context;

	public TitleBarLayout(Context context) {
		super(context);
		init(context, null);
		this.context = context;
	}

	public TitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.context = context;
	}

	public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	
	private void init(Context context,AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.base_title_bar, this);
		backImg = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightView = (TextView) findViewById(R.id.rightView);
		initStyle(context, attrs);
	}


	private void initStyle(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TitleBarLayout);
			String titleText = typedArray.getString(2);
			titleView.setText(titleText);
			Drawable backDrawable = typedArray.getDrawable(0);
			if (backDrawable != null) {
				backImg.setImageDrawable(backDrawable);
			}

			Drawable rightcompoundDrawable  = typedArray.getDrawable(1);
			if (rightcompoundDrawable != null) {
				// setCompoundDrawables uses the drawable's bounds, so they are set here from its
				// minimum size; with empty bounds the icon would not draw.
				rightcompoundDrawable.setBounds(0,
						0,
						rightcompoundDrawable.getMinimumWidth(),
						rightcompoundDrawable.getMinimumHeight());
				rightView.setCompoundDrawables(null,
						null,
						rightcompoundDrawable,
						null);
			}
			typedArray.recycle();
		}
	}

	public void setBackImgDrawable(int drawable) {
		 backImg.setImageDrawable(Utils.getDrawable(context, drawable));
	}

	public void setOnBackListener(OnClickListener onClickListener){
		backImg.setOnClickListener(onClickListener);
	}

	public void setTitle(CharSequence text){
		titleView.setText(text);
	}

	public TextView getTitleTextView() {
		return titleView;
	}

	/**
	 * The int is a color resource id resolved through the resources, not a packed ARGB value.
	 */
	public void setTitleColor(int color){
		titleView.setTextColor(context.getResources().getColor(color));
	}

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
	 * strings it does not recognise.
	 */
	public void setTitleColor(String color){
		titleView.setTextColor(Color.parseColor(color));
	}

	
	/**
	 * TextView.setTextSize(float) reads the value as scaled pixels.
	 */
	public void setTitleSize(int size){
		titleView.setTextSize(size);
	}
	
	/**
	 * The id must resolve to a drawable, because its bounds are set here without a null check.
	 */
	public void setRightDrawable(int drawable){
		Drawable rightcompoundDrawable  = Utils.getDrawable(context, drawable);
		rightcompoundDrawable.setBounds(0,
				0,
				rightcompoundDrawable.getMinimumWidth(),
				rightcompoundDrawable.getMinimumHeight());
		rightView.setCompoundDrawables(null,
				null,
				rightcompoundDrawable,
				null);
	}

	public void setRightText(CharSequence text) {
		rightView.setText(text);
	}

	public void setRightViewClickListener(OnClickListener onClickListener) {
        rightView.setOnClickListener(onClickListener);
	}

	public void setRightTextSize(int size) {
		rightView.setTextSize(size);
	}

	/**
	 * Same resource-id rule as setTitleColor(int).
	 */
	public void setRightTextColor(int color){
		rightView.setTextColor(context.getResources().getColor(color));
	}

	public void setRightTextColor(String color) {
		rightView.setTextColor(Color.parseColor(color));
	}
}
