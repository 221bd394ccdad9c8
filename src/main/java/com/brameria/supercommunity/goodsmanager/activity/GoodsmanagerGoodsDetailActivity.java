/*
 * Lets a shop owner edit one existing product, passed in as a serialized GoodsManagerGoodsBean,
 * and then save the edits, publish or withdraw the product, or delete it. reFreshUI fills the form
 * from the bean. After that, any text edit, price-mode toggle, type choice or photo change sets
 * isNew, which turns the main button into an update action. Photos live in the static
 * Bimp.tempSelectBitmap list, which the picker and gallery screens also edit; this screen seeds it
 * from the bean's image keys and clears it in onDestroy. Saving checks the fields, uploads each
 * local photo on a background thread, joins all image keys with commas and sends one update
 * request once the last image is counted. Each successful server change also sets a
 * shared-preference flag through setstate.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.contant.Constants;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper_unread_dot;
import com.brameria.supercommunity.framework.uploadimage.PublishResponse;
import com.brameria.supercommunity.goodsmanager.adapter.PhotoGridAdapter;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;
import com.brameria.supercommunity.goodsmanager.bean.ImagesBean;
import com.brameria.supercommunity.goodsmanager.util.Bimp;
import com.brameria.supercommunity.goodsmanager.util.ImageItem;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.util.BitmapUtil;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.util.ImageUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringConvertUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.CustomGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

/*
商家设置商品 名称、图片、类型、描述、价格、特价
 */
@SuppressWarnings("ConstantConditions")
public class GoodsmanagerGoodsDetailActivity extends BaseActivity implements TextWatcher {

    /**
     * Adapter for the send_photos grid. Bimp.tempSelectBitmap is changed outside the adapter, so
     * every change is followed by notifyDataSetChanged.
     */
    private PhotoGridAdapter adapter;
    /**
     * Bottom popup with camera, album and cancel choices. initPopup builds it once, and tapping
     * the product image shows it.
     */
    private PopupWindow popup;
    private LinearLayout ll_popup;
    /**
     * Root view inflated in setContentLayout; it is also the anchor passed to
     * popup.showAtLocation.
     */
    private View parentView;
    /**
     * Set in turnToTakePhoto. The path is also copied to softApplication.captureFilePath_goods,
     * and the request-code-3 result and the initial image load read it from there, not from these
     * fields.
     */
    String photoName;
    String photoFilePath;

    @ViewInject(R.id.et_jianjie)
    EditText et_jianjie;//简述

    @ViewInject(R.id.goodsmanager_goods_into_offline_btn)
    Button goodsmanager_goods_into_offline_btn;    //立即发布 、放入仓库 、更新商品

    @ViewInject(R.id.goodsmanager_goods_into_online_btn)
    Button goodsmanager_goods_into_online_btn;        //删除商品
    /**
     * The product being edited. Save overwrites its fields from the form, and server replies
     * overwrite them too, so reFreshUI always redraws from the latest values.
     */
    GoodsManagerGoodsBean goodsBean;
    /**
     * Last type returned by the type chooser; its typeName and ptid are copied into goodsBean.
     */
    GoodsTypesBean typeBean;
    /**
     * Only decides which way the price button toggles. The value actually sent is
     * goodsBean.specialPrice.
     */
    boolean isDisPrice = false;//默认不是特价商品
    /**
     * Set from goodsBean.isOnstore in reFreshUI. It picks whether the main button withdraws the
     * product (type 0) or publishes it (type 1).
     */
    boolean isOnline = false;//默认下架商品
    /**
     * True once anything on the form has changed. While it is true, the main button saves instead
     * of changing the online state.
     */
    boolean isNew = false;//默认未修改

    @ViewInject(R.id.send_photos)
    CustomGridView send_photos;

    @ViewInject(R.id.ev_goodsmanager_goood_addgoods_name)
    EditText ev_goodsmanager_goood_addgoods_name;//名称

    @ViewInject(R.id.ev_goodsmanager_goood_addgoods_price)
    EditText ev_goodsmanager_goood_addgoods_price;//原价

    @ViewInject(R.id.btn_goodsmanager_goood_addgoods_disprice)
    Button btn_goodsmanager_goood_addgoods_disprice;//设置特价、恢复原价

