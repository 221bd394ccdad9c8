/*
 * Shows one platform's feed of posts as a paged, pull-to-refresh list and lets the user switch
 * platform, open, like, report or delete a post, or jump to the posting, management and market
 * screens. upView binds the views and reads platCode and title from the launch extras, and
 * onCreate wires the clicks and loads the platform list and page 1. Each request goes through
 * apiManager with a callback. getDataList merges pages into the shared list that the adapter
 * renders, and the page, date and totalRecord fields carry paging state between onRefresh,
 * onLoadMore and those callbacks. Picking a platform reassigns platCode, so later requests use the
 * new platform.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicMangerAdapter;
import com.brameria.supercommunity.adapter.PlatListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.PlatListBean;
import com.brameria.supercommunity.bean.SoftListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ShareDialog;
import com.brameria.supercommunity.utils.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the row callback (JieKou) of the list adapter and as the XRecyclerView's refresh and
 * load-more listener, so row taps and pull gestures both arrive in this class.
 */
public class DynamicManageActivity extends BaseActivity implements XRecyclerView.LoadingListener, DynamicMangerAdapter.JieKou{
    private TextView left_btn;
    private TextView title_text;
    private TextView tv;
    private RelativeLayout re_toolbar;

    private TextView tv_market;
    private TextView tv_manage;
    private ImageView iv_dynamic;

    private ImageView iv_down;
    private CircleImageView iv_top;

    private XRecyclerView xrv_dynamic;
    private LinearLayout lin_empty;

    LinearLayoutManager manager;
    private DynamicMangerAdapter adapter;

