package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品页
 */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {

    private RelativeLayout re_zqg, re_uptime, re_servicetime;
    private TextView tv_freight, tv_type, tv_delivery, tv_salemodel, tv_setdgg, tv_upset, tv_group;
    private CustomPopWindow mPopWindow;
    private EditText et_content;
    /**
     * These lists are static, so they outlive this activity instance and are shared with any class
     * that reads or writes them. The sale-model picker clears them in place rather than replacing
     * them, so every holder of the same list sees it emptied.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>(); //规格属性列表
    public static List<SetPriceBean> specStockList = new ArrayList<>(); //规格库存列表
    public static CircleSetBean circleSetBean;
    private LinearLayout lin_normalmodel;
    String serviceStartTime, serviceEndTime;
    JSONArray serviceCheckWeekDayList;

    /**
     * -2 is the "nothing chosen" value. checkFreight also uses -1 for free shipping, so neither
     * field can be tested with a plain "< 0" check.
     */
    private int freightId = -2; /*运费模板Id*/
    private int checkFreight = -2;/*是否选择了运费物流 -2 未选择  -1包邮*/
    private String freightModelName = "";

    /**
     * Sends the whole form in one call, and the arguments are positional, so their order must
     * match updateProduct exactly. Only the text of et_content is read at call time; every other
     * value is whatever the pickers last stored in the fields.
     */
    public void dynamicChange() {
        updateProduct(pid, goodsType, et_content.getText().toString(), goodsdes, productType, productGroupIds, labelid, brandid, productAttributeList, beforImageUrl, beforVideoUrl,
                "", "", specType,
                specAttributeList, specStockList,
                deliveryType, freightId, assuranceIds, stockCalculationType, upType, putawayFixedTime, profitShareType, profitShareValue,
                productDetailType, 1, productDetail, isDraft, saleType,
                deliverFrequency, periods,
                isAstrictSendTime, startSendTime, endSendTime,
                aheadNumday, isPostpone, postponeDay,
                checkDayList, checkWeekOrMonthList, serviceStartTime, serviceEndTime, serviceCheckWeekDayList);
    }

    private String beforImageUrl = "", beforVideoUrl = ""; /*商品附件*/
    JSONArray productGroupIds = new JSONArray(); /*所属类目ids*/
    JSONArray assuranceIds = new JSONArray();    /*服务保障ids*/
    private JSONArray productAttributeList= new JSONArray();   /*商品属性*/
    private int labelid = -1; /*标签id*/
    private int brandid = -1; /*品牌id*/
    private int stockCalculationType = 1; /*库存计算方式*/
    private String deliveryType = ""; /*配送方式  3上门服务*/
    private int goodsType = 1;  /* 1实物商品  2社区服务*/
    private int saleType = -1;  /*售卖类型：0现货 1周期购 ,-1未选择*/
    private int upType = 1;/*上架类型 1 立即 2暂不上架 3定时*/
    private int specType = 1;/*规格类型*/
    private int profitShareType = -1;/*-1 未选  0 按比例  1 按固定金额   */
    private String profitShareValue = "";/*分润值*/
    private int productDetailType = 2;/*商品详情类型*/
    private String putawayFixedTime = "";/*上架固定时间*/
    private int isDraft = 0; /*是否草稿*/
    private int pid = -1;/*商品id*/

    private String goodsdes = "", productType = "", productDetail = "";
    //周期购模式的参数
    int deliverFrequency = -1, periods = -1;
    //配送时段
    int isAstrictSendTime = 0;/*是否限制配送时段*/
    String startSendTime = "", endSendTime = "";
    int aheadNumday = 0;
    //配送周期
    int isPostpone = 0;/*是否顺延*/
    int postponeDay = 0;
    JSONArray checkDayList = new JSONArray();
    JSONArray checkWeekOrMonthList = new JSONArray();


    /*标签列表*/
    private List<Integer> labelList = new ArrayList<>();

    public void pop_labelTip() {
        View popLabelTip = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        // mPopWindow holds only the most recently opened popup. Every dismiss in these listeners
        // reads the field, so opening another popup while one is showing points them all at the
        // newer one.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popLabelTip)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popLabelTip, Gravity.CENTER, 0, 0);
        TextView tv_ok = popLabelTip.findViewById(R.id.tv_ok);
        TextView tv_content = popLabelTip.findViewById(R.id.tv_content);
        TextView btn_positive = popLabelTip.findViewById(R.id.btn_positive);
        TextView btn_negative = popLabelTip.findViewById(R.id.btn_negative);

        // The button below only opens the label picker. The reset the message warns about is not
        // done here.
        tv_content.setText("更换商品类目已设置的服务属性将重置，是否更换?");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleGoods = new Bundle();
                // The cast holds because labelList is always created as an ArrayList, which is
                // Serializable.
                bundleGoods.putSerializable("labelList",(Serializable) labelList);
                // Request code 22 must match the code checked when the picker returns its result.
                ActivitySkipUtil.skipForResult(PostGoodsActivity.this, GoodsLabelActivity.class, bundleGoods, 22);
                mPopWindow.dismiss();
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }


    /**
     * Goods-type picker. 1 is physical goods and 2 is community service. Any other value leaves
     * both marks at their layout defaults.
     */
    public void pop_goods() {
        View popType = LayoutInflater.from(this).inflate(R.layout.pop_goods, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popType)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popType, Gravity.BOTTOM, 0, 0);
        LinearLayout lin_realitem = popType.findViewById(R.id.lin_realitem);
        LinearLayout lin_emptyitem = popType.findViewById(R.id.lin_emptyitem);
        ImageView iv_checkreal = (ImageView) popType.findViewById(R.id.iv_checkreal);
        ImageView iv_checkempty = (ImageView) popType.findViewById(R.id.iv_checkempty);
        ImageView iv_closegoods = (ImageView) popType.findViewById(R.id.iv_closegoods);

        //初始化选中状态
        if (goodsType == 1) {//实物
            iv_checkreal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
            iv_checkempty.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        } else if (goodsType == 2) {//社区服务
            iv_checkreal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checkempty.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
        }
        lin_realitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_type.setText("实物商品");
                goodsType = 1;
                iv_checkreal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                iv_checkempty.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                mPopWindow.dismiss();
                // setGoodsType is called after the field is assigned, so it sees the new type.
                setGoodsType(goodsType);
            }
        });
        lin_emptyitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_type.setText("社区服务");
                goodsType = 2;
                iv_checkreal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checkempty.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                mPopWindow.dismiss();
                setGoodsType(goodsType);
            }
        });
        iv_closegoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Relabels the sale model to match the goods type, using the current saleType. With saleType
     * -1 the label is left unchanged.
     */
    private void setGoodsType(int goodsType) {
        if (goodsType == 1) {//实物商品
            if(this.saleType==0){
                tv_salemodel.setText("现货销售");
            }else if(this.saleType==1){
                tv_salemodel.setText("周期购模式");
            }
            // Clear first so a "3" left over from community service is not carried into physical
            // goods before setupDeliveryType runs.
            deliveryType="";
            setupDeliveryType();

        } else {//社区服务
            //社区服务默认上门服务 包邮
            if(this.saleType==0){
                tv_salemodel.setText("单次服务");
            }else if(this.saleType==1){
                tv_salemodel.setText("周期定制服务");
            }
            // Community service always forces free shipping and door service. freightModelName is
            // kept in step with the label, and freightId is not touched.
            checkFreight = -1;
            freightModelName = "包邮";
            tv_freight.setText("包邮");

            deliveryType = "3";
            tv_delivery.setText("上门服务");
        }
    }

    /**
     * Sale-model picker. The same two rows serve both goods types, and only their labels change.
     */
    public void pop_salemodel() {
        View popType = LayoutInflater.from(this).inflate(R.layout.pop_salemodel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popType)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popType, Gravity.BOTTOM, 0, 0);
        LinearLayout lin_normalitem = popType.findViewById(R.id.lin_normalitem);
        LinearLayout lin_circleitem = popType.findViewById(R.id.lin_circleitem);
        ImageView iv_checknormal = (ImageView) popType.findViewById(R.id.iv_checknormal);
        ImageView iv_checkcircle = (ImageView) popType.findViewById(R.id.iv_checkcircle);
        ImageView iv_closesale = (ImageView) popType.findViewById(R.id.iv_closesale);
        TextView tv_one = popType.findViewById(R.id.tv_one);
        TextView tv_two = popType.findViewById(R.id.tv_two);
        TextView tv_three = popType.findViewById(R.id.tv_three);
        TextView tv_four = popType.findViewById(R.id.tv_four);

        // Community service offers just two plain options, so the extra text lines are hidden.
        if(goodsType==2){//社区服务
            tv_one.setText("单次服务");
            tv_three.setText("周期定制服务");
            tv_two.setVisibility(View.GONE);
            tv_four.setVisibility(View.GONE);
        }else {//实物商品
            tv_one.setText("现货销售");
            tv_three.setText("周期购模式");
            tv_two.setVisibility(View.VISIBLE);
            tv_four.setVisibility(View.VISIBLE);
        }
        //初始化选中状态
        if (saleType == 0) {//现货
            iv_checknormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
            iv_checkcircle.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        } else if (saleType == 1) {//周期购
            iv_checknormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checkcircle.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
        }
        lin_normalitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsType == 2) {
                tv_salemodel.setText("单次服务");
                    // Only the single-service option shows the bookable time row. The cycle option
                    // hides it.
                    re_servicetime.setVisibility(View.VISIBLE);//可约时间选时间段时的时间
                }else{
                    tv_salemodel.setText("现货销售");
                }
                // Any change of sale model after the first one resets the spec setup, including
                // picking the same option again. On the very first pick (saleType -1) existing
                // specs are kept.
                if (saleType != -1) {
                    // Only the spot option clears the cycle settings list and, when leaving cycle
                    // mode, resets specType to 1. The cycle option keeps both.
                    if (circleSetBean != null) {
                        circleSetBean.setList(null);
                    }
                    if (specAttributeList != null&&specAttributeList.size()>0) {
                        specAttributeList.clear();
                    }
                    if (specStockList!= null&&specStockList.size()>0) {
                        specStockList.clear();
                    }
                    if(saleType==1){
                        specType=1;//清除周期购下的规格设置
                    }
                    tv_setdgg.setText("去设置");

                }
                // saleType must be assigned only after the reset block above, because that block
                // decides from the previous value.
                saleType = 0;
                iv_checknormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                iv_checkcircle.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                //周期购模式设置
                lin_normalmodel.setVisibility(View.VISIBLE);
                re_zqg.setVisibility(View.GONE);

                mPopWindow.dismiss();

            }
        });
        lin_circleitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsType == 2) {
                tv_salemodel.setText("周期定制服务");
                }else{
                    tv_salemodel.setText("周期购模式");
                }
                // Same reset rule as the spot option, but here only the two spec lists are
                // cleared.
                if (saleType != -1) {
                    if (specAttributeList != null&&specAttributeList.size()>0) {
                        specAttributeList.clear();
                    }
                    if (specStockList!= null&&specStockList.size()>0) {
                        specStockList.clear();
                    }
                }
                saleType = 1;
                iv_checknormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checkcircle.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                //周期购模式设置
                lin_normalmodel.setVisibility(View.GONE);
                re_zqg.setVisibility(View.VISIBLE);
                re_servicetime.setVisibility(View.GONE);//可约时间选时间段时的时间

                mPopWindow.dismiss();

            }
        });
        iv_closesale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Listing picker. upType 1 lists now, 2 holds back, and 3 lists at a set time.
     */
    public void pop_upset() {
        View popType = LayoutInflater.from(this).inflate(R.layout.pop_upset, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popType)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popType, Gravity.BOTTOM, 0, 0);
        LinearLayout lin_now = popType.findViewById(R.id.lin_now);
        LinearLayout lin_notyet = popType.findViewById(R.id.lin_notyet);
        LinearLayout lin_timeitem = popType.findViewById(R.id.lin_time);

        ImageView iv_checknow = (ImageView) popType.findViewById(R.id.iv_checknow);
        ImageView iv_checknotyet = (ImageView) popType.findViewById(R.id.iv_checknotyet);
        ImageView iv_checktime = (ImageView) popType.findViewById(R.id.iv_checktime);
        ImageView iv_closeset = (ImageView) popType.findViewById(R.id.iv_closeset);

        //初始化选中状态
        if (upType == 1) {//立即上架
            iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
            iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        } else if (upType == 2) {//暂不上架
            iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
            iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        }else if(upType==3) {
            iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
        }
        lin_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_upset.setText("立即上架");
                upType = 1;
                // The time row is shown only for timed listing.
                re_uptime.setVisibility(View.GONE);
                putawayFixedTime = "";
                iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                mPopWindow.dismiss();
            }
        });
        lin_notyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_upset.setText("暂不上架");
                upType = 2;
                re_uptime.setVisibility(View.GONE);
                putawayFixedTime = "";
                iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                mPopWindow.dismiss();

            }
        });

        lin_timeitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_upset.setText("定时上架");
                upType = 3;
                re_uptime.setVisibility(View.VISIBLE);
                // The fixed time is cleared even when timed listing was already chosen, so a time
                // has to be picked again after every selection.
                putawayFixedTime = "";
                iv_checknow.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checknotyet.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_checktime.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                mPopWindow.dismiss();

            }
        });
        iv_closeset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Profit-share picker. 0 is a ratio and 1 is a fixed amount. With -1 both marks keep their
     * layout defaults.
     */
    public void pop_profitshare() {
        View popType = LayoutInflater.from(this).inflate(R.layout.pop_profitshare, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popType)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popType, Gravity.BOTTOM, 0, 0);
        LinearLayout lin_scale = popType.findViewById(R.id.lin_scale);
        LinearLayout lin_lock = popType.findViewById(R.id.lin_lock);
        LinearLayout lin_checkscale = popType.findViewById(R.id.lin_checkscale);
        LinearLayout lin_checklock = popType.findViewById(R.id.lin_checklock);

        // This view is found within this popup's own view tree, so reusing the id from the
        // sale-model layout does not clash.
        ImageView iv_closesale = (ImageView) popType.findViewById(R.id.iv_closesale);

        //初始化选中状态
        if (profitShareType == 0) {//按比例
           // INVISIBLE rather than GONE keeps the space of the hidden mark, so the row does not
           // shift when the choice changes.
           lin_checkscale.setVisibility(View.VISIBLE);
            lin_checklock.setVisibility(View.INVISIBLE);

        } else if (profitShareType == 1) {//按固定金额
            lin_checkscale.setVisibility(View.INVISIBLE);
            lin_checklock.setVisibility(View.VISIBLE);
        }
        lin_scale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_group.setText("按比例");
                profitShareType=0;
                lin_checkscale.setVisibility(View.VISIBLE);
                lin_checklock.setVisibility(View.INVISIBLE);
                mPopWindow.dismiss();
            }
        });
        lin_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_group.setText("按固定金额");
                profitShareType=1;
                lin_checkscale.setVisibility(View.INVISIBLE);
                lin_checklock.setVisibility(View.VISIBLE);
                mPopWindow.dismiss();
            }
        });

        iv_closesale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }
}
