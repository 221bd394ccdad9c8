/*
 * Binds a list of community post beans into RecyclerView rows that show the author, text, badges,
 * media, like and comment counts, and a relative post time. onBindViewHolder reads each bean and
 * picks one media mode: a single image, an image grid fed to DisplayAdapter, or a video cover. It
 * loads pictures with Glide using a shared URL prefix and wires click listeners that report to the
 * JieKou callback set through OnItem. Like and add/remove taps also update the bean in the shared
 * list and the row's icons in place, so list and screen stay in step without a rebind. The static
 * date helpers turn the creation timestamp into labels such as seconds, minutes or hours ago,
 * yesterday, days ago, month-day or the full date.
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
import com.brameria.supercommunity.bean.MarketBankBean;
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
 * Rows are inflated from item_marketblank; each holder caches its views and the grid's original
 * layout params.
 */
public class MarketBankAdapter extends RecyclerView.Adapter<MarketBankAdapter.MyViewHolder> {

    /**
     * The list is held by reference, and the click handlers below mutate its beans, so the caller
     * sees the updated like and add state.
     */
    List<MarketBankBean.SoftTextListBean> list;
    Context context;
    /**
     * Set only through OnItem; every click listener calls it without a null check, so OnItem must
     * be called before the user can tap a row.
     */
    JieKou jieKou;
    /**
     * 86400 seconds; getTimeRange divides by it to count whole days.
     */
    private static final int seconds_of_1day = 24 * 60 * 60;
    /**
     * 604800 seconds; differences at or above this make getTimeRange return an empty string.
     */
    private static final int seconds_of_7days = 7*24 * 60 * 60;

