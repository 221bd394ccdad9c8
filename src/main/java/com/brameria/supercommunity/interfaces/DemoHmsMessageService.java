package com.brameria.supercommunity.interfaces;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;

/**
 * Receives HMS push token refreshes and forwards them to the chat SDK.
 */
public class DemoHmsMessageService extends HmsMessageService {
    public DemoHmsMessageService(){
    }

    /*
  Notice for receiving token information
    */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.i("getHwNewToken", "have received refresh token");
        // Null or empty tokens are dropped and never reach the server.
        if(!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }

    }

    /*
  Sends the refreshed token to the chat server
    */
    private void refreshedTokenToServer(String token) {
        Log.i("getHwNewToken",  "sending token to server.");
        // Hands the token to the chat SDK's shared client instance, which sends it on.
        EMClient.getInstance().sendHMSPushTokenToServer(token);
    }

}
