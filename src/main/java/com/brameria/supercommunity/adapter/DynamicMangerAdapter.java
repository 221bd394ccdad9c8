/*
 * Binds a list of post beans into feed rows for a RecyclerView. Each row shows the author, badges,
 * the text, comment and like counts, one or more images or a video cover, a round avatar and a
 * creation-time label. Row clicks, the more button, the expand label and the like button all
 * forward the bound position to a JieKou callback, so OnItem must be called before any row is
 * clicked. A like click also flips the bean's like state and count in place and repaints that
 * row's like views directly. The time label comes from a chain of date helpers that share a
 * per-thread "yyyy-MM-dd" formatter from getDateFormat.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

/**
 * Holders are recycled, so every bind must set visibility on each optional view, or a value left
 * from another post stays on screen.
 */
public class DynamicMangerAdapter extends RecyclerView.Adapter<DynamicMangerAdapter.MyViewHolder>{
    /**
     * Each click listener reads this field at click time, not at bind time, so a callback set
     * after binding is still used.
     */
    JieKou jieKou;
    /**
     * The constructor stores the caller's list reference, so the caller and the like toggle both
     * change the same beans.
     */
    List<SoftListBean.SoftTextListBean> list;
    Context context;

    /**
     * 86400 seconds; getTimeRange divides by this to count whole days.
     */
    private static final int seconds_of_1day = 24 * 60 * 60;
    /**
     * 604800 seconds; getTimeRange returns an empty label at or above this.
     */
    private static final int seconds_of_7days = 7 * 24 * 60 * 60;
    //用ThreadLocal保证SimpleDateFormat格式化时的安全性

    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    public DynamicMangerAdapter(List<SoftListBean.SoftTextListBean> list,Context context) {
        this.list=list;
        this.context=context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent keeps the layout_ attributes on the item root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamicmange, parent, false);
        return new DynamicMangerAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DynamicMangerAdapter.MyViewHolder holder, final int position) {
        // The like listener captures this object, so it always toggles the bean that was bound,
        // even after another post is bound to this holder.
        final SoftListBean.SoftTextListBean softTextListBean=list.get(position);

        holder.tv_username.setText(softTextListBean.getName());
        String content = softTextListBean.getContent();
        String reportMsg = softTextListBean.getReportMsg();
        //不通过状态
        String refusalMsg = softTextListBean.getRefusalMsg();
        Log.i("SEEDDFGV",  "refusalMsg==>" +refusalMsg);

        // A refusal message takes precedence: when it is non-empty the report message is not
        // looked at.
        if (refusalMsg != null && !refusalMsg.equals("")){

            holder.iv_illgeal.setVisibility(View.VISIBLE);
            Log.i("SEEDDFGV","refusalMsg==>走了啊啊啊啊啊");
            holder.iv_illgeal.setBackgroundResource(R.mipmap.ic_shbtg);

        }else {

        // The four known report texts each pick their own icon, and any other non-empty text gets
        // the same icon as the last of them.
        if (reportMsg != null && !reportMsg.equals("")){
            holder.iv_illgeal.setVisibility(View.VISIBLE);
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

        }else {
            // Reached only when both messages are null or empty, and it hides the icon a recycled
            // row may have shown.
            holder.iv_illgeal.setVisibility(View.GONE);
        }

        }

        if (content != null && content.length()>0){
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(softTextListBean.getContent());

        }else {
            holder.tv_content.setVisibility(View.GONE);
        }

        int commentCount = softTextListBean.getCommentCount();
        // Appending to an empty string makes a String; passing the bare int to setText would be
        // taken as a string resource id.
        holder.tv_plnum.setText(commentCount+"");
        holder.num_like.setText(list.get(position).getLikeCount() +"");
        if (softTextListBean.getApproveNote() != null && softTextListBean.getApproveNote().length()>0){
            holder.slogan.setVisibility(View.VISIBLE);
            holder.slogan.setText(softTextListBean.getApproveNote());
        }else {
            holder.slogan.setVisibility(View.GONE);
        }

        // Zero means not liked, and any other value shows the pressed icon.
        if (softTextListBean.getIsLike() == 0){
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
        }else {
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
        }

        // This prefix goes before each relative path loaded here: the single image, the video
        // cover and the avatar.
        String imgUrlPrefix = SpUtil.getInstance(context).getImgUrlPrefix();
        int level = softTextListBean.getLevel();
        int realStatus = softTextListBean.getRealStatus();
        int approveType = softTextListBean.getApproveType();

        // Only levels 0 to 3 are handled, and any other value leaves iv_level as it is.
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
        }
        if (realStatus == 1) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.ic_realname);
        } else {
            holder.iv.setVisibility(View.GONE);
        }
        // Only types 0 to 2 are handled, and other values leave iv1 as it is.
        if (approveType == 0) {
            holder.iv1.setVisibility(View.GONE);
        } else if (approveType == 1) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_art);
        } else if (approveType == 2) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_artwork);
        }


        int displayType = softTextListBean.getDisplayType();
        String displayUrl = softTextListBean.getDisplayUrl();
        // An empty or null displayUrl hides the whole media block, and displayType is then not
        // looked at.
        if (displayUrl != null && displayUrl.length()>0) {
            holder.re_picorvideo.setVisibility(View.VISIBLE);
            //图片
            if (displayType == 0) {
                holder.re_video.setVisibility(View.GONE);
                if (displayUrl != null && !displayUrl.equals("")) {

                    // Spaces are removed before splitting on commas, so "a.jpg, b.jpg" gives two
                    // entries. String.split drops trailing empty strings, so "a.jpg," gives a size
                    // of 1.
                    List list = Arrays.asList(displayUrl.replace(" ", "").split(","));
                    int size = list.size();
                    // A single image shows large in iv_onlyOne, and the grid and its expand label
                    // are hidden.
                    if (size == 1) {
                        holder.xrv_image.setVisibility(View.GONE);
                        holder.tv_xrv.setVisibility(View.GONE);
                        holder.iv_onlyOne.setVisibility(View.VISIBLE);
                        Glide.with(context).load(imgUrlPrefix + (String) list.get(0)).into(holder.iv_onlyOne);

                    } else {
                        holder.xrv_image.setVisibility(View.VISIBLE);
                        holder.tv_xrv.setVisibility(View.VISIBLE);
                        holder.iv_onlyOne.setVisibility(View.GONE);

                        GridLayoutManager manager;
                        // Two or four images use 2 columns, so four make a 2x2 block; any other
                        // count uses 3 columns, so five images fill two rows.
                        if (size == 2 || size == 4) {
                            manager = new GridLayoutManager(context, 2);
                            if (size == 4) {
                                // For four images a 160-pixel right margin narrows the grid, which
                                // keeps the 2x2 cells smaller.
                                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(holder.xrv_image.getLayoutParams());
                                margin.setMargins(0, 0, 160, 0);//4个参数按顺序分别是左上右下
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                                holder.xrv_image.setLayoutParams(layoutParams);
                            }
                        } else manager = new GridLayoutManager(context, 3);
                        // Brings back the params saved in the holder constructor, so a holder that
                        // last showed four images loses the 160 margin.
                        if (size != 4) holder.xrv_image.setLayoutParams(holder.xrvParams);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        holder.xrv_image.setLayoutManager(manager);
                        // A new inner adapter is made on each bind and gets the split path list
                        // without imgUrlPrefix.
                        DisplayAdapter adapter = new DisplayAdapter(list, context);
                        holder.xrv_image.setAdapter(adapter);
                    }
                } else {
                    holder.xrv_image.setVisibility(View.GONE);
                    holder.tv_xrv.setVisibility(View.GONE);
                    holder.iv_onlyOne.setVisibility(View.GONE);
                }
            } else {
                holder.xrv_image.setVisibility(View.GONE);
                holder.tv_xrv.setVisibility(View.GONE);
                holder.iv_onlyOne.setVisibility(View.GONE);
                // Any displayType other than 0 counts as a video: only the cover from getVideoImg
                // is loaded, and the image views are hidden.
                holder.re_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgUrlPrefix + softTextListBean.getVideoImg()).into(holder.iv_overface);
            }
        }else {
            holder.xrv_image.setVisibility(View.GONE);
            holder.tv_xrv.setVisibility(View.GONE);
            holder.iv_onlyOne.setVisibility(View.GONE);
            holder.re_picorvideo.setVisibility(View.GONE);
        }

        // Circle crop with both disk and memory caching off, so each bind fetches the avatar
        // again.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(context).load(imgUrlPrefix + softTextListBean.getLogo()).apply(options).into(holder.iv_head);


        try {
            // deless turns createDate into "yyyy-MM-dd HH:mm", and zhou[0] is the date part. If
            // deless fails it returns "", the parse of "" throws a ParseException, and tv_time is
            // left unchanged.
            String[] zhou = deless(list.get(position).getCreateDate()).split(" ");
            // Checks run from newest to oldest: today gives a relative seconds, minutes or hours
            // label, then yesterday, the day before, within 7 days, same year, and otherwise the
            // full date.
            boolean isToday = IsToday(zhou[0]);
            boolean isLatestWeek;
            try {
                // isLatestWeek declares a plain Exception, so it gets its own catch, and a failure
                // counts as not within the week.
                isLatestWeek = isLatestWeek(zhou[0]);
            } catch (Exception e) {
                isLatestWeek = false;
                e.printStackTrace();
            }
            if (isToday) {
                String s = timeLogic(list.get(position).getCreateDate());
                holder.tv_time.setText(s);
            } else if (isYesterday(zhou[0])) {
                holder.tv_time.setText("昨天");
            } else if (isBeforeYesterday(zhou[0])) {
                holder.tv_time.setText("前天");
            } else if (isLatestWeek) {
                // Reached only for posts older than the day before yesterday. For example, 4 days
                // and some hours back gives 4 through integer division and the label "4天前".
                String timeRange = getTimeRange(list.get(position).getCreateDate());
                holder.tv_time.setText(timeRange);
            } else if (isThisYear(zhou[0])) {
                String[] dates = zhou[0].split("-");
                // "yyyy-MM-dd" splits into year, month and day, so this shows only "MM-dd" for
                // dates in the current year.
                holder.tv_time.setText(dates[1] + "-"+dates[2]);
            }else {
                holder.tv_time.setText(zhou[0]);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
//        点赞
        holder.lin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the row is updated in place without
                // notifyItemChanged: the flag flips and the count moves by one.
                jieKou.onClickLike(position);
                Log.i("SSSSLIKE","softTextListBean.getIsLike()的值："+softTextListBean.getIsLike());
                // softTextListBean is the same object list.get(position) returned at bind time, so
                // this reads the state written by the last click.
                if (softTextListBean.getIsLike() == 0){
                    list.get(position).setIsLike(1);
                    list.get(position).setLikeCount(list.get(position).getLikeCount()+1);
                    holder.num_like.setText(list.get(position).getLikeCount()+"");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
                }else {
                    list.get(position).setIsLike(0);
                    list.get(position).setLikeCount(list.get(position).getLikeCount()-1);
                    holder.num_like.setText(list.get(position).getLikeCount()+"");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
                }
            }
        });

        //点击item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the whole row and a click on the expand label both go to onClick.
                jieKou.onClick(position);
            }
        });
        //更多操作的点击
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_More(position);
            }
        });

        //展开
        holder.tv_xrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expand label sends the same onClick as the whole row, not a separate event.
                jieKou.onClick(position);
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list shows as an empty feed instead of failing.
        return list == null ? 0 : list.size();
    }

    // 设置条目点击的回调
    public void OnItem(JieKou jieKou){
        // Replaces any earlier callback. Rows already bound use the new one, because the listeners
        // read the field when clicked.
        this.jieKou=jieKou;
    }
    //提供条目点击的接口
    public interface JieKou {
        /**
         * Every method gets the adapter position captured when the row was bound.
         */
        void onClick(int position);  //点击事件
        void onClick_More(int position);  //更多操作
        void onClickLike(int position);  //点赞的接口
    }
    //自定义ViewHolder类
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username,
                slogan,
                tv_content,
                tv_time,
                tv_plnum,
                num_like,
                tv_xrv;
        ImageView iv_head,   //头像
                iv_level,   //等级
                iv, iv1,

                iv_overface,  //视频封面
                iv_more,    //更多操作
        iv_like,iv_illgeal;
        RecyclerView xrv_image;
        XCRoundRectImageView iv_onlyOne;
        RelativeLayout re_video;
        LinearLayout lin_like;
        RelativeLayout re_picorvideo;
        /**
         * The grid's layout params as inflated, kept so the bind code can undo the four-image
         * margin.
         */
        ViewGroup.LayoutParams xrvParams;

        public MyViewHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            slogan = (TextView) view.findViewById(R.id.slogan);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_plnum = (TextView) view.findViewById(R.id.tv_plnum);
            num_like = (TextView) view.findViewById(R.id.num_like);
            tv_xrv = (TextView) view.findViewById(R.id.tv_xrv);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            iv = (ImageView) view.findViewById(R.id.iv);

            iv1 = (ImageView) view.findViewById(R.id.iv1);
            xrv_image = view.findViewById(R.id.xrv_image);
            // Saved before any bind changes the grid's params, so it holds the layout's own
            // values.
            xrvParams = xrv_image.getLayoutParams();
            iv_onlyOne = (XCRoundRectImageView) view.findViewById(R.id.iv_onlyOne);

            re_video = view.findViewById(R.id.re_video);
            iv_overface = view.findViewById(R.id.iv_overface);
            iv_more = view.findViewById(R.id.iv_more);
            lin_like = view.findViewById(R.id.lin_like);
            iv_like = view.findViewById(R.id.iv_like);
            iv_illgeal = view.findViewById(R.id.iv_illgeal);
            re_picorvideo = view.findViewById(R.id.re_picorvideo);

            // Stops the inner grid from taking part in nested scrolling, so the feed's scrolling
            // is not split with it.
            xrv_image.setNestedScrollingEnabled(false);//解决嵌套滑动的问题
            // The decoration is added once per holder here, so it does not stack up each time the
            // holder is bound again.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, false, 1);
            xrv_image.addItemDecoration(spaceItemDecoration);
            
        }
    }

    //判断时间的格式化
    /**
     * 根据不同时间段，自定义时间显示格式
     * @param sdate
     * @return "秒前"、"分钟前"、"小时前"或者原时间字符串
     */
    public static String timeLogic(String sdate) {
        // Seconds from sdate to now: 1 to 59 gives "N秒前", 60 to 3599 gives whole minutes, and 3600
        // to 86399 gives whole hours. For example, 150 seconds gives 150/60 = 2, so "2分钟前". Zero,
        // negative or larger gaps return sdate as it was.
        long intervalTime;
        Calendar cal = Calendar.getInstance();
        int nowDay = cal.get(Calendar.DATE);
        long time = cal.getTimeInMillis();
        // sdate must include seconds to match this pattern.
        cal.setTime(strToDate(sdate,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        intervalTime = (time-cal.getTimeInMillis())/1000;
        StringBuffer date = new StringBuffer();
        if(intervalTime>0 && intervalTime<60){
            return date.append(intervalTime+"秒前").toString();
        }
        if(intervalTime>=60 && intervalTime<60*60){
            return date.append(intervalTime/60+"分钟前").toString();
        }
        if(intervalTime>=3600 && intervalTime<60*60*24){
            return date.append(intervalTime/3600+"小时前").toString();
        }
        return sdate;
    }

    /**
     * SimpleDateFormat.parse reads only the start of the text it needs, so an input with seconds
     * loses them. A parse failure returns "".
     */
    public String deless(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            return simpleDateFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    //将字符串转换为时间对象
    public static Date strToDate(String date, SimpleDateFormat format){
        // A null or empty string returns null without parsing.
        if (!TextUtils.isEmpty(date)) {
            try {
                return format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both the year and the day of year must match. isYesterday and isBeforeYesterday apply the
     * same rule to today moved back one and two days.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Only date fields are compared, so the time of day in day plays no part.
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Calendar.add rolls over months and years, so on the first day of a year the yesterday
        // check matches the last day of the year before.
        pre.add(Calendar.DATE, -1);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isBeforeYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Moving back two days rolls over month and year boundaries the same way.
        pre.add(Calendar.DATE, -2);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }
    //一周以内
    public boolean isLatestWeek(String day) throws Exception {
        // The parsed date is midnight, but the cutoff is now minus 7 days with the current time
        // kept. A date 7 calendar days back is therefore before the cutoff and is false, while 6
        // days back is true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(day);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        Date monday = cal.getTime();
        return monday.compareTo(date)<0;
    }
//    判断是否是今年
    public static boolean isThisYear(String day) {
        // After a parse failure date is null and goes into isThisTime.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormatter.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
            date =null;
        }
        return isThisTime(date, "yyyy");
    }
    private static boolean isThisTime(Date date, String pattern)
    {
        // Formats both dates with the pattern and compares the strings, so "yyyy" means the same
        // calendar year.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now =sdf.format(new Date());//当前时间
        if(param.equals(now))
        {
            return true;
        }
        return false;
    }

    /**
     * Parses with the shared formatter like IsToday. WEEK_OF_MONTH follows the default locale's
     * first day of the week, which Calendar.getInstance picks up.
     */
    public static boolean IsWeek(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // The year, the month and the week-of-month index are compared.
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == pre.get(Calendar.MONTH) && cal.get(Calendar.WEEK_OF_MONTH) - pre.get(Calendar.WEEK_OF_MONTH) == 0;
    }

    public static boolean IsMonth(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Same year and same month, with the day ignored.
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.MONTH) - pre.get(Calendar.MONTH) == 0;
    }

    public String getWeekOfDate(String date) {
        Date datess = null;
        try {
            datess = getDateFormat().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            datess =null;
        }
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(datess);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // that starts on Sunday. For example, Wednesday is 4, giving index 3, "星期三".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }
        return weekDays[w];
    }
    //获取多少天前
    public static String getTimeRange(String endTime){
        // Formatting now and parsing it back drops the milliseconds, so the difference counts
        // whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        Date d = date;
        Date d0 = null;
        try {
            d = sdf.parse(format);
            d0 = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d0 = null;
        }
        // Integer seconds between now and endTime. Seven days is 604800, far below the int range.
        int seconds = (int) (( d.getTime() - d0.getTime()) / 1000);
        // Under 7 days this gives whole days by integer division: 3 days and 5 hours is 277200
        // seconds, which gives 3, "3天前". Under 86400 seconds the result is "0天前".
        if (seconds < seconds_of_7days){
            return seconds/ seconds_of_1day +"天前" ;
        }else {
            return "";
        }
    }
    /**
     * Each thread gets its own "yyyy-MM-dd" formatter in Locale.CHINA, created on that thread's
     * first call and reused after. The day-comparison helpers all parse through it.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }
}
