/*
 * Binds a list of post beans to RecyclerView rows, choosing per item which badges, media views and
 * timestamp text to show, and forwarding every row click to a JieKou callback by position.
 * onBindViewHolder reads one bean, sets each view's visibility and content explicitly because
 * holders are recycled, loads images with Glide under a shared URL prefix, and formats the
 * creation time by trying the date helpers in a fixed order. The callback must be set through
 * onItem before any row is clicked, since every listener calls it directly. The like button edits
 * the bean in the shared list in place and redraws the row's like views itself. The date helpers
 * parse "yyyy-MM-dd" strings and compare them with the current clock.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.SoftListBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.brameria.supercommunity.widget.XCRoundRectImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SoftListAdapter extends RecyclerView.Adapter<SoftListAdapter.MyViewHolder> {

    /**
     * Receives row positions from the click listeners; stays null until onItem is called.
     */
    JieKou jieKou;
    private static final int seconds_of_1day = 24 * 60 * 60;
    /**
     * Seven days in seconds (604800); getTimeRange shows a day count only below this.
     */
    private static final int seconds_of_7days = seconds_of_1day * 7;

    /**
     * Held by reference, so like toggles change the caller's beans; getItemCount treats null as
     * empty.
     */
    List<SoftListBean.SoftTextListBean> list;
    Context context;

    public SoftListAdapter(List<SoftListBean.SoftTextListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root gets no parent layout params from this call.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_selarticle, null);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SoftListBean.SoftTextListBean softTextListBean = list.get(position);
        String reportMsg = softTextListBean.getReportMsg();
        String refusalMsg = softTextListBean.getRefusalMsg();



        // A refusal message wins over a report message, so a refused post shows ic_shbtg whatever
        // report label it has.
        if (refusalMsg != null && !refusalMsg.equals("")) {
            holder.iv_illgeal.setVisibility(View.VISIBLE);
            holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_shbtg);
        } else if (reportMsg != null && !reportMsg.equals("")) {
            holder.iv_illgeal.setVisibility(View.VISIBLE);
            // Three labels get their own icon; the fourth label and any other non-empty report
            // text both fall back to ic_qita.
            if (reportMsg.equals("虚假信息")) {
                holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_xjxx);
            } else if (reportMsg.equals("违法违规")) {
                holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_wfwg);
            } else if (reportMsg.equals("不当言论")) {
                holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_bdyl);
            } else if (reportMsg.equals("其他")) {
                holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_qita);
            } else {
                holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_qita);
            }
        } else {
            // The badge is hidden explicitly so a recycled holder doesn't keep the previous item's
            // badge.
            holder.iv_illgeal.setVisibility(View.GONE);
        }
        holder.tv_username.setText(softTextListBean.getName());
        holder.tv_content.setText(softTextListBean.getContent());
        // Appending "" makes a String; passing a bare int to setText would be read as a string
        // resource id.
        holder.tv_plnum.setText(softTextListBean.getCommentCount() + "");
        holder.num_like.setText(softTextListBean.getLikeCount() + "");

        // The note row shows only for a non-null, non-empty approve note.
        if (softTextListBean.getApproveNote() != null && softTextListBean.getApproveNote().length() > 0) {
            holder.slogan.setVisibility(View.VISIBLE);
            holder.slogan.setText(softTextListBean.getApproveNote());
        } else {
            holder.slogan.setVisibility(View.GONE);
        }
        // Prepended to every relative image path loaded below: single image, video cover and
        // avatar.
        String imgUrlPrefix = SpUtil.getInstance(context).getImgUrlPrefix();

