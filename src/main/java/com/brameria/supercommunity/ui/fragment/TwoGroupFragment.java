/*
 * Shows the second level of the product-group picker. secondList holds the checked level-one
 * groups from list, each shown with its level-two children by a StudentExpandableAdapter. A
 * per-child checkbox updates the matching level-two and level-three flags in list and hands list
 * to ShopGroupActivity.clickTwo, while a button checks or unchecks every level-two item shown.
 * updataTwo lets the activity push back a new list, after which the shown groups are filtered
 * again. secondList is rebuilt on each resume and each time the page becomes visible.
 */
package com.brameria.supercommunity.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.StudentExpandableAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.bean.ShopGroupBean;
import com.brameria.supercommunity.ui.activity.ShopGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class TwoGroupFragment extends BaseFragment {

    private ExpandableListView expandableListView;
    private Button btn_select;
    private boolean selectAll;
    private StudentExpandableAdapter studentExpandableAdapter;
    List<ShopGroupBean.ListBean> list = new ArrayList<>();
    /**
     * Holds the same ListBean objects taken from list, so a flag set through secondList is also
     * seen through list.
     */
    List<ShopGroupBean.ListBean> secondList = new ArrayList<>();

    public TwoGroupFragment(List<ShopGroupBean.ListBean> list) {
        this.list = list;
    }
    public TwoGroupFragment() {
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_grouptwo;
    }

    @Override
    public void initView(View view) {
        expandableListView = view.findViewById(R.id.listView);
        btn_select = view.findViewById(R.id.btn_select);
        expandableListView.setGroupIndicator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refilling because onResume is also reached through setUserVisibleHint;
        // otherwise groups would be listed twice.
        secondList.clear();
        for (ShopGroupBean.ListBean listBean : list) {
            if (listBean.isCheckOne()){
                secondList.add(listBean);
            }
        }
        initAdapter();
        // Runs on every resume, and each call replaces the button's previous listener, so only one
        // listener is active at a time.
        setOnClickEvent();
        // Returning false leaves the list view's own expand and collapse handling in place.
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
        if (isVisibleToUser && expandableListView != null) {
            onResume();
        }
    }

    private void setOnClickEvent() {
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectAll starts false, so the first tap checks all level-two items and the
                // second unchecks them; the flag is a field, so its state survives resumes.
                selectAll = !selectAll;
                if (selectAll) {
                    for (int i = 0; i < secondList.size(); i++) {
                        for (int j = 0; j < secondList.get(i).getChildGroupList().size(); j++) {
                            secondList.get(i).getChildGroupList().get(j).setCheckTwo(true);
                        }
                    }
                } else {
                    for (int i = 0; i < secondList.size(); i++) {
                        for (int j = 0; j < secondList.get(i).getChildGroupList().size(); j++) {
                            secondList.get(i).getChildGroupList().get(j).setCheckTwo(false);
                        }
                    }
                }
                studentExpandableAdapter.reFreshData(secondList);
                // The label shows the new state, so after a tap the button offers the opposite
                // action.
                btn_select.setText(selectAll ? "取消全选" : "全选");
            }
        });
    }

    private void initAdapter() {
        studentExpandableAdapter = new StudentExpandableAdapter(getContext(), secondList);
        expandableListView.setAdapter(studentExpandableAdapter);
        // Every group is expanded after each adapter rebuild, so level-two items are visible at
        // once.
        for (int i = 0; i < studentExpandableAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        studentExpandableAdapter.setCheckBoxListener(new StudentExpandableAdapter.CheckBoxListener() {
            @Override
            public void checkStateListener(int groupPosition, int childPosition, boolean isChecked) {
                Log.e("MainActivity9", "isChecked:" + isChecked);
                secondList.get(groupPosition).getChildGroupList().get(childPosition).setCheckTwo(isChecked);
                studentExpandableAdapter.reFreshData(secondList);
                // Example: secondList [A (id 1)] with children B (id 10, checked) and C (id 11,
                // unchecked); unchecking B leaves none checked, so A's checkOne is cleared in list
                // and every level-three item under B is unchecked.
                boolean allCancel = isAllCancel(groupPosition);
                Log.e("MainActivity9", "allCancel:" + allCancel);
                if (allCancel) {
                    int productGroupId = secondList.get(groupPosition).getProductGroupId();
                    // Id of the level-two item just toggled, used to find whose level-three items
                    // to clear.
                    int productGroupId1 = secondList.get(groupPosition).getChildGroupList().get(childPosition).getProductGroupId();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getProductGroupId() == productGroupId){
                            ShopGroupBean.ListBean listBean=list.get(i);
                            listBean.setCheckOne(false);
                            list.set(i,listBean);
                            for (int j = 0; j < list.get(i).getChildGroupList().size(); j++) {
                                if (list.get(i).getChildGroupList().get(j).getProductGroupId()==productGroupId1){
                                    for (int i1 = 0; i1 < list.get(i).getChildGroupList().get(j).getChildGroupList().size(); i1++) {
                                        list.get(i).getChildGroupList().get(j).getChildGroupList().get(i1).setCheckThree(false);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Matching on the level-two id runs across the children of every level-one
                    // group in list, not only the toggled one. Continuing the example, checking C
                    // sets A's checkOne, C's checkTwo and every level-three item under C to true.
                    for (int i = 0; i < list.size(); i++) {
                        if (secondList.get(groupPosition).getProductGroupId() == list.get(i).getProductGroupId()){
                            list.get(i).setCheckOne(true);
                        }
                        for (int i1 = 0; i1 < list.get(i).getChildGroupList().size(); i1++) {
                            int productGroupId = secondList.get(groupPosition).getChildGroupList().get(childPosition).getProductGroupId();
                            Log.e("MainActivity9", "     productGroupId");
                            if (list.get(i).getChildGroupList().get(i1).getProductGroupId() ==productGroupId){
                                list.get(i).getChildGroupList().get(i1).setCheckTwo(isChecked);
                                for (int i2 = 0; i2 < list.get(i).getChildGroupList().get(i1).getChildGroupList().size(); i2++) {
                                    ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean childGroupListBean=list.get(i).getChildGroupList().get(i1).getChildGroupList().get(i2);
                                    childGroupListBean.setCheckThree(isChecked);
                                    list.get(i).getChildGroupList().get(i1).getChildGroupList().set(i2,childGroupListBean);
                                    Log.e("MainActivity9", "刷新三级了哦-----名字:"+list.get(i).getChildGroupList().get(i1).getChildGroupList().get(i2).getProductGroupName()+"        "+isChecked);
                                }
                            }
                        }
                    }
                }
                Log.e("MainActivity9", "刷新三级的数据：:"+JSON.toJSONString(list));
                // clickTwo receives list after every toggle, whichever branch ran.
                ShopGroupActivity.shopGroupActivity.clickTwo(list);
            }
        });
    }

    /**
     * Needs studentExpandableAdapter, so it must be called after onResume has run initAdapter. It
     * refills secondList from the new list's checkOne flags and passes it to the existing adapter.
     */
    public void updataTwo(List<ShopGroupBean.ListBean> list){
        Log.i("GROUPLIST","点击三级后给一级的数据：:"+JSON.toJSONString(list));
        this.list = list;
        secondList.clear();
        Log.i("GROUPLIST","点击三级后剔除二级数据：:"+JSON.toJSONString(list));
        for (ShopGroupBean.ListBean listBean : list) {
            if (listBean.isCheckOne()){
                secondList.add(listBean);
            }
        }
        Log.i("GROUPLIST","点击三级后最终数据：:"+JSON.toJSONString(list));
        studentExpandableAdapter.reFreshData(secondList);
    }
    /**
     * True when no level-two child of the group at groupPosition is checked, including an empty
     * child list; the loop stops at the first checked child.
     */
    public boolean isAllCancel(int groupPosition) {
        boolean allCancelTwo = true;
            List<ShopGroupBean.ListBean.ChildGroupListBeanX> childGroupList = secondList.get(groupPosition).getChildGroupList();
            for (ShopGroupBean.ListBean.ChildGroupListBeanX childGroupListBean : childGroupList) {
                if (childGroupListBean.isCheckTwo()) {
                    allCancelTwo = false;
                    break;
                }
            }
        return allCancelTwo;
    }
}
