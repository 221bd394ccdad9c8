/*
 * Posts one high-importance notification that shows an unread count. The same count is also
 * written, through reflection, onto a nested object the notification may carry. On Android O and
 * later, the "default" channel is first created or updated with badges enabled. Any failure is
 * caught and printed.
 */
package com.brameria.supercommunity.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brameria.supercommunity.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppBadgeUtil {

    /**
     * 小米角标实现
     *
     * @param context
     * @param badgeNum
     */
    public void setXiaoMiBadgeNum(Context context, int badgeNum) {
        try {

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id names the channel and the builder's channel, so both must match.
            String channelId = "default";
            String content = "您有" + badgeNum + "条未读消息";
            // Notification channels exist only from API 26. Calling createNotificationChannel
            // again with the same id is allowed on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, "默认通知", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setShowBadge(true);
                manager.createNotificationChannel(mChannel);
            }
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle("消息提示")
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .setNumber(badgeNum)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .build();

            // The previous notification with id 1 is removed before the new one is posted under id
            // 1, so at most one of them is shown, carrying the latest count.
            manager.cancel(1);

            // Reads a declared field named extraNotification and calls its setMessageCount(int). A
            // missing field, a missing method or an access error throws, and because notify comes
            // after this point, nothing is posted in that case.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeNum);
            manager.notify(1, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
