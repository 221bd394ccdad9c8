/*
 * About screen that shows the app version and opens the license and privacy pages in a web view.
 * It can also dial a report or service number, or show an account-cancellation prompt. upView
 * binds the views and starts agreeList, which fills fwtkUrl and ysUrl asynchronously from the
 * server list. onClick reads those two fields and builds each page address by putting the stored
 * prefix from SpUtil in front of the relative path. The contact entry and the confirm button of
 * the cancellation dialog both go through getServicePhone, which fetches a number and hands it to
 * callPop.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AgreeListBean;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class AboutUsActivity extends BaseActivity {
    private TextView tvVersion, tv_license_terms, tv_privacy_policy, tv_telephone_report, tv_contact_us, tv_clearuser;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setBigTitle(getString(R.string.about_us));
    }

    @Override
    protected void upView() {
        // Views are bound and listeners attached here in upView rather than in onCreate.
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tv_license_terms = (TextView) findViewById(R.id.tv_license_terms);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
        tv_telephone_report = (TextView) findViewById(R.id.tv_telephone_report);
        tv_contact_us = (TextView) findViewById(R.id.tv_contact_us);
        tv_clearuser = (TextView) findViewById(R.id.tv_clearuser);
        // The label is the localized version string, two spaces, then the version name reported by
        // MyApplication.
        tvVersion.setText(getString(R.string.version) + "  " + MyApplication.getAppVersionName());
        tv_license_terms.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tv_telephone_report.setOnClickListener(this);
        tv_contact_us.setOnClickListener(this);
        tv_clearuser.setOnClickListener(this);
        // The two agreement URLs arrive asynchronously. Until this succeeds, tapping either link
        // asks for them again instead of opening the page.
        agreeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        intent = new Intent(this, WebAboutActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_license_terms:
                //软件许可及服务条款
                if (fwtkUrl == null) {
                    agreeList();
                    return;
                }
                Intent i = new Intent(this, WebviewActivity.class);
                // The page address is the stored prefix concatenated with the server's relative
                // path, passed on together with a fixed title.
                i.putExtra("orderurl", SpUtil.getInstance(AboutUsActivity.this).getImgUrlPrefix() + fwtkUrl);
                i.putExtra("title", "软件许可及服务条款");
                startActivity(i);


                break;
            case R.id.tv_privacy_policy:
                // Follows the same rule as the license entry: a missing URL triggers a refetch
                // instead of opening the page.
                if (ysUrl == null) {
                    agreeList();
                    return;
                }
                Intent i2 = new Intent(this, WebviewActivity.class);
                i2.putExtra("orderurl", SpUtil.getInstance(AboutUsActivity.this).getImgUrlPrefix() + ysUrl);
                i2.putExtra("title", "隐私政策");
                startActivity(i2);
                break;
            case R.id.tv_telephone_report:
                // The report number is read from SpUtil, so no network request is made for it.
                callPop(SpUtil.getInstance(this).getReportPhone());
                break;
            case R.id.tv_contact_us:
                // The service number is fetched from the server on every tap rather than being
                // cached.
                getServicePhone();
                break;

            case R.id.tv_clearuser:
                //注销账户
                popTip();
                break;
        }
    }

    private void getServicePhone() {
        apiManager.getServicePhone(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ServicePhoneBean bean = (ServicePhoneBean) data.data;
                // Both the response bean and its inner bean must be non-null. Otherwise the tap
                // ends silently without offering a call.
                if (bean != null && bean.getBean() != null)
                    callPop(bean.getBean().getServicePhone());
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void popTip() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The buttons live inside the custom pop_address view rather than being builder buttons,
        // so each one has to dismiss the dialog itself.
        View v = View.inflate(this, R.layout.pop_address, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_content);
        tv.setText("账号注销将会清除账号中的所有数据，注销之后无法恢复（将在15个工作日内完成您的注销申请核查和处理），请点击“确定”，联系客服进行人工处理");
        TextView btn_negative = (TextView) v.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.btn_positive);
        dialog.setView(v).create();
        // The buttons below must dismiss this instance returned by show().
        AlertDialog show = dialog.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
                // Confirming does not touch any account data. It only fetches the service number
                // and offers to call it.
                getServicePhone();
            }
        });


    }

    public void callPop(String phone) {
        // Dialing is delegated to the base activity helper.
        shBaseCallPhone(phone);
    }

    /**
     * Both fields stay null until agreeList succeeds, and onClick treats null as "not loaded yet".
     */
    String fwtkUrl;
    String ysUrl;

    public void agreeList() {
        apiManager.agreeList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                AgreeListBean bean = (AgreeListBean) data.data;
                List<AgreeListBean.ListBean> list = bean.getList();
                // If the list is null, both URLs stay null. Type 1 fills fwtkUrl, type 2 fills
                // ysUrl and other types are skipped. If a type repeats, the last entry wins.
                if (list != null) {
                    for (AgreeListBean.ListBean bean1 : list) {
                        int type = bean1.getType();
                        if (type == 1) {
                            fwtkUrl = bean1.getUrl();
                        } else if (type == 2) {
                            ysUrl = bean1.getUrl();
                            Log.i("ysUrl",bean1.getUrl());
                        }
                        // The prefix and URL are logged for every entry, including entries whose
                        // type is not recognised.
                        Log.i("ASXZCDImgUrlPrefix", SpUtil.getInstance(AboutUsActivity.this).getImgUrlPrefix());
                        Log.i("ASXZCDImgUrlPrefix", bean1.getUrl());
                    }
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
