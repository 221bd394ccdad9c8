package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AssureAdapter;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.adapter.PostFreightAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.FreightListBean;
import com.brameria.supercommunity.bean.ProductTypeListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 发布商品
 * */
public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {

    private TextView tv_freight;//运费
    private CustomPopWindow mPopWindow;

    private TextView tv_service;//服务保证

    public void pop_service() {
        // This map holds the toggled rows of this popup, keyed by adapter position, and is dropped
        // when the popup is built again.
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
                // Only rows toggled in this popup are written back. Untouched rows keep the choice
                // flags restored in assureList.
                if (map.size() > 0) {
                    for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                        if (serviceAssureList != null && serviceAssureList.size() > 0) {
                            AssureBean.ServiceAssureListBean bean = serviceAssureList.get(entry.getKey());
                            bean.setChoice(entry.getValue());//设置是否选中
                            serviceAssureList.set(entry.getKey(), bean);
                            Log.e("Converser33321", "serviceAssureList : " + JSON.toJSONString(serviceAssureList));
                        }
                    }
                    // assure is rebuilt from every row that is still chosen, not only from the
                    // toggled ones.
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
                    // assuranceIds is a JSON copy of the chosen service ids.
                    assuranceIds = JSONObject.parseArray(JSONObject.toJSONString(assure));
                }
                mPopWindow.dismiss();
            }
        });
    }

    JSONArray assuranceIds = new JSONArray();
    private int goodsType = 1;
    private List<AssureBean.ServiceAssureListBean> serviceAssureList = new ArrayList<>();
    private List<Integer> assure = new ArrayList<>();

    private int pid = -1;

    //获取小类
    public void getTypeList() {
        apiManager.productGetTypeList(pid, goodsType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ProductTypeListBean typeListBean = (ProductTypeListBean) data.data;
                List<ProductTypeListBean.ListBean> list = typeListBean.getList();
                Log.e("Converser33321", "请求到的 : " + JSON.toJSONString(list));
                // The rows are copied into a new list before the popup is built.
                if (list != null && list.size() > 0) {
                    List<ProductTypeListBean.ListBean> lists = new ArrayList<>();
                    for (ProductTypeListBean.ListBean bean : list) {
                        lists.add(bean);
                    }
                    popdelivery(lists);
                } else {
                    // If the list is empty or the request fails, a single (1, "快递") option is
                    // shown, so the delivery popup always opens.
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
        apiManager.freightList(pid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                FreightListBean freightListBean = (FreightListBean) data.data;
                List<FreightListBean.ListBean> list = freightListBean.getList();
                if (list != null && list.size() > 0) {
                    List<FreightListBean.ListBean> listBeans = new ArrayList<>();
                    // A "包邮" entry with id -1 always comes first, so the popup opens even when the
                    // server returns no freight models.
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

            // On error no freight popup is shown.
            @Override
            public void onErrorListener() {

            }
        });
    }

    //获取服务保证
    public void assureList(int id) {
        apiManager.assureList(pid, id, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                AssureBean assureBean = (AssureBean) data.data;
                // The fresh list replaces the old one. Service ids already in assure are marked
                // chosen again, so reopening the popup shows the earlier selection.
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

    /**
     * -2 means no freight is chosen, and -1 is the "包邮" entry. freightId is the committed choice,
     * and checkFreight holds the pending choice until OK is pressed.
     */
    private int freightId = -2;
    private int checkFreight = -2;
    private String freightModelName = "";

    //运费弹出层
    public void showWindom(List<FreightListBean.ListBean> freightListBeanList) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_freight, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // Check marks are reset from the committed freightId each time the popup opens, not from
        // checkFreight.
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
                // Checking a row makes it the only checked one. Unchecking clears the pending
                // choice back to -2.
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
                // Only OK commits the pending choice. The close button dismisses the popup without
                // touching freightId or the label.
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

    private void intiCamare() {
        // The grid is four columns wide, with 20 as the item spacing.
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
                    // Type 1 opens the image preview and type 2 plays the video fullscreen. Any
                    // other type does nothing.
                    int type = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                    switch (type) {
                        case 1:
                            List<LocalMedia> lists = new ArrayList<>();
                            String imgUrlPrefix = SpUtil.getInstance(PostGoodsActivity.this).getImgUrlPrefix();
                            for (LocalMedia media : selectList) {
                                String realPath = media.getRealPath();
                                // Paths that contain the upload URL are rebuilt as new image
                                // entries with the image URL prefix added, so the preview can load
                                // them. Other entries are passed through unchanged.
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

    public void touch() {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Grid layouts can drag in all four directions and linear layouts only up and down.
            // Swiping is turned off.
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
                    // The video at index 0 can neither be dragged nor have another item dropped
                    // onto its slot.
                    if (fromPosition == 0 || toPosition == 0) {
                        ToastUtils.showShort("视频位置不能拖动");
                    } else {
                        if (fromPosition < selectList.size()) {
                            if (fromPosition < toPosition) {//向下拖动
                                for (int i = fromPosition; i < toPosition; i++) {
                                    if (toPosition < selectList.size()) {
                                        Collections.swap(selectList, i, i + 1);
                                        // The selectPic indices here are one lower than the
                                        // selectList indices. For example, dragging from 1 to 3
                                        // swaps selectList 1↔2 and 2↔3, and selectPic 0↔1 and 1↔2.
                                        Collections.swap(selectPic, i - 1, i);
                                    }
                                }
                            } else {//向上拖动
                                for (int i = fromPosition; i > toPosition; i--) {
                                    Collections.swap(selectList, i, i - 1);
                                    // Upward moves use the same offset. For example, dragging from
                                    // 3 to 1 swaps selectList 3↔2 and 2↔1, and selectPic 2↔1 and
                                    // 1↔0.
                                    Collections.swap(selectPic, i - 1, i - 2);
                                }
                            }
                            // A target at or past the end of selectList changes no data, so the
                            // adapter is not told of a move either.
                            if (toPosition < selectList.size()) {
                                adapter.notifyItemMoved(fromPosition, toPosition);
                            }
                        }
                    }
                } else {
                    // Without a video, selectList is reordered alone with no index offset.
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
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        }).attachToRecyclerView(rv_file);
    }

    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectVideo = new ArrayList<>();
    private List<LocalMedia> selectPic = new ArrayList<>();

    private PicAndVideoAdapter adapter;
    private RecyclerView rv_file;

    //选择图片视频弹出层
    public void showChoice() {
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
        // The last choice is highlighted. The initial -1 highlights neither option.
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
                // choice is set before checkPermission, because addPicOrVoide reads it after the
                // permission check or later in the permission callback.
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

    private JZVideoPlayerStandard edit_videoView;
    private int choice = -1;//0是图片，1是视频

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10123 must match the request code used in checkPermission.
        if (requestCode == 10123) {
            // An empty permissions array is handled the same as a grant.
            if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
        // Only CAMERA is checked and requested, although the dialog text also mentions the album.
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
            // The explanation dialog is shown before the system request. The request is made only
            // from the positive button.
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
}