    /**
     * Platform filter sent with the list, like, unlike and delete requests; it starts from the
     * launch extra and is replaced when a platform is picked in the popup.
     */
    private String platCode = "";
    private String title = "";
    List<SoftListBean.SoftTextListBean> list;
    /**
     * Page number of the last requested page: onRefresh resets it to 1, onLoadMore advances it,
     * and a failed later page steps it back.
     */
    int page = 1;
    /**
     * Paging cursor taken from each response and sent with the next page; page 1 is always
     * requested with null.
     */
    String date = null;
    /**
     * Total count from the latest response; onLoadMore stops requesting once the list holds this
     * many items.
     */
    private int totalRecord;
    /**
     * Null until platList succeeds; a tap on the title uses null to decide to fetch the list
     * first.
     */
    List<PlatListBean.PlatCodeListBean> platCodeList;
    /**
     * Non-private static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    static DynamicManageActivity dynamicManage;

    @Override
    protected void upView() {
        hideTitleBar();
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching Intent must carry extras;
        // missing keys fall back to empty strings.
        platCode = extras.getString("platCode", "");
        title = extras.getString("title", "");

        left_btn = (TextView) findViewById(R.id.left_btn1);
        title_text = (TextView) findViewById(R.id.title_text);
        tv = (TextView) findViewById(R.id.tv);
        re_toolbar = (RelativeLayout) findViewById(R.id.re_toolbar);
        tv_market = (TextView) findViewById(R.id.tv_market);
        tv_manage = (TextView) findViewById(R.id.tv_manage);
        iv_dynamic = (ImageView) findViewById(R.id.iv_dynamic);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_top = (CircleImageView) findViewById(R.id.iv_top);
        xrv_dynamic = (XRecyclerView) findViewById(R.id.xrv_dynamic);
        lin_empty = (LinearLayout) findViewById(R.id.lin_empty);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_dynamic.setLayoutManager(manager);
        xrv_dynamic.setLoadingListener(this);
        //点击回到头部
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xrv_dynamic.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_manage);
        dynamicManage = this;

        // title_text and the other views are used here without being looked up in this method, so
        // upView must already have run; this class never calls upView itself.
        title_text.setText(title);
        title_text.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        tv_market.setOnClickListener(this);
        tv_manage.setOnClickListener(this);
        iv_dynamic.setOnClickListener(this);
        lin_empty.setOnClickListener(this);
        //平台的数据
        platList(false);
        //列表的数据
        onRefresh();
        //适配器
        list = new ArrayList<>();
        // getDataList's success callback writes into list and notifies adapter, so both must exist
        // by the time the first response is handled.
        adapter=new DynamicMangerAdapter(list,this);
        xrv_dynamic.setAdapter(adapter);
        adapter.OnItem(this);
        //滑动监听
        xrv_dynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断item是否在最上
                int firstPos = manager.findFirstVisibleItemPosition();
                //拿到第一个
                View childAt = manager.findViewByPosition(firstPos);
                //获取item高度
                int itemHeight = childAt.getHeight();
                int itemTop = childAt.getTop();
                // Estimates the scroll distance by assuming every row is as tall as the first
                // visible one: with first visible position 20, height 300 and top -50, y = 20*300
                // + 50 = 6050, which passes 5000 and shows the back-to-top button.
                int y = firstPos * itemHeight - itemTop;//每次滚动
                Log.i("sdgfghb", "滑动监听y==" + y);
                if (y > 5000) {
                    //判断显示和隐藏
                    if (iv_top.getVisibility() == View.GONE || iv_top.getVisibility() == View.INVISIBLE) {
                        iv_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Scrolling back to 5000 or less hides the button again; the visibility checks
                    // only change it when its state differs.
                    if (iv_top.getVisibility() == View.VISIBLE) {
                        iv_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //列表
    public void getDataList(int page,String date){
        // The page argument shadows the field, so the error callback can compare the request's own
        // page with the field's current value.
        apiManager.softList(page, date, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                SoftListBean data = (SoftListBean) response.data;
                // totalRecord and date are overwritten by every response, so the latest page
                // decides when loading stops and which cursor onLoadMore sends.
                totalRecord = data.getTotalRecord();
                DynamicManageActivity.this.date = data.getDate();
                List<SoftListBean.SoftTextListBean> softTextList = data.getSoftTextList();
                if(totalRecord>0){
                    if(page==1){
                        //有数据显示，隐藏无数据的图片
                        xrv_dynamic.setVisibility(View.VISIBLE);
                        Log.i("AZSXDC","走了11111111");
                        lin_empty.setVisibility(View.GONE);
                    }
                    // Once the list already holds every record, a later page adds nothing, which
                    // keeps the list from growing past totalRecord.
                    if(totalRecord == list.size()&&page!=1){

                    }else {
                        if (softTextList != null&&softTextList.size()>0) {
                                // Page 1 replaces the list and later pages append; a null or empty
                                // page leaves the list as it was, even on refresh.
                                if(page==1){
                                    list.clear();
                                }
                                list.addAll(softTextList);
                        }
                    }
                }else if(totalRecord == 0){
                    if(page==1){
                        xrv_dynamic.setVisibility(View.GONE);
                        lin_empty.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("AZSXDC","走了2222222");
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onErrorListener() {
                // Steps back only if no newer request has moved the page: if the field is 3 and
                // page 3 fails, it becomes 2 and the next load-more asks for 3 again; if a refresh
                // has already set it to 1, nothing changes.
                if(page>1&&DynamicManageActivity.this.page==page){
                    DynamicManageActivity.this.page--;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.left_btn1:

                finish();
                break;
            case R.id.iv_dynamic:
                Bundle bundle = new Bundle();
                bundle.putString("type","addDynamic");
                bundle.putString("platCode",platCode);
                ActivitySkipUtil.skip(this, DynamicActivity.class,bundle);
                break;
            case R.id.lin_empty:
                onRefresh();
                break;
            case R.id.title_text:
                // A loaded list with one or zero platforms makes the tap do nothing; an unloaded
                // list is fetched with isNep true, which opens the popup on arrival if there are
                // at least two platforms.
                if(platCodeList!=null){
                    if(platCodeList.size()>1){
                        popPlatCode(platCodeList);
                    }
                }else {
                    platList(true);
                }
                break;
            case R.id.tv_manage:
                Bundle bundle1 = new Bundle();
                bundle1.putString("platCode",platCode);
                Log.i("artcialmange","==1=platCode===>"+platCode);
                ActivitySkipUtil.skip(this, ArticleManageActivity.class,bundle1);
                break;
            case R.id.tv_market:
                Bundle bundle2 = new Bundle();
                bundle2.putString("platCode",platCode);
                ActivitySkipUtil.skip(this, MarketArticleActivity.class,bundle2);
                break;

        }
    }

    //平台
    public void popPlatCode(List<PlatListBean.PlatCodeListBean> platCodeList){
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_platlist, null);
        RecyclerView platrv = (RecyclerView) inflate.findViewById(R.id.platrv);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        platrv.setLayoutManager(manager);
        PlatListAdapter adapter=new PlatListAdapter(platCodeList,this);
        platrv.setAdapter(adapter);
        // The popup drops below tv with offsets -200 and 40; mPopWindow is captured by the item
        // listener so that a pick closes it.
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv,-200, 40,1);
        adapter.OnItem(new PlatListAdapter.JieKou() {
            @Override
            public void OnTvClick(int position) {
                if(mPopWindow!=null){
                    mPopWindow.dismiss();
                }
                // Reassigning the field makes the following onRefresh, and later like, delete and
                // navigation calls, use the chosen platform; the title comes from the same list
                // entry.
                platCode = platCodeList.get(position).getPlatCode();

                //新增常用平台
                addPlatCode(platCode);
                title_text.setText(platCodeList.get(position).getPlatName());
                onRefresh();
            }
        });
    }
    //新增常用平台
    public void addPlatCode(String platCode){
        apiManager.addPlatCode(platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // "000000" is the success code throughout this class; any other code toasts the
                // response's message, and the error callback here does nothing.
                if(!response.errorCode.equals("000000")){
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
    //平台列表
   public void platList(boolean isNep){
        apiManager.platList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                PlatListBean data = (PlatListBean) response.data;
                 platCodeList = data.getPlatCodeList();
                // With isNep and at least two platforms the popup opens and iv_down is left as it
                // was; otherwise iv_down is shown only when there are at least two platforms.
                if(isNep&&platCodeList.size()>1){
                    popPlatCode(platCodeList);
                }else if(platCodeList.size()>1){
                    iv_down.setVisibility(View.VISIBLE);
                }else {
                    iv_down.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Public alias of onRefresh that reloads page 1.
     */
    public void refreshData(){
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging and sends page 1 with a null cursor; refreshComplete runs as soon as the
        // request is sent, not when its response arrives.
        page = 1;
        Log.i("AASDFG","activity  platCode的值：走了刷新！！！");
        getDataList(page,null);
        xrv_dynamic.refreshComplete();
        xrv_dynamic.scrollToPosition(0);
    }

