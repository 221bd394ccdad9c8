/*
 * Runs the home screen for a logged-in account. onResume reads the stored user and shows or hides
 * layout blocks by its type. getShopPageResume takes a ShopHomePageBean, keeps its menu codes and
 * QR image path, fills the figures, then calls refreshHomeUI to colour each entry as usable or
 * greyed. menuList, type and isMerge are the shared state: every gated tap in onClick checks
 * menuList for a code, and refreshHomeUI reads type and isMerge, which only onResume sets, so
 * onResume must run before page data is applied. Calling, scanning and saving an image each pass a
 * permission check that acts at once or requests with its own code, and onRequestPermissionsResult
 * resumes that action on grant.
 */
package com.brameria.supercommunity.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AfterSaleActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.bean.PlatListBean;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.AddSpecActivity;
import com.brameria.supercommunity.ui.activity.AuthActivity;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.brameria.supercommunity.ui.activity.ExamActivity;
import com.brameria.supercommunity.ui.activity.ExtendOrderActivity;
import com.brameria.supercommunity.ui.activity.MoneyActivity;
import com.brameria.supercommunity.ui.activity.NoRealActivity;
import com.brameria.supercommunity.ui.activity.OrderActivity;
import com.brameria.supercommunity.ui.activity.PaySetActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.ProjectMangeActivity;
import com.brameria.supercommunity.ui.activity.ProviderActivity;
import com.brameria.supercommunity.ui.activity.ScanQrActivity;
import com.brameria.supercommunity.ui.activity.SwitchActivity;
import com.brameria.supercommunity.ui.activity.TranSportActivity;
import com.brameria.supercommunity.ui.activity.WithDrawActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DonwloadSaveImg;
import com.brameria.supercommunity.utils.ShareDialog;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick gates each entry on a menu code. Code 1 opens OrderActivity or ExtendOrderActivity, 2
 * AfterSaleActivity, 3 PostGoodsActivity, 4 ProjectMangeActivity, 6 content management through
 * platList, 7 MoneyActivity, 8 the withdrawal flow, 9 ProviderActivity and 10 ExamActivity.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * These fields are filled once in initView. Icon and label pairs are recoloured together by
     * refreshHomeUI, and some labels such as tvorder and tvsh are also written by
     * getShopPageResume, so the later call decides their final colour.
     */
    private ImageView order, iv_order, iv_sh, iv_zptgl, iv_zptsh, iv_goods1, iv_goods, iv_gl, iv_contnetgl, iv_zptorder, iv_willexam;
    private RelativeLayout zpt_shop_manage, ll_post_goods, zpt_order, zpt_sale_manage, ll_transport, ll_willexam;
    private TextView tvorder, tvsh, shgl, zpt_shgl, spgl, contgentnrgl, gysgl, zptgl, zptsh, zpt_ddgl, ddgl, willexam, postgoods, zptorder, dropShipping;
    private TextView saleafter, willcheckcount, tv_tixian, tv_get, jb_order, jb_sh, tv_dropShippingCount, tv_saleafter;
    private TextView tv_shgl, tv_ddgl, tv_userName, tv_balance, tv_todayIncome, tv_payOrderCount, tv_willcheckcount;
    private ImageView sh, img_know, img_more, iv_extendorder;
    private LinearLayout lin_drop, lin_comment, lin_aboutGoods, ll_merchant, lin_zijin, ll_after_sale, ll_willcheckcount, ll_null;
    private TextView tgdd;
    private RelativeLayout Rl_organization;
    private RelativeLayout zpt_organization;
    /**
     * type comes from the stored user in onResume and selects the branches in onResume and
     * refreshHomeUI. isMerge is read only for type 2 and otherwise keeps its last value. Both
     * start at 0, which no branch handles.
     */
    private int type, isMerge;
    private View view_gys;
    private RelativeLayout view_other;
    private SmartRefreshLayout refreshLayout;
    private BaseDialog mLoading;
    /**
     * Holds the menu codes the account may use. It starts empty, so every gated entry refuses
     * until getShopPageResume replaces it with the server's list.
     */
    private List<Integer> menuList = new ArrayList<>();
    /**
     * Set only by getServicePhone's success callback and read by gotCall, which needs that
     * callback to have stored a number first.
     */
    private String servicePhone;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE1 = 4;
    /**
     * Request code 5 has its own case in onRequestPermissionsResult that saves the QR image on
     * grant. The permission requests in this class pass 10123, 10124 and 10126 inline instead.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 5;
    /**
     * Relative path of the shop QR image, set by getShopPageResume. popQECode and gotoSaveImage
     * both put the SpUtil image URL prefix in front of it, so the image shown and the image saved
     * come from the same URL.
     */
    private String qrCodeURL = "";


    @Override
    public int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // Every later method uses these fields with no null check, so this lookup must happen
        // before onResume, refreshHomeUI or getShopPageResume touch them.
        order = view.findViewById(R.id.order);
        tvorder = view.findViewById(R.id.tvorder);
        sh = view.findViewById(R.id.sh);
        tvsh = view.findViewById(R.id.tvsh);
        iv_goods1 = view.findViewById(R.id.iv_goods1);
        postgoods = view.findViewById(R.id.postgoods);
        iv_goods = view.findViewById(R.id.iv_goods);
        spgl = view.findViewById(R.id.spgl);
        iv_contnetgl = view.findViewById(R.id.iv_contnetgl);
        contgentnrgl = view.findViewById(R.id.contgentnrgl);

        iv_extendorder = view.findViewById(R.id.iv_extendorder);
        tgdd = view.findViewById(R.id.tgdd);

        dropShipping = view.findViewById(R.id.dropShipping);
        saleafter = view.findViewById(R.id.saleafter);

        iv_order = view.findViewById(R.id.iv_order);
        ddgl = view.findViewById(R.id.ddgl);
        iv_sh = view.findViewById(R.id.iv_sh);
        shgl = view.findViewById(R.id.shgl);
        iv_gl = view.findViewById(R.id.iv_gl);
        gysgl = view.findViewById(R.id.gysgl);

        iv_zptorder = view.findViewById(R.id.iv_zptorder);
        zptorder = view.findViewById(R.id.zptorder);
        iv_zptgl = view.findViewById(R.id.iv_zptgl);
        zptgl = view.findViewById(R.id.zptgl);
        iv_zptsh = view.findViewById(R.id.iv_zptsh);
        zptsh = view.findViewById(R.id.zptsh);

        iv_willexam = view.findViewById(R.id.iv_willexam);
        willexam = view.findViewById(R.id.willexam);
        willcheckcount = view.findViewById(R.id.willcheckcount);

        tv_balance = view.findViewById(R.id.home_balance);
        tv_get = view.findViewById(R.id.tv_get);
        tv_willcheckcount = view.findViewById(R.id.tv_willcheckcount);
        tv_dropShippingCount = view.findViewById(R.id.tv_dropShippingCount);
        tv_saleafter = view.findViewById(R.id.tv_saleafter);
        tv_todayIncome = view.findViewById(R.id.tv_todayIncome);
        tv_payOrderCount = view.findViewById(R.id.tv_payOrderCount);

        tv_ddgl = view.findViewById(R.id.tv_ddgl);
        zpt_ddgl = view.findViewById(R.id.zpt_ddgl);
        tv_shgl = view.findViewById(R.id.tv_shgl);
        zpt_shgl = view.findViewById(R.id.zpt_shgl);
        jb_order = view.findViewById(R.id.jb_order);
        jb_sh = view.findViewById(R.id.jb_sh);
        tv_tixian = view.findViewById(R.id.tv_tixian);


        lin_zijin = view.findViewById(R.id.lin_zijin);

        ll_post_goods = view.findViewById(R.id.ll_post_goods);
        zpt_shop_manage = view.findViewById(R.id.zpt_shop_manage);
        zpt_order = view.findViewById(R.id.zpt_order);
        zpt_sale_manage = view.findViewById(R.id.zpt_sale_manage);
        ll_transport = view.findViewById(R.id.ll_transport);
        ll_willexam = view.findViewById(R.id.ll_willexam);

        lin_comment = view.findViewById(R.id.lin_comment);
        lin_drop = view.findViewById(R.id.lin_drop);
        ll_after_sale = view.findViewById(R.id.ll_after_sale);
        ll_willcheckcount = view.findViewById(R.id.ll_willcheckcount);
        ll_null = view.findViewById(R.id.ll_null);
        view_gys = view.findViewById(R.id.view_gys);
        view_other = view.findViewById(R.id.view_other);

        img_know = view.findViewById(R.id.img_know);
        img_more = view.findViewById(R.id.img_more);

        // These views are registered for clicks but not kept in fields. onClick tells them apart
        // only by their ids.
        view.findViewById(R.id.tv_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_dropShippingCount).setOnClickListener(this);
        view.findViewById(R.id.tv_saleafter).setOnClickListener(this);
        view.findViewById(R.id.ll_provider).setOnClickListener(this);
        view.findViewById(R.id.ll_content_manage).setOnClickListener(this);
        view.findViewById(R.id.ll_goods_organization).setOnClickListener(this);
        view.findViewById(R.id.ll_extendorder).setOnClickListener(this);
        view.findViewById(R.id.ll_order).setOnClickListener(this);
        view.findViewById(R.id.ll_order_organization).setOnClickListener(this);
        view.findViewById(R.id.ll_sale_manage).setOnClickListener(this);
        view.findViewById(R.id.tv_callkefu).setOnClickListener(this);
        view.findViewById(R.id.lin_saleafter).setOnClickListener(this);
        view.findViewById(R.id.lin_zijin).setOnClickListener(this);
        view.findViewById(R.id.tv_tixian).setOnClickListener(this);

        // These entry rows are also kept in fields because onResume switches their visibility by
        // account type.
        ll_post_goods.setOnClickListener(this);
        zpt_shop_manage.setOnClickListener(this);
        zpt_order.setOnClickListener(this);
        zpt_sale_manage.setOnClickListener(this);
        ll_transport.setOnClickListener(this);
        ll_willexam.setOnClickListener(this);

        // Pull-to-refresh reports to onRefresh in this fragment.
        refreshLayout = view.findViewById(R.id.sml);
        refreshLayout.setOnRefreshListener(this);
        img_know.setOnClickListener(this);
        img_more.setOnClickListener(this);
        lin_drop.setOnClickListener(this);
        ll_after_sale.setOnClickListener(this);
        // Organisation, merchant and goods blocks whose visibility onResume sets from the account
        // type.
        Rl_organization = view.findViewById(R.id.ll_organization);
        zpt_organization = view.findViewById(R.id.zpt_organization);
        ll_merchant = view.findViewById(R.id.ll_merchant);
        lin_aboutGoods = view.findViewById(R.id.lin_aboutGoods);
        tv_userName = view.findViewById(R.id.tv_userName);
        tv_userName.setOnClickListener(this);
        view.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //测试
                Intent intent = new Intent(mContext, AddSpecActivity.class);
                startActivity(intent);
            }
        });

    }


    //刷新Home
    public void refreshHomeUI(List<Integer> menuList) {
        // img_more is hidden first, so only the type 2 branch with isMerge 1 can show it again.
        // Every other type, including one with no branch here, ends with it gone.
        img_more.setVisibility(View.GONE);
        // Type 3 colours the merchant block. Each present code gives an icon and label their
        // normal resources, and each missing code gives the grey ones. Codes 1 and 2 also recolour
        // the count texts in the shipment and after-sale boxes. Example: menuList [2, 4] gives
        // grey orders, normal after-sale, grey post goods, normal goods and grey content.
        if (type == 3) {
            if (menuList.contains(1)) {
                order.setImageResource(R.mipmap.ic_jg_ddgl);
                tvorder.setTextColor(getResources().getColor(R.color.textcolor));
                // The extended-order icon and label follow code 1 too, matching onClick, where
                // ll_extendorder also needs code 1.
                iv_extendorder.setImageResource(R.mipmap.tgdd);
                tgdd.setTextColor(getResources().getColor(R.color.textcolor));
                tv_dropShippingCount.setTextColor(getResources().getColor(R.color.white));
                dropShipping.setTextColor(getResources().getColor(R.color.white));

            } else {

                order.setImageResource(R.mipmap.greytoporder);
                tvorder.setTextColor(getResources().getColor(R.color.nocantext));
                iv_extendorder.setImageResource(R.mipmap.greytgdd2);
                tgdd.setTextColor(getResources().getColor(R.color.nocantext));
                tv_dropShippingCount.setTextColor(getResources().getColor(R.color.nocantext));
                dropShipping.setTextColor(getResources().getColor(R.color.nocantext));

            }
            if (menuList.contains(2)) {
                sh.setImageResource(R.mipmap.ic_jg_gysgl);
                tvsh.setTextColor(getResources().getColor(R.color.textcolor));
                saleafter.setTextColor(getResources().getColor(R.color.white));
                tv_saleafter.setTextColor(getResources().getColor(R.color.white));

            } else {
                sh.setImageResource(R.mipmap.greytopsh);
                tvsh.setTextColor(getResources().getColor(R.color.nocantext));
                saleafter.setTextColor(getResources().getColor(R.color.nocantext));
                tv_saleafter.setTextColor(getResources().getColor(R.color.nocantext));

            }
            if (menuList.contains(3)) {
                iv_goods1.setImageResource(R.mipmap.postgoods);
                postgoods.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_goods1.setImageResource(R.mipmap.greypost);
                postgoods.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(4)) {
                iv_goods.setImageResource(R.mipmap.ic_spgl);
                spgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_goods.setImageResource(R.mipmap.greyspgl);
                spgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(6)) {
                iv_contnetgl.setImageResource(R.mipmap.ic_nrgl);
                contgentnrgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_contnetgl.setImageResource(R.mipmap.greytgdd);
                contgentnrgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
        }
        // Type 2 has its own order, after-sale and provider icons (iv_order, iv_sh, iv_gl). It
        // shares the goods, content and extended-order widgets with type 3 and is the only branch
        // that reads code 9.
        if (type == 2) {
            // The scan and QR menu behind img_more appears only for type 2 accounts whose isMerge
            // is 1.
            if (isMerge == 1) {
                img_more.setVisibility(View.VISIBLE);
            }
            if (menuList.contains(1)) {
                iv_order.setImageResource(R.mipmap.ic_ddgl);
                ddgl.setTextColor(getResources().getColor(R.color.textcolor));

                iv_extendorder.setImageResource(R.mipmap.tgdd);
                tgdd.setTextColor(getResources().getColor(R.color.textcolor));
                tv_dropShippingCount.setTextColor(getResources().getColor(R.color.white));
                dropShipping.setTextColor(getResources().getColor(R.color.white));
            } else {

                iv_order.setImageResource(R.mipmap.greyddgl);
                ddgl.setTextColor(getResources().getColor(R.color.nocantext));
                iv_extendorder.setImageResource(R.mipmap.greytgdd2);
                tgdd.setTextColor(getResources().getColor(R.color.nocantext));
                tv_dropShippingCount.setTextColor(getResources().getColor(R.color.nocantext));
                dropShipping.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(2)) {
                iv_sh.setImageResource(R.mipmap.ic_jg_shgl);
                shgl.setTextColor(getResources().getColor(R.color.textcolor));

                saleafter.setTextColor(getResources().getColor(R.color.white));
                tv_saleafter.setTextColor(getResources().getColor(R.color.white));
            } else {
                iv_sh.setImageResource(R.mipmap.greyshgl);
                shgl.setTextColor(getResources().getColor(R.color.nocantext));
                saleafter.setTextColor(getResources().getColor(R.color.nocantext));
                tv_saleafter.setTextColor(getResources().getColor(R.color.nocantext));

            }
            // Code 3 recolours the post-goods row only when isMerge is 1, the same condition under
            // which onResume shows lin_aboutGoods. With isMerge 0 the row keeps whatever colours
            // it had.
            if (menuList.contains(3)) {

                if (isMerge == 1) {
                    iv_goods1.setImageResource(R.mipmap.postgoods);
                    postgoods.setTextColor(getResources().getColor(R.color.textcolor));
                }
            } else {
                if (isMerge == 1) {
                    iv_goods1.setImageResource(R.mipmap.greypost);
                    postgoods.setTextColor(getResources().getColor(R.color.nocantext));
                }
            }
            if (menuList.contains(4)) {
                iv_goods.setImageResource(R.mipmap.ic_spgl);
                spgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_goods.setImageResource(R.mipmap.greyspgl);
                spgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(6)) {
                iv_contnetgl.setImageResource(R.mipmap.ic_nrgl);
                contgentnrgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_contnetgl.setImageResource(R.mipmap.greytgdd);
                contgentnrgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
            // Code 9 enables the provider entry, matching the ll_provider check in onClick.
            // Example: type 2, isMerge 0 and menuList [1, 4] give normal orders, grey after-sale,
            // an untouched post-goods row, normal goods, grey content and a grey provider.
            if (menuList.contains(9)) {
                iv_gl.setImageResource(R.mipmap.ic_jg_gysgl2);
                gysgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_gl.setImageResource(R.mipmap.greygysgl);
                gysgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
        }
        // Type 1 recolours only three second-row entries, for codes 1, 2 and 10. It leaves the
        // shipment and after-sale count texts as they were.
        if (type == 1) {

            if (menuList.contains(1)) {
                iv_zptgl.setImageResource(R.mipmap.ic_ddgl);
                zptgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_zptgl.setImageResource(R.mipmap.greyddgl);
                zptgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(2)) {
                iv_zptsh.setImageResource(R.mipmap.ic_jg_shgl);
                zptsh.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_zptsh.setImageResource(R.mipmap.greyshgl);
                zptsh.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(10)) {
                iv_willexam.setImageResource(R.mipmap.ic_shsh);
                willexam.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_willexam.setImageResource(R.mipmap.greyexam);
                willexam.setTextColor(getResources().getColor(R.color.nocantext));
            }
        }
        // Type 6 shares iv_zptgl and iv_zptsh with type 1, but reads code 4 for iv_zptorder and
        // uses code 10 only to recolour the pending-check count, not an icon.
        if (type == 6) {

            if (menuList.contains(1)) {
                iv_zptgl.setImageResource(R.mipmap.ic_ddgl);
                zptgl.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_zptgl.setImageResource(R.mipmap.greyddgl);
                zptgl.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(2)) {
                iv_zptsh.setImageResource(R.mipmap.ic_jg_shgl);
                zptsh.setTextColor(getResources().getColor(R.color.textcolor));

                saleafter.setTextColor(getResources().getColor(R.color.white));
                tv_saleafter.setTextColor(getResources().getColor(R.color.white));


            } else {
                iv_zptsh.setImageResource(R.mipmap.greyshgl);
                zptsh.setTextColor(getResources().getColor(R.color.nocantext));

                saleafter.setTextColor(getResources().getColor(R.color.nocantext));
                tv_saleafter.setTextColor(getResources().getColor(R.color.nocantext));
            }
            if (menuList.contains(4)) {
                iv_zptorder.setImageResource(R.mipmap.ic_spgl);
                zptorder.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                iv_zptorder.setImageResource(R.mipmap.greyspgl);
                zptorder.setTextColor(getResources().getColor(R.color.nocantext));
            }
            // Example: a type 6 account with menuList [1, 10] gets normal orders, grey after-sale
            // and goods, and white pending-check texts.
            if (menuList.contains(10)) {
                tv_willcheckcount.setTextColor(getResources().getColor(R.color.white));
                willcheckcount.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_willcheckcount.setTextColor(getResources().getColor(R.color.nocantext));
                willcheckcount.setTextColor(getResources().getColor(R.color.nocantext));
            }
        }
    }

    //是否设置过支付密码了
    public void isSetPass() {
        // Only reached from the withdrawal flow after the identity check returns 2. isPass 0 opens
        // PaySetActivity with type setpassword in its bundle; any other value opens
        // WithDrawActivity directly.
        apiManager.isSetPass(new OnSubscribeListener<PassBean>() {
            @Override
            public void onSucceedListener(BaseResponse<PassBean> objectBaseResponse) {
                PassBean bean = objectBaseResponse.data;
                if (bean.getIsPass() == 0) {//没有设置过支付密码，则提示去设置
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "setpassword");
                    ActivitySkipUtil.skip(getContext(), PaySetActivity.class, bundle);
                } else {//设置过支付密码了
                    Intent intent = new Intent(getContext(), WithDrawActivity.class);
                    startActivity(intent);
                }
            }

            // A failed request changes nothing on screen and shows no message.
            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most cases follow one rule: open the screen if menuList holds the entry's code, or else
        // show a short no-permission toast. Several ids lead to the same place with the same code;
        // for example ll_order, ll_order_organization, zpt_order, lin_drop and
        // tv_dropShippingCount all need code 1 for OrderActivity.
        switch (v.getId()) {
            case R.id.ll_provider:
                if (menuList != null && menuList.contains(9)) {
                    ActivitySkipUtil.skip(mContext, ProviderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            case R.id.ll_content_manage:
                if (menuList != null && menuList.contains(6)) {
                    // Content management opens no screen directly. platList first asks the server
                    // which platform to manage.
                    platList();
                } else {
                    ToastUtils.showShort("暂无权限~~");
                }
                break;
            case R.id.ll_goods_organization:
                if (menuList != null && menuList.contains(4)) {
                    ActivitySkipUtil.skip(mContext, ProjectMangeActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            case R.id.ll_extendorder:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, ExtendOrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~~");
                }
                break;
            case R.id.ll_order:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, OrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            case R.id.ll_order_organization:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, OrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            // Every after-sale entry (ll_sale_manage, lin_saleafter, tv_saleafter, zpt_sale_manage
            // and ll_after_sale) checks code 2, the code refreshHomeUI uses to grey the after-sale
            // widgets.
            case R.id.ll_sale_manage:
                if (menuList != null && menuList.contains(2)) {
                    ActivitySkipUtil.skip(mContext, AfterSaleActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            // Calling support has no menu check. It fetches the number from the server each time
            // and then runs the call-permission flow.
            case R.id.tv_callkefu:
                getServicePhone();
                break;
            case R.id.lin_saleafter:
                if (menuList != null && menuList.contains(2)) {

                    ActivitySkipUtil.skip(mContext, AfterSaleActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            // Code 7 gates both funds entries, lin_zijin and tv_detail. It is the same code that
            // decides in getShopPageResume whether the money figures are shown or replaced by
            // dashes.
            case R.id.lin_zijin:
                if (menuList != null && menuList.contains(7)) {
                    ActivitySkipUtil.skip(mContext, MoneyActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            case R.id.tv_saleafter:
                if (menuList != null && menuList.contains(2)) {

                    ActivitySkipUtil.skip(mContext, AfterSaleActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;

            case R.id.tv_detail:
                if (menuList != null && menuList.contains(7)) {
                    ActivitySkipUtil.skip(mContext, MoneyActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            case R.id.tv_dropShippingCount:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, OrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            // Withdrawal needs code 8 and then two server checks in a fixed order: the identity
            // status here, then the payment password in isSetPass.
            case R.id.tv_tixian:
                if (menuList != null && menuList.contains(8)) {


                    apiManager.checkauthstatus(new OnSubscribeListener<CheckBean>() {
                        @Override
                        public void onSucceedListener(BaseResponse<CheckBean> objectBaseResponse) {
                            CheckBean data = objectBaseResponse.data;
                            int isCheckNum = data.getIsCheck();
                            String failReason = data.getFailReason();
                            Log.i("ISCHECKNUM", "--------->" + isCheckNum);
                            // isCheck 2 goes on to the password check and 0 opens NoRealActivity.
                            // Any other value opens AuthActivity, and only 3 also passes
                            // failReason as an extra; for example, 1 opens AuthActivity with no
                            // extra.
                            if (isCheckNum == 2) {
                                //已实名，检查是否设置过支付密码
                                isSetPass();
                            } else {
                                if (isCheckNum == 0) {
                                    Intent intent = new Intent(getContext(), NoRealActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), AuthActivity.class);
                                    if (isCheckNum == 3) {
                                        intent.putExtra("failReason", failReason);

                                    }
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onErrorListener() {

                        }
                    });


                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            case R.id.ll_willexam:
                if (menuList != null && menuList.contains(10)) {
                    ActivitySkipUtil.skip(mContext, ExamActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            // Account switching and the transport screen are open to every account, with no
            // menu-code check.
            case R.id.tv_userName:
                ActivitySkipUtil.skip(mContext, SwitchActivity.class);
                break;
            case R.id.ll_transport:
                ActivitySkipUtil.skip(mContext, TranSportActivity.class);
                break;
            // PostGoodsActivity receives type = addGoods in its bundle, the same key isSetPass
            // uses with a different value for PaySetActivity.
            case R.id.ll_post_goods:
                if (menuList != null && menuList.contains(3)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "addGoods");
                    ActivitySkipUtil.skip(mContext, PostGoodsActivity.class, bundle);
                } else {
                    ToastUtils.showShort("暂无权限~~");
                }

                break;
            // Same rule as ll_goods_organization: code 4 opens ProjectMangeActivity from this
            // block.
            case R.id.zpt_shop_manage:
                if (menuList != null && menuList.contains(4)) {
                    ActivitySkipUtil.skip(mContext, ProjectMangeActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~~");
                }

                break;
            case R.id.zpt_order:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, OrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            case R.id.zpt_sale_manage:
                if (menuList != null && menuList.contains(2)) {
                    ActivitySkipUtil.skip(mContext, AfterSaleActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            // img_more has no code check of its own. refreshHomeUI controls whether it is visible
            // at all.
            case R.id.img_more:
                popMore();
                break;
            case R.id.lin_drop:
                if (menuList != null && menuList.contains(1)) {
                    ActivitySkipUtil.skip(mContext, OrderActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            case R.id.ll_after_sale:
                if (menuList != null && menuList.contains(2)) {
                    ActivitySkipUtil.skip(mContext, AfterSaleActivity.class);
                } else {
                    ToastUtils.showShort("暂无权限~");
                }

                break;
            // Shows the pop_konw layout in a dialog. The OK button's listener captures the dialog
            // returned by show, so tapping OK closes it.
            case R.id.img_know:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View view = View.inflate(getContext(), R.layout.pop_konw, null);
                TextView tv_ok = view.findViewById(R.id.tv_ok);
                builder.setView(view).create();
                AlertDialog dialog = builder.show();
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Fetches the support number again on every tap. servicePhone is stored and the permission
     * flow started only when both the response data and its inner bean are present; otherwise
     * nothing visible happens.
     */
    private void getServicePhone() {
        apiManager.getServicePhone(new OnSubscribeListener<ServicePhoneBean>() {
            @Override
            public void onSucceedListener(BaseResponse<ServicePhoneBean> objectBaseResponse) {
                ServicePhoneBean bean = objectBaseResponse.data;
                if (bean != null) {
                    if (bean.getBean() != null) {
                        servicePhone = bean.getBean().getServicePhone();
                        checkPermission_CALLPHONE();
                    }
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Shows the ShareDialog call sheet. The label shows the number in groups, while the call
     * action uses the raw number. The number needs at least seven characters for the second insert
     * to succeed.
     */
    public void gotCall() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop, null);
        TextView tv_phone = popView.findViewById(R.id.tv_phone);

        String phone1 = servicePhone;

        // Spaces go in after the third character and then after the eighth of the already spaced
        // string. For example, 12345678901 becomes 123 45678901 and then 123 4567 8901.
        StringBuilder stringBuilder = new StringBuilder(phone1);
        stringBuilder.insert(3, " ");
        String phone2 = stringBuilder.toString();
        StringBuilder stringBuilder1 = new StringBuilder(phone2);
        stringBuilder1.insert(8, " ");
        tv_phone.setText("呼叫 " + stringBuilder1.toString());

        LinearLayout lin_call = popView.findViewById(R.id.lin_call);
        LinearLayout lin_cancel = popView.findViewById(R.id.lin_cancel);
        ShareDialog dialog = new ShareDialog(getContext(), popView);
        dialog.show();

        lin_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tel: scheme is added to the unformatted number, so the spaces shown in the
                // label never reach call.
                String phone = "tel:" + servicePhone;
                call(phone);
            }
        });
        lin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /*拨打电话*/
    public void checkPermission_CALLPHONE() {
        // If CALL_PHONE is already held, the call sheet opens at once. Otherwise an explanation
        // dialog comes first, and the system request is made only after its positive button, so
        // declining there never raises the system prompt.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {

            gotCall();
            // Permission has already been granted
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = View.inflate(getContext(), R.layout.pop_address, null);
            TextView tv_alerttitle = view.findViewById(R.id.tv_alerttitle);
            tv_alerttitle.setText("权限使用说明");
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText("为实现拨打电话的功能，需要访问拨打电话权限，您如果拒绝开启将无法使用此功能~");
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            builder.setView(view).create();
            final AlertDialog dialog = builder.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Request code 10126 sends the answer to the case in
                    // onRequestPermissionsResult that opens gotCall on grant.
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10126);
                }
            });


            // Permission is missing and must be requested.

        }
    }

    // 弹出popWindow
    public void popMore() {
        // Builds a wrap-content dropdown under img_more with two actions: scan and show the QR
        // code.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_morehome, null);
        TextView tvScan = popView.findViewById(R.id.tv_scan);
        TextView tvQrCode = popView.findViewById(R.id.tv_qrCode);
        final CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .create()
                .showAsDropDown(img_more, 0, 0, 5);


        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs the camera, so this goes through the permission check instead of
                // straight to ScanQrActivity. The popup closes after the flow starts.
                checkPermission_CAMERA();
                mPopWindow.dismiss();
            }
        });

        tvQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the shop QR dialog, then closes this popup. Neither action is gated by a
                // menu code.
                popQECode();
                mPopWindow.dismiss();
            }
        });

    }

    /**
     * Same shape as the call check: if CAMERA is granted the scanner opens; otherwise an
     * explanation dialog leads to a request with code 10123, whose grant also opens the scanner.
     */
    public void checkPermission_CAMERA() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            gotoScanActivity();
            // Permission has already been granted
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = View.inflate(getContext(), R.layout.pop_address, null);
            TextView tv_alerttitle = view.findViewById(R.id.tv_alerttitle);
            tv_alerttitle.setText("权限使用说明");
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText("为实现扫描二维码核销订单的功能，需要访问您的相机和相册权限，您如果拒绝开启将无法使用上述功能~");
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            builder.setView(view).create();
            final AlertDialog dialog = builder.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog closes before the request, so the system prompt is not shown over
                    // it.
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.CAMERA}, 10123);
                }
            });


            // Permission is missing and must be requested.

        }
    }

    public void checkPermission_SAVEPHOTO() {
        // Same flow again for storage: a granted permission, or Android 13 and later where it is
        // never granted, saves at once, and otherwise the explanation dialog decides whether to
        // request code 10124.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Saving downloads from the same URL that popQECode displays.
            gotoSaveImage();
            // Permission has already been granted
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = View.inflate(getContext(), R.layout.pop_address, null);
            TextView tv_alerttitle = view.findViewById(R.id.tv_alerttitle);
            tv_alerttitle.setText("权限使用说明");
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText("为实现保存图片的功能，需要使用媒体访问权限，您如果拒绝开启将无法使用此功能~");
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            builder.setView(view).create();
            final AlertDialog dialog = builder.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // On grant, case 10124 in onRequestPermissionsResult saves the image; refusal
                    // shows a long toast there.
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10124);
                }
            });


            // Permission is missing and must be requested.

        }
    }

    //打开扫描二维码的页面
    public void gotoScanActivity() {
        // Both the direct path in checkPermission_CAMERA and the 10123 grant come here.
        // ScanQrActivity always gets isWriteOff set to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWriteOff", true);
        ActivitySkipUtil.skip(getContext(), ScanQrActivity.class, bundle);
    }

    //保存图片
    public void gotoSaveImage() {
        // Builds the full image URL from the stored prefix and qrCodeURL, then hands it to
        // DonwloadSaveImg. qrCodeURL is only set by getShopPageResume, so before that call it
        // keeps its initial value.
        SpUtil spUtil = SpUtil.getInstance(getContext());
        String qrURL = spUtil.getImgUrlPrefix() + qrCodeURL;

        DonwloadSaveImg.donwloadImg(getContext(), qrURL);

    }

    // 显示店铺二维码
    public void popQECode() {
        // Shows the shop QR code in a dialog with a close button and a save button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_qr_code, null);
        ImageView img_qrCode = view.findViewById(R.id.img_qrCode);
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        SpUtil mSpUtil = SpUtil.getInstance(getContext());
        // Glide loads the image into the dialog from the prefix plus qrCodeURL, the same URL
        // gotoSaveImage downloads, so what is saved matches what is shown.
        Glide.with(getContext()).load(mSpUtil.getImgUrlPrefix() + qrCodeURL).into(img_qrCode);

        builder.setView(view).create();
        final AlertDialog dialog = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存图片到相册
                checkPermission_SAVEPHOTO();
                // The save flow starts before this dialog closes. If permission is missing, its
                // explanation is a separate dialog that stays open.
                dialog.dismiss();
            }
        });

    }

    //显示首页数据
    public void getShopPageResume(ShopHomePageBean bean) {
        // menuList becomes whatever the server sent, and that may be null until the fallback at
        // the end of this method. The null checks in between cover that case.
        menuList = bean.getMenuList();
        ShopHomePageBean.ShopPageBean pageBean = bean.getShopPage();
        // The shop page section is read with no null check, so the response must contain it.
        qrCodeURL = pageBean.getShopCodeImg();
        // Code 7 decides whether the money figures show in dark text or as dashes in grey. Values
        // are joined to an empty string as they are; for example, a count of 5 shows as 5.
        if (menuList != null && menuList.contains(7)) {
            tv_todayIncome.setTextColor(getResources().getColor(R.color.color_333333));
            tv_payOrderCount.setTextColor(getResources().getColor(R.color.color_333333));
            tv_balance.setTextColor(getResources().getColor(R.color.color_333333));
            tv_get.setTextColor(getResources().getColor(R.color.color_333333));
            tv_todayIncome.setText("" + pageBean.getTodayIncome());
            tv_payOrderCount.setText("" + pageBean.getPayOrderCount());
            tv_balance.setText("" + pageBean.getBalanceMoney());
            // Total revenue can be null, and it then shows as empty text. Joining a null to a
            // string would print the word null.
            if (pageBean.getTotalRevenue() != null) {
                tv_get.setText("" + pageBean.getTotalRevenue());
            } else {
                tv_get.setText("");
            }
        } else {
            tv_todayIncome.setTextColor(getResources().getColor(R.color.nocantext));
            tv_payOrderCount.setTextColor(getResources().getColor(R.color.nocantext));
            tv_balance.setTextColor(getResources().getColor(R.color.nocantext));
            tv_get.setTextColor(getResources().getColor(R.color.nocantext));
            tv_todayIncome.setText("——");
            tv_payOrderCount.setText("——");
            tv_balance.setText("——");
            tv_get.setText("——");
        }
        // The withdrawal button background follows code 8, the same code onClick checks before
        // starting the withdrawal flow.
        if (menuList != null && menuList.contains(8)) {
            tv_tixian.setBackgroundDrawable(getResources().getDrawable(R.drawable.concor_tixian));
        } else {
            tv_tixian.setBackgroundDrawable(getResources().getDrawable(R.drawable.concor_nocan));
        }

        // The shipment and after-sale counts are filled whatever the menu codes are. Only their
        // colours depend on codes 1 and 2, set in refreshHomeUI.
        tv_dropShippingCount.setText(String.valueOf(pageBean.getDropShippingCount()));
        tv_saleafter.setText(String.valueOf(pageBean.getWillAfterSaleCount()));
        // tvorder and tvsh turn blue here. For type 3, refreshHomeUI then sets them to textcolor
        // or grey, so the later call wins; other types keep the colour set here.
        if (menuList != null && menuList.contains(1)) {
            tvorder.setTextColor(getResources().getColor(R.color.blue));
        } else {
            tvorder.setTextColor(getResources().getColor(R.color.nocantext));
        }
        if (menuList != null && menuList.contains(2)) {
            tvsh.setTextColor(getResources().getColor(R.color.blue));

        } else {
            tvsh.setTextColor(getResources().getColor(R.color.nocantext));
        }
        // The pending-check count is always filled. Only type 6 shows its box and recolours it by
        // code 10.
        tv_willcheckcount.setText("" + pageBean.getWillCheckOrgCount());
        //设置功能权限
        if (menuList != null) {
            refreshHomeUI(menuList);
        } else {
            // The empty fallback also leaves menuList non-null for later taps, so every gated
            // entry then refuses until new page data arrives.
            menuList = new ArrayList<>();
            refreshHomeUI(menuList);
        }
    }

    //获取平台列表并进入内容管理
    public void platList() {
        // Asks the server for the platform list. A missing response, a missing list or an empty
        // list shows a toast instead of opening the screen.
        apiManager.platList(new OnSubscribeListener<PlatListBean>() {
            @Override
            public void onSucceedListener(BaseResponse<PlatListBean> objectBaseResponse) {
                PlatListBean data = objectBaseResponse.data;
                // A failed request is silent, like the other server calls in this fragment.
                if (data != null && data.getPlatCodeList() != null && data.getPlatCodeList().size() > 0) {
                    List<PlatListBean.PlatCodeListBean> list = data.getPlatCodeList();
                    String flag = "";
                    String title = "";

                    // The loop keeps the last entry with flag 1. For flags 0, 1, 1 the third
                    // entry's code and name are used, and if no entry has flag 1 both extras stay
                    // empty.
                    for (PlatListBean.PlatCodeListBean platCodeList : list) {
                        if (platCodeList.getFlag() == 1) {
                            flag = platCodeList.getPlatCode();
                            title = platCodeList.getPlatName();
                        }
                    }

                    // DynamicManageActivity gets the chosen platCode and the title in its bundle,
                    // even when no entry was flagged.
                    Bundle bundle = new Bundle();
                    bundle.putString("platCode", flag);
                    bundle.putString("title", title);
                    ActivitySkipUtil.skip(mContext, DynamicManageActivity.class, bundle);

                } else {
                    ToastUtils.showShort("暂无权限操作");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Closes the refresh indicator straight away. No page data is requested here.
        refreshLayout.finishRefresh();
    }


    @Override
    public void onResume() {
        // Runs each time the fragment resumes and reads the stored user again, so the shown name,
        // type and blocks follow whatever user is stored at that moment.
        super.onResume();
        SpUtil spUtil = SpUtil.getInstance(mContext);
        // Without stored user info nothing changes, and type keeps its previous value, starting at
        // 0.
        if (spUtil.getUserInfo() == null || spUtil.getUserInfo().getUser() == null) {

        } else {
            tv_userName.setText(spUtil.getUserInfo().getUser().getUserName());
            type = spUtil.getUserInfo().getUser().getType();
            // Types 1 and 6 both show zpt_organization. They differ in the shop-manage, exam and
            // after-sale rows and in the pending-check box, which only type 6 shows.
            if (type == 1) {
                zpt_organization.setVisibility(View.VISIBLE);
                Rl_organization.setVisibility(View.GONE);
                ll_merchant.setVisibility(View.GONE);
                lin_aboutGoods.setVisibility(View.GONE);
                lin_comment.setVisibility(View.GONE);
                zpt_shop_manage.setVisibility(View.GONE);
                ll_willexam.setVisibility(View.VISIBLE);
                lin_drop.setVisibility(View.GONE);
                ll_after_sale.setVisibility(View.GONE);
                ll_willcheckcount.setVisibility(View.GONE);
                ll_null.setVisibility(View.GONE);
                view_gys.setVisibility(View.GONE);
                view_other.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                // Types 2 and 3 leave zpt_shop_manage and ll_willexam untouched, so those rows
                // keep the layout's visibility or the one set for an earlier type.
                zpt_organization.setVisibility(View.GONE);
                Rl_organization.setVisibility(View.VISIBLE);
                ll_merchant.setVisibility(View.GONE);
                // isMerge is updated only here and decides whether the goods block appears.
                // refreshHomeUI reads the same value for img_more and the post-goods row.
                isMerge = spUtil.getUserInfo().getUser().getIsMerge();
                if (isMerge == 1) {
                    lin_aboutGoods.setVisibility(View.VISIBLE);
                } else {
                    lin_aboutGoods.setVisibility(View.GONE);
                }
                lin_comment.setVisibility(View.VISIBLE);
                lin_drop.setVisibility(View.VISIBLE);
                ll_after_sale.setVisibility(View.VISIBLE);
                ll_willcheckcount.setVisibility(View.GONE);
                ll_null.setVisibility(View.GONE);
                view_gys.setVisibility(View.GONE);
                view_other.setVisibility(View.VISIBLE);

            } else if (type == 3) {
                // Type 3 is the only type that shows ll_merchant and view_gys and hides
                // view_other.
                zpt_organization.setVisibility(View.GONE);
                Rl_organization.setVisibility(View.GONE);
                ll_merchant.setVisibility(View.VISIBLE);
                lin_aboutGoods.setVisibility(View.VISIBLE);
                lin_comment.setVisibility(View.VISIBLE);
                lin_drop.setVisibility(View.VISIBLE);
                ll_after_sale.setVisibility(View.VISIBLE);
                ll_willcheckcount.setVisibility(View.GONE);
                ll_null.setVisibility(View.GONE);
                view_gys.setVisibility(View.VISIBLE);
                view_other.setVisibility(View.GONE);


            } else if (type == 6) {
                // Type 6 shows the pending-check box, which matches refreshHomeUI recolouring that
                // count only for type 6.
                zpt_organization.setVisibility(View.VISIBLE);
                Rl_organization.setVisibility(View.GONE);
                ll_merchant.setVisibility(View.GONE);
                lin_aboutGoods.setVisibility(View.GONE);
                lin_comment.setVisibility(View.GONE);
                zpt_shop_manage.setVisibility(View.VISIBLE);
                ll_willexam.setVisibility(View.GONE);
                lin_drop.setVisibility(View.GONE);
                ll_after_sale.setVisibility(View.VISIBLE);
                ll_willcheckcount.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
                view_gys.setVisibility(View.GONE);
                view_other.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shows pop_konw in a wrap-content PopupWindow that can be closed by touching outside it.
     */
    public void createPopupWindow() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_konw, null, false);

        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(popView);

    }

    /**
     * Each call builds a new loading dialog that cannot be cancelled and replaces mLoading. Pair
     * each show with one dismissPostProgress before showing again, because only the latest dialog
     * can be dismissed through the field.
     */
    public void showPostProgress() {
        mLoading = new BaseDialog.Builder(getContext())
                .setContentView(R.layout.simple_loading_view)
                .setCancelable(false)
                .create();
        mLoading.show();
    }

    public void dismissPostProgress() {
        // The null and isShowing checks make a second dismiss, or a dismiss with no dialog yet, do
        // nothing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /*检查权限后的回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Resumes the action whose permission was asked for: 10126 opens the call sheet, 10123 the
        // scanner, and 10124 saves the QR image. Each runs only when the first result is granted,
        // and other request codes are ignored.
        switch (requestCode) {
            // Code 5 also saves the image on grant. On refusal it shows a plain short Toast
            // instead of the long message pointing to the app's permission settings.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    gotoSaveImage();
                } else {

                    Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                return;
            }
            case 10126: {
                // An empty result or a first entry that is not granted counts as a refusal. The
                // cases for 10123 and 10124 follow the same rule.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");

                } else {

                    gotCall();

                }
                break;
            }
            // Camera result: a grant opens the same scanner screen as the already-granted path.
            case 10123: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");

                } else {

                    gotoScanActivity();
                }
                break;
            }
            case 10124: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
                } else {
                    gotoSaveImage();
                }
                break;
            }

        }
    }

}
