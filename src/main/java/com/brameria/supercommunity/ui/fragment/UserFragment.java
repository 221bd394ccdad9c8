/*
 * Shows the signed-in user's profile panel (name, avatar, certification label and badge, balance
 * entry) and sends taps to other screens. initView wires the click listeners and fills the
 * certification views from the user info cached in SpUtil. Each time the fragment becomes visible,
 * onHiddenChanged calls getAccountInfo and getShopPage, and their callbacks refresh those views
 * from the server. The bank card, pay password and certification entries first ask the server for
 * the certification status and pick the next screen from it. Every error callback here is empty,
 * so a failed request leaves the views as they were.
 */
package com.brameria.supercommunity.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.bean.SwitchBean;
import com.brameria.supercommunity.bean.UrlBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.AboutPayActivity;
import com.brameria.supercommunity.ui.activity.AboutUsActivity;
import com.brameria.supercommunity.ui.activity.AuthActivity;
import com.brameria.supercommunity.ui.activity.MoneyActivity;
import com.brameria.supercommunity.ui.activity.MyBankActivity;
import com.brameria.supercommunity.ui.activity.NoRealActivity;
import com.brameria.supercommunity.ui.activity.SettingActivity;
import com.brameria.supercommunity.ui.activity.SuggestionActivity;
import com.brameria.supercommunity.ui.activity.UserInfoActivity;
import com.brameria.supercommunity.ui.activity.WebActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_realNameFlag;
    private ImageView ic_qyrz;
    private TextView tvUserName;
    private CircleImageView circleImageView;
    private TextView tv_money;
    /**
     * Replaced by the server's list in getShopPage. Whether it contains 7 decides if the balance
     * entry tv_money is shown.
     */
    private List<Integer> menuList = new ArrayList<>();
    /**
     * Cleared the first time the fragment becomes visible. No other code in this class reads it.
     */
    private boolean isFirstVisible = true;

    @Override
    public int setContentView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(View view) {
        // Cached user info is used so the certification views have a value before getAccountInfo
        // returns.
        SpUtil spUtil = SpUtil.getInstance(mContext);
        view.findViewById(R.id.tv_about).setOnClickListener(this);//关于我们
        view.findViewById(R.id.tv_suggestion).setOnClickListener(this);//用户意见
        view.findViewById(R.id.tv_setting).setOnClickListener(this);//设置
        tv_money = view.findViewById(R.id.tv_money);

        view.findViewById(R.id.my_bankcart).setOnClickListener(this);
        view.findViewById(R.id.pay_password).setOnClickListener(this);
        view.findViewById(R.id.my_auth).setOnClickListener(this);
        view.findViewById(R.id.ll_info).setOnClickListener(this);
        view.findViewById(R.id.tv_userCenter).setOnClickListener(this);
        // The balance entry is clickable, but getShopPage can hide it.
        tv_money.setOnClickListener(this);

        tv_realNameFlag = view.findViewById(R.id.tv_realNameFlag);
        ic_qyrz = view.findViewById(R.id.ic_qyrz);
        tvUserName = view.findViewById(R.id.tv_user_name);
        circleImageView = view.findViewById(R.id.user_icon);
        circleImageView.setOnClickListener(this);
        // A realNameFlag of 0 hides the badge and shows the not-certified label. Any other value
        // shows the badge and the certified label. getAccountInfo applies the same rule, so the
        // two paths agree.
        ic_qyrz.setVisibility(spUtil.getUserInfo().getUser().getRealNameFlag() == 0 ? View.GONE : View.VISIBLE);
        tv_realNameFlag.setText(spUtil.getUserInfo().getUser().getRealNameFlag() == 0 ? "未认证" : "企业认证");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getShopPage() {
        apiManager.getShopPage(new OnSubscribeListener<ShopHomePageBean>() {
            @Override
            public void onSucceedListener(BaseResponse<ShopHomePageBean> response) {
                ShopHomePageBean shopPage = response.data;
                shopPage.getShopPage();
                // May be null. Both null and a list without 7 take the else branch.
                menuList = shopPage.getMenuList();
                // Example: a menu list of [1, 7] shows the balance entry, and [1, 2] hides it with
                // GONE, so it takes no space.
                if (menuList != null && menuList.contains(7)) {
                    tv_money.setVisibility(View.VISIBLE);
                } else {
                    tv_money.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void getAccountInfo(int mid) {
        apiManager.getAccountInfo(mid, new OnSubscribeListener<SwitchBean>() {
            @Override
            public void onSucceedListener(BaseResponse<SwitchBean> response) {
                // Name and certification views are refreshed from the server copy of the user. The
                // cached copy is not updated here.
                final SwitchBean.UserBean user = response.data.getUser();
                tvUserName.setText(user.getUserName());
                ic_qyrz.setVisibility(user.getRealNameFlag() == 0 ? View.GONE : View.VISIBLE);
                tv_realNameFlag.setText(user.getRealNameFlag() == 0 ? "未认证" : "企业认证");
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                // The avatar address is the image prefix stored in SpUtil joined directly to the
                // logo path. For example, prefix "p/" with logo "a.png" loads "p/a.png". The
                // launcher icon is shown as a placeholder while the image loads.
                Glide.with((Context) mContext).applyDefaultRequestOptions(options).load(SpUtil.getInstance(mContext).getImgUrlPrefix() + user.getLogo()).into(circleImageView);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs before the refresh so the flag is cleared on the first show.
        if (!hidden && isFirstVisible) {
            isFirstVisible = false;
        }
        // Runs only when the fragment turns visible, not when it is hidden. The two requests are
        // independent and each callback updates only its own views.
        if (!hidden) {
            // The member id comes from the cached user info, so a user must already be stored in
            // SpUtil.
            getAccountInfo(SpUtil.getInstance(mContext).getUserInfo().getUser().getMid());
            getShopPage();
        }
    }

    /**
     * 银行地址调用
     */
    public void queryBankInfo() {
        apiManager.querybankinfo("https://www.baidu.com/", new OnSubscribeListener<UrlBean>() {
            @Override
            public void onSucceedListener(BaseResponse<UrlBean> response) {
                // The server returns the address to open, and WebActivity receives it under the
                // "weburl" extra.
                String url = response.data.getUrl();
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("weburl", url);
                startActivity(intent);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 密码调用
     */
    public void passwordmanage() {
        apiManager.passwordmanage("https://www.baidu.com/", new OnSubscribeListener<UrlBean>() {
            @Override
            public void onSucceedListener(BaseResponse<UrlBean> response) {
                String url = response.data.getUrl();
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("weburl", url);
                // This is the only difference from queryBankInfo: the extra "urlType" set to
                // "passWord".
                intent.putExtra("urlType", "passWord");
                startActivity(intent);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                ActivitySkipUtil.skip(mContext, AboutUsActivity.class);
                break;
            case R.id.tv_money:
                ActivitySkipUtil.skip(mContext, MoneyActivity.class);
                break;
            case R.id.tv_suggestion:
                ActivitySkipUtil.skip(mContext, SuggestionActivity.class);
                break;
            case R.id.tv_setting:
                ActivitySkipUtil.skip(mContext, SettingActivity.class);
                break;
            // Tapping the info row, the user-center label or the avatar all open UserInfoActivity.
            case R.id.ll_info:
            case R.id.tv_userCenter:
            case R.id.user_icon:
                ActivitySkipUtil.skip(mContext, UserInfoActivity.class);
                break;
            case R.id.my_bankcart://银行卡
                // Routing by isCheck: 2 opens MyBankActivity, 0 opens NoRealActivity, and any
                // other value opens AuthActivity. failReason is attached only when the value is 3,
                // so for example isCheck 1 opens AuthActivity without a reason.
                apiManager.checkauthstatus(new OnSubscribeListener<CheckBean>() {
                    @Override
                    public void onSucceedListener(BaseResponse<CheckBean> response) {
                        CheckBean checkBean = (CheckBean) response.data;
                        int isCheckNum = checkBean.getIsCheck();
                        String faildReason = checkBean.getFailReason();
                        Log.i("ISCHECKNUM", "--------->" + isCheckNum);
                        if (isCheckNum == 2) {
                            Intent intent = new Intent(getContext(), MyBankActivity.class);
                            startActivity(intent);
                        } else if (isCheckNum == 0) {
                            Intent intent = new Intent(getContext(), NoRealActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), AuthActivity.class);
                            if (isCheckNum == 3) {
                                intent.putExtra("failReason", faildReason);
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
                break;
            case R.id.pay_password://支付密码
                // Same routing as the bank card entry, except that status 2 opens
                // AboutPayActivity.
                apiManager.checkauthstatus(new OnSubscribeListener<CheckBean>() {
                    @Override
                    public void onSucceedListener(BaseResponse<CheckBean> response) {
                        CheckBean checkBean = (CheckBean) response.data;
                        int isCheckNum = checkBean.getIsCheck();
                        String faildReason = checkBean.getFailReason();
                        Log.i("ISCHECKNUM", "--------->" + isCheckNum);
                        if (isCheckNum == 2) {
                            Intent intent = new Intent(getContext(), AboutPayActivity.class);
                            startActivity(intent);
                        } else if (isCheckNum == 0) {
                            Intent intent = new Intent(getContext(), NoRealActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), AuthActivity.class);
                            if (isCheckNum == 3) {
                                intent.putExtra("failReason", faildReason);
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
                break;
            case R.id.my_auth:
                // Unlike the two entries above, this always opens AuthActivity whatever the
                // status, with "isMine" set to true. failReason is added only for status 3.
                apiManager.checkauthstatus(new OnSubscribeListener<CheckBean>() {
                    @Override
                    public void onSucceedListener(BaseResponse<CheckBean> response) {
                        CheckBean checkBean = (CheckBean) response.data;
                        int isCheckNum = checkBean.getIsCheck();
                        String faildReason = checkBean.getFailReason();
                        Log.i("ISCHECKNUM", "--------->" + isCheckNum);
                        Log.i("ISCHECKNUM", "--------->" + JSON.toJSONString(response.data));
                        Intent intent = new Intent(mContext, AuthActivity.class);
                        if (isCheckNum == 3) {
                            intent.putExtra("failReason", faildReason);
                        }
                        intent.putExtra("isMine", true);
                        startActivity(intent);

                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
                break;
        }
    }
}
