/*
 * Shows a vertical list of third-level business labels and reports the tapped one to
 * GoodsLabelActivity. The adapter is first built in onCreateView from constructor data. It is then
 * rebuilt on every resume and whenever the page becomes visible, each time from the activity's
 * current getS() list and the last selected position, so the shown items follow the activity
 * rather than the constructor.
 */
package com.brameria.supercommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ThreeLabelAdapter;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.ui.activity.GoodsLabelActivity;

import java.util.List;

public class ThreeLabelFragment extends Fragment implements ThreeLabelAdapter.JieKou{

    private XRecyclerView xrv_topic;
    ThreeLabelAdapter adapter;
    List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> childListBeans;
    /**
     * Index of the selected row, -1 for none; kept across adapter rebuilds so each new adapter
     * starts with the same selection.
     */
    private int selpos=-1;
    private int business=0;

    public ThreeLabelFragment(){
    }

    public ThreeLabelFragment(List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> childListBeans,int selpos,int business){
        this.childListBeans=childListBeans;
        this.selpos=selpos;
        this.business=business;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_labelthree,null);
        xrv_topic=view.findViewById(R.id.xrv_topic);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv_topic.setLayoutManager(linearLayoutManager);
        adapter=new ThreeLabelAdapter(childListBeans,getContext(),selpos,business);
        xrv_topic.setAdapter(adapter);
        adapter.OnItem(this);
        return view;
    }

    @Override
    public void onResume() {
        // Uses xrv_topic, so onCreateView must have run; setUserVisibleHint only calls this once
        // that view exists.
        childListBeans = GoodsLabelActivity.goodsLabelActivity.getS();
        adapter=new ThreeLabelAdapter(childListBeans,getContext(),selpos,business);
        xrv_topic.setAdapter(adapter);
        adapter.OnItem(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && xrv_topic != null){
            onResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only redraws the current adapter with its current data; it does not re-read the
        // activity's list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnClick(int position) {
        adapter.setSelection(position);
        selpos=position;
        // The item comes from childListBeans, the list last given to the adapter, so the position
        // matches the row shown.
        BusinessListBean.ListBean.ChildListBeanX.ChildListBean childListBean = childListBeans.get(position);
        GoodsLabelActivity.goodsLabelActivity.onBack(childListBean,childListBean.getBusinessId());
    }
}
