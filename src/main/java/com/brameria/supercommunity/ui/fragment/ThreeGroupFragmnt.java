/*
 * Shows the third level of a three-level product-group picker. On each resume, and each time the
 * page becomes visible, it takes the checked level-one groups in list and collects their checked
 * level-two groups into secondList. An ExpandableAdapter shows these as groups, with their
 * level-three items as children. Toggling a level-three checkbox updates that item, refreshes the
 * adapter and reports to ShopGroupActivity through its static shopGroupActivity. It passes the two
 * ids when no level-three item in the group is left checked, and otherwise the whole list after
 * marking the ancestors as checked.
 */
package com.brameria.supercommunity.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ExpandableAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.bean.ShopGroupBean;
import com.brameria.supercommunity.ui.activity.ShopGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class ThreeGroupFragmnt extends BaseFragment {

    private ExpandableListView expandableListView;
    private Button btn_select;
    private boolean selectAll;
    private ExpandableAdapter expandableAdapter;
    List<ShopGroupBean.ListBean> list = new ArrayList<>();
    List<ShopGroupBean.ListBean.ChildGroupListBeanX> secondList = new ArrayList<>();

    public ThreeGroupFragmnt() {
    }

    /**
     * Keeps the caller's list reference rather than a copy, so check flags written here land in
     * the caller's objects.
     */
    public ThreeGroupFragmnt(List<ShopGroupBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_groupthree;
    }

    @Override
    public void initView(View view) {
        expandableListView = view.findViewById(R.id.listViewthree);
        btn_select = view.findViewById(R.id.btn_selectthree);
        expandableListView.setGroupIndicator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first because onResume can run repeatedly, through setUserVisibleHint as well as
        // the lifecycle; without this, level-two groups would be added again on every pass.
        secondList.clear();
        Log.i("GROUPLIST","来到三级的数据源：:"+ JSON.toJSONString(list));
        for (ShopGroupBean.ListBean listBean : list) {
            if (listBean.isCheckOne()){
                String parentName = listBean.getProductGroupName();
                for (ShopGroupBean.ListBean.ChildGroupListBeanX childGroupListBeanX : listBean.getChildGroupList()) {
                    // Every child of a checked level-one group gets the parent's name, including
                    // unchecked ones that are not added to secondList.
                    childGroupListBeanX.setParentName(parentName);
                    if (childGroupListBeanX.isCheckTwo()) {
                        secondList.add(childGroupListBeanX);
                    }
                }
            }

        }
        initAdapter();
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the rebuild until initView has found the list view, since
        // visibility hints can arrive before the view exists.
        if (isVisibleToUser && expandableListView != null) {
            onResume();
        }
    }

    private void initAdapter() {
        expandableAdapter = new ExpandableAdapter(getContext(), secondList);
        expandableListView.setAdapter(expandableAdapter);
        // Expands every group so all level-three items show without tapping; the group click
        // listener returns false, which leaves the default expand and collapse handling in place.
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableAdapter.setCheckBoxListener(new ExpandableAdapter.CheckBoxListener() {
            @Override
            public void checkStateListener(int groupPosition, int childPosition, boolean isChecked) {

                Log.e("MainActivity", "isChecked:" + isChecked);
                secondList.get(groupPosition).getChildGroupList().get(childPosition).setCheckThree(isChecked);

                expandableAdapter.reFreshData(secondList);

                // Example: level-one A (id 1) with checked level-two B (id 10, parentId 1) gives
                // secondList [B]; unchecking B's last checked level-three item makes this true and
                // sends clickThree(1, 10).
                boolean allCancel = isAllCancel(groupPosition);
                Log.e("expandableAdapter", "第三级是否全被取消allCancel:" + allCancel);
                if (allCancel) {
                    int productGroupId = secondList.get(groupPosition).getProductGroupId();
                    int parentId = secondList.get(groupPosition).getParentId();
                    ShopGroupActivity.shopGroupActivity.clickThree(parentId, productGroupId);
                } else {
                    // Any item in list whose id equals the level-two group's parentId is marked
                    // checked, together with its child whose id matches the level-two group, so
                    // the upper levels agree with a checked level-three item.
                    for (int i = 0; i < list.size(); i++) {
                        int productGroupId0 = secondList.get(groupPosition).getProductGroupId();
                        int parentId = secondList.get(groupPosition).getParentId();
                        //选中了二级，将一级选中的状态改为true
                        if (list.get(i).getProductGroupId() == parentId) {
                            //将父级选中状态改为true
                            list.get(i).setCheckOne(true);
                                for (int j = 0; j < list.get(i).getChildGroupList().size(); j++) {
                                    if (list.get(i).getChildGroupList().get(j).getProductGroupId() == productGroupId0) {
                                        list.get(i).getChildGroupList().get(j).setCheckTwo(true);
                                    }
                                }
                            }
                        }
                    ShopGroupActivity.shopGroupActivity.clickThree(list);
                    }
                }
            });
    }

    public List<ShopGroupBean.ListBean> getThreeResultList() {
        return list;
    }

    /**
     * True when no level-three child of the level-two group at groupPosition is checked, including
     * when it has no children; the loop stops at the first checked one.
     */
    public boolean isAllCancel(int groupPosition) {
        boolean allCancelTwo = true;
            List<ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean> childGroupList = secondList.get(groupPosition).getChildGroupList();
            for (ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean childGroupListBean : childGroupList) {
                if (childGroupListBean.isCheckThree()) {
                    allCancelTwo = false;
                    break;
                }
            }
        return allCancelTwo;
    }
}
