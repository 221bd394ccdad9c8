/*
 * Binds comment rows with a round avatar, commenter name, content and time, and forwards delete
 * taps as positions to a JieKou listener. The expertId given at construction decides whose name
 * gets the author suffix. Avatar URLs are the image prefix from SpUtil followed by the bean's logo
 * path.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.CommentListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

/**
 * 动态评论列表adapter；作者(expertId)的评论标注“作者”，每条评论可删除
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MyViewHolder> {
    List<CommentListBean.SoftTextListBean> list;
    Context context;
    /**
     * Id of the content's author; because the bind first requires a comment's id to be non-zero, 0
     * never matches anyone.
     */
    int expertId;
    JieKou jieKou;

    public CommentListAdapter(List<CommentListBean.SoftTextListBean> list, Context context, int expertId) {
        this.list = list;
        this.context = context;
        this.expertId = expertId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CommentListBean.SoftTextListBean bean = list.get(position);
        // Glide's circleCrop transform makes the avatar round.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + bean.getLogo())
                .apply(RequestOptions.circleCropTransform()).into(holder.iv_head);
        // With expertId 12, a comment whose expertId is 12 shows its name followed by the author
        // suffix; a comment with id 0 never gets it, even when the adapter's expertId is 0.
        holder.tv_name.setText(bean.getExpertId() != 0 && bean.getExpertId() == expertId ? bean.getName() + "（作者）" : bean.getName());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateDate());
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind; taps are ignored until OnItem
                // sets a listener.
                if (jieKou != null) jieKou.OnClick_del(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head, iv_del;
        TextView tv_name, tv_content, tv_time;

        public MyViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            iv_del = view.findViewById(R.id.iv_del);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick_del(int position);
    }
}
