/*
 * Lets the user pick product groups from a three-level tree spread over up to three tabs, then
 * returns the chosen third-level ids and their paths to the caller. onCreate reads any earlier
 * paths from the intent, and getData loads the tree, marks the preselected entries and builds the
 * tab fragments. The next button adds the second and third tabs on demand. The public click
 * methods, reachable through the static shopGroupActivity reference, each replace the shared
 * static endList, which the complete button walks and onDestroy clears.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ShopGroupBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.fragment.OneGroupFragment;
import com.brameria.supercommunity.ui.fragment.ThreeGroupFragmnt;
import com.brameria.supercommunity.ui.fragment.TwoGroupFragment;
import com.brameria.supercommunity.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopGroupActivity extends BaseActivity {

    private TabLayout labeltab;
    private ViewPager labelpager;
    private TextView tv_next;
    private TextView tv_complete;
    /**
     * Tab titles, kept at the same indexes as fragmentList; both lists are handed to the adapter
     * and grow together, with notifyDataSetChanged called after each change.
     */
    private List<String> tablist;
    private List<Fragment> fragmentList;
    BlankFragmentAdapter fragmentAdapter;
    private TwoGroupFragment twoGroupFragment;
    private ThreeGroupFragmnt threeGroupFragmnt;
    /**
     * Index of the currently selected tab, kept up to date by the tab listener and used by the
     * next button to pick the following page.
     */
    private int select = 0;
    /**
     * Points at the live instance from onCreate until onDestroy, giving outside code access to the
     * public click methods.
     */
    public  static ShopGroupActivity shopGroupActivity;
    /**
     * The working selection tree: replaced by the loaded data, by each click callback and by the
     * next button, and read by the complete button; set to null in onDestroy.
     */
    public static List<ShopGroupBean.ListBean> endList = new ArrayList<>();

    OneGroupFragment  oneGroupFragment;

    /**
     * Each inner list holds the group ids along one previously chosen path; ids are later matched
     * by membership, not by position.
     */
    private List<List<Integer>> productGroupIdPaths = new ArrayList<>();
    private String type = "";

    @Override
    protected void upView() {
        titleBarLayout.setTitle("商品分组");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_group);
        shopGroupActivity = this;

        labeltab = (TabLayout) findViewById(R.id.labeltab);
        labelpager = (ViewPager) findViewById(R.id.labelpager);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        labeltab.setupWithViewPager(labelpager);
        // A limit of 3 keeps every page of the three tabs alive, so their fragments are not
        // rebuilt when switching tabs.
        labelpager.setOffscreenPageLimit(3);

        tv_next.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        tablist = new ArrayList<>();
        fragmentList = new ArrayList<>();

        Intent intent = getIntent();
        if(intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            List<List<Integer>> productGroupIdPathsList = (List<List<Integer>>) bundle.getSerializable("productGroupIdPaths");
            List<List<Integer>> checkPathsList = (List<List<Integer>>) bundle.getSerializable("checkPathsList");
            // Paths saved by an earlier completion of this screen, under checkPathsList, take
            // priority over productGroupIdPaths; if both are missing or empty the field keeps its
            // empty default.
            if(checkPathsList != null && checkPathsList.size() > 0){
                productGroupIdPaths = checkPathsList;
            }else if (productGroupIdPathsList != null && productGroupIdPathsList.size() > 0){
                productGroupIdPaths =  productGroupIdPathsList;
            }
            type = intent.getStringExtra("type");
        }
        Log.i("jsjhsbb","得到===========>"+JSON.toJSONString(productGroupIdPaths));
        // Only the first tab exists up front; getData adds the other two when preselected paths
        // exist, and the next button adds them otherwise.
        tablist.add("一级分组");

        labeltab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 and 1 offer the next button and tab 2 the complete button, so completion
                // is only reachable from the third tab.
                select = tab.getPosition();
                if (select == 0) {
                    tv_next.setVisibility(View.VISIBLE);
                    tv_complete.setVisibility(View.GONE);
                }else if (select == 1){
                    tv_next.setVisibility(View.VISIBLE);
                    tv_complete.setVisibility(View.GONE);
                }else if (select == 2){
                    tv_next.setVisibility(View.GONE);
                    tv_complete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getData();
    }


    /**
     * 点击一级分组，保存结果并重建二级分组页
     * @param oneList
     */
    public void clickOneGroup(List<ShopGroupBean.ListBean> oneList) {
        // Rebuilding only applies once a second tab exists; with a single tab the new list is just
        // kept in endList until the next button creates the second tab from it.
        endList = oneList;
        if (tablist.size() == 2) {
            // The old second fragment is swapped for a new one built from oneList, removing and
            // re-adding the title so titles and fragments keep matching indexes.
            tablist.remove(1);
            fragmentList.remove(1);

            tablist.add("二级分组");
            TwoGroupFragment fragment = new TwoGroupFragment(oneList);
            twoGroupFragment = fragment;
            fragmentList.add(fragment);
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    //刷新一级列表的选中状态
    public void clickTwo(List<ShopGroupBean.ListBean> resultList){
        oneGroupFragment.updataOne(resultList);
        endList = resultList;
    }

    //刷新一级下的二级列表 状态， 如果一级下三级全部取消，再改变一级状态
    public void clickThree(int mPid,int pId){
        // Relies on threeGroupFragmnt, oneGroupFragment and twoGroupFragment all existing, so this
        // applies once the third tab has been built. Example: mPid 5 and pId 12 clear checkTwo on
        // child 12 of first-level group 5.
        List<ShopGroupBean.ListBean> threeResultList = threeGroupFragmnt.getThreeResultList();
        for (int i = 0; i < threeResultList.size(); i++) {
            if (threeResultList.get(i).getProductGroupId() == mPid) {
                for (int j = 0; j < threeResultList.get(i).getChildGroupList().size(); j++) {
                    if (threeResultList.get(i).getChildGroupList().get(j).getProductGroupId() == pId) {
                        threeResultList.get(i).getChildGroupList().get(j).setCheckTwo(false);
                        Log.e("expandableAdapter","对应二级已经set  false:"+threeResultList.get(i).getChildGroupList().get(j).getProductGroupName());
                    }
                }
            }
        }
        //该一级下三级是否全部取消
        boolean b = isAllTwoCancel(mPid, pId, threeResultList);

        Log.e("expandableAdapter","同等二级是否全被取消"+b);
        // When no third-level entry under group mPid is still checked, group mPid itself is
        // unchecked as well; the same list is then pushed to the first and second tabs.
        if(b){
            for (int i = 0; i < threeResultList.size(); i++) {
                if (threeResultList.get(i).getProductGroupId() == mPid) {
                    threeResultList.get(i).setCheckOne(false);
                }
            }
        }
        oneGroupFragment.updataOne(threeResultList);
        twoGroupFragment.updataTwo(threeResultList);
        endList = threeResultList;
    }

    //保存三级列表的选中结果
    public void clickThree(List<ShopGroupBean.ListBean> threeResultList){
        // Unlike the two-argument overload, this only stores the list and refreshes no other tab.
        endList = threeResultList;
    }

    /**
     * 一级分组下是否没有选中的三级分组
     * @param pId         对应一级
     * @param mPid        二级（未使用）
     * @param threeResultList 大数据
     */
    public boolean isAllTwoCancel(int pId, int mPid, List<ShopGroupBean.ListBean> threeResultList) {
        // Scans every second-level child of the first-level entry whose id equals pId and returns
        // false at the first checked third-level entry; it returns true when none is checked, when
        // that entry has no children, or when no first-level id matches. clickThree passes its
        // mPid in as this pId.
        for (int i = 0; i < threeResultList.size(); i++) {
            if (threeResultList.get(i).getProductGroupId() == pId) {
                for (int j = 0; j < threeResultList.get(i).getChildGroupList().size(); j++) {
                    //三级
                    List<ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean> childGroupList1 = threeResultList.get(i).getChildGroupList().get(j).getChildGroupList();
                    for (int k = 0; k < childGroupList1.size(); k++) {
                        ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean childGroupListBean = childGroupList1.get(k);
                        boolean checkThree = childGroupListBean.isCheckThree();
                        Log.i("GROUPLIST","=========>"+childGroupListBean.getProductGroupName()+"========"+checkThree);
                        if (checkThree) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }



    public void getData() {
        // The result arrives through the listener; on error nothing is built and fragmentAdapter
        // stays null, which the next button checks for.
        apiManager.productgrouplist(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ShopGroupBean shopGroupBean = (ShopGroupBean) response.data;
                // The fetched tree becomes endList directly, so the check flags set below live on
                // the same objects later handed to every fragment.
                endList = shopGroupBean.getList();

                //有已选路径时回显选中状态
                if(productGroupIdPaths != null && productGroupIdPaths.size() > 0){
                    Log.i("GROUPLIST","返显开始循环 endList  :"+JSON.toJSONString(productGroupIdPaths));
                    // Each path marks the entries at each level whose id it contains, nested one
                    // under another: for path [5, 12, 40], first-level 5 gets checkOne, its child
                    // 12 checkTwo and grandchild 40 checkThree. Children of unmatched parents are
                    // not visited.
                    for (int i = 0; i < productGroupIdPaths.size(); i++) {
                        List<Integer> lists = productGroupIdPaths.get(i);
                        for (int j = 0; j < endList.size(); j++) {
                            ShopGroupBean.ListBean oneBean = endList.get(j);
                            if(lists.contains(oneBean.getProductGroupId())){
                                oneBean.setCheckOne(true);
                                // Writes the same object back into its own slot; the flag is
                                // already set on it.
                                endList.set(j,oneBean);
                                //二级
                                List<ShopGroupBean.ListBean.ChildGroupListBeanX> childGroupList = oneBean.getChildGroupList();
                                for (int k = 0; k < childGroupList.size(); k++) {
                                    ShopGroupBean.ListBean.ChildGroupListBeanX twoBean = childGroupList.get(k);
                                    if(lists.contains(twoBean.getProductGroupId())){
                                        twoBean.setCheckTwo(true);
                                        List<ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean> childGroupList1 = twoBean.getChildGroupList();
                                        for (int l = 0; l < childGroupList1.size(); l++) {
                                            ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean threeBean = childGroupList1.get(l);
                                            int id = threeBean.getProductGroupId();
                                            Log.i("GROUPLIST","返显循环中:  id: "+id+" ============ "+lists.contains(id));
                                            if(lists.contains(id)){
                                                threeBean.setCheckThree(true);
                                            }
                                            // Looks up the same grandchild list again through
                                            // endList and stores threeBean back at index l.
                                            List<ShopGroupBean.ListBean.ChildGroupListBeanX.ChildGroupListBean> childGroupList11 = endList.get(j).getChildGroupList().get(k).getChildGroupList();
                                            childGroupList11.set(l,threeBean);
                                        }
                                    }
                                    endList.get(j).getChildGroupList().set(k,twoBean);
                                }
                            }
                        }
                    }
                    // With a restored selection all three tabs are created at once, each fragment
                    // receiving the marked endList.
                    oneGroupFragment = new OneGroupFragment(endList);
                    fragmentList.add(oneGroupFragment);
                    tablist.add("二级分组");
                    twoGroupFragment = new TwoGroupFragment(endList);
                    fragmentList.add(twoGroupFragment);
                    tablist.add("三级分组");
                    threeGroupFragmnt = new ThreeGroupFragmnt(endList);
                    fragmentList.add(threeGroupFragmnt);
                    fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
                    labelpager.setAdapter(fragmentAdapter);
                }else {
                    Log.i("GROUPLIST","返显循环后的 endList  :"+JSON.toJSONString(endList));
                    // Without preselected paths only the first tab is built; the other two come
                    // from the next button.
                    oneGroupFragment = new OneGroupFragment(endList);
                    fragmentList.add(oneGroupFragment);
                    fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
                    labelpager.setAdapter(fragmentAdapter);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tv_complete:
                Log.i("GROUPLIST","点击完成后的数据 endList  :"+JSON.toJSONString(endList));
                List<Integer> productidList = new ArrayList<>();
                List<List<Integer>> checkPathsList = new ArrayList<>();
                // Only third-level entries whose first- and second-level ancestors are also
                // checked count; a checked grandchild under an unchecked parent is ignored.
                for (int i = 0; i < endList.size(); i++) {
                    if(endList.get(i).isCheckOne()) {
                        int productGroupId = endList.get(i).getProductGroupId();
                        for (int j = 0; j < endList.get(i).getChildGroupList().size(); j++) {
                            if(endList.get(i).getChildGroupList().get(j).isCheckTwo()) {
                                for (int k = 0; k < endList.get(i).getChildGroupList().get(j).getChildGroupList().size(); k++) {
                                    if(endList.get(i).getChildGroupList().get(j).getChildGroupList().get(k).isCheckThree()){
                                        productidList.add(endList.get(i).getChildGroupList().get(j).getChildGroupList().get(k).getProductGroupId());

                                        // Each path is [first-level id, third-level parentId,
                                        // third-level id], the same shape onCreate reads back from
                                        // checkPathsList.
                                        List<Integer> intList = new ArrayList<>();
                                        intList.add(productGroupId);
                                        int parentId = endList.get(i).getChildGroupList().get(j).getChildGroupList().get(k).getParentId();
                                        intList.add(parentId);
                                        int productGroupId1 = endList.get(i).getChildGroupList().get(j).getChildGroupList().get(k).getProductGroupId();
                                        intList.add(productGroupId1);
                                        checkPathsList.add(intList);
                                    }
                                }
                            }
                        }
                    }
                }
                // The launching intent is reused, so its original extras travel back alongside the
                // new ones under result code 10015.
                if(productidList.size()>0){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productidList", (Serializable) productidList);
                    bundle.putSerializable("checkPathsList",(Serializable) checkPathsList);
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(10015,intent);
                    finish();
                }else {
                    // With nothing selected the screen stays open.
                    ToastUtils.showShort("至少选择一个分组~");
                }

                Log.i("GROUPLIST","点击完成后的数据:"+JSON.toJSONString(productidList));
                Log.i("GROUPLIST","点击完成后的数据 checkPathsList  :"+JSON.toJSONString(checkPathsList));

                break;


            case R.id.tv_next:
                if (fragmentAdapter == null) {
                    break;
                }
                // size is read once before any tab is added, so a press adds at most one tab; for
                // example, with one tab while on tab 0 the second tab is added and shown, and the
                // size == 2 branches are skipped in that same press.
                int size = tablist.size();
                Log.i("GROUPLIST","====size====:"+size+"====="+"select====="+select);
                if (size == 1) {
                    if (oneGroupFragment != null) {
                        // Takes the first fragment's current selection so the second tab starts
                        // from it.
                        endList = oneGroupFragment.getOneResultList();
                        Log.i("GROUPLIST","获取到的最终数据：:"+JSON.toJSONString(endList));
                    }
                    tablist.add("二级分组");
                    twoGroupFragment = new TwoGroupFragment(endList);
                    fragmentList.add(twoGroupFragment);
                    fragmentAdapter.notifyDataSetChanged();
                    labelpager.setCurrentItem(select + 1);
                }
                // With two tabs, a press on tab 0 just moves to the existing tab 1; a press on tab
                // 1 creates the third tab from endList and moves there.
                if (size == 2 && select == 0) {
                    labelpager.setCurrentItem(1);
                } else if (size == 2 && select == 1) {
                    tablist.add("三级分组");
                    threeGroupFragmnt = new ThreeGroupFragmnt(endList);
                    fragmentList.add(threeGroupFragmnt);
                    fragmentAdapter.notifyDataSetChanged();
                    labelpager.setCurrentItem(select + 1);
                }
                // With all three tabs present a press only moves forward; the button is hidden on
                // tab 2.
                if (size == 3) {
                    labelpager.setCurrentItem(select + 1);
                }
                break;
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both statics drops the references to this instance and its tree once the screen
        // is destroyed.
        shopGroupActivity = null;
        endList = null;
    }
}
