/*
 * Runs a custom chat screen on top of the EaseUI chat fragment. It builds the extend menu,
 * restores and saves unsent drafts, and refreshes the message list when LiveDataBus events arrive.
 * The product and order pickers are started for a result, and onActivityResult turns each pick
 * into a text message that carries a marker flag, a JSON info payload and a type code;
 * onBubbleClick reads those same attributes back to open order details or a product web page.
 * Storage access goes through three ActivityResult launchers, while camera, location and audio go
 * through EasyPermissions, whose grant callback re-runs the action that was blocked. Long-press
 * menus, message edit and delete, card quoting and translation failures are handled here as well.
 */
package com.brameria.supercommunity.easemob.section.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.CenterImageSpan;
import com.hyphenate.exceptions.HyphenateException;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BrowseBean;
import com.brameria.supercommunity.bean.ChooseOrderBean;
import com.brameria.supercommunity.bean.SendGoodsBean;
import com.brameria.supercommunity.bean.SendOrderBean;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.constant.DemoConstant;
import com.brameria.supercommunity.easemob.common.livedatas.LiveDataBus;
import com.brameria.supercommunity.easemob.common.model.EmojiconExampleGroupData;
import com.brameria.supercommunity.easemob.common.widget.MyEaseChatInputMenu;
import com.brameria.supercommunity.easemob.section.base.BaseActivity;
import com.hyphenate.easeui.EaseChatType;
import com.brameria.supercommunity.easemob.section.chat.viewmodel.MessageViewModel;
import com.brameria.supercommunity.easemob.section.dialog.DemoDialogFragment;
import com.brameria.supercommunity.easemob.section.dialog.EditTextDialogFragment;
import com.brameria.supercommunity.easemob.section.dialog.SimpleDialogFragment;
import com.brameria.supercommunity.ui.activity.ChooseOrderActivity;
import com.brameria.supercommunity.ui.activity.ChooseProducesActivity;
import com.brameria.supercommunity.ui.activity.OrderDetailActivity;
import com.brameria.supercommunity.ui.activity.WebviewActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends the app's own chat fragment and takes three kinds of callback: recall results through
 * OnRecallMessageResultListener, grant and deny callbacks from EasyPermissions, and the chat
 * layout hooks it overrides. The same request-code constants tie together the point where a
 * permission is asked for and the place where the blocked action is re-run.
 */
