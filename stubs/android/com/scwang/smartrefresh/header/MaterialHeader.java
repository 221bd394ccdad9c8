// Stand-in for SmartRefreshLayout 1.x's MaterialHeader: a spinning progress indicator in the first scheme colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        // Only the first colour is used; the library's header cycles through every colour it is
        // given.
        if (colorIds.length > 0) setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorIds[0])));
        return this;
    }
}