    @Override
    public void onLoadMore() {
            // Equal sizes mean every record is loaded: with totalRecord 25 and 20 items it
            // requests page 2 with the saved cursor, while with 25 and 25 it only ends the
            // load-more indicator.
            if(totalRecord == list.size()){
                //已经请求完！
                xrv_dynamic.loadMoreComplete();
            }else {
                page++;
                getDataList(page,date);
                xrv_dynamic.loadMoreComplete();
            }
    }

    @Override
    public void onClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("platCode",platCode);
        bundle.putInt("stId",list.get(position).getStId());
        bundle.putInt("type",1);
        bundle.putInt("expertId",list.get(position).getExpertId());
        //动态详情
        ActivitySkipUtil.skip(this, DynamicDetailActivity.class,bundle);
    }

    @Override
    public void onClick_More(int position) {
        tipPop(position);
    }

    @Override
    public void onClickLike(int position) {
        // isLike 0 means the post is not yet liked, so the tap sends a like; any other value sends
        // an unlike. Both requests only toast on failure.
        if (list.get(position).getIsLike()==0){//点赞
            likeSoft(list.get(position).getStId(), platCode);
        }else {//取消点赞
            deleteLikeSoft(list.get(position).getStId(), platCode);
        }
    }

    /**
     * 点赞
     */
    public void likeSoft(int stId,String platCode){
        apiManager.likeSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(response.errorCode.equals("000000")){
                }else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }

    /**
     * 取消点赞
     *
     */
    public void deleteLikeSoft(int stId,String platCode){
        apiManager.deleteLikeSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(response.errorCode.equals("000000")){
                }else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }

    //举报和删除
    public void tipPop(int pos){
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        // isPull 0 labels the single action as delete and any other value labels it as report; the
        // same captured value picks the branch when the action is tapped.
        int isPull = list.get(pos).getIsPull();
        if(isPull==0){
            tv_phone.setText("删除");
        }else {
            tv_phone.setText("举报");
        }
        LinearLayout lin_call = (LinearLayout) inflate.findViewById(R.id.lin_call);
        LinearLayout lin_cancel = (LinearLayout) inflate.findViewById(R.id.lin_cancel);
        ShareDialog dialog=new ShareDialog(this,inflate);
        dialog.show();
        lin_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if(isPull==0){
                    delPop(pos);
                }else {
                    // Only isSelfReport decides here: 1 means this user already reported the post,
                    // so a toast is shown instead of opening ReportActivity; isReport is only
                    // logged.
                    int isReport = list.get(pos).getIsReport();
                    int isSelfReport = list.get(pos).getIsSelfReport();

                    Log.i("swdedfgf","isReport=======>"+isReport+"isSelfReport======>" +
                    ""+isSelfReport);

                    if(isSelfReport==1){
                        ToastUtils.showShort("您已举报过该内容~");
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("platCode",platCode);
                        bundle.putInt("stId",list.get(pos).getStId());
                        ActivitySkipUtil.skip(DynamicManageActivity.this,ReportActivity.class,bundle);
                    }
                }
            }
        });
        lin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    //删除对话框
    public void delPop(int pos){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.pop_address, null);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_content.setText("确定要删除该内容吗？删除后不可恢复。");
        TextView btn_negative = (TextView) inflate.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) inflate.findViewById(R.id.btn_positive);
        AlertDialog dialog = builder.setView(inflate).create();
        // builder.show() creates and shows a dialog from the same builder, replacing the one from
        // create(). Because dialog is reassigned it is not effectively final, so the copies below
        // let the listeners capture it.
        dialog = builder.show();
        AlertDialog finalDialog = dialog;
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });
        AlertDialog finalDialog1 = dialog;
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog1.dismiss();
                // pos is the position captured when the menu opened, and the row at pos is read
                // again on confirm to get its stId.
                delSoft(list.get(pos).getStId(),pos,platCode);
            }
        });
    }

    //删除
    public void delSoft(int stId,int pos,String platCode){
        apiManager.delSoftText(stId,platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(response.errorCode.equals("000000")){
                    // The row is removed by position only after a success code; any other code
                    // leaves the list unchanged.
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShort("已删除~");
                }else {
                    ToastUtils.showShort(response.msg);
                }
            }
            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at a destroyed activity.
        dynamicManage=null;
    }
}