//        0：未点赞   1：已点赞
        if (softTextListBean.getIsLike() == 0) {
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
        } else {
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
        }

        int level = softTextListBean.getLevel();
        int realStatus = softTextListBean.getRealStatus();
        int approveType = softTextListBean.getApproveType();
        // Only 0, 1 and 2 are handled; any other value leaves iv1 as the previous bind of this
        // holder set it.
        if (approveType == 0) {
            holder.iv1.setVisibility(View.GONE);
        } else if (approveType == 1) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_art);
        } else if (approveType == 2) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_artwork);
        }

        //        0：图片     1：视频
        int displayType = softTextListBean.getDisplayType();
        String displayUrl = softTextListBean.getDisplayUrl();
        // A null or empty displayUrl hides all four media views, whatever displayType is.
        if (displayUrl != null && !displayUrl.equals("")) {
            if (displayType == 0) {
                holder.re_video.setVisibility(View.GONE);
                // Splits a comma-separated path list after removing spaces, so "a.jpg, b.jpg"
                // gives two entries; this local list shadows the list field.
                List<String> list = Arrays.asList(displayUrl.replace(" ", "").split(","));
                int size = list.size();
                // One path shows in the single rounded image view, and the grid and its overlay
                // text are hidden.
                if (size == 1) {
                    holder.xrv_image.setVisibility(View.GONE);
                    holder.tv_xrv.setVisibility(View.GONE);
                    holder.iv_onlyOne.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imgUrlPrefix + list.get(0)).into(holder.iv_onlyOne);
                } else {
                    holder.xrv_image.setVisibility(View.VISIBLE);
                    holder.tv_xrv.setVisibility(View.VISIBLE);
                    holder.iv_onlyOne.setVisibility(View.GONE);
                    GridLayoutManager manager;
                    // The right margin is reset first because a four-image bind of this recycled
                    // holder may have set it to 160.
                    if (holder.xrv_image.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) holder.xrv_image.getLayoutParams()).rightMargin = 0;
                    }
                    // Two or four images use two columns, while three, five or more use three; for
                    // example five images give rows of three and two.
                    if (size == 2 || size == 4) {
                        manager = new GridLayoutManager(context, 2);
                        if (size == 4) {
                            // For four images the grid gets a 160-pixel right margin, and its
                            // params are replaced with RelativeLayout params built from the copied
                            // margins.
                            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(holder.xrv_image.getLayoutParams());
                            marginLayoutParams.setMargins(0, 0, 160, 0);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                            holder.xrv_image.setLayoutParams(layoutParams);
                        }
                    } else {
                        manager = new GridLayoutManager(context, 3);
                    }

                    manager.setOrientation(RecyclerView.VERTICAL);
                    holder.xrv_image.setLayoutManager(manager);
                    // A new DisplayAdapter is built on every bind from the unprefixed path list.
                    DisplayAdapter adapter = new DisplayAdapter(list, context);
                    holder.xrv_image.setAdapter(adapter);
                }
            } else {
                // Any displayType other than 0 takes this branch, which loads only the getVideoImg
                // cover and never the displayUrl paths.
                holder.xrv_image.setVisibility(View.GONE);
                holder.tv_xrv.setVisibility(View.GONE);
                holder.iv_onlyOne.setVisibility(View.GONE);
                holder.re_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgUrlPrefix + softTextListBean.getVideoImg()).into(holder.iv_overface);
            }
        } else {
            holder.xrv_image.setVisibility(View.GONE);
            holder.tv_xrv.setVisibility(View.GONE);
            holder.iv_onlyOne.setVisibility(View.GONE);
            holder.re_video.setVisibility(View.GONE);
        }

        // Circle-cropped avatar, skipping both the disk and memory caches, so each bind fetches it
        // again.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context).load(imgUrlPrefix + softTextListBean.getLogo()).apply(options).into(holder.iv_head);
        Log.i("SADFHB", "LEVEL的值：" + level);

        // Levels 1 to 3 choose a badge; 0 and any other value hide it.
        if (level == 0) {
            holder.iv_level.setVisibility(View.GONE);
        } else if (level == 1) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.ic_dddr1);
        } else if (level == 2) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.ic_dddr2);
        } else if (level == 3) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.ic_dddr3);
        } else {
            holder.iv_level.setVisibility(View.GONE);
        }
        // Only a realStatus of exactly 1 shows the real-name badge.
        if (realStatus == 1) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.ic_realname);
        } else {
            holder.iv.setVisibility(View.GONE);

        }

        //xml布局是的点击事件
        holder.tv_xrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.onClick(position);
            }
        });
        // The delete, down, up and top icons each forward the position to their own callback
        // method.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClickDel(position);
            }
        });
        holder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClickDown(position);
            }
        });
        holder.iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClickUp(position);
            }
        });
        holder.iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClickTop(position);
            }
        });
        //时间处理
        try {
            // deless returns an empty string when the date can't be parsed. IsToday then throws
            // ParseException, the catch at the end skips the whole block, and tv_time is cleared.
            String[] split = deless(list.get(position).getCreateDate()).split(" ");
            // split[0] is the date part "yyyy-MM-dd" of the seconds-free string from deless.
            boolean today = IsToday(split[0]);
            boolean week;
            // isLatestWeek declares Exception rather than ParseException, so it has its own catch,
            // and a failure counts as not within the week.
            try {
                week = isLatestWeek(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
                week = false;
            }
            // Order matters: today, yesterday, the day before, the last seven days, this year,
            // then the full date. A post from two days ago gets the day-before label before the
            // week check can give it a day count.
            if (today) {
                // timeLogic gets the full createDate with seconds, because it parses with a
                // seconds pattern.
                String s = timeLogic(list.get(position).getCreateDate());
                holder.tv_time.setText(s);
            } else if (isYesterday(split[0])) {
                holder.tv_time.setText("昨天");
            } else if (isBeforeYesterday(split[0])) {
                holder.tv_time.setText("前天");
            } else if (week) {
                // The day count is whole 24-hour periods, not calendar days: a post three calendar
                // days ago at 23:00, viewed at 08:00, is 57 hours old and gives 2.
                String s = getTimeRange(list.get(position).getCreateDate());
                holder.tv_time.setText(s);
            } else if (isThisYear(split[0])) {
                // This year's dates drop the year, keeping the month and day fields from the "-"
                // split.
                String[] split1 = split[0].split("-");
                holder.tv_time.setText(split1[1] + "-" + split1[2]);
            } else {
                holder.tv_time.setText(split[0]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_time.setText("");
        }
        holder.lin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first; then the bean's like flag and count flip locally and
                // the row's views are redrawn without notifying the adapter.
                jieKou.onClickLike(position);
                Log.i("SSSSLIKE", "softTextListBean.getIsLike()的值：" + softTextListBean.getIsLike());
                // The check reads the bean captured at bind, while the writes go to
                // list.get(position); both are the same object while the list stays unchanged.
                if (softTextListBean.getIsLike() == 0) {
                    list.get(position).setIsLike(1);
                    list.get(position).setLikeCount(list.get(position).getLikeCount() + 1);
                    holder.num_like.setText(list.get(position).getLikeCount() + "");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
                } else {
                    list.get(position).setIsLike(0);
                    list.get(position).setLikeCount(list.get(position).getLikeCount() - 1);
                    holder.num_like.setText(list.get(position).getLikeCount() + "");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Must be called before any row is clicked, since every listener set in onBindViewHolder calls
     * the callback directly.
     */
    public void onItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Each method gets the adapter position captured when the row was last bound.
     */
    public interface JieKou {
        void onClick(int position);

        void onClickLike(int position);

        void onClickUp(int position);

        void onClickDown(int position);

        void onClickDel(int position);

        void onClickTop(int position);
    }

    /**
     * Looks up every child view once per inflated row so binds reuse the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_username;
        TextView slogan, tv_content, tv_time, tv_plnum, num_like, tv_xrv;
        ImageView iv_head, iv_level, iv, iv1;
        RecyclerView xrv_image;
        RelativeLayout re_video;
        ImageView iv_overface;
        XCRoundRectImageView iv_onlyOne;
        ImageView iv_del, iv_down, iv_up, iv_top, iv_like, iv_illgeal;
        LinearLayout lin_like;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
            slogan = itemView.findViewById(R.id.slogan);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_plnum = itemView.findViewById(R.id.tv_plnum);
            num_like = itemView.findViewById(R.id.num_like);
            tv_xrv = itemView.findViewById(R.id.tv_xrv);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv = itemView.findViewById(R.id.iv);
            iv1 = itemView.findViewById(R.id.iv1);
            xrv_image = itemView.findViewById(R.id.xrv_image);
            re_video = itemView.findViewById(R.id.re_video);
            iv_overface = itemView.findViewById(R.id.iv_overface);
            iv_onlyOne = itemView.findViewById(R.id.iv_onlyOne);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_down = itemView.findViewById(R.id.iv_down);
            iv_up = itemView.findViewById(R.id.iv_up);
            iv_top = itemView.findViewById(R.id.iv_top);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_illgeal = itemView.findViewById(R.id.iv_illgeal);
            lin_like = itemView.findViewById(R.id.lin_like);


            // Added in the constructor rather than in onBindViewHolder, so rebinding a recycled
            // row never adds the decoration again.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, false, 1);
            xrv_image.addItemDecoration(spaceItemDecoration);

        }
    }

    //时间处理
    public static String timeLogic(String times) {
        // Takes elapsed seconds between now and times: 45 gives seconds, 125 gives 2 minutes, 7200
        // gives 2 hours. Zero, negative or a full day or more returns times unchanged.
        Calendar date = Calendar.getInstance();//当前日期
        long getDd1 = date.get(Calendar.DATE);
        long time1 = date.getTimeInMillis();
        // Parsed with a full seconds pattern, unlike the minute and day patterns used elsewhere.
        Date date2 = SoftListAdapter.strToDate(times, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));//要再次传入用于显示的字符串的时间格式
        date.setTime(date2);
        long time2 = date.getTimeInMillis();
        // Holds whole seconds, since the millisecond difference is divided by 1000.
        long between_days = (time1 - time2) / 1000;//获取当前执行时间与传入的时间的秒值
        StringBuffer sb = new StringBuffer();
        //获取日期差值的相距时间
        if (between_days > 0 && between_days < 60) {
            sb.append(between_days + "秒前");
            return sb.toString();
        } else if (between_days >= 60 && between_days < (60 * 60)) {
            sb.append((between_days / 60) + "分钟前");
            return sb.toString();
        } else if (between_days >= 60 * 60 && between_days < 60 * 60 * 24) {
            sb.append((between_days / 3600) + "小时前");
            return sb.toString();
        } else {
            return times;
        }
    }

    //去掉秒，格式化为 yyyy-MM-dd HH:mm，解析失败返回空串
    public String deless(String getDate) {
        // parse(String) may stop before the end of the text, so trailing seconds are ignored and
        // re-formatting drops them; on failure the empty initial value is returned.
        SimpleDateFormat inputTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");//最终输出获取的时间用24小时值获取
        String time = "";
        try {
            time = inputTime.format(inputTime.parse(getDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }

    /**
     * 将字符串转为时间类型
     */
    public static Date strToDate(String strTime, SimpleDateFormat formatType) {
        // Returns null for empty input or when formatType can't parse it.
        Date date = null;
        if (!TextUtils.isEmpty(strTime)) {
            try {
                date = formatType.parse(strTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /* *判断是否是同一天 */
    public static boolean IsToday(String day) throws ParseException {
        // Compares the parsed day with the current clock, using the thread-local "yyyy-MM-dd"
        // format.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        // A match needs both the same year and the same DAY_OF_YEAR.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是昨天
     */
    public static boolean isYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // The clock is moved back a day before comparing, so on the first day of a year it lands
        // in the previous year and the year check still matches.
        pre.add(Calendar.DATE, -1);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是前天
     */
    public static boolean isBeforeYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Same comparison as isYesterday, with the clock moved back two days.
        pre.add(Calendar.DATE, -2);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日期是否在最近七天之内
     */
    public boolean isLatestWeek(String str) throws Exception {
        boolean bool = false;
        // True when the parsed date at midnight is strictly after exactly seven days before now. A
        // date seven calendar days back is earlier than that and gives false, six days back gives
        // true, and future dates also give true.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = df.parse(str);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE,-7);
        Date date1 = date.getTime();
        if(date1.compareTo(d1) < 0) {
            bool = true;
        }
        return bool;
    }

    /**
     * 判断是否今年
     */
    public static boolean isThisYear(String day){
        // Compares only the formatted year of the parsed date with the current year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isThisTime(date, "yyyy");
    }

    /**
     * 判断时间是否在时间格式 内
     */
    private static boolean isThisTime(Date date, String pattern) {
        // Two instants match when they format to the same string under pattern; with "yyyy" that
        // is the same year.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是本周
     */
    public static boolean IsWeek(String day) throws ParseException {
        // Same year and same WEEK_OF_MONTH, and then the same month; weeks follow the default
        // Calendar's first day of week.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // WEEK_OF_MONTH is compared only when the year and the month both match.
            int diffDay = cal.get(Calendar.WEEK_OF_MONTH) - pre.get(Calendar.WEEK_OF_MONTH);
            if (diffDay == 0 && cal.get(Calendar.MONTH) == pre.get(Calendar.MONTH)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是本月
     */
    public static boolean IsMonth(String day) throws ParseException {
        // True when the year and the month both equal the current ones.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.MONTH) - pre.get(Calendar.MONTH);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取日期对应的星期
     */
    public String getWeekOfDate(String day) {
        Date dt = null;
        try {
            dt = getDateFormat().parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives the array indexes 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 7天内的时间显示为"N天前"，否则返回空串
     */
    public static String getTimeRange(String referTime) {
        //设置日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前系统时间
        Date date = new Date(System.currentTimeMillis());
        String now = sdf.format(date);
        Date referDate = null;
        try {
            date = sdf.parse(now);
            referDate = sdf.parse(referTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole seconds since referTime; a future time gives a negative value, and integer
        // division then truncates toward zero.
        int diff = (int) ((date.getTime() - referDate.getTime()) / 1000);
        // Below seven days the count is floor(diff / 86400), so 90000 seconds gives 1 and under a
        // day gives 0; seven days or more returns an empty string.
        if (diff < seconds_of_7days) {
            diff = diff / seconds_of_1day;//不满一天的显示0天前
            return diff + "天前";
        }
        return "";
    }

    /**
     * Keeps one SimpleDateFormat per thread, because SimpleDateFormat holds mutable parse state.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Created lazily on first use in each thread, with the CHINA locale fixed.
     */
    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