    public MarketBankAdapter(List<MarketBankBean.SoftTextListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row its layout params from
        // the RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_marketblank, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MarketBankBean.SoftTextListBean softTextListBean = list.get(position);
        holder.tv_username.setText(softTextListBean.getName());
        holder.tv_content.setText(softTextListBean.getContent());
        holder.tv_plnum.setText(softTextListBean.getCommentCount() + "");
        holder.num_like.setText(softTextListBean.getLikeCount() + "");
        //认证标语
        if (softTextListBean.getApproveNote() != null && softTextListBean.getApproveNote().length() > 0) {
            holder.slogan.setVisibility(View.VISIBLE);
            holder.slogan.setText(softTextListBean.getApproveNote());
        } else {
            holder.slogan.setVisibility(View.GONE);
        }
        //图片地址的前缀
        String prefix = SpUtil.getInstance(context).getImgUrlPrefix();

        ///是否点赞
        if (softTextListBean.getIsLike() == 0) {
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
        } else {
            holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
        }
        //设置等级、实名和认证的图标
        int level = softTextListBean.getLevel();
        int realStatus = softTextListBean.getRealStatus();
        int approveType = softTextListBean.getApproveType();
        // Level 0 hides the badge and levels 1 to 3 choose one of three icons; any other value
        // leaves the view as the recycled holder last set it.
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
        if (realStatus == 1) {//已实名，显示icon
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.ic_realname);
        } else {//未实名，不显示
            holder.iv.setVisibility(View.GONE);
        }
        // Same pattern for the approval type: 0 hides the icon, 1 and 2 choose icons, and other
        // values change nothing.
        if (approveType == 0) {//未认证，不显示
            holder.iv1.setVisibility(View.GONE);
        } else if (approveType == 1) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_art);
        } else if (approveType == 2) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv1.setBackgroundResource(R.mipmap.ic_artwork);
        }

        //这里是图片
        int displayType = softTextListBean.getDisplayType();//0=图片，其他=视频
        String displayUrl = softTextListBean.getDisplayUrl();//逗号分隔的地址
        // re_picorvideo wraps both media modes; it is shown only when there is at least one URL
        // and is hidden in the else branch along with its children.
        if (displayUrl != null && displayUrl.length() > 0) {//有图片或者视频的时候才会展示
            holder.re_picorvideo.setVisibility(View.VISIBLE);
            if(displayType==0){//0=图片,
                holder.re_video.setVisibility(View.GONE);
                if (displayUrl != null && !displayUrl.equals("")) {//图片
                    // Spaces are stripped before splitting, so "a.jpg, b.jpg" yields the two
                    // entries a.jpg and b.jpg and a size of 2.
                    List<String> strings = Arrays.asList(displayUrl.replace(" ", "").split(","));

                    int size = strings.size();
                    // One URL uses the standalone rounded image and hides the grid and its overlay
                    // text view.
                    if (size == 1) {//只有一张图片
                        holder.xrv_image.setVisibility(View.GONE);
                        holder.tv_xrv.setVisibility(View.GONE);
                        holder.iv_onlyOne.setVisibility(View.VISIBLE);
                        Glide.with(context).load(prefix + strings.get(0)).into(holder.iv_onlyOne);
                    } else {
                        //为图片布局的时候
                        holder.xrv_image.setVisibility(View.VISIBLE);
                        holder.tv_xrv.setVisibility(View.VISIBLE);
                        holder.iv_onlyOne.setVisibility(View.GONE);
                        GridLayoutManager linearLayoutManager;
                        // Two or four pictures use two columns, so four form a 2x2 block; other
                        // counts use three columns, e.g. five pictures lay out as 3 then 2.
                        if (size == 2 || size == 4) {
                            linearLayoutManager = new GridLayoutManager(context, 2);
                            if (size == 4) {
                                // For four pictures the grid gets a 160 px right margin, which
                                // narrows the 2x2 block; the margin params are wrapped in
                                // RelativeLayout params to match the parent layout type.
                                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.xrv_image.getLayoutParams());
                                layoutParams.setMargins(0, 0, 160, 0);
                                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(layoutParams);
                                holder.xrv_image.setLayoutParams(relParams);
                            }
                        } else {
                            linearLayoutManager = new GridLayoutManager(context, 3);
                        }
                        // Holders are recycled, so a grid narrowed for a four-picture post must
                        // get back the params captured in the constructor before it shows any
                        // other count; the reference check skips the reset when nothing changed.
                        if (size != 4 && holder.xrv_image.getLayoutParams() != holder.xrvDefaultParams) {
                            holder.xrv_image.setLayoutParams(holder.xrvDefaultParams);
                        }
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        holder.xrv_image.setLayoutManager(linearLayoutManager);
                        // A new DisplayAdapter is built on every bind with the raw paths and
                        // replaces whatever adapter the recycled holder held.
                        DisplayAdapter adapter = new DisplayAdapter(strings, context);
                        holder.xrv_image.setAdapter(adapter);
                    }
                } else {
                    //什么也不显示
                    holder.xrv_image.setVisibility(View.GONE);
                    holder.tv_xrv.setVisibility(View.GONE);
                    holder.iv_onlyOne.setVisibility(View.GONE);
                }
            }else{//视频
                holder.xrv_image.setVisibility(View.GONE);
                holder.tv_xrv.setVisibility(View.GONE);
                holder.iv_onlyOne.setVisibility(View.GONE);
                holder.re_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(prefix + softTextListBean.getVideoImg()).into(holder.iv_overface);
            }
        } else {
            //什么都不显示
            holder.xrv_image.setVisibility(View.GONE);
            holder.tv_xrv.setVisibility(View.GONE);
            holder.iv_onlyOne.setVisibility(View.GONE);
            holder.re_picorvideo.setVisibility(View.GONE);
        }

        // Avatars are circle-cropped and bypass both the Glide disk cache and memory cache, so
        // each bind fetches the logo again.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(context).load(prefix + softTextListBean.getLogo()).apply(options).into(holder.iv_head);

        // position is captured at bind time and passed to the callback as the row index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
        // The icon reflects isAdd: the delete icon when the item is already added, the add icon
        // otherwise.
        holder.iv_operation.setBackgroundResource(softTextListBean.isAdd() ? R.mipmap.ic_deletegrey : R.mipmap.ic_tianjia);
        holder.iv_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换添加状态
                boolean add = list.get(position).isAdd();
                jieKou.OnClick_oper(position, add);

                MarketBankBean.SoftTextListBean bean = list.get(position);
                if (!add) {
                    bean.setAdd(true);
                    holder.iv_operation.setBackgroundResource(R.mipmap.ic_deletegrey);

                } else {
                    bean.setAdd(false);
                    holder.iv_operation.setBackgroundResource(R.mipmap.ic_tianjia);
                }
                // Stores the same bean back at its index; the flag was already changed on that
                // object.
                list.set(position, bean);

            }
        });
        //根据时间设置
        try {
            // deless normalises the timestamp to "yyyy-MM-dd HH:mm", so split[0] is the date part
            // that every day check below uses.
            String createDate = deless(list.get(position).getCreateDate());
            String[] split = createDate.split(" ");
            boolean today = false;
            // If the date cannot be parsed, deless returns an empty string, IsToday throws
            // ParseException, and the outer catch leaves tv_time with whatever text it had.
            today = IsToday(split[0]);
            boolean latestWeek = false;
            try {
                // isLatestWeek declares a broad Exception, so it gets its own catch, and a failure
                // just leaves latestWeek false.
                latestWeek = isLatestWeek(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //今天
            if (today) {
                // timeLogic uses the raw timestamp with seconds, e.g. a post 90 seconds old gives
                // 1分钟前.
                String s = timeLogic(list.get(position).getCreateDate());
                holder.tv_time.setText(s);

            } else if (isYesterday(split[0])) {
                //昨天
                holder.tv_time.setText("昨天");
            } else if (isBeforeYesterday(split[0])) {
                //前天
                holder.tv_time.setText("前天");
            } else if (latestWeek) {
                //一周内
                String timeRange = getTimeRange(list.get(position).getCreateDate());
                holder.tv_time.setText(timeRange);
            } else if (isThisYear(split[0])) {//今年
                // split[0] is "yyyy-MM-dd", so indices 1 and 2 are month and day, and the label
                // drops the year.
                String[] split1 = split[0].split("-");
                holder.tv_time.setText(split1[1]+"-"+split1[2]);
            } else {
                // Posts from earlier years show the full yyyy-MM-dd date.
                holder.tv_time.setText(split[0]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.lin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is told first, and then the like state and count are toggled
                // locally, e.g. isLike 0 with 5 likes becomes isLike 1 with 6 and the pressed
                // icon.
                jieKou.onClickLike(position);
                Log.i("SSSSLIKE","softTextListBean.getIsLike()的值："+softTextListBean.getIsLike());
                if (softTextListBean.getIsLike() == 0) {

                    list.get(position).setIsLike(1);
                    int likeCount = list.get(position).getLikeCount();
                    int likeCount2 = likeCount + 1;
                    list.get(position).setLikeCount(likeCount2);
                    holder.num_like.setText(list.get(position).getLikeCount() + "");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan_pressed);
                } else {
                    list.get(position).setIsLike(0);
                    int likeCount = list.get(position).getLikeCount();
                    int likeCount2 = likeCount - 1;
                    list.get(position).setLikeCount(likeCount2);
                    holder.num_like.setText(list.get(position).getLikeCount() + "");
                    holder.iv_like.setBackgroundResource(R.mipmap.ic_dianzan);
                }

            }
        });
        // The overlay text on the image grid fires the same item callback as tapping the row.
        holder.tv_xrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's views so the lookups happen once per holder rather than on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, slogan, tv_content, tv_time, tv_plnum, num_like, tv_xrv;
        ImageView iv_head, iv_level, iv, iv1, iv_overface,iv_operation,iv_like;
        RecyclerView xrv_image;
        RelativeLayout re_video;
        XCRoundRectImageView iv_onlyOne;
        LinearLayout lin_like;
        RelativeLayout re_picorvideo;
        ViewGroup.LayoutParams xrvDefaultParams;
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
            // Captured before any bind changes it; this is the baseline that onBindViewHolder
            // restores for grids that are not showing four pictures.
            xrvDefaultParams = xrv_image.getLayoutParams();
            re_video = itemView.findViewById(R.id.re_video);
            iv_overface = itemView.findViewById(R.id.iv_overface);
            iv_operation=itemView.findViewById(R.id.iv_operation);
            iv_like=itemView.findViewById(R.id.iv_like);
            iv_onlyOne=itemView.findViewById(R.id.iv_onlyOne);
            lin_like=itemView.findViewById(R.id.lin_like);
            re_picorvideo=itemView.findViewById(R.id.re_picorvideo);

            // The spacing decoration is added once per holder here, so rebinding a recycled holder
            // does not stack extra spacing.
            SpaceItemDecoration decoration = new SpaceItemDecoration(10,false,1);
            xrv_image.addItemDecoration(decoration);

        }
    }

    /**
     * Callbacks for row taps, add/remove taps (with the state before the toggle) and like taps;
     * each receives the position captured at bind.
     */
    public interface JieKou {
        void OnClick(int position);

        void OnClick_oper(int position, boolean isClick);

        void onClickLike(int position);
    }

    /**
     * Registers the callback that all click listeners use; call it before the list can be tapped.
     */
    public void OnItem(JieKou jieKou) {

        this.jieKou = jieKou;
    }

    /**
     * 时间逻辑
     *
     * @param sTime 创建日期
     */
    public static String timeLogic(String sTime) {
        // Takes now and the parsed timestamp as epoch milliseconds and converts the difference to
        // whole seconds, truncated.
        Calendar calendar2 = Calendar.getInstance();
        int day = calendar2.get(Calendar.DATE);
        long time5 = calendar2.getTimeInMillis();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = strToDate(sTime, sdf);
        calendar.setTime(date);
        long time4 = calendar.getTimeInMillis();

        long time = (time5 - time4) / 1000;
        long v1 = time / 60; // 分
        long v2 = v1 / 60; // 时
        StringBuffer buffer = new StringBuffer();
        // Up to 59 s shows seconds, up to 59 min shows minutes, and under 24 h shows hours, e.g.
        // 7300 s gives 2小时前; a zero, negative or day-plus difference falls through and returns the
        // input unchanged.
        if (time > 0L && time < 60) {
            buffer.append(time + "秒前");
            return buffer.toString();
        } else if (time >= 60 && time < 3600) {
            buffer.append(v1 + "分钟前");
            return buffer.toString();
        } else if (time >= 3600 && time < 3600 * 24) {
            buffer.append(v2 + "小时前");
            return buffer.toString();
        } else {
            buffer.append(sTime);
            return buffer.toString();
        }
    }

    // 时间转换抽取的公共方法
    public String deless(String stringdate) {
        // Parsing and then formatting with the same minute pattern drops any seconds, e.g. a time
        // of 10:15:42 becomes 10:15; a parse failure returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dest = "";
        try {
            Date dt2 = sdf.parse(stringdate);
            dest = sdf.format(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Returns null for an empty string or one that does not match sdf, and the parse error is only
     * printed.
     */
    public static Date strToDate(String strDate, SimpleDateFormat sdf) {
        if (!TextUtils.isEmpty(strDate)) {
            Date date = null;
            try {
                date = sdf.parse(strDate);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //判断是否为今天
    public static boolean IsToday(String day) throws ParseException {
//当前的时间
        Calendar pre = Calendar.getInstance();
        // Now comes from the system clock in the default time zone, the same zone used to parse
        // the given day.
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
//传入的时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // The same year and the same day of year mean the same calendar day; the time of day is
        // ignored.
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }


    //判断是否为昨天
    public static boolean isYesterday(String day) throws ParseException {
//当前的时间
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
//传入的时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Calendar.add also rolls the year, so on the first day of a year the match is the last
        // day of the previous year.
        pre.add(Calendar.DATE, -1);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            // pre is moved back one day, so a match means the previous calendar day.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    //判断是否为前天
    public static boolean isBeforeYesterday(String day) throws ParseException {
//当前的时间
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
//传入的时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Two days back, e.g. on the second day of a year the match is the last day of the
        // previous year.
        pre.add(Calendar.DATE, -2);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            // pre is moved back two days, so a match means two calendar days back.
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    public boolean isLatestWeek(String day) throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The day parses to its midnight, while the cutoff below keeps the current time of day.
        Date dt = sdf.parse(day);

        Calendar sevenDaysAgo = Calendar.getInstance();
        sevenDaysAgo.add(Calendar.DATE, -7);
        Date date = sevenDaysAgo.getTime();

        // The date must be strictly after the cutoff: at 10:00 now, the cutoff is 10:00 seven days
        // back, so that day's midnight fails and only the six later days qualify.
        return date.compareTo(dt) < 0;
    }
    public static boolean isThisYear(String day){
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d=null;
        try {
            d = inputSdf.parse(day);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compares the years as four-digit strings.
        boolean thisTime = isThisTime(d, "yyyy");
        return thisTime;
    }
    private static boolean isThisTime(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Both dates are formatted with the same pattern, so with "yyyy" equal strings mean the
        // same year.
        String param = sdf.format(date);// 参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }
    //判断是否为本周
    public static boolean IsWeek(String day) throws ParseException {
//当前的时间
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
//传入的时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            // Week numbers follow the default Calendar's rules for the first day of the week, and
            // both dates must also fall in the same year.
            int diffDay = cal.get(Calendar.WEEK_OF_YEAR) - pre.get(Calendar.WEEK_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    //判断是否为本月
    public static boolean IsMonth(String day) throws ParseException {
//当前的时间
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
//传入的时间
        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            // The same year plus the same MONTH field means the current calendar month.
            int diffDay = cal.get(Calendar.MONTH) - pre.get(Calendar.MONTH);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    public String getWeekOfDate(String day) {
        Date date = null;
        try {
            date = getDateFormat().parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDays, e.g. Monday's 2 gives 星期一.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }
    public static String getTimeRange(String thisTime) {
        SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

        Date currentTime = new Date(System.currentTimeMillis());
        // Formatting now and parsing it back with a seconds pattern drops the milliseconds, so
        // both dates have the same precision.
        String currentTimeStr = format.format(currentTime);

        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(currentTimeStr);
            d2 = format.parse(thisTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The difference in whole seconds, cast to int.
        int del = (int)((d1.getTime() - d2.getTime()) / 1000);//除以1000是为了转换成秒

        // Integer division gives whole days, e.g. 200000 s gives 2天前; at 604800 s or more the
        // empty label is returned.
        int day1 = del / (seconds_of_1day);
        String time = "";
        if (del<seconds_of_7days){
            time=day1+"天前";
            return time;
        }

        return time;
    }
    /**
     * Keeps one formatter per thread, because SimpleDateFormat holds mutable parse state and is
     * not meant to be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            // Created on first use in each thread with a fixed yyyy-MM-dd pattern and the Chinese
            // locale.
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

}
