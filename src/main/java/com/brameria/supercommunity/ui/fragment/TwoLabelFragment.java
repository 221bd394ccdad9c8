/*
 * Shows a vertical list of second-level business labels and passes the tapped one to
 * GoodsLabelActivity.clickTwoLabel. The adapter first gets the constructor list in onCreateView.
 * On every resume, and whenever the page becomes visible, it is replaced by one built from the
 * activity's getTwoList() and the last selected position.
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
import com.brameria.supercommunity.adapter.TwoLabelAdapter;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.ui.activity.GoodsLabelActivity;

import java.util.List;

public class TwoLabelFragment extends Fragment implements TwoLabelAdapter.JieKou{

    private XRecyclerView xrv_topic;
    TwoLabelAdapter adapter;
    List<BusinessListBean.ListBean.ChildListBeanX> list;
    /**
     * Selected row, -1 meaning none; updated on each tap so a rebuilt adapter keeps the highlight.
     */
    private int selpos=-1;
    private int business=0;

    public TwoLabelFragment(){
    }

    public TwoLabelFragment(List<BusinessListBean.ListBean.ChildListBeanX> list,int selpos,int business){
        this.list=list;
        this.selpos=selpos;
        this.business=business;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_labeltwo,null);
        xrv_topic=view.findViewById(R.id.xrv_topic);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv_topic.setLayoutManager(linearLayoutManager);
        adapter=new TwoLabelAdapter(list,getContext(),selpos,business);
        xrv_topic.setAdapter(adapter);
        adapter.OnItem(this);
        return view;
    }

    @Override
    public void onResume() {
        // Uses xrv_topic, so the view must already exist; setUserVisibleHint only calls this after
        // onCreateView has set it.
        list = GoodsLabelActivity.goodsLabelActivity.getTwoList();
        adapter=new TwoLabelAdapter(list,getContext(),selpos,business);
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
    public void OnClick(int position) {
        adapter.setSelection(position);
        selpos=position;
        // Sends the item's name, its row index and its business id; list is the one last given to
        // the adapter, so the index matches the row tapped.
        GoodsLabelActivity.goodsLabelActivity.clickTwoLabel(list.get(position).getBusinessName(),position,list.get(position).getBusinessId());
    }
}
