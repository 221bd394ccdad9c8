/*
 * Shows the detail screen for one post. Each time the screen resumes, it loads the post body, its
 * list of likers and a paged list of comments through apiManager, then shows the post's media
 * either as an image banner or as a video player. User actions each call apiManager and, on
 * success, refresh only the part of the screen they affect: liking, commenting, deleting a
 * comment, editing or deleting the post, and saving the current banner image. The fields stId and
 * platCode come from the launching intent and key every request. page, date and totalRecord drive
 * comment paging, isLike mirrors the server's like state, and productList feeds both the inline
 * product views and the product popup. Static date helpers turn the post's creation time into a
 * short relative label.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.CommentListAdapter;
import com.brameria.supercommunity.adapter.MoreProduceAdapter;
import com.brameria.supercommunity.adapter.ProduceAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CommentListBean;
import com.brameria.supercommunity.bean.DynamicDetailBean;
import com.brameria.supercommunity.bean.LikeListBean;
import com.brameria.supercommunity.bean.UserViewInfo;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DonwloadSaveImg;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpacesItemDecoration;
import com.brameria.supercommunity.utils.TestImageLoader;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.Banner;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.DiscussionAvatarView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for its own views, the banner's click callback, the comment list's
 * refresh and load-more listener, the comment adapter's delete callback and the scroll listener of
 * the outer scroll view, so all of these events end up in methods of this one class.
 */
public class DynamicDetailActivity extends BaseActivity implements OnBannerListener, XRecyclerView.LoadingListener, CommentListAdapter.JieKou, View.OnScrollChangeListener{
    private TextView left_btn,title_text,tv_username,slogan,tv_time,tv_shoptitle,tv_price,tv_cotent,tv_commentnum,tv_like,tv_producenum;
    /**
     * Post id read from the "stId" extra; it stays 0 when the intent has no extras, and it is sent
     * unchanged with every post, like and comment request.
     */
    private int stId=0;
    /**
     * imgUrlPrefix is read once in onCreate and is put in front of every relative image, avatar
     * and video path the server returns.
     */
    private String platCode,imgUrlPrefix;
    private Banner banner;
    private JZVideoPlayerStandard edit_videoView;
    /**
     * Avatar URLs of the likers, rebuilt from scratch on every likeList success and then handed to
     * mDiscussAva.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private DiscussionAvatarView mDiscussAva;
    private ImageView iv_userhead,iv_more,iv_like,iv_shop,iv_soldout,iv,iv1,iv_null,iv_level,iv_load,iv_head;
    private RecyclerView xrv_moreProduct;
    private XRecyclerView xrv_comment;
    private LinearLayout lin_comment,lin_user,lin_abovecomment,lin_all;
    private NestedScrollView scroll_detail;
    private RelativeLayout re_like,re_comment,rl_empty,re_picorvideo,re_project;
    /**
     * Products attached to the post, replaced on each softDetail success; it stays null until the
     * first detail response arrives, and producePop treats null the same as an empty list.
     */
    private List<DynamicDetailBean.SoftTextBean.ProductListBean> productList;//文中商品
    /**
     * One-based page of the comment list; onRefresh resets it to 1 and onLoadMore increases it by
     * one.
     */
    private int page=1;
    private CommentListAdapter adapter;
    private List<CommentListBean.SoftTextListBean> list;
    /**
     * Paging cursor returned by the comment response; page 1 is requested with an empty string,
     * and later pages send back the last value the server returned.
     */
    private String date;
    /**
     * Comment total as last reported by the server; it is compared with list.size() to decide
     * whether more pages remain.
     */
    private int totalRecord;
    /**
     * list_path holds the full banner image URLs in display order, and list_title holds one empty
     * title for each image so the two lists keep the same length.
     */
    private ArrayList<String> list_path,list_title;
    /**
     * Preview entries for the full-screen image viewer, built in the same order as list_path so
     * that a banner position maps to the same picture.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<UserViewInfo>();
    private JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    private String videoUrl;
    /**
     * Full URL of the banner image chosen for saving; it is set in onClick just before the
     * permission check, so the save that runs after the permission is granted uses this value.
     */
    private String loadPath="";
    /**
     * Like state of the current user, 0 for not liked and any other value for liked; it is set
     * from the detail response and then changed only by a successful like or unlike call.
     */
    private int isLike=0;
    /**
     * Kept as a field so that the close button's listener, created after the popup is built, can
     * dismiss the same window.
     */
    private CustomPopWindow mPopWindow;
    /**
     * SimpleDateFormat is not thread-safe, so getDateFormat keeps one instance for each thread
     * instead of sharing a single static one.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    /**
     * 86400 seconds; getTimeRange divides by it to count whole days.
     */
    private static final int seconds_of_1day = 24 * 60 * 60;
    /**
     * 604800 seconds; getTimeRange returns a day label only when the difference is below this
     * limit.
     */
    private static final int seconds_of_7days = 7 * 24 * 60 * 60;
    private int expertId;
    private int type=0;//0默认，1动态管理页跳转，2发现页搜索过来
    /**
     * Request code 4 is not used by any of the methods here; only request code 5 has a case in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE1 = 4;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 5;
    /**
     * Hides the base activity's title bar because this layout provides its own back button and
     * title text.
     */
    @Override
    protected void upView() {hideTitleBar();}

