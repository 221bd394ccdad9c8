/*
 * Shows the steps of an after-sale service flow as a vertical list. Each row gets a title from the
 * step's node code, its time, an optional phone line and an optional three-column grid of images.
 * Each row's images come from a comma-separated string and get their own ImageAdapter. Tapping an
 * image copies that row's paths and preview entries into imgList and mThumbViewInfoList, then
 * calls OnClickImg, which opens a preview at the tapped index. The context must be an Activity,
 * because OnClickImg casts it to one.
 */
package com.brameria.supercommunity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AfterSaleDetailBean;
import com.brameria.supercommunity.bean.UserViewInfo;
import com.brameria.supercommunity.ui.activity.ImageLookActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubFlowAdaper extends RecyclerView.Adapter<SubFlowAdaper.MyViewHolder> implements ImageAdapter.JieKou {
    List<AfterSaleDetailBean.CustomerServiceSubFlowDTOBean.SubFlowListBean> list = new ArrayList<>();
    Context context;
    /**
     * imgList and mThumbViewInfoList hold the images of the row tapped most recently; each tap
     * overwrites them, and OnClickImg reads them.
     */
    List<String> imgList;
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    public SubFlowAdaper(Context _context, List<AfterSaleDetailBean.CustomerServiceSubFlowDTOBean.SubFlowListBean> _list) {
        context = _context;
        list = _list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Only the row at position 0 gets the blue node icon; every later step is drawn grey.
        if (position == 0) {
            holder.iv_node.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow8_blue));
        } else {
            holder.iv_node.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow8_grey));
        }

        AfterSaleDetailBean.CustomerServiceSubFlowDTOBean.SubFlowListBean subFlowListBean = list.get(position);
        int node = subFlowListBean.getNode();
        String phone = subFlowListBean.getPhone();
        String img = subFlowListBean.getImg();
        subFlowListBean.getCsfid();
        String createDate = subFlowListBean.getCreateDate();

        // Node codes 1 to 8 each map to a fixed title; any other code sets no title here.
        if (node == 1) {
            holder.tv_title.setText("买家申请客服介入");
        } else if (node == 2) {
            holder.tv_title.setText("卖家申请客服介入");
        } else if (node == 3) {
            holder.tv_title.setText("买家上传凭证");
        } else if (node == 4) {
            holder.tv_title.setText("卖家上传凭证");
        } else if (node == 5) {
            holder.tv_title.setText("分配客服");
        } else if (node == 6) {
            holder.tv_title.setText("客服审核凭证");
        } else if (node == 7) {
            holder.tv_title.setText("维权完结");
        } else if (node == 8) {
            holder.tv_title.setText("Label");
        }
        holder.tv_time.setText(createDate);

        // The phone line appears only for a non-empty phone; both null and "" hide it.
        if (phone != null && !phone.equals("")) {
            holder.lin_phone.setVisibility(View.VISIBLE);
            holder.tv_phone.setText(phone);
        } else {
            holder.lin_phone.setVisibility(View.GONE);
        }

        if (img != null && !img.equals("")) {
            holder.xrv_img.setVisibility(View.VISIBLE);
            // For "a.jpg,b.jpg" this gives two paths. Each preview entry gets the image URL prefix
            // from SpUtil, while ImageAdapter receives the bare paths.
            final List<String> rowImgs = Arrays.asList(img.split(","));
            final ArrayList<UserViewInfo> rowThumbs = new ArrayList<>();
            for (String path : rowImgs) {
                rowThumbs.add(new UserViewInfo(SpUtil.getInstance(context).getImgUrlPrefix() + path));
            }
            ImageAdapter imageAdapter = new ImageAdapter(context, rowImgs);
            holder.xrv_img.setAdapter(imageAdapter);
            // The listener assigns this row's lists before delegating, so the tapped index is read
            // against the tapped row and not the row bound last.
            imageAdapter.OnItem(new ImageAdapter.JieKou() {
                @Override
                public void OnClickImg(int index) {
                    imgList = rowImgs;
                    mThumbViewInfoList = rowThumbs;
                    SubFlowAdaper.this.OnClickImg(index);
                }
            });
        } else {
            holder.xrv_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_phone, tv_time;
        ImageView iv_node;
        LinearLayout lin_phone;

        private final XRecyclerView xrv_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_node = itemView.findViewById(R.id.iv_node);
            lin_phone = itemView.findViewById(R.id.lin_phone);
            xrv_img = itemView.findViewById(R.id.xrv_img);
            // Each holder's image grid is set up once, with three columns, when the holder is
            // created.
            xrv_img.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void OnClickImg(int position) {
        // The position indexes imgList as set for the tapped row. Blank entries, for example
        // from "a.jpg,,b.jpg", do nothing.
        if (!imgList.get(position).equals("")) {
            // The full URL of the tapped image is stored in SpUtil before the preview starts at
            // that same index.
            SpUtil.getInstance(context).setImg(SpUtil.getInstance(context).getImgUrlPrefix() + imgList.get(position));
            GPreviewBuilder.from((Activity) context)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(position)
                    .to(ImageLookActivity.class)
                    .start();

        }
    }
}
