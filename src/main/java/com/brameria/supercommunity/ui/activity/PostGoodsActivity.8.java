package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.ProductTypeListBean;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for posting goods. Shared selections live in static fields and are reset to null in
 * onDestroy, so code elsewhere must not read them after this screen is gone.
 */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {

    private PicAndVideoAdapter adapter;

    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectVideo = new ArrayList<>();
    private List<LocalMedia> selectPic = new ArrayList<>();
    //最多选择图片的个数
    private int maxSelectNum = 5;
    /**
     * 0 means the media result holds pictures; any other value means video.
     */
    private int choice = -1;
    private String beforVideoUrl = "";
    /**
     * Third-level category id; -1 until a category is chosen.
     */
    private int businessTypeId = -1;
    JSONArray lableArray = new JSONArray();
    JSONArray productGroupIds = new JSONArray();
    JSONArray assuranceIds = new JSONArray();
    private JSONArray productAttributeList = new JSONArray();

    private int productDetailType=2;
    public static PostGoodsActivity postGoodsActivity;

    private BaseDialog mLoading;
    public static List<TagsBean.ListBean> tagslist;
    private List<List<Integer>> checkPathsList;
    public static List<AddSpecBean> specAttributeList = new ArrayList<>();
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    private RelativeLayout re_delivery;
    public static CircleSetBean circleSetBean;
    public static ServiceTimeBean serviceTimeBean;

    /* 切换 弹窗 */
    private CustomPopWindow mPopWindow;

    private List<AssureBean.ProductAttributeListBean> allattributeList;
    private JZVideoPlayerStandard edit_videoView;
    private TextView tv_attribute;
    private TextView tv_brand;
    private TextView tv_category;
    private TextView tv_group;
    private TextView tv_label;
    private TextView tv_service;
    private TextView tv_sethtml;
    private TextView tv_setintro;
    private int labelid = -1;
    private String labelname = "";
    private int brandid = -1;
    private String brandname = "";
    private String goodsdes = "";
    private String productType = "";
    private String productDetail = "";
    private List<Integer> labelList = new ArrayList<>();
    private List<Integer> assure = new ArrayList<>();
    private boolean isClick = false;

    /**
     * Both pickers use request code 188, so onActivityResult tells image results from video
     * results by the choice field, not by request code. Images allow 1 to maxSelectNum (5); video
     * allows exactly one. The current list is passed in so the picker opens with it preselected.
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

    private int stockCalculationType = 1;
    private TextView tv_deductionway;

    private EditText et_content;
    private String deliveryType = "";

    /**
     * stockCalculationType 1 deducts stock when the order is placed, 2 when it is paid. Any other
     * value shows neither option checked.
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
     * A row is shown only when its send type id (1, 2 or 3) appears in list. An empty list hides
     * all three rows.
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

        // deliveryType is a comma string: "", "1", "2" or "1,2". indexOf matches either id inside
        // "1,2".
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

        // Row 3 is checked only when deliveryType is exactly "3". No click handler in this popup
        // produces that value.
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
                        // The combined value is always written "1,2", whichever row was clicked
                        // first.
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
                // An empty selection keeps the popup open and leaves the saved delivery setup
                // unchanged.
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
     * Replaces the contents of the static tagslist in place. tagslist must be non-null when the
     * response arrives, and onDestroy sets it to null.
     */
    public void getTagsData() {
        apiManager.labelList(new OnSubscribeListener() {



            @Override
            public void onSucceedListener(BaseResponse response) {
                TagsBean tagsBean = (TagsBean) response.data;
                if (tagslist != null && tagslist.size() > 0) {
                    tagslist.clear();
                }
                tagslist.addAll(tagsBean.getList());

            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("sssedfgc", "requestCode得值：" + requestCode + "    resultCode的值：" + resultCode);

        if (resultCode == RESULT_OK) {
            // The rebuilt list always puts the video first and the pictures after it. onClick
            // relies on this, because only index 0 can hold the video.
            if (requestCode == 188) {
                List<LocalMedia> result = new ArrayList<>();
                // choice 0 replaces the picture selection. Any other value replaces the video and
                // loads its path into the player.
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
            // Results other than the media picker arrive with custom result codes rather than
            // RESULT_OK, so they are handled in this branch.
            if (requestCode == 22 && resultCode == 10030) {
                BusinessListBean.ListBean.ChildListBeanX.ChildListBean childListBean = (BusinessListBean.ListBean.ChildListBeanX.ChildListBean) data.getSerializableExtra("childListBean");
                int one = data.getIntExtra("one", -1);
                int two = data.getIntExtra("two", -1);
                int three = data.getIntExtra("three", -1);

                // Services and attributes depend on the third-level category. Changing that
                // category clears them so stale choices are not posted. Picking the same category
                // again keeps them.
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

                // labelList always holds three ids, one per category level, so the array is never
                // empty here. For example, levels 3, 15 and 102 give [3,15,102] and productType
                // "3,15,102".
                lableArray = JSONObject.parseArray(JSONObject.toJSONString(labelList));
                if (lableArray != null && lableArray.size() > 0) {
                    tv_category.setText("已设置");
                } else {
                    lableArray.clear();
                    tv_category.setText("请选择");
                }

                productType = one + "," + two + "," + three;
                assureList(businessTypeId);
            } else if (requestCode == 2001 && resultCode == 2002) {
                // Without the extra, the id becomes 0, not the initial -1.
                labelid = data.getIntExtra("labelid", 0);
                labelname = data.getStringExtra("labelname");
                tv_label.setText("已选择");
            } else if (requestCode == 2005 && resultCode == 2006) {
                brandid = data.getIntExtra("brandid", 0);
                brandname = data.getStringExtra("brandname");
                tv_brand.setText("已选择");
            } else if (requestCode == 1012 && resultCode == 1013) {
                goodsdes = data.getStringExtra("goodsdes");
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
                if (list != null && list.size() > 0) {
                    // The group ids are kept as a JSON array, for example [4,7]. An empty or
                    // missing list clears them.
                    productGroupIds = JSONObject.parseArray(JSONObject.toJSONString(list));

                    tv_group.setText("已设置");
                    Log.e("Converser33321", "得到的productidList : " + JSON.toJSONString(list));
                    Log.e("Converser33321", "得到的checkPathsList : " + JSON.toJSONString(checkPathsList));
                } else {
                    productGroupIds.clear();
                    tv_group.setText("未设置");
                }

            } else if (requestCode == 2008 && resultCode == 10040) {
                // Any return from the detail editor sets productDetailType back to 2, whether or
                // not content came back.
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
     * Deletes the item at position. An item counts as video when its path contains "mp4", and
     * removing it clears the whole video selection. The list is then rebuilt with the video first,
     * matching onActivityResult.
     */
    @Override
    public void onClick(int position) { //删除已选的图片或视频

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
     * The dialog cannot be cancelled by the user, so dismissPostProgress must be called on every
     * path that ends posting.
     */
    public void showPostProgress() { //发布弹窗
        mLoading = new BaseDialog.Builder(this).setContentView(R.layout.simple_loading_view).setCancelable(false).create();
        mLoading.show();
    }


    /**
     * Returns true only when DATE1 is strictly earlier than DATE2. Equal times, or either string
     * failing the pattern, return false.
     */
    public boolean compareDate(String DATE1, String DATE2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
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

        // Safe to call repeatedly, or before showPostProgress has created the dialog.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back key goes to clickBack. Returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
        }
        return false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground. The player must be set up
        // again before playback resumes.
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These statics would otherwise keep this screen's data and the instance alive after it
        // closes. Later readers see null, not empty lists.
        tagslist = null;
        postGoodsActivity = null;
        specAttributeList = null;
        specStockList = null;

        circleSetBean = null;
        serviceTimeBean = null;

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the content field can still scroll, the parent must not take the gesture. Control
        // is returned to the parent on ACTION_UP.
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

        // Zero means the content exactly fits the visible area. When it is shorter, the difference
        // is negative, and both checks below are false for scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }
        // If the content is 600 tall and 400 is visible, the difference is 200. At scrollY 0 the
        // result is true because 0 < 199, and at scrollY 199 it is true because 199 > 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
