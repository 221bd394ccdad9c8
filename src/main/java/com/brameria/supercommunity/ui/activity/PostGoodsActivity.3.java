package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomDatePicker;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加、编辑、复制商品界面
 */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {
    private EditText et_content, et_price, et_stock;
    private CustomDatePicker customDatePicker;
    private String now;
    /**
     * 0 means no spec row is loaded, and the id is then not sent.
     */
    private int specStockId = 0;
    private int specId = 0;
    /**
     * 服务时间的参数类
     */
    public static ServiceTimeBean serviceTimeBean = null;
    JSONArray serviceCheckWeekDayList;
    String serviceEndTime;
    String serviceStartTime;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Handled values are "addGoods", "changeGoods" and "copyGoods".
     */
    private String type = "addGoods";
    /**
     * -1 means no category is chosen.
     */
    private int businessTypeId = -1;
    JSONArray assuranceIds = new JSONArray();
    private int labelid = -1;
    private String labelname = "";
    private int brandid = -1;
    private String brandname = "";
    private String deliveryType = "";
    /**
     * -1 means no sale type is chosen. Draft saving turns it into 0.
     */
    private int saleType = -1;
    /**
     * 1 uses the single price and stock inputs. 2 uses specStockList.
     */
    private int specType = 1;
    private String putawayFixedTime = "";
    private int isDraft = 0;
    private boolean isSetMore = false;
    private String goodsdes = "";
    private String productDetail = "";
    private List<AssureBean.ServiceAssureListBean> serviceAssureList = new ArrayList<>();
    /**
     * -1 means no delivery frequency is set.
     */
    int deliverFrequency = -1;
    int periods = -1;
    int isAstrictSendTime = 0;
    String startSendTime = "";
    String endSendTime = "";
    int aheadNumday = 0;
    int isPostpone = 0;
    int postponeDay = 0;
    JSONArray checkDayList = new JSONArray();
    JSONArray checkWeekOrMonthList = new JSONArray();
    private String title = "";
    private String price = "";
    private int stockCount = 0;
    private int pid = -1;
    private List<Integer> labelList = new ArrayList<>();
    /**
     * Time of the last accepted save tap, used for the 8000 ms throttle.
     */
    private long lastClickTime = 0L;
    private boolean isClick = false;
    private TextView tv_uptime, tv_delivery, tv_save, tv_post;
    /**
     * Static, so spec data outlives this screen instance until it is reassigned.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>();
    public static List<SetPriceBean> specStockList = new ArrayList<>();


    /**
     * Static like the service time bean. null means cycle purchase was never opened.
     */
    public static CircleSetBean circleSetBean = null;
    private CustomPopWindow mPopWindow;
    private RelativeLayout re_delivery;
    private RelativeLayout te_detail;
    private RelativeLayout re_introduction;
    private ImageView iv_setmore;
    private LinearLayout lin_moreset;
    private RelativeLayout re_deduction;
    private RelativeLayout re_salemodel, re_brand;
    private RelativeLayout re_group, re_attribute, re_label, re_freight, re_upset, re_service, re_uptime;
    private RelativeLayout re_type;
    private RelativeLayout re_setSpec;
    private RelativeLayout re_setmore, re_zqg;
    private RelativeLayout re_tag, re_servicetime;
    private ImageView goodsback;

    private EditText et_costprice, et_weight;

    /**
     * 根据配送方式显示配送文字
     */
    public void setupDeliveryType() {
        if (deliveryType != null && deliveryType.length() > 0) {
            String[] split = deliveryType.split(",");
            List<String> strings = Arrays.asList(split);
            // deliveryType is a comma-separated list. More than one entry always shows both
            // express and pickup.
            if (strings.size() > 1) {
                tv_delivery.setText("快递配送 门店自提");
            } else {
                // "3" alone means on-site service. Any other single value without "1" or "2"
                // leaves the previous text in place.
                if (deliveryType.equals("3")) {
                    tv_delivery.setText("上门服务");
                } else {
                    if (deliveryType.indexOf("1") != -1) {
                        tv_delivery.setText("快递配送");
                    }
                    if (deliveryType.indexOf("2") != -1) {
                        tv_delivery.setText("门店自提");
                    }
                }
            }
        } else {
            tv_delivery.setText("");
        }
    }

    private List<AssureBean.ProductAttributeListBean> allattributeList;
    private List<List<Integer>> productGroupIdPaths;
    private List<List<Integer>> checkPathsList;

    /**
     * Confirm dialog for leaving with unsaved input. Confirm leaves the screen, cancel only closes
     * the popup.
     */
    public void pop_backTip() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(view).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.pop_add_ainm)
                .create().showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        tv_content.setText("编辑内容未保存是否继续退出?");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostGoodsActivity.this.onBackPressed();
                mPopWindow.dismiss();
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }

    public void clickBack() {
        if (type.equals("changeGoods")) {
            // In edit mode, leaving asks for confirmation if the title, the single-spec price or
            // the stock differs from the loaded values. isClick is never reset here, so once set
            // (also by opening the spec screen) every back press asks.
            if (!title.equals(et_content.getText().toString())) {
                isClick = true;
            }
            if (specType == 1) {
                if (price != null)
                    if (!price.equals(et_price.getText().toString())) {
                        isClick = true;
                    }
                String s = et_stock.getText().toString();
                if (s != null && s.length() > 0)
                    if (stockCount != Integer.valueOf(s)) {
                        isClick = true;
                    }
            }
            if (isClick) {
                pop_backTip();
            } else {
                onBackPressed();
            }
        } else {
            // In add and copy modes the prompt appears if a title is typed or media is selected.
            // For a single spec, price and stock must both be filled to count.
            if (et_content.getText().toString().length() > 0 || (selectList != null && selectList.size() > 0) || (specType == 1 && et_price.getText().toString().length() > 0 && et_stock.getText().toString().length() > 0)) {
                pop_backTip();
            } else {
                // A multi-spec goods item with any spec rows also counts as unsaved input.
                if (specType == 2 && specStockList != null && specStockList.size() > 0) {
                    pop_backTip();
                } else {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goodsback:
                clickBack();
                break;
            case R.id.te_detail:
                Bundle bundleedit = new Bundle();
                if (productDetail != null && productDetail.length() > 0) {
                    bundleedit.putString("productDetail", productDetail);
                }
                ActivitySkipUtil.skipForResult(PostGoodsActivity.this, EditGoodsActivity.class, bundleedit, 2008);
                break;
            case R.id.tv_post://上架
                checkData(0);
                break;
            case R.id.tv_save:
                isDraft = 1;
                // A draft with no sale type chosen is saved as type 0. Sale type 1 always switches
                // to multi-spec, so the single-spec block below is skipped.
                if (saleType == -1) {
                    saleType = 0;
                } else if (saleType == 1) {
                    specType = 2;
                }
                // Cycle purchase and service time settings are copied from the shared beans before
                // saving. When a bean is null, the fields keep their earlier values.
                if (circleSetBean != null) {
                    deliverFrequency = circleSetBean.getDeliverFrequency();
                    periods = circleSetBean.getPeriods();
                    isAstrictSendTime = circleSetBean.getIsAstrictSendTime();
                    startSendTime = circleSetBean.getStartSendTime();
                    endSendTime = circleSetBean.getEndSendTime();
                    aheadNumday = circleSetBean.getAheadNumday();
                    isPostpone = circleSetBean.getIsPostpone();
                    postponeDay = circleSetBean.getPostponeDay();
                    checkDayList = circleSetBean.getCheckDayList();
                    checkWeekOrMonthList = circleSetBean.getCheckWeekOrMonthList();
                }
                if (serviceTimeBean != null) {
                    serviceCheckWeekDayList = serviceTimeBean.getServiceCheckWeekDayList();
                    serviceStartTime = serviceTimeBean.getServiceStartTime();
                    serviceEndTime = serviceTimeBean.getServiceEndTime();

                }
                // For a single spec, one row is built from the inputs and replaces the static
                // specStockList, so single-spec and multi-spec saves both carry prices in the same
                // list. Empty inputs leave that bean field unset.
                if (specType == 1) {
                    SetPriceBean setPriceBean = new SetPriceBean();
                    if (et_price.getText().length() > 0) {
                        setPriceBean.setPrice(et_price.getText().toString());
                    }
                    if (et_stock.getText().length() > 0) {
                        setPriceBean.setStockCount(Integer.valueOf(et_stock.getText().toString()));
                    }
                    if (et_costprice.getText().length() > 0) {
                        setPriceBean.setCostPrice(et_costprice.getText().toString());
                    }
                    if (et_weight.getText().length() > 0) {
                        setPriceBean.setWeight(et_weight.getText().toString());
                    }
                    // In edit mode the loaded spec ids, profit share price and merchant code are
                    // copied onto the row. A zero id or an empty string means nothing was loaded,
                    // so nothing is copied.
                    if (type.equals("changeGoods")) {
                        if (specStockId != 0) {
                            setPriceBean.setSpecStockId(specStockId);
                        }
                        if (specId != 0) {
                            setPriceBean.setSpecId(specId);
                        }
                        if (profitSharePrice != null && profitSharePrice.length() > 0) {
                            setPriceBean.setProfitSharePrice(profitSharePrice);
                        }
                        if (merchantCode != null && merchantCode.length() > 0) {
                            setPriceBean.setMerchantCode(merchantCode);
                        }
                    }

                    List<SetPriceBean> setPriceBeans = new ArrayList<>();
                    setPriceBeans.add(setPriceBean);
                    specStockList = setPriceBeans;
                }
                // A save tap is accepted only if at least 8000 ms have passed since the last
                // accepted one. For example, taps at 0 s and 5 s save once, and a third tap at 9 s
                // saves again. Rejected taps do not move the timer, but the field updates above
                // have already run for them.
                if (System.currentTimeMillis() - lastClickTime >= 8000) {
                    lastClickTime = System.currentTimeMillis();
                    // Selected media takes the upload path first. Without media the save goes
                    // straight to the handler for the current screen mode.
                    if (selectList != null && selectList.size() > 0) {
                        upLoadData();
                    } else {
                        if (type.equals("addGoods")) {
                            //添加商品界面 --》 保存软文
                            saveSoftText();
                        } else if (type.equals("changeGoods")) {
                            dynamicChange();///商品的动态修改的逻辑
                        } else if (type.equals("copyGoods")) {
                            saveSoftText();//复制商品
                        }
                    }
                } else {
                    ToastUtils.showShort("请勿重复点击~");
                }
                break;
            case R.id.re_type:
                pop_goods();//选择商品类型
                break;
            case R.id.re_deduction:
                showCut();
                break;
            case R.id.re_salemodel://销售配置
                pop_salemodel();
                break;
            case R.id.re_brand://品牌
                Bundle bundleBand = new Bundle();
                bundleBand.putInt("brandid", brandid);
                bundleBand.putString("brandname", brandname);
                ActivitySkipUtil.skipForResult(this, BrandActivity.class, bundleBand, 2005);
                break;
            case R.id.re_tag:
                Bundle bundleTag = new Bundle();
                bundleTag.putInt("labelid", labelid);
                bundleTag.putString("labelname", labelname);
                ActivitySkipUtil.skipForResult(this, TagsActivity.class, bundleTag, 2001);
                break;
            case R.id.re_group:
                Bundle bundleGroup = new Bundle();
                if (productGroupIdPaths != null && productGroupIdPaths.size() > 0) {
                    bundleGroup.putSerializable("productGroupIdPaths", (Serializable) productGroupIdPaths);
                }
                if (checkPathsList != null && checkPathsList.size() > 0) {
                    bundleGroup.putSerializable("checkPathsList", (Serializable) checkPathsList);
                }
                Log.i("jsjhsbb", "传递===========>" + JSON.toJSONString(productGroupIdPaths));
                Log.i("jsjhsbb", "2传递===========>" + JSON.toJSONString(checkPathsList));
                bundleGroup.putString("type", type);
                ActivitySkipUtil.skipForResult(this, ShopGroupActivity.class, bundleGroup, 2017);
                break;
            case R.id.re_attribute:
                // businessTypeId -1 means no category is chosen yet, and attributes depend on it.
                if (businessTypeId != -1) {
                    Bundle bundleAttr = new Bundle();
                    bundleAttr.putInt("businessTypeId", businessTypeId);
                    bundleAttr.putInt("pid", pid);
                    bundleAttr.putString("formtype", type);
                    if (allattributeList != null && allattributeList.size() > 0) {
                        bundleAttr.putSerializable("allattributeList", ((Serializable) allattributeList));
                    }
                    ActivitySkipUtil.skipForResult(this, AttributeActivity.class, bundleAttr, 2007);
                } else {
                    ToastUtils.showShort("请选择商品分类~");
                }
                break;
            case R.id.re_delivery:
                getTypeList();
                break;
            case R.id.re_freight:
                getFreight();
                break;
            case R.id.re_label:
                // Once service assurances or attributes are chosen, a tip popup is shown instead
                // of the label picker.
                if ((assuranceIds != null && assuranceIds.size() > 0) || (allattributeList != null && allattributeList.size() > 0)) {
                    pop_labelTip();
                } else {
                    Bundle bundleLabels = new Bundle();
                    bundleLabels.putSerializable("labelList", ((Serializable) labelList));
                    ActivitySkipUtil.skipForResult(this, GoodsLabelActivity.class, bundleLabels, 22);
                }
                break;
            case R.id.re_introduction:
                Bundle bundleintr = new Bundle();
                bundleintr.putString("goodsdes", goodsdes);
                // Request code 1012 is also used for the spec screen below.
                ActivitySkipUtil.skipForResult(this, GoodsDesActivity.class, bundleintr, 1012);
                break;

            case R.id.re_upset:
                pop_upset();
                break;
            case R.id.re_service:
                // Service assurance needs a chosen category and a non-empty assurance list.
                if (businessTypeId != -1) {
                    if (serviceAssureList != null && serviceAssureList.size() > 0) {
                        //商品的服务保障
                        pop_service();
                    } else {
                        ToastUtils.showShort("暂无数据~");
                    }
                } else {
                    ToastUtils.showShort("请选择商品分类~");
                }
                break;
            case R.id.re_servicetime:
                Bundle bundleServiceTime = new Bundle();
                if (serviceTimeBean != null) {
                    bundleServiceTime.putSerializable("serviceTimeBean", serviceTimeBean);
                } else {
                    // A fresh bean is created so the service time screen always receives one. It
                    // stays in the static field afterwards.
                    serviceTimeBean = new ServiceTimeBean();
                    bundleServiceTime.putSerializable("serviceTimeBean", serviceTimeBean);
                }
                ActivitySkipUtil.skipForResult(PostGoodsActivity.this, ServiceTimeActivity.class, bundleServiceTime, 10_044);
                break;
            case R.id.re_uptime:
                // The pattern gives only the date followed by a space. It is used as the picker's
                // starting value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
                now = sdf.format(new Date(System.currentTimeMillis()));
                customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        // The picker returns date, hours and minutes only. Adding ":00" stores
                        // seconds too, so a pick ending "08:30" is kept as "08:30:00" while the
                        // label shows the picked text.
                        putawayFixedTime = time + ":00";
                        tv_uptime.setText(time);
                    }
                }, "1990-01-01 00:00:00", "2100-01-01 00:00:00"); // 日期格式：yyyy-MM-dd HH:mm:ss
                customDatePicker.showSpecificTime(true); // 显示时和分
                customDatePicker.setIsLoop(false); // 不允许循环滚动
                customDatePicker.show(now);//显示当前时间
                break;
            case R.id.re_setSpec://录入商品规格信息
                isClick = true;
                Bundle bundleSpec = new Bundle();
                if (specAttributeList != null && specAttributeList.size() > 0) {
                    bundleSpec.putSerializable("speclist", (Serializable) specAttributeList);
                }
                if (specStockList != null && specStockList.size() > 0) {
                    bundleSpec.putSerializable("specStockList", (Serializable) specStockList);
                }
                bundleSpec.putString("type", "normal");
                bundleSpec.putString("fromtype", type);
                // The spec screen receives existing specs and price rows only when there are any.
                ActivitySkipUtil.skipForResult(this, AddSpecActivity.class, bundleSpec, 1012);
                break;
            case R.id.re_setmore:
                // Expanded shows the extra settings and turns the arrow 180 degrees. Collapsed
                // hides them and resets the arrow.
                isSetMore = !isSetMore;
                if (!isSetMore) {
                    iv_setmore.setRotation(0);
                    lin_moreset.setVisibility(View.GONE);
                } else {
                    iv_setmore.setRotation(180);
                    lin_moreset.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.re_zqg:
                Bundle bundleCircles = new Bundle();
                if (circleSetBean != null) {
                    bundleCircles.putSerializable("circleSetBean", circleSetBean);
                } else {
                    // A fresh bean is created with frequency -1, matching the "not set" default of
                    // deliverFrequency. Because the field is static, the bean stays set after the
                    // picker closes.
                    circleSetBean = new CircleSetBean();
                    circleSetBean.setDeliverFrequency(-1);
                    bundleCircles.putSerializable("circleSetBean", circleSetBean);
                }
                if (specStockList != null && specStockList.size() > 0) {
                    bundleCircles.putSerializable("specStockList", (Serializable) specStockList);
                }
                bundleCircles.putString("fromtype", type);
                ActivitySkipUtil.skipForResult(this, CirclesetActivity.class, bundleCircles, 10_021);
                Log.e("Converser33321", "编辑后点击传的周期购 : " + JSON.toJSONString(circleSetBean));
                break;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and returns only the date part, so "… 08:30" loses the time.
     * Returns null if parsing fails. Both formats use the default locale.
     */
    public String change(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String d = null;
        try {
            //String按照sdf1的格式转为Date，再按照sdf2的格式转为String。
            d = sdf2.format(sdf2.parse(sdf1.format(sdf1.parse(time))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    String profitSharePrice = "";
    String merchantCode = "";

    /**
     * 判断是否有图片
     */
    public boolean ishavepic() {
        // True as soon as any selected item's MIME type contains "image". An empty list gives
        // false.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getMimeType().contains("image")) {
                return true;
            }
        }
        return false;
    }
}
