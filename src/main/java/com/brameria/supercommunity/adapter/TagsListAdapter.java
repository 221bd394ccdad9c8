/*
 * Backs a removable tag list with the adapter's own list of items: onlyAddAll appends, and
 * clearAndAddAll replaces. Tapping a tag's remove icon drops that item, redraws, and reports the
 * removed position through JieKou. Only TagsBean.ListBean items get their label name shown; other
 * types leave the text as inflated. OnItem must be called before any removal.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.interfaces.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagsListAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    /**
     * Callers change this list only through onlyAddAll and clearAndAddAll, which copy the given
     * elements in rather than keeping the caller's list.
     */
    private final List<T> mDataList;

    public TagsListAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.tags_item, null);
        TextView tagView = rootView.findViewById(R.id.tv_tag);
        ImageView removeView = rootView.findViewById(R.id.iv_remove);

        final T item = mDataList.get(position);
        if (item instanceof TagsBean.ListBean) {
            tagView.setText(((TagsBean.ListBean) item).getLabelName());
        }

        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing index 1 from [a, b, c] leaves [a, c], and the listener then receives 1,
                // the index that was removed.
                mDataList.remove(position);
                notifyDataSetChanged();
                jieKou.OnClick_remove(position);
            }
        });

        return rootView;
    }


    public void onlyAddAll(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        onlyAddAll(list);
    }


    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions count as selected: 0, 2 and 4 return true, while 1 and 3 return false.
        if (position % 2 == 0) {
            return true;
        }
        return false;
    }

    JieKou jieKou;

    public void OnItem(JieKou _jieKou) {
        jieKou = _jieKou;
    }


    public interface JieKou {
        void OnClick_remove(int position);
    }


}