public class NewChatFragment extends MyEaseChatFragment implements OnRecallMessageResultListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes used on the EasyPermissions path. They pick the rationale text in
     * checkIfHasPermissions and decide which action onPermissionsGranted re-runs. The three
     * storage codes also tell onRequestResult which local picker to open.
     */
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_SELECT_USER_CARD = 20;
    private static final int REQUEST_CODE_CAMERA = 110;
    private static final int REQUEST_CODE_LOCATION = 114;
    private static final int REQUEST_CODE_VOICE = 115;
    private static final int REQUEST_CODE_STORAGE_PICTURE = 111;
    private static final int REQUEST_CODE_STORAGE_VIDEO = 112;
    private static final int REQUEST_CODE_STORAGE_FILE = 113;
    /**
     * Passed to startActivityForResult for the order and product pickers. onActivityResult matches
     * each one together with the result code that picker sends back: 10023 for orders and 1001 for
     * products.
     */
    private static final int REQUEST_CODE_ORDER = 10022;
    private static final int REQUEST_CODE_PRODUCT = 1000;
    private static final String TAG = NewChatFragment.class.getSimpleName();
    /**
     * Optional receiver for chat errors and typing notices, set through setOnFragmentInfoListener.
     * While it is null those events are dropped without being reported.
     */
    private OnFragmentInfoListener infoListener;
    /**
     * Created in initView, scoped to this fragment through ViewModelProvider.
     */
    private MessageViewModel viewModel;
    private boolean isFirstMeasure = true;
    private Dialog dialog;
    /**
     * Taken from chatLayout in initView, so it is null before the view has been initialized.
     */
    private MyEaseChatInputMenu chatInputMenu;
    protected ClipboardManager clipboard;


    // 权限返回结果处理
    private final ActivityResultLauncher<String[]> requestImagePermission = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            permissionsResult -> {
                // Registered as a field initializer because activity result launchers must be
                // registered before the fragment is created. Each launcher tags its result with
                // its own storage request code, so that onRequestResult can open the matching
                // picker.
                onRequestResult(permissionsResult, REQUEST_CODE_STORAGE_PICTURE);
            });

    /**
     * Launcher for the video permissions; its result reaches onRequestResult tagged with the video
     * code.
     */
    private final ActivityResultLauncher<String[]> requestVideoPermission = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            permissionsResult -> {
                onRequestResult(permissionsResult, REQUEST_CODE_STORAGE_VIDEO);
            });

    /**
     * Launcher for the file permissions; onRequestResult opens the file picker once access is not
     * Denied.
     */
    private final ActivityResultLauncher<String[]> requestFilePermission = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            permissionsResult -> {
                onRequestResult(permissionsResult, REQUEST_CODE_STORAGE_FILE);
            });

    /**
     * init view
     */
    @Override
    public void initView() {
        super.initView();
        // Refreshes the contact list each time the view is built, before the message list is
        // configured to show nicknames.
        DemoHelper.getInstance().updateContactList();
        clipboard = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The view model is created only after super.initView, beside the clipboard lookup that
        // needs the host activity.
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        //You can modify chat UI attributes by you self.
        EaseChatMessageListLayout chatList = chatLayout.getChatMessageListLayout();
        chatList.showNickname(true);
        chatList.setBackgroundResource(R.color.demo_chat_fragment_color);
        // 设置头像样式为圆形
        chatList.setAvatarShapeType(1);
        chatInputMenu = chatLayout.getChatInputMenu();
        //set target language for translation
        chatLayout.setTargetLanguageCode(DemoHelper.getInstance().getModel().getTargetLanguage());

    }

    /**
     * Stamps each outgoing message that passes through this hook with the signed-in user's name,
     * uid and a full avatar URL. The avatar URL is the stored image prefix joined to the stored
     * logo path. This assumes SpUtil already holds user info with a user inside it.
     */
    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        super.addMsgAttrsBeforeSend(message);
        Log.d("AAAA", "1111");
        SpUtil spUtil = SpUtil.getInstance(getLifecycleActivity());
        message.setAttribute("username", spUtil.getUserInfo().getUser().getUserName());
        message.setAttribute("avatar", spUtil.getImgUrlPrefix() + spUtil.getUserInfo().getUser().getLogo());
        message.setAttribute("uid", spUtil.getUserInfo().getUser().getUid());
    }

    /**
     * init extend
     */
    private void resetChatExtendMenu() {
        // chat menu
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        // clear() runs first so that items already in the menu do not remain. After it, the menu
        // holds product and order only when chatType is 1, followed by picture and take-picture.
        // onChatExtendMenuItemClick reacts to these ids.
        chatExtendMenu.clear();
        // 单聊时显示商品和订单
        if (chatType == 1) {
            chatExtendMenu.registerMenuItem(R.string.produce, R.mipmap.ic_commodity, R.id.extend_item_product);
            chatExtendMenu.registerMenuItem(R.string.order, R.mipmap.ic_orderform, R.id.extend_item_order);
        }
        chatExtendMenu.registerMenuItem(R.string.attach_picture, R.mipmap.ic_album, R.id.extend_item_picture);
        chatExtendMenu.registerMenuItem(R.string.attach_take_pic, R.mipmap.ic_photograph, R.id.extend_item_take_picture);
        // add emoji menu

        chatLayout.getChatInputMenu().getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());
    }

    @Override
    public void initListener() {
        // Hides the recall action in the chat layout before the base listeners are wired.
        // onPreMenu hides it again on every long press.
        chatLayout.findItemVisible(R.id.action_chat_recall, false);
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        // The extend menu is rebuilt only after super.initData has run. Then the draft saved by
        // onStop for this conversation is put back into the input box; getUnSendMsg looks it up by
        // conversationId.
        resetChatExtendMenu();
        chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setText(getUnSendMsg());
        //If you do not want to display input status, use this method to set to false
        chatLayout.turnOnTypingMonitor(DemoHelper.getInstance().getModel().isShowMsgTyping());
        // Posts a message-type message_change event onto the bus before this fragment attaches its
        // own observers below.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        // Each observer is bound to the view lifecycle owner, so it stops together with the view
        // and null events are skipped. Here only a true value reloads the list and moves it to the
        // newest message; false is ignored.
        LiveDataBus.get().with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), booleanEvent -> {
            if (booleanEvent == null) {
                return;
            }

            if (booleanEvent) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });

        //Monitor single chat or conversation changes
        LiveDataBus.get().with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        // This observer uses refreshToLatest rather than refreshMessages, for changes where the
        // newest message should come into view.
        LiveDataBus.get().with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });
        LiveDataBus.get().with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                // refresh messages
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        // Contact and group-member events reload the whole list on any non-null event, so the
        // nicknames and avatars shown on bubbles are drawn again.
        LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        LiveDataBus.get().with("group_member_attribute_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
    }

    @Override
    public void onUserAvatarClick(String username) {
        // flag is true when the tapped avatar belongs to the signed-in user, in which case no user
        // record is looked up.
        boolean flag = TextUtils.equals(username, DemoHelper.getInstance().getCurrentUser());
        EaseUser easeUser = flag ? null : DemoHelper.getInstance().getUserInfo(username);
        if (!flag && easeUser == null) {
            easeUser = new EaseUser(username);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!chatLayout.getChatMessageListLayout().isGroupChat()) {
        }
    }

    @Override
    public void onUserAvatarLongClick(String username) {

    }

    /**
     * Handles taps on card messages sent by sendMessage_goods or sendMessage_order, which are
     * recognized by their Md5Flag attribute and described by their info attribute. Every other
     * bubble falls through to the base handling.
     */
    @Override
    public boolean onBubbleClick(EMMessage message) {
        Log.i("azsxdcTextSAAAA", EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(message, (mContext))).toString());
        Log.i("azsxdcTextSAAAAA", "点击了啊");
        // A message without the attribute throws HyphenateException, which is swallowed here.
        // md5Flag then stays null and the card branch is skipped.
        String md5Flag = null;
        try {
            md5Flag = message.getStringAttribute("Md5Flag");
        } catch (HyphenateException e) {
        }
        Log.i("azsxdcTextSAAAAA", "Md5Flag=" + md5Flag);
        // Only a message whose Md5Flag attribute equals DemoConstant's marker is treated as a
        // card. The two send methods write that same marker.
        if (!TextUtils.isEmpty(md5Flag) && md5Flag.equals(DemoConstant.getMd5Flag())) {
            Log.i("azsxdcTextSAAAAA", "Md5Flag22=" + md5Flag);
            try {
                JSONObject info = message.getJSONObjectAttribute("info");
                try {
                    // An info object without pid is taken as an order card and opens
                    // OrderDetailActivity with its ordernum. A goods card carries a pid and opens
                    // its productdetailLinkUrl in the web view.
                    if (!info.has("pid")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", info.getString("ordernum"));
                        ActivitySkipUtil.skip(getContext(), OrderDetailActivity.class, bundle);
                    } else {
                        String pid = info.getString("pid");
                        Log.i("typegetnowinfo", "info====>" + JSON.toJSONString(info));
                        String productdetailLinkUrl = info.getString("productdetailLinkUrl");
                        Log.i("typegetnow", "PID====>" + pid);
                        // A link that is not http or https opens nothing, so tapping a goods card
                        // with an empty or relative link does nothing.
                        if (isWebUrl(productdetailLinkUrl)) {
                            Intent intent = new Intent(getContext(), WebviewActivity.class);
                            intent.putExtra("orderurl", productdetailLinkUrl);
                            intent.putExtra("type", "跳商品详情");
                            intent.putExtra("title", "商品详情");
                            startActivity(intent);
                            Log.i("azsxdcTextS", "=======>+跳商品详情");
                        }
                    }

                } catch (JSONException e) {
                    // JSON failures and attribute failures are both only printed; the method still
                    // goes on to the base click handling.
                    e.printStackTrace();
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        // The base handling runs for every bubble, cards included, and false is returned whichever
        // branch was taken.
        super.onBubbleClick(message);
        return false;
    }

    private boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {

        // Does nothing and reports the long press as not handled.
        return false;
    }

    /**
     * Called by the three storage launchers with the permission map and the request code of the
     * picker that asked. An empty or null map, such as from a cancelled request, opens nothing.
     */
    private void onRequestResult(Map<String, Boolean> result, int requestCode) {
        if (result != null && result.size() > 0) {
            for (Map.Entry<String, Boolean> map : result.entrySet()) {
                Log.e("TAG", "onRequestResult: " + map.getKey() + "  " + map.getValue());
            }
            // The grant values in the map are only logged. The decision re-reads the current
            // permissions through getStorageAccess, so partial photo access on newer Android still
            // counts as not Denied and opens the picker.
            if (getStorageAccess(mContext) != StorageAccess.Denied) {
                if (requestCode == REQUEST_CODE_STORAGE_PICTURE) {
                    selectPicFromLocal();
                } else if (requestCode == REQUEST_CODE_STORAGE_VIDEO) {
                    selectVideoFromLocal();
                } else if (requestCode == REQUEST_CODE_STORAGE_FILE) {
                    selectFileFromLocal();
                }
            }
        }

    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        switch (itemId) {
            // The location and file cases stay handled even though resetChatExtendMenu registers
            // only product, order, picture and take-picture.
            case R.id.extend_item_location:
                if (checkIfHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_LOCATION)) {
                    startMapLocation(1);
                }
                break;
            // Opens the order picker for this conversation; the chosen order comes back in
            // onActivityResult under REQUEST_CODE_ORDER.
            case R.id.extend_item_order:
                Intent jumporder = new Intent(getContext(), ChooseOrderActivity.class);
                jumporder.putExtra("hxAccount", conversationId);
                jumporder.putExtra("buttontype", "item");
                startActivityForResult(jumporder, REQUEST_CODE_ORDER);
                break;
            // Opens the product picker for this conversation; the chosen products come back in
            // onActivityResult under REQUEST_CODE_PRODUCT.
            case R.id.extend_item_product:
                Intent intent = new Intent(getContext(), ChooseProducesActivity.class);
                intent.putExtra("hxAccount", conversationId);
                startActivityForResult(intent, REQUEST_CODE_PRODUCT);
                break;
            case R.id.extend_item_take_picture:
                // When camera permission is missing, nothing opens now. onPermissionsGranted opens
                // the camera after the user grants it.
                if (checkIfHasPermissions(Manifest.permission.CAMERA, REQUEST_CODE_CAMERA)) {
                    selectPicFromCamera();
                }
                break;
            case R.id.extend_item_picture:
                // Picture and file use the launcher-based checks. When a check returns false, the
                // picker opens later from onRequestResult instead of from here.
                if (checkPhotosPermission(mContext)) {
                    selectPicFromLocal();
                }
                break;
            case R.id.extend_item_file:
                if (checkFilesPermission(mContext)) {
                    selectFileFromLocal();
                }
                break;
        }
    }

    //判断是否需要动态申请权限
    private boolean checkIfHasPermissions(String permission, int requestCode) {
        // Returns true only when the single permission is already held. Otherwise it asks for it,
        // with a rationale chosen by request code, and returns false so the caller does not go on.
        if (!EasyPermissions.hasPermissions(mContext, permission)) {
            String tips;
            if (requestCode == REQUEST_CODE_CAMERA) {
                tips = getString(R.string.demo_chat_request_camera_permission);
            } else if (requestCode == REQUEST_CODE_STORAGE_PICTURE) {
                tips = getString(R.string.demo_chat_request_read_external_storage_permission, getString(R.string.demo_chat_photo));
            } else if (requestCode == REQUEST_CODE_STORAGE_VIDEO) {
                tips = getString(R.string.demo_chat_request_read_external_storage_permission, getString(R.string.demo_chat_video));
            } else if (requestCode == REQUEST_CODE_STORAGE_FILE) {
                tips = getString(R.string.demo_chat_request_read_external_storage_permission, getString(R.string.demo_chat_file));
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                tips = getString(R.string.demo_chat_request_location_permission);
            } else if (requestCode == REQUEST_CODE_VOICE) {
                tips = getString(R.string.demo_chat_request_audio_permission);
            } else {
                // A request code not listed above asks for the permission with an empty rationale.
                tips = "";
            }
            // The answer comes back through onRequestPermissionsResult into EasyPermissions.
            // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied with the same
            // request code.
            EasyPermissions.requestPermissions(this, tips, requestCode, permission);
            return false;
        }
        return true;
    }

    /**
     * Forwards SDK chat errors to the listener, if one is set.
     */
    @Override
    public void onChatError(int code, String errorMsg) {
        if (infoListener != null) {
            infoListener.onChatError(code, errorMsg);
        }
    }

    /**
     * Forwards the other side's typing action to the listener, if one is set.
     */
    @Override
    public void onOtherTyping(String action) {
        if (infoListener != null) {
            infoListener.onOtherTyping(action);
        }
    }

    @Override
    public boolean onRecordTouch(View v, MotionEvent event) {
        // Without audio permission this asks for it and returns false, so recording does not
        // start. onPermissionsGranted does not handle the voice code, so the user has to touch the
        // record button again once access is granted.
        if (!checkIfHasPermissions(Manifest.permission.RECORD_AUDIO, REQUEST_CODE_VOICE)) {
            return false;
        }
        return super.onRecordTouch(v, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base handling first. Then three independent checks follow, and each looks at
        // its own pair of request and result codes.
        super.onActivityResult(requestCode, resultCode, data);
        // The product picker returns a serializable list under "sendList". Each entry becomes its
        // own message, so choosing three products sends three cards in order.
        if (requestCode == REQUEST_CODE_PRODUCT && resultCode == 1001) {
            List<BrowseBean.ListBean> sendList = (List<BrowseBean.ListBean>) data.getSerializableExtra("sendList");
            for (int i = 0; i < sendList.size(); i++) {
                BrowseBean.ListBean listBean = sendList.get(i);
                // pid is turned into a string and the image path gets the stored URL prefix before
                // it goes into the card payload.
                String pid = listBean.getPid() + "";
                String title = listBean.getTitle();
                String price = listBean.getPrice();
                String img = SpUtil.getInstance(getContext()).getImgUrlPrefix() + listBean.getImg();
                String linkurl = listBean.getLinkUrl();
                // The message body text is the marker itself. Type code "2" is one of the two
                // codes that getMsgText labels as goods info.
                sendMessage_goods(EMMessage.createTextSendMessage(DemoConstant.getMd5Flag(), conversationId), "2", img, pid, price, title, linkurl);
            }
        }
        if (requestCode == REQUEST_CODE_ORDER && resultCode == 10023) {
            // The order picker returns one serializable order under "orderbean".
            ChooseOrderBean.ListBean orderbean = (ChooseOrderBean.ListBean) data.getSerializableExtra("orderbean");
            EMMessage message = EMMessage.createTextSendMessage(DemoConstant.getMd5Flag(), conversationId);
            String ordertype = "";
            int orderStatus = orderbean.getOrderStatus();
            // Status 0 to 4 map to pending payment, awaiting shipment, awaiting receipt, completed
            // and closed. Any other value leaves the label as an empty string.
            if (orderStatus == 0) {
                ordertype = "待付款";
            } else if (orderStatus == 1) {
                ordertype = "待发货";
            } else if (orderStatus == 2) {
                ordertype = "待收货";
            } else if (orderStatus == 3) {
                ordertype = "已完成";
            } else if (orderStatus == 4) {
                ordertype = "已关闭";
            }
            // Image, title and price are taken from the order's first product, so the chosen order
            // must hold at least one product. Type code "1" is the one getMsgText labels as order
            // info.
            sendMessage_order(message, "1", orderbean.getOrderid() + "", orderbean.getOrderNum(), SpUtil.getInstance(getContext()).getImgUrlPrefix() + orderbean.getProducts().get(0).getImg(), orderbean.getCreateDate(), orderbean.getProducts().get(0).getTitle(), orderbean.getProducts().get(0).getPrice(), ordertype, orderbean.getLinkUrl());
        }
        // The @-mention and user-card pickers report through the standard RESULT_OK, with null
        // data ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        chatLayout.inputAtUsername(username, false);
                    }
                    break;
                case REQUEST_CODE_SELECT_USER_CARD:
                    if (data != null) {
                        EaseUser easeUser = (EaseUser) data.getSerializableExtra("user");
                        if (easeUser != null) {
                            // A card is sent only when the returned extra holds an EaseUser.
                            sendUserCardMessage(easeUser);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds a goods card on a message created by the caller and sends it through chatLayout. A
     * null message is ignored.
     */
    protected void sendMessage_goods(EMMessage message, String goodsStatus, String goodsImg, String goodsId, String goodsPrice, String goodsTitle, String goodsUrl) {
        if (message == null) {
            return;
        }
        SpUtil spUtil = SpUtil.getInstance(getLifecycleActivity());
        SendGoodsBean bean = new SendGoodsBean();
        bean.setImg(goodsImg);
        bean.setPid(goodsId);
        bean.setPrice(goodsPrice);
        bean.setTitle(goodsTitle);
        bean.setProductdetailLinkUrl(goodsUrl);
        // Sender name, avatar URL and uid are set again here on the card itself, in the same form
        // addMsgAttrsBeforeSend uses.
        message.setAttribute("username", spUtil.getUserInfo().getUser().getUserName());
        message.setAttribute("avatar", spUtil.getImgUrlPrefix() + spUtil.getUserInfo().getUser().getLogo());
        message.setAttribute("uid", spUtil.getUserInfo().getUser().getUid());
        // The card details are stored as a fastjson string under "info". onBubbleClick reads "pid"
        // and "productdetailLinkUrl" back from it.
        message.setAttribute("info", JSON.toJSONString(bean));
        message.setAttribute("type", goodsStatus);
        // The same marker that onBubbleClick compares against, so a tap on this bubble opens the
        // product link.
        message.setAttribute("Md5Flag", DemoConstant.getMd5Flag());
        // Push extension carried under em_apns_ext: it names a badge class and sets both add_num
        // and set_num to 1. A JSONException while filling it is only printed and the partly filled
        // object is still attached.
        JSONObject setBadge = new JSONObject();
        try {
            setBadge.put("em_huawei_push_badge_class", "com.brameria.supercommunity.ui.activity.SplashActivity");
            setBadge.put("add_num", 1);
            setBadge.put("set_num", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", setBadge);
        // The receiver is set again to this fragment's conversation just before the message goes
        // to the chat layout.
        message.setTo(conversationId);
        chatLayout.sendMessage(message);
    }

    /**
     * Maps a card type code, through EaseChatType, to a bracketed preview label. Codes 2 and 3
     * share the goods label, and a type with no case here returns null.
     */
    private String getMsgText(String type) {
        EaseChatType easeChatType = EaseChatType.getType(type);
        String msgStr = null;
        switch (easeChatType) {
            //订单信息
            case TYPE_1:
                msgStr = "[订单信息]";
                break;
            //核对订单信息
            case TYPE_6:
                msgStr = "[核对订单信息]";
                break;
            //已修改订单信息
            case TYPE_7:
                msgStr = "[已修改订单信息]";
                break;
            //已确认订单信息
            case TYPE_8:
                msgStr = "[已确认订单信息]";
                break;
            //已填写单号
            case TYPE_10:
                msgStr = "[已填写单号]";
                break;
            //订单已付款
            case TYPE_5:
                msgStr = "[订单已付款]";
                break;
            //未付款提醒
            case TYPE_4:
                msgStr = "[未付款提醒]";
                break;
            //商品信息
            case TYPE_2:
            case TYPE_3:
                msgStr = "[商品信息]";
                break;
            //商品寄回提醒
            case TYPE_9:
                msgStr = "[商品寄回提醒]";
                break;
        }

        return msgStr;
    }

    /**
     * 发送订单信息
     */
    protected void sendMessage_order(EMMessage message, String goodsStatus, String goodsOrderId, String goodsOrderCode, String goodsImg, String goodsTime, String goodsName, String goodsPrice, String goodsOrderStatus, String goodsUrl) {

        // Same flow as sendMessage_goods but with an order payload. Its info carries orderid,
        // ordernum and status, so onBubbleClick finds no pid and opens order details. message must
        // be non-null because there is no null guard here.
        SpUtil spUtil = SpUtil.getInstance(getLifecycleActivity());
        SendOrderBean bean = new SendOrderBean();
        bean.setImg(goodsImg);
        bean.setOrderid(goodsOrderId);
        bean.setOrdernum(goodsOrderCode);
        bean.setPrice(goodsPrice);
        bean.setStatus(goodsOrderStatus);
        bean.setTime(goodsTime);
        bean.setTitle(goodsName);
        bean.setOrderdetailLinkUrl(goodsUrl);
        message.setAttribute("username", spUtil.getUserInfo().getUser().getUserName());
        message.setAttribute("avatar", spUtil.getImgUrlPrefix() + spUtil.getUserInfo().getUser().getLogo());
        message.setAttribute("uid", spUtil.getUserInfo().getUser().getUid());
        // The info string holds the order number that onBubbleClick sends to OrderDetailActivity
        // as "orderNum".
        message.setAttribute("info", JSON.toJSONString(bean));
        message.setAttribute("type", goodsStatus);
        message.setAttribute("Md5Flag", DemoConstant.getMd5Flag());
        JSONObject setBadge = new JSONObject();
        try {
            setBadge.put("em_huawei_push_badge_class", "com.brameria.supercommunity.ui.activity.SplashActivity");
            setBadge.put("add_num", 1);
            setBadge.put("set_num", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", setBadge);
        message.setTo(conversationId);
        chatLayout.sendMessage(message);
    }

    /**
     * Sends a contact card as a custom message with the event name "userCard" and uid, nickname
     * and avatar params. onPreMenu, onMenuItemClick and customTypeDisplay all check that same
     * event name.
     */
    private void sendUserCardMessage(EaseUser easeUser) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("userCard");
        // user card attribute
        Map<String, String> params = new HashMap<>();
        params.put("uid", easeUser.getUsername());
        params.put("nickname", easeUser.getNickname());
        params.put("avatar", easeUser.getAvatar());
        body.setParams(params);
        message.setBody(body);
        message.setTo(conversationId);
        chatLayout.sendMessage(message);
    }

    @Override
    public void onStop() {
        // Saves a draft only when the host activity is finishing, not on every stop such as going
        // to the background.
        super.onStop();
        if (mContext != null && mContext.isFinishing()) {
            if (chatLayout.getChatInputMenu() != null) {
                // Stores the current input text for this conversation, which initData later puts
                // back. Then it posts true on message_not_send.
                saveUnSendMsg(chatLayout.getInputContent());
                LiveDataBus.get().with("message_not_send").postValue(true);
            }
        }
    }

    /**
     * Drafts are stored in the app model and keyed by conversationId.
     */
    private void saveUnSendMsg(String message) {
        DemoHelper.getInstance().getModel().saveUnSendMsg(conversationId, message);
    }

    /**
     * Reads the draft saved for this conversationId from the same model that saveUnSendMsg writes
     * to.
     */
    private String getUnSendMsg() {
        return DemoHelper.getInstance().getModel().getUnSendMsg(conversationId);
    }

    /**
     * Shapes the long-press menu for one message. Recall, forward and edit are hidden first, and
     * then individual cases re-enable them, so each call starts from the same hidden state.
     */
    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
        helper.findItemVisible(R.id.action_chat_recall, false);
        EMMessage.Type type = message.getType();
        helper.findItemVisible(R.id.action_chat_forward, false);
        helper.findItemVisible(R.id.action_msg_edit, false);
        switch (type) {
            case TXT:

                // Text messages that carry the video or voice call flags stay non-forwardable;
                // other text messages can be forwarded.
                if (!message.getBooleanAttribute("is_video_call", false)
                        && !message.getBooleanAttribute("is_voice_call", false)) {
                    helper.findItemVisible(R.id.action_chat_forward, true);
                }
                // A long press on the sub-bubble hides forward again even for plain text.
                if (v.getId() == R.id.subBubble) {
                    helper.findItemVisible(R.id.action_chat_forward, false);
                }
                // Edit is shown only for messages this device sent, as canEdit decides.
                helper.findItemVisible(R.id.action_msg_edit, canEdit(message));

                break;
            case IMAGE:
                helper.findItemVisible(R.id.action_chat_forward, true);
                break;
            case CUSTOM:
                EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                if (body.event().equals("userCard") && canRecall(message)) {
                    helper.findItemVisible(R.id.action_chat_recall, false);
                }
                break;
            default:
                break;
        }
        // This check runs last, so for chatType 3 forward is shown whatever the message type.
        if (chatType == 3) {
            helper.findItemVisible(R.id.action_chat_forward, true);
        }
    }

    /**
     * True only for a sent message less than two minutes old. For example, a message sent 90,000
     * ms ago passes the age check and then depends on its direction, while one sent 130,000 ms ago
     * returns false. Null returns false.
     */
    private boolean canRecall(EMMessage message) {
        if (message == null) {
            return false;
        }
        // 发送超过两分钟不可撤回
        if (System.currentTimeMillis() - message.getMsgTime() > 120000L) {
            return false;
        }
        return message.direct() == EMMessage.Direct.SEND;
    }

    /**
     * Editing is allowed for exactly the messages isSender accepts.
     */
    private boolean canEdit(EMMessage message) {
        return isSender(message);
    }

    /**
     * Null-safe: a null message is never counted as the sender's own.
     */
    private boolean isSender(EMMessage message) {
        return message != null && message.direct() == EMMessage.Direct.SEND;
    }

    /**
     * Returning true means the action was handled here. Returning false leaves it to the caller,
     * which is what happens for recall, unknown ids and quotes of anything but a user card.
     */
    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        switch (item.getItemId()) {
            case R.id.action_chat_delete:
                showDeleteDialog(message);
                return true;
            case R.id.action_chat_reTranslate:
                // Asks for confirmation before translating again; only the confirm button calls
                // translateMessage.
                new AlertDialog.Builder(getContext())
                        .setTitle(mContext.getString(R.string.using_translate))
                        .setMessage(mContext.getString(R.string.retranslate_prompt))
                        .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chatLayout.translateMessage(message,false);
                            }
                        })
                        .show();
                return true;
            case R.id.action_msg_edit:
                showModifyDialog(message);
                return true;
            // Forward and label are reported as handled without any further action in this method.
            case R.id.action_chat_forward:
                return true;
            case R.id.action_chat_label:
                return true;
            case R.id.action_chat_quote:
                EMMessage.Type type = message.getType();
                // Only custom user-card messages get the card quote built by AddCardQuote. Other
                // types return false.
                if (type == EMMessage.Type.CUSTOM) {
                    EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
                    if (TextUtils.equals("userCard",customBody.event())) {
                        AddCardQuote(message);// handler by extend.
                        return true;
                    }
                }
                return false;
            case R.id.action_chat_recall:
            default:
                return false;
        }
    }

    /**
     * Builds the quote descriptor for a user card: message id, a fixed card preview string, the
     * lower-cased type name (for example CUSTOM becomes "custom") and the sender. It passes the
     * descriptor to the chat layout and then opens the quote bar in the input menu.
     */
    private void AddCardQuote(EMMessage message) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("msgID", message.getMsgId());
            object.put("msgPreview", getResources().getString(R.string.quote_card));
            object.put("msgType", message.getType().name().toLowerCase());
            object.put("msgSender", message.getFrom());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object != null) {
            // Quote info is set on the layout before primaryStartQuote shows the quote in the
            // input menu.
            chatLayout.setMessageQuoteInfo(object); // set quote info
            chatLayout.getChatInputMenu().getPrimaryMenu().primaryStartQuote(message);
        }
    }

    /**
     * Only text bodies can be edited; other bodies open no dialog. The dialog starts filled with
     * the current text, and a non-empty result replaces the body through modifyMessage, keyed by
     * message id.
     */
    private void showModifyDialog(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            new EditTextDialogFragment
                    .Builder((BaseActivity) mContext)
                    .setContent(((EMTextMessageBody) message.getBody()).getMessage())
                    .setConfirmClickListener(new EditTextDialogFragment.ConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view, String content) {
                            // An empty edit is ignored, so a message cannot be edited down to
                            // blank text.
                            if (!TextUtils.isEmpty(content)) {
                                EMTextMessageBody messageBody = new EMTextMessageBody(content);
                                chatLayout.modifyMessage(message.getMsgId(), messageBody);
                            }
                        }
                    })
                    .setTitle(R.string.em_chat_edit_message)
                    .show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog and keeps it in the dialog field. recallSuccess and
     * recallFail dismiss it when it is showing.
     */
    private void showProgressBar() {
        View view = View.inflate(mContext, R.layout.demo_layout_progress_recall, null);
        // mContext is cast to BaseActivity in the other dialogs, so this fragment has to be hosted
        // by a BaseActivity.
        dialog = new Dialog(mContext, R.style.dialog_recall);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Deletes the message only after the red confirm button is pressed; the cancel button closes
     * the dialog without deleting.
     */
    private void showDeleteDialog(EMMessage message) {
        new SimpleDialogFragment
                .Builder((BaseActivity) mContext)
                .setTitle(getString(R.string.em_chat_delete_title))
                .setConfirmColor(R.color.red)
                .setOnConfirmClickListener(getString(R.string.delete), new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        chatLayout.deleteMessage(message);
                    }
                })
                .showCancelButton(true)
                .show();
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnFragmentInfoListener(OnFragmentInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Callbacks through which this fragment reports chat errors and the other side's typing state
     * to its host.
     */
    public interface OnFragmentInfoListener {
        void onChatError(int code, String errorMsg);

        void onOtherTyping(String action);
    }

    /**
     * Success and failure both only close the progress dialog when it is showing, and neither does
     * anything else.
     */
    @Override
    public void recallSuccess(EMMessage message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void recallFail(int code, String reason) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the SDK's failure reason with a trailing period; the confirm button only closes the
     * dialog.
     */
    @Override
    public void translateMessageFail(EMMessage message,int code, String reason) {
        new AlertDialog.Builder(getContext())
                .setTitle(mContext.getString(R.string.unable_translate))
                .setMessage(reason + ".")
                .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions so that the grant and deny callbacks below
        // receive the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-runs the action that was blocked for camera, the three storage codes and location.
        // Voice and any other code do nothing here.
        if (requestCode == REQUEST_CODE_CAMERA) {
            selectPicFromCamera();
        } else if (requestCode == REQUEST_CODE_STORAGE_PICTURE) {
            selectPicFromLocal();
        } else if (requestCode == REQUEST_CODE_STORAGE_VIDEO) {
            selectVideoFromLocal();
        } else if (requestCode == REQUEST_CODE_STORAGE_FILE) {
            selectFileFromLocal();
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            startMapLocation(1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // One fixed toast for every denial: it tells the user to grant the permission in the
        // app-management permission settings.
        ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
    }

    /**
     * Quote preview is simply the name, a colon and a space, then the content; for example, "Tom"
     * and "hi" give "Tom: hi".
     */
    @Override
    public SpannableString providerQuoteMessageContent(EMMessage message,EMMessage.Type msgType,String fromName,String quoteContent) {
        return new SpannableString(fromName+": "+quoteContent);
    }
    /**
     * For a user-card custom message with params, shows the card's nickname or uid after the
     * sender name. The nickname comes from EaseUserUtils, falls back to the params, and uid is
     * used when neither has a nickname. A card icon is drawn in place of the middle of three
     * spaces. A custom message with empty params skips the else-if branch and gets the plain
     * format.
     */
    private SpannableString customTypeDisplay(EMMessage message,String fromName,String quoteContent) {
        if (message != null && message.getBody() instanceof EMCustomMessageBody) {
            EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
            Map<String ,String > map = customBody.getParams();
            if (map.size() > 0) {
                String event = customBody.event();
                if (event.equals("userCard")) {
                    String uid = map.get("uid");
                    String nickname = map.get("nickname");
                    if (!TextUtils.isEmpty(uid)) {
                        EaseUser user = EaseUserUtils.getUserInfo(uid);
                        if (user == null) {
                            user = new EaseUser(uid);
                            user.setNickname(nickname);
                        }
                        if (TextUtils.isEmpty(user.getNickname())) {
                            quoteContent = uid;
                        } else {
                            quoteContent = user.getNickname();
                        }

                    }
                    // The text is fromName, a colon and three spaces. With fromName "Tom" the
                    // colon sits at index 3 and the spaces at 4, 5 and 6, so start is 5 and the
                    // icon covers the middle space.
                    int start = fromName.length()+2;
                    String content = fromName+":   "+quoteContent;
                    SpannableString spannableString = new SpannableString(content);
                    CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.ease_chat_item_menu_card);
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(imageSpan,start,start+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    return spannableString;
                }
            }
        } else if (quoteContent.contains(getString(R.string.card))) {
            // For non-custom messages, any quote text that contains the localized card word gets
            // the same icon layout as a real user card.
            int start = fromName.length()+2;
            String content = fromName+":   "+quoteContent;
            SpannableString spannableString = new SpannableString(content);
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.ease_chat_item_menu_card);
            if (spannableString.length() > 0) {
                spannableString.setSpan(imageSpan,start,start+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return new SpannableString(fromName+": "+quoteContent);
    }
    /**
     * Storage access level computed by getStorageAccess. onRequestResult opens a picker for
     * anything but Denied.
     */
    public enum StorageAccess {
        Full,
        Partial,
        Denied
    }

    /**
     * Returns true when photo access is already held. Otherwise it launches requestImagePermission
     * and returns false, and the picker opens later from onRequestResult. The permission set
     * depends on the API level: above 33 both media-images and user-selected access are needed, 33
     * needs media-images, and older levels need external storage read.
     */
    private boolean checkPhotosPermission(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Android 13 以上
            if (!EasyPermissions.hasPermissions(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )) {
                // EasyPermissions.hasPermissions needs every listed permission, so a user who
                // granted only selected photos is asked again on each tap. onRequestResult still
                // lets that Partial state through.
                requestImagePermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                });
                return false;
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)) {
                requestImagePermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                });
                return false;
            }
        }else {
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestImagePermission.launch(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as checkPhotosPermission but for video, and results go through
     * requestVideoPermission.
     */
    private boolean checkVideosPermission(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Android 13 以上
            if (!EasyPermissions.hasPermissions(
                    context,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )) {
                requestVideoPermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                });
                return false;
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_MEDIA_VIDEO)) {
                requestVideoPermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO
                });
                return false;
            }
        }else {
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestVideoPermission.launch(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Files need image and video media access together, plus user-selected access above API 33.
     * External storage read is used below 33, and results go through requestFilePermission.
     */
    private boolean checkFilesPermission(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Android 13 以上
            if (!EasyPermissions.hasPermissions(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )) {
                requestFilePermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                });
                return false;
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // On API 33 both media permissions have to be held before the file picker opens
            // directly.
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)) {
                requestFilePermission.launch(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                });
                return false;
            }
        }else {
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestFilePermission.launch(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
                return false;
            }
        }
        return true;
    }


    /**
     * Checks from broadest to narrowest. Media-images or media-video gives Full, user-selected
     * only gives Partial, legacy external storage read gives Full, and nothing gives Denied. For
     * example, a user who picked a few photos on a newer device holds only user-selected access,
     * which yields Partial.
     */
    private StorageAccess getStorageAccess(Context context) {

        StorageAccess storageAccess = StorageAccess.Full;
        if (EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
        )||EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_MEDIA_VIDEO
        )
        ) {
            storageAccess = StorageAccess.Full;    //全部访问
        } else if (EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        )) {
            storageAccess = StorageAccess.Partial;    //部分访问 用户手动选择哪些图片
        } else if (EasyPermissions.hasPermissions(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )) {
            // On older API levels the media permissions are never held, so full access comes from
            // the legacy read permission instead.
            storageAccess = StorageAccess.Full;
        } else {
            storageAccess = StorageAccess.Denied;    //拒绝访问
        }

        return storageAccess;
    }
}
