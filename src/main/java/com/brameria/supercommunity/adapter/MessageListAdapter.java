/*
 * Binds order-reminder messages to RecyclerView rows. Each row shows the post time, content, order
 * number, amount, a Glide image whose URL starts with the prefix kept by SpUtil, and a status
 * label chosen from the item's business type. A tap on a row is passed by position to the JieKou
 * listener set through OnItem. The static helpers IsToday, IsWeek and IsMonth compare a yyyy-MM-dd
 * date with the current clock, and getWeekOfDate turns such a date into a weekday name. All four
 * parse through a SimpleDateFormat that getDateFormat keeps per thread.
 */
package com.brameria.supercommunity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.MessageListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder>{

    Context context;
    /**
     * The empty default list is replaced by the constructor's argument. The adapter keeps the
     * caller's list object itself and reads it on every bind and count.
     */
    List<MessageListBean.ListBean> list = new ArrayList<>();

    public MessageListAdapter(Context context, List<MessageListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives row taps. Only OnItem sets it, and the click listener calls it without a null
     * check, so OnItem has to be called before the first tap.
     */
    JieKou jieKou;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tosend,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String time= null;
        try {
            time = list.get(position).getPostTime();
            // Only the part before the first space is checked as a date. The row still shows the
            // whole postTime string.
            String[] split = time.split(" ");
            // a date that doesn't parse as yyyy-MM-dd clears the time text
            IsToday(split[0]);
            // The results of IsToday and IsWeek are discarded. These calls only act as a parse
            // check, so a ParseException here skips setText(time).
            IsWeek(split[0]);
            holder.time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }


        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_ordernum.setText("订单编号："+list.get(position).getOrderNum());
        holder.tv_money.setText("¥"+list.get(position).getMoney());
        // The item's image path is appended to the stored prefix with nothing in between, so any
        // separator has to be part of one of the two values.
        String imgUrlPrefix = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(imgUrlPrefix+list.get(position).getImg()).into(holder.iv_show);

        // Codes 35–41 and 53–59 map to the same seven labels in the same order, for example 36 and
        // 54 both mean awaiting shipment. Any other code clears tv_status, so a recycled row does
        // not keep its previous label.
        int businessType = list.get(position).getBusinessType();
        if (businessType==35){
            holder.tv_status.setText("订单待付款提醒");
        }else if (businessType==36){
            holder.tv_status.setText("订单待发货提醒");
        }else if (businessType==37){
            holder.tv_status.setText("订单取消提醒");
        }else if (businessType==38){
            holder.tv_status.setText("确认收货提醒");
        }else if (businessType==39){
            holder.tv_status.setText("待处理售后提醒");
        }else if (businessType==40){
            holder.tv_status.setText("售后取消提醒");
        }else if (businessType==41){
            holder.tv_status.setText("自动同意售后提醒");
        }
        else if (businessType==53){
            holder.tv_status.setText("订单待付款提醒");
        }else if (businessType==54){
            holder.tv_status.setText("订单待发货提醒");
        }else if (businessType==55){
            holder.tv_status.setText("订单取消提醒");
        }else if (businessType==56){
            holder.tv_status.setText("确认收货提醒");
        }else if (businessType==57){
            holder.tv_status.setText("待处理售后提醒");
        }else if (businessType==58){
            holder.tv_status.setText("售后取消提醒");
        }else if (businessType==59){
            holder.tv_status.setText("自动同意售后提醒");
        }else {
            holder.tv_status.setText("");
        }


        // The listener keeps the position from this bind, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Registers the single tap listener, replacing any earlier one.
     */
    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }

    /**
     * The callback receives the adapter position of the tapped row, which is an index into the
     * list.
     */
    public interface JieKou{
        void OnClick(int position);
    }

    /**
     * 判断是否是今天
     * @param time yyyy-MM-dd
     */
    public static boolean IsToday(String time) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // A string whose start does not match yyyy-MM-dd throws ParseException to the caller. Text
        // after a valid date part is ignored by parse.
        Date date = getDateFormat().parse(time);
        cal.setTime(date);
        // Both the year and the day of year must match the current date. The same day of year in a
        // different year returns false.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是这周
     * @param time yyyy-MM-dd
     */
    public static boolean IsWeek(String time) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(time);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // WEEK_OF_YEAR is compared within the same year, and the dates must be less than
            // seven days apart.
            int diffDay = cal.get(Calendar.WEEK_OF_YEAR) - pre.get(Calendar.WEEK_OF_YEAR);
            if (diffDay == 0 && Math.abs(cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR)) < 7) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否是这月
     * @param time yyyy-MM-dd
     */
    public static boolean IsMonth(String time) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(time);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // Both the calendar year and the month must match now, so the same month of an earlier
            // year gives false.
            int diffDay = cal.get(Calendar.MONTH) - pre.get(Calendar.MONTH);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /*
    * 将时间转换为星期
    * @param time yyyy-MM-dd
    * @return 星期几
    * */
    public String getWeekOfDate(String time){
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives a direct
        // index into weekOfDays. For example, MONDAY (2) gives index 1, which is 星期一.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekOfDays[intWeek];
    }

    /**
     * SimpleDateFormat keeps parse state inside the instance, so each thread gets its own copy
     * rather than sharing one across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        // Created lazily on the first call from each thread and reused on later calls from that
        // thread.
        if (DateLocal.get() == null) {

            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * Looks up the row's views once per inflated item, so each bind only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView time;
        private final TextView tv_status,tv_content,tv_ordernum,tv_money;
        private final ImageView iv_show;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            time = (TextView) itemView.findViewById(R.id.time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_ordernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
        }
    }
}
