/*
 * Shows one conversation in a ChatLayout built in code. onViewCreated reads conversationId and
 * chatType from the arguments, then runs initView, initListener and initData in that order. The
 * layout reports events here through OnChatLayoutListener and a menu listener; the hooks are empty
 * defaults for subclasses. When the subclass hook returns false, the long-press menu falls back to
 * quoting or deleting. The picture, video and file pickers start other activities with request
 * codes, and onActivityResult turns each result into an image, video or file message.
 */
package com.brameria.supercommunity.easemob.section.chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.easemob.common.widget.MyEaseChatInputMenu;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnMenuChangeListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Base chat fragment: builds the chat layout for the "conversationId"/"chatType" arguments, wires
 * its events to the overridable hooks below and sends picked pictures, videos and files.
 */
public class MyEaseChatFragment extends Fragment implements OnChatLayoutListener {
    /**
     * Request codes that route each picker's result to its branch in onActivityResult; they must
     * stay distinct from one another.
     */
    private static final int REQUEST_CODE_CAMERA = 2001;
    private static final int REQUEST_CODE_LOCAL = 2002;
    private static final int REQUEST_CODE_VIDEO = 2003;
    private static final int REQUEST_CODE_FILE = 2004;
    /**
     * Created in onCreateView and used by every later step, so none of them can run before the
     * view exists.
     */
    protected ChatLayout chatLayout;
    /**
     * Host activity set in onAttach; null until the fragment is attached.
     */
    protected FragmentActivity mContext;
    protected String conversationId;
    /**
     * Defaults to 1, the same value onViewCreated uses when the argument is missing.
     */
    protected int chatType = 1;
    /**
     * Set by selectPicFromCamera and read back in onActivityResult to find the captured picture.
     */
    private File cameraFile;

    /**
     * The chat layout with the app's input menu.
     */
    public static class ChatLayout extends EaseChatLayout {
        /**
         * Passes the app's input menu into the base layout, which lets getChatInputMenu below
         * narrow its type.
         */
        public ChatLayout(Context context) {
            super(context, new MyEaseChatInputMenu(context));
        }

        @Override
        public MyEaseChatInputMenu getChatInputMenu() {
            // The cast relies on the constructor having supplied a MyEaseChatInputMenu.
            return (MyEaseChatInputMenu) super.getChatInputMenu();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        mContext = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        chatLayout = new ChatLayout(inflater.getContext());
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView because chatLayout.init needs the conversation id and
        // chat type; a missing chatType falls back to 1.
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString("conversationId");
            chatType = args.getInt("chatType", 1);
        }
        initView();
        initListener();
        initData();
    }

    public void initView() {
        chatLayout.init(conversationId, chatType);
        EasePopupWindowHelper menu = chatLayout.getMenuHelper();
        // Adds the quote, forward, edit, recall and delete entries to the long-press menu, keyed
        // by the resource ids that the menu listener compares.
        menu.addItemMenu(R.id.action_chat_quote, "引用");
        menu.addItemMenu(R.id.action_chat_forward, "转发");
        menu.addItemMenu(R.id.action_msg_edit, "编辑");
        menu.addItemMenu(R.id.action_chat_recall, "撤回");
        menu.addItemMenu(R.id.action_chat_delete, getString(R.string.delete));
    }

