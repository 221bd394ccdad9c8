/*
 * Shows a single-choice list of business labels and reports the chosen one to GoodsLabelActivity.
 * A tap marks the row in the adapter, remembers the position and passes the label's name, position
 * and id to the activity through its static goodsLabelActivity reference.
 */
package com.brameria.supercommunity.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.LabelAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.ui.activity.GoodsLabelActivity;

import java.util.List;

public class OneLabelFragment extends BaseFragment implements LabelAdapter.JieKou {
    private XRecyclerView xrv_topic;
    LabelAdapter adapter;
    /**
     * -1 means no row selected; it reaches the adapter only when initView builds it, and OnClick
     * updates it afterwards.
     */
    private int selpos = -1;
    private int business = 0;
    List<BusinessListBean.ListBean> beanList;

    public OneLabelFragment() {
    }

    /**
     * beanList is used as given, and business is passed to the adapter unchanged.
     */
    public OneLabelFragment(List<BusinessListBean.ListBean> beanList, int business) {
        this.beanList = beanList;
        this.business = business;
    }

    @Override
    public void initView(View view) {
        xrv_topic = (XRecyclerView) view.findViewById(R.id.xrv_topic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        xrv_topic.setLayoutManager(linearLayoutManager);
        // The adapter is built once with the selection known at this point; later taps call
        // setSelection instead of rebuilding it.
        adapter = new LabelAdapter(beanList, getContext(), selpos, business);
        xrv_topic.setAdapter(adapter);
        adapter.OnItem(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_labelone;
    }

    @Override
    public void OnClick(int position) {
        adapter.setSelection(position);
        selpos = position;
        GoodsLabelActivity.goodsLabelActivity.clickOneLabel(beanList.get(position).getBusinessName(), position, beanList.get(position).getBusinessId());
    }
}
