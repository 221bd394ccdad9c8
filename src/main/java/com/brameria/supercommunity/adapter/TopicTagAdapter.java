/*
 * Backs a tag view with a list of selected topic tags, each drawn as a parent-topic label with a
 * remove icon. The adapter owns its list, which is filled through onlyAddAll or clearAndAddAll.
 * Pressing the remove icon deletes that entry, refreshes the view and then tells the JieKou
 * listener which position was removed. It also answers isSelectedPosition for the initial
 * selection.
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
import com.brameria.supercommunity.bean.TopicSourceBean;
import com.brameria.supercommunity.interfaces.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TopicTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    /**
     * This list is created in the constructor, and entries are copied in by addAll, so later
     * changes to a caller's list do not show up here.
     */
    private final List<T> mDataList;

    public TopicTagAdapter(Context context) {
        this.mContext = context;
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
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between tags.
        View view = LayoutInflater.from(mContext).inflate(R.layout.topictag_item, null);
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        ImageView iv_remove = view.findViewById(R.id.iv_remove);
        T data = mDataList.get(position);
        // Only TopicSourceBean items get label text; other types show the layout's default text.
        if (data instanceof TopicSourceBean) {
            TopicSourceBean datatag = (TopicSourceBean) data;
            tv_tag.setText(datatag.getParentName() + "-" +datatag.getTopicName());
        }

        iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the listener call, so when OnClick_remove runs, the given
                // position already holds the next item, if there is one.
                mDataList.remove(position);
                notifyDataSetChanged();
                jieKou.OnClick_remove(position);
            }
        });
        return view;
    }

    public void onlyAddAll(List<T> DataList) {
        mDataList.addAll(DataList);
        notifyDataSetChanged();
    }

    /**
     * clear does not notify, so onlyAddAll sends the only refresh.
     */
    public void clearAndAddAll(List<T> DataList) {
        mDataList.clear();
        onlyAddAll(DataList);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions count as selected, so 0, 2 and 4 return true while 1 and 3 return false.
        if (position % 2 == 0) {
            return true;
        }
        return false;
    }
    TopicTagAdapter.JieKou jieKou;
    public void OnItem(TopicTagAdapter.JieKou jieKou){
        this.jieKou = jieKou;
    }
    public interface JieKou {
        void OnClick_remove(int position);
    }
}
