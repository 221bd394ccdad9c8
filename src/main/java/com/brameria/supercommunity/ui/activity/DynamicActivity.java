package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicImageAdapter;
import com.brameria.supercommunity.adapter.PlatListAdapter;
import com.brameria.supercommunity.adapter.PostProductAdapter;
import com.brameria.supercommunity.adapter.TopicTagAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.bean.EditSoftBean;
import com.brameria.supercommunity.bean.NowExpertBean;
import com.brameria.supercommunity.bean.PlatListBean;
import com.brameria.supercommunity.bean.STBean;
import com.brameria.supercommunity.bean.SerializableDynamic;
import com.brameria.supercommunity.bean.SoftDetailBean;
import com.brameria.supercommunity.bean.TopicBean;
import com.brameria.supercommunity.bean.TopicSourceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.FileSizeUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.IDUtils;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.VideoThumbLoader;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.FlowTagLayout;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The click listener passed as this to setOnClickListener in onCreate comes from BaseActivity,
 * whose onClick this class overrides. OnTouchListener is registered here only on et_content, so
 * that a long text can scroll inside its scrolling parent.
 */
public class DynamicActivity extends BaseActivity implements View.OnTouchListener {
    private RecyclerView recyclerview, xrv_product;
    private EditText et_content;
    private JZVideoPlayerStandard edit_videoView;
    private ImageView iv_remove, iv_delproject, iv_gotopic, iv_shop, iv_goproject, iv_overface,iv_play;
    private TextView moren_Topic;
    /**
     * STS credentials from the latest credentials reply. Each of creatVideoUrl, createImageUrl and
     * getaliyunSts overwrites all of them, and upFilePre reuses them while the current time is
     * before expire.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String dir;
    private String endpoint;
    /**
     * Put in front of every object key. The path stored in the post is dir + fileprefix + key, and
     * both parts are taken from the same credentials reply.
     */
    private String fileprefix;
    /**
     * Static, so the list outlives a single instance. It is rebuilt by topicList() and emptied in
     * onDestroy while this instance still owns it. The check flag on each entry marks a chosen topic.
     */
    public static List<TopicBean.TopicListBean> topicList;
    /**
     * Holds the list instance this activity created, so onDestroy clears the static topicList only
     * while no later instance has replaced it with its own.
     */
    private List<TopicBean.TopicListBean> ownTopicList;
    private TextView title_text, tv, tv_num, tv_testUp, left_btn;
    /**
     * Products linked to the post, keyed by pid. The ischeck flag decides whether an entry still
     * counts when the product list is rebuilt in getPop and after a cancelled product picker. It
     * is created anew in onCreate for both known types and cleared in onDestroy.
     */
    public static Map<Integer, DynamicProjectBean.ProductListBean> listBeans;
    private TopicTagAdapter topicTagAdapter;
    /**
     * Media for the post in display order. For images, each entry's real path is either a local
     * file or a remote path containing the configured picUploadurl; for a video it holds one
     * entry. onActivityResult replaces the list instance, so the adapter is handed the new list
     * each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private FlowTagLayout flow;
    private DynamicImageAdapter adapter;
    private RelativeLayout re_video, re_topic, re_toolbar, re_project;
    /**
     * 0 means images, 1 means a video and -1 means nothing chosen. It is set by the choice popup
     * and by feedBack from the saved displayType, and reset to -1 when the video is removed.
     */
    private int choice = -1;
    public Button bt_post;
    private CustomPopWindow mPopWindow;
    private BaseDialog mLoading;
    /**
     * expire starts empty, so the first upFilePre fetches fresh credentials. beforImageUrl
     * collects comma-joined image paths with +=, which is why it is reset to "" after every submit
     * reply. beforVideoUrl holds the remote video path; while it is empty, the selected video is
     * treated as local and uploaded.
     */
    private String expire = "", topicName = "", nowTime, beforImageUrl = "", beforVideoUrl = "";
    /**
     * Defaults to a new post; onCreate replaces it with the "type" extra when that extra is
     * non-empty.
     */
    private String type = "addDynamic";
    /**
     * -1 means no post id; checkData refuses an edit submit while it stays -1.
     */
    private int stId = -1;
    private int maxSelectNum = 0;
    private String platCode = "";
    /**
     * OssManager of the most recent upload; each upload creates a new one and replaces it.
     */
    OssManager manager;
    private String objectKey;
    /**
     * Status of the last product examined by feedBack or inclideLose; a status of 1 is what marks
     * a product to be dropped there. The product-removal button resets it to 0.
     */
    private int quantityFlag = 0;
    /**
     * fileList collects the local images still to upload, and urlList grows by one per finished
     * upload; the submit fires when both sizes are equal. Both are cleared after every submit
     * reply.
     */
    private List<String> urlList = new ArrayList<>();
    private List<LocalMedia> fileList = new ArrayList<>();
    List<TopicSourceBean> topicSource;
    /**
     * parseArray is the product list sent with the post, and is null after the products are
     * removed. topicArray is rebuilt from the checked topics before every save or edit request.
     */
    JSONArray parseArray, topicArray;
    List<PlatListBean.PlatCodeListBean> platCodeList;
    private PostProductAdapter postProductAdapter;

