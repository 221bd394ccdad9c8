/*
 * Feedback form: the user picks one feedback type from a server list, writes a description, may
 * add up to four pictures and a phone number, then submits. upView binds the views, builds the
 * picture grid and loads the types. Picture selection goes through a camera-permission check, then
 * PictureSelector with request code 188, whose result replaces selectList. On submit the form is
 * validated, and any pictures are uploaded first. The returned URL string is sent with the text,
 * and a successful send opens SuggesFinishActivity and closes the form.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicImageAdapter;
import com.brameria.supercommunity.adapter.SuggestAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.SuggestBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView suggetRecyclerview, recyclerview;
    private EditText ed_content;
    private ClearEditText ed_phone;
    /**
     * Currently chosen pictures. The list is shared with the picture adapter, passed to the picker
     * as the preselection, and replaced whole by each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private DynamicImageAdapter adapter;
    /**
     * -1 means no type has been chosen yet and blocks submission; otherwise it holds the tapped
     * item's typeId.
     */
    private int typeId = -1;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        setBigTitle(getString(R.string.suggestion_feedback));
    }

    @Override
    protected void upView() {
        suggetRecyclerview = (RecyclerView) findViewById(R.id.sugget_recyclerview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_phone = (ClearEditText) findViewById(R.id.ed_phone);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // The picture grid is set up first; getTypeList fills the type grid only when its request
        // answers.
        intiCamare();
        getTypeList();
    }

    private void intiCamare() {
        // Four cells per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // The adapter gets onAddPicClickListener, so its add button runs checkPermission.
        adapter = new DynamicImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerview.setAdapter(adapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(20, false, 1);
        recyclerview.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps only preview pictures: an empty list does nothing and a non-image MIME type
                // is ignored. The preview opens at the tapped position over the whole list.
                // Deleting in the preview does nothing here, so selectList stays unchanged.
                if (selectList.size() > 0) {
                    int mimeType = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                    if (mimeType == SelectMimeType.TYPE_IMAGE) {
                        // 预览图片
                        PictureSelector.create(SuggestionActivity.this).openPreview()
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10123 matches the request code sent from checkPermission. Any nonzero result is a
        // denial, since PERMISSION_GRANTED is 0. An empty result array is also treated as a
        // denial and does not open the picker.
        if (requestCode == 10123) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
            } else {
                gotoCamera();
            }
        }
    }

    /**
     * 验证相机权限
     */
    public void checkPermission() {
        // If the permission is already granted, the picker opens straight away. Otherwise an
        // explanation dialog comes first, and the system request with code 10123 is made only if
        // the user confirms. Cancelling leaves the permission unrequested and opens nothing. The
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            gotoCamera();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SuggestionActivity.this);
            View view = View.inflate(SuggestionActivity.this, R.layout.pop_address, null);
            TextView tv_alerttitle = (TextView) view.findViewById(R.id.tv_alerttitle);
            tv_alerttitle.setText("权限使用说明");
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText("为实现意见反馈的功能，需要访问您的相机和相册权限，您如果拒绝开启将无法使用上述功能~");
            TextView clickCancle = (TextView) view.findViewById(R.id.btn_negative);
            TextView clickSure = (TextView) view.findViewById(R.id.btn_positive);
            builder.setView(view).create();
            // Kept final so both button handlers can dismiss the dialog that is showing.
            final AlertDialog show = builder.show();
            clickCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            clickSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    ActivityCompat.requestPermissions(SuggestionActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            10123);
                }
            });
        }
    }

    /**
     * Opens the gallery for images only, with 1 to 4 picks, three columns and a camera tile. The
     * current selectList is passed as preselected, so reopening keeps earlier picks checked and
     * the result holds the full new selection rather than only additions. Request code 188 is the
     * one onActivityResult waits for.
     */
    public void gotoCamera() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(4)
                .setMinSelectNum(1)
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isSelectZoomAnim(false)
                .isOriginalSkipCompress(false)
                .isSyncCover(true)
                .setSelectedData(selectList)
                .forResult(188);
    }


    /**
     * Add-picture handler given to the grid adapter; every tap goes through the camera-permission
     * check.
     */
    private DynamicImageAdapter.onAddPicClickListener onAddPicClickListener = new DynamicImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            checkPermission();
        }
    };
    private DynamicImageAdapter.onAddPicClickListener onAddPicClickListener1 = new DynamicImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions permissions = new RxPermissions(SuggestionActivity.this);
            permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(@NonNull Permission permission) throws Exception {
                            if (permission.granted) {//已获得存储权限
                                PictureSelector.create(SuggestionActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(4)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(3)
                                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                                        .isPreviewImage(true)
                                        .isDisplayCamera(true)
                                        .isSelectZoomAnim(false)
                                        .isOriginalSkipCompress(false)
                                        .isSyncCover(true)
                                        .setSelectedData(selectList)
                                        .forResult(188);
                            } else if (permission.shouldShowRequestPermissionRationale) {//拒绝权限
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                            } else {
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                            }
                        }
                    });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the current selection as it is.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // The field now points to the picker's returned list, so the adapter is given it again
            // before redrawing.
            selectList = PictureSelector.obtainSelectorList(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the feedback types into a three-column grid once the request succeeds. A failure
     * leaves the grid empty, so typeId stays -1 and submit is blocked.
     */
    private void getTypeList() {
        apiManager.typeList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<SuggestBean.ListBean> beanList = ((SuggestBean) response.data).getList();
                // A local adapter for the type grid, separate from the picture adapter field.
                SuggestAdapter adapter = new SuggestAdapter(beanList, SuggestionActivity.this);
                GridLayoutManager manager = new GridLayoutManager(SuggestionActivity.this, 3);
                suggetRecyclerview.setLayoutManager(manager);
                suggetRecyclerview.setAdapter(adapter);
                SpaceItemDecoration decoration = new SpaceItemDecoration(20, false, 1);
                suggetRecyclerview.addItemDecoration(decoration);
                // Single selection: the tapped item's typeId is stored and only that item is
                // marked checked. With four items and position 2 tapped, the checks become false,
                // false, true, false.
                suggetRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        List<SuggestBean.ListBean> data = adapter1.getData();
                        typeId = data.get(position).getTypeId();
                        for (int i = 0; i < data.size(); i++) {
                            ((SuggestBean.ListBean) adapter1.getData().get(i)).setCheck(i == position);
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_submit is the only view registered with this listener.
        if (v.getId() == R.id.tv_submit) {//提交
            commitDate();
        }
    }

    /**
     * Validation stops at the first failure, in this order: a type must be chosen, the description
     * must be non-empty, and the phone is optional but must pass Utils.isPhone when filled. An
     * empty phone field passes and is sent as an empty string.
     */
    private void commitDate() {
        if (typeId == -1) {
            ToastUtils.showShort("请选择反馈类型");
        } else if (TextUtils.isEmpty(ed_content.getText().toString())) {
            ToastUtils.showShort("请描述您的问题");
        } else if (!TextUtils.isEmpty(ed_phone.getText().toString()) && !Utils.isPhone(ed_phone.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号码");
        } else {
            // With pictures, each selection's real path becomes a File and all are uploaded in one
            // call. The suggestion is sent only from the upload's success callback, with the text
            // fields read again at that moment, so a failed upload sends nothing. Without
            // pictures, the image field is sent as an empty string.
            if (selectList.size() != 0) {
                List<File> list = new ArrayList<File>();
                for (LocalMedia medioa : selectList) {
                    list.add(new File(medioa.getRealPath()));
                }
                apiManager.getImagesUrl(list, new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        String imgsUrl = ((ImgUrlBean) response.data).getImgsUrl();
                        suggestAdd(typeId, ed_content.getText().toString(), imgsUrl, ed_phone.getText().toString());
                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
            } else {
                suggestAdd(typeId, ed_content.getText().toString(), "", ed_phone.getText().toString());
            }
        }
    }

    /**
     * Posts the feedback. On success it opens the confirmation screen and closes this form; a
     * failure leaves the form open with its input, so the user can submit again.
     */
    public void suggestAdd(int typeId, String content, String imgsUrl, String mobile) {
        apiManager.suggestAdd(typeId, content, imgsUrl, mobile, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ActivitySkipUtil.skip(SuggestionActivity.this, SuggesFinishActivity.class);
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
