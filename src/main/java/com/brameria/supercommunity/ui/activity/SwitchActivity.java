/*
 * Lists the accounts bound to the logged-in user and switches to one of them. upView loads the
 * list through getAccountList. Tapping a row whose account differs from the stored one calls
 * getAccountInfo, which copies the returned user into the UserInfo held by SpUtil, saves it and
 * restarts the app at MainActivity. The UserInfo stored in SpUtil is the shared state: it supplies
 * the uid for the list request and the mid for the same-account check, and it is overwritten on a
 * switch.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.SwitchAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AccountBean;
import com.brameria.supercommunity.bean.SwitchBean;
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.manage.AppActivityManager;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.MyRecyclerView;

import java.util.List;

public class SwitchActivity extends BaseActivity{

    private MyRecyclerView recyclerView;
    private SwitchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        setBigTitle(getString(R.string.switch_title));

    }

    @Override
    protected void upView() {
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts with no data; getAccountList fills it later through setNewData.
        adapter = new SwitchAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are AccountBean.AccountListBean items, the same type getAccountList passes
                // to setNewData, so the cast matches this adapter's data.
                AccountBean.AccountListBean accountListBean = (AccountBean.AccountListBean) adapter.getData().get(position);
                int localMid = SpUtil.getInstance(SwitchActivity.this).getUserInfo().getUser().getMid();
                // Accounts are compared by mid. Tapping the row whose mid equals the stored user's
                // mid only shows a toast and sends no request.
                if (accountListBean.getMid() == localMid) {
                    ToastUtils.showShort("与当前账号一致 ~");
                } else {
                    int mid = accountListBean.getMid();
                    getAccountInfo(mid);
                }
            }
        });

        getAccountList();
    }
    /*     * 获取绑定账号列表*/
    public void getAccountList() {
        SpUtil spUtil = SpUtil.getInstance(this);
        int uid = spUtil.getUserInfo().getUser().getUid();
        // The uid goes to the server as a string. On error nothing happens, so the list stays as
        // it was.
        apiManager.getAccountList(uid + "", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                AccountBean bean = (AccountBean) baseResponse.data;
                // A null account list leaves the adapter's current data in place.
                if (bean.getAccountList() != null) {
                    List<AccountBean.AccountListBean> list = bean.getAccountList();
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    public void getAccountInfo(int mid) {

        apiManager.getAccountInfo(mid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                SwitchBean bean = (SwitchBean) baseResponse.data;
                SwitchBean.UserBean user = bean.getUser();

                // Builds a fresh UserInfo.UserBean field by field from the SwitchBean user; only
                // the eleven fields set below carry over.
                UserInfo.UserBean userBean = new UserInfo.UserBean();
                userBean.setUserName(user.getUserName());
                userBean.setLogo(user.getLogo());
                userBean.setAccount(user.getAccount());
                userBean.setMid(user.getMid());
                userBean.setMsgAccount(user.getMsgAccount());
                userBean.setIsMerge(user.getIsMerge());
                userBean.setPhone(user.getPhone());
                userBean.setRealNameFlag(user.getRealNameFlag());
                userBean.setMenuList(user.getMenuList());
                userBean.setType(user.getType());
                userBean.setUid(user.getUid());

                // Only the user part of the stored UserInfo is replaced; its other fields are kept
                // and written back through setUserInfo.
                SpUtil spUtil = SpUtil.getInstance(SwitchActivity.this);
                UserInfo userInfo = spUtil.getUserInfo();
                userInfo.setUser(userBean);
                spUtil.setUserInfo(userInfo);
                // The new user is saved before exitApp and the jump to MainActivity, so it is
                // already persisted when MainActivity starts.
                AppActivityManager.getInstance().exitApp();
                ActivitySkipUtil.skip(SwitchActivity.this,MainActivity.class);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
