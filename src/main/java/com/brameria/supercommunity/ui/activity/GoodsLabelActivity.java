/*
 * Lets the user pick a goods category over three levels, with one tab and fragment per level, and
 * returns the chosen third-level item to the caller. tablist and fragmentList are kept in step,
 * with index 0, 1 and 2 standing for levels one to three, and both are handed to
 * BlankFragmentAdapter. A fresh pick loads the level list and shows only level one. clickOneLabel
 * and clickTwoLabel then drop any deeper tabs and append the next level, while getData2 rebuilds
 * every level it can match from ids passed in. onBack ends the flow with result code 10030, and
 * the running instance is published in a static field that onDestroy clears.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.fragment.OneLabelFragment;
import com.brameria.supercommunity.ui.fragment.ThreeLabelFragment;
import com.brameria.supercommunity.ui.fragment.TwoLabelFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsLabelActivity extends BaseActivity {

    private TabLayout labeltab;
    /**
     * Tab titles, parallel to fragmentList; a picked level's tab is renamed to the item name, and
     * a newly opened deeper tab gets a placeholder title until it is picked.
     */
    private List<String> tablist;
    private List<Fragment> fragmentList;
    /**
     * Created only in the data callbacks, so the click handlers need a finished load before they
     * can call notifyDataSetChanged on it.
     */
    BlankFragmentAdapter fragmentAdapter;
    private ViewPager labelpager;
    /**
     * Children of the chosen first-level item, read by clickTwoLabel and returned by getTwoList.
     */
    List<BusinessListBean.ListBean.ChildListBeanX> childLists;
    List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> childListBeans;
    /**
     * Static handle on the live instance, set in onCreate and set back to null in onDestroy.
     */
    public static GoodsLabelActivity goodsLabelActivity;
    private List<Integer> labelList = new ArrayList<>();

    /**
     * Selected business ids for levels one, two and three; 0 until restored from labelList or
     * picked.
     */
    int one = 0;
    int two = 0;
    int three = 0;

    List<BusinessListBean.ListBean> oneList;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("商品类目");
        labeltab = (TabLayout) findViewById(R.id.labeltab);
        labelpager = (ViewPager) findViewById(R.id.labelpager);
        //将TabLayout与Viewpager绑定在一起
        labeltab.setupWithViewPager(labelpager);
        // A limit of 3 keeps all three level pages alive while moving between tabs.
        labelpager.setOffscreenPageLimit(3);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_label);
        goodsLabelActivity = this;
        tablist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        Intent intent = this.getIntent();
        // Without extras neither load runs, and the pager stays without an adapter.
        if (intent.getExtras() != null) {
            labelList = (List<Integer>) intent.getExtras().getSerializable("labelList");
            // Restoring needs at least three ids and a non-zero first one. For example, [5, 12,
            // 30] calls getData2, while [0, 0, 0] or a shorter list calls getData.
            if (labelList != null && labelList.size() > 2) {
                one = labelList.get(0);
                two = labelList.get(1);
                three = labelList.get(2);
                if (one == 0) {
                    getData();
                } else {
                    getData2();
                }
            } else {
                getData();
            }
        }
    }


    /**
     * Records the level-one id, takes that item's children into childLists and renames tab 0, then
     * cuts both lists back to one entry and appends a fresh level-two tab. For example, tabs [A,
     * B, C] lose index 1 twice to become [A], then [name, 类目二], and the pager moves to page 1.
     * This needs oneList loaded and tab 0 present. The new TwoLabelFragment receives the current
     * value of two.
     */
    public void clickOneLabel(String name, int index, int id) {
        one = id;
        childLists = oneList.get(index).getChildList();
        oneList.get(index).getBusinessName();
        tablist.set(0, name);
        if (tablist.size() == 1) {
            tablist.add("类目二");
            TwoLabelFragment twoLabelFragment = new TwoLabelFragment(childLists, -1,two);
            fragmentList.add(twoLabelFragment);
        } else if (tablist.size() > 1) {//已有后续类目fragment，先移除再重新添加第二级类目
            if (tablist.size() == 2) {
                tablist.remove(1);
                fragmentList.remove(1);
            } else if (tablist.size() == 3) {
                tablist.remove(1);
                fragmentList.remove(1);
                tablist.remove(1);
                fragmentList.remove(1);
            }
            tablist.add("类目二");
            TwoLabelFragment twoLabelFragment = new TwoLabelFragment(childLists, -1,two);
            fragmentList.add(twoLabelFragment);
        }
        fragmentAdapter.notifyDataSetChanged();
        labelpager.setCurrentItem(1);
    }

    /**
     * Same pattern one level down. It needs childLists from clickOneLabel or getData2 and a second
     * tab to rename. It replaces any third tab with a fresh 类目三 tab holding the chosen item's
     * children, then moves to page 2.
     */
    public void clickTwoLabel(String name, int index, int id) {
        two = id;
        childListBeans = childLists.get(index).getChildList();
        childLists.get(index).getBusinessName();
        tablist.set(1, name);
        if (tablist.size() == 2) {//第三级类目fragment不存在，直接添加
            tablist.add("类目三");
            ThreeLabelFragment threeLabelFragment = new ThreeLabelFragment(childListBeans, -1,three);
            fragmentList.add(threeLabelFragment);
        } else if (tablist.size() > 2) {//表示选择第二级类目第三级类目fragment存在需要移除并重新添加
            tablist.remove(2);
            fragmentList.remove(2);
            tablist.add("类目三");
            ThreeLabelFragment threeLabelFragment = new ThreeLabelFragment(childListBeans, -1,three);
            fragmentList.add(threeLabelFragment);
        }
        fragmentAdapter.notifyDataSetChanged();
        labelpager.setCurrentItem(2);
    }

    /**
     * Current third-level list, as last set by clickTwoLabel or getData2.
     */
    public List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> getS() {
        return childListBeans;
    }

    //返回二级类目列表
    public List<BusinessListBean.ListBean.ChildListBeanX> getTwoList() {
        return childLists;
    }

    /**
     * Fresh load: tablist is still empty here, so the single level-one tab lands at index 0, where
     * the click handlers expect it, before the adapter is built.
     */
    public void getData() {
        apiManager.businessList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                BusinessListBean businessListBean = (BusinessListBean) data.data;
                oneList = businessListBean.getList();
                tablist.add("类目一");
                OneLabelFragment oneLabelFragment = new OneLabelFragment(oneList, one);
                fragmentList.add(oneLabelFragment);
                fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
                labelpager.setAdapter(fragmentAdapter);
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * Restore load: walks the tree matching one, then two, then three, and adds a tab named after
     * each match, so the number of tabs equals how many ids matched in sequence. For example, with
     * [5, 12, 30], item 5 whose child 12 holds child 30 gives three tabs; if 12 is absent only the
     * first tab appears, and if 5 is absent there are none. childLists and childListBeans are left
     * on the matched branches for later clicks.
     */
    public void getData2() {
        apiManager.businessList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                BusinessListBean businessListBean = (BusinessListBean) data.data;
                oneList = businessListBean.getList();
                if (oneList != null && oneList.size() > 0) {
                    for (int i = 0; i < oneList.size(); i++) {
                        if (oneList.get(i).getBusinessId() == one) {
                            tablist.add(oneList.get(i).getBusinessName());
                            OneLabelFragment oneLabelFragment = new OneLabelFragment(oneList, one);
                            fragmentList.add(oneLabelFragment);
                            childLists = oneList.get(i).getChildList();
                            Log.i("hhshshss", "GoodsLabelActivity=======>一级 "
                                    + oneList.size() + " ==>" + oneList.get(i).getBusinessName() + "   childLists大小：" + (childLists != null ? childLists.size() : 0));
                            if (childLists != null && childLists.size() > 0) {
                                for (int j = 0; j < childLists.size(); j++) {
                                    Log.i("hhshshss", "GoodsLabelActivity=======>二级id " + childLists.get(j).getBusinessId() + "     two==>" + two);
                                    if (childLists.get(j).getBusinessId() == two) {
                                        tablist.add(childLists.get(j).getBusinessName());
                                        TwoLabelFragment twoLabelFragment = new TwoLabelFragment(childLists, -1,two);
                                        fragmentList.add(twoLabelFragment);
                                        childListBeans = childLists.get(j).getChildList();
                                        if (childListBeans != null && childListBeans.size() > 0) {
                                            Log.i("hhshshss", "GoodsLabelActivity=======>二级 "
                                                    + childLists.size() + " ==>" + childLists.get(j).getBusinessName());
                                            for (int k = 0; k < childListBeans.size(); k++) {
                                                if (childListBeans.get(k).getBusinessId() == three) {
                                                    Log.i("hhshshss", "GoodsLabelActivity=======>三级 "
                                                            + childListBeans.size() + " ==>" + childListBeans.get(k).getBusinessName());
                                                    tablist.add(childListBeans.get(k).getBusinessName());
                                                    ThreeLabelFragment threeLabelFragment = new ThreeLabelFragment(childListBeans, -1,three);
                                                    fragmentList.add(threeLabelFragment);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The adapter is built after the walk whether or not any id matched.
                fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
                labelpager.setAdapter(fragmentAdapter);
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * Stores the index argument as three, then returns the picked item under "childListBean" with
     * all three values under result code 10030, and closes.
     */
    public void onBack(BusinessListBean.ListBean.ChildListBeanX.ChildListBean businessId, int index) {
        three = index;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childListBean", businessId);
        bundle.putInt("one", one);
        bundle.putInt("two", two);
        bundle.putInt("three", three);
        intent.putExtras(bundle);
        setResult(10030, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsLabelActivity = null;
    }
}
