/*
 * Handler that forwards each message to a settable OnBaseHandleMessage callback, holding its
 * owning activity or fragment only through a weak reference.
 */
package com.brameria.supercommunity.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * baseHandler，通过OnBaseHandleMessage回调处理消息
 */

public class BaseHandler extends Handler {
    /**
     * Each constructor fills only one of these two references; the other stays null.
     */
    protected WeakReference<Activity> weakReferenceActivity;
    protected WeakReference<Fragment> weakReferenceFragment;
    public OnBaseHandleMessage onBaseHandleMessage;

    public BaseHandler(Activity weakReferenceActivity) {
        this.weakReferenceActivity = new WeakReference<>(weakReferenceActivity);
    }

    public BaseHandler(Fragment weakReferenceFragment) {
        this.weakReferenceFragment = new WeakReference<Fragment>(weakReferenceFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The callback has no null check, so setOnBaseHandleMessage must run before any message is
        // handled.
        onBaseHandleMessage.baseHandleMessage(msg);
    }

    public interface OnBaseHandleMessage {
        void baseHandleMessage(Message msg);
    }

    public void setOnBaseHandleMessage(OnBaseHandleMessage onBaseHandleMessage) {
        this.onBaseHandleMessage = onBaseHandleMessage;
    }


}
