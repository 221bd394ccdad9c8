/*
 * Shows order reminder rows: a status heading and message chosen by order status, the order
 * number, the first product's price and image, and the creation time in a short form. The time
 * text comes from splitting the order's create date at the space and testing the date part with
 * IsToday and IsWeek. Both parse it through the per-thread yyyy-MM-dd formatter from
 * getDateFormat. Today shows only the time part, this week adds a weekday name from getWeekOfDate,
 * and older orders show date and time; a ParseException blanks the time text instead of failing
 * the bind.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToSendAdapter extends RecyclerView.Adapter<ToSendAdapter.MyViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    List<OrderBean.ListBean> list = new ArrayList<>();
    Context context;
    public ToSendAdapter(Context context, List<OrderBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tosend, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        // Statuses 0 to 4 map to awaiting payment, shipping, receipt, review and closed; any other
        // value clears both texts.
        int orderStatus = list.get(i).getOrderStatus();
        if(orderStatus==0){
            holder.tv_status.setText("订单待付款提醒");
            holder.tv_content.setText(list.get(i).getMerchantName()+"订单待付款,点击查看详情>>");
        }else if(orderStatus==1){
            holder.tv_status.setText("订单待发货提醒");
            holder.tv_content.setText(list.get(i).getMerchantName()+"订单待发货,点击查看详情>>");
        }else if(orderStatus==2){
            holder.tv_status.setText("订单待收货提醒");
            holder.tv_content.setText(list.get(i).getMerchantName()+"订单待收货,点击查看详情>>");
        }else if(orderStatus==3){
            holder.tv_status.setText("订单待评价提醒");
            holder.tv_content.setText(list.get(i).getMerchantName()+"订单待评价,点击查看详情>>");
        }else if(orderStatus==4){
            holder.tv_status.setText("订单已关闭");
            holder.tv_content.setText(list.get(i).getMerchantName()+"订单已关闭,点击查看详情>>");
        }else {
            holder.tv_status.setText("");
            holder.tv_content.setText("");
        }
        // Only the first entry of the products list supplies the price and the image, so each
        // order needs at least one product.
        holder.tv_ordernum.setText("订单编号："+list.get(i).getOrderNum());
        holder.tv_money.setText("¥" + list.get(i).getProducts().get(0).getPrice());

        // The image URL is the stored prefix joined directly to the first product's image path.
        String string = SpUtil.getInstance(context).getImgUrlPrefix() + list.get(i).getProducts().get(0).getImg();
        Glide.with(context).load(string ).into(holder.iv_show);
        Log.i("qwertyuiop",string);

      try{
            String dateCT = list.get(i).getCreateDate();
            // The create date must hold a date part and a time part separated by a space; index 0
            // feeds the day tests and index 1 is shown as the time.
            String[] tmpCT = dateCT.split(" ");
            boolean bool = IsToday(tmpCT[0]);
            boolean bool2 = IsWeek(tmpCT[0]);
            // Today is tested first because a date that is today is also in this week; checking
            // IsWeek first would show a weekday name for today's orders.
            if(bool){
                holder.time.setText( tmpCT[1]);
            } else if(bool2){
                String weeks= getWeekOfDate(tmpCT[0]);
                holder.time.setText(weeks+ tmpCT[1]);
            }else {
                holder.time.setText(tmpCT[0] + " " +tmpCT[1]);
            }
        }catch (ParseException e){
            e.printStackTrace();
            holder.time.setText("");
        }
    }

    @Override
        public int getItemCount() {
            return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_status;
        private final TextView tv_content;
        private final TextView tv_ordernum;
        private final TextView tv_money;
        private final TextView time;
        private final ImageView iv_show;
        public MyViewHolder(@NonNull View view) {
            super(view);

            time = view.findViewById(R.id.time);
            tv_status = view.findViewById(R.id.tv_status);
            tv_content = view.findViewById(R.id.tv_content);
            tv_ordernum = view.findViewById(R.id.tv_ordernum);
            tv_money = view.findViewById(R.id.tv_money);
            iv_show = view.findViewById(R.id.iv_show);

        }
    }

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance, created
     * lazily by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal();
    /**判断订单的时间是否是今天*/
    public static boolean IsToday(String day) throws ParseException {

        //得到日历
        Calendar todate=Calendar.getInstance();
        todate.setTime(new Date(System.currentTimeMillis())); //手机时间
        //创建指定日期的日历
        Calendar datecalendar=Calendar.getInstance();
        // Only the yyyy-MM-dd date is parsed, so the time fields are zero and only the calendar
        // day matters.
        datecalendar.setTime(getDateFormat().parse(day));//服务器时间
        //比较日期
        if(datecalendar.get(Calendar.YEAR)==todate.get(Calendar.YEAR)){
            // The same year and the same day of year mean the same calendar day; for example, a
            // parsed day 45 against today's day 45 returns true, while day 44 returns false.
            if(datecalendar.get(Calendar.DAY_OF_YEAR)-todate.get(Calendar.DAY_OF_YEAR)==0){
                return true;
            }
        }
        return false;
    }

    /**判断订单的时间是否是本周*/
    public static boolean IsWeek(String day) throws ParseException {

        //得到日历
        Calendar todate=Calendar.getInstance();
        todate.setTime(new Date(System.currentTimeMillis())); //手机时间
        //创建指定日期的日历
        Calendar datecalendar=Calendar.getInstance();
        datecalendar.setTime(getDateFormat().parse(day));//服务器时间
        //比较日期
        if(datecalendar.get(Calendar.YEAR)==todate.get(Calendar.YEAR)){
            // Week numbers follow the default locale's week rules, since Calendar.getInstance() is
            // used. The same year with the same WEEK_OF_YEAR counts as this week, so earlier days
            // of the current week also return true.
            if(datecalendar.get(Calendar.WEEK_OF_YEAR)-todate.get(Calendar.WEEK_OF_YEAR)==0){
                return true;
            }
        }
        return false;
    }

    /**判断订单的时间是否是本月*/
    public static boolean IsMonth(String day) throws ParseException {

        //得到日历
        Calendar todate=Calendar.getInstance();
        todate.setTime(new Date(System.currentTimeMillis())); //手机时间
        //创建指定日期的日历
        Calendar datecalendar=Calendar.getInstance();
        datecalendar.setTime(getDateFormat().parse(day));//服务器时间
        //比较日期
        if(datecalendar.get(Calendar.YEAR)==todate.get(Calendar.YEAR)){
            // The same year and the same MONTH index (0 to 11) count as this month.
            if(datecalendar.get(Calendar.MONTH)-todate.get(Calendar.MONTH)==0){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the weekday name for a yyyy-MM-dd string by reading DAY_OF_WEEK, which runs from 1
     * for Sunday to 7 for Saturday. Subtracting 1 indexes the name array, which starts with
     * Sunday; for example, a Wednesday gives 4, index 3, the fourth name.
     */
    public  String getWeekOfDate(String time)   {
        Date date;
        try {
            date = getDateFormat().parse(time);
        }catch (ParseException m){
            m.printStackTrace();
            date = null;
        }

        String[] weekDaysCode = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDaysCode[w];
    }

    /**
     * Creates the thread's formatter on first use and returns that same instance on later calls
     * from that thread; Locale.CHINA fixes the locale used for parsing.
     */
    public static SimpleDateFormat getDateFormat(){
        if (null == DateLocal.get()){
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
