/*
 * Shows an icon, a title, a message and a two-state indicator built from two stacked images, one
 * for open and one for closed. Each constructor inflates the layout into this view, finds the
 * children and then applies the XML attributes. open(), close() and setStatus() switch which image
 * is visible, and isOpen() and getStatus() read that visibility back, so the views themselves hold
 * the state.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;

public class MsgTypeLayout extends RelativeLayout {
    private ImageView mIcom;
    private ImageView img_close;
    private ImageView img_open;
    private TextView mTitle;
    private TextView mMsg;


    public MsgTypeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MsgTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsgTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * The child lookups must come after inflate, since the ids exist only once layout_msg_type is
     * attached to this view.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_msg_type, this);
        mIcom = (ImageView) findViewById(R.id.icom);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_open = (ImageView) findViewById(R.id.img_open);
        mTitle = (TextView) findViewById(R.id.title);
        mMsg = (TextView) findViewById(R.id.msg);
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by raw index, so each index depends on the attribute order of
            // the MsgTypeLayoutStyleable array; reordering that declaration would read the wrong
            // values.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsgTypeLayoutStyleable);
            Drawable icom = typedArray.getDrawable(2);
            String title = typedArray.getString(4);
            String msg = typedArray.getString(0);
            Drawable off = typedArray.getDrawable(1);
            Drawable open = typedArray.getDrawable(3);
            int openValue = typedArray.getInt(5, 0);
            if (icom != null) {
                mIcom.setImageDrawable(icom);
            }
            // A missing indicator drawable falls back to the ic_off or ic_open mipmap.
            if (off == null) {
                off = Utils.getDrawable(context, R.mipmap.ic_off);
            }
            if (open == null) {
                open = Utils.getDrawable(context, R.mipmap.ic_open);
            }
            img_close.setImageDrawable(off);
            img_open.setImageDrawable(open);
            if (!TextUtils.isEmpty(msg)) {
                mMsg.setText(msg);
            }
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }

            // A value of 1 starts closed; 0, which is the default when the attribute is absent, or
            // any other value starts open.
            if (openValue == 1){
                close();
            }else {
                open();
            }
            typedArray.recycle();
        }
    }

    public void open(){
        img_open.setVisibility(VISIBLE);
        img_close.setVisibility(INVISIBLE);
    }

    public void close(){
        img_open.setVisibility(INVISIBLE);
        img_close.setVisibility(VISIBLE);
    }

    /**
     * Here 0 means closed and any other value means open, matching getStatus(), which returns 1
     * when open and 0 otherwise.
     */
    public void setStatus(int status){
        if (status == 0)
            close();
        else
            open();
    }

    public boolean isOpen(){
        return img_open.getVisibility() == VISIBLE;
    }

    public int getStatus(){
        return isOpen() ? 1 : 0;
    }

}