    /**
     * Loads the platform list without opening its popup, so platCode takes the entry flagged 1.
     */
    @Override
    protected void upView() {
        hideTitleBar();
        platList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        xrv_product = (RecyclerView) findViewById(R.id.xrv_product);
        // Nested scrolling is off, so the product grid moves with its scrolling parent instead of
        // scrolling on its own.
        xrv_product.setNestedScrollingEnabled(false);
        et_content = (EditText) findViewById(R.id.et_content);
        edit_videoView = (JZVideoPlayerStandard) findViewById(R.id.edit_videoView);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv = (TextView) findViewById(R.id.tv);
        iv_remove = (ImageView) findViewById(R.id.iv_remove);
        iv_delproject = (ImageView) findViewById(R.id.iv_delproject);
        iv_gotopic = (ImageView) findViewById(R.id.iv_gotopic);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_goproject = (ImageView) findViewById(R.id.iv_goproject);
        re_video = (RelativeLayout) findViewById(R.id.re_video);
        moren_Topic = (TextView) findViewById(R.id.moren_Topic);
        iv_overface = (ImageView) findViewById(R.id.iv_overface);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        bt_post = (Button) findViewById(R.id.bt_post);
        left_btn = (TextView) findViewById(R.id.left_btn1);
        title_text = (TextView) findViewById(R.id.title_text);
        re_topic = (RelativeLayout) findViewById(R.id.re_topic);
        re_toolbar = (RelativeLayout) findViewById(R.id.re_toolbar);
        re_project = (RelativeLayout) findViewById(R.id.re_project);
        flow = (FlowTagLayout) findViewById(R.id.flow);
        // Linked products are shown in a three-column vertical grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(DynamicActivity.this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xrv_product.setLayoutManager(gridLayoutManager);
        InputFilter[] filters = {new InputFilter.LengthFilter(1000)}; //最大1000个字
        et_content.setFilters(filters);
        // Touch events on the text box also go to onTouch, which stops the parent from taking over
        // drags while the text itself can scroll.
        et_content.setOnTouchListener(this);
        iv_remove.setOnClickListener(this);
        iv_delproject.setOnClickListener(this);
        iv_gotopic.setOnClickListener(this);
        re_topic.setOnClickListener(this);
        re_project.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        bt_post.setOnClickListener(this);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter matches the 1000-character length filter; for example, 37 typed
                // characters show "37/1000".
                tv_num.setText(s.length() + "/1000");
            }
        });
        // The static list is replaced by a fresh empty one, and ownTopicList remembers this
        // instance for the identity check in onDestroy.
        topicList = new ArrayList<>();
        ownTopicList = topicList;
        topicSource = new ArrayList<>();
        topicTagAdapter = new TopicTagAdapter(DynamicActivity.this);
        flow.setAdapter(topicTagAdapter);
        // Removing a topic chip: position indexes topicSource, the list behind the chips. Every
        // topicList entry with the same name is replaced by a copy whose check flag is false, so
        // saveSoftText and editSoftText no longer send it. Only then is the chip's own entry
        // removed from topicSource.
        topicTagAdapter.OnItem(new TopicTagAdapter.JieKou() {
            @Override
            public void OnClick_remove(int position) {
                String name = topicSource.get(position).getTopicName();
                for (int i = 0; i < topicList.size(); i++) {
                    if (name.equals(topicList.get(i).getTopicName())) {
                        TopicBean.TopicListBean topicListBean = new TopicBean.TopicListBean();
                        topicListBean.setCheck(false);
                        topicListBean.setParentId(topicList.get(i).getParentId());
                        topicListBean.setParentName(topicList.get(i).getParentName());
                        topicListBean.setTopicName(topicList.get(i).getTopicName());
                        topicListBean.setTopicId(topicList.get(i).getTopicId());
                        topicList.set(i, topicListBean);
                    }
                }
                topicSource.remove(position);
            }
        });
        // Upper limit for the image picker, read from shared settings.
        maxSelectNum = SpUtilCommon.getInstance(DynamicActivity.this).getImageNumSize();
        intiCamare();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            platCode = extras.getString("platCode");
            // Whenever extras exist, platCode is taken from them. type is taken only when its
            // extra is present and non-empty, so a missing type keeps "addDynamic".
            if (extras.getString("type") != null && !extras.getString("type").equals("")) {
                type = extras.getString("type");
            }
        }
        // type can only become "changeDynamic" through the extras, so extras is non-null inside
        // this branch.
        if (type.equals("changeDynamic")) {
            listBeans = new HashMap<>();
            stId = extras.getInt("stId", -1);
            // The post detail is requested once the topic list has arrived, so feedBack can mark
            // the post's topics in it.
            topicList(platCode);
        } else if (type.equals("addDynamic")) {
            listBeans = new HashMap<>();
        }
        // Enables drag reordering of the image grid.
        touch();
    }

    public void nowExpertDetail(String uid) {
        apiManager.nowExpert(uid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                NowExpertBean nowExpertBean = (NowExpertBean) bean.data;
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Attaches drag-only reordering to the image grid. A grid layout allows dragging in all four
     * directions and any other layout only up and down. The swipe flags are 0, so onSwiped has
     * nothing to handle.
     */
    public void touch() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }

                return makeMovementFlags(dragFlags, 0);
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Only positions below selectList.size() are media entries, so a drag starting at
                // or past that index changes nothing. Moving down swaps neighbours one step at a
                // time: with three images, dragging 0 to 2 swaps (0,1) then (1,2), leaving the
                // dragged image last and the other two shifted up. Moving up walks the other way.
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                if (fromPosition < selectList.size()) {
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            if (toPosition < selectList.size()) {
                                Collections.swap(selectList, i, i + 1);
                            }
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(selectList, i, i - 1);
                        }
                    }
                    if (toPosition < selectList.size()) {
                        adapter.notifyItemMoved(fromPosition, toPosition);
                    }
                }
                // Returning true reports the move as done to ItemTouchHelper, even when no swap
                // happened.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        });
        itemTouchHelper.attachToRecyclerView(recyclerview);
    }

    public void softTextDetail(int stId, String platCode) {
        apiManager.savesoftdetail(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                // Only a reply whose errorCode is "000000" and whose data is non-null reaches
                // feedBack. A failed request is ignored and leaves the form empty.
                if (bean.errorCode.equals("000000")) {
                    SoftDetailBean softDetailBean = (SoftDetailBean) bean.data;
                    if (softDetailBean != null) {
                        feedBack(softDetailBean);
                    }
                }
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    /**
     * Fills the form from a saved post. Topics are matched by id against the already loaded
     * topicList; each match is replaced by a checked copy built from the post's topic and is also
     * added as a chip. If the topic request failed, topicList is empty and no topic gets marked.
     */
    public void feedBack(SoftDetailBean softDetailBean) {
        SoftDetailBean.SoftTextBean softText = softDetailBean.getSoftText();
        if (softText != null) {
            List<SoftDetailBean.SoftTextBean.TopicListBean> topicList1 = softText.getTopicList();
            for (int i = 0; i < topicList1.size(); i++) {
                for (int j = 0; j < topicList.size(); j++) {
                    if (topicList1.get(i).getTopicId() == topicList.get(j).getTopicId()) {
                        SoftDetailBean.SoftTextBean.TopicListBean topicListBean = topicList1.get(i);
                        TopicBean.TopicListBean topicListBean1 = new TopicBean.TopicListBean();
                        topicListBean1.setCheck(true);
                        topicListBean1.setParentId(topicListBean.getParentId());
                        topicListBean1.setParentName(topicListBean.getParentName());
                        topicListBean1.setTopicName(topicListBean.getTopicName());
                        topicListBean1.setTopicId(topicListBean.getTopicId());
                        topicList.set(j, topicListBean1);
                        TopicSourceBean topicSourceBean = new TopicSourceBean();
                        topicSourceBean.setParentName(topicListBean.getParentName());
                        topicSourceBean.setTopicName(topicListBean.getTopicName());
                        topicSource.add(topicSourceBean);
                    }
                }
            }
            // The chips are redrawn once, after all matches are collected.
            topicTagAdapter.clearAndAddAll(topicSource);
            String displayUrl = softText.getDisplayUrl();
            et_content.setText(softText.getContent());
            // Display type 0 is a comma-separated image list. Spaces are removed before splitting,
            // so "a.jpg, b.jpg" becomes "a.jpg" and "b.jpg". Each part becomes a LocalMedia whose
            // paths are the stored string, and upLoadData later decides per entry whether it still
            // needs uploading.
            if (softText.getDisplayType() == 0) {
                choice = 0;
                if (displayUrl != null && !displayUrl.equals("")) {
                    String replace = displayUrl.replace(" ", "");//替换所有的空格
                    String[] split = replace.split(",");
                    List<String> urls = Arrays.asList(split);
                    for (int i = 0; i < urls.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setRealPath(urls.get(i));
                        localMedia.setPath(urls.get(i));
                        localMedia.setOriginalPath(urls.get(i));
                        localMedia.setDuration(0);
                        localMedia.setMimeType("image/jpeg");
                        selectList.add(localMedia);
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }

            } else if (softText.getDisplayType() == 1) {
                // Display type 1 is a single video path. The view switches from the grid to the
                // video panel, and beforVideoUrl is set to the stored path, so upLoadData
                // resubmits that path without uploading again unless the user removes the video.
                choice = 1;
                if (displayUrl != null && !displayUrl.equals("")) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(displayUrl);
                    localMedia.setPath(displayUrl);
                    localMedia.setOriginalPath(displayUrl);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("video");
                    selectList.add(localMedia);
                    if (recyclerview.getVisibility() == View.VISIBLE) {
                        if (re_video.getVisibility() == View.GONE) {
                            recyclerview.setVisibility(View.GONE);
                            re_video.setVisibility(View.VISIBLE);
                        }
                    }
                    if (selectList != null && selectList.size() > 0) {
                        beforVideoUrl = selectList.get(0).getRealPath();
                        // The stored path is relative, so the player and the thumbnail both get
                        // the image URL prefix in front. kind 1 scales the frame so that its
                        // longer side is at most 512.
                        edit_videoView.setUp(SpUtil.getInstance(DynamicActivity.this).getImgUrlPrefix() + selectList.get(0).getRealPath(), 0, "");
                        Bitmap bitmap = createVideoThumbnail(SpUtil.getInstance(DynamicActivity.this).getImgUrlPrefix() + selectList.get(0).getRealPath(), 1);
                        iv_overface.setImageBitmap(bitmap);
                    }
                }
            }
            // Products with status 1 are left out of both listBeans and the shown list; every
            // other product is added as checked, keyed by pid. After the loop, getPopBack is shown
            // if any product had status 1, and parseArray is built only from the kept products.
            List<SoftDetailBean.SoftTextBean.ProductListBean> productList = softText.getProductList();
            if (productList != null && productList.size() > 0) {
                List<DynamicProjectBean.ProductListBean> productListBeans = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    SoftDetailBean.SoftTextBean.ProductListBean productListBean = productList.get(i);
                    quantityFlag = productListBean.getStatus();
                    if (quantityFlag != 1) {
                        DynamicProjectBean.ProductListBean listBean = new DynamicProjectBean.ProductListBean();
                        listBean.setischeck(true);
                        listBean.setImg(productListBean.getImg());
                        listBean.setPid(productListBean.getPid());
                        listBean.setPredictRevenuePrice(productListBean.getPredictRevenuePrice());
                        listBean.setPrice(productListBean.getPrice());
                        listBean.setProductDetailUrl(productListBean.getProductDetailUrl());
                        listBean.setQuantityFlag(productListBean.getQuantityFlag());
                        listBean.setStatus(productListBean.getStatus());
                        listBean.setTitle(productListBean.getTitle());
                        listBeans.put(productListBean.getPid(), listBean);
                        productListBeans.add(listBean);
                    }
                }
                refreshProduct(productListBeans);
                SoftDetailBean.SoftTextBean.ProductListBean productListBean = productList.get(0);
                quantityFlag = productListBean.getStatus();
                if (inclideLose(productList)) {
                    getPopBack();
                }
                String jsonString = JSONObject.toJSONString(productListBeans);
                parseArray = JSONObject.parseArray(jsonString);
            }

        }
    }

    /**
     * Returns true at the first product whose status is 1, leaving quantityFlag at the last status
     * it read. For example, statuses [0, 1, 0] stop at the second product with quantityFlag 1. An
     * empty list returns false.
     */
    public boolean inclideLose(List<SoftDetailBean.SoftTextBean.ProductListBean> productList) {
        for (int i = 0; i < productList.size(); i++) {
            SoftDetailBean.SoftTextBean.ProductListBean productListBean = productList.get(i);
            quantityFlag = productListBean.getStatus();//查询当前页面中的商品是否存在失效的商品
            if (quantityFlag == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delproject:
                // Removing the linked products sets parseArray to null, so the next submit sends
                // no product list. It also hides the product row and its delete button, and shows
                // the add-product icon again.
                parseArray = null;
                quantityFlag = 0;
                ((View) iv_shop.getParent()).setVisibility(View.GONE);
                iv_goproject.setVisibility(View.VISIBLE);
                ((View) iv_delproject.getParent()).setVisibility(View.GONE);
                break;
            case R.id.re_topic:
            case R.id.iv_gotopic:
                // Opens the topic picker with request code 1008; onActivityResult reacts only when
                // the picker returns result code 1009.
                Bundle bundle = new Bundle();
                bundle.putSerializable("platCode", platCode);
                ActivitySkipUtil.skipForResult(DynamicActivity.this, TopicActivity.class, bundle, 1008);
                break;
            case R.id.re_project:
                // Opens the product picker with request code 1006; onActivityResult handles its
                // result codes 1007 and 0.
                Bundle bundle2 = new Bundle();
                bundle2.putString("tranPlatCode", platCode);
                ActivitySkipUtil.skipForResult(DynamicActivity.this, DynamicProjectActivity.class, bundle2, 1006);
                break;
            case R.id.bt_post:
                checkData();
                break;
            case R.id.iv_remove:
                // Removing the video returns to the image grid, releases the player, and clears
                // selectList and beforVideoUrl with choice -1. The next tap on add therefore shows
                // the image-or-video popup again.
                recyclerview.setVisibility(View.VISIBLE);
                re_video.setVisibility(View.GONE);
                edit_videoView.release();
                beforVideoUrl = "";
                choice = -1;
                selectList.clear();
                break;
            case R.id.title_text:
                // Reuses the platform list when it is already loaded. Otherwise it loads the list
                // with isclick true, so the popup opens once the list arrives.
                if (platCodeList != null) {
                    popPlatCode(platCodeList);
                } else {
                    platList(true);
                }
                break;
            case R.id.iv_play:
                if (edit_videoView != null) {
                    edit_videoView.startWindowFullscreen();
                }
                break;
        }

    }

    public void showPostProgress() {
        // A new non-cancelable loading dialog is created on each call, and dismissPostProgress
        // closes only the most recent one.
        mLoading = new BaseDialog.Builder(DynamicActivity.this)
                .setContentView(R.layout.simple_loading_view)
                .setCancelable(false)
                .create();
        mLoading.show();
    }

    public void dismissPostProgress() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }

    }

    /**
     * Loads the topics for a platform. The list is cleared and refilled in place rather than
     * replaced, so ownTopicList still points at it and onDestroy's identity check holds. In edit
     * mode the post detail is requested after both success and failure, so the form is filled even
     * without topics.
     */
    public void topicList(String platCode) {
        apiManager.topicList(platCode, new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse bean) {
                TopicBean topicBean = (TopicBean) bean.data;
                if (topicList.size() > 0) {
                    topicList.clear();
                }
                topicList.addAll(topicBean.getTopicList());
                if (type.equals("changeDynamic")) {
                    softTextDetail(stId, platCode);
                }
            }

            @Override
            public void onErrorListener() {
                if (type.equals("changeDynamic")) {
                    softTextDetail(stId, platCode);
                }
            }
        });
    }

    /**
     * Shown when the server reply lists products by pid. Cancel only closes the dialog. OK
     * unchecks those pids, by value in this listBeans and by key in
     * DynamicProjectActivity.listBeans, rebuilds the shown products and parseArray from the
     * entries still checked, and calls checkData to submit again. For example, with linked pids
     * 11, 12 and 13 and a reply listing 12, the resubmit carries 11 and 13 in HashMap order.
     */
    public void getPop(List<Integer> pids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicActivity.this);
        builder.setCancelable(false);
        View itemView = View.inflate(DynamicActivity.this, R.layout.pop_call, null);
        TextView tv_cancel = itemView.findViewById(R.id.tv_cancel);
        TextView tv_ok = itemView.findViewById(R.id.tv_ok);
        TextView tv_tips = itemView.findViewById(R.id.tv_tips);
        tv_tips.setText("您所关联的商品含有已失效商品，将自动过滤已失效商品，是否继续发布动态？");
        // builder.show() creates and shows its own dialog, which is the one finalShow refers to.
        // The copy exists because show is reassigned, and Java lets anonymous classes capture only
        // effectively final locals.
        android.app.AlertDialog show = builder.setView(itemView).create();
        show = builder.show();
        android.app.AlertDialog finalShow = show;
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalShow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalShow.dismiss();
                parseArray = null;
                Log.i("jshdbbdss", "==失效商品个数====>" + pids.size());
                List<DynamicProjectBean.ProductListBean> productListBeans3 = new ArrayList<>();
                for (Integer pid : pids) {
                    Log.i("jshdbbdss", "==containsKey====>" + listBeans.containsKey(pid));
                    for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> integerProductListBeanEntry : listBeans.entrySet()) {
                        if (integerProductListBeanEntry.getValue().getPid() ==pid) {
                            Log.i("jshdbbdss", "==走了啊====>");
                            integerProductListBeanEntry.getValue().setischeck(false);
                        }
                    }
                }
                for (Integer pid : pids) {
                    if (DynamicProjectActivity.listBeans != null) {
                        for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicProjectActivity.listBeans.entrySet()) {
                            if (pid.equals(entry.getKey())) {
                                entry.getValue().setischeck(false);
                            }
                        }
                    }
                }
                for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicActivity.listBeans.entrySet()) {
                    if (entry.getValue().getischeck()) {
                        productListBeans3.add(entry.getValue());
                    }
                }
                refreshProduct(productListBeans3);
                String jsonString4 = JSONObject.toJSONString(productListBeans3);
                parseArray = JSONObject.parseArray(jsonString4);
                checkData();
            }
        });
    }

    public void getPopBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicActivity.this);
        builder.setCancelable(false);
        View itemView = View.inflate(DynamicActivity.this, R.layout.pop_call, null);
        TextView tv_cancel = itemView.findViewById(R.id.tv_cancel);
        TextView tv_ok = itemView.findViewById(R.id.tv_ok);
        TextView tv_tips = itemView.findViewById(R.id.tv_tips);
        tv_tips.setText("您所关联的商品含有已失效商品，将自动过滤已失效商品，如需修改请重新选择要关联的商品。");
        android.app.AlertDialog show = builder.setView(itemView).create();
        show = builder.show();
        android.app.AlertDialog finalShow = show;
        // Only the OK button stays visible, and it just closes the dialog; feedBack has already
        // left the status-1 products out.
        tv_cancel.setVisibility(View.GONE);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalShow.dismiss();
            }
        });

    }

    /**
     * Checks run in order: text, media, then the post id in edit mode. Each failure shows a toast
     * and returns before any upload. Past them, the loading dialog opens and the post button is
     * disabled with the concor_blue02 background; the later failure paths turn it back on with
     * concor_blue01.
     */
    private void checkData() {
        if (et_content.getText().length() < 1) {
            ToastUtils.showLong("请插入内容");
            return;
        }
        if (selectList.size() < 1 || et_content.getText().length() < 1) {
            ToastUtils.showLong("请选择图片或者视频");
            return;
        }
        if (type.equals("changeDynamic")) {
            if (stId == -1) {
                ToastUtils.showLong("软文主键为空");
                return;
            }
        }
        showPostProgress();
        bt_post.setClickable(false);
        bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue02));
        //先判断 选择的视频或者图片是否是网络资源，是就不用上传，不是就需要上传到阿里云
        if (selectList.size() > 0) {
            upLoadData();
        } else {
            choice = -1;
            if (type.equals("addDynamic")) {
                saveSoftText(et_content.getText().toString(), platCode, 0, choice, "", parseArray);
            } else if (type.equals("changeDynamic")) {
                editSoftText(stId, et_content.getText().toString(), platCode, 0, choice, "", parseArray);
            }
        }

    }

    /**
     * For images, local entries are those whose real path lacks picUploadurl; they go into
     * fileList and are uploaded before the submit. When none are local, the paths are joined in
     * the current grid order, so a reorder alone is still sent: ["p/a.jpg", "p/b.jpg"] becomes
     * "p/a.jpg,p/b.jpg".
     */
    public void upLoadData() {
        if (choice == 0) {//发布图片
            if (selectList.size() == 0) {

                return;
            }
            // Both lists are rebuilt for this attempt, so the upload counter starts from zero.
            urlList.clear();
            fileList.clear();
            for (LocalMedia bean : selectList) {
                boolean contains = bean.getRealPath().contains(SpUtilCommon.getInstance(DynamicActivity.this).getPicUploadurl());
                if (!contains) {
                    Log.i("APPPPL", "录入本地图片fileList====>+1");
                    fileList.add(bean);
                }
            }
            Log.i("APPPPL", "本地图片fileList最终大小====>" + fileList.size());
            if (type.equals("addDynamic")) {//发布动态
                if (fileList != null && fileList.size() > 0) {//说明里面含有本地图片，需要将本地图片转网络图片，然后调修改接口
                    Log.i("APPPPL", "走这儿了说明fileList的值大于--说明里面含有本地图片，需要将本地图片转网络图片，然后调修改接口");
                    createImageUrl();
                } else {
                    Log.i("APPPPL", "走这儿了说明fileList是空的--说明selectList里面无图片或者已全是网络图片（即使只是修改，但也有可能去排序所以还是从集合里面重新去拼接）");
                    //说明选中的图片都是网络的
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i == (selectList.size() - 1)) {//最后一个不拼接逗号
                            beforImageUrl += selectList.get(i).getRealPath();
                        } else {
                            beforImageUrl += selectList.get(i).getRealPath() + ",";
                        }
                    }
                    if (choice == 0) {
                        saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforImageUrl, parseArray);
                    } else if (choice == 1) {
                        saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforVideoUrl, parseArray);
                    } else {
                        saveSoftText(et_content.getText().toString(), platCode, 0, choice, "", parseArray);
                    }
                }
            } else if (type.equals("changeDynamic")) {//修改动态
                if (fileList != null && fileList.size() > 0) {
                    createImageUrl();
                } else {
                    //说明选中的图片都是网络的
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i == (selectList.size() - 1)) {//最后一个不拼接逗号
                            beforImageUrl += selectList.get(i).getRealPath();
                        } else {
                            beforImageUrl += selectList.get(i).getRealPath() + ",";
                        }
                    }
                    dynamicChange();
                }
            }
        } else if (choice == 1) {//上传视频
            // A video is uploaded only while beforVideoUrl is empty, meaning it was picked
            // locally; a stored remote video is submitted as it is. The edit branch below follows
            // the same rule before calling dynamicChange.
            if (type.equals("addDynamic")) {//新增视频
                if (beforVideoUrl.equals("")) {
                    if (selectList.size() > 0) {
                        creatVideoUrl();
                    }
                } else {
                    saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforVideoUrl, parseArray);
                }
            } else if (type.equals("changeDynamic")) {
                if (beforVideoUrl.equals("")) {
                    if (selectList.size() > 0) {
                        creatVideoUrl();
                    }
                } else {
                    dynamicChange();
                }
            }
        }
    }

    /**
     * Fetches STS credentials, stores them, and uploads the first entry of selectList. For a
     * video, the key is built from its metadata width and height; for example, a 1280 by 720 clip
     * gives "_w1280_h720_<id>.mp4", with the id from IDUtils. If the credentials request fails,
     * the loading dialog closes and the post button is re-enabled.
     */
    public void creatVideoUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse bean) {
                AliyunBean aliyunBean = (AliyunBean) bean.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                if (choice == 0) {//图片
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(beforVideoUrl, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    objectKey = "_w" + imageWidth + "_h" + imageHeight + "_" + IDUtils.getId() + ".png";
                } else {
                    // The retriever is released in finally, so it is freed even when reading
                    // metadata throws; a failing release is only printed.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(selectList.get(0).getRealPath());
                        String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); //宽
                        String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
                        objectKey = "_w" + videoWidth + "_h" + videoHeight + "_" + IDUtils.getId() + ".mp4";
                    } finally {
                        try {
                            retriever.release();
                        } catch (RuntimeException | java.io.IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                Log.i("AAASEFF", objectKey);
                upFilePre(selectList.get(0).getRealPath(), objectKey, 0);
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
                bt_post.setClickable(true);
                bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
            }
        });
    }

    /**
     * Proceeds only when the credentials reply has errorCode "000000". Each file in fileList is
     * uploaded under a key built from its pixel size; for example, a 1080 by 1920 photo gives
     * "_w1080_h1920_<id>.png". All uploads start in this loop and may finish in any order, and
     * upFilePre counts them through urlList.
     */
    public void createImageUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                if (bean.errorCode.equals("000000")) {
                    AliyunBean aliyunBean = (AliyunBean) bean.data;
                    expire = aliyunBean.getExpire();
                    fileprefix = aliyunBean.getFileprefix();
                    dir = aliyunBean.getDir();
                    bucketName = aliyunBean.getBucketName();
                    accessKeyId = aliyunBean.getAccessKeyId();
                    accessKeySecret = aliyunBean.getAccessKeySecret();
                    securityToken = aliyunBean.getSecurityToken();
                    endpoint = aliyunBean.getEndpoint();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the size into outWidth and outHeight, without
                    // decoding pixels. The same options object is reused for every file and
                    // overwritten each time.
                    options.inJustDecodeBounds = true;
                    for (int i = 0; i < fileList.size(); i++) {
                        BitmapFactory.decodeFile(fileList.get(i).getRealPath(), options);
                        int imageWidth = options.outWidth;
                        int imageHeight = options.outHeight;
                        if (choice == 0) {
                            objectKey = "_w" + imageWidth + "_h" + imageHeight + "_" + IDUtils.getId() + ".png";
                        } else {
                            objectKey = "_w" + imageWidth + "_h" + imageHeight + "_" + IDUtils.getId() + ".mp4";
                        }
                        upFilePre(fileList.get(i).getRealPath(), objectKey, i);
                    }
                }
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
                bt_post.setClickable(true);
                bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
            }
        });
    }

    public void upFilePre(String fileName, String fileKey, int index) {
        // The stored credentials are reused only when expire is set and the current time, at
        // minute precision, is before it; otherwise getaliyunSts fetches new ones and performs the
        // same upload. expire has just been set from the reply, so the fallback applies when that
        // value is empty, already past, or fails to parse.
        nowTime = DateUtil.getCurrentDateNearBy();
        if (!expire.equals("")) {
            if (compareDate(nowTime, expire)) {
                // The object name is fileprefix + fileKey, and the source is the local file path.
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + fileKey, fileName);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // On success the local path in selectList is replaced by dir + fileprefix
                        // + fileKey at the same position, so the drag order survives the upload.
                        replaceAll(selectList, fileName, dir + fileprefix + fileKey, "11111111111111111");
                        if (choice == 0) {
                            urlList.add(fileprefix + fileKey);
                            // With three local images, the third success makes urlList.size()
                            // equal fileList.size(). Only then are all selectList paths, remote
                            // ones included, joined and the post sent; earlier successes only add
                            // to urlList.
                            if (urlList.size() == fileList.size()) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (i == (selectList.size() - 1)) {//最后一个不拼接逗号
                                        beforImageUrl += selectList.get(i).getRealPath();
                                    } else {
                                        beforImageUrl += selectList.get(i).getRealPath() + ",";
                                    }
                                }
                                if (type.equals("addDynamic")) {
                                    Log.i("ssdfgbvctype", "platCode====>" + platCode);
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforImageUrl, parseArray);
                                } else if (type.equals("changeDynamic")) {
                                    dynamicChange();
                                }
                            }
                        } else {
                            // A video has a single upload, so its success submits right away with
                            // the new remote path.
                            beforVideoUrl = dir + fileprefix + fileKey;
                            if (type.equals("addDynamic")) {
                                saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforVideoUrl, parseArray);
                            } else if (type.equals("changeDynamic")) {
                                dynamicChange();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload closes the loading dialog and re-enables the post button
                        // with a toast.
                        dismissPostProgress();
                        ToastUtils.showShort("网络地址生成失败~");
                        bt_post.setClickable(true);
                        bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                    }
                });
            } else {
                getaliyunSts("cjsqpro", fileName, fileKey);
            }
        } else {
            getaliyunSts("cjsqpro", fileName, fileKey);
        }
    }

    /**
     * Every entry whose real path equals the local path is replaced by a new LocalMedia pointing
     * at the remote path, keeping its index. Both branches mark the entry as "image/jpeg". With
     * choice other than 0 or 1, the list is left as it is.
     */
    public void replaceAll(List<LocalMedia> list, String localImageUrl, String aliImageUrl, String marker) {
        if (choice == 0) {
            for (int i = 0; i < list.size(); i++) {
                Log.i("---ssdfgbvc", aliImageUrl);
                Log.i("ssdfgbvc", "走了这个");
                if (localImageUrl.equals(list.get(i).getRealPath())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(aliImageUrl);
                    localMedia.setPath(aliImageUrl);
                    localMedia.setOriginalPath(aliImageUrl);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("image/jpeg");
                    list.set(i, localMedia);
                }
            }
        } else if (choice == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (localImageUrl.equals(list.get(i).getRealPath())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(aliImageUrl);
                    localMedia.setPath(aliImageUrl);
                    localMedia.setOriginalPath(aliImageUrl);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("image/jpeg");
                    list.set(i, localMedia);
                }
            }
        }
    }

    /**
     * Fetches fresh credentials, then runs the same upload and completion logic as the reuse path
     * in upFilePre, for the one file at url stored under fileprefix + key. A failure of either the
     * credentials request or the upload closes the loading dialog and re-enables the post button.
     */
    public void getaliyunSts(String stsType, String url, String key) {
        apiManager.getaliyunSts(stsType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                AliyunBean aliyunBean = (AliyunBean) bean.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                Log.e("*****************", url);
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + key, url);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        replaceAll(selectList, url, dir + fileprefix + key, "222222222222");
                        if (choice == 0) {
                            urlList.add(fileprefix + key);
                            if (urlList.size() == fileList.size()) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (i == (selectList.size() - 1)) {//最后一个不拼接逗号
                                        beforImageUrl += selectList.get(i).getRealPath();
                                    } else {
                                        beforImageUrl += selectList.get(i).getRealPath() + ",";
                                    }
                                }
                                if (type.equals("addDynamic")) {
                                    Log.i("ssdfgbvctype", "platCode===??????????=>" + platCode);
                                    Log.i("ssdfgbvctype", "beforImageUrl=?????????===>" + beforImageUrl);
                                    saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforImageUrl, parseArray);
                                } else if (type.equals("changeDynamic")) {
                                    dynamicChange();
                                }
                            }
                        } else {
                            beforVideoUrl = dir + fileprefix + key;
                            if (type.equals("addDynamic")) {
                                saveSoftText(et_content.getText().toString(), platCode, 0, choice, beforVideoUrl, parseArray);
                            } else if (type.equals("changeDynamic")) {
                                dynamicChange();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        ToastUtils.showShort("网络地址生成失败~");
                        Log.e("qq----------------", JSON.toJSONString(serviceException));
                        dismissPostProgress();
                        bt_post.setClickable(true);
                        bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                    }
                });
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
                bt_post.setClickable(true);
                bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
            }
        });
    }

    private void intiCamare() {
        // The image grid has three columns with a spacing of 20. The adapter gets selectList here
        // and again after every picker result, because the picker replaces the list instance.
        GridLayoutManager manager = new GridLayoutManager(DynamicActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new DynamicImageAdapter(DynamicActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerview.setAdapter(adapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(20, false, GridLayoutManager.VERTICAL);
        recyclerview.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only entries whose mime type PictureMimeType maps to 1 open the preview. Remote
                // entries are copied with the image URL prefix added, so "p/a.jpg" previews as
                // prefix + "p/a.jpg" while selectList keeps the relative path. Local entries are
                // passed unchanged.
                if (selectList.size() > 0) {
                    int mimeType = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                    if (mimeType == 1) {
                        // 预览图片
                        List<LocalMedia> medias = new ArrayList<>();
                        String imgUrlPrefix = SpUtil.getInstance(DynamicActivity.this).getImgUrlPrefix();
                        for (LocalMedia bean : selectList) {
                            String realPath1 = bean.getRealPath();
                            boolean contains = realPath1.contains(SpUtilCommon.getInstance(DynamicActivity.this).getPicUploadurl());
                            if (contains) {
                                bean = new LocalMedia();
                                bean.setRealPath(imgUrlPrefix + realPath1);
                                bean.setPath(imgUrlPrefix + realPath1);
                                bean.setOriginalPath(imgUrlPrefix + realPath1);
                                bean.setDuration(0);
                                bean.setMimeType("image/jpeg");
                            }
                            medias.add(bean);
                        }
                        PictureSelector.create(DynamicActivity.this)
                                .openPreview()
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {

                                    @Override
                                    public void onPreviewDelete(int position) {
                                    }

                                    @Override
                                    public boolean onLongPressDownload(Context context, LocalMedia media) {

                                        // Delete in the preview does nothing, and a long press
                                        // returns true, so it is consumed without a download.
                                        return true;
                                    }
                                })
                                .startActivityPreview(position, true, (ArrayList<LocalMedia>) medias);
                    }
                }
            }
        });
    }

    /**
     * With nothing selected, the keyboard is closed and the image-or-video popup appears. With
     * media already selected, the image gallery opens directly and receives the current selection,
     * so its result holds the full set.
     */
    private DynamicImageAdapter.onAddPicClickListener onAddPicClickListener = new DynamicImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (selectList.size() == 0) {
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                showChoice();
            } else {
                //权限
                RxPermissions rxPermissions = new RxPermissions(DynamicActivity.this);
                // Each requested permission is delivered to accept. Both refusal cases show the
                // same toast.
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // From Android 13 (TIRAMISU) on, the gallery opens even when the
                                // storage permission is reported as not granted.
                                if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    PictureSelector.create(DynamicActivity.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setMaxSelectNum(maxSelectNum)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(3)
                                            .setSelectionMode(2)
                                            .isPreviewImage(true)
                                            .isDisplayCamera(true)
                                            .isSelectZoomAnim(false)
                                            .isOriginalSkipCompress(false)
                                            .isSyncCover(true)
                                            .setSelectedData(selectList)
                                            .forResult(188);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                                } else {
                                    ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                                    return;
                                }
                            }
                        });
            }
        }
    };

    /**
     * The popup sets choice before calling checkPermission, because both the permission result and
     * onActivityResult branch on it.
     */
    public void showChoice() {
        // The popup spans the screen width at the bottom; its two text items pick images or a
        // video.
        View contentView1 = LayoutInflater.from(this).inflate(R.layout.choice_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView1)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView1, Gravity.BOTTOM, 0, 0);
        TextView pic = (TextView) contentView1.findViewById(R.id.pic);
        TextView voide = (TextView) contentView1.findViewById(R.id.voide);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 0;
                mPopWindow.dismiss();
                checkPermission();
            }
        });
        voide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 1;
                mPopWindow.dismiss();
                checkPermission();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10123:
                // Request code 10123 matches checkPermission. grantResults[0] is the CAMERA
                // result. An empty result (interrupted request) counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
                } else {
                    addPicOrVoide(choice);
                }
                break;
        }

    }

    public void checkPermission() {
        // Without the camera permission, an explanation dialog comes first. Its positive button
        // requests the permission with code 10123, which is answered in
        // onRequestPermissionsResult, and its negative button only closes the dialog. If the
        // permission is already granted, the picker opens at once.
        int permission = ContextCompat.checkSelfPermission(DynamicActivity.this, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {   //判断有无摄像头允许
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DynamicActivity.this);
            View itemView = View.inflate(DynamicActivity.this, R.layout.pop_address, null);
            final TextView tv_alerttitle = itemView.findViewById(R.id.tv_alerttitle);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            tv_alerttitle.setText("权限使用说明");
            tv_content.setText("为实现发布动态的功能，需要访问您的相机和相册权限，您如果拒绝开启将无法使用上述功能~");
            TextView btn_negative = itemView.findViewById(R.id.btn_negative);
            TextView btn_positive = itemView.findViewById(R.id.btn_positive);
            builder.setView(itemView).create();
            final androidx.appcompat.app.AlertDialog show = builder.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    ActivityCompat.requestPermissions(DynamicActivity.this, new String[]{Manifest.permission.CAMERA}, 10123);
                }
            });
        } else {
            addPicOrVoide(choice);
        }
    }

    public void addPicOrVoide(int type) {
        // Images allow several picks up to maxSelectNum, and a video exactly one. Both return
        // under request code 188, which onActivityResult checks.
        if (type == 0) {// 进入相册
            PictureSelector.create(DynamicActivity.this)
                    .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setMaxSelectNum(maxSelectNum)// 最大图片选择数量
                    .setMinSelectNum(1)// 最小选择数量
                    .setImageSpanCount(3)// 每行显示个数
                    .setSelectionMode(2)// 多选
                    .isPreviewImage(true)// 是否可预览图片
                    .isDisplayCamera(true)// 是否显示拍照按钮
                    .isSelectZoomAnim(false)// 图片列表点击 缩放效果
                    .isOriginalSkipCompress(false)
                    .isSyncCover(true)
                    .setSelectedData(selectList)// 是否传入已选图片
                    // 结果回调onActivityResult code
                    .forResult(188);
        } else if (type == 1) {
            PictureSelector.create(DynamicActivity.this)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setMaxSelectNum(1)// 最大选择数量
                    .setMinSelectNum(1)// 最小选择数量
                    .setImageSpanCount(3)// 每行显示个数
                    .setSelectionMode(1)// 单选
                    .isPreviewImage(true)// 是否可预览图片
                    .isDisplayCamera(true)// 是否显示拍照按钮
                    .isSelectZoomAnim(false)// 图片列表点击 缩放效果
                    .isOriginalSkipCompress(false)
                    .isSyncCover(true)
                    .setSelectedData(selectList)// 是否传入已选图片
                    // 结果回调onActivityResult code
                    .forResult(188);
        }
    }

    /**
     * The loading dialog closes before the request goes out, while the post button stays disabled
     * until a reply. The topics sent are the checked entries of the static topicList, turned into
     * a fastjson JSONArray by serializing and parsing back. Every caller shown passes isDraff 0.
     */
    public void saveSoftText(String textContent, String platCode, int isDraff, int displayType, String displayUrl, JSONArray productList) {
        dismissPostProgress();
        List<TopicBean.TopicListBean> topicListBeans = new ArrayList<>();
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).isCheck()) {
                topicListBeans.add(topicList.get(i));
            }
        }
        String jsonString3 = JSONObject.toJSONString(topicListBeans);
        topicArray = JSONObject.parseArray(jsonString3);
        apiManager.savesofttext(textContent, platCode, isDraff, displayType, displayUrl, topicArray, productList, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                if (bean.errorCode.equals("000000")) {
                    STBean stBean = (STBean) bean.data;
                    // A successful reply without product data asks the manage screen, if it
                    // exists, to refresh and then ends this screen. A reply with a product list
                    // keeps the screen open and passes those pids to getPop.
                    if (stBean == null || stBean.getProductList() == null) {
                        if (DynamicManageActivity.dynamicManage != null) {
                            DynamicManageActivity.dynamicManage.refreshData();
                        }
                        finish();
                    } else {
                        // Upload state is reset, so a resubmit from getPop rebuilds beforImageUrl
                        // from empty instead of appending to the old string.
                        urlList.clear();
                        fileList.clear();
                        beforImageUrl = "";
                        bt_post.setClickable(true);
                        bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                        List<Integer> pids = new ArrayList<>();
                        if (stBean.getProductList() != null) {
                            for (int i = 0; i < stBean.getProductList().size(); i++) {
                                pids.add(stBean.getProductList().get(i).getPid());
                            }
                            getPop(pids);
                        }

                    }

                } else {
                    //如果发布失败，需要将 urlList 和 fileList 清空
                    urlList.clear();
                    fileList.clear();
                    beforImageUrl = "";
                    bt_post.setClickable(true);
                    bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                    ToastUtils.showShort(bean.msg);
                }
            }

            @Override
            public void onErrorListener() {
                // A failed request resets the same state and re-enables the button, without a
                // toast.
                urlList.clear();
                fileList.clear();
                beforImageUrl = "";
                bt_post.setClickable(true);
                bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
            }
        });
    }

    /**
     * Picks the display URL that matches choice for the edit request: the joined images, the video
     * path, or an empty string.
     */
    public void dynamicChange() {
        if (choice == 0) {
            editSoftText(stId, et_content.getText().toString(), platCode, 0, choice, beforImageUrl, parseArray);
        } else if (choice == 1) {
            editSoftText(stId, et_content.getText().toString(), platCode, 0, choice, beforVideoUrl, parseArray);
        } else {
            editSoftText(stId, et_content.getText().toString(), platCode, 0, choice, "", parseArray);
        }
    }

    /**
     * Builds the topics and sends the request the same way as saveSoftText, adding the post id. In
     * the success branch a product list in the data leads to a reset and getPop; anything else
     * refreshes the manage screen and finishes.
     */
    public void editSoftText(int softtextId, String textContent, String platCode, int isDraff, int displayType, String displayUrl, JSONArray productList) {
        dismissPostProgress();
        List<TopicBean.TopicListBean> topicListBeans = new ArrayList<>();
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).isCheck()) {
                topicListBeans.add(topicList.get(i));
            }
        }
        String jsonString3 = JSONObject.toJSONString(topicListBeans);
        topicArray = JSONObject.parseArray(jsonString3);
        apiManager.editsofttext(softtextId, textContent, platCode, isDraff, displayType, displayUrl, topicArray, productList, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                if (bean.errorCode.equals("000000")) {
                    EditSoftBean editSoftBean = (EditSoftBean) bean.data;
                    if (editSoftBean != null && editSoftBean.getProductList() != null) {
                        //如果发布失败，需要将 urlList 和 fileList 清空
                        urlList.clear();
                        fileList.clear();
                        beforImageUrl = "";
                        bt_post.setClickable(true);
                        bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                        List<Integer> pids = new ArrayList<>();
                        for (int i = 0; i < editSoftBean.getProductList().size(); i++) {
                            pids.add(editSoftBean.getProductList().get(i).getPid());
                        }
                        getPop(pids);
                    } else {
                        if (DynamicManageActivity.dynamicManage != null) {
                            DynamicManageActivity.dynamicManage.refreshData();
                        }
                        finish();
                    }
                } else {
                    //如果发布失败，需要将 urlList 和 fileList 清空
                    urlList.clear();
                    fileList.clear();
                    beforImageUrl = "";
                    ToastUtils.showShort(bean.msg);
                    bt_post.setClickable(true);
                    bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
                }
            }

            @Override
            public void onErrorListener() {
                //如果发布失败，需要将 urlList 和 fileList 清空
                urlList.clear();
                fileList.clear();
                beforImageUrl = "";
                bt_post.setClickable(true);
                bt_post.setBackground(getResources().getDrawable(R.drawable.concor_blue01));
            }
        });
    }

    public void platList(boolean isclick) {
        apiManager.platList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                PlatListBean data = (PlatListBean) bean.data;
                platCodeList = data.getPlatCodeList();
                // platCode becomes the entry with flag 1; if several have it, the last one wins,
                // so flags [0, 1, 1] pick the third. The title text is not changed here. A failed
                // request leaves platCode and platCodeList as they were.
                for (PlatListBean.PlatCodeListBean code : platCodeList) {
                    if (code.getFlag() == 1) {
                        platCode = code.getPlatCode();
                    }
                }
                if (isclick) {
                    popPlatCode(platCodeList);
                }

            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The list drops below the title, shifted by -80 and 40. A tap closes it and sets both
     * platCode and the title to the chosen platform. The local mPopWindow here is separate from
     * the field used by showChoice.
     */
    public void popPlatCode(List<PlatListBean.PlatCodeListBean> platCodeList) {
        View myView = LayoutInflater.from(this).inflate(R.layout.pop_platlist, null);
        RecyclerView recyclerView = myView.findViewById(R.id.platrv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DynamicActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        PlatListAdapter platListAdapter = new PlatListAdapter(platCodeList, DynamicActivity.this);
        recyclerView.setAdapter(platListAdapter);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(myView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(title_text, -80, 40, Gravity.CENTER_HORIZONTAL);
        platListAdapter.OnItem(new PlatListAdapter.JieKou() {
            @Override
            public void OnTvClick(int position) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                platCode = platCodeList.get(position).getPlatCode();
                title_text.setText(platCodeList.get(position).getPlatName());
            }
        });
    }

    /**
     * A new adapter is created for each list. Its delete callback removes the item from that same
     * list, unchecks the pid in DynamicProjectActivity.listBeans and in this listBeans, and
     * rebuilds parseArray from what remains: with [11, 12] linked, removing 12 leaves parseArray
     * with 11 only. The key comparisons unbox Integer to int, so they compare values.
     */
    public void refreshProduct(List<DynamicProjectBean.ProductListBean> productListBeans) {
        Log.i("jshdbbdss", "======>" + productListBeans.size());
        postProductAdapter = new PostProductAdapter(DynamicActivity.this, productListBeans);
        xrv_product.setAdapter(postProductAdapter);
        postProductAdapter.OnItem(new PostProductAdapter.JieKou() {
            @Override
            public void OnClick(int position, int pid) {
                productListBeans.remove(productListBeans.get(position));
                if (DynamicProjectActivity.listBeans != null) {
                    for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> integerProductListBeanEntry : DynamicProjectActivity.listBeans.entrySet()) {
                        if (integerProductListBeanEntry.getKey() == pid) {
                            integerProductListBeanEntry.getValue().setischeck(false);
                        }
                    }
                }
                for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> integerProductListBeanEntry : DynamicActivity.listBeans.entrySet()) {
                    if (integerProductListBeanEntry.getKey() == pid) {
                        integerProductListBeanEntry.getValue().setischeck(false);
                    }
                }
                postProductAdapter.notifyDataSetChanged();
                String jsonString = JSONObject.toJSONString(productListBeans);
                parseArray = JSONObject.parseArray(jsonString);
            }
        });
        postProductAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("sssedfg", "requestCode得值：" + requestCode + "    resultCode的值：" + resultCode);
        // Picker result for code 188. selectList is replaced by the returned list, which already
        // includes the earlier picks passed in through setSelectedData.
        if (resultCode == RESULT_OK && requestCode == 188) {
            Log.i("-----------------11", JSON.toJSONString(PictureSelector.obtainSelectorList(data)));
            // 图片、视频、音频选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            if (choice == 0) {//图片
                if (recyclerview.getVisibility() == View.GONE) {
                    if (re_video.getVisibility() == View.VISIBLE) {
                        recyclerview.setVisibility(View.VISIBLE);
                        re_video.setVisibility(View.GONE);
                    }
                }
                // Local images are measured with FileSizeUtil. Oversized local ones are collected
                // into removeList, with a toast for each, and are taken out of selectList after
                // the loop.
                List<LocalMedia> removeList = new ArrayList<>();
                for (LocalMedia bean : selectList) {
                    double fileSize = 0.0;
                    boolean contains = bean.getRealPath().contains(SpUtilCommon.getInstance(DynamicActivity.this).getPicUploadurl());
                    if (!contains) {
                        fileSize = FileSizeUtil.getFileOrFilesSize(bean.getRealPath(), 3);
                    }
                    int imageMaxSize = SpUtilCommon.getInstance(DynamicActivity.this).getImageMaxSize();
                    // fileSize is compared with the limit directly. With imageMaxSize 5, a reading
                    // of 4.5 is kept, while 6 is removed. Remote images keep fileSize 0 and are
                    // never removed.
                    if ( fileSize > imageMaxSize) {
                        if (!removeList.contains(bean) && !bean.getRealPath().contains(SpUtilCommon.getInstance(DynamicActivity.this).getPicUploadurl())) {
                            removeList.add(bean);
                        }
                        ToastUtils.showShort("图片大小不能超过" + imageMaxSize + "MB，图片已过滤");
                    }
                }
                if (removeList.size() > 0) {
                    for (LocalMedia bean : removeList) {
                        if (selectList.contains(bean)) {
                            selectList.remove(bean);
                        }
                    }
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            } else {
                if (selectList != null && selectList.size() > 0) {
                    double fileSize = 0.0;
                    boolean contains = selectList.get(0).getRealPath().contains(SpUtilCommon.getInstance(DynamicActivity.this).getPicUploadurl());
                    if (!contains) {
                        fileSize = FileSizeUtil.getFileOrFilesSize(selectList.get(0).getRealPath(), 3);
                    }
                    int videoSize = SpUtilCommon.getInstance(DynamicActivity.this).getVideoSize();
                    Log.i("awwwwed", "====>" + videoSize);
                    // A video is kept when its size is at most videoSize, equal sizes included,
                    // and a remote video keeps fileSize 0 and passes. A larger video clears
                    // selectList and shows a toast, leaving choice at 1 and the panels unchanged.
                    if (fileSize <= videoSize) {
                        if (recyclerview.getVisibility() == View.VISIBLE) {
                            if (re_video.getVisibility() == View.GONE) {
                                recyclerview.setVisibility(View.GONE);
                                re_video.setVisibility(View.VISIBLE);
                            }
                        }
                        edit_videoView.setUp(selectList.get(0).getRealPath(), 0, "");
                        // A 110 by 110 thumbnail from VideoThumbLoader is shown through Glide.
                        Bitmap bitmap = VideoThumbLoader.getInstance().showThumb(selectList.get(0).getRealPath(), 110, 110);
                        Glide.with(DynamicActivity.this).load(bitmap).into(iv_overface);
                    } else {
                        selectList.clear();
                        ToastUtils.showShort("视频大小不能超过" + videoSize + "MB");
                    }
                }
            }
        }
        Log.i("azsdffgh", "requestCode=====>" + requestCode + "resultCode=====>" + resultCode);
        // When the topic picker returns 1009, the chips are rebuilt from every topicList entry
        // whose check flag is set.
        if (requestCode == 1008 && resultCode == 1009) {
            topicSource.clear();
            if (topicList != null && topicList.size() > 0) {
                for (TopicBean.TopicListBean bean : topicList) {
                    if (bean.isCheck()) {
                        TopicSourceBean topicSource1 = new TopicSourceBean();
                        topicSource1.setTopicName(bean.getTopicName());
                        topicSource1.setParentName(bean.getParentName());
                        topicSource.add(topicSource1);
                        Log.i("azsdffgh", bean.getTopicName() + " =====>" + bean.isCheck());
                    }
                }
                topicTagAdapter.clearAndAddAll(topicSource);
            }
        }
        // When the product picker returns 1007, the checked entries of the SerializableDynamic map
        // in the "choiceMap" extra become the shown products and parseArray.
        if (requestCode == 1006 && resultCode == 1007) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<DynamicProjectBean.ProductListBean> productListBeans = new ArrayList<>();
                SerializableDynamic dmap = (SerializableDynamic) bundle.get("choiceMap");
                for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : dmap.getMap().entrySet()) {
                    Integer num = entry.getKey();    //获得map的key
                    DynamicProjectBean.ProductListBean productListBean = entry.getValue();//获得key对应的value
                    if (entry.getValue().getischeck()) {
                        productListBeans.add(entry.getValue());
                    }
                }
                refreshProduct(productListBeans);
                String jsonString = JSONObject.toJSONString(productListBeans);
                parseArray = JSONObject.parseArray(jsonString);
            }
        }
        // When the product picker returns result code 0 (RESULT_CANCELED), the shown products and
        // parseArray are rebuilt from the checked entries of this activity's listBeans.
        if (requestCode == 1006 && resultCode == 0) {
            if (DynamicActivity.listBeans != null) {
                List<DynamicProjectBean.ProductListBean> productListBeans = new ArrayList<>();
                if (listBeans != null) {
                    for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : listBeans.entrySet()) {
                        if (entry.getValue().getischeck()) {
                            productListBeans.add(entry.getValue());
                        }
                    }
                    refreshProduct(productListBeans);
                    String jsonString = JSONObject.toJSONString(productListBeans);
                    parseArray = JSONObject.parseArray(jsonString);
                }
            }
        }
    }

    /**
     * 生成视频缩略图
     *
     * @kind MediaStore.Images.Thumbnails.MICRO_KIND
     * MediaStore.Images.Thumbnails.MINI_KIND
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        // Network URLs (http, https and widevine schemes) use the overload that takes a header
        // map; anything else is opened as a local path. The sync frame closest to time 0 is taken.
        // Any RuntimeException, IllegalArgumentException included, is printed and leads to a null
        // result.
        Bitmap bitmap = null;
        // 获取视频的缩略图
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
                retriever.setDataSource(url, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }

        if (bitmap == null) {
            return null;
        }

        // kind 1 shrinks the frame so its longer side is at most 512, keeping the aspect ratio: a
        // 1920 by 1080 frame gives a scale of 512/1920 ≈ 0.267 and a 512 by 288 bitmap, while
        // smaller frames stay as they are. kind 3 centre-crops to 96 by 96 and recycles the input.
        // Other kinds return the frame unscaled.
        if (kind == 1) {//这里的数字是 minikind 、microkind
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == 3) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public boolean compareDate(String date, String expreDate) {
        boolean nRet = false;
        // Both strings are parsed with minute precision, and the result is true only when date is
        // strictly before expreDate, so two times in the same minute give false. A parse failure
        // also gives false, which makes upFilePre fetch new credentials.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date1 = format.parse(date);
            Date date2 = format.parse(expreDate);
            nRet = date1.before(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static maps and list outlive this instance, so they are emptied here. topicList is
        // cleared only while it is still the instance this activity created, which leaves a newer
        // instance's list alone. DynamicProjectActivity.listBeans is cleared so the product picker
        // starts without old selections.
        dismissPostProgress();
        listBeans.clear();
        if (topicList == ownTopicList) {
            topicList.clear();
        }
        if (DynamicProjectActivity.listBeans != null) {
            DynamicProjectActivity.listBeans.clear();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //触摸的是EditText并且当前EditText可以滚动则将事件交给EditText处理；否则将事件交由其父类处理
        if ((view.getId() == R.id.et_content && canVerticalScroll(et_content))) {
            // While the text can scroll, the parent is told not to intercept, so vertical drags
            // scroll the text; on ACTION_UP the parent gets control back. Returning false lets the
            // EditText process the event itself.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * 以下几种情况就是返回true：
     * 1、向粗横线滚
     * 2、向细横线滚
     *
     * @param editText 要判断的EditText
     * @return true:可以滚动   false:不可以滚动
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

        // Content height is the text layout's height, and the visible height excludes the top and
        // bottom padding. With equal heights there is nothing to scroll. Otherwise the result is
        // true when the text is already scrolled or scrollY is below the difference minus 1:
        // content 800 and visible 460 give 340, so scrollY 0 returns true. A difference of 1 with
        // scrollY 0 returns false, as does content shorter than the view.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
