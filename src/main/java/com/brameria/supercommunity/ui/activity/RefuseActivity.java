/*
 * Lets the user refuse the request identified by serviceId. The user picks a reason from a bottom
 * sheet loaded from the server, writes a description of up to 200 characters and can attach up to
 * four images. Submitting checks the reason and text, uploads any images first to get one URL
 * string, then sends the refusal and closes the screen on a success code. The chosen reason's id
 * and text live in typeId and refuseReason. The dialog callback OnClick sets them and commitDate
 * reads them, while selectList is shared by the picker, the image grid and the upload.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicImageAdapter;
import com.brameria.supercommunity.adapter.RefuseListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.RefuseListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.ShareDialog;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝退款申请
 *
 */
public class RefuseActivity extends BaseActivity implements View.OnClickListener,RefuseListAdapter.JieKou{
    private RecyclerView recyclerview;
    /**
     * Grid adapter for the attached images. It is built in intiCamare and refreshed from
     * onActivityResult whenever the picker returns.
     */
    private DynamicImageAdapter adapter;
    private RelativeLayout re_refund;
    private TextView tv_reasontype;
    private EditText et_content;
    private TextView tv_num;
    private TextView tv_salemoney,tv_returnmoney;

    /**
     * Raw strings from the launch intent. Each is shown with a 元 suffix only when it is non-null
     * and non-empty; otherwise its label keeps the layout's text.
     */
    private String refundAmount, totalAmount;

    /**
     * Images currently attached. Each picker result replaces this list, it is handed back to the
     * picker as preselected data, and on submit it is turned into files; when it is empty, submit
     * sends an empty image string.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Id of the chosen refusal reason. -1 means none has been chosen yet, and commitDate refuses
     * to submit in that state.
     */
    private int typeId = -1;

    /**
     * Text of the chosen reason, set together with typeId in OnClick and null until a reason is
     * picked.
     */
    String refuseReason;

    /**
     * Bottom sheet holding the reason list. A new one is built on every tap of re_refund, and
     * OnClick cancels whichever one is current.
     */
    ShareDialog dialog;

    /**
     * Reasons from the last successful fetch. OnClick reads from it using the clicked position as
     * the index.
     */
    List<RefuseListBean.RefuseReasonListBean> reasonList;