    /**
     * Only binds views, sets up the two lists and reads the intent extras; no data is loaded here,
     * because onResume requests everything each time the screen comes back to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);

        imgUrlPrefix = SpUtil.getInstance(DynamicDetailActivity.this).getImgUrlPrefix();
        mDiscussAva = findViewById(R.id.daview);
        re_like=findViewById(R.id.re_like);
        re_picorvideo=findViewById(R.id.re_picorvideo);
        re_project=findViewById(R.id.re_project);
        left_btn=findViewById(R.id.left_btn);
        tv_like=findViewById(R.id.tv_like);
        tv_commentnum=findViewById(R.id.tv_commentnum);
        re_comment=findViewById(R.id.re_comment);
        rl_empty=findViewById(R.id.rl_emptypl);
        banner=findViewById(R.id.banner);
        edit_videoView=findViewById(R.id.edit_videoView);
        iv_userhead=findViewById(R.id.iv_userhead);
        iv_more=findViewById(R.id.iv_more);
        iv_head=findViewById(R.id.iv_head);
        iv_level=findViewById(R.id.iv_level);
        iv=findViewById(R.id.iv);
        iv1=findViewById(R.id.iv1);
        iv_shop=findViewById(R.id.iv_shop);
        iv_soldout=findViewById(R.id.iv_soldout);
        iv_null=findViewById(R.id.iv_null);
        iv_load=findViewById(R.id.iv_load);
        iv_like=findViewById(R.id.iv_like);
        tv_username=findViewById(R.id.tv_username);
        title_text=findViewById(R.id.title_text);
        tv_shoptitle=findViewById(R.id.tv_shoptitle);
        tv_price=findViewById(R.id.tv_price);
        slogan=findViewById(R.id.slogan);
        tv_time=findViewById(R.id.tv_time);
        tv_cotent=findViewById(R.id.tv_cotent);
        tv_producenum=findViewById(R.id.tv_producenum);
        xrv_moreProduct=findViewById(R.id.xrv_moreProduct);
        // The product grid sits inside scroll_detail, so nested scrolling is turned off to let the
        // outer scroll view handle all scrolling.
        xrv_moreProduct.setNestedScrollingEnabled(false);
        xrv_comment=findViewById(R.id.xrv_comment);
        lin_comment=findViewById(R.id.lin_comment);
        lin_abovecomment=findViewById(R.id.lin_abovecomment);
        lin_all=findViewById(R.id.lin_all);
        scroll_detail=findViewById(R.id.scroll_detail);
        lin_user=findViewById(R.id.lin_user);
        // Scroll positions are delivered to onScrollChange, which shows or hides the compact user
        // header.
        scroll_detail.setOnScrollChangeListener(this);

        // Two columns, used when the post has more than one product.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置滑动方向为垂直方向
        xrv_moreProduct.setLayoutManager(gridLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        xrv_comment.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more on the comment list call onRefresh and onLoadMore on this
        // activity.
        xrv_comment.setLoadingListener(this);
        left_btn.setOnClickListener(this);
        lin_comment.setOnClickListener(this);
        tv_producenum.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_load.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        // Every extra is optional: a missing key leaves stId, type and expertId at 0 and platCode
        // at null.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            stId=extras.getInt("stId",0);
            type=extras.getInt("type",0);
            platCode=extras.getString("platCode");
            expertId=extras.getInt("expertId",0);
        }
        // The preview library needs this image loader in place before OnBannerClick opens
        // ImageLookActivity.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());//初始化图片加载组件
    }

    /**
     * Reloads the post, its likers and the first page of comments on every resume, so edits made
     * on another screen show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        softDetail(stId,platCode);
        // An empty date and page 1 ask for the first page of likers.
        likeList(stId,platCode,"",1);
        // onRefresh turns pull-to-refresh off again after each call, so it is switched back on
        // here first.
        xrv_comment.setPullRefreshEnabled(true);
        // The comment request is made before list and adapter are replaced below; the success
        // callback reads both fields at the time it runs.
        onRefresh();
        list=new ArrayList<>();
        // expertId is passed through to the adapter; the adapter's use of it is not visible in
        // this class.
        adapter=new CommentListAdapter(list,this,expertId);
        xrv_comment.setAdapter(adapter);
        // Registers this activity as the adapter's delete callback, which routes row delete taps
        // to OnClick_del.
        adapter.OnItem(this);
    }
    //评论列表
    public void softCommentList(final int stId, String platCode, String date, final int page) {
        apiManager.softCommentList(stId, platCode, date,page, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CommentListBean data = (CommentListBean) response.data;
                List<CommentListBean.SoftTextListBean> softTextList= data.getSoftTextList();
                // totalRecord and date are taken from every response, so the cursor used by the
                // next onLoadMore always comes from the latest page received.
                totalRecord = data.getTotalRecord();
                DynamicDetailActivity.this.date = data.getDate();
                if (totalRecord > 0) {
                    tv_commentnum.setText("评论(" + totalRecord + ")");
                    // This check uses the activity's page field, not the page parameter; onRefresh
                    // sets the field to 1 before it makes the request.
                    if (DynamicDetailActivity.this.page == 1) {
                        xrv_comment.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }
                    //当前总记录数和总记录相同时就不添加数据
                    if (totalRecord != list.size() || DynamicDetailActivity.this.page == 1) {
                        // An empty or null page leaves the current rows untouched, even on page 1.
                        if (softTextList != null && softTextList.size() > 0) {
                            if (DynamicDetailActivity.this.page == 1) {
                                list.clear();
                            }
                            list.addAll(softTextList);
                        }
                    }
                } else {
                    // A negative totalRecord matches neither branch, so the count text and the
                    // visibility of the list stay as they were.
                    if (totalRecord == 0) {
                        tv_commentnum.setText("评论(0)");
                        if (DynamicDetailActivity.this.page == 1) {
                            xrv_comment.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Runs on every success, including when no rows changed.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onErrorListener() {}
        });
    }
    //点赞列表
    public void likeList(int stId, String platCode, String date, final int page) {
        apiManager.likeList(stId, platCode, date,page, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                LikeListBean data = (LikeListBean) response.data;
                List<LikeListBean.LikeUserListBean> likeUserList = data.getLikeUserList();
                if (likeUserList != null && likeUserList.size() > 0) {
                    re_like.setVisibility(View.VISIBLE);
                    int size = likeUserList.size();
                    // Cleared before the loop so that reloading after a like or unlike does not
                    // repeat avatars.
                    mDatas.clear();
                    for (LikeListBean.LikeUserListBean bean:likeUserList
                         ) {
                        initTestDatas(imgUrlPrefix+bean.getLogo());
                    }
                    // The count shown is the size of the list in this response.
                    tv_like.setText(size+"人点赞");
                    mDiscussAva.initDatas(mDatas);//初始化数据
                } else {
                    re_like.setVisibility(View.GONE);
                }
            }
            @Override
            public void onErrorListener() {}
        });
    }

    /**
     * Fetches the post and fills in the header, badges, media, product section, time label and
     * body text. Nothing is updated unless the response errorCode equals the literal checked
     * below.
     */
    public void softDetail(int stId, String platCode) {
        apiManager.softDetail( stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    DynamicDetailBean data = (DynamicDetailBean) response.data;
                        DynamicDetailBean.SoftTextBean softText = data.getSoftText();

                        // The more button, which leads to edit and delete, is shown only when
                        // isPull is 0.
                        if (softText.getIsPull()==0){
                            iv_more.setVisibility(View.VISIBLE);
                        }else {
                            iv_more.setVisibility(View.GONE);
                        }
                        isLike=softText.getIsLike();
                        // Any value other than 0 is treated as liked and gets the pressed icon.
                        if (isLike==0){
                            iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
                        }else {
                            iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
                        }
                        String displayUrl = softText.getDisplayUrl();
                        String content = softText.getContent();
                        int likeCount = softText.getLikeCount();
                        int displayType = softText.getDisplayType();//视频 1 图片 0
                        String logo = softText.getLogo();
                        String name = softText.getName();
                        String approveNote = softText.getApproveNote();
                        String createDate = softText.getCreateDate();
                        productList = softText.getProductList();//文中商品
                        int commentCount = softText.getCommentCount();
                        int level = softText.getLevel();
                        int realStatus = softText.getRealStatus();//是否实名
                        int approveType = softText.getApproveType();//是否是艺术家0,1:艺术家，2:艺术作品
                        // Levels 0 to 3 are mapped explicitly; any other value leaves iv_level
                        // with whatever visibility and background it had before.
                        if (level==0){
                            iv_level.setVisibility(View.GONE);
                        }else if (level==1){
                            iv_level.setVisibility(View.VISIBLE);
                            iv_level.setBackgroundResource(R.mipmap.ic_dddr1);
                        }else if (level==2){
                            iv_level.setVisibility(View.VISIBLE);
                            iv_level.setBackgroundResource(R.mipmap.ic_dddr2);
                        }else if (level==3){
                            iv_level.setVisibility(View.VISIBLE);
                            iv_level.setBackgroundResource(R.mipmap.ic_dddr3);
                        }
                        if (realStatus==1){
                            iv.setVisibility(View.VISIBLE);
                            iv.setBackgroundResource(R.mipmap.ic_realname);
                        }else {
                            iv.setVisibility(View.GONE);
                        }
                        // Values other than 0, 1 or 2 leave iv1 unchanged.
                        if (approveType==0){
                            iv1.setVisibility(View.GONE);
                        }else if (approveType==1){
                            iv1.setVisibility(View.VISIBLE);
                            iv1.setBackgroundResource(R.mipmap.ic_art);
                        }else if (approveType==2){
                            iv1.setVisibility(View.VISIBLE);
                            iv1.setBackgroundResource(R.mipmap.ic_artwork);
                        }

                        // displayType 0 means the post has images; every other value is handled as
                        // video.
                        if (displayType==0){
                            //有图
                            if (displayUrl!=null&&!displayUrl.equals("")){
                                re_picorvideo.setVisibility(View.VISIBLE);
                                banner.setVisibility(View.VISIBLE);
                                iv_load.setVisibility(View.VISIBLE);
                                edit_videoView.setVisibility(View.GONE);
                                // Spaces are removed before splitting on commas, so "a.jpg, b.jpg"
                                // becomes the two relative paths "a.jpg" and "b.jpg", and
                                // initView2 puts the prefix in front of each.
                                List<String> list = Arrays.asList(displayUrl.replace(" ","").split(","));
                                initView2(list,imgUrlPrefix);
                            }else {
                                re_picorvideo.setVisibility(View.GONE);
                            }
                        }else {
                            //有视频
                            if (displayUrl!=null&&!displayUrl.equals("")){
                                re_picorvideo.setVisibility(View.VISIBLE);
                                banner.setVisibility(View.GONE);
                                iv_load.setVisibility(View.GONE);
                                // Shows only the player; the banner and the save button are hidden
                                // because saving works only on banner images.
                                edit_videoView.setVisibility(View.VISIBLE);
                                edit_videoView.backButton.setVisibility(View.GONE);//隐藏返回键
                                // For video posts, displayUrl holds the relative path of the video
                                // file, and the cover image comes from the separate videoImg
                                // field.
                                videoUrl = imgUrlPrefix + softText.getDisplayUrl();
                                edit_videoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                Glide.with(DynamicDetailActivity.this).load(imgUrlPrefix + softText.getVideoImg()).into(edit_videoView.thumbImageView);//设置封面


                                // Only prepares the player with the URL; playback starts from the
                                // player's own controls.
                                edit_videoView.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                            }else {
                                re_picorvideo.setVisibility(View.GONE);
                            }
                        }
                        // Circular crop with both the disk cache and the memory cache bypassed, so
                        // both avatar views load the logo from the server each time the detail
                        // loads.
                        RequestOptions bitmapTransform = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                        Glide.with(DynamicDetailActivity.this).load(imgUrlPrefix+logo).apply(bitmapTransform).into(iv_userhead);
                        Glide.with(DynamicDetailActivity.this).load(imgUrlPrefix+logo).apply(bitmapTransform).into(iv_head);
                        tv_username.setText(name);
                        title_text.setText(name);
                        if (approveNote!=null&&!approveNote.equals("")){
                            slogan.setVisibility(View.VISIBLE);
                            slogan.setText(approveNote);
                        }else {
                            slogan.setVisibility(View.GONE);
                        }
                        // A single product is shown in the inline card re_project; two or more are
                        // shown in the two-column grid; none hides both.
                        if (productList!=null&&productList.size()>0){
                            tv_producenum.setText("文中商品（"+productList.size()+"）");
                            if (productList.size()==1){
                                re_project.setVisibility(View.VISIBLE);
                                xrv_moreProduct.setVisibility(View.GONE);
                                DynamicDetailBean.SoftTextBean.ProductListBean productListBean = productList.get(0);
                                int status = productListBean.getStatus();
                                int quantityFlag = productListBean.getQuantityFlag();//	商品状态 1:有货、0：售罄
                                String img = productListBean.getImg();
                                String title = productListBean.getTitle();
                                String price = productListBean.getPrice();
                                // A non-zero status shows iv_null and hides the sold-out mark;
                                // with status 0, the sold-out mark appears only when quantityFlag
                                // is 0.
                                if (status==0){
                                    iv_null.setVisibility(View.GONE);
                                    if (quantityFlag==0){
                                        iv_soldout.setVisibility(View.VISIBLE);
                                    }else {
                                        iv_soldout.setVisibility(View.GONE);
                                    }
                                }else {
                                    iv_soldout.setVisibility(View.GONE);
                                    iv_null.setVisibility(View.VISIBLE);
                                }

                                Glide.with(DynamicDetailActivity.this).load(imgUrlPrefix+img).into(iv_shop);
                                tv_shoptitle.setText(title);
                                // The price string from the server is shown unchanged after the
                                // currency sign.
                                tv_price.setText("￥"+price);
                            }else {
                                re_project.setVisibility(View.GONE);
                                xrv_moreProduct.setVisibility(View.VISIBLE);
                                MoreProduceAdapter moreProduceAdapter = new MoreProduceAdapter(productList, DynamicDetailActivity.this);
                                xrv_moreProduct.setAdapter(moreProduceAdapter);
                            }
                        }else {
                            tv_producenum.setText("文中商品（0）");
                            re_project.setVisibility(View.GONE);
                            xrv_moreProduct.setVisibility(View.GONE);
                        }
                        // The checks run from the most recent range to the oldest: today gives a
                        // relative time, then yesterday, then the day before, then within the last
                        // week, then this year as month-day, and otherwise the full date.
                        try {
                            // The time is normalised to "yyyy-MM-dd HH:mm" so that split[0] below
                            // is the date part. If parsing fails it returns "", IsToday then
                            // throws ParseException on the empty day, the outer catch takes it and
                            // tv_time keeps its old text.
                            String substring = deless(createDate);

                            String[] split = substring.split(" ");
                            boolean today = IsToday(split[0]);
                            boolean latestWeek = false;
                            // A failure in the week check only leaves latestWeek false, so the
                            // label falls back to the this-year or full-date form.
                            try {
                                latestWeek = isLatestWeek(split[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (today) {
                                //今天的显示时间
                                String s = timeLogic(createDate);
                                tv_time.setText(s);
                            } else {
                                if (isYesterday(split[0])) {
                                    tv_time.setText("昨天");
                                } else {
                                    if (isBeforeYesterday(split[0])){
                                        tv_time.setText("前天");
                                    }else if(latestWeek){
                                        // Reached only when the date is within the last seven days
                                        // but is not today, yesterday or the day before, so
                                        // getTimeRange returns a whole number of days of at least
                                        // 2.
                                        String timeRange = getTimeRange(createDate);
                                        tv_time.setText(timeRange);
                                    }else {
                                        boolean thisYear = isThisYear(split[0]);
                                        if (thisYear){
                                            String[] split1 = split[0].split("-");
                                            // split1 holds year, month and day, so a date in the
                                            // current year is shown without its year, as "MM-dd".
                                            tv_time.setText(split1[1]+"-"+split1[2]);
                                        }else {
                                            tv_time.setText(split[0]);
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (content!=null&&!content.equals("")){
                            tv_cotent.setVisibility(View.VISIBLE);
                            tv_cotent.setText(content);
                        }else {
                            tv_cotent.setVisibility(View.GONE);
                        }
                }
            }
            @Override
            public void onErrorListener() {}
        });
    }

    /**
     * Adds one avatar URL to mDatas; likeList clears the list before calling this in a loop.
     */
    private void initTestDatas(String url) {
        mDatas.add(url);
    }

    /**
     * Fills the banner with one image for each relative path and builds the preview list in the
     * same order.
     */
    private void initView2(List<String> list2,String imgUrlPrefix) {
        list_path = new ArrayList<>();
        list_title = new ArrayList<>();

        // The preview list is a field that lives across resumes, so it is cleared before being
        // refilled; list_path and list_title are created new on each call instead.
        mThumbViewInfoList.clear();

        for (String str:list2
                ) {
            // The preview URL reads the prefix from SpUtil again, while the banner URL uses the
            // parameter, which softDetail passes from the field filled in onCreate.
            mThumbViewInfoList.add(new UserViewInfo(SpUtil.getInstance(DynamicDetailActivity.this).getImgUrlPrefix() + ""+str));
            list_path.add(imgUrlPrefix+str);
            list_title.add("");
        }



        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(list_title);
        //关闭自动轮播
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
                //设置点击事件
                .setOnBannerListener(this)
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /**
     * super.onClick runs first, then the switch handles this screen's views; an id that is not
     * listed does nothing here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.iv_more:
                popMore();
                break;
            case R.id.iv_load:
                // Does nothing until initView2 has filled list_path, which happens only for image
                // posts.
                if (list_path!=null&&list_path.size()>0){
                    int choicePic = banner.choicePic;
                    // The banner's choicePic minus one is used as the index, so a choicePic of 1
                    // selects the first path in list_path.
                    loadPath = list_path.get(choicePic - 1 );
                    checkPermission_SAVEPHOTO();
                }

                break;
            case R.id.iv_like:
                // The request chosen depends on the local isLike value; isLike changes only after
                // the server confirms the change.
                if (isLike==0){
                    likeSoft(stId,platCode);
                }else {
                    deleteLikeSoft(stId,platCode);
                }
                // The like list is requested again from the like and unlike success callbacks.
                break;
            case R.id.tv_producenum:
                producePop();
                break;
            case R.id.lin_comment:
                getCommentPop();
                break;
        }
    }

    /**
     * If the storage permission is missing, an explanation dialog is shown first and the system
     * request is made only after the user taps the positive button; the result arrives in
     * onRequestPermissionsResult with code 10124. If the permission is already granted, the image
     * is saved right away.
     */
    public void checkPermission_SAVEPHOTO(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            AlertDialog.Builder customCollectContentDialog1 = new AlertDialog.Builder(this);
            View v = View.inflate(this, R.layout.pop_address, null);

            TextView title = v.findViewById(R.id.tv_alerttitle);
            title.setText("权限使用说明");
            TextView content = v.findViewById(R.id.tv_content);
            content.setText("为实现保存图片的功能，需要使用媒体访问权限，您如果拒绝开启将无法使用此功能~");
            TextView btn_negative = v.findViewById(R.id.btn_negative);
            TextView btn_positive = v.findViewById(R.id.btn_positive);
            // create() builds a dialog that is not kept; show() below builds and shows the dialog
            // that the buttons dismiss.
            customCollectContentDialog1.setView(v).create();
            AlertDialog show = customCollectContentDialog1.show();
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
                    // Request code 10124 is the one that onRequestPermissionsResult matches to
                    // save the image after permission is granted.
                    ActivityCompat.requestPermissions(DynamicDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10124);
                }
            });

        }else {
            //有权限
            gotoSaveImage();
        }
    }

    /**
     * Saves the image at loadPath, which must already be set by the iv_load branch of onClick.
     */
    public void gotoSaveImage(){
        DonwloadSaveImg.donwloadImg(DynamicDetailActivity.this,loadPath);
    }
    //点赞
    public void likeSoft(int stId, String platCode) {
        apiManager.likeSoft( stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
                    isLike=1;
                    likeList(stId,platCode,"",1);
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }

    //取消点赞
    public void deleteLikeSoft(int stId, String platCode) {
        apiManager.deleteLikeSoft(stId, platCode,new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
                    isLike=0;
                    likeList(stId,platCode,"",1);
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }
    //更多（动态详情页）
    public void popMore() {
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.pop_more, null);

        TextView tv_edit = inflate.findViewById(R.id.tv_edit);//编辑
        TextView tv_delete = inflate.findViewById(R.id.tv_delete);//删除


        // The built window is kept in a local variable that the two click listeners below capture,
        // so each one can dismiss the menu.
        CustomPopWindow morePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate).size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).create().showAsDropDown(iv_more, 0, 0, 5);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The "changeDynamic" type, together with stId and platCode, is what
                // DynamicActivity receives to edit this post instead of creating a new one.
                bundle.putString("type","changeDynamic");//相当于一个编辑动态标识
                bundle.putInt("stId", stId);
                bundle.putString("platCode", platCode);
                ActivitySkipUtil.skip(DynamicDetailActivity.this, DynamicActivity.class, bundle);
                morePopWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.dismiss();
                deleteDynamicPop(stId, platCode);
            }
        });
    }
    /**
     * Asks for confirmation; only the positive button calls delSoft, and both buttons close the
     * dialog.
     */
    public void deleteDynamicPop(int stId, String platCode) {

        AlertDialog.Builder customCollectContentDialog1 = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.pop_address, null);

        TextView content = v.findViewById(R.id.tv_content);
        content.setText("确定要删除该动态吗？删除后不可恢复。");
        TextView btn_negative = v.findViewById(R.id.btn_negative);
        TextView btn_positive = v.findViewById(R.id.btn_positive);
        customCollectContentDialog1.setView(v).create();
        AlertDialog show = customCollectContentDialog1.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delSoft(stId,platCode);
                show.dismiss();
            }
        });
    }
    /**
     * 文中商品
     */
    public void producePop(){
        View popView = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.pop_produce, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(DynamicDetailActivity.this)
                .setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8F) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        TextView tv_num = popView.findViewById(R.id.tv_num);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        ImageView iv_noon = popView.findViewById(R.id.iv_noon);
        RecyclerView rv_produce = popView.findViewById(R.id.rv_produce);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_produce.setLayoutManager(linearLayoutManager);
        // Adds spacing between the rows; a new decoration is added each time the popup is built,
        // on a RecyclerView that is also new each time.
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        rv_produce.addItemDecoration(decoration);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        if (productList!=null&&productList.size()>0){
            tv_num.setText("文中商品（"+productList.size()+"）");
            iv_noon.setVisibility(View.GONE);
            ProduceAdapter produceAdapter = new ProduceAdapter(productList, this);
            rv_produce.setAdapter(produceAdapter);
        }else {
            tv_num.setText("文中商品（0）");
            iv_noon.setVisibility(View.VISIBLE);
        }

    }
    //评论框
    public void getCommentPop(){
        View popView = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.pop_pl, null);
        final EditText popupCircleCommentEdit = popView.findViewById(R.id.popup_circle_comment_edit);
        TextView popupCircleCommentSend = (TextView) popView.findViewById(R.id.popup_circle_comment_send);
        final PopupWindow popup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow可触摸
        popup.setTouchable(true);
        //设置PopupWindow可聚焦
        popup.setFocusable(true);
        //设置PopupWindow外部可点击
        popup.setOutsideTouchable(true);
        // setSoftInputMode keeps only the last value it is given, so the call below sets the mode
        // that applies.
        popup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        //弹出输入法
        showSoft(popupCircleCommentEdit);
        popupCircleCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is counted in Java characters on the untrimmed text, so a comment
                // made only of spaces passes the empty check.
                String s = popupCircleCommentEdit.getText().toString();
                if (s.length()>0){
                    if (s.length()>500){
                        ToastUtils.showShort("评论不能超过500字~");
                    }else {
                        //评论
                        postComment(stId,platCode,s);
                    }
                    popup.dismiss();
                }else {
                    ToastUtils.showShort("请输入评论内容~");
                }
            }
        });

    }

    //删除
    public void delSoft(int stId, String platCode) {
        apiManager.delSoftText( stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    //type 1动态管理页跳转，2发现页搜索过来
                    if (type==1){
                        if (DynamicManageActivity.dynamicManage!=null){
                            DynamicManageActivity.dynamicManage.refreshData();//刷新页面
                        }
                    }else if (type==2){
                        if (MarketSearchActivity.marketSearchActivity!=null){
                            MarketSearchActivity.marketSearchActivity.refreshData();//刷新页面
                        }
                    }
                    finish();
                    ToastUtils.showShort("已删除~");
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }
    /**
     * 发表评论
     */
    public void postComment(int stId, String platCode, String s) {
        apiManager.saveComment( stId,  platCode,  s, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {

                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("评论成功~");
                    // For example, with totalRecord 12 the label shows 13 until the refresh
                    // response arrives.
                    int i = totalRecord + 1;//当前评论数加1
                    tv_commentnum.setText("评论("+i+")");

                    xrv_comment.setPullRefreshEnabled(true);
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }
    //删除评论
    public void deleteComment(int commentId) {
        apiManager.deleteComment( commentId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("删除评论成功~");
                    if (totalRecord>0){
                        int i = totalRecord - 1;
                        tv_commentnum.setText("评论("+i+")");

                    }else {
                        tv_commentnum.setText("评论(0)");
                    }
                    xrv_comment.setPullRefreshEnabled(true);
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }
    /**
     * 弹出软键盘
     */
    private void showSoft( final EditText popupCircleCommentEdit) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupCircleCommentEdit.setFocusable(true);
                popupCircleCommentEdit.setFocusableInTouchMode(true);
                popupCircleCommentEdit.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) popupCircleCommentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(popupCircleCommentEdit,0);
            }
        },200);
    }
    @Override
    public void OnBannerClick(int position) {
        Log.i("tag", "你点了第" + position + "张轮播图");

        if (mThumbViewInfoList!=null&&mThumbViewInfoList.size()>0){
            GPreviewBuilder.from(this)//传入的是当前上下文
                    .setData(mThumbViewInfoList)//传入集合
                    .setCurrentIndex(position)//设置点击的位置
                    .to(ImageLookActivity.class)//预览页面
                    .start();
        }
    }

    @Override
    public void onRefresh() {
        this.page=1;
        softCommentList(stId,platCode,"",1);
        xrv_comment.refreshComplete();
        xrv_comment.setPullRefreshEnabled(false);
    }

    @Override
    public void onLoadMore() {
        //当前总记录数和总记录相同时就不添加数据
        if (totalRecord==list.size()){
            xrv_comment.loadMoreComplete();


        }else {
            page=page+1;
            softCommentList(stId,platCode,date,page);
            // Load-more is marked complete right after the request is made, without waiting for
            // its response.
            xrv_comment.loadMoreComplete();
        }
    }
    @Override
    public void OnClick_del(int position) {
        int commentId = list.get(position).getCommentId();
        removePop(commentId);
    }
    //删除评论
    public void removePop(final int commentId) {
        AlertDialog.Builder customCollectContentDialog1 = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.pop_address, null);

        TextView content = v.findViewById(R.id.tv_content);
        content.setText("确认删除这条评论吗？");
        TextView btn_negative = v.findViewById(R.id.btn_negative);
        TextView btn_positive = v.findViewById(R.id.btn_positive);
        customCollectContentDialog1.setView(v).create();
        AlertDialog show = customCollectContentDialog1.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteComment(commentId);
                show.dismiss();
            }
        });
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(scrollY > 2000) {
            if (lin_user.getVisibility()== View.GONE||lin_user.getVisibility()==View.INVISIBLE){
                lin_user.setVisibility(View.VISIBLE);
            }
        } else {
            if (lin_user.getVisibility()== View.VISIBLE){
                lin_user.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into seconds, minutes or hours before now by dividing the
     * difference in seconds. For example, 125 s gives "2分钟前" and 7300 s gives "2小时前"; a difference
     * of one day or more returns the input string.
     */
    public static String timeLogic(String TimeStamp) {
            Calendar time = Calendar.getInstance();
            int today = time.get(Calendar.DAY_OF_MONTH);// 获取今天是几号
            long currentTimeMillis = time.getTimeInMillis();// 获取当前时间毫秒
            // Calendar.getInstance starts at the current time, so the current millis are read
            // before the calendar is moved to the parsed time.
            time.setTime(strToDate(TimeStamp,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            long timeLogic = (currentTimeMillis - time.getTimeInMillis()) / 1000;// 除以1000是为了转换成秒
            StringBuffer sb = new StringBuffer();
            // A difference of zero or a negative value matches no branch, so the
            // input string is returned unchanged.
            if (timeLogic > 0 && timeLogic < 60) {
                return sb.append(timeLogic + "秒前").toString();
            } else if (timeLogic >= 60 && timeLogic < 60 * 60) {
                return sb.append((timeLogic / 60) + "分钟前").toString();
            } else if (timeLogic >= 60 * 60 && timeLogic < 60 * 60 * 24) {
                return sb.append((timeLogic / 3600) + "小时前").toString();
            } else {
                return TimeStamp;
        }
    }
    /**
     * Parses with minute precision and formats back, so a time with seconds such as "... 08:05:33"
     * comes out as "... 08:05"; a string that does not parse returns "".
     */
    public String deless(String date_string) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date date = dateFormat.parse(date_string);
            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Returns null for empty input or for input that does not parse; otherwise returns the parsed
     * Date.
     */
    public static Date strToDate(String strDate, SimpleDateFormat formatDate) {
        Date date = null;
        if (!TextUtils.isEmpty(strDate)) {
            try {
                date = formatDate.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
    /**
     * True when the date parsed as "yyyy-MM-dd" falls in the same year and on the same day of that
     * year as now; a string that does not parse throws ParseException to the caller.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        // 设置时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * True only for the day before today.
     */
    public static boolean isYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        // 设置时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Moving the current-date calendar back one day with add also crosses into the previous
        // year, so on the first day of a year the last day of the previous year still matches.
        pre.add(Calendar.DATE, -1);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * True only for two days before today.
     */
    public static boolean isBeforeYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        // 设置时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Same idea as isYesterday, but the calendar is moved back two days.
        pre.add(Calendar.DATE, -2);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Compares the day's midnight with the present moment minus seven days, time of day included.
     * For example, a day exactly seven calendar days back starts before that moment and gives
     * false, while six days back gives true.
     */
    public boolean isLatestWeek(String day) throws Exception {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = format1.parse(day);
        boolean isLatestWeek= false;
        Calendar c = Calendar.getInstance();//获得一个日历的实例
        c.add(Calendar.DATE, -7);
        Date start = c.getTime();
        if (start.compareTo(parse) < 0) {
            isLatestWeek=true;

        }
        return  isLatestWeek;
    }
    /**
     * Parses the day as "yyyy-MM-dd" and compares only the year with the current year.
     */
    public static  boolean isThisYear(String day){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = format1.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isThisTime(parse,"yyyy");
    }
        /**
         * Formats both dates with the same pattern and compares the strings, so "yyyy" matches on
         * the year only and a finer pattern would need more fields to agree.
         */
        private static boolean isThisTime(Date date,String pattern){
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            String param = sdf.format(date);//参数时间
            String now = sdf.format(new Date());//当前时间
            if(param.equals(now)){
                return true;
            }
            return false;
        }
    /**
     * Compares the year and the WEEK_OF_MONTH numbers of the given day and of today.
     */
    public static boolean IsWeek(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        // 设置时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.WEEK_OF_MONTH)
                    - pre.get(Calendar.WEEK_OF_MONTH);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    //判断是否月份相同
    public static boolean IsMonth(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        // 设置时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.MONTH)
                    - pre.get(Calendar.MONTH);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    //获取日期是周几
    public String getWeekOfDate(String dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Date date = null;
        try {
            String day = dt;
            date = getDateFormat().parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * Returns whole days before now, such as "4天前" for 4 days and 3 hours, when the difference is
     * under seven days; otherwise it returns "".
     */
    public static String getTimeRange(String strDate) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        // Formatting the current time and parsing it back removes milliseconds, so both times are
        // compared at second precision.
        String format = sdf1.format(now);
        Date day = null;
        try {
            now = sdf1.parse(format);
            day = sdf1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The millisecond difference is divided into seconds and cast to int, which is enough for
        // the seven-day window checked here.
        int intervals = (int) ((now.getTime() - day.getTime()) / 1000);
        if (intervals < seconds_of_7days) {
            // 七天内
            return intervals / seconds_of_1day + "天前";
        }
        return "";
    }
    /**
     * Gives each thread its own "yyyy-MM-dd" formatter, created the first time that thread asks
     * for it and reused after that.
     */
    public static SimpleDateFormat getDateFormat() {
        if(null == DateLocal.get()){
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Banner image loader; each path is one of the URL strings in list_path and is loaded with
     * Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, for example by leaving full screen,
        // the activity stays open and only logs the player's duration, its current position and
        // the saved progress.
        if (JZVideoPlayer.backPress()) {

            long savedProgress = JZUtils.getSavedProgress(this, videoUrl);
            Log.i("SASDFFC",edit_videoView.getDuration()+"    ------   "+edit_videoView.getCurrentPositionWhenPlaying() + "=======>" + savedProgress);
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the front; onResume loads the detail again and
        // calls setUp with the video URL.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE2:

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoSaveImage();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        if (requestCode==10124){
            // grantResults[0] is read only when grantResults is non-empty.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
            } else {
                // 申请权限成功
                gotoSaveImage();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
