/*
 * Collects a product's media, category, price and stock, delivery, listing and sale-mode settings
 * on one form, uploads any local pictures or video to object storage, and submits the product as a
 * new, edited or copied item. onCreate reads the mode and product id from the intent, and edit and
 * copy modes call feedBack, which fills both the fields and the shared static spec, cycle-purchase
 * and service-time holders. Sub-screens return through onActivityResult by request code, while
 * pop-up windows change fields in place and reset row labels. A submit runs checkData or the save
 * branch of onClick, then upLoadData, then one upload per local file through createImageUrl,
 * creatVideoUrl, upFilePre or getaliyunSts, and the last upload to finish calls saveSoftText or
 * dynamicChange. An eight-second window on lastClickTime refuses a second submit.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AssureAdapter;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.adapter.PostFreightAdapter;
import com.brameria.supercommunity.adapter.TagsListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.CircleSpecBean;
import com.brameria.supercommunity.bean.FreightListBean;
import com.brameria.supercommunity.bean.ProductAttributeBean;
import com.brameria.supercommunity.bean.ProductDetailBean;
import com.brameria.supercommunity.bean.ProductTypeListBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.IDUtils;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomDatePicker;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.FlowTagLayout;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for adding, editing or copying a goods item. It receives the media adapter's callbacks
 * and handles touches on the title field.
 * Screen for posting or editing a product. Form state lives in these fields and in the static
 * members below, so that other screens can read and write spec, cycle-purchase and service-time
 * settings directly.
 * 添加、编辑、复制商品界面
 * 发布商品
 * 发布商品页
 * Screen for posting goods. Shared selections live in static fields and are reset to null in
 * onDestroy, so code elsewhere must not read them after this screen is gone.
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
    /**
     * Plays the product video. feedBack sets it up with the image URL prefix plus the loaded path,
     * and a picker result sets it up with the raw local path. Deleting the video tile releases it,
     * and tapping the video tile opens it fullscreen.
     */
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
    /**
     * Media shown in the grid. Every rebuild (feedBack, the picker result, a tile delete) puts the
     * video entries first and the images after, so a video, when present, sits at index 0. The
     * drag handler, creatVideoUrl and the URL joining in the upload callbacks all rely on that
     * position.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Holds the chosen video. The picker runs in single mode with a maximum of one, and this list
     * is passed back to the picker as the current selection.
     */
    private List<LocalMedia> selectVideo = new ArrayList<LocalMedia>();
    /**
     * Images in grid order. With a video present, image i here is entry i+1 in selectList, which
     * is why onMove swaps selectPic one index lower than selectList.
     */
    private List<LocalMedia> selectPic = new ArrayList<LocalMedia>();
    private PicAndVideoAdapter adapter;
    //最多选择图片的个数
    private int maxSelectNum = 5; // 上传文件最大数
    /**
     * Last choice in the media popup: 0 for pictures, 1 for video, and -1 before any choice and
     * after a media-less submit. It colours the popup, picks which gallery addPicOrVoide opens
     * after the permission check, and tells onActivityResult whether the result replaces selectPic
     * or selectVideo.
     */
    private int choice = -1;
    /**
     * -2 means no freight template has been chosen; feedBack shows "已设置" only when the value
     * differs from -2.
     * -2 is the "nothing chosen" value. checkFreight also uses -1 for free shipping, so neither
     * field can be tested with a plain "< 0" check.
     * -2 means no freight is chosen, and -1 is the "包邮" entry. freightId is the committed choice,
     * and checkFreight holds the pending choice until OK is pressed.
     */
    private int freightId = -2; //运费模板id
    private int checkFreight = -2; //选择的运费模板id
    /**
     * Shown on tv_freight when the freight popup's OK is pressed. Until then it follows the
     * pending checkFreight, not the committed freightId.
     */
    private String freightModelName = ""; //运费模板名称
    /**
     * Chosen in onCreate from the "type" extra. Only these three values change the screen's setup.
     * Handled values are "addGoods", "changeGoods" and "copyGoods".
     */
    private String type = "addGoods"; //合法的类型值有： addGoods(添加), changeGoods(修改), copyGoods(复制)
    /**
     * Object keys uploaded in the current submit. Each upload success adds one, and the submit
     * only moves on once its size equals fileList's size; for example, two local images need two
     * successes.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Local paths queued for upload in the current submit: every selectList entry whose path does
     * not contain the remote upload path. upLoadData clears and refills it before each submit.
     */
    private List<String> fileList = new ArrayList<>();
    /* 切换 弹窗 */
    private CustomPopWindow mPopWindow;
    private BaseDialog mLoading;
    private String dir;                                                                                              //  oss上面存储的路径
    private String bucketName;
    private String endpoint;
    /**
     * Expiry of the stored STS credentials, as text. Empty means none have been fetched yet.
     * upFilePre reuses the credentials below while the current time is before this value, and
     * fetches new ones otherwise.
     */
    private String expire = "";  //存储token 有效期
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Replaced for each file upload. push is called on it first, and then its result listener is
     * set.
     */
    OssManager manager;
    /**
     * Key of the latest file being uploaded. The success callbacks use the method parameter of the
     * same name, so a later file overwriting this field does not change an earlier upload's paths.
     */
    private String objectKey;
    private String fileprefix;

    /**
     * Comma-joined remote image paths, sent as one value. Both the upload path and the no-upload
     * path only append to it, so the save and update callbacks reset it to empty when the request
     * fails or the server code is not the success code.
     */
    private String beforImageUrl = "";
    /**
     * Remote video path sent with the product. Empty means there is no uploaded video yet, and
     * upLoadData then uploads a local video first. Deleting the video tile empties it.
     */
    private String beforVideoUrl = "";
    /**
     * -1 means no category is chosen.
     * Third-level category id; -1 until a category is chosen.
     */
    private int businessTypeId = -1;

    /**
     * Category ids [first, second, third]. feedBack and the category result both always put three
     * entries here, even zeros, so checkData's non-empty test passes once either has run.
     */
    JSONArray lableArray = new JSONArray(); //标签
    //正常的保存产品信息
    JSONArray productGroupIds = new JSONArray(); //分类
    JSONArray assuranceIds = new JSONArray();   //服务保障选中列表
    /**
     * Cleared when the category or attribute result changes. saveProduct does not send the value
     * passed in its slot; it sends a list rebuilt from allattributeList.
     */
    private JSONArray productAttributeList = new JSONArray(); //选中的属性

    private int labelid = -1; //选中标签id
    private String labelname = ""; //选中标签名称
    private int brandid = -1; //选中品牌id
    private String brandname = ""; //选中品牌名称
    /**
     * 1 deducts stock when the item is ordered and 2 when it is paid, matching the labels set with
     * each value. A value of -1 would stop checkData, and showCut ticks neither row for any value
     * other than 1 or 2.
     */
    private int stockCalculationType = 1; //减库存方式
    /**
     * Comma-separated delivery ids. The pop-ups and setGoodsType only build "1", "2", "1,2", "3"
     * or empty. checkData and popdelivery call length and indexOf on it, so it must not be null.
     */
    private String deliveryType = ""; //发货类型
    /**
     * 1 for physical goods and 2 for community service, as the type picker labels them. A value of
     * 2 also makes setGoodsType force door service and free shipping.
     */
    private int goodsType = 1; //商品类型
    /**
     * -1 means nothing chosen, 0 continuous sale, and 1 cycle purchase. checkData refuses -1, the
     * save button turns -1 into 0, and 1 makes both submit paths send multi-spec rows.
     */
    private int saleType = -1; //销售模式
    /**
     * 1 lists the product at once, 2 keeps it off sale, and 3 lists it at putawayFixedTime, which
     * checkData then requires.
     */
    private int upType = 1; //上下架方式
    /**
     * Kept in step with check_morespec: 2 when checked, 1 when unchecked.
     * 1 uses the single price and stock inputs. 2 uses specStockList.
     */
    private int specType = 1; //1 普通商品 2多规格商品
    /**
     * 0 shares profit by ratio and 1 by a fixed amount. feedBack reads the share value from the
     * product for 0 and from the first spec row for 1.
     */
    private int profitShareType = -1; //分润模式
    private String profitShareValue = "";  //分润金额
    /**
     * Sent with the product. A result from the detail editor sets it to 2.
     */
    private int productDetailType = 2;  //商品详情类型
    private String putawayFixedTime = "";  //商品上架定时时间
    /**
     * Set to 1 when saving from the save button. checkData stores whatever value it is given, and
     * the post button passes 0.
     */
    private int isDraft = 0; //是否草稿
    /**
     * Whether the extra settings block is open. Each tap on re_setmore flips it and rotates the
     * arrow by 180 degrees.
     */
    private boolean isSetMore = false;
    /**
     * Spec introduction text. saveSoftText and dynamicChange pass it in the slot right after the
     * title.
     */
    private String goodsdes = "";

    /**
     * Category ids joined by commas; for example, 3, 17 and 42 give "3,17,42". feedBack leaves it
     * empty for a loaded product whose first category is 0.
     */
    private String productType = "";  //商品类型
    private String productDetail = "";  //商品详情

    private List<AssureBean.ServiceAssureListBean> serviceAssureList = new ArrayList<>(); //服务保证选中的bean集合
    /**
     * Static and filled elsewhere. onResume reports service time as set only when the week-day
     * list, start time and end time are all non-null.
     * 服务时间的参数类
     * Static like circleSetBean; checkData reads it only for service goods with continuous sale.
     */
    public static ServiceTimeBean serviceTimeBean; //服务时间选中的bean
    /**
     * Static. onResume shows "已设置" only when this is non-null and its list is non-empty. A null
     * bean and an empty list both show "请选择".
     * Static like the service time bean. null means cycle purchase was never opened.
     * Static, so a value set for one goods edit remains until it is reassigned or onDestroy clears it.
     */
    public static CircleSetBean circleSetBean; //提前购设置

    //周期购模式的参数
    int deliverFrequency = -1;      //发货频率
    /**
     * This and the following service-time fields are filled by feedBack, then overwritten from
     * serviceTimeBean just before a send. The bean is what the service-time screen edits.
     */
    String serviceStartTime; //开始时间
    String serviceEndTime; //结束时间
    JSONArray serviceCheckWeekDayList; //选中的天
    int periods = -1;      //期数
    //配送时段
    int isAstrictSendTime = 0;        //是否限制时间
    String startSendTime = ""; //限制(开始)
    String endSendTime = ""; //结束时间
    int aheadNumday = 0; //提前N天
    //配送周期
    int isPostpone = 0; //是否延期
    int postponeDay = 0; //延期前N天
    /**
     * Starts as an empty array; loading a product or the cycle-purchase settings replaces it.
     */
    JSONArray checkDayList = new JSONArray(); //N天
    /**
     * checkData requires this list to be non-empty when deliverFrequency is 1 or 3, and requires
     * checkDayList to be non-empty when it is 2.
     */
    JSONArray checkWeekOrMonthList = new JSONArray();

    /**
     * Static, so other screens read and set it; onDestroy sets it to null. onResume reads it to show "已设置" whenever it holds at
     * least one entry.
     * Shared across screens. feedBack appends to this list and never clears it, so any entries
     * already present stay ahead of the loaded ones.
     * It is passed to saveProduct as is.
     * The sale-model picker clears it in place rather than replacing it, so every holder of the
     * same list sees it emptied.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>(); //选中的多规格设置

    List<SetPriceBean> setPriceList = new ArrayList<>();

    List<TagsBean.ListBean> tagsSource;
    private TagsListAdapter tagsListAdapter;
    /**
     * Title as loaded. clickBack compares it with the field to tell whether an edit was made.
     */
    private String title = "";
    /**
     * Single-spec price and stock as loaded; clickBack compares them with the inputs. A loaded
     * stock of 0 leaves the stock field empty.
     */
    private String price = "";
    private int stockCount = 0;
    /**
     * Product id from the intent, or -1 when absent. It goes to the detail, delivery-type, freight
     * and guarantee requests, and dynamicChange updates the product with this id.
     */
    private int pid = -1;
    /*标签列表*/
    private List<Integer> labelList = new ArrayList<>();
    private List<List<Integer>> productGroupIdPaths; //小区分组list
    //新增商品属性
    private List<AssureBean.ProductAttributeListBean> allattributeList;
    //规格相关
    /**
     * Static list shared with other screens. It is cleared when switching from ordinary to
     * multi-spec and whenever multi-spec is turned off.
     * Replaced as a whole by feedBack when the loaded product has spec stock rows; otherwise left
     * as it was.
     */
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    /**
     * Ids of the chosen service guarantees. assureList re-ticks these in each newly fetched list,
     * and pop_service rebuilds this list from the ticked entries.
     */
    private List<Integer> assure = new ArrayList<>();
    /**
     * Spec rows built by feedBack from the loaded product, then published as specStockList.
     */
    List<SetPriceBean> specs = new ArrayList<>();
    /**
     * Ids of the loaded single-spec row. They are put on the row sent only in edit mode and only
     * when not 0, so the server gets the existing row back.
     */
    private int specStockId = 0;
    private int specId = 0;

    /**
     * Read from the intent. In edit mode the save button is shown only when this value is 2.
     */
    private int tabstatus = 0;

    public static List<TagsBean.ListBean> tagslist;

    String profitSharePrice = "";

    /**
     * Group paths returned by the group screen. They are passed back to it on the next visit.
     */
    private List<List<Integer>> checkPathsList;
    String merchantCode = "";

    /**
     * Time of the last accepted submit. A new submit runs only if 8000 ms or more have passed; for
     * example, a second tap 3000 ms later only shows a toast.
     */
    private long lastClickTime = 0L;
    /**
     * Opening the spec screen or the media gallery sets this. In edit mode it makes clickBack ask
     * before leaving, even when title, price and stock are unchanged.
     */
    private boolean isClick = false;

    /**
     * Live instance that other screens can reach. onDestroy sets it to null.
     */
    public static PostGoodsActivity postGoodsActivity;

    // 隐藏软键盘后弹出图片/视频选择
    private PicAndVideoAdapter.onAddPicClickListener onAddPicClickListener = new PicAndVideoAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            showChoice();
        }
    };

    @Override
    protected void upView() {
        // This layout draws its own back button and title text (goodsback, goodstitle), so the
        // inherited title bar is hidden.
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_goods);
        // Published as soon as the layout is set. onDestroy clears it.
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

        // Must run before feedBack. The adapter is created here, and feedBack's callback calls
        // setList on it.
        intiCamare();


        // Attaches drag-to-reorder to the media grid.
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

        // onTouch uses this to keep the parent from taking drags while the title field itself can
        // scroll.
        et_content.setOnTouchListener(this);
        // A fresh list for every instance. getTagsData fills it, and once onDestroy sets it to
        // null, a late response is ignored.
        tagslist = new ArrayList<>();
        tagsSource = new ArrayList<>();

        // Without extras the mode stays addGoods and pid stays -1.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing or empty type keeps addGoods.
            if (extras.getString("type") != null && !extras.getString("type").equals("")) {
                type = extras.getString("type");
            }
            tabstatus = extras.getInt("tabstatus", 0);
            pid = extras.getInt("pid", -1);

        }


        // Caps the title at 40 characters, matching the counter below; for example, 12 characters
        // show 12/40.
        InputFilter[] filters = {new InputFilter.LengthFilter(40)};
        et_content.setFilters(filters);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_num.setText(editable.length() + "/40");
            }
        });


        // Edit and copy modes hide the type and sale-model rows and load the product. Only add
        // mode lets those two be chosen on this screen.
        if (type.equals("changeGoods")) {
            goodstitle.setText("编辑商品");
            re_type.setVisibility(View.GONE);
            re_salemodel.setVisibility(View.GONE);
            // In edit mode only tabstatus 2 shows the save button.
            if (tabstatus == 2) {
                tv_save.setVisibility(View.VISIBLE);
            } else {
                tv_save.setVisibility(View.GONE);
            }
            feedBack(pid);

        } else if (type.equals("addGoods")) {
            goodstitle.setText("发布商品");
            // These labels match the field defaults stockCalculationType 1 and upType 1.
            tv_deductionway.setText("拍下减库存");
            tv_upset.setText("立即上架");
        } else if (type.equals("copyGoods")) {
            goodstitle.setText("发布商品");
            re_type.setVisibility(View.GONE);
            re_salemodel.setVisibility(View.GONE);

            feedBack(pid);
        }


        // Also fires when feedBack calls setChecked with a changed state. feedBack sets specType
        // before checking the box, so loading a multi-spec product skips the clearing branch
        // below.
        check_morespec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    if (specType == 1) { //之前是普通规格再切为多规格
                        tv_setdgg.setText("请选择");
                        // Leaving ordinary mode drops the single row that the save button or
                        // checkData placed in specStockList.
                        if (specStockList != null && specStockList.size() > 0) {
                            specStockList.clear();
                        }
                    }

                    specType = 2;
                    lin_onespec.setVisibility(View.GONE);
                    re_setSpec.setVisibility(View.VISIBLE);

                } else {
                    // Unchecking drops both spec lists, so checking again starts from an empty
                    // setup.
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




        // Fills the static tag list once per screen.
        getTagsData();//获取标签数据


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes three labels from the static holders every time the screen returns. This is
        // how values set on the spec, cycle-purchase and service-time screens show up here.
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

        // All three parts must be non-null. An empty week-day list still counts as set.
        if(serviceTimeBean != null&&serviceTimeBean.getServiceCheckWeekDayList() != null&& serviceTimeBean.getServiceStartTime() != null&& serviceTimeBean.getServiceEndTime()!= null){
            tv_servicetime.setText("已设置");
        }else {
            tv_servicetime.setText("未设置");

        }



    }

    /**
     * Loads the product by id and copies it into the form. All the work happens in the success
     * callback, and a failed request leaves the form untouched. Spec attributes are appended to
     * the static specAttributeList, spec rows replace specStockList, and cycle-purchase or service
     * goods get new static beans. Finally the media lists are merged, video first, into a new
     * selectList for the adapter.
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
                // Kept non-null because checkData and popdelivery call length and indexOf on it.
                if (deliveryType == null) {
                    deliveryType = "";
                }
                profitShareType = product.getProfitShareType();
                // Ratio sharing stores its value on the product. Fixed sharing takes it from the
                // first spec row further down.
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
                // This local shadows the static field of the same name. Code below that means the
                // static list names the class explicitly.
                List<ProductDetailBean.ProductBean.SpecAttributeListBean> specAttributeList = product.getSpecAttributeList();
                // Maps upType to its label. A value of 3 also shows the timed-listing row with the
                // loaded time; 1 and 2 hide that row.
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
                // Each loaded attribute becomes an AddSpecBean with its values and period numbers,
                // appended to the static list. The static list is recreated when an earlier
                // instance's onDestroy left it null.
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
                List<ProductDetailBean.ProductBean.SpecStockListBean> specStockList = product.getSpecStockList();
                // Rebuilds each loaded row as a SetPriceBean with its four values, prices, stock,
                // image, share price and ids.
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


                        // Joins the non-empty values with |. For example, red, L and two empty
                        // values give "red|L", and an empty first value followed by L gives "|L".
                        // Each empty or null value is stored on the row as "".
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
                    // Replaces the static list with the new one rather than filling the old one.
                    PostGoodsActivity.specStockList = specs;
                } else {
                    tv_setdgg.setText("请选择");
                }
                freightId = product.getFreightId();
                // Any id other than -2 shows as set, so -1 (free shipping) counts as set.
                if (freightId != -2) {
                    tv_freight.setText("已设置");
                }
                if (product.getAssuranceIds() != null && product.getAssuranceIds().size() > 0) {
                    // Set before assureList runs below, so the fetched guarantees are ticked from
                    // these ids.
                    assure = product.getAssuranceIds();
                    // Round-trips through JSON text to get a fastjson array of the same ids.
                    assuranceIds = JSONObject.parseArray(JSONObject.toJSONString(assure));
                    tv_service.setText("已设置");
                } else {
                    tv_service.setText("请选择");
                }
                // A null title becomes empty so that clickBack can compare it.
                if (title != null && title.length() > 0) {
                    et_content.setText(title);
                } else {
                    title = "";
                }
                if (productIntro != null && productIntro.length() > 0) {
                    goodsdes = product.getProductIntro();
                    tv_setintro.setText("已设置");
                }
                // Always three entries, even zeros, which keeps lableArray non-empty.
                labelList.clear();
                labelList.add(firstType);
                labelList.add(secondType);
                labelList.add(thirdType);
                // When the first category is 0, productType keeps its earlier value and the
                // category row shows unset.
                if (firstType != 0) {
                    productType = firstType + "," + secondType + "," + thirdType;
                }
                businessTypeId = thirdType;
                // Fetches the guarantees for the loaded third-level category.
                assureList(businessTypeId);
                lableArray = JSONObject.parseArray(JSONObject.toJSONString(labelList));
                if (firstType > 0) {
                    tv_category.setText("已设置");
                } else {
                    tv_category.setText("请选择");
                }

                // Takes index 2 of each path (the third-level id), or 0 for a shorter path; for
                // example, [[1,5,9],[2,6]] gives [9,0].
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

                List<ProductDetailBean.ProductBean.ProductAttributeListBean> productAttributeList = prodetails.getProduct().getProductAttributeList();
                // Copies each loaded attribute and its options into the AssureBean types that the
                // attribute screen receives and saveProduct reads.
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
                // Only the first spec row feeds the single-spec inputs. A null price becomes
                // empty, and a null cost or weight leaves its input as it was.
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
                        // Fixed-amount sharing reads its value from this row.
                        if (profitShareType == 1) {
                            profitShareValue = listBean.getProfitSharePrice();
                        }
                        if (price != null) {
                            et_price.setText(price);
                        } else {
                            price = "";
                        }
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
                // Sets the delivery label from the loaded deliveryType.
                setupDeliveryType();
                if (productDetail != null && productDetail.length() > 0) {
                    //已设置
                    tv_sethtml.setText("已设置");
                } else {//未设置
                    tv_sethtml.setText("未设置");
                }
                // Cycle purchase: a new bean takes the loaded cycle settings. Its period list
                // comes from the product's first spec attribute, whose value ids, period numbers
                // and names become CircleSpecBeans. The normal price block is hidden and the cycle
                // row is shown.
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

                    // Uses the product's attribute list from the local variable above, not the
                    // static list.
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
                    // Replaces the static bean. onResume reads it to show the row state.
                    PostGoodsActivity.circleSetBean = circleSetBean;
                    lin_normalmodel.setVisibility(View.GONE);
                    re_zqg.setVisibility(View.VISIBLE);
                }

                // Only service goods with continuous sale get a service-time bean. Null parts show
                // 未设置, and checkData will ask for them.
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
                // Loaded images are remote paths. Spaces are removed before splitting on commas,
                // so "a.jpg, b.jpg" gives two paths. Each path gets an image mime type so that
                // ishavepic and the preview treat it as an image.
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
                // The entry keeps the server path of the video, while the player receives it with
                // the image URL prefix added.
                if (videoUrl != null && videoUrl.length() > 0) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(videoUrl);
                    localMedia.setPath(videoUrl);
                    localMedia.setOriginalPath(videoUrl);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("video");
                    selectVideo.add(localMedia);
                    edit_videoView.setUp(SpUtil.getInstance(PostGoodsActivity.this).getImgUrlPrefix() + selectVideo.get(0).getRealPath(), 0, "");
                }
                // Builds a new list with the video first and the images after, the order that the
                // drag handler, the delete handler and the upload code expect.
                List<LocalMedia> selectList = new ArrayList<>();
                for (LocalMedia localMedia : selectVideo) {
                    selectList.add(localMedia);
                }
                for (LocalMedia localMedia : selectPic) {
                    selectList.add(localMedia);
                }
                // Replaces the field because intiCamare gave the adapter the old list.
                PostGoodsActivity.this.selectList = selectList;
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 根据配送方式显示配送文字
     */
    public void setupDeliveryType() {
        // More than one comma-separated part means both express and pickup, as in "1,2". A lone
        // "3" is door service. Otherwise the digit present picks the label, and an empty value
        // clears it.
        if (deliveryType != null && deliveryType.length() > 0) {
            String[] split = deliveryType.split(",");
            List<String> strings = Arrays.asList(split);
            if (strings.size() > 1) {
                tv_delivery.setText("快递配送 门店自提");
            } else {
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

    /**
     * Asks before leaving with unsaved input. The positive button leaves the screen; the negative
     * one only closes the popup.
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
                // Calls onBackPressed directly rather than clickBack, so the prompt does not show
                // again. A fullscreen video still takes the press first.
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

    /**
     * Decides whether leaving needs confirmation. Edit mode compares the title and, for a single
     * spec, price and stock with the loaded values, and also asks when isClick is set. Other modes
     * ask when anything was entered. For example, a loaded stock of 10 and an input of 12 asks; an
     * empty stock input is not compared.
     */
    public void clickBack() {
        if (type.equals("changeGoods")) {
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
            // A title, any media, or a single-spec price together with stock counts as input. A
            // price alone does not.
            if (et_content.getText().toString().length() > 0 || (selectList != null && selectList.size() > 0) || (specType == 1 && et_price.getText().toString().length() > 0 && et_stock.getText().toString().length() > 0)) {
                pop_backTip();
            } else {
                // Multi-spec rows count as input too.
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
        // Dispatches row taps. Results from the screens opened here come back to onActivityResult
        // by request code.
        switch (v.getId()) {
            case R.id.goodsback:
                clickBack();
                break;
            // Passes the current detail so the editor starts from it. Result 10040 on request 2008
            // brings back the new text.
            case R.id.te_detail:
                Bundle bundleedit = new Bundle();
                if (productDetail != null && productDetail.length() > 0) {
                    bundleedit.putString("productDetail", productDetail);
                }
                ActivitySkipUtil.skipForResult(PostGoodsActivity.this, EditGoodsActivity.class, bundleedit, 2008);
                break;
            case R.id.tv_post://上架
                // Posting validates everything first, with isDraft set to 0.
                checkData(0);
                break;
            case R.id.tv_save:
                // Saving a draft skips checkData. It fills defaults, copies the shared beans and
                // single-spec inputs into fields, and submits.
                isDraft = 1;
                // A draft with no sale mode is saved as continuous sale. Cycle purchase forces
                // multi-spec, as checkData does.
                if (saleType == -1) {
                    saleType = 0;
                } else if (saleType == 1) {
                    specType = 2;
                }
                // Copies the cycle and service settings from the static beans into the fields that
                // saveSoftText and dynamicChange send.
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
                // Single spec: the inputs become the one row sent. An empty input leaves that
                // field unset on the row.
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
                    // Only edits keep the loaded row ids, share price and merchant code, and only
                    // the non-empty or non-zero ones.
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
                    // Replaces the static list with this single row.
                    specStockList = setPriceBeans;
                }
                // Same 8-second guard as in checkData. A refused tap only shows a toast.
                if (System.currentTimeMillis() - lastClickTime >= 8000) {
                    lastClickTime = System.currentTimeMillis();
                    // With media, the upload chain ends in the save or update call. Without media,
                    // the form is sent at once.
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
                // Passes the current brand so the screen can show it. Result 2006 comes back on
                // request 2005.
                bundleBand.putInt("brandid", brandid);
                bundleBand.putString("brandname", brandname);
                ActivitySkipUtil.skipForResult(this, BrandActivity.class, bundleBand, 2005);
                break;
            case R.id.re_tag:
                Bundle bundleTag = new Bundle();
                // Passes the current tag. Result 2002 comes back on request 2001.
                bundleTag.putInt("labelid", labelid);
                bundleTag.putString("labelname", labelname);
                ActivitySkipUtil.skipForResult(this, TagsActivity.class, bundleTag, 2001);
                break;
            case R.id.re_group:
                Bundle bundleGroup = new Bundle();
                // Both the loaded paths and the paths from the last group result are passed when
                // present. The result comes back as 10015 on request 2017.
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
                // Attributes depend on the third-level category, so none can be set before a
                // category is chosen. The attribute result comes back as 10014 on request 2007.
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
                // Changing the category would reset guarantees and attributes, so a warning is
                // shown first when either is set. onActivityResult resets them only if the
                // third-level id changes.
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
                // Result 1013 on request 1012 returns the intro text.
                bundleintr.putString("goodsdes", goodsdes);
                ActivitySkipUtil.skipForResult(this, GoodsDesActivity.class, bundleintr, 1012);
                break;

            case R.id.re_upset:
                pop_upset();
                break;
            case R.id.re_service:
                // Guarantees come from assureList, which needs a category. An empty fetched list
                // only shows a toast.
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
                // Creates an empty static bean if there is none, so the service-time screen always
                // receives one. The request code is 10044.
                if (serviceTimeBean != null) {
                    bundleServiceTime.putSerializable("serviceTimeBean", serviceTimeBean);
                } else {
                    serviceTimeBean = new ServiceTimeBean();
                    bundleServiceTime.putSerializable("serviceTimeBean", serviceTimeBean);
                }
                ActivitySkipUtil.skipForResult(PostGoodsActivity.this, ServiceTimeActivity.class, bundleServiceTime, 10_044);
                break;
            case R.id.re_uptime:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
                // The picker opens at today's date. A picked time gets ":00" appended for
                // putawayFixedTime, while the label shows it without seconds.
                now = sdf.format(new Date(System.currentTimeMillis()));
                customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        putawayFixedTime = time + ":00";
                        tv_uptime.setText(time);
                    }
                }, "1990-01-01 00:00:00", "2100-01-01 00:00:00"); // 日期格式：yyyy-MM-dd HH:mm:ss
                customDatePicker.showSpecificTime(true); // 显示时和分
                customDatePicker.setIsLoop(false); // 不允许循环滚动
                customDatePicker.show(now);//显示当前时间
                break;
            case R.id.re_setSpec://录入商品规格信息
                // Opening the spec screen counts as an edit for clickBack.
                isClick = true;
                Bundle bundleSpec = new Bundle();
                // Existing attributes and rows are passed only when non-empty, along with the
                // screen mode.
                if (specAttributeList != null && specAttributeList.size() > 0) {
                    bundleSpec.putSerializable("speclist", (Serializable) specAttributeList);
                }
                if (specStockList != null && specStockList.size() > 0) {
                    bundleSpec.putSerializable("specStockList", (Serializable) specStockList);
                }
                bundleSpec.putString("type", "normal");
                bundleSpec.putString("fromtype", type);
                ActivitySkipUtil.skipForResult(this, AddSpecActivity.class, bundleSpec, 1012);
                break;
            case R.id.re_setmore:
                // Toggles the extra settings block and its arrow.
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
                // A missing bean is created with deliverFrequency -1 and kept in the static field
                // before the cycle screen opens. Spec rows go along when present, and the request
                // code is 10021.
                if (circleSetBean != null) {
                    bundleCircles.putSerializable("circleSetBean", circleSetBean);
                } else {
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
     * Reformats a "yyyy-MM-dd HH:mm" string to "yyyy-MM-dd" by parsing and formatting twice, so
     * the time part is dropped. An input that does not parse prints the trace and gives null.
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

    /**
     * 判断是否有图片
     */
    public boolean ishavepic() {
        // Returns true as soon as any entry's mime type contains "image". A list holding only a
        // video gives false.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getMimeType().contains("image")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: goods type, sale
     * mode, title, at least one image, category, delivery, stock mode, listing mode and time, then
     * the mode-specific settings. When every check passes, it copies the shared beans and
     * single-spec inputs into fields and submits.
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
        boolean flag_1 = et_content.getText().toString().length() > 0;
        if (!flag_1) {
            ToastUtils.showLong("请填写商品名称");
            return;
        }

        // At least one picture is required; a video alone fails this check.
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


        // Relies on deliveryType never being null.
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
        // Timed listing needs a picked time. The listing popup clears the time on every pick.
        if (upType == 3) {
            boolean flag_27 = putawayFixedTime.length() > 0;
            if (!flag_27) {
                ToastUtils.showLong("请设置定时上架时间");
                return;
            }
        }


        if (isDraft == -1) {
            ToastUtils.showLong("请设置是否草稿保存");
            return;
        }

        if (saleType == 0) {        //0、连续购  1、周期购
// ■■■■■■■■■■商品类型（        普通商品 1    服务商品 2   ）■■■■■■■■■■■■■

            if (goodsType == 2) {
                // All three parts must be non-null. An empty week-day list passes.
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
                // Price and stock are required; cost and weight are optional.
                SetPriceBean specStock = new SetPriceBean();
                if (et_price.getText().length() > 0) {
                    specStock.setPrice(et_price.getText().toString());
                } else {
                    ToastUtils.showLong("请填写单规格价格");
                    return;
                }
                if (et_stock.getText().length() > 0) {
                    specStock.setStockCount(Integer.valueOf(et_stock.getText().toString()));
                } else {
                    ToastUtils.showLong("请填写单规格库存");
                    return;
                }

                if (et_costprice.getText().length() > 0)
                    specStock.setCostPrice(et_costprice.getText().toString());
                if (et_weight.getText().length() > 0)
                    specStock.setWeight(et_weight.getText().toString());

                // In edit mode the loaded row ids are reused, and fixed-amount sharing puts its
                // value on the row.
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
                // specStockList is static, so other screens share it. A single spec replaces
                // whatever list it held, including entries from an earlier multi-spec setup, with
                // one entry.
                specStockList = list;
            } else if (specType == 2) {    //多规格  2
                // Multi-spec needs at least one row from the spec screen.
                if (specStockList == null || specStockList.size() <= 0) {
                    ToastUtils.showLong("请设置多规格");
                    return;
                }
            }

        } else if (saleType == 1) {
            specType = 2;   // 多规格

            // Cycle purchase needs both the bean and the spec rows.
            if (circleSetBean == null) {
                ToastUtils.showLong("请设置周期购");
                return;
            }else {
                if (specStockList == null || specStockList.size() <= 0) {
                    ToastUtils.showLong("请设置周期购");
                    return;
                }
            }

            // Copies the cycle settings into the fields that are sent.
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
                // Frequencies 1 and 3 need week or month days, and frequency 2 needs specific
                // days. Other values need neither.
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

        // Same 8-second guard as the save button.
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

    /**
     * Sends a new product. Arguments are forwarded by position, and the parameter names do not
     * describe what callers pass: saveSoftText puts the group ids in the goodsImg slot, the joined
     * image paths in the deliveryType slot, and so on. Four positions are rebuilt here: the
     * videoUrl slot carries attributes from allattributeList, the lableArray slot carries the ids
     * of ticked guarantees, and both spec lists are sent as fastjson arrays.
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

        // Collects the ids of guarantees with isChoice set; for example, ticks on services 4 and 7
        // give [4,7].
        List<Integer> serviceIdList = new ArrayList<>();
        for (AssureBean.ServiceAssureListBean serviceAssureListBean:serviceAssureList) {
            if (serviceAssureListBean.isChoice()){
                serviceIdList.add(serviceAssureListBean.getServiceId());
            }
        }
        JSONArray serviceId = (JSONArray) JSONObject.parseArray (JSONObject.toJSONString(serviceIdList));



        // Round-trips through JSON text to turn the bean lists into fastjson arrays.
        JSONArray newaddSpecList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(addSpecList));
        JSONArray newspecStockList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(specStockList));
        //增加提交商品属性的编号和填写的属性值
        JSONArray newattributeList= new JSONArray();
        List<ProductAttributeBean> productAttributeBeanList=new ArrayList<>();
        // Attributes from the server are always sent; newly added ones are sent only with a
        // non-empty value. With no attributes, an empty array is sent.
        if(allattributeList!=null&&allattributeList.size()>0) {
            for (int i = 0; i <allattributeList.size(); i++) {
                ProductAttributeBean productAttributeBean=new ProductAttributeBean();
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
                        // A non-success code clears the joined image paths. The message is shown
                        // and the screen finishes in either case.
                        if (!response.errorCode.equals("000000")) {
                            beforImageUrl = "";
                        }
                        ToastUtils.showShort(response.msg + "");
                        dismissPostProgress();
                        finish();
                    }

                    @Override
                    public void onErrorListener() {
                        // On failure the screen stays open and the image paths are cleared,
                        // because the next attempt appends them again.
                        beforImageUrl = "";
                        dismissPostProgress();
                    }
                });
    }

    /**
     * Same as saveProduct, but with the product id first and sent to the update endpoint.
     */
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
        JSONArray serviceId = (JSONArray) JSONObject.parseArray (JSONObject.toJSONString(serviceIdList));


        JSONArray newaddSpecList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(addSpecList));
        JSONArray newspecStockList = (JSONArray) JSONObject.parseArray(JSONObject.toJSONString(specStockList));
        //增加提交商品属性的编号和填写的属性值
        JSONArray newattributeList= new JSONArray();
        List<ProductAttributeBean> productAttributeBeanList=new ArrayList<>();
        if(allattributeList!=null&&allattributeList.size()>0) {
            for (int i = 0; i <allattributeList.size(); i++) {
                ProductAttributeBean productAttributeBean=new ProductAttributeBean();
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
                        if (!response.errorCode.equals("000000")) {
                            beforImageUrl = "";
                        }
                        ToastUtils.showShort(response.msg + "");
                        dismissPostProgress();
                        finish();
                    }

                    @Override
                    public void onErrorListener() {
                        beforImageUrl = "";
                        dismissPostProgress();
                    }
                });
    }

    /**
     * Starts a submit and shows the progress dialog. It splits selectList into local files to
     * upload and remote paths already stored, then either starts the upload chain or joins the
     * remote image paths and sends at once.
     */
    public void upLoadData() {
        showPostProgress();
        if (selectList != null && selectList.size() != 0) {
           //让两个集合重置（注意selectlist 不能置空）
            urlList.clear();
            fileList.clear();
            //获得这个集合中的本地图片
            for (LocalMedia media : selectList) {
                // An entry counts as remote when its path contains the upload path from
                // SpUtilCommon. For example, a loaded image is skipped and a gallery file is
                // queued.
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
                    // Only the first local file is checked for .mp4. Because the video comes first
                    // in selectList, a new local video is uploaded first, and its success callback
                    // starts the images when any are waiting. With beforVideoUrl already set, the
                    // video upload is skipped and only the images start.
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
                    // Joins the non-video paths with commas, with no comma after the last entry;
                    // for example, [video, a, b] gives "a,b".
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

                // Same choice as in add mode.
                if (fileList != null && fileList.size() > 0) {  //当本地文件不为空时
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
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).getRealPath().contains(".mp4")) {
                            if (i == selectList.size() - 1) {
                                beforImageUrl += selectList.get(i).getRealPath();   //把所有图片都拼接起来
                            } else {
                                beforImageUrl += selectList.get(i).getRealPath() + ","; //把所有图片都拼接起来
                            }
                        }
                    }
                    // A remote video at index 0 is sent again as the video path.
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

    /**
     * Fetches STS credentials, keeps them for upFilePre, then starts one upload per local picture.
     * Each key is _w<width>_h<height>_<id>.png from a bounds-only decode; for example, 1080 by
     * 1920 gives _w1080_h1920_<id>.png. A failed request closes the progress dialog.
     */
    public void createImageUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener<AliyunBean>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                if (data.errorCode.equals("000000")) {
                    AliyunBean aliyunBean = data.data;
                    expire = aliyunBean.getExpire();
                    fileprefix = aliyunBean.getFileprefix();
                    dir = aliyunBean.getDir();
                    bucketName = aliyunBean.getBucketName();
                    accessKeyId = aliyunBean.getAccessKeyId();
                    accessKeySecret = aliyunBean.getAccessKeySecret();
                    securityToken = aliyunBean.getSecurityToken();
                    endpoint = aliyunBean.getEndpoint();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads the size without loading pixels. The same options
                    // object is reused, and each decode overwrites outWidth and outHeight.
                    options.inJustDecodeBounds = true;
                    for (int i = 0; i < fileList.size(); i++) {
                        // Videos in fileList are skipped here; creatVideoUrl handles them.
                        if (!fileList.get(i).contains(".mp4")) {
                            BitmapFactory.decodeFile(fileList.get(i), options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId() + ".png";
                            upFilePre(fileList.get(i), objectKey, 0);
                        }
                    }
                }
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    /**
     * Fetches credentials and uploads selectList's first entry, which is the video when one is
     * present. The key is _w<width>_h<height>_<id>.mp4 from the video's metadata; for example, 720
     * by 1280 gives _w720_h1280_<id>.mp4.
     */
    public void creatVideoUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener<AliyunBean>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                AliyunBean aliyunBean = data.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(selectList.get(0).getRealPath());
                String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Released before the upload starts; a failure here is only printed.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId() + ".mp4";
                upFilePre(selectList.get(0).getRealPath(), objectKey, 1);
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    //更新selectList中的对应文件地址路径
    public void replaceAll(List<LocalMedia> list, String path, String newPath, String fileprefix) {

        // Swaps each entry whose path equals the local path for a new entry holding the remote
        // path, typed as image or video by whether the new path contains .mp4. Only the given list
        // changes; selectPic and selectVideo keep their local entries.
        if (!newPath.contains(".mp4")) {
            for (int i = 0; i < list.size(); i++) {
                Log.i("ssdfgbvc", "走了这个");
                if (path.equals(list.get(i).getRealPath())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(newPath);
                    localMedia.setPath(newPath);
                    localMedia.setOriginalPath(newPath);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("image/jpeg");
                    list.set(i, localMedia);
                }
            }
        } else {
            if (newPath.contains(".mp4")) {
                for (int i = 0; i < list.size(); i++) {
                    if (path.equals(list.get(i).getRealPath())) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setRealPath(newPath);
                        localMedia.setPath(newPath);
                        localMedia.setOriginalPath(newPath);
                        localMedia.setDuration(0);
                        localMedia.setMimeType("video");
                        list.set(i, localMedia);
                    }
                }
            }
        }
    }

    /**
     * Fetches fresh credentials and uploads one file. upFilePre calls it when no credentials are
     * stored or they have expired, and its success handling is the same as upFilePre's.
     */
    public void getaliyunSts(String sourceCode, String path, String objectKey, int fileType) {
        apiManager.getaliyunSts(sourceCode, new OnSubscribeListener<AliyunBean>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                AliyunBean aliyunBean = data.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectKey, path);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The entry now holds dir + prefix + key, which the joined image string
                        // uses, while urlList counts prefix + key.
                        replaceAll(selectList, path, dir + fileprefix + objectKey, "11111111111111111");
                        urlList.add(fileprefix + objectKey);
                        if (fileType == 0) {
                            // Uploads finish in any order, so whichever one brings urlList up to
                            // fileList's size joins the image paths and sends the form.
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕1    urlList.size()==selectList.size()   ");
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (!selectList.get(i).getRealPath().contains(".mp4")) {
                                        if (i == selectList.size() - 1) {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                        } else {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                        }
                                    }
                                }
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    if (selectList.size() > 0) {
                                        // In edit mode, a remote video at index 0 is sent again.
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    if (selectList.size() > 0) {
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    saveSoftText();
                                }
                            }
                        } else {
                            // A video success stores its path, and if pictures are still waiting
                            // it starts them. For example, with one video and two pictures, 1 of 3
                            // is done, so createImageUrl uploads the two pictures.
                            beforVideoUrl = dir + fileprefix + objectKey;
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕2    urlList.size()==selectList.size()   ");
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    Log.i("ssdfgbvctype", "et_content====>呼啦呼啦111");
                                    // Index 0 is skipped because it is the video.
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    Log.i("ssdfgbvctype", "et_content====>呼啦呼啦111");
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    saveSoftText();
                                }

                            } else {
                                createImageUrl();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failed upload stops the chain and closes the dialog. The paths already
                        // replaced stay in selectList.
                        ToastUtils.showShort("网络地址生成失败~");
                        dismissPostProgress();
                    }
                });
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    /**
     * Uploads one file with the stored credentials while they are still valid, and otherwise goes
     * through getaliyunSts. fileType 0 is a picture and 1 is a video.
     */
    public void upFilePre(String path, String objectKey, int fileType) {
        nowTime = DateUtil.getCurrentDateNearBy();
        // An empty expire means no credentials have been fetched yet.
        if (!expire.equals("")) {
            // Valid means now is strictly before expire at minute precision. An equal time, or a
            // string that does not parse as yyyy-MM-dd HH:mm, leads to fetching new credentials.
            if (compareDate(nowTime, expire)) {
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectKey, path);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        // Same completion steps as in getaliyunSts.
                        replaceAll(selectList, path, dir + fileprefix + objectKey, "11111111111111111");
                        urlList.add(fileprefix + objectKey);
                        if (fileType == 0) {
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕3    urlList.size()==selectList.size()   ");
                                Log.e("ssdfgbvctype", JSON.toJSONString(selectList));
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (!selectList.get(i).getRealPath().contains(".mp4")) {
                                        if (i == selectList.size() - 1) {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                        } else {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                        }
                                    }
                                }
                                Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    if (selectList.size() > 0) {
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    if(selectList.size() > 0){
                                        if(selectList.get(0).getRealPath().contains(".mp4")){
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    saveSoftText();
                                }
                            }
                        } else {
                            beforVideoUrl = dir + fileprefix + objectKey;
                            if (urlList.size() == fileList.size()) {
                                if (type.equals("addGoods")) {
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    saveSoftText();
                                }
                            } else {
                                // Pictures are still pending after the video, so they start now.
                                createImageUrl();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        dismissPostProgress();
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });
            } else {
                getaliyunSts("cjsqpro", path, objectKey, fileType);
            }
        } else {
            getaliyunSts("cjsqpro", path, objectKey, fileType);
        }

    }

    /**
     * Sends the form as a new product, in add and copy modes. The argument order must match
     * saveProduct's positions, not its parameter names.
     */
    public void saveSoftText( ){
        saveProduct(goodsType, et_content.getText().toString(), goodsdes, productType, productGroupIds, labelid, brandid, productAttributeList,
                beforImageUrl, beforVideoUrl, "", "", specType, specAttributeList, specStockList, deliveryType, freightId, assuranceIds, stockCalculationType,
                upType, putawayFixedTime, profitShareType, profitShareValue, productDetailType, 1,
                productDetail, isDraft, saleType, deliverFrequency, periods, isAstrictSendTime,
                startSendTime,endSendTime,aheadNumday,isPostpone,
                postponeDay,checkDayList,checkWeekOrMonthList,serviceStartTime,serviceEndTime,serviceCheckWeekDayList);
    }

    /**
     * Sends the form as an update of pid, in the same positional order as saveSoftText.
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

    /**
     * Warns that a new category resets guarantees and attributes. Confirming opens the category
     * screen with request 22.
     */
    public void pop_labelTip() {
        View popLabelTip = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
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

        tv_content.setText("更换商品类目已设置的服务属性将重置，是否更换?");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleGoods = new Bundle();
                bundleGoods.putSerializable("labelList",(Serializable) labelList);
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
     * Goods-type picker with the current type ticked. A pick sets goodsType, closes the popup and
     * applies setGoodsType.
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
     * Sets the sale-mode label for the type and resets delivery. Physical goods clear deliveryType
     * so it must be picked again; service goods get door service and free shipping.
     */
    private void setGoodsType(int goodsType) {
        if (goodsType == 1) {//实物商品
            if(this.saleType==0){
                tv_salemodel.setText("现货销售");
            }else if(this.saleType==1){
                tv_salemodel.setText("周期购模式");
            }
            // An empty value makes checkData ask for delivery again.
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
            // kept in step with the label, and freightId is set to match.
            checkFreight = -1;
            freightId = -1;
            freightModelName = "包邮";
            tv_freight.setText("包邮");

            deliveryType = "3";
            tv_delivery.setText("上门服务");
        }
    }

    /**
     * Sale-mode picker whose wording depends on the goods type.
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

        // Service goods show two options and hide the other two text rows.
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
                    re_servicetime.setVisibility(View.VISIBLE);//可约时间选时间段时的时间
                }else{
                    tv_salemodel.setText("现货销售");
                }
                // Switching from an earlier choice drops the cycle period list and all spec
                // settings, while the first pick (from -1) keeps them. The lists are cleared in
                // place.
                if (saleType != -1) {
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
                // Switching to cycle purchase drops the spec settings but keeps the cycle bean.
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
                // Cycle mode hides the service-time row.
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
     * Listing-mode picker. Each pick clears putawayFixedTime, so timed listing needs a new time
     * from re_uptime.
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
     * Share-mode picker: 0 shares by ratio and 1 by a fixed amount. The chosen label is written
     * into tv_group.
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

        ImageView iv_closesale = (ImageView) popType.findViewById(R.id.iv_closesale);

        //初始化选中状态
        if (profitShareType == 0) {//按比例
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

    /**
     * Guarantee popup. Tick changes are collected by position in the map and applied to
     * serviceAssureList only when OK is pressed.
     */
    public void pop_service() {
        Map<Integer, Boolean> map = new HashMap<>();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_service, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)//设置窗口出入动画
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView ok = view.findViewById(R.id.tv_okservice);
        RecyclerView recyclerview = view.findViewById(R.id.rv_assure);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PostGoodsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        AssureAdapter assureAdapter = new AssureAdapter(serviceAssureList, this);
        recyclerview.setAdapter(assureAdapter);
        assureAdapter.OnItem(new AssureAdapter.JieKou() {
            @Override
            public void checkChange(int position, boolean check) {
                map.put(position, check);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assure.clear();
                if (map.size() > 0) {
                    // Applies each changed tick, then rebuilds assure from every ticked entry.
                    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                        if (serviceAssureList != null && serviceAssureList.size() > 0) {
                            AssureBean.ServiceAssureListBean bean = serviceAssureList.get(entry.getKey());
                            bean.setChoice(entry.getValue());//设置是否选中
                            serviceAssureList.set(entry.getKey(), bean);
                            Log.e("Converser33321", "serviceAssureList : " + JSON.toJSONString(serviceAssureList));
                        }
                    }
                    for (AssureBean.ServiceAssureListBean bean : serviceAssureList) {
                        if (bean.isChoice()) {
                            assure.add(bean.getServiceId());
                        }
                    }
                    if (assure != null && assure.size() > 0) {
                        tv_service.setText("已设置");
                    } else {
                        tv_service.setText("请选择");
                    }
                    // assuranceIds follows assure, while saveProduct itself sends ids read from
                    // the choice flags.
                    assuranceIds = JSONObject.parseArray(JSONObject.toJSONString(assure));
                }
                mPopWindow.dismiss();
            }
        });
    }

    //获取小类
    public void getTypeList() {
        // Loads the allowed delivery types. An empty list or a failed request falls back to
        // express only, id 1.
        apiManager.productGetTypeList(pid, goodsType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ProductTypeListBean typeListBean = (ProductTypeListBean) data.data;
                List<ProductTypeListBean.ListBean> list = typeListBean.getList();
                Log.e("Converser33321", "请求到的 : " + JSON.toJSONString(list));
                if (list != null && list.size() > 0) {
                    List<ProductTypeListBean.ListBean> lists = new ArrayList<>();
                    for (ProductTypeListBean.ListBean bean : list) {
                        lists.add(bean);
                    }
                    popdelivery(lists);
                } else {
                    List<ProductTypeListBean.ListBean> lists = new ArrayList<>();
                    lists.add(new ProductTypeListBean.ListBean(1, "快递"));
                    popdelivery(lists);
                }
            }

            @Override
            public void onErrorListener() {
                List<ProductTypeListBean.ListBean> lists = new ArrayList<>();
                lists.add(new ProductTypeListBean.ListBean(1, "快递"));
                popdelivery(lists);
            }
        });
    }

    //获取运费
    public void getFreight() {
        // A free-shipping entry with id -1 is always put first, ahead of any server templates. A
        // failed request shows nothing.
        apiManager.freightList(pid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                FreightListBean freightListBean = (FreightListBean) data.data;
                List<FreightListBean.ListBean> list = freightListBean.getList();
                if (list != null && list.size() > 0) {
                    List<FreightListBean.ListBean> listBeans = new ArrayList<>();
                    listBeans.add(new FreightListBean.ListBean(-1, "包邮"));
                    for (FreightListBean.ListBean bean : list) {
                        listBeans.add(bean);
                    }
                    showWindom(listBeans);
                } else {
                    List<FreightListBean.ListBean> listBeans = new ArrayList<>();
                    listBeans.add(new FreightListBean.ListBean(-1, "包邮"));
                    showWindom(listBeans);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //获取服务保证
    public void assureList(int id) {
        // Replaces serviceAssureList with the category's guarantees and ticks those whose ids are
        // in assure. A failed request keeps the old list.
        apiManager.assureList(pid, id, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                AssureBean assureBean = (AssureBean) data.data;
                serviceAssureList = assureBean.getServiceAssureList();
                if (assure != null && assure.size() > 0) {
                    for (int i = 0; i < assure.size(); i++) {
                        Integer integer = assure.get(i);
                        for (int j = 0; j < serviceAssureList.size(); j++) {
                            if (integer == serviceAssureList.get(j).getServiceId()) {
                                serviceAssureList.get(j).setChoice(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //运费弹出层
    public void showWindom(List<FreightListBean.ListBean> freightListBeanList) {
        // Freight picker: it ticks the entry matching freightId and keeps the pending pick in
        // checkFreight. The pick is committed to freightId only on OK; closing drops it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_freight, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        for (FreightListBean.ListBean bean : freightListBeanList) {
            if (bean.getId() == freightId) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
        }
        RecyclerView rv_freight = inflate.findViewById(R.id.rv_freight);
        TextView tv_okfreight = inflate.findViewById(R.id.tv_okfreight);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_freight.setLayoutManager(linearLayoutManager);
        PostFreightAdapter adapter = new PostFreightAdapter(freightListBeanList, this);
        rv_freight.setAdapter(adapter);
        adapter.OnItem(new PostFreightAdapter.Jiekou() {
            @Override
            public void OnItem(int position, boolean check) {
                // Ticking one entry unticks all the others. Unticking sets -2, so OK then shows
                // 请选择.
                if (check) {//如果是选中的
                    checkFreight = freightListBeanList.get(position).getId();
                    freightModelName = freightListBeanList.get(position).getFreightModelName();
                    for (int i = 0; i < freightListBeanList.size(); i++) {
                        FreightListBean.ListBean bean = freightListBeanList.get(i);
                        if (i == position) {
                            bean.setCheck(true);
                        } else {
                            bean.setCheck(false);
                        }
                        freightListBeanList.set(i, bean);
                    }
                } else {//如果是取消选中
                    checkFreight = -2;
                    freightModelName = "";
                    for (int i = 0; i < freightListBeanList.size(); i++) {
                        FreightListBean.ListBean bean = freightListBeanList.get(i);
                        bean.setCheck(false);
                        freightListBeanList.set(i, bean);
                    }
                }
                adapter.updataList(freightListBeanList);
            }
        });
        tv_okfreight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freightId = checkFreight;
                if (freightId != -2) {
                    tv_freight.setText(freightModelName);
                } else {
                    tv_freight.setText("请选择");
                }
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Sets up the four-column media grid, with this activity as the delete callback and
     * tap-to-preview: a picture opens the previewer, and a video opens the player fullscreen.
     */
    private void intiCamare() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        rv_file.setLayoutManager(layoutManager);
        adapter = new PicAndVideoAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        rv_file.setAdapter(adapter);
        adapter.onItem(this);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, false, LinearLayoutManager.VERTICAL);
        rv_file.addItemDecoration(spaceItemDecoration);
        adapter.setOnItemClickListener(new PicAndVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    int type = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                    switch (type) {
                        case 1:
                            List<LocalMedia> lists = new ArrayList<>();
                            String imgUrlPrefix = SpUtil.getInstance(PostGoodsActivity.this).getImgUrlPrefix();
                            for (LocalMedia media : selectList) {
                                String realPath = media.getRealPath();
                                // Remote pictures (paths containing the upload path) get the image
                                // URL prefix so the previewer can load them; local ones pass
                                // through unchanged.
                                if (realPath.contains(SpUtilCommon.getInstance(PostGoodsActivity.this).getPicUploadurl())) {
                                    media = new LocalMedia();
                                    media.setRealPath(imgUrlPrefix + realPath);
                                    media.setPath(imgUrlPrefix + realPath);
                                    media.setOriginalPath(imgUrlPrefix + realPath);
                                    media.setDuration(0);
                                    media.setMimeType("image/jpeg");
                                }
                                lists.add(media);
                            }
                            PictureSelector.create(PostGoodsActivity.this)
                                    .openPreview()
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {

                                        @Override
                                        public void onPreviewDelete(int position) {
                                        }

                                        @Override
                                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                                            return true;
                                        }

                                    })
                                    .startActivityPreview(position, true, (ArrayList<LocalMedia>) lists);
                            break;
                        case 2:
                            if (edit_videoView != null) {
                                edit_videoView.startWindowFullscreen();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Enables drag-reordering of media tiles, with swiping off. With a video present, position 0
     * is locked and selectPic is moved in step, one index lower.
     */
    public void touch() {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlag = 0;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {//判断RecyclerView的布局管理器是不是GridLayoutManager
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {//LinearLayoutManager
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下拖动
                }
                int swipeFlag = 0;//表示Item不做滑动处理
                return makeMovementFlags(dragFlag, swipeFlag);//使用该方法包装Flag并返回
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //获取拖动Item的position
                int fromPosition = viewHolder.getAdapterPosition();
                //获取目标（放置位置）Item的position
                int toPosition = target.getAdapterPosition();
                if (selectVideo != null && selectVideo.size() > 0) {
                    if (fromPosition == 0 || toPosition == 0) {
                        ToastUtils.showShort("视频位置不能拖动");
                    } else {
                        if (fromPosition < selectList.size()) {
                            if (fromPosition < toPosition) {//向下拖动
                                // For example, with the video at 0, dragging from 1 to 3 swaps
                                // selectList (1,2),(2,3) and selectPic (0,1),(1,2).
                                for (int i = fromPosition; i < toPosition; i++) {
                                    // Skips moves whose target is past the end of the list.
                                    if (toPosition < selectList.size()) {
                                        Collections.swap(selectList, i, i + 1);
                                        Collections.swap(selectPic, i - 1, i);
                                    }
                                }
                            } else {//向上拖动
                                // An upward drag mirrors this; for example, from 3 to 1 swaps
                                // selectList (3,2),(2,1) and selectPic (2,1),(1,0).
                                for (int i = fromPosition; i > toPosition; i--) {
                                    Collections.swap(selectList, i, i - 1);
                                    Collections.swap(selectPic, i - 1, i - 2);
                                }
                            }
                            if (toPosition < selectList.size()) {
                                adapter.notifyItemMoved(fromPosition, toPosition);
                            }
                        }
                    }
                } else {
                    if (fromPosition < selectList.size()) {
                        if (fromPosition < toPosition) {//向下拖动
                            for (int i = fromPosition; i < toPosition; i++) {
                                if (toPosition < selectList.size()) {
                                    Collections.swap(selectList, i, i + 1);
                                }
                            }
                        } else {//向上拖动
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(selectList, i, i - 1);
                            }
                        }
                        if (toPosition < selectList.size()) {
                            adapter.notifyItemMoved(fromPosition, toPosition);
                        }
                    }
                }
                // Always reports the move as handled, including refused ones.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        }).attachToRecyclerView(rv_file);
    }

    //选择图片视频弹出层
    public void showChoice() {
        // Picture-or-video popup. The last choice is shown in blue, and a pick goes through the
        // permission check.
        View inflate = LayoutInflater.from(this).inflate(R.layout.choice_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)//设置窗口出入动画
                .create()
                .showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        TextView tv_pic = inflate.findViewById(R.id.pic);
        TextView tv_voide = inflate.findViewById(R.id.voide);
        TextView cancel = inflate.findViewById(R.id.cancel);
        switch (choice) {
            case 0:
                tv_pic.setTextColor(getResources().getColor(R.color.blue));
                tv_voide.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                tv_voide.setTextColor(getResources().getColor(R.color.blue));
                tv_pic.setTextColor(getResources().getColor(R.color.black));
                break;
        }

        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 0;
                mPopWindow.dismiss();
                //检查权限
                checkPermission();
            }
        });
        tv_voide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 1;
                mPopWindow.dismiss();
                //检查权限
                checkPermission();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10123 is the camera request made by checkPermission.
        if (requestCode == 10123) {
            // An empty result is handled the same as a denial.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意了
                //添加图片视频
                addPicOrVoide(choice);
            } else {
                ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
            }
        }
    }

    //检查权限
    public void checkPermission() {
        // Only the camera permission is checked. If granted, the gallery opens at once; otherwise
        // a dialog explains, and its positive button requests the permission.
        if (ContextCompat.checkSelfPermission(PostGoodsActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //添加图片视频
            addPicOrVoide(choice);
        } else {
            //没有权限
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.pop_address, null);
            ((TextView) view.findViewById(R.id.tv_alerttitle)).setText("权限使用说明");
            ((TextView) view.findViewById(R.id.tv_content)).setText("为实现发布商品、编辑商品的功能，需要访问您的相机和相册权限，您如果拒绝开启将无法使用上述功能~");
            TextView negativeButton = view.findViewById(R.id.btn_negative);
            TextView positiveButton = view.findViewById(R.id.btn_positive);
            builder.setView(view).create();
            AlertDialog show = builder.show();
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    ActivityCompat.requestPermissions(PostGoodsActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 10123);
                }
            });
        }
    }

    /**
     * Opens the gallery with the current selection pre-selected, so the result replaces it rather
     * than adding to it: up to maxSelectNum pictures, or one video. Both modes use result code
     * 188.
     */
    public void addPicOrVoide(int need) { //0：添加图片，1：添加视频
        isClick = true;
        if (need == 0) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .setImageSpanCount(3)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isDisplayCamera(true)
                    .isSelectZoomAnim(false)
                    .isOriginalSkipCompress(false)
                    .isSyncCover(true)
                    .setSelectedData(selectPic)
                    .forResult(188);
        } else if (need == 1) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(1)
                    .setMinSelectNum(1)
                    .setImageSpanCount(3)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isPreviewImage(true)
                    .isDisplayCamera(true)
                    .isSelectZoomAnim(false)
                    .isOriginalSkipCompress(false)
                    .isSyncCover(true)
                    .setSelectedData(selectVideo)
                    .forResult(188);
        }
    }

    /**
     * Stock-deduction picker with the current mode ticked. Any value other than 1 or 2 ticks
     * neither row.
     */
    public void showCut() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cut, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ImageView iv_addcut = contentView.findViewById(R.id.iv_addcut);
        RelativeLayout reAddcut = contentView.findViewById(R.id.re_addcut);
        ImageView iv_paycut = contentView.findViewById(R.id.iv_paycut);
        RelativeLayout rePaycut = contentView.findViewById(R.id.re_paycut);
        if (stockCalculationType == 1) {
            iv_addcut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
            iv_paycut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        } else if (stockCalculationType == 2) {
            iv_addcut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_paycut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            iv_addcut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
            iv_paycut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
        }

        reAddcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockCalculationType = 1;
                tv_deductionway.setText("拍下减库存");
                iv_addcut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                iv_paycut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                mPopWindow.dismiss();
            }
        });

        rePaycut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockCalculationType = 2;
                tv_deductionway.setText("付款减库存");
                iv_addcut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectnormal));
                iv_paycut.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                mPopWindow.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }

    /**
     * Delivery picker: it shows only the rows the list allows, ticks them from deliveryType, and
     * lets express (1) and pickup (2) be toggled.
     */
    public void popdelivery(List<ProductTypeListBean.ListBean> list) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_delivery, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        RelativeLayout reDelivery = contentView.findViewById(R.id.re_delivery);
        RelativeLayout reUserget = contentView.findViewById(R.id.re_userget);
        RelativeLayout reSmfw = contentView.findViewById(R.id.re_smfw);
        ImageView iv_delivery = contentView.findViewById(R.id.iv_delivery);
        ImageView iv_userget = contentView.findViewById(R.id.iv_userget);
        ImageView ivSmfw = contentView.findViewById(R.id.iv_smfw);


        reDelivery.setVisibility(View.GONE);
        reUserget.setVisibility(View.GONE);
        reSmfw.setVisibility(View.GONE);
        for (ProductTypeListBean.ListBean listBean : list) {
            if (listBean.getSendTypeId() == 1) {
                reDelivery.setVisibility(View.VISIBLE);
            }
            if (listBean.getSendTypeId() == 2) {
                reUserget.setVisibility(View.VISIBLE);
            }
            if (listBean.getSendTypeId() == 3) {
                reSmfw.setVisibility(View.VISIBLE);
            }
        }

        if (deliveryType.indexOf("1") != -1) {
            iv_delivery.setImageDrawable(getDrawable(R.drawable.ic_selectblue));
        } else {
            iv_delivery.setImageDrawable(getDrawable(R.drawable.ic_selectnormal));
        }

        if (deliveryType.indexOf("2") != -1) {
            iv_userget.setImageDrawable(getDrawable(R.drawable.ic_selectblue));
        } else {
            iv_userget.setImageDrawable(getDrawable(R.drawable.ic_selectnormal));
        }

        if (deliveryType.equals("3")) {
            ivSmfw.setImageDrawable(getDrawable(R.drawable.ic_selectblue));
        } else {
            ivSmfw.setImageDrawable(getDrawable(R.drawable.ic_selectnormal));
        }

        reDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //配送
                if (deliveryType.indexOf("1") == -1) {
                    iv_delivery.setImageDrawable(getDrawable(R.drawable.ic_selectblue));

                    if (deliveryType.indexOf("2") != -1) {
                        deliveryType = "1,2";
                    } else {
                        deliveryType = "1";
                    }
                } else {
                    iv_delivery.setImageDrawable(getDrawable(R.drawable.ic_selectnormal));
                    if (deliveryType.indexOf("2") != -1) {
                        deliveryType = "2";
                    } else {
                        deliveryType = "";
                    }
                }

            }
        });

        // Toggling pickup mirrors express; for example, "1" becomes "1,2" and "1,2" becomes "1".
        reUserget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上门自取
                if (deliveryType.indexOf("2") == -1) {
                    iv_userget.setImageDrawable(getDrawable(R.drawable.ic_selectblue));

                    if (deliveryType.indexOf("1") != -1) {
                        deliveryType = "1,2";
                    } else {
                        deliveryType = "2";
                    }
                } else {
                    iv_userget.setImageDrawable(getDrawable(R.drawable.ic_selectnormal));

                    if (deliveryType.indexOf("1") != -1) {
                        deliveryType = "1";
                    } else {
                        deliveryType = "";
                    }
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                //确定
                boolean isAdd = deliveryType.length() > 0;
                // OK needs at least one choice. The toggles have already changed deliveryType,
                // even if the popup is closed without OK.
                if (!isAdd) {
                    ToastUtils.showLong("请选择商品类型");
                    return;
                }
                setupDeliveryType();
                mPopWindow.dismiss();
            }
        });


    }

    /**
     * Replaces the contents of the static tagslist in place. onDestroy sets it to null, and a
     * response that arrives after that is ignored.
     */
    public void getTagsData() {
        apiManager.labelList(new OnSubscribeListener() {



            @Override
            public void onSucceedListener(BaseResponse response) {
                TagsBean tagsBean = (TagsBean) response.data;
                if (tagslist == null) {
                    return;
                }
                if (tagslist.size() > 0) {
                    tagslist.clear();
                }
                tagslist.addAll(tagsBean.getList());

            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Handles two groups of results. Picker results arrive with RESULT_OK, and the sub-screens
     * return their own result codes, handled in the else branch by request and result code pair.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("sssedfgc", "requestCode得值：" + requestCode + "    resultCode的值：" + resultCode);

        if (resultCode == RESULT_OK) {
            // The picker result replaces either the pictures or the video, as chosen by choice,
            // then the grid is rebuilt video first.
            if (requestCode == 188) {
                List<LocalMedia> result = new ArrayList<>();
                if (choice == 0) {
                    selectPic = PictureSelector.obtainSelectorList(data);
                } else {
                    selectVideo = PictureSelector.obtainSelectorList(data);
                    if (selectVideo != null && selectVideo.size() > 0) {
                        edit_videoView.setUp(selectVideo.get(0).getRealPath(), 0, "");
                    }
                }
                PictureSelector.obtainSelectorList(data);

                for (LocalMedia localMedia : selectVideo) {
                    result.add(localMedia);

                }
                for (LocalMedia localMedia : selectPic) {

                    result.add(localMedia);

                }
                this.selectList = result;

                adapter.setList(result);
                adapter.notifyDataSetChanged();

            }
        } else {
            // Category result: a new third-level id resets guarantees and attributes, which belong
            // to the category, while the same id keeps them. Guarantees are fetched again either
            // way.
            if (requestCode == 22 && resultCode == 10030) {
                BusinessListBean.ListBean.ChildListBeanX.ChildListBean childListBean = (BusinessListBean.ListBean.ChildListBeanX.ChildListBean) data.getSerializableExtra("childListBean");
                int one = data.getIntExtra("one", -1);
                int two = data.getIntExtra("two", -1);
                int three = data.getIntExtra("three", -1);

                if (three != businessTypeId) {
                    assure.clear();
                    assuranceIds.clear();
                    tv_service.setText("请选择");
                    tv_attribute.setText("未设置");
                    productAttributeList.clear();
                    if (allattributeList != null) {
                        allattributeList.clear();
                    }
                }
                labelList.clear();
                labelList.add(one);
                labelList.add(two);
                labelList.add(three);
                businessTypeId = three;

                // Always three entries, so this branch shows set.
                lableArray = JSONObject.parseArray(JSONObject.toJSONString(labelList));
                if (lableArray != null && lableArray.size() > 0) {
                    tv_category.setText("已设置");
                } else {
                    lableArray.clear();
                    tv_category.setText("请选择");
                }

                // For example, 3, 17 and 42 give "3,17,42".
                productType = one + "," + two + "," + three;
                assureList(businessTypeId);
            } else if (requestCode == 2001 && resultCode == 2002) {
                // A missing extra gives 0.
                labelid = data.getIntExtra("labelid", 0);
                labelname = data.getStringExtra("labelname");
                tv_label.setText("已选择");
            } else if (requestCode == 2005 && resultCode == 2006) {
                brandid = data.getIntExtra("brandid", 0);
                brandname = data.getStringExtra("brandname");
                tv_brand.setText("已选择");
            } else if (requestCode == 1012 && resultCode == 1013) {
                goodsdes = data.getStringExtra("goodsdes");
                // An empty intro shows 未设置.
                if (goodsdes.length() > 0) {
                    tv_setintro.setText("已设置");
                } else {
                    goodsdes = "";
                    tv_setintro.setText("未设置");
                }
            } else if (requestCode == 10021 && resultCode == 10013) {
                CircleSetBean setBean = (CircleSetBean) data.getSerializableExtra("circlesetbean");
            } else if (requestCode == 10044 && resultCode == 1044) {
                ServiceTimeBean timeBean = (ServiceTimeBean) data.getSerializableExtra("serviceTimeBean");
            } else if (requestCode == 2007 && resultCode == 10014) {
                // An empty result also clears the attribute array.
                allattributeList = (List<AssureBean.ProductAttributeListBean>) data.getSerializableExtra("allattributeList");
                if (allattributeList != null && allattributeList.size() > 0) {
                    tv_attribute.setText("已设置");
                } else {
                    tv_attribute.setText("未设置");
                    productAttributeList.clear();
                }


            } else if (requestCode == 2017 && resultCode == 10015) {
                List<Integer> list = (List<Integer>) data.getSerializableExtra("productidList");
                checkPathsList = (List<List<Integer>>) data.getSerializableExtra("checkPathsList");
                // An empty group result clears the group ids.
                if (list != null && list.size() > 0) {
                    productGroupIds = JSONObject.parseArray(JSONObject.toJSONString(list));

                    tv_group.setText("已设置");
                    Log.e("Converser33321", "得到的productidList : " + JSON.toJSONString(list));
                    Log.e("Converser33321", "得到的checkPathsList : " + JSON.toJSONString(checkPathsList));
                } else {
                    productGroupIds.clear();
                    tv_group.setText("未设置");
                }

            } else if (requestCode == 2008 && resultCode == 10040) {
                // The detail editor result always sets type 2; empty text shows 未设置.
                productDetailType = 2;
                String productDetailComposing = data.getExtras().getString("productDetail");
                if (productDetailComposing != null&&productDetailComposing.length() > 0) {
                    productDetail = productDetailComposing;
                    tv_sethtml.setText("已设置");
                    Log.e("Converser33321", "得到的productDetail : " + productDetail);
                } else {
                    productDetail = "";
                    tv_sethtml.setText("未设置");
                }

            }

        }
    }

    /**
     * Deletes a media tile. A video releases the player and empties selectVideo, while a picture
     * is removed from selectPic; then selectList is rebuilt video first.
     */
    @Override
    public void onClick(int position) { //删除已选的图片或视频

        // A video at index 0 also clears the remote video path so it is not sent.
        if (position == 0) {
            if (selectList.get(position).getRealPath().contains("mp4")) {
                beforVideoUrl = "";
            }
        }
        if (selectList.size() > 0) {
            LocalMedia localMedia = selectList.get(position);
            if (localMedia.getRealPath().contains("mp4")) {
                edit_videoView.release();
                selectVideo.clear();

            } else {
                selectPic.remove(localMedia);
            }

            List<LocalMedia> result = new ArrayList<>();
            for (LocalMedia localMedia1 : selectVideo) {
                result.add(localMedia1);

            }
            for (LocalMedia localMedia1 : selectPic) {
                result.add(localMedia1);

            }
            this.selectList = result;
        }
    }

    /**
     * Non-cancellable loading dialog. dismissPostProgress closes it after a response and on every
     * failure path above.
     */
    public void showPostProgress() { //发布弹窗
        mLoading = new BaseDialog.Builder(this).setContentView(R.layout.simple_loading_view).setCancelable(false).create();
        mLoading.show();
    }

    /**
     * Returns true only when DATE1 is strictly before DATE2 at minute precision. Equal times, or a
     * string that does not parse, give false.
     */
    public boolean compareDate(String DATE1, String DATE2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.before(dt2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public void dismissPostProgress() {

        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // A fullscreen video takes the back press first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key runs clickBack, which may ask before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
        }
        return false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tagslist = null;
        postGoodsActivity = null;
        specAttributeList = null;
        specStockList = null;

        circleSetBean = null;
        serviceTimeBean = null;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_content) {
            if (canVerticalScroll(et_content)) {
                //禁止父布局拦截滑动事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    //抬起时允许父布局拦截滑动事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        //返回false，不消费触摸事件
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fits cannot scroll. Otherwise any offset above 0 or below the
        // difference minus 1 counts. For example, content 300 and view 200 give a difference of
        // 100, so scrollY 0 gives true; content 150 with view 200 gives false.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