    /**
     * Service id from the launch intent, 0 when the extra is absent.
     */
    int serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        titleBarLayout.setTitle("拒绝申请");
    }

    @Override
    protected void upView() {
        recyclerview = findViewById(R.id.recyclerview);
        re_refund = findViewById(R.id.re_refund);
        tv_reasontype = findViewById(R.id.tv_reasontype);
        et_content = findViewById(R.id.ed_content);
        tv_num = findViewById(R.id.tv_num);
        tv_salemoney = findViewById(R.id.tv_salemoney);
        tv_returnmoney = findViewById(R.id.tv_returnmoney);

        findViewById(R.id.tv_submit).setOnClickListener(this);
        re_refund.setOnClickListener(this);

        // A null intent leaves serviceId at 0 and both amounts null.
        Intent intent = getIntent();
        if (intent != null) {
            serviceId = intent.getIntExtra("serviceId",0);
            refundAmount = intent.getStringExtra("refundAmount");
            totalAmount = intent.getStringExtra("totalAmount");
        }

        // The 200-character cap matches the counter written in afterTextChanged, so the counter
        // stops at 200/200.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        et_content.setFilters(filters);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including a paste; for example, 37 characters shows
                // 37/200.
                tv_num.setText(s.length() + "/200");
            }
        });

        if (refundAmount!=null&&refundAmount.length()>0){
            tv_returnmoney.setText(refundAmount+"元");
        }
        if (totalAmount!=null&&totalAmount.length()>0){
            tv_salemoney.setText(totalAmount+"元");
        }


        Log.i("hbdbbd","得到的=====refundAmount===="+refundAmount+"=======totalAmount======="+totalAmount);

        // The image grid needs recyclerview, which is found above, so this call must come after
        // the lookups.
        intiCamare();
    }

    //---------------图片选择---------------
    private void intiCamare() {
        // Four images per row. The adapter receives onAddPicClickListener, which opens the
        // gallery.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new DynamicImageAdapter(this, onAddPicClickListener);   //添加监听事件
        // The adapter holds this list instance. onActivityResult later swaps in a new list and
        // calls setList again.
        adapter.setList(selectList);
        recyclerview.setAdapter(adapter);
        //设置每项间距
        final SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20, false, 1);
        recyclerview.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position is used directly as an index into selectList, so nothing happens while
                // the selection is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Only media whose mime type maps to 1 opens the preview; a tap on any other
                    // type does nothing.
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mimeType == 1) {
                        // 预览图片
                        PictureSelector.create(RefuseActivity.this)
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
                                .startActivityPreview(position, true, (ArrayList<LocalMedia>) selectList);
                    }

                }
            }
        });
    }

    private DynamicImageAdapter.onAddPicClickListener onAddPicClickListener = new DynamicImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The gallery opens once storage permission is granted, or on Android 13 and later, where
            // that permission is never granted. Both denial branches show the same toast.
            new RxPermissions(RefuseActivity.this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Allows one to four images, with camera capture offered. Passing
                        // selectList preselects the current images, and request code 188 routes
                        // the result to onActivityResult.
                        PictureSelector.create(RefuseActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(4)
                                .setMinSelectNum(1)
                                .setImageSpanCount(3)
                                .setSelectionMode(2)    // 多选
                                .isPreviewImage(true)
                                .isDisplayCamera(true)
                                .isSelectZoomAnim(false)
                                .isOriginalSkipCompress(false)
                                .isSyncCover(true)
                                .setSelectedData(selectList)
                                .forResult(188);
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                        } else {
                            ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 with RESULT_OK is handled, so cancelling the picker keeps the previous
        // selection.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainSelectorList(data);
            // setList is needed again because the adapter still holds the old list instance.
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }
    //---------------图片选择 END---------------

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_refund:    //拒绝原因

                // The sheet view and its list are rebuilt on every tap, so each opening fetches
                // the reasons again.
                View view = LayoutInflater.from(RefuseActivity.this).inflate(R.layout.layout_refuse, null);
                XRecyclerView xrv = view.findViewById(R.id.xrv_refuse);
                ImageView iv_close = view.findViewById(R.id.iv_close);

                LinearLayoutManager manager = new LinearLayoutManager(RefuseActivity.this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                xrv.setLayoutManager(manager);

                //底部弹窗
                dialog = new ShareDialog(RefuseActivity.this, view);
                // Fetches the reasons with the argument 3. The dialog is shown just below, before
                // the reply arrives, and stays empty if the fetch fails.
                apiManager.refuse_reasonList(3, new OnSubscribeListener<BaseResponse>() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        // Casts response.data to RefuseListBean and passes the current typeId to
                        // the new adapter.
                        RefuseListBean refuseListBean=(RefuseListBean) response.data;
                        reasonList = refuseListBean.getRefuseReasonList();
                        RefuseListAdapter adapter = new RefuseListAdapter(reasonList, RefuseActivity.this,typeId);
                        xrv.setAdapter(adapter);
                        // Registers this activity as the item callback, so tapping a reason runs
                        // OnClick below.
                        adapter.OnItem(RefuseActivity.this);

                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
                dialog.show();
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                break;
            case R.id.tv_submit:
                commitDate();
                break;
        }
    }

    private void commitDate() {
        // The checks run in order, reason first and then description. The first one that fails
        // shows its toast and stops the submit.
        if (typeId == -1) {
            ToastUtils.showShort("请选择拒绝类型");
            return;
        }
        // isEmpty rejects only zero length, so a description made only of spaces passes.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showShort("请描述拒绝原因");
            return;
        }

        // With images, the upload runs first and the refusal is sent only from its success
        // callback. If the upload fails, no refusal is sent and no message appears.
        if (selectList.size()!=0){
            List<File> imgList = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                // The real path of each picked media item gives the file that is uploaded.
                File file = new File(localMedia.getRealPath());
                imgList.add(file);
            }
            apiManager.getImagesUrl(imgList, new OnSubscribeListener<ImgUrlBean>() {
                @Override
                public void onSucceedListener(BaseResponse<ImgUrlBean> response) {
                    ImgUrlBean imgUrlBean = response.data;
                    String imgsUrl = imgUrlBean.getImgsUrl();
                    // The description is read again when the upload returns, so any edits made
                    // during the upload are what get sent.
                    applyrefuse(serviceId, typeId, refuseReason, et_content.getText().toString(), imgsUrl);
                }

                @Override
                public void onErrorListener() {

                }
            });
        }else {
            // With no images, an empty string is sent as imgs.
            applyrefuse(serviceId, typeId, refuseReason, et_content.getText().toString(), "");
        }
    }

    /**
     * 申请拒绝退款
     */
    public void applyrefuse(int serviceId,int reasonTypeId,String refuseReason,String desc,String imgs){
        // Closes the screen only when errorCode equals the compared code. Any other code shows a
        // generic toast, and a transport error shows nothing.
        apiManager.refuseapply(serviceId, reasonTypeId, refuseReason, desc, imgs, new OnSubscribeListener<BaseResponse>() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")){
                    finish();
                }else {
                    ToastUtils.showShort("数据请求失败~ ~");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void OnClick(int position, boolean t) {
        // position indexes reasonList from the latest fetch. The id and the text are stored
        // together so commitDate sends a matching pair.
        typeId = reasonList.get(position).getRefuseReasonId();
        refuseReason = reasonList.get(position).getRefuseReason();
        tv_reasontype.setText(refuseReason);
        dialog.cancel();
    }
}