    @ViewInject(R.id.ll_goodsmanager_goood_addgoods_dis_price)
    LinearLayout ll_goodsmanager_goood_addgoods_dis_price;//特价

    @ViewInject(R.id.ev_goodsmanager_goood_addgoods_dis_price)
    EditText ev_goodsmanager_goood_addgoods_dis_price;//特价

    @ViewInject(R.id.ev_goodsmanager_goood_addgoods_type)
    TextView ev_goodsmanager_goood_addgoods_type;//商品类型

    @ViewInject(R.id.ll_goodsmanager_goood_addgoods_type)
    LinearLayout ll_goodsmanager_goood_addgoods_type;//添加商品类型

    @ViewInject(R.id.iv_goodsmanager_goods_addnew_goods_img)
    ImageView iv_goodsmanager_goods_addnew_goods_img;//商品图

    /**
     * Formats prices with at least one integer digit and exactly two decimals, so "12.5" becomes
     * "12.50" and "3" becomes "3.00".
     */
    DecimalFormat myformat;

    /**
     * Number of images counted during the current save. updateGoodsData resets it to 0, and the
     * update request is sent once it equals the list size.
     */
    private int num;
    /**
     * One ImagesBean per image key that setImges finds in the bean.
     */
    private ArrayList<ImagesBean> allimge;
    /**
     * Comma-joined image keys, in list order, rebuilt on every save and sent as the product's
     * image list.
     */
    private String allImageUrl;
    /**
     * Copied from goodsBean before the views are built. setImges reads img first and falls back to
     * asmian when img is null.
     */
    private String img;
    private String asmian;
    private String detail;
    /**
     * Storage key of the local image being uploaded, overwritten for each image.
     */
    private String objectKey;
    private String saveImage;

    @Override
    public void setContentLayout() {
        parentView = View.inflate(this, R.layout.act_goodamanager_goods_detail, null);
        setContentView(parentView);
        ViewUtils.inject(this);
        isNew = false;
    }

    @Override
    public void dealLogicBeforeInitView() {
        CommonTitleBar second_title_bar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        second_title_bar.setTitle(R.string.goodsmanager_goodsdetail_title_title);
        // The launching intent must carry the bean under "goodsmanagerBean", because img and
        // asmian are read from it on the next lines.
        goodsBean = (GoodsManagerGoodsBean) getIntent().getSerializableExtra("goodsmanagerBean");
        img = goodsBean.img;
        asmian = goodsBean.asmian;
        myformat = new DecimalFormat("#####0.00");
    }

