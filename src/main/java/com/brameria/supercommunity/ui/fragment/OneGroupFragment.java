/*
 * Shows the first level of a three-level group tree and keeps the check flags of all levels in
 * step when a first-level row is tapped. A tap sets or clears checkOne on the row and the same
 * value on all its second- and third-level children, then hands the whole list to
 * ShopGroupActivity.shopGroupActivity.clickOneGroup. The activity can push a list back through
 * updataOne, which also refreshes the adapter, or updataOneList, which only swaps the field.
 * Tapping tv_data only logs the list as JSON.
 */
package com.brameria.supercommunity.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.OneGroupAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.bean.ShopGroupBean;
import com.brameria.supercommunity.ui.activity.ShopGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class OneGroupFragment extends BaseFragment implements OneGroupAdapter.JieKou {
    RecyclerView xrv_one;
    /**
     * Replaced by the constructor or the updata methods; the adapter gets whichever list is
     * current when initView runs.
     */
    List<ShopGroupBean.ListBean> list = new ArrayList<>();
    OneGroupAdapter oneGroupAdapter;
    TextView tv_data;

    public OneGroupFragment() {
    }

    /**
     * Keeps the caller's list reference, so the toggles in OnClick change objects the caller also
     * holds.
     */
    public OneGroupFragment(List<ShopGroupBean.ListBean> lists) {
        this.list = lists;
    }

    @Override
    public void initView(View view) {
        xrv_one = (RecyclerView) view.findViewById(R.id.xrv_one);
        tv_data = (TextView) view.findViewById(R.id.tv_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        xrv_one.setLayoutManager(linearLayoutManager);
        oneGroupAdapter = new OneGroupAdapter(list, getContext());
        xrv_one.setAdapter(oneGroupAdapter);
        oneGroupAdapter.OnItem(this);
        tv_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("GROUPLIST", "一级数据:" + JSON.toJSONString(list));
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_groupone;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the adapter is given the current list, which
        // updataOneList may have replaced while it was hidden.
        if (isVisibleToUser) {
            if (oneGroupAdapter != null) {
                oneGroupAdapter.updataList(list);
            }
        }
    }

    @Override
    public void OnClick(int oneposition) {

        ShopGroupBean.ListBean listBean = list.get(oneposition);
        // A checked row clears itself and all its descendants; an unchecked row checks them all.
        // The outer loops visit every row but change only the tapped index, e.g. a row with 2
        // children holding 3 grandchildren each changes 1 + 2 + 6 = 9 flags.
        if (listBean.isCheckOne()) {
            for (int x = 0; x < list.size(); x++) {
                if (x == oneposition) {
                    for (int two = 0; two < list.get(x).getChildGroupList().size(); two++) {
                        list.get(x).getChildGroupList().get(two).setCheckTwo(false);
                        for (int three = 0; three < list.get(x).getChildGroupList().get(two).getChildGroupList().size(); three++) {
                            list.get(x).getChildGroupList().get(two).getChildGroupList().get(three).setCheckThree(false);
                        }
                    }
                }
            }
            listBean.setCheckOne(false);
        } else {
            listBean.setCheckOne(true);
            for (int x = 0; x < list.size(); x++) {
                if (x == oneposition) {
                    for (int two = 0; two < list.get(x).getChildGroupList().size(); two++) {
                        list.get(x).getChildGroupList().get(two).setCheckTwo(true);
                        for (int three = 0; three < list.get(x).getChildGroupList().get(two).getChildGroupList().size(); three++) {
                            list.get(x).getChildGroupList().get(two).getChildGroupList().get(three).setCheckThree(true);
                        }
                    }
                }
            }
        }
        list.set(oneposition, listBean);
        // Passes the whole updated list to the activity through its static shopGroupActivity
        // reference, which has to be set before any row is tapped.
        ShopGroupActivity.shopGroupActivity.clickOneGroup(list);
    }

    public List<ShopGroupBean.ListBean> getOneResultList() {
        return list;
    }

    //多选、一级列表数据更新
    public void updataOne(List<ShopGroupBean.ListBean> lists) {
        // Needs initView to have run, since oneGroupAdapter is used directly; the field and the
        // adapter both get the same list object.
        list = lists;
        oneGroupAdapter.updataList(lists);
        Log.i("GROUPLIST", "点击二级后给一级的数据：:" + JSON.toJSONString(lists));
    }

    //多选、一级列表数据更新
    public void updataOneList(List<ShopGroupBean.ListBean> lists) {
        // Swaps only the field; the adapter sees the new list on the next setUserVisibleHint(true)
        // or updataOne.
        list = lists;
    }
}
