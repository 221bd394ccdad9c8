/*
 * Compound row view that inflates a layout holding a label, a ClearEditText and a right-hand
 * FrameLayout slot, then styles them from XML attributes. init inflates the layout and looks up
 * the child views before initAttr runs, because initAttr writes colors, sizes, padding, drawables
 * and text straight onto those children. Callers reach the label and the input through the
 * getters. They can also replace the contents of the right slot at runtime and wire a click
 * listener to its first child.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.Utils;

public class TextAndEditext extends RelativeLayout {

	private int defaulColor;
	private int defaulhintColor;
	private RelativeLayout rootView;
	private TextView editName;
	private Context context;
	private ClearEditText editText;
	private FrameLayout addView;

	public TextAndEditext(Context context) {
		super(context);
		init(context, null);
		this.context = context;
	}

	public TextAndEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.context = context;
	}

	public TextAndEditext(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Sets a default borderless background first, so a background given in XML and read later in
	 * initAttr replaces it.
	 */
	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.text_edit_view, this);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		editName = (TextView) findViewById(R.id.edit_name);
		editText = (ClearEditText) findViewById(R.id.edit);
		addView = (FrameLayout) findViewById(R.id.add);
		rootView.setBackgroundDrawable(Utils.getDrawable(context,
				R.drawable.edit_item_no_stroke));
		initAttr(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * With no attributes, as from the one-argument constructor, only the accent color is loaded
	 * and the children keep their layout defaults.
	 */
	private void initAttr(Context context, AttributeSet attrs) {
		defaulColor = context.getResources().getColor(R.color.colorAccent);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TextAndEditext);
			// the label colour also becomes the default for the colours read below
			int textColor = defaulColor = typedArray.getColor(9, defaulColor);
			editName.setTextColor(textColor);
			int editColor = typedArray.getColor(5, defaulColor);
			editText.setTextColor(editColor);
			int editHintColor = typedArray.getColor(1, defaulColor);
			editText.setHintTextColor(editHintColor);
			String text = typedArray.getString(8);
			String hint = typedArray.getString(0);
			Drawable textdrawable = typedArray.getDrawable(10);
            Drawable drawable_bg = typedArray.getDrawable(4);
            if (drawable_bg != null) {
				drawable_bg.setBounds(0, 0, drawable_bg.getIntrinsicWidth(), drawable_bg.getIntrinsicHeight());
				rootView.setBackgroundDrawable(drawable_bg);
            }
			// setCompoundDrawables draws with the drawable's own bounds, so they are first set to
			// its intrinsic size; a drawable with empty bounds would not show.
			if (textdrawable != null) {
				textdrawable.setBounds(0, 0, textdrawable.getIntrinsicWidth(),
						textdrawable.getIntrinsicHeight());
				editName.setCompoundDrawables(textdrawable, null, null, null);
			}
			// Missing integer attributes fall back to 0, and that value reaches setPadding
			// (pixels) and setTextSize (scaled pixels) unchanged.
			int editSize = typedArray.getInteger(6, 0);
			int textSize = typedArray.getInteger(7, 0);
			int textPaddingLeft = typedArray.getInteger(2, 0);
			int textPaddingRight = typedArray.getInteger(3, 0);
			editName.setPadding(textPaddingLeft, 0, textPaddingRight, 0);
			editName.setTextSize(textSize);
			editText.setTextSize(editSize);
			editText.setHint(hint);
			editName.setText(text);
			typedArray.recycle();
		}
	}

	/**
	 * Takes a drawable resource id and applies it to the inner root view rather than to this
	 * layout itself.
	 */
	public void setBackgroundDrawable(int drawable) {
		rootView.setBackgroundDrawable(Utils.getDrawable(context, drawable));
	}

	/**
	 * Clears the slot first so it holds only the newly inflated layout.
	 */
	public void addRightView(int layoutId) {
		addView.removeAllViews();
		View.inflate(context, layoutId, addView);
	}

	public void addRightView(View view) {
		addView.removeAllViews();
		addView.addView(view);
	}

	/**
	 * Call this after addRightView: only the first child of the slot gets the listener, and an
	 * empty slot has no child to receive it.
	 */
	public void setRightViewClickListener(OnClickListener onClickListener) {
		addView.getChildAt(0).setOnClickListener(onClickListener);
	}

	public TextView getTextView() {
		return editName;
	}

	public ClearEditText getEditText() {
		return editText;
	}

	public void setTextdrawable(int drawable) {
		Drawable textdrawable = Utils.getDrawable(context, drawable);
		if (textdrawable != null) {
			textdrawable.setBounds(0, 0, textdrawable.getIntrinsicWidth(),
					textdrawable.getIntrinsicHeight());
			editName.setCompoundDrawables(textdrawable, null, null, null);
		}
	}
}
