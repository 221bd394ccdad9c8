/*
 * Lists topics as rows reading parent name, a dash and topic name, colored red when the topic's
 * check flag is set and black otherwise. A tap sets the row color to the opposite of the current
 * flag right away, then passes the position to the JieKou listener. This adapter never changes the
 * flag itself, so the listener must update it for the next bind to show the matching color.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.TopicBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder>{

    /**
     * May be null; getItemCount treats null as an empty list.
     */
    List<TopicBean.TopicListBean> list;
    Context context;
    public TopicAdapter(List<TopicBean.TopicListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        TopicBean.TopicListBean topicListBean = list.get(position);
        if (topicListBean.isCheck()) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tv_content.setText(topicListBean.getParentName() + "-" + topicListBean.getTopicName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The color is set from the flag before the listener runs, so the row shows the
                // toggled state at once without waiting for a rebind.
                if (list.get(position).isCheck()) {
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.red));
                }

                jieKou.OnClick(position);
            }
        });
    }

    @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
         private TextView tv_content;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }


    JieKou jieKou;

    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }
    public interface JieKou {
        void OnClick(int position);
    }
}