    public void initListener() {
        chatLayout.setOnChatLayoutListener(this);
        // Routes menu events to this fragment's overridable onPreMenu and onMenuItemClick, so
        // subclasses see them first.
        chatLayout.setOnMenuChangeListener(new OnMenuChangeListener() {
            @Override
            public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
                MyEaseChatFragment.this.onPreMenu(helper, message, v);
            }

            @Override
            public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
                // The fallback runs only when the subclass hook returns false, and of the items
                // added in initView only quote and delete get an action. Returning true marks the
                // click as handled in every case.
                if (!MyEaseChatFragment.this.onMenuItemClick(item, message)) {
                    if (item.getItemId() == R.id.action_chat_quote) {
                        startQuote(message);
                    } else if (item.getItemId() == R.id.action_chat_delete) {
                        chatLayout.deleteMessage(message);
                    }
                }
                return true;
            }
        });
    }

    public void initData() {
        // Runs last, after the listeners are set, and asks the message list to show the newest
        // messages.
        chatLayout.getChatMessageListLayout().refreshToLatest();
    }

    private void startQuote(EMMessage message) {
        // The quote info stores the message id, a preview text, the sender and the type in lower
        // case; for example, type IMAGE becomes "image".
        JSONObject info = new JSONObject();
        try {
            info.put("msgID", message.getMsgId());
            info.put("msgPreview", EaseCommonUtils.getMessageDigest(message, mContext));
            info.put("msgType", message.getType().name().toLowerCase());
            info.put("msgSender", message.getFrom());
        } catch (JSONException e) {
            // If building the JSON fails, the quote is dropped and the input menu is left as it
            // was.
            return;
        }
        // The quote info is set on the layout first; then the input bar starts quoting the same
        // message.
        chatLayout.setMessageQuoteInfo(info);
        chatLayout.getChatInputMenu().getPrimaryMenu().primaryStartQuote(message);
    }

    /**
     * Returns the activity stored in onAttach; null before attach.
     */
    protected FragmentActivity getLifecycleActivity() {
        return mContext;
    }

    /**
     * Empty chat layout callbacks for subclasses to override; the ones returning boolean return
     * false.
     */
    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onChatError(int code, String errorMsg) {
    }

    @Override
    public void translateMessageFail(EMMessage message, int code, String reason) {
    }

    @Override
    public SpannableString providerQuoteMessageContent(EMMessage message, EMMessage.Type msgType, String fromName, String quoteContent) {
        return null;
    }

    /**
     * Further hooks with no default behaviour; onPreMenu and onMenuItemClick are called from the
     * menu listener set in initListener.
     */
    public void onUserAvatarClick(String username) {
    }

    public void onUserAvatarLongClick(String username) {
    }

    public void onOtherTyping(String action) {
    }

    public boolean onRecordTouch(View v, MotionEvent event) {
        return false;
    }

    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
    }

    /**
     * Returning true here suppresses the quote and delete fallback in initListener.
     */
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        return false;
    }

    protected void selectPicFromCamera() {
        // The camera writes the picture to this file and hands back no Uri of its own.
        cameraFile = new File(mContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
        // FileProvider turns the cache file into a content Uri that the camera app can write to.
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".updateFileProvider", cameraFile);
        // The result comes back with REQUEST_CODE_CAMERA and is handled by the first branch of
        // onActivityResult.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        pick("image/*", REQUEST_CODE_LOCAL);
    }

    protected void selectVideoFromLocal() {
        pick("video/*", REQUEST_CODE_VIDEO);
    }

    protected void selectFileFromLocal() {
        pick("*/*", REQUEST_CODE_FILE);
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    protected void startMapLocation(int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture needs no result data because the picture is in cameraFile, so this branch runs
        // before the data check below, which would otherwise drop it.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null) {
            chatLayout.sendImageMessage(Uri.fromFile(cameraFile));
            return;
        }
        // Every other result needs RESULT_OK and a returned Uri; a cancelled picker ends here.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Maps the request code to a message type. The camera code reaches this point only when
        // cameraFile is null, and an unknown code gives null and is ignored.
        EMMessage.Type type = requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_LOCAL ? EMMessage.Type.IMAGE
                : requestCode == REQUEST_CODE_VIDEO ? EMMessage.Type.VIDEO : requestCode == REQUEST_CODE_FILE ? EMMessage.Type.FILE : null;
        if (type != null) {
            Uri uri = data.getData();
            if (type == EMMessage.Type.IMAGE) {
                chatLayout.sendImageMessage(uri);
            } else if (type == EMMessage.Type.VIDEO) {
                MediaPlayer player = MediaPlayer.create(mContext, uri);
                // Length in whole seconds: a 12,500 ms clip gives 12. If MediaPlayer.create cannot
                // open the Uri it returns null and the length sent is 0.
                int length = player == null ? 0 : player.getDuration() / 1000;
                if (player != null) {
                    // The player is used only to read the duration, so it is released at once.
                    player.release();
                }
                chatLayout.sendVideoMessage(uri, length);
            } else {
                chatLayout.sendFileMessage(uri);
            }
        }
    }
}
