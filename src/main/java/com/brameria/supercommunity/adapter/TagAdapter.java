/*
 * Feeds text tags to a list-style container through the BaseAdapter contract: the count and items
 * come from the internal list, and each row shows String.valueOf of its item with the remove icon
 * hidden.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout的文字标签adapter（如搜索历史），显示String.valueOf(item)
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call with no parent, so convertView is not reused and
        // layout params on the layout's root are dropped; a null item shows as the text "null".
        View view = LayoutInflater.from(mContext).inflate(R.layout.topictag_item, null);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(String.valueOf(mDataList.get(position)));
        view.findViewById(R.id.iv_remove).setVisibility(View.GONE);
        return view;
    }
}
