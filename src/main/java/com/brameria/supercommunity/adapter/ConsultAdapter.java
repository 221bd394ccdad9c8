/*
 * Binds the after-sale negotiation records into RecyclerView rows and opens a full-screen preview
 * when one of a row's images is tapped. Each row shows the panel that matches its node value (1,
 * 2, 3, 4 or 7). The first row gets a blue arrow and every other row a grey one. A row's
 * comma-separated image names fill a nested three-column ImageAdapter grid. A tap in that grid
 * first copies the row's names into the shared imgList and their full URLs into
 * mThumbViewInfoList, then calls OnClickImg, which reads both lists by the tapped index.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ConsultBean;
import com.brameria.supercommunity.bean.UserViewInfo;
import com.brameria.supercommunity.ui.activity.ImageLookActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//售后-协商列表
public class ConsultAdapter extends RecyclerView.Adapter<ConsultAdapter.MyVieHolder> implements ImageAdapter.JieKou {
    /**
     * Names from the most recently tapped item that had images; OnClickImg indexes into this list.
     */
    Context context;
    List<String> imgList;
    /**
     * Full-URL preview entries, rebuilt on every image tap so that they match imgList index for
     * index.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * Replaced by the constructor's list, which must not be null because getItemCount calls size()
     * on it directly.
     */
    List<ConsultBean.DataBean.ListBean> list=new ArrayList<>();


    /**
     * Keeps the caller's list reference, so the caller's changes show up after it notifies the
     * adapter.
     */
    public ConsultAdapter(Context context, List<ConsultBean.DataBean.ListBean> list) {
        this.context=context;
        this.list=list;

    }

    @Override
    public ConsultAdapter.MyVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the root layout attributes of item_consult are not applied and
        // RecyclerView gives the row default layout params.
        View view= LayoutInflater.from(context).inflate(R.layout.item_consult,null);
        return new MyVieHolder(view);
    }

    @Override
    public void onBindViewHolder(MyVieHolder holder, final int position) {
        // Only the newest step, at position 0, gets the blue arrow; the else branch resets
        // recycled rows to grey.
        if (position==0){
            holder.iv_node.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow8_blue));
        }else{
            holder.iv_node.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_arrow8_grey));
        }

       ConsultBean.DataBean.ListBean bean=list.get(position);
        int node=bean.getNode();
        holder.tv_title.setText(bean.getInstruction());
        holder.tv_time.setText(bean.getCreateDate());
        // Each node branch shows its own panel and hides the other four. For a node value outside
        // 1, 2, 3, 4 and 7, no visibility is changed, so a recycled row keeps the panels from its
        // last binding.
        if (node==1){
            holder.lin_node1.setVisibility(View.VISIBLE);
            holder.lin_node2.setVisibility(View.GONE);
            holder.lin_node3.setVisibility(View.GONE);
            holder.lin_node4.setVisibility(View.GONE);
            holder.lin_node7.setVisibility(View.GONE);
            // Only refund types 1 and 2 set this text; any other value leaves whatever text the
            // view already held.
            int refundType=bean.getRefundType();
            if (refundType==1){
                holder.tv_refundtype.setText("仅退款");
            }
            if (refundType==2){
                holder.tv_refundtype.setText("退货退款");
            }
            holder.tv_refundnum.setText("¥"+bean.getRefundAmount());
            holder.tv_refundreason.setText(bean.getRefundReason());
            holder.tv_questdes.setText(bean.getMessage());
        }
        if (node==2){
            holder.lin_node2.setVisibility(View.VISIBLE);
            holder.lin_node1.setVisibility(View.GONE);
            holder.lin_node3.setVisibility(View.GONE);
            holder.lin_node4.setVisibility(View.GONE);
            holder.lin_node7.setVisibility(View.GONE);
            holder.tv_refusenum.setText(bean.getRefundReason());
            holder.tv_refusedes.setText(bean.getMessage());
        }
        if (node==3){
            holder.lin_node3.setVisibility(View.VISIBLE);
            holder.lin_node1.setVisibility(View.GONE);
            holder.lin_node2.setVisibility(View.GONE);
            holder.lin_node4.setVisibility(View.GONE);
            holder.lin_node7.setVisibility(View.GONE);
            holder.tv_dealnode3.setText(bean.getMessage());
        }
        if (node==4){
            holder.lin_node4.setVisibility(View.VISIBLE);
            holder.lin_node1.setVisibility(View.GONE);
            holder.lin_node2.setVisibility(View.GONE);
            holder.lin_node3.setVisibility(View.GONE);
            holder.lin_node7.setVisibility(View.GONE);
            // Concatenating with an empty string turns a null field into the literal text "null"
            // instead of throwing.
            holder.tv_receiver.setText(""+bean.getReceiver());
            holder.tv_place.setText(""+bean.getAddress());
            holder.tv_phone.setText(""+bean.getPhone());

            // The else branch blanks the text so a recycled row does not keep the previous
            // record's explanation.
            if (bean.getMessage()!=null&&bean.getMessage().length()>0){
                holder.tv_explain.setText(""+bean.getMessage());
            }else{
                holder.tv_explain.setText("");
            }

        }
        if (node==7){
            holder.lin_node7.setVisibility(View.VISIBLE);
            holder.lin_node1.setVisibility(View.GONE);
            holder.lin_node2.setVisibility(View.GONE);
            holder.lin_node3.setVisibility(View.GONE);
            holder.lin_node4.setVisibility(View.GONE);
            holder.tv_deal.setText(bean.getMessage());
        }

        // img is a comma-separated list of relative names. When img is null or empty the grid
        // adapter is cleared.
        String img=bean.getImg();
        if (img!=null&&!img.equals("")){
            // For example, "a.jpg,,b.jpg" gives three entries, the middle one empty, and
            // OnClickImg skips empty names; trailing empty entries are dropped by split.
            final List<String> rowImgs= Arrays.asList(img.split(","));
            // A new grid adapter is built on every bind, so it always reflects the current
            // record's images.
            ImageAdapter adapter = new ImageAdapter(context, rowImgs);
            holder.xrv_img.setAdapter(adapter);
            adapter.OnItem(new ImageAdapter.JieKou() {
                @Override
                public void OnClickImg(int imgPosition) {
                    // Overwrites the adapter-wide lists with this row's images, so the preview
                    // always shows the row that was tapped last.
                    imgList=rowImgs;
                    mThumbViewInfoList.clear();
                    for (int i=0;i<imgList.size();i++){
                        mThumbViewInfoList.add(new UserViewInfo(SpUtil.getInstance(context).getImgUrlPrefix() + imgList.get(i)));
                    }
                    // Delegates only after both lists are filled, which is the order OnClickImg
                    // depends on.
                    ConsultAdapter.this.OnClickImg(imgPosition);
                }
            });
        }else{
            // Removing the adapter keeps a recycled row from showing the previous record's images.
            holder.xrv_img.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyVieHolder extends RecyclerView.ViewHolder {
       private final LinearLayout lin_node1;
        private final TextView tv_refundtype;
        private final TextView tv_refundnum;
        private final TextView tv_refundreason;
        private final TextView tv_questdes;
        private final LinearLayout lin_node2;
        private final TextView tv_refusenum;
        private final TextView tv_refusedes;
        private final LinearLayout lin_node3;
        private final LinearLayout lin_node4;
        private final LinearLayout lin_node5;
        private final LinearLayout lin_node6;
        private final LinearLayout lin_node7;
        private final LinearLayout lin_node8;
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_deal;
        private final TextView tv_dealnode3;
        private final ImageView iv_node;
        private final RecyclerView xrv_img;

        private final TextView tv_receiver;
        private final TextView tv_place;
        private final TextView tv_phone;
        private final TextView tv_explain;

        public MyVieHolder(View view) {
            super(view);
            lin_node1=view.findViewById(R.id.lin_node1);
            tv_refundtype=view.findViewById(R.id.tv_refundtype);
            tv_refundnum=view.findViewById(R.id.tv_refundnum);
            tv_refundreason=view.findViewById(R.id.tv_refundreason);
            tv_questdes=view.findViewById(R.id.tv_questdes);
            lin_node2=view.findViewById(R.id.lin_node2);
            tv_refusenum=view.findViewById(R.id.tv_refusenum);
            tv_refusedes=view.findViewById(R.id.tv_refusedes);
            lin_node3=view.findViewById(R.id.lin_node3);
            lin_node4=view.findViewById(R.id.lin_node4);
            lin_node5=view.findViewById(R.id.lin_node5);
            lin_node6=view.findViewById(R.id.lin_node6);
            lin_node7=view.findViewById(R.id.lin_node7);
            lin_node8=view.findViewById(R.id.lin_node8);
            tv_title=view.findViewById(R.id.tv_title);
            tv_time=view.findViewById(R.id.tv_time);
            tv_deal=view.findViewById(R.id.tv_deal);
            tv_dealnode3=view.findViewById(R.id.tv_dealnode3);
            iv_node=view.findViewById(R.id.iv_node);
            xrv_img=view.findViewById(R.id.xrv_img);
            tv_receiver=view.findViewById(R.id.tv_receiver);
            tv_place=view.findViewById(R.id.tv_place);
            tv_phone=view.findViewById(R.id.tv_phone);
            tv_explain=view.findViewById(R.id.tv_explain);

            // The grid layout is set once per holder; each bind only swaps in a new adapter.
            xrv_img.setLayoutManager(new GridLayoutManager(context,3,  LinearLayoutManager.VERTICAL,false));
        }
    }

    /**
     * The position is an index into both imgList and mThumbViewInfoList. The context must be an
     * Activity, or the cast throws. The full URL is saved through SpUtil before the preview
     * starts, and an empty name opens nothing.
     */
    @Override
    public void OnClickImg(int position) {

        if (!imgList.get(position).equals("")) {
            SpUtil.getInstance(context).setImg(SpUtil.getInstance(context).getImgUrlPrefix() + imgList.get(position));
            GPreviewBuilder.from((Activity) context)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(position)
                    .to(ImageLookActivity.class)
                    .start();

        }
    }
}
