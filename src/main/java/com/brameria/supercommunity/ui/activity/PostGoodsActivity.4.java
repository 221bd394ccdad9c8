package com.brameria.supercommunity.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.ProductAttributeBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {

    private EditText et_price, et_stock, et_costprice, et_weight;
    private EditText et_content;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int choice = -1;
    private String type = "addGoods";        //标记：addGoods 添加、changeGoods 修改、copyGoods 复制
    private List<String> urlList = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();

    private String beforImageUrl = "";
    private String beforVideoUrl = "";

    JSONArray lableArray = new JSONArray();
    private int stockCalculationType = 1;   //库存计算方式   -1：未选
    private String deliveryType = "";       //配送方式(字符串逗号隔开)
    private int goodsType = 1;              //1、普通商品 2、服务商品  默认普通商品1
    private int saleType = -1;               //0、连续购  1、周期购   -1：未选
    private int upType = 1;                 //3:定时上架        -1：未选（但是必选）
    private int specType = 1;              //1、单规格    2、多规格

    private int profitShareType = -1;       //1开启
    private String profitShareValue = "";   //设置的价格
    private String  putawayFixedTime = "";  //定时上架时间

    private int isDraft = 0;        //是否是草稿，0:否 1:是 -1:无
    private List<AssureBean.ServiceAssureListBean> serviceAssureList = new ArrayList<>();
    int deliverFrequency = -1;//配送频率
    int periods = -1;//期数
    int isAstrictSendTime = 0;      //是否严格设置配送时间
    String startSendTime = "";      //配送开始日期
    String endSendTime = "";        //配送结束日期
    int aheadNumday = 0;//提前下单天数
    int isPostpone = 0;     //是否允许延期收货
    int postponeDay = 0;    //持续时间
    JSONArray checkDayList = new JSONArray();    //配送日期Id
    JSONArray checkWeekOrMonthList = new JSONArray();    //配送日期Id

    /**
     * Static, so a value set for one goods edit remains until it is reassigned.
     */
    public static CircleSetBean circleSetBean;



//新增商品属性
    private List<AssureBean.ProductAttributeListBean> allattributeList;



    //规格相关
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    private int specStockId=0;//修改商品时带过来的值
    private int specId=0;     //修改商品时带过来的值


    private long lastClickTime = 0;

    /**
     * Runs the checks in this order. The first one that fails shows a toast and returns without
     * submitting. isDraft is stored before any check, so it keeps the new value even when a check
     * fails.
     */
    public void checkData(int isDraft) {
        this.isDraft = isDraft;
        if (goodsType == -1) {
            ToastUtils.showLong("请选择商品类型");
            return;
        }
        if (saleType == -1) {
            ToastUtils.showLong("请选择销售模式");
            return;
        }
        // Only the length is tested, so a name made only of spaces passes.
        boolean flag_1 = et_content.getText().toString().length() > 0;
        if (!flag_1) {
            ToastUtils.showLong("请填写商品名称");
            return;
        }

        // At least one media item is required, and ishavepic() must also accept the list.
        if (selectList != null && selectList.size() > 0) {
            boolean stru = ishavepic();
            if (!stru) {
                ToastUtils.showLong("商品图片不能为空~");
                return;
            }
        } else {
            ToastUtils.showLong("商品图片不能为空~");
            return;
        }

        if (lableArray == null || lableArray.size() == 0) {
            ToastUtils.showLong("请选择商品类目");
            return;
        }


        boolean flag_14 = deliveryType.length() > 0;
        if (!flag_14) {
            ToastUtils.showLong("请选择配送方式");
            return;
        }

        if (stockCalculationType == -1) {
            ToastUtils.showLong("请选择库存计算方式");
            return;
        }

        if (upType == -1) {
            ToastUtils.showLong("请选择商品上架类型");
            return;
        }
        if (upType == 3) {
            boolean flag_27 = putawayFixedTime.length() > 0;
            if (!flag_27) {
                ToastUtils.showLong("请设置定时上架时间");
                return;
            }
        }


        // -1 is the "not chosen" value for the draft flag and is refused.
        if (isDraft == -1) {
            ToastUtils.showLong("请设置是否草稿保存");
            return;
        }

        if (saleType == 0) {        //0、连续购  1、周期购
// ■■■■■■■■■■商品类型（        普通商品 1    服务商品 2   ）■■■■■■■■■■■■■

            if (goodsType == 2) {
                // Service goods need the weekday list and both service times to be non-null. They
                // are copied into fields so the submit step can read them.
                if (serviceTimeBean == null || serviceTimeBean.getServiceCheckWeekDayList() == null || serviceTimeBean.getServiceStartTime() == null || serviceTimeBean.getServiceEndTime() == null) {
                    ToastUtils.showLong("请完善服务时间");
                    return;
                }
                serviceCheckWeekDayList = serviceTimeBean.getServiceCheckWeekDayList();
                serviceStartTime = serviceTimeBean.getServiceStartTime();
                serviceEndTime = serviceTimeBean.getServiceEndTime();
            }

// ■■■■■■■■■■■规格类型（  单规格 1    多规格  2   ）■■■■■■■■■■■■■
            if (specType == 1) {             //单规格  1
                SetPriceBean specStock = new SetPriceBean();
                if (et_price.getText().length() > 0) {
                    specStock.setPrice(et_price.getText().toString());
                } else {
                    ToastUtils.showLong("请填写单规格价格");
                    return;
                }
                if (et_stock.getText().length() > 0) {
                    // Only emptiness is checked. Text that is not an integer makes Integer.valueOf
                    // throw NumberFormatException.
                    specStock.setStockCount(Integer.valueOf(et_stock.getText().toString()));
                } else {
                    ToastUtils.showLong("请填写单规格库存");
                    return;
                }

                if (et_costprice.getText().length() > 0)
                    specStock.setCostPrice(et_costprice.getText().toString());
                if (et_weight.getText().length() > 0)
                    specStock.setWeight(et_weight.getText().toString());

                // Only in changeGoods mode does the entry get the ids carried over from the loaded
                // goods and the profit-share price. A value of 0 means no id was carried over, so
                // none is set.
                if(type.equals("changeGoods")) {
                    if (specStockId != 0) {
                        specStock.setSpecStockId(specStockId);
                    }
                    if (specId != 0) {
                        specStock.setSpecId(specId);
                    }
                    if (profitShareType == 1) {
                        specStock.setProfitSharePrice(profitShareValue);
                    }
                }
                List<SetPriceBean> list = new ArrayList<>();
                list.add(specStock);
                // specStockList is static, so it outlives this screen. A single spec replaces
                // whatever list it held, including entries from an earlier multi-spec setup, with
                // one entry.
                specStockList = list;
            } else if (specType == 2) {    //多规格  2
                // Multi-spec relies on the static specStockList already being filled. A null or
                // empty list is refused.
                if (specStockList == null || specStockList.size() <= 0) {
                    ToastUtils.showLong("请设置多规格");
                    return;
                }
            }

        } else if (saleType == 1) {
            // Cycle purchase always submits as multi-spec. This is assigned before the checks
            // below, so it stays 2 even when one of them returns.
            specType = 2;   // 多规格

            if (circleSetBean == null) {
                ToastUtils.showLong("请设置周期购");
                return;
            }else {
                if (specStockList == null || specStockList.size() <= 0) {
                    ToastUtils.showLong("请设置周期购");
                    return;
                }
            }

            // Copies every cycle setting over the field defaults. The lists may come back null
            // from the bean, which is why the checks below test for null.
            deliverFrequency = circleSetBean.getDeliverFrequency();
            periods = circleSetBean.getPeriods();                //周期
            isAstrictSendTime = circleSetBean.getIsAstrictSendTime();          //是否严格设置配送时间
            startSendTime = circleSetBean.getStartSendTime();
            endSendTime = circleSetBean.getEndSendTime();
            aheadNumday = circleSetBean.getAheadNumday();                //提前下单天数
            isPostpone = circleSetBean.getIsPostpone();                    //是否允许延期收货
            postponeDay = circleSetBean.getPostponeDay();                  //持续时间
            checkDayList = circleSetBean.getCheckDayList();               //配送日期Id
            checkWeekOrMonthList = circleSetBean.getCheckWeekOrMonthList();               //配送日期Id

            // 根据 deliverFrequency 配送频率，进行限定配送日期
            if(deliverFrequency==1||deliverFrequency==3){
                if(checkWeekOrMonthList==null||checkWeekOrMonthList.size()<=0){
                    ToastUtils.showLong("请设置周期购发货日期");
                    return;
                }
            }
            if(deliverFrequency==2){
                if(checkDayList==null||checkDayList.size()<=0){
                    ToastUtils.showLong("请设置周期购发货日期");
                    return;
                }
            }

            if (specStockList == null || specStockList.size() <= 0) {
                ToastUtils.showLong("请设置多规格");
                return;
            }
        }

        // Allows one submission per 8000 ms. The timestamp is updated only when a tap gets this
        // far, so a tap that failed validation does not start the window. Example: accepted at
        // 10000, a tap at 15000 is refused, a tap at 18000 is accepted.
        if (System.currentTimeMillis() - lastClickTime >= 8000) {
            lastClickTime = System.currentTimeMillis();
            if (selectList != null && selectList.size() > 0) {
                upLoadData();
            } else {
                choice = -1;
                if(type.equals("addGoods")){
                    saveSoftText();
                }else if(type.equals("changeGoods")) {
                    dynamicChange();
                }else if(type.equals("changeGoods")){
                    saveSoftText();
                }
            }
        } else {
            ToastUtils.showShort("请勿重复点击~");
        }
    }


    JSONArray serviceCheckWeekDayList;     //星期可选 -->可传空
    String serviceStartTime;               //服务开始时间（string格式11:11）
    String serviceEndTime;
    /**
     * Static like circleSetBean; checkData reads it only for service goods with continuous sale.
     */
    public static ServiceTimeBean serviceTimeBean;

    /**
     * videoUrl and lableArray are not forwarded as passed. Their places in the request carry the
     * attribute list and the selected service ids.
     */
    public void saveProduct(int goodsType, String goodsName, String goodsTitle, String shopId, JSONArray goodsImg,
                            int isDraft, int saleType, JSONArray videoUrl, String deliveryType,
                            String putawayFixedTime, String startSendTime, String extraInfo, int upType,
                            List<AddSpecBean> addSpecList, List<SetPriceBean> specStockList,
                            String content, int specType,
                            JSONArray lableArray, int stockCalculationType,
                            int periods, String endSendTime, int aheadNumday,
                            String mediaPos, int isPostpone, int postponeDay, String toPutawayFixedTime,
                            int deliverFrequency, int isAstrictSendTime,
                            int isLogin_nickName, int isLogin_realName, int isWaitOppositeConfirmed,
                            String stratTime, String endTime, int isMust,
                            int isOpen, int isOpenThreeApplaud,
                            JSONArray weekDay, JSONArray monthDay, String profitSharePrice, String weekOrMonthday, JSONArray serviceCheckWeekDayList) {

        List<Integer> serviceIdList = new ArrayList<>();
        // Collects the ids of the chosen assurances in list order. With none chosen, an empty
        // array is sent.
        for (AssureBean.ServiceAssureListBean serviceAssureListBean:serviceAssureList) {
            if (serviceAssureListBean.isChoice()){
                serviceIdList.add(serviceAssureListBean.getServiceId());
            }
        }
        // Round-trips through a JSON string to turn the list into a fastjson JSONArray.
        JSONArray serviceId = (JSONArray) JSONObject.parseArray (JSONObject.toJSONString(serviceIdList));



        JSONArray newaddSpecList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(addSpecList));
        JSONArray newspecStockList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(specStockList));
        //增加提交商品属性的编号和填写的属性值
        JSONArray newattributeList= new JSONArray();
        List<ProductAttributeBean> productAttributeBeanList=new ArrayList<>();
        // With no attributes, an empty JSONArray is sent rather than null.
        if(allattributeList!=null&&allattributeList.size()>0) {
            for (int i = 0; i <allattributeList.size(); i++) {
                ProductAttributeBean productAttributeBean=new ProductAttributeBean();
                // Existing attributes are always sent, even with an empty value. Newly added ones
                // are sent only when their value is non-null and non-empty.
                if(!allattributeList.get(i).isNewAdd()) {
                    productAttributeBean.setAttributeId(allattributeList.get(i).getAttributeId());
                    productAttributeBean.setAttributeValue(allattributeList.get(i).getAttributeValue());

                    productAttributeBeanList.add(productAttributeBean);
                }else {
                    if(allattributeList.get(i).isNewAdd()&&allattributeList.get(i).getAttributeValue()!=null&&!allattributeList.get(i).getAttributeValue().equals("")){
                        productAttributeBean.setAttributeId(allattributeList.get(i).getAttributeId());
                        productAttributeBean.setAttributeValue(allattributeList.get(i).getAttributeValue());

                        productAttributeBeanList.add(productAttributeBean);
                    }
                }
            }
            newattributeList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(productAttributeBeanList));
        }







        apiManager.saveProduct(goodsType, goodsName, goodsTitle, shopId, goodsImg,
                isDraft, saleType, newattributeList, deliveryType,
                putawayFixedTime, startSendTime, extraInfo, upType,
                newaddSpecList, newspecStockList, content, specType,
                serviceId, stockCalculationType,
                periods, endSendTime, aheadNumday,
                mediaPos, isPostpone, postponeDay, toPutawayFixedTime,
                deliverFrequency, isAstrictSendTime,
                isLogin_nickName, isLogin_realName, isWaitOppositeConfirmed,
                stratTime, endTime, isMust,
                isOpen, isOpenThreeApplaud,
                weekDay, monthDay, profitSharePrice, weekOrMonthday, serviceCheckWeekDayList,
            new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        // Any code other than "000000" clears beforImageUrl so a later attempt
                        // rebuilds it. Either way the server message is shown and the screen
                        // closes. A null msg shows as "null".
                        if (!response.errorCode.equals("000000")) {
                            beforImageUrl = "";
                        }
                        ToastUtils.showShort(response.msg + "");
                        dismissPostProgress();
                        finish();
                    }

                    @Override
                    public void onErrorListener() {
                        // On a failed request the screen stays open. beforImageUrl is cleared
                        // because the joining code appends to it, so a retry would otherwise add
                        // the paths a second time.
                        beforImageUrl = "";
                        dismissPostProgress();
                    }
                });
    }



    public void updateProduct(int goodsId,int goodsType, String goodsName, String goodsTitle, String shopId, JSONArray goodsImg,
                            int isDraft, int saleType, JSONArray videoUrl, String deliveryType,
                            String putawayFixedTime, String startSendTime, String extraInfo, int upType,
                            List<AddSpecBean> addSpecList, List<SetPriceBean> specStockList,
                            String content, int specType,
                            JSONArray lableArray, int stockCalculationType,
                            int periods, String endSendTime, int aheadNumday,
                            String mediaPos, int isPostpone, int postponeDay, String toPutawayFixedTime,
                            int deliverFrequency, int isAstrictSendTime,
                            int isLogin_nickName, int isLogin_realName, int isWaitOppositeConfirmed,
                            String stratTime, String endTime, int isMust,
                            int isOpen, int isOpenThreeApplaud,
                            JSONArray weekDay, JSONArray monthDay, String profitSharePrice, String weekOrMonthday, JSONArray serviceCheckWeekDayList) {
        List<Integer> serviceIdList = new ArrayList<>();
        for (AssureBean.ServiceAssureListBean serviceAssureListBean:serviceAssureList) {
            if (serviceAssureListBean.isChoice()){
                serviceIdList.add(serviceAssureListBean.getServiceId());
            }
        }
        // Same assurance-id collection as in saveProduct.
        JSONArray serviceId = (JSONArray) JSONObject.parseArray (JSONObject.toJSONString(serviceIdList));


        JSONArray newaddSpecList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(addSpecList));
        JSONArray newspecStockList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(specStockList));
        //增加提交商品属性的编号和填写的属性值
        JSONArray newattributeList= new JSONArray();
        List<ProductAttributeBean> productAttributeBeanList=new ArrayList<>();
        if(allattributeList!=null&&allattributeList.size()>0) {
            for (int i = 0; i <allattributeList.size(); i++) {
                ProductAttributeBean productAttributeBean=new ProductAttributeBean();
                 // Same attribute filtering as in saveProduct.
                 if(!allattributeList.get(i).isNewAdd()) {
                    productAttributeBean.setAttributeId(allattributeList.get(i).getAttributeId());
                    productAttributeBean.setAttributeValue(allattributeList.get(i).getAttributeValue());

                    productAttributeBeanList.add(productAttributeBean);
                 }else {
                     if(allattributeList.get(i).isNewAdd()&&allattributeList.get(i).getAttributeValue()!=null&&!allattributeList.get(i).getAttributeValue().equals("")){
                         productAttributeBean.setAttributeId(allattributeList.get(i).getAttributeId());
                         productAttributeBean.setAttributeValue(allattributeList.get(i).getAttributeValue());

                         productAttributeBeanList.add(productAttributeBean);
                     }
                 }
            }
            newattributeList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(productAttributeBeanList));
        }










        apiManager.updateProduct(goodsId,goodsType, goodsName, goodsTitle, shopId, goodsImg,
                isDraft, saleType, newattributeList, deliveryType,
                putawayFixedTime, startSendTime, extraInfo, upType,
                newaddSpecList, newspecStockList, content, specType,
                serviceId, stockCalculationType,
                periods, endSendTime, aheadNumday,
                mediaPos, isPostpone, postponeDay, toPutawayFixedTime,
                deliverFrequency, isAstrictSendTime,
                isLogin_nickName, isLogin_realName, isWaitOppositeConfirmed,
                stratTime, endTime, isMust,
                isOpen, isOpenThreeApplaud,
                weekDay, monthDay, profitSharePrice, weekOrMonthday, serviceCheckWeekDayList,new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        // Same result handling as in saveProduct.
                        if (!response.errorCode.equals("000000")) {
                            beforImageUrl = "";
                        }
                        ToastUtils.showShort(response.msg + "");
                        dismissPostProgress();
                        finish();
                    }

                    @Override
                    public void onErrorListener() {
                        // Same retry reset as in saveProduct.
                        beforImageUrl = "";
                        dismissPostProgress();
                    }
                });
    }

    public void upLoadData() {
        showPostProgress();
        if (selectList != null && selectList.size() != 0) {
           //让两个集合重置（注意selectlist 不能置空）
            urlList.clear();
            fileList.clear();
            //获得这个集合中的本地图片
            for (LocalMedia media : selectList) {
                // Paths containing the stored upload address are treated as already uploaded and
                // skipped. Every other path, video or image, goes into fileList for upload.
                if (!media.getRealPath().contains(SpUtilCommon.getInstance(this).getPicUploadurl())) {
                    if (media.getRealPath().contains(".mp4")) {

                        fileList.add(media.getRealPath());// 视频
                    } else {
                        fileList.add(media.getRealPath());//本地图片
                    }
                }
            }
            Log.i("APPPPL","本地图片fileList最终大小====>"+fileList.size());

            //新增 (网络的图片拿过来+本地的图片需要上传)
            if (type.equals("addGoods")) {

                if (fileList != null && fileList.size() > 0) {  //当本地文件不为空时
                    Log.i("APPPPL","走这儿了说明fileList的值大于--说明里面含有本地图片，需要将本地图片转网络图片，然后调修改接口    beforImageUrl: " + beforImageUrl);
                    // Only the first local entry is tested for a video. If beforVideoUrl is
                    // already set, the video counts as uploaded and only images are sent.
                    if (fileList.get(0).contains(".mp4")) {
                        Log.i("APPPPL","走这儿了说明fileList的值大于--说明里面含有本地视频，需要将本地视频，然后调修改接口");
                        if (beforVideoUrl.equals("")) {
                            Log.i("APPPPL", "beforVideoUrl.equals(true)    creatVideoUrl");
                            creatVideoUrl();    //上传视频
                        } else {
                            Log.i("APPPPL", "beforVideoUrl.equals(false)    createImageUrl");
                            createImageUrl();   //上传图片
                        }
                    } else {
                        createImageUrl();   //上传图片
                    }
                } else {            //当本地文件为空时
                    Log.i("APPPPL","走这儿了说明fileList是空的--说明selectList里面无图片或者已全是网络图片（即使只是修改，但也有可能去排序所以还是从集合里面重新去拼接）");
                    // Nothing is local, so the remote image paths are joined with commas onto
                    // beforImageUrl and videos are left out. Example: a.jpg, b.jpg gives
                    // "a.jpg,b.jpg". The join appends to any earlier value.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).getRealPath().contains(".mp4")) {
                            if (i == selectList.size() - 1) {
                                beforImageUrl += selectList.get(i).getRealPath();   //把所有图片都拼接起来
                            } else {
                                beforImageUrl += selectList.get(i).getRealPath() + ","; //把所有图片都拼接起来
                            }
                        }
                    }
                    saveSoftText();
                }
            }
            //修改 或  复制商品模式
            else if (type.equals("changeGoods") || type.equals("copyGoods")) {

                if (fileList != null && fileList.size() > 0) {  //当本地文件不为空时
                    // Same video-first decision as in add mode.
                    if (fileList.get(0).contains(".mp4")) {
                        if (beforVideoUrl.equals("")) {
                            creatVideoUrl();    //上传视频
                        } else {
                            createImageUrl();   //上传图片
                        }
                    } else {
                        createImageUrl();   //上传图片
                    }
                } else {            //当本地文件为空时 把网络图片重新拼接
                    // Rebuilds the image string from selectList because the order may have changed
                    // even when nothing new was picked.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).getRealPath().contains(".mp4")) {
                            if (i == selectList.size() - 1) {
                                beforImageUrl += selectList.get(i).getRealPath();   //把所有图片都拼接起来
                            } else {
                                beforImageUrl += selectList.get(i).getRealPath() + ","; //把所有图片都拼接起来
                            }
                        }
                    }
                    // The video, if any, is expected at position 0, and its remote path is kept as
                    // beforVideoUrl.
                    if (selectList != null && selectList.size() > 0) {
                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                            beforVideoUrl = selectList.get(0).getRealPath();
                        }
                    }
                    //修改状态
                    if(type.equals("changeGoods")){
                        dynamicChange();
                    }else if(type.equals("copyGoods")){
                        saveSoftText();
                    }

                }
            }
        }
    }
}
