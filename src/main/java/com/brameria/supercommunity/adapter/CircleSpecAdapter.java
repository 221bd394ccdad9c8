/*
 * Edits rows of period specs, each with a total-period field, a period-name field and a delete
 * icon. All listeners are attached once per holder in onCreateViewHolder and look up the row's
 * current adapter position when they fire, so rebinding adds no new listeners. Edits are not
 * written to the list here; they go out through Jiekou, and the holder's binding flag keeps text
 * set by the adapter itself from being reported back as user input.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.CircleSpecBean;

import java.util.List;

/**
 * 周期规格adapter：每行填写总期数和期数名称，可删除
 */
public class CircleSpecAdapter extends RecyclerView.Adapter<CircleSpecAdapter.MyViewHolder> {
    List<CircleSpecBean> list;
    Context context;
    /**
     * Minimum number of periods, used in both hints and as the value at which typing reports the
     * count at once.
     */
    int circlenum;
    String unit;
    Jiekou jiekou;

    public CircleSpecAdapter(List<CircleSpecBean> list, Context context, int circlenum, String unit) {
        this.list = list;
        this.context = context;
        this.circlenum = circlenum;
        this.unit = unit;
    }

    public void updataList(List<CircleSpecBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_spec, parent, false));
        holder.et_periods.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reports right away when the field is emptied, runs past 9 characters, or holds a
                // number at or above circlenum; the length test comes before parseInt so a long
                // entry never reaches it. With circlenum 3, typing "2" waits for focus loss while
                // typing "5" reports at once.
                if (s.length() == 0 || s.length() > 9 || TextUtils.isDigitsOnly(s) && Integer.parseInt(s.toString()) >= circlenum) {
                    periods(holder);
                }
            }
        });
        holder.et_periods.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus reports whatever is in the field, which covers values below
                // circlenum that the watcher held back.
                if (!hasFocus) periods(holder);
            }
        });
        holder.et_overname.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int pos = holder.getAdapterPosition();
                // Ignores text written during binding, rows no longer in the adapter, and changes
                // made before a listener is set.
                if (holder.binding || pos == RecyclerView.NO_POSITION || jiekou == null) return;
                jiekou.OnClick_overname(pos, s.toString());
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && jiekou != null) jiekou.OnClick_del(pos);
            }
        });
        return holder;
    }

    private void periods(MyViewHolder holder) {
        int pos = holder.getAdapterPosition();
        String text = holder.et_periods.getText().toString();
        // Text holding anything other than digits is not reported.
        if (holder.binding || pos == RecyclerView.NO_POSITION || jiekou == null || !TextUtils.isDigitsOnly(text)) return;
                // Forwards at most 9 characters so the value still fits an int; "1234567890" is
                // sent as "123456789".
                jiekou.OnClick_periods(pos, text.length() > 9 ? text.substring(0, 9) : text);
        // After the callback the name field is reloaded from the list, so it shows whatever name
        // the callback left in the bean; binding is raised around setText so the name watcher does
        // not send it back out.
        holder.binding = true;
        holder.et_overname.setText(list.get(pos).getPeriodsName());
        holder.binding = false;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CircleSpecBean bean = list.get(position);
        holder.binding = true;
        holder.et_periods.setHint("不少于" + circlenum + "期");
        // A count of 0 or less leaves the field empty so the hint shows instead.
        holder.et_periods.setText(bean.getAllPeriods() > 0 ? String.valueOf(bean.getAllPeriods()) : "");
        holder.et_overname.setHint("如：1" + unit + circlenum + "期");
        holder.et_overname.setText(bean.getPeriodsName());
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        EditText et_periods, et_overname;
        ImageView iv_del;
        /**
         * True only while the adapter itself writes into the fields; every watcher path checks it
         * and skips reporting.
         */
        boolean binding;

        public MyViewHolder(View view) {
            super(view);
            et_periods = view.findViewById(R.id.et_periods);
            et_overname = view.findViewById(R.id.et_overname);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Gives empty before and during change handlers, so each listener above only supplies
     * afterTextChanged.
     */
    abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public void OnItem(Jiekou jiekou) {
        this.jiekou = jiekou;
    }

    public interface Jiekou {
        void OnClick_del(int position);

        void OnClick_periods(int position, String periods);

        void OnClick_overname(int position, String overname);
    }
}
