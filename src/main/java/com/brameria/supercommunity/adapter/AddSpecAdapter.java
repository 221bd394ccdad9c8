/*
 * Shows a list of product spec items. Each row has an editable name and a nested list of values,
 * and every user action is passed to the JieKou listener with the row position. Edits to a name
 * are debounced through a Handler: each keystroke writes the row position and text into a single
 * shared Bundle and reposts a 100 ms Runnable, and the Handler then reports the name once typing
 * pauses. Value edits and deletions from the nested SpecValueAdapter are forwarded with both the
 * row and value positions.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AddSpecBean;

import java.util.List;

public class AddSpecAdapter extends RecyclerView.Adapter<AddSpecAdapter.MyViewHolder> {
    List<AddSpecBean> list=null;
    Context context;
    public JieKou jieKou;
    /**
     * One Bundle is shared by all rows, so the most recent keystroke in any row sets the position
     * and name that the pending message reports.
     */
    Bundle bundle = new Bundle();
    int EDIT_OK = 1;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the adapter, so
     * messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                // 输入停止后回调当前规格名称
                Bundle bundle = msg.getData();
                // The empty message sent from the runnable carries a fresh empty Bundle, so its
                // position reads as -1 and it is skipped here.
                int position = bundle.getInt("position", -1);
                if (position >= 0) {
                    String type = bundle.getString("type");
                    if (type.equals("specname")) {
                        String strContent = bundle.getString("specname");
                        if (strContent != null)
                        {
                            jieKou.OnClick_name(position,strContent);
                        }
                    }

                }
            }
        };
    };
    /**
     * The Message holds a reference to the shared Bundle, so the handler reads whatever the Bundle
     * contains at the moment the message is handled.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            // 在 runnable 中将用户当前输入的内容添加到 Message 中
            android.os.Message msg = new android.os.Message();
            msg.setData(bundle);
            msg.what = EDIT_OK;
            mHandler.sendMessage(msg);
            // A second message with no data is sent after the first; the -1 check in handleMessage
            // ignores it.
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    public AddSpecAdapter(List<AddSpecBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    public void updateList(List<AddSpecBean> listBeans){
        this.list = listBeans;
        notifyDataSetChanged();
    }
    @Override
    public AddSpecAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent means the root layout parameters in item_spec are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_spec, null);
            MyViewHolder holder = new MyViewHolder(view);
            // Holders are excluded from reuse, so each holder's views and listeners belong to only
            // one binding.
            holder.setIsRecyclable(false);
            return holder;

    }

    @Override
    public void onBindViewHolder(AddSpecAdapter.MyViewHolder holder, final int position) {
        //规格名称
        String specAttributeName = list.get(position).getSpecAttributeName();

        Log.d("wsedwatch","走了巴巴爸爸    specAttributeName==》"+specAttributeName);
        // An empty name shows a numbered hint instead, for example position 0 shows "填写规格1".
        if (specAttributeName!=null&&specAttributeName.length()>0)
        {

            holder.et_specname.setText(list.get(position).getSpecAttributeName());
        }else {
            holder.et_specname.setText("");
            holder.et_specname.setHint("填写规格"+(position+1));
            Log.d("wsedwatch","走了巴巴爸爸    position==》"+position);
        }
        // A new layout manager and SpecValueAdapter are created on every bind for the row's value
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_spec.setLayoutManager(manager);
        List<AddSpecBean.SpecValueBean> specAttributeValueList = list.get(position).getSpecAttributeValueList();
         final SpecValueAdapter adapter = new SpecValueAdapter(specAttributeValueList,context);
          holder.rv_spec.setAdapter(adapter);
        // The nested adapter reports only the value index pos; the row position captured at bind
        // time is added before the call reaches jieKou.
        adapter.OnItemSpecValue(new SpecValueAdapter.GetSpecValue() {
            @Override
            public void specValue(int pos, String specValue) {
                jieKou.OnClick_specvalue(position,pos,specValue);
            }

            @Override
            public void delValue(int pos) {
                jieKou.OnClick_delvalue(position,pos);
            }
        });
        // 添加规格值回掉
        holder.tv_addspecvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_addvalue(position);
            }
        });
        // 删除当前规格项
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_delete(position);
            }
        });
        //编辑当前规格项
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_edit(position);
            }
        });
        //监听输入的规格名称
        holder.et_specname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change writes into the shared Bundle, then cancels any pending runnable
                // and reposts it, so only a pause of 100 ms triggers a report.
                String content = holder.et_specname.getText().toString();
                bundle.putInt("position", position);
                bundle.putString("type", "specname");
                if (content != null) {
                    bundle.putString("specname", content);
                } else {
                    bundle.putString("specname", list.get(position).getSpecAttributeName());
                }
                if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                        // For example, typing "a" at 0 ms and "b" at 50 ms cancels the first post,
                        // and "ab" is reported at about 150 ms.
                        mHandler.postDelayed(mRunnable, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so nothing is bound until updateList supplies data.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText et_specname;
        private TextView tv_del;
        private TextView tv_edit;
        private TextView tv_addspecvalue;
        private RecyclerView rv_spec;
        public MyViewHolder(View itemView) {
            super(itemView);
            et_specname=itemView.findViewById(R.id.et_specname);
            tv_del=itemView.findViewById(R.id.tv_del);
            tv_edit=itemView.findViewById(R.id.tv_edit);
            tv_addspecvalue=itemView.findViewById(R.id.tv_addspecvalue);
            rv_spec=itemView.findViewById(R.id.rv_spec);
        }
    }
    /**
     * jieKou must be set here before any click or text edit, because every callback calls it
     * without a null check.
     */
    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }
    /**
     * Every method receives the row position as bound; the value methods also receive the index
     * within that row's value list.
     */
    public interface JieKou {
       public void OnClick_addvalue(int pos);
       public void OnClick_delete(int pos);
       public void OnClick_edit(int pos);
       public void OnClick_name(int pos,String string);
       public void OnClick_specvalue(int pos,int pos_value,String s);
       public void OnClick_delvalue(int pos,int pos_vale);
    }
}
