package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.JZVideoPlayerStandard;
import com.alibaba.fastjson.JSONArray;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.adapter.TagsListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.timepickutil.CustomDatePicker;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.FlowTagLayout;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding, editing or copying a goods item. It receives the media adapter's callbacks
 * and handles touches on the title field.
 */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {
    private static final int FAST_CLICK_DELAY_TIME = 8000;
    private ImageView goodsback;
    private RelativeLayout re_label;
    private RelativeLayout re_tag;
    private RelativeLayout re_attribute;
    private RelativeLayout re_brand;
    private RelativeLayout re_freight;
    private RelativeLayout re_upset;
    private RelativeLayout re_service;
    private RelativeLayout te_detail;
    private RelativeLayout re_group;
    private RecyclerView rv_file;            //图片视频内容
    private FlowTagLayout flow;

    private TextView tv_freight;          //运费模板
    private TextView tv_type;            //商品类型
    private TextView tv_num;              //标题限制数量
    private TextView tv_uptime;            //定时上架时间

    private EditText et_content;             //标题内容
    private JZVideoPlayerStandard edit_videoView;

    private ImageView iv_setmore;
    private TextView tv_salemodel;
    private TextView tv_deductionway;   //减库存方式
    private RelativeLayout re_type;    //商品类型
    private RelativeLayout re_salemodel;         //销售模式
    private RelativeLayout re_deduction;    //扣减库存
    private TextView tv_delivery;    //发货频率
    private RelativeLayout re_delivery;     //发货频率
    private RelativeLayout re_introduction; //规格介绍
    private TextView tv_upset; //上下架设置
    private RelativeLayout re_uptime;    //定时上架时间
    private TextView tv_group;             //小区分组
    private TextView goodstitle;//商品标题

    private LinearLayout lin_moreset;  //多规格商品标题栏显隐
    private LinearLayout lin_normalmodel;             //普通商品价格模块
    private RelativeLayout re_zqg;                    //提前购
    private RelativeLayout re_servicetime;                    //服务时间
    private TextView tv_moreset;                      //更多设置文字

    private TextView tv_label;      //标签文字
    private TextView tv_brand;      //品牌文字
    private TextView tv_setintro;      //规格介绍是否推荐文字
    private TextView tv_sethtml;      //详细描述文字

    private TextView tv_category;      //分类模块文字
    private TextView tv_attribute;      //属性模块文字
    private TextView tv_setdgg;      //多规格设置模块文字
    private TextView tv_zqg;      //提前购文字
    private TextView tv_servicetime;      //服务时间文字
    private TextView tv_service;      //服务保障文字

    private TextView tv_save;      //保存
    private TextView tv_post;      //发布

    private RelativeLayout re_setSpec; //设置按钮
    private RelativeLayout re_setmore; //多规格普通商品切换

    private CheckBox check_morespec;
    private LinearLayout lin_onespec;
    private EditText et_price;
    private EditText et_stock;
    private EditText et_proid;
    private EditText et_costprice;
    private EditText et_weight;// 重量

    private String nowTime;
    private String now;
    private CustomDatePicker customDatePicker;
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private List<LocalMedia> selectVideo = new ArrayList<LocalMedia>();
    private List<LocalMedia> selectPic = new ArrayList<LocalMedia>();
    private PicAndVideoAdapter adapter;
    /**
     * Upper limit on selected pictures and videos together.
     */
    private int maxSelectNum = 5; // 上传文件最大数
    private int choice = -1;
    private int freightId = -2; //运费模板id
    private int checkFreight = -2; //选择的运费模板id
    private String freightModelName = ""; //运费模板名称
    /**
     * Chosen in onCreate from the "type" extra. Only these three values change the screen's setup.
     */
    private String type = "addGoods"; //合法的类型值有： addGoods(添加), changeGoods(修改), copyGoods(复制)
    private List<String> urlList = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();
    private CustomPopWindow mPopWindow;
    private BaseDialog mLoading;
    private String dir;                                                                                              //  oss上面存储的路径
    private String bucketName;
    private String endpoint;
    private String expire = "";  //存储token 有效期
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    OssManager manager;
    private String objectKey;
    private String fileprefix;

    private String beforImageUrl = "";
    private String beforVideoUrl = "";
    private int businessTypeId = -1;

    JSONArray lableArray = new JSONArray(); //标签
    JSONArray productGroupIds = new JSONArray(); //分类
    JSONArray assuranceIds = new JSONArray();   //服务保障选中列表
    private JSONArray productAttributeList = new JSONArray(); //选中的属性

    private int labelid = -1; //选中标签id
    private String labelname = ""; //选中标签名称
    private int brandid = -1; //选中品牌id
    private String brandname = ""; //选中品牌名称
    private int stockCalculationType = 1; //减库存方式
    private String deliveryType = ""; //发货类型
    private int goodsType = 1; //商品类型
    private int saleType = -1; //销售模式
    private int upType = 1; //上下架方式
    /**
     * Kept in step with check_morespec: 2 when checked, 1 when unchecked.
     */
    private int specType = 1; //1 普通商品 2多规格商品
    private int profitShareType = -1; //分润模式
    private String profitShareValue = "";  //分润金额
    private int productDetailType = 2;  //商品详情类型
    private String putawayFixedTime = "";  //商品上架定时时间
    private int isDraft = 0; //是否草稿
    private boolean isSetMore = false;
    private String goodsdes = "";

    private String productType = "";  //商品类型
    private String productDetail = "";  //商品详情

    private List<AssureBean.ServiceAssureListBean> serviceAssureList = new ArrayList<>(); //服务保证选中的bean集合
    /**
     * Static and filled elsewhere. onResume reports service time as set only when the week-day
     * list, start time and end time are all non-null.
     */
    public static ServiceTimeBean serviceTimeBean; //服务时间选中的bean
    /**
     * Static. onResume shows "已设置" only when this is non-null and its list is non-empty. A null
     * bean and an empty list both show "请选择".
     */
    public static CircleSetBean circleSetBean; //提前购设置

    int deliverFrequency = -1;      //发货频率
    String serviceStartTime; //开始时间
    String serviceEndTime; //结束时间
    JSONArray serviceCheckWeekDayList; //选中的天
    int periods = -1;      //期数
    int isAstrictSendTime = 0;        //是否限制时间
    String startSendTime = ""; //限制(开始)
    String endSendTime = ""; //结束时间
    int aheadNumday = 0; //提前N天
    int isPostpone = 0; //是否延期
    int postponeDay = 0; //延期前N天
    JSONArray checkDayList = new JSONArray(); //N天
    JSONArray checkWeekOrMonthList = new JSONArray();

    /**
     * Static, so it outlives this screen. onResume reads it to show "已设置" whenever it holds at
     * least one entry, including entries left by an earlier instance.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>(); //选中的多规格设置

    List<SetPriceBean> setPriceList = new ArrayList<>();

    List<TagsBean.ListBean> tagsSource;
    private TagsListAdapter tagsListAdapter;
    private String title = "";
    private String price = "";
    private int stockCount = 0;
    private int pid = -1;
    private List<Integer> labelList = new ArrayList<>();
    private List<List<Integer>> productGroupIdPaths; //小区分组list
    private List<AssureBean.ProductAttributeListBean> allattributeList;
    /**
     * Static list shared with other screens. It is cleared when switching from ordinary to
     * multi-spec and whenever multi-spec is turned off.
     */
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    private List<Integer> assure = new ArrayList<>();
    List<SetPriceBean> specs = new ArrayList<>();
    private int specStockId = 0;
    private int specId = 0;

    private int tabstatus = 0;

    public static List<TagsBean.ListBean> tagslist;

    String profitSharePrice = "";

    private List<List<Integer>> checkPathsList;
    String merchantCode = "";

    private long lastClickTime = 0L;
    private boolean isClick = false;

    /**
     * Holds the most recently created instance. Each onCreate overwrites it, so it points to
     * whichever screen was created last.
     */
    public static PostGoodsActivity postGoodsActivity;

    // 隐藏软键盘后弹出图片/视频选择
    private PicAndVideoAdapter.onAddPicClickListener onAddPicClickListener = new PicAndVideoAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // "input_method" is the string value of Context.INPUT_METHOD_SERVICE. The keyboard is
            // hidden first so it does not cover the picture/video chooser.
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            showChoice();
        }
    };

    @Override
    protected void upView() {
        // The standard title bar is hidden; this layout supplies its own back button (goodsback).
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_goods);
        postGoodsActivity = this;


        goodsback = (ImageView) findViewById(R.id.goodsback); //左上角返回
        re_label = (RelativeLayout) findViewById(R.id.re_label); //商品标签点击跳转
        re_tag = (RelativeLayout) findViewById(R.id.re_tag); //商品标签点击跳转
        re_attribute = (RelativeLayout) findViewById(R.id.re_attribute); //商品属性点击跳转
        re_brand = (RelativeLayout) findViewById(R.id.re_brand); //品牌选择点击跳转
        re_freight = (RelativeLayout) findViewById(R.id.re_freight); //运费模板点击跳转
        re_upset = (RelativeLayout) findViewById(R.id.re_upset); //上下架点击跳转
        re_service = (RelativeLayout) findViewById(R.id.re_service); //服务保证
        te_detail = (RelativeLayout) findViewById(R.id.te_detail); //商品详情
        re_group = (RelativeLayout) findViewById(R.id.re_group); //分组点击跳转

        rv_file = (RecyclerView) findViewById(R.id.rv_file);
        edit_videoView = (JZVideoPlayerStandard) findViewById(R.id.edit_videoView);

        flow = (FlowTagLayout) findViewById(R.id.flow);

        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_uptime = (TextView) findViewById(R.id.tv_uptime);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_salemodel = (TextView) findViewById(R.id.tv_salemodel);
        tv_deductionway = (TextView) findViewById(R.id.tv_deductionway);
        tv_delivery = (TextView) findViewById(R.id.tv_delivery);
        tv_upset = (TextView) findViewById(R.id.tv_upset);
        tv_group = (TextView) findViewById(R.id.tv_group);
        goodstitle = (TextView) findViewById(R.id.goodstitle);

        re_setmore = (RelativeLayout) findViewById(R.id.re_setmore);  //多规格普通商品切换
        lin_moreset = (LinearLayout) findViewById(R.id.lin_moreset);//多规格商品标题块
        lin_normalmodel = (LinearLayout) findViewById(R.id.lin_normalmodel);//普通商品价格模块
        re_zqg = (RelativeLayout) findViewById(R.id.re_zqg);//提前购
        re_servicetime = (RelativeLayout) findViewById(R.id.re_servicetime);//服务时间
        tv_moreset = (TextView) findViewById(R.id.tv_moreset);//多规格商品标题


        tv_label = (TextView) findViewById(R.id.tv_label); //商品标签文字
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_setintro = (TextView) findViewById(R.id.tv_setintro); //规格介绍是否推荐文字
        tv_sethtml = (TextView) findViewById(R.id.tv_sethtml);

        tv_category = (TextView) findViewById(R.id.tv_category); //分类模块文字
        tv_attribute = (TextView) findViewById(R.id.tv_attribute); //属性模块文字
        tv_setdgg = (TextView) findViewById(R.id.tv_setdgg); //多规格设置模块文字
        tv_zqg = (TextView) findViewById(R.id.tv_zqg); //提前购文字
        tv_servicetime = (TextView) findViewById(R.id.tv_servicetime); //服务时间
        tv_service = (TextView) findViewById(R.id.tv_service); //服务保障
        iv_setmore = (ImageView) findViewById(R.id.iv_setmore);

        re_type = (RelativeLayout) findViewById(R.id.re_type);
        re_salemodel = (RelativeLayout) findViewById(R.id.re_salemodel);
        re_deduction = (RelativeLayout) findViewById(R.id.re_deduction);
        re_delivery = (RelativeLayout) findViewById(R.id.re_delivery);

        re_setSpec = (RelativeLayout) findViewById(R.id.re_setSpec);//设置按钮
        re_introduction = (RelativeLayout) findViewById(R.id.re_introduction); //规格介绍
        re_uptime = (RelativeLayout) findViewById(R.id.re_uptime);

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_post = (TextView) findViewById(R.id.tv_post);

        check_morespec = (CheckBox) findViewById(R.id.check_morespec);
        lin_onespec = (LinearLayout) findViewById(R.id.lin_onespec);
        et_price = (EditText) findViewById(R.id.et_price);
        et_stock = (EditText) findViewById(R.id.et_stock);
        et_proid = (EditText) findViewById(R.id.et_proid);
        et_costprice = (EditText) findViewById(R.id.et_costprice);
        et_weight = (EditText) findViewById(R.id.et_weight);

        intiCamare();


        touch(); //事件分发


        goodsback.setOnClickListener(this);
        re_label.setOnClickListener(this);
        re_tag.setOnClickListener(this);
        re_attribute.setOnClickListener(this);
        re_brand.setOnClickListener(this);
        re_freight.setOnClickListener(this);
        re_upset.setOnClickListener(this);
        re_service.setOnClickListener(this);
        te_detail.setOnClickListener(this);
        re_group.setOnClickListener(this);


        re_type.setOnClickListener(this);
        re_salemodel.setOnClickListener(this);
        re_deduction.setOnClickListener(this);
        re_delivery.setOnClickListener(this);
        re_zqg.setOnClickListener(this);
        re_servicetime.setOnClickListener(this);


        re_setSpec.setOnClickListener(this);
        re_introduction.setOnClickListener(this);
        re_uptime.setOnClickListener(this);

        tv_save.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        re_setmore.setOnClickListener(this);

        et_content.setOnTouchListener(this);
        // Replacing the static tag list with a new empty one means tags from a previous instance
        // are dropped when this screen is created.
        tagslist = new ArrayList<>();
        tagsSource = new ArrayList<>();

        // type changes only when the extra is non-null and non-empty, so a missing or blank "type"
        // keeps "addGoods". A missing pid stays -1 and a missing tabstatus stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("type") != null && !extras.getString("type").equals("")) {
                type = extras.getString("type");
            }
            tabstatus = extras.getInt("tabstatus", 0);
            pid = extras.getInt("pid", -1);

        }


        // The 40-character limit must match the "/40" shown by the counter below. The filter also
        // truncates pasted text longer than 40 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(40)};
        et_content.setFilters(filters);
        // The watcher is registered before the edit/copy branch runs, so the counter updates
        // whenever the title text changes from that point on.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, a 12-character title shows "12/40".
                tv_num.setText(editable.length() + "/40");
            }
        });


        // Exactly one branch runs for the three known type values. Any other value runs none of
        // them, so no title text is set and no goods data is loaded.
        if (type.equals("changeGoods")) {
            goodstitle.setText("编辑商品");
            re_type.setVisibility(View.GONE);
            re_salemodel.setVisibility(View.GONE);
            // When editing, the save button is shown only for tabstatus 2 and hidden for every
            // other tab.
            if (tabstatus == 2) {
                tv_save.setVisibility(View.VISIBLE);
            } else {
                tv_save.setVisibility(View.GONE);
            }
            // Editing and copying both load the goods identified by pid, which is -1 when the
            // extra was absent.
            feedBack(pid);

        } else if (type.equals("addGoods")) {
            goodstitle.setText("发布商品");
            // Default texts shown only for a new goods item. Editing and copying leave these
            // labels to the loaded data.
            tv_deductionway.setText("拍下减库存");
            tv_upset.setText("立即上架");
        } else if (type.equals("copyGoods")) {
            goodstitle.setText("发布商品");
            re_type.setVisibility(View.GONE);
            re_salemodel.setVisibility(View.GONE);

            feedBack(pid);
        }


        // Checking switches to multi-spec. Spec stock is cleared only when coming from ordinary
        // mode (specType 1), so re-checking while already 2 keeps existing rows. Unchecking clears
        // both spec lists, so multi-spec always restarts empty after a round trip.
        check_morespec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    if (specType == 1) { //之前是普通规格再切为多规格
                        tv_setdgg.setText("请选择");
                        if (specStockList != null && specStockList.size() > 0) {
                            specStockList.clear();
                        }
                    }

                    specType = 2;
                    lin_onespec.setVisibility(View.GONE);
                    re_setSpec.setVisibility(View.VISIBLE);

                } else {
                    if (specStockList != null) {
                        specStockList.clear();
                    }
                    if (specAttributeList != null && specAttributeList.size() > 0) {
                        specAttributeList.clear();
                    }
                    specType = 1;
                    lin_onespec.setVisibility(View.VISIBLE);
                    re_setSpec.setVisibility(View.GONE);


                }
            }
        });




        // Requested after all listeners and initial state are set up.
        getTagsData();//获取标签数据


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Summary texts are rebuilt on every return to this screen, because the static spec,
        // advance-purchase and service-time settings may have been changed by another screen
        // meanwhile.
        if(specAttributeList != null&&specAttributeList.size()>0){
            tv_setdgg.setText("已设置");
        }else {
            tv_setdgg.setText("请选择");

        }

        if(circleSetBean != null){
           if (circleSetBean.getList() != null&&circleSetBean.getList().size() > 0){
               tv_zqg.setText("已设置");
           }else {
               tv_zqg.setText("请选择");
           }
        }else {
            tv_zqg.setText("请选择");
        }

        if(serviceTimeBean != null&&serviceTimeBean.getServiceCheckWeekDayList() != null&& serviceTimeBean.getServiceStartTime() != null&& serviceTimeBean.getServiceEndTime()!= null){
            tv_servicetime.setText("已设置");
        }else {
            tv_servicetime.setText("未设置");

        }



    }


}
