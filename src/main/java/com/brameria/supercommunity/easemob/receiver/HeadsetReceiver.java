/*
 * Logs headset plug broadcasts. It reads the integer "state" and "microphone" extras, counting any
 * non-zero value as present and a missing extra as 0, then writes both flags to the debug log.
 */
package com.brameria.supercommunity.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasHeadset = intent.getIntExtra("state", 0) == 0 ? false : true;
        intent.getStringExtra("name");
        boolean hasMicrophone = intent.getIntExtra("microphone", 0) == 0 ? false : true;
        EMLog.d("HeadsetReceiver", String.format("耳机插入: %b, 有麦克风: %b", hasHeadset, hasMicrophone));
    }

}