    /**
     * Registers this activity as the click listener for the price button, both bottom buttons, the
     * type row and the image. The adapter is attached before setImges, because setImges notifies
     * it. reFreshUI then fills the fields before the popup is built.
     */
    @Override
    public void initView() {

        btn_goodsmanager_goood_addgoods_disprice.setOnClickListener(this);
        goodsmanager_goods_into_offline_btn.setOnClickListener(this);
        goodsmanager_goods_into_online_btn.setOnClickListener(this);
        ll_goodsmanager_goood_addgoods_type.setOnClickListener(this);
        iv_goodsmanager_goods_addnew_goods_img.setOnClickListener(this);

        adapter = new PhotoGridAdapter(this);
        send_photos.setAdapter(adapter);

        // 图片列表：最后一格为添加图片，其余为预览
        send_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The add cell sits at the index equal to the list size. With three images,
                // positions 0 to 2 open the gallery at that index under request code 2000, and
                // position 3 opens the multi-select picker under 2211.
                if (position == Bimp.tempSelectBitmap.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_multi_select", true);
                    ActivitySkipUtil.skipForResult(GoodsmanagerGoodsDetailActivity.this, UpSelectPhotoActivity.class, bundle, 2211);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 1);
                    bundle.putInt("ID", position);
                    ActivitySkipUtil.skipForResult(GoodsmanagerGoodsDetailActivity.this, GalleryActivity.class, bundle, 2000);
                }
            }
        });

        // Seeds the shared photo list before the first redraw. reFreshUI(0) runs before the text
        // watchers exist, so filling the fields does not mark the form as changed.
        setImges();
        reFreshUI(0);
        initPopup();

    }

    /**
     * Turns the bean's image keys into grid items. For example, "a.jpg,b.jpg" gives two ImageItems
     * with netWorkUrl set, plus two ImagesBeans. A set netWorkUrl is what later tells
     * updateGoodsData to reuse the key instead of uploading. Items are appended to the static list
     * without clearing it first, so the list must be empty when this screen starts.
     */
    private void setImges() {
        allimge = new ArrayList<>();
        if (img != null) {
            if (img.contains(",")) {
                String[] split = img.split(",");
                for (int i = 0; i < split.length; i++) {
                    String imge = split[i];
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.netWorkUrl = imge;
                    Bimp.tempSelectBitmap.add(takePhoto);
                    ImagesBean imagesBean = new ImagesBean();
                    imagesBean.img = imge;
                    allimge.add(imagesBean);
                }
            } else {
                ImageItem takePhoto = new ImageItem();
                takePhoto.netWorkUrl = img;
                Bimp.tempSelectBitmap.add(takePhoto);
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.img = img;
                allimge.add(imagesBean);
            }
        } else {
            ImageItem takePhoto = new ImageItem();
            takePhoto.netWorkUrl = asmian;
            Bimp.tempSelectBitmap.add(takePhoto);
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.img = asmian;
            allimge.add(imagesBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The picker and gallery screens may have changed the shared list while this screen was
     * paused, so the grid is redrawn on every return.
     */
    protected void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Empties the static list so that the next opening of this screen does not inherit this
     * product's photos.
     */
    protected void onDestroy() {
        super.onDestroy();
        Bimp.tempSelectBitmap.clear();// 清空已选的临时图片
    }

    /**
     * The camera writes the full-size photo into the file passed as EXTRA_OUTPUT. That file is
     * named after the current time, created empty in Constants.FILE_PATH_TEMP (the folder is made
     * if missing) and exposed through a FileProvider URI. The result arrives under request code 3.
     */
    protected void turnToTakePhoto() {
        // 判断外部存储空间是否存在
        if (!CommonUtil.isExitsSdcard()) {
            showToast("未检测到sd卡！");
            return;
        } else {
            // 创建Intent，用于启动手机的照相机拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoName = System.currentTimeMillis() + ".JPGE";
            photoFilePath = Constants.FILE_PATH_TEMP + "/" + photoName;
            softApplication.captureFilePath_goods = photoFilePath;
            String fileDir = Constants.FILE_PATH_TEMP;
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(photoFilePath);
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The authority is the package name plus ".updateFileProvider"; FileProvider accepts
            // it only if it matches a provider declared by the app.
            Uri imgUri = FileProvider.getUriForFile(this, getPackageName() + ".updateFileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Both branches return under request code 2. Below API 19 a typed GET_CONTENT request is used;
     * from API 19 on, ACTION_PICK runs against the external images table.
     */
    protected void turnToChoosePhoto() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {//4.4以下的版本
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {//4.4及以上的版本
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * The background drawable, focusable and outside-touchable settings together let taps outside
     * the popup and the back key close it. Each button dismisses the popup after starting its
     * action.
     */
    private void initPopup() {
        popup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btn_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btn_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the buttons closes the popup without choosing anything.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btn_camera.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                turnToTakePhoto();
                popup.dismiss();
                ll_popup.clearAnimation();
            }
        });

        btn_photo.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                turnToChoosePhoto();
                popup.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Redraws the form from goodsBean on the UI thread, so network callbacks may call it. Only the
     * first load (in == 0) sets the product image; other values refresh the text fields and button
     * states only. Empty name and detail show a single space, and empty prices show "0.0".
     */
    private void reFreshUI(final int in) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (goodsBean != null) {
                    /**图片*/
                    if (in == 0) {
                        //初始化时加载图片
                        if (!TextUtils.isEmpty(goodsBean.img)) {
                            // A non-empty key is prefixed with a fixed host and loaded over the
                            // network. Otherwise the last camera capture path is loaded as a local
                            // file.
                            softApplication.imageLoader.displayImage(
                                    goodsBean.img != null && !goodsBean.img.equals("")?"https://cdn.shop.example/" + goodsBean.img : "",
                                    iv_goodsmanager_goods_addnew_goods_img, softApplication.imageLoaderOptions);
                        } else {
                            softApplication.imageLoader.displayImage("file:///"
                                    + softApplication.captureFilePath_goods, iv_goodsmanager_goods_addnew_goods_img);
                        }
                    }
                    /**简述*/
                    et_jianjie.setText(goodsBean.detail!= null && !goodsBean.detail.equals("")? goodsBean.detail: " ");
                    /**名称*/
                    ev_goodsmanager_goood_addgoods_name.setText(goodsBean.title!= null && !goodsBean.title.equals("")? goodsBean.title:" ");
                    /**原价*/
                    ev_goodsmanager_goood_addgoods_price.setText(goodsBean.price!= null && !goodsBean.price.equals("")? goodsBean.price:"0.0");
                    /**类型*/
                    ev_goodsmanager_goood_addgoods_type.setText(goodsBean.pt != null && goodsBean.pt.typeName != null ? goodsBean.pt.typeName : "");
                    /**特价*/
                    if (goodsBean.specialPrice != null && goodsBean.specialPrice.equals("1")) {
                        //特价商品
                        isDisPrice = true;
                        ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.VISIBLE);
                        ev_goodsmanager_goood_addgoods_dis_price.setText(goodsBean.discountPrice!= null && !goodsBean.discountPrice.equals("")? goodsBean.discountPrice:"0.0");
                        btn_goodsmanager_goood_addgoods_disprice.setText("恢复原价");
                    } else {
                        //正常商品
                        isDisPrice = false;
                        ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.GONE);
                        btn_goodsmanager_goood_addgoods_disprice.setText("设为特价");
                    }
                    /**上下线*/
                    if (goodsBean.isOnstore != null && goodsBean.isOnstore.equals("0")) {
                        //下架商品：可立即发布，删除按钮为蓝色
                        isOnline = false;
                        goodsmanager_goods_into_offline_btn.setText("立即发布");
                        goodsmanager_goods_into_online_btn.setBackgroundColor(getResources().getColor(R.color.app_btn_blue));
                    } else {
                        //上架商品：可放入仓库，删除按钮为灰色
                        isOnline = true;
                        goodsmanager_goods_into_online_btn.setBackgroundColor(getResources().getColor(R.color.app_btn_gray));
                        goodsmanager_goods_into_offline_btn.setText("放入仓库");
                    }
                }
                // On later calls the watchers are already attached, so the setText calls above run
                // onTextChanged and set isNew. Resetting the flag here, together with the button
                // text set just above, leaves the form marked as unchanged.
                isNew = false;
                et_jianjie.addTextChangedListener(GoodsmanagerGoodsDetailActivity.this);
                ev_goodsmanager_goood_addgoods_name.addTextChangedListener(GoodsmanagerGoodsDetailActivity.this);
                ev_goodsmanager_goood_addgoods_price.addTextChangedListener(GoodsmanagerGoodsDetailActivity.this);
                ev_goodsmanager_goood_addgoods_dis_price.addTextChangedListener(GoodsmanagerGoodsDetailActivity.this);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any edit in the name, detail, price or special-price field marks the form as changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changIsnew(true);
    }

    /**
     * Each clickable view wired in initView is handled here by its id.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_goodsmanager_goood_addgoods_type:
                //选择类型
                CommonUtil.skipForResult(GoodsmanagerGoodsDetailActivity.this, ChooseGoodsTypesActivity.class, 2224);
                break;
            case R.id.btn_goodsmanager_goood_addgoods_disprice:
                //特价、或恢复原价
                if (isDisPrice) {
                    showToast("恢复原价");
                    ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.GONE);
                    btn_goodsmanager_goood_addgoods_disprice.setText("设为特价");
                    goodsBean.specialPrice = "0";
                    changIsnew(true);
                } else {
                    showToast("设为特价");
                    ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.VISIBLE);
                    goodsBean.specialPrice = "1";
                    btn_goodsmanager_goood_addgoods_disprice.setText("恢复原价");
                    changIsnew(true);
                }
                isDisPrice = !isDisPrice;
                break;
            case R.id.goodsmanager_goods_into_offline_btn:
                //更新商品、立即发布 或 放入仓库
                if (isNew) {
                    updateGoodsData();
                } else {
                    if (isOnline) {
                        //放入仓库（上架商品）
                        toOnline_OfflineGoods(0, goodsBean.pid);
                    } else {
                        //立即发布（下架商品）
                        toOnline_OfflineGoods(1, goodsBean.pid);
                    }
                }
                break;
            case R.id.goodsmanager_goods_into_online_btn:
                //删除商品（上架商品不可删除）
                deleteFromNet();
                break;
            case R.id.iv_goodsmanager_goods_addnew_goods_img:
                //选择拍照或相册
                popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Deletes the product on the server. It returns without a message when isOnstore is "1". On
     * errCode 0 it sets the refresh flag and closes the screen; any other result only shows a
     * toast.
     */
    private void deleteFromNet() {
        if (goodsBean == null) {
            showToast("请重新登录");
            return;
        }
        if (goodsBean.isOnstore != null && goodsBean.isOnstore.equals("1")) {
            return;
        }
        showProgressDialog();
        String mid = softApplication.getUserShopInfo().mid;
        String sid = softApplication.getUserShopInfo().sid;
        String pid = goodsBean.pid;
        Request request = RequestMaker.getInstance().getDeleteGoods(mid, sid, pid);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                if (null != result) {
                    if (result.errCode == 0) {
                        if (!isFinishing()) {
                            setstate();
                            finish();
                        }
                    } else {
                        if (!isFinishing()) {
                            showToast(result.msg);
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("网络错误");
                    }
                }
            }
        });
    }

    /**
     * Each request code has its own block. A result of 2 starts the crop, whose result comes back
     * under 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从选图页面返回
        if (requestCode == 2211 && resultCode == RESULT_OK) {
            if (data != null) {
                changIsnew(true);
                adapter.notifyDataSetChanged();
            }
        }

        // The gallery may have edited the list. The form is marked as changed only when the
        // returned "isNew" extra is true, but the grid is always redrawn.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {
                Boolean aBoolean = data.getExtras().getBoolean("isNew");
                if (aBoolean) {
                    changIsnew(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The type chooser returns 2224 as its result code, not RESULT_OK. The form is marked as
        // changed even when no type comes back, in which case the type text is cleared.
        if (requestCode == 2224 && resultCode == 2224) {
            changIsnew(true);
            typeBean = (GoodsTypesBean) data.getSerializableExtra("GoodsTypesBean");
            if (typeBean != null) {
                goodsBean.pt = typeBean;
                ev_goodsmanager_goood_addgoods_type.setText(typeBean.typeName == null ? "" : typeBean.typeName);
                goodsBean.ptid = typeBean.ptid;
            } else {
                ev_goodsmanager_goood_addgoods_type.setText("");
            }
        }

        // Looks up the picked image's file path through the DATA column, only to check that it
        // exists. A null, "null" or empty path shows the placeholder and skips cropping. Otherwise
        // the original URI is cropped. When no cursor is returned, the URI's own path is treated
        // as a file.
        if (requestCode == 2 && resultCode == RESULT_OK) {//相册
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        String photoFilePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            photoFilePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        if (photoFilePath == null || photoFilePath.equals("null") || photoFilePath.equals("")) {
                            iv_goodsmanager_goods_addnew_goods_img.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
                        } else {
                            if (data != null) {
                                try {
                                    startPhotoZoom(data.getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        File file = new File(uri.getPath());
                        if (!file.exists()) {
                            return;
                        }
                        startPhotoZoom(Uri.fromFile(file));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        /**  拍照    */
        if (requestCode == 3 && resultCode == -1) {
            String photoFilePath = softApplication.captureFilePath_goods;
            try {
                if (Bimp.tempSelectBitmap.size() < 6) {
                    Bitmap bm = ImageUtil.compressImage(photoFilePath);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    takePhoto.imagePath = photoFilePath;
                    Bimp.tempSelectBitmap.add(takePhoto);
                    changIsnew(true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        /**  裁剪    */
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            Bitmap bm = data.getParcelableExtra("data");
            if (bm != null && Bimp.tempSelectBitmap.size() < 6) {
                String cropPath = saveMyBitmap(bm);
                if (cropPath != null) {
                    ImageItem cropPhoto = new ImageItem();
                    cropPhoto.setBitmap(bm);
                    cropPhoto.imagePath = cropPath;
                    Bimp.tempSelectBitmap.add(cropPhoto);
                    changIsnew(true);
                }
            }
        }
    }

    /**
     * Checks are made in this order: bean, network, name, price format, 1 to 6 images, then the
     * special price. For example, price "12.5" with specialPrice "1" and a discount of "9" gives
     * discountPrice "9.00". biggerthan("12.5", "9.00") must pass, and the price then becomes
     * "12.50". Without a special price, discountPrice is sent as "".
     */
    private void updateGoodsData() {
        if (goodsBean == null) {
            showToast("请重新登录");
            return;
        }
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        /*商品名称 不能为空*/
        goodsBean.title = ev_goodsmanager_goood_addgoods_name.getText().toString().trim();
        if (goodsBean.title == null || goodsBean.title.equals("")) {
            showToast("请输入商品名称");
            return;
        }
        /*商品价格 不能为空*/
        goodsBean.price = ev_goodsmanager_goood_addgoods_price.getText().toString().trim();
        if (goodsBean.price == null || goodsBean.price.equals("")) {
            showToast("请输入商品价格");
            return;
        } else {
            if (!StringUtil.isNum(goodsBean.price)) {
                showToast("价格格式错误！");
                return;
            }
        }

        /*商品图片 不能为空*/
        if (Bimp.tempSelectBitmap.size() == 0 || Bimp.tempSelectBitmap == null) {
            showToast("尚未选择图片");
            return;
        }
        if (Bimp.tempSelectBitmap.size() > 6) {
            showToast("图片最多为6张");
            return;
        }
        if ("1".equals(goodsBean.specialPrice)) {
            /*商品特价 不能为空*/
            goodsBean.discountPrice = ev_goodsmanager_goood_addgoods_dis_price.getText().toString().trim();
            if (goodsBean.discountPrice == null || goodsBean.discountPrice.equals("")) {
                showToast("请输入商品特价价格");
                return;
            } else {
                if (!StringUtil.isNum(goodsBean.discountPrice)) {
                    showToast("特价价格格式错误！");
                    return;
                }
                goodsBean.discountPrice = myformat.format(Double.parseDouble(goodsBean.discountPrice));
                if (!StringConvertUtil.biggerthan(goodsBean.price, goodsBean.discountPrice)) {
                    showToast("特价需低于原价！");
                    return;
                }
            }
        } else {
            goodsBean.discountPrice = "";
        }

        goodsBean.price = myformat.format(Double.parseDouble(goodsBean.price));
        goodsBean.detail = et_jianjie.getText().toString().trim();//简述 不为 null

        final String mid = SoftApplication.softApplication.getUserShopInfo().mid;
        final String sid = SoftApplication.softApplication.getUserShopInfo().sid;

        // Both values must be reset before the thread starts, because ossUpload adds to them for
        // each image.
        num = 0;
        allImageUrl = "";

        // Runs off the UI thread because ossUpload waits for each upload to finish. Images are
        // therefore processed one after another, in list order, and allImageUrl keeps that order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <  Bimp.tempSelectBitmap.size(); i++) {
                    ImageItem photoBean =  Bimp.tempSelectBitmap.get(i);
                    // Items without netWorkUrl come from the camera or the crop. They are shrunk
                    // by BitmapUtil.getSmallBitmap and uploaded. Items with netWorkUrl already
                    // have a stored key, which is reused as-is.
                    if (StringUtil.isNullOrEmpty(photoBean.netWorkUrl)) {
                        String imagepath = BitmapUtil.getSmallBitmap(photoBean.imagePath);
                        ossUpload(false, "cjsq_img", "business", imagepath, goodsBean.title, goodsBean.pid, goodsBean.price, mid, sid, goodsBean.ptid, goodsBean.isOnstore, goodsBean.specialPrice, goodsBean.discountPrice, goodsBean.detail);
                    }else {
                        String imagepath = photoBean.netWorkUrl;
                        ossUpload(true, "cjsq_img", "business", imagepath, goodsBean.title, goodsBean.pid, goodsBean.price, mid, sid, goodsBean.ptid, goodsBean.isOnstore, goodsBean.specialPrice, goodsBean.discountPrice, goodsBean.detail);
                    }
                }
            }
        }).start();
    }

    /**
     * 上传图片
     */
    private void ossUpload(boolean isImage,String firstlevel, String secondlevel, String strPath, final String title, final String pid, final String price, final String mid, final String sid, final String ptid, final String isOnstore, final String specialPrice, final String discountPrice, final String detail) {
        if (isImage){
            if(StringUtil.isNotNull(allImageUrl)){
                allImageUrl = allImageUrl + "," + strPath;
            }else{
                allImageUrl = strPath;
            }

        }else {
            String guige = BitmapUtil.getHandW(strPath);
            UUID uuid = UUID.randomUUID();
            String uniqueId = uuid.toString().replaceAll("-", "");
            objectKey = firstlevel + "/" + secondlevel + "/" + guige + uniqueId + ".jpg";
            if(StringUtil.isNotNull(allImageUrl)){
                allImageUrl = allImageUrl + "," + objectKey;
            }else{
                allImageUrl = objectKey;
            }
        }
        if (!isImage){
            // Uploads the local file at strPath under objectKey. The progress callback is left
            // empty.
            PutObjectRequest put = new PutObjectRequest("cjsq", objectKey, strPath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            // Only a successful upload increments num. After a failure the count never reaches the
            // list size, so no update request is sent for that save and only the toast appears.
            OSSAsyncTask<PutObjectResult> task = SoftApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    num ++;
                    if(num == Bimp.tempSelectBitmap.size()){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                publishGoods(title, pid, price, mid, sid,ptid, isOnstore, specialPrice, discountPrice,allImageUrl,detail);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showToast("上传失败，请稍后再试！");
                            }
                        }
                    });
                }
            });
            // Blocks the background thread until this upload completes, so the next image starts
            // only after this one.
            task.waitUntilFinished();
        }else if (isImage){
            num ++;
            if(num == Bimp.tempSelectBitmap.size()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishGoods(title, pid, price, mid, sid,ptid, isOnstore, specialPrice, discountPrice,allImageUrl,detail);
                    }
                });
            }
        }
    }

    /**
     * Sends all product fields and the joined image keys in one request. On success it clears
     * isNew, redraws the form through reFreshUI(1) so the main button shows publish or warehouse
     * again, and sets the refresh flag. A failure shows a toast only while the screen is still
     * open.
     */
    private void publishGoods(String title, String pid, String price, String mid, String sid, String ptid, String isOnstore, String specialPrice, String discountPrice,String allImageUrl, String detail ) {
        showProgressDialog("正在发布...");
        Request request = RequestMaker.getInstance().getUpdateGoodsWithImg(title, pid, price, mid, sid,ptid, isOnstore, specialPrice, discountPrice,allImageUrl,detail);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PublishResponse>() {
            @Override
            public void onComplete(PublishResponse result, String resultString) {
                dismissProgressDialog();
                if (null != result && result.errCode == 0) {
                    // A successful response marks the form unchanged and reloads the fields from
                    // goodsBean, which puts the main button back to publish or warehouse.
                    dismissProgressDialog();
                    //重新刷新UI 还原
                    changIsnew(false);// 还原发布状态
                    reFreshUI(1);
                    setstate();
                } else {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                        showToast("上传失败，请稍后再试！");
                    }
                }
            }
        });
    }

    /**
     * type is 0 to withdraw the product and 1 to publish it, as chosen in onClickEvent. On errCode
     * 0 the bean's isOnstore becomes "0" or "1", matching what reFreshUI reads. Any non-null reply
     * then shows its message and closes the screen, even on an error code; a null reply only shows
     * a toast.
     */
    private void toOnline_OfflineGoods(final int type, String pid) {
        String shopname = softApplication.getUserShopInfo().name;
        showProgressDialog();
        Request request = RequestMaker.getInstance().getOn_or_off_lineGoods(type + "", pid, shopname);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                if (null != result) {
                    if (result.errCode == 0) {
                        if (goodsBean != null) {
                            goodsBean.isOnstore = type + "";
                        }
                        setstate();
                    }
                    if (!isFinishing()) {
                        showToast(result.msg);
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("网络错误");
                    }
                }
            }
        });
    }

    //false 没有更改 一切照常       true 有更改 显示为 更新商品
    private void changIsnew(boolean is) {
        // Only the true case touches the button. Clearing the flag leaves the button text as it
        // is, so callers such as publishGoods restore it with reFreshUI. runOnUiThread runs the
        // update at once when already on the UI thread.
        isNew = is;
        if (isNew) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //有更改  恢复原价 或 设为特价  或  更改了基础信息  显示为 更新商品
                    goodsmanager_goods_into_offline_btn.setText("更新商品");
                }
            });
        }
    }

    /**
     * 设置不特价对话框
     */
    @SuppressLint("NewApi")
    public AlertDialog createSetNoDisPriceAlertDialog(Activity aty, String gb, final String pid) {
        // Confirming sends the revert at once, as type 1 with an empty discount price, rather than
        // only editing the form. The gb argument is not read.
        LayoutInflater inflater = LayoutInflater.from(aty);
        View view = inflater.inflate(R.layout.dialog_text_view, null);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        dialog_message.setText("确定恢复原价？");
        AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toDisCountGoods(1, "", pid, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * 设置为特价对话框
     */
    @SuppressLint("NewApi")
    public AlertDialog createsetDisPriceAlertDialog(Activity aty, String gb, final String pid) {
        // Prefills the entry with gb and uses phone input, which allows digits and punctuation.
        // The dialog closes before the input is checked, so empty or non-numeric input closes it
        // with a toast only. Valid input is formatted to two decimals and sent as type 0.
        LayoutInflater inflater = LayoutInflater.from(aty);
        View view = inflater.inflate(R.layout.dialog_ev_text_view, null);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        dialog_message.setText("请输入特价价格");
        final EditText dialog_message_ev = (EditText) view.findViewById(R.id.dialog_message_ev);
        dialog_message_ev.setHint("");
        dialog_message_ev.setInputType(InputType.TYPE_CLASS_PHONE);
        dialog_message_ev.setText(gb == null ? "" : gb);
        AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String con = dialog_message_ev.getText().toString().trim();
                dialog.dismiss();
                if (con == null || con.equals("")) {
                    showToast("价格不能为空！");
                } else {
                    if (!StringUtil.isNum(con)) {
                        showToast("价格格式错误！");
                    } else {
                        toDisCountGoods(0, myformat.format(Double.parseDouble(con)), pid,true);
                    }
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Type 0 sets a special price and type 1 restores the original price. On errCode 0 the bean is
     * updated to match. reFreshUI(1) runs for any non-null reply while the screen is open, so the
     * form always reflects the bean afterwards.
     */
    private void toDisCountGoods(final int type, final String discountPrice, String pid, boolean isdis) {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String mid = SoftApplication.softApplication.getUserShopInfo().mid;
        String sid = SoftApplication.softApplication.getUserShopInfo().sid;
        showProgressDialog();
        Request request = RequestMaker.getInstance().getDis_or_NotDis_PriceGoods(type, discountPrice, mid, sid, pid,isdis);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                if (null != result) {
                    if (result.errCode == 0 && goodsBean != null) {
                        // 若   0是设为特价  1 是恢复原价
                        if (type == 0) {
                            goodsBean.specialPrice = "1";
                            goodsBean.discountPrice = discountPrice;
                        } else if (type == 1) {
                            goodsBean.specialPrice = "0";
                        }
                        setstate();
                    }
                    if (!isFinishing()) {
                        showToast(result.msg);
                        reFreshUI(1);
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("网络错误");
                    }
                }
            }
        });
    }

    /**
     * Sets the shared-preference flag that every successful delete, publish, online change and
     * price change raises.
     */
    public void setstate() {
        SharedPrefHelper_unread_dot.getInstance().setFresh_online_offline(true);
    }

    /**
     * Requests a square crop with 1:1 aspect and 300×300 output, returned inline as a bitmap under
     * request code 4. Face detection is turned off.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 4);
    }

    /**
     * Writes the bitmap as a PNG to the root of external storage, named with the current timestamp
     * plus "header_temp.png", and returns that path, or null when the file cannot be opened. The
     * PNG format ignores the 100 quality value.
     */
    public String saveMyBitmap(Bitmap mBitmap) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DateUtil.getCurrentDateTimeyyyyMMddHHmmss() + "header_temp.png";
        File f = new File(filePath);
        // A failed createNewFile only shows a toast; opening the stream below is still tried.
        try {
            f.createNewFile();
        } catch (IOException e) {
            showToast("在保存图片时出错：" + e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("在保存图片时出错：" + e.toString());
            return null;
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

        // Flush and close failures are only logged, and the path is still returned.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }
}
