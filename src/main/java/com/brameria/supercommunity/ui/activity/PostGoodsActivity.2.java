package com.brameria.supercommunity.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.jzvd.JZVideoPlayerStandard;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.CircleSpecBean;
import com.brameria.supercommunity.bean.ProductDetailBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtil;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for posting or editing a product. Form state lives in these fields and in the static
 * members below, so that other screens can read and write spec, cycle-purchase and service-time
 * settings directly.
 */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {
    private EditText et_content, et_weight, et_stock, et_price, et_costprice;
    private TextView tv_setintro, tv_uptime, tv_freight, tv_service, tv_category, tv_brand,
            tv_upset, tv_label, tv_group, tv_deductionway, tv_sethtml, tv_zqg, tv_setdgg, tv_servicetime, tv_attribute;
    private JZVideoPlayerStandard edit_videoView;
    /**
     * Shared across screens. feedBack appends to this list and never clears it, so any entries
     * already present stay ahead of the loaded ones.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>();
    /**
     * Replaced as a whole by feedBack when the loaded product has spec stock rows; otherwise left
     * as it was.
     */
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    private LinearLayout lin_onespec, lin_normalmodel;
    private RelativeLayout re_zqg, re_uptime, re_setSpec, re_servicetime;
    private CheckBox check_morespec;
    private List<AssureBean.ProductAttributeListBean> allattributeList;//自定义属性
    private PicAndVideoAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectVideo = new ArrayList<>();
    private List<LocalMedia> selectPic = new ArrayList<>();
    /**
     * -2 means no freight template has been chosen; feedBack shows "已设置" only when the value
     * differs from -2.
     */
    private int freightId = -2;//运费模板
    private int businessTypeId = -1;
    JSONArray lableArray = new JSONArray();
    JSONArray productGroupIds = new JSONArray();
    JSONArray assuranceIds = new JSONArray();
    private JSONArray productAttributeList = new JSONArray();
    /**
     * -1 means no label or brand has been chosen; feedBack checks for -1 before marking either as
     * selected.
     */
    private int labelid = -1;
    private int brandid = -1;
    private int stockCalculationType = 1;
    private String deliveryType = "";
    private int goodsType = 1;
    private int saleType = -1;
    private int upType = 1, specType = 1;
    private int profitShareType = -1;
    private String profitShareValue = "";
    private int productDetailType = 2;
    private String putawayFixedTime = "";
    private String goodsdes = "";
    private String productType = "";
    private String productDetail = "", title = "", price = "";
    private int stockCount = 0;
    private List<Integer> labelList = new ArrayList<>();
    private List<Integer> assure = new ArrayList<>();
    List<SetPriceBean> specs = new ArrayList<>();
    private List<List<Integer>> productGroupIdPaths;
    public static CircleSetBean circleSetBean;
    public static ServiceTimeBean serviceTimeBean;
    JSONArray serviceCheckWeekDayList;
    String serviceEndTime;
    String serviceStartTime;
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
    private int specStockId = 0;
    private int specId = 0;
    String profitSharePrice = "";
    String merchantCode = "";

    /**
     * Loads an existing product and fills the form, the shared static settings and the media list
     * from it. On error nothing is changed.
     */
    public void feedBack(int productId) {
        apiManager.productDetail(productId, new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse data) {
                ProductDetailBean prodetails = (ProductDetailBean) data.data;
                ProductDetailBean.ProductBean product = prodetails.getProduct();
                String imgs = product.getImgs();
                String videoUrl = product.getVideoUrl();
                productDetailType = product.getProductDetailType();
                goodsType = product.getType();
                saleType = product.getSellType();
                title = product.getTitle();
                String productIntro = product.getProductIntro();
                int firstType = product.getFirstType();
                int secondType = product.getSecondType();
                int thirdType = product.getThirdType();
                productGroupIdPaths = product.getProductGroupIdPaths();
                labelid = product.getLabelId();
                brandid = product.getBrandId();
                stockCalculationType = product.getStockCalculationType();
                upType = product.getPutawayType();
                deliveryType = product.getDeliveryType();
                // Kept non-null to match the field's initial empty value.
                if (deliveryType == null) {
                    deliveryType = "";
                }
                profitShareType = product.getProfitShareType();
                // Type 0 takes the share value from the product itself. Type 1 takes it from the
                // first spec stock row, and that happens only in the single-spec branch further
                // down.
                if (profitShareType == 0) {
                    profitShareValue = product.getProfitShareValue();
                }
                deliverFrequency = product.getDeliverFrequency();
                periods = product.getPeriods();
                isAstrictSendTime = product.getIsAstrictSendTime();
                startSendTime = product.getStartSendTime();
                endSendTime = product.getEndSendTime();
                aheadNumday = product.getAheadNumday();
                isPostpone = product.getIsPostpone();
                postponeDay = product.getPostponeDay();
                checkDayList = product.getCheckDayList();
                checkWeekOrMonthList = product.getCheckWeekOrMonthList();
                serviceStartTime = product.getServiceStartTime();
                serviceEndTime = product.getServiceEndTime();
                serviceCheckWeekDayList = product.getServiceCheckWeekDayList();
                // This local list shadows the static field of the same name, which is why the
                // static one is always written with the class name. The local one is read again in
                // the cycle-purchase branch.
                List<ProductDetailBean.ProductBean.SpecAttributeListBean> specAttributeList = product.getSpecAttributeList();
                // Only a timed listing (3) shows the time row. Types 1 and 2 hide it, and any
                // other value leaves the row and label untouched.
                if (upType == 3) {
                    putawayFixedTime = product.getPutawayFixedTime();
                    re_uptime.setVisibility(View.VISIBLE);
                    tv_uptime.setText(putawayFixedTime);
                    tv_upset.setText("定时上架");
                } else if (upType == 2) {
                    tv_upset.setText("暂不上架");
                    re_uptime.setVisibility(View.GONE);
                } else if (upType == 1) {
                    tv_upset.setText("立即上架");
                    re_uptime.setVisibility(View.GONE);
                }
                productDetail = product.getProductDetail();
                List<ProductDetailBean.ProductBean.SpecAttributeListBean> specAttributeList1 = product.getSpecAttributeList();
                if (specAttributeList1 != null && specAttributeList1.size() > 0) {
                    for (ProductDetailBean.ProductBean.SpecAttributeListBean bean : specAttributeList1) {
                        List<AddSpecBean.SpecValueBean> list = new ArrayList<>();
                        String specAttributeName = bean.getSpecAttributeName();
                        int specAttributeId = bean.getSpecAttributeId();
                        List<ProductDetailBean.ProductBean.SpecAttributeListBean.SpecAttributeValueListBean> specAttributeValueList = bean.getSpecAttributeValueList();
                        if (specAttributeValueList != null && specAttributeValueList.size() > 0) {
                            for (ProductDetailBean.ProductBean.SpecAttributeListBean.SpecAttributeValueListBean bean1 : specAttributeValueList) {
                                list.add(new AddSpecBean.SpecValueBean(bean1.getSpecAttributeValueId(), bean1.getSpecAttributeValue(), bean1.getPeriodsNumber()));
                            }
                        }
                        // The shared list may have been set to null elsewhere, so it is recreated
                        // before adding.
                        if (PostGoodsActivity.specAttributeList != null) {
                            PostGoodsActivity.specAttributeList.add(new AddSpecBean(specAttributeId, specAttributeName, list));
                        } else {
                            PostGoodsActivity.specAttributeList = new ArrayList<>();
                            PostGoodsActivity.specAttributeList.add(new AddSpecBean(specAttributeId, specAttributeName, list));
                        }
                    }
                }
                specType = product.getSpecType();
                product.getSpecAttributeList();
                // Local list shadowing the static field; the converted rows are published to the
                // static field only after the loop.
                List<ProductDetailBean.ProductBean.SpecStockListBean> specStockList = product.getSpecStockList();
                if (specStockList != null && specStockList.size() > 0) {
                    tv_setdgg.setText("已设置");
                    specs = new ArrayList<>();
                    for (int i = 0; i < specStockList.size(); i++) {
                        ProductDetailBean.ProductBean.SpecStockListBean specStockListBean = specStockList.get(i);
                        SetPriceBean spec = new SetPriceBean();

                        spec.setFirstAttributeValue(specStockListBean.getFirstAttributeValue());
                        spec.setSecondAttributeValue(specStockListBean.getSecondAttributeValue());
                        spec.setThirdAttributeValue(specStockListBean.getThirdAttributeValue());
                        spec.setFourAttributeValue(specStockListBean.getFourAttributeValue());
                        spec.setPrice(specStockListBean.getPrice());
                        spec.setStockCount(specStockListBean.getStockCount());
                        spec.setCostPrice(specStockListBean.getCostPrice());
                        spec.setWeight(specStockListBean.getWeight());
                        spec.setMerchantCode(specStockListBean.getMerchantCode());
                        spec.setImg(specStockListBean.getImg());
                        spec.setProfitSharePrice(specStockListBean.getProfitSharePrice());
                        spec.setIsDisable(specStockListBean.getIsDisable());
                        spec.setSpecStockId(specStockListBean.getSpecStockId());
                        spec.setSpecId(specStockListBean.getSpecId());
                        spec.setFirstPgaId(specStockListBean.getFirstPgaId());
                        spec.setSecondPgaId(specStockListBean.getSecondPgaId());
                        spec.setThirdPgaId(specStockListBean.getThirdPgaId());


                        // Joins the non-empty attribute values with "|". For example "Red", "L",
                        // null, "" gives "Red|L". The separator is added before every value after
                        // the first slot, so an empty first value with "L" second gives "|L".
                        // Empty or null values are stored as "" in the spec.
                        String groupspec = "";
                        if (specStockListBean.getFirstAttributeValue() != null && specStockListBean.getFirstAttributeValue().length() > 0) {
                            groupspec = groupspec + specStockListBean.getFirstAttributeValue();
                        } else {
                            spec.setFirstAttributeValue("");
                        }
                        if (specStockListBean.getSecondAttributeValue() != null && specStockListBean.getSecondAttributeValue().length() > 0) {
                            groupspec = groupspec + "|" + specStockListBean.getSecondAttributeValue();
                        } else {
                            spec.setSecondAttributeValue("");
                        }
                        if (specStockListBean.getThirdAttributeValue() != null && specStockListBean.getThirdAttributeValue().length() > 0) {
                            groupspec = groupspec + "|" + specStockListBean.getThirdAttributeValue();
                        } else {
                            spec.setThirdAttributeValue("");
                        }
                        if (specStockListBean.getFourAttributeValue() != null && specStockListBean.getFourAttributeValue().length() > 0) {
                            groupspec = groupspec + "|" + specStockListBean.getFourAttributeValue();
                        } else {
                            spec.setFourAttributeValue("");
                        }
                        spec.setGroupspec(groupspec);
                        specs.add(spec);
                    }
                    PostGoodsActivity.specStockList = specs;
                } else {
                    tv_setdgg.setText("请选择");
                }
                freightId = product.getFreightId();
                if (freightId != -2) {
                    tv_freight.setText("已设置");
                }
                if (product.getAssuranceIds() != null && product.getAssuranceIds().size() > 0) {
                    assure = product.getAssuranceIds();
                    // Round-trips through a JSON string to turn the List<Integer> into a fastjson
                    // JSONArray. lableArray and productGroupIds are built the same way.
                    assuranceIds = JSONObject.parseArray(JSONObject.toJSONString(assure));
                    tv_service.setText("已设置");
                } else {
                    tv_service.setText("请选择");
                }
                if (title != null && title.length() > 0) {
                    et_content.setText(title);
                } else {
                    title = "";
                }
                if (productIntro != null && productIntro.length() > 0) {
                    goodsdes = product.getProductIntro();
                    tv_setintro.setText("已设置");
                }
                // Always holds exactly three category levels, zeros included. productType is set
                // only when the first level is non-zero, for example 3, 12, 45 gives "3,12,45".
                labelList.clear();
                labelList.add(firstType);
                labelList.add(secondType);
                labelList.add(thirdType);
                if (firstType != 0) {
                    productType = firstType + "," + secondType + "," + thirdType;
                }
                // The third-level category is what assureList receives, even when it is 0.
                businessTypeId = thirdType;
                assureList(businessTypeId);
                lableArray = JSONObject.parseArray(JSONObject.toJSONString(labelList));
                if (firstType > 0) {
                    tv_category.setText("已设置");
                } else {
                    tv_category.setText("请选择");
                }

                // Each group path contributes its element at index 2. Paths shorter than three
                // contribute 0, so the result has one id per path; for example [[1,5,9],[2,7]]
                // gives [9,0].
                if (productGroupIdPaths != null && productGroupIdPaths.size() > 0) {
                    List<Integer> ids = new ArrayList<>();
                    for (List<Integer> integers : productGroupIdPaths) {
                        if (integers.size() > 2) {
                            ids.add(integers.get(2));
                        } else {
                            ids.add(0);
                        }
                    }
                    productGroupIds = JSONObject.parseArray(JSONObject.toJSONString(ids));
                    tv_group.setText("已设置");
                } else {
                    tv_group.setText("未设置");
                }

                if (labelid != -1) {
                    tv_label.setText("已选择");
                }
                if (brandid != -1) {
                    tv_brand.setText("已选择");
                }

                // Converts detail beans into AssureBean beans. allattributeList is rebuilt only
                // when the product has attributes; otherwise it keeps its previous value.
                List<ProductDetailBean.ProductBean.ProductAttributeListBean> productAttributeList = prodetails.getProduct().getProductAttributeList();
                if (productAttributeList != null && productAttributeList.size() > 0) {
                    tv_attribute.setText("已设置");
                    allattributeList = new ArrayList<>();
                    for (ProductDetailBean.ProductBean.ProductAttributeListBean bean : productAttributeList) {
                        int attributeId = bean.getAttributeId();
                        String attributeName = bean.getAttributeName();
                        String attributeValue = bean.getAttributeValue();
                        int style = bean.getStyle();
                        int isRequired = bean.getIsRequired();
                        List<ProductDetailBean.ProductBean.ProductAttributeListBean.ProductAttributeExtendListBean> productAttributeExtendList = bean.getProductAttributeExtendList();
                        AssureBean.ProductAttributeListBean bean1 = new AssureBean.ProductAttributeListBean();
                        bean1.setAttributeId(attributeId);
                        bean1.setAttributeName(attributeName);
                        bean1.setAttributeValue(attributeValue);
                        bean1.setStyle(style);
                        bean1.setIsRequired(isRequired);
                        if (productAttributeExtendList != null && productAttributeExtendList.size() > 0) {
                            List<AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean> productAttributeExtendLists = new ArrayList<>();
                            for (ProductDetailBean.ProductBean.ProductAttributeListBean.ProductAttributeExtendListBean bean2 : productAttributeExtendList) {
                                AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean extendListBean = new AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean();
                                extendListBean.setId(bean2.getId());
                                extendListBean.setAttributeId(bean2.getAttributeId());
                                extendListBean.setAttributeValueName(bean2.getAttributeValueName());
                                productAttributeExtendLists.add(extendListBean);
                            }
                            bean1.setProductAttributeExtendList(productAttributeExtendLists);
                        }
                        allattributeList.add(bean1);
                    }
                }
                // Single spec (1) fills the price, stock, cost and weight fields from the first
                // stock row. Multi-spec (2) only switches the layout, because its rows are already
                // in specStockList.
                if (specType == 1) {
                    check_morespec.setChecked(false);
                    lin_onespec.setVisibility(View.VISIBLE);
                    re_setSpec.setVisibility(View.GONE);
                    List<ProductDetailBean.ProductBean.SpecStockListBean> specStokeListOne = product.getSpecStockList();
                    if (specStokeListOne != null && specStokeListOne.size() > 0) {
                        ProductDetailBean.ProductBean.SpecStockListBean listBean = specStokeListOne.get(0);
                        price = listBean.getPrice();
                        stockCount = listBean.getStockCount();
                        String costPrice = listBean.getCostPrice();
                        String weight = listBean.getWeight();
                        specStockId = listBean.getSpecStockId();
                        specId = listBean.getSpecId();
                        profitSharePrice = listBean.getProfitSharePrice();
                        merchantCode = listBean.getMerchantCode();
                        if (profitShareType == 1) {
                            profitShareValue = listBean.getProfitSharePrice();
                        }
                        if (price != null) {
                            et_price.setText(price);
                        } else {
                            price = "";
                        }
                        // A stock of 0 leaves the field empty rather than showing "0".
                        if (stockCount != 0) {
                            et_stock.setText(stockCount + "");
                        }
                        if (costPrice != null) {
                            et_costprice.setText(costPrice);
                        }
                        if (weight != null) {
                            et_weight.setText(weight);
                        }
                    }
                } else if (specType == 2) {
                    check_morespec.setChecked(true);
                    lin_onespec.setVisibility(View.GONE);
                    re_setSpec.setVisibility(View.VISIBLE);
                }
                if (stockCalculationType == 1) {
                    tv_deductionway.setText("拍下减库存");
                } else if (stockCalculationType == 2) {
                    tv_deductionway.setText("付款减库存");
                }
                setupDeliveryType();
                if (productDetail != null && productDetail.length() > 0) {
                    //已设置
                    tv_sethtml.setText("已设置");
                } else {//未设置
                    tv_sethtml.setText("未设置");
                }
                // The local bean shadows the static one and replaces it at the end of this branch.
                // The first spec attribute's values become the period options, each carrying its
                // periods number.
                if (saleType == 1) {//周期购
                    CircleSetBean circleSetBean = new CircleSetBean();
                    circleSetBean.setDeliverFrequency(deliverFrequency);
                    circleSetBean.setPeriods(periods);
                    circleSetBean.setIsAstrictSendTime(isAstrictSendTime);
                    circleSetBean.setStartSendTime(startSendTime);
                    circleSetBean.setEndSendTime(endSendTime);
                    circleSetBean.setAheadNumday(aheadNumday);
                    circleSetBean.setIsPostpone(isPostpone);
                    circleSetBean.setPostponeDay(postponeDay);
                    if (checkDayList != null) {
                        circleSetBean.setCheckDayList(checkDayList);
                    }
                    if (checkWeekOrMonthList != null) {
                        circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
                    }

                    if (specAttributeList != null && specAttributeList.size() > 0) {
                        tv_zqg.setText("已设置");
                        circleSetBean.setSpecAttributeId(specAttributeList.get(0).getSpecAttributeId());
                        List<ProductDetailBean.ProductBean.SpecAttributeListBean.SpecAttributeValueListBean> specAttributeValueList = specAttributeList.get(0).getSpecAttributeValueList();
                        List<CircleSpecBean> circleSpecBeans = new ArrayList<>();
                        for (int i = 0; i < specAttributeValueList.size(); i++) {
                            circleSpecBeans.add(new CircleSpecBean(specAttributeValueList.get(i).getSpecAttributeValueId(), specAttributeValueList.get(i).getPeriodsNumber(), specAttributeValueList.get(i).getSpecAttributeValue()));
                        }
                        circleSetBean.setList(circleSpecBeans);
                    } else {
                        tv_zqg.setText("请选择");
                    }
                    PostGoodsActivity.circleSetBean = circleSetBean;
                    lin_normalmodel.setVisibility(View.GONE);
                    re_zqg.setVisibility(View.VISIBLE);
                }

                // The service-time row appears only for sale type 0 with goods type 2. It is
                // marked as set only when the start time, end time and weekday list are all
                // non-null.
                if (saleType == 0 && goodsType == 2) {
                    ServiceTimeBean serviceTimeBean = new ServiceTimeBean();
                    serviceTimeBean.setServiceStartTime(serviceStartTime);
                    serviceTimeBean.setServiceEndTime(serviceEndTime);
                    serviceTimeBean.setServiceCheckWeekDayList(serviceCheckWeekDayList);
                    if (serviceCheckWeekDayList != null && serviceEndTime != null && serviceStartTime != null) {
                        tv_servicetime.setText("已设置");
                    } else {
                        tv_servicetime.setText("未设置");
                    }
                    PostGoodsActivity.serviceTimeBean = serviceTimeBean;
                    re_servicetime.setVisibility(View.VISIBLE);
                }
                // Image paths are comma-separated with spaces removed first, so "a.jpg, b.jpg"
                // gives ["a.jpg", "b.jpg"]. Every entry is treated as a JPEG with duration 0.
                if (imgs != null && imgs != null && !imgs.equals("")) {
                    String[] split = imgs.replace(" ", "").split(",");
                    List<String> strings = Arrays.asList(split);
                    for (int i = 0; i < strings.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setRealPath(strings.get(i));
                        localMedia.setPath(strings.get(i));
                        localMedia.setOriginalPath(strings.get(i));
                        localMedia.setDuration(0);
                        localMedia.setMimeType("image/jpeg");
                        selectPic.add(localMedia);
                    }
                }
                if (videoUrl != null && videoUrl.length() > 0) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(videoUrl);
                    localMedia.setPath(videoUrl);
                    localMedia.setOriginalPath(videoUrl);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("video");
                    selectVideo.add(localMedia);
                    // The stored video path is relative, so the player gets it prefixed with the
                    // image URL prefix from SpUtil.
                    edit_videoView.setUp(SpUtil.getInstance(PostGoodsActivity.this).getImgUrlPrefix() + selectVideo.get(0).getRealPath(), 0, "");
                }
                // The video goes first and the pictures after it, so a loaded video is always at
                // index 0 of the adapter's list. This local list shadows the field and is then
                // assigned to it.
                List<LocalMedia> selectList = new ArrayList<>();
                for (LocalMedia localMedia : selectVideo) {
                    selectList.add(localMedia);
                }
                for (LocalMedia localMedia : selectPic) {
                    selectList.add(localMedia);
                }
                PostGoodsActivity.this.selectList = selectList;
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
