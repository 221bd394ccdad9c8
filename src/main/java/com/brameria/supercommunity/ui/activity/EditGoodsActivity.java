/*
 * Lets a user edit a product's rich-text detail, insert local images or a video, and then upload
 * those files to Aliyun OSS so the HTML sent back holds remote addresses instead of local paths.
 * onCreate wires the formatting toolbar, the two color radio groups, the emoji panel and the
 * title-bar buttons, and prefills the editor from the "productDetail" extra. Picker results under
 * request code 188 replace selectList and insert each file's real path into the editor. On submit,
 * nextTo drops picks whose path is no longer in the HTML, and for each remaining pick
 * createImageUrl fetches STS credentials, builds an object key and calls upFilePre to upload. Each
 * successful upload rewrites endingHtml and adds to urlList, and once urlList matches selectList's
 * size, returnDetail sends the HTML back.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.IDUtils;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.KeyboardLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rex.editor.view.RichEditorNew;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//商品新增编辑页-详情
public class EditGoodsActivity extends BaseActivity {

    /**
     * Only supplies a window token for hiding the soft keyboard in viewOnClick; text is never read
     * from it.
     */
    private EditText mInput;
    private KeyboardLayout mKeyboardLayout;
    private View mEmojiView;
    private Button mEmojiBtn;
    /**
     * Starting emoji-panel height in pixels, used until KeyboardLayout reports a real keyboard
     * height; a different reported height replaces it and resizes the panel through initEmojiView.
     */
    int mKeyboardHeight = 400;

    private RichEditorNew richEditor;
    private ImageView iv_undo, iv_todo, iv_pic,
            iv_bold, iv_italic, iv_underline, iv_split,
            iv_left, iv_right, iv_center, iv_defaultbg;

    private LinearLayout lin_bold, lin_italic, lin_underline, lin_split;
    private TextView tv_bold, tv_italic, tv_underline, tv_split;

    private RadioGroup fontradioGroup, bgradioGroup;

    private RelativeLayout lin_text1, lin_text2, lin_text3, lin_text4, lin_text5;
    private TextView text1, text2, text3, text4, text5;

    // 说明：
    // 粗体  斜体  下划线   为可以设置状态的按钮 以上按钮均可再次点击取消操作
    private String expire = "";
    /**
     * These credential and location fields are overwritten by every STS response in createImageUrl
     * and getaliyunSts, so with several uploads running they hold whichever response arrived last.
     */
    private String fileprefix;
    private String nowTime;
    private String dir;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Rewritten by each createImageUrl response; upFilePre and its listener use the key passed in
     * as a parameter, so a later overwrite does not change an upload already under way.
     */
    private String objectKey;
    private String securityToken;
    private String endpoint;
    /**
     * Replaced for every upload, so it only references the most recently started one.
     */
    OssManager manager;
    private CustomPopWindow mPopWindow;//弹出窗口

    //选择是上传照片还是视频 0照片 1视频
    private int choice = 0;
    /**
     * The picker's current selection. onActivityResult replaces it wholesale, and addPicOrVoide
     * passes it back as preselected data. nextTo and the picture button drop entries whose real
     * path no longer appears in the editor HTML.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    //已上传到aliyun的文件地址集合
    private List<String> urlList = new ArrayList<>();

    //返回上一页的html
    private String endingHtml = "";


    /**
     * Toggle flags that only drive the icon and label color of their buttons; they flip on every
     * click and are never read back from the editor.
     */
    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isUnderline = false;
    private boolean isSplit = false;
    boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        titleBarLayout.setTitle("商品详情编辑");
        titleBarLayout.setRightText("完成");
        titleBarLayout.setRightTextColor(R.color.blue);
        // The keyboard starts hidden. ADJUST_RESIZE makes the window shrink when the keyboard
        // opens, and KeyboardLayout relies on that resize to report the keyboard state and height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mKeyboardLayout = findViewById(R.id.keyboard_layout);
        mEmojiView = findViewById(R.id.emoji);
        mEmojiBtn = findViewById(R.id.emoji_btn);
        mInput = findViewById(R.id.input);


        richEditor = findViewById(R.id.richEditor);
        iv_undo = findViewById(R.id.iv_undo);
        iv_todo = findViewById(R.id.iv_todo);
        iv_pic = findViewById(R.id.iv_pic);
        lin_bold = findViewById(R.id.lin_bold);
        lin_italic = findViewById(R.id.lin_italic);
        lin_underline = findViewById(R.id.lin_underline);
        lin_split = findViewById(R.id.lin_split);
        tv_bold = findViewById(R.id.tv_bold);
        tv_italic = findViewById(R.id.tv_italic);
        tv_underline = findViewById(R.id.tv_underline);
        tv_split = findViewById(R.id.tv_split);
        iv_bold = findViewById(R.id.iv_bold);
        iv_italic = findViewById(R.id.iv_italic);
        iv_underline = findViewById(R.id.iv_underline);
        iv_split = findViewById(R.id.iv_split);

        lin_text1 = findViewById(R.id.lin_text1);
        lin_text2 = findViewById(R.id.lin_text2);
        lin_text3 = findViewById(R.id.lin_text3);
        lin_text4 = findViewById(R.id.lin_text4);
        lin_text5 = findViewById(R.id.lin_text5);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);

        fontradioGroup = findViewById(R.id.fontradioGroup);
        bgradioGroup = findViewById(R.id.bgradioGroup);

        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_center = findViewById(R.id.iv_center);
        iv_defaultbg = findViewById(R.id.iv_defaultbg);

        // Every toolbar view routes to this activity's onClick switch below.
        iv_undo.setOnClickListener(this);
        iv_todo.setOnClickListener(this);
        iv_pic.setOnClickListener(this);

        lin_bold.setOnClickListener(this);
        lin_italic.setOnClickListener(this);
        lin_underline.setOnClickListener(this);
        lin_split.setOnClickListener(this);

        lin_text1.setOnClickListener(this);
        lin_text2.setOnClickListener(this);
        lin_text3.setOnClickListener(this);
        lin_text4.setOnClickListener(this);
        lin_text5.setOnClickListener(this);

        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_center.setOnClickListener(this);
        iv_defaultbg.setOnClickListener(this);

        richEditor.setHint("请点击开始编辑   包括但不限于：产地、品牌、规格、材质、使用/保存方式、购买须知，注意细节等");
        richEditor.setBackgroundColor(getResources().getColor(R.color.white));
        richEditor.setPadding(10, 10, 10, 10);


        Intent intent = getIntent();
        // A non-empty "productDetail" extra prefills the editor; a missing or empty one leaves the
        // hint showing.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String productDetail = bundle.getString("productDetail");

            //设置商品详情
            if (productDetail != null && productDetail.length() > 0) {
                richEditor.setHtml(productDetail + "");
            }
        }
        TextView tvChoice = findViewById(R.id.tv_choice);
        TextView tvChoiceVoide = findViewById(R.id.tv_choicevoide);
        viewOnClick();
        // Any touch on the editor closes the emoji panel and restores resize mode so the keyboard
        // can open normally. Returning false lets the editor still handle the touch for focus and
        // caret placement.
        richEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEmojiBtn.setSelected(false);
                mEmojiView.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                return false;
            }
        });
        // The tv_choice button opens the image picker for a single file; maxSelectNum 1 caps how
        // many it returns.
        tvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为图片选择
                choice = 0;
                // choice keeps its last value; the .png or .mp4 extension in createImageUrl
                // follows each picked file's own type instead.
                addPicOrVoide(choice,1);
            }
        });
        tvChoiceVoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为视频选择
                choice = 1;
                addPicOrVoide(choice,1);
            }
        });

        // Each radio id maps to one fixed hex color applied to the editor's text color; an id not
        // listed here changes nothing.
        fontradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.font_black) {
                    richEditor.setTextColor(Color.parseColor("#000000"));
                } else if (checkedId == R.id.font_black4) {
                    richEditor.setTextColor(Color.parseColor("#202020"));
                } else if (checkedId == R.id.font_black1) {
                    richEditor.setTextColor(Color.parseColor("#333333"));
                } else if (checkedId == R.id.font_black2) {
                    richEditor.setTextColor(Color.parseColor("#666666"));
                } else if (checkedId == R.id.font_black3) {
                    richEditor.setTextColor(Color.parseColor("#999999"));
                } else if (checkedId == R.id.font_grey) {
                    richEditor.setTextColor(Color.parseColor("#CCCCCC"));
                }

                else if (checkedId == R.id.font_white01) {
                    richEditor.setTextColor(Color.parseColor("#f7f7f7"));
                } else if (checkedId == R.id.font_grey2) {
                    richEditor.setTextColor(Color.parseColor("#b3a494"));
                } else if (checkedId == R.id.font_red) {
                    richEditor.setTextColor(Color.parseColor("#FF0000"));
                } else if (checkedId == R.id.font_red1) {
                    richEditor.setTextColor(Color.parseColor("#ee0a24"));
                } else if (checkedId == R.id.font_brown) {
                    richEditor.setTextColor(Color.parseColor("#C41503"));
                } else if (checkedId == R.id.font_yellow) {
                    richEditor.setTextColor(Color.parseColor("#FFFF00"));
                } else if (checkedId == R.id.font_yellow2) {
                    richEditor.setTextColor(Color.parseColor("#fcac00"));
                } else if (checkedId == R.id.font_yellow3) {
                    richEditor.setTextColor(Color.parseColor("#b49655"));
                }

                else if (checkedId == R.id.font_blue) {
                    richEditor.setTextColor(Color.parseColor("#00b1eb"));
                } else if (checkedId == R.id.font_blue1) {
                    richEditor.setTextColor(Color.parseColor("#4a90e2"));
                } else if (checkedId == R.id.font_green) {
                    richEditor.setTextColor(Color.parseColor("#699332"));
                } else if (checkedId == R.id.font_green1) {
                    richEditor.setTextColor(Color.parseColor("#4faaa1"));
                }

                else if (checkedId == R.id.font_orange) {
                    richEditor.setTextColor(Color.parseColor("#ff5e15"));
                } else if (checkedId == R.id.font_orange2) {
                    richEditor.setTextColor(Color.parseColor("#ff4444"));
                } else if (checkedId == R.id.font_pink){
                    richEditor.setTextColor(Color.parseColor("#ff547b"));
                } else if (checkedId == R.id.font_purple){
                    richEditor.setTextColor(Color.parseColor("#884cff"));
                } else if (checkedId == R.id.font_brown2){
                    richEditor.setTextColor(Color.parseColor("#8a3d21"));
                }



            }
        });

        bgradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck runs this listener again with checkedId -1, which matches no branch,
                // so only the transparent background is applied. The 8-digit value is read as
                // AARRGGBB with zero alpha.
                if (checkedId == R.id.bg_null) {
                    bgradioGroup.clearCheck();
                    richEditor.setTextBackgroundColor(Color.parseColor("#00000000"));
                } else if (checkedId == R.id.bg_black) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#000000"));
                } else if (checkedId == R.id.bg_black4) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#202020"));
                } else if (checkedId == R.id.bg_black1) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#333333"));
                } else if (checkedId == R.id.bg_black2) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#666666"));
                } else if (checkedId == R.id.bg_black3) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#999999"));
                } else if (checkedId == R.id.bg_grey) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#CCCCCC"));
                }

                else if (checkedId == R.id.bg_grey2) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#b3a494"));
                } else if (checkedId == R.id.bg_red) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#FF0000"));
                } else if (checkedId == R.id.bg_red1) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#ee0a24"));
                } else if (checkedId == R.id.bg_brown) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#C41503"));
                } else if (checkedId == R.id.bg_yellow) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#FFFF00"));
                } else if (checkedId == R.id.bg_yellow2) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#fcac00"));
                } else if (checkedId == R.id.bg_yellow3) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#b49655"));
                }

                else if (checkedId == R.id.bg_blue) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#00b1eb"));
                } else if (checkedId == R.id.bg_blue1) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#4a90e2"));
                } else if (checkedId == R.id.bg_green) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#699332"));
                } else if (checkedId == R.id.bg_green1) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#4faaa1"));
                }    else if (checkedId == R.id.bg_orange) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#ff5e15"));
                } else if (checkedId == R.id.bg_orange2) {
                    richEditor.setTextBackgroundColor(Color.parseColor("#ff4444"));
                } else if (checkedId == R.id.bg_pink){
                    richEditor.setTextBackgroundColor(Color.parseColor("#ff547b"));
                } else if (checkedId == R.id.bg_purple){
                    richEditor.setTextBackgroundColor(Color.parseColor("#884cff"));
                } else if (checkedId == R.id.bg_brown2){
                    richEditor.setTextBackgroundColor(Color.parseColor("#8a3d21"));
                }


            }
        });

        //提交
        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs non-empty HTML; otherwise only a toast is shown and nothing is
                // uploaded.
                String richEditorHtml = richEditor.getHtml();
                if (richEditorHtml != null && richEditorHtml.length() > 0) {
                    nextTo(richEditorHtml);
                }else {
                    ToastUtils.showShort("请输入后再提交~");
                }

            }
        });
        //返回监听
        titleBarLayout.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With content present, leaving asks whether to save first; an empty editor leaves
                // straight away.
                String html = richEditor.getHtml();
                if (html != null && html.length() > 0) {
                    pop_backTip(html);
                }else {
                    onBackPressed();
                }

            }
        });
    }

    //返回直接提交弹窗
    public void pop_backTip(String html) {
        // Builds a centered popup from pop_post with the background dimmed to 0.8 alpha; html is
        // the editor content captured when the back button was tapped.
        View viewWindow = LayoutInflater.from(EditGoodsActivity.this).inflate(R.layout.pop_post, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(EditGoodsActivity.this)
                .setView(viewWindow).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(viewWindow, Gravity.CENTER, 0, 0);
        TextView ok_tv = viewWindow.findViewById(R.id.tv_ok);
        TextView contentTV = viewWindow.findViewById(R.id.tv_content);
        TextView btnPositive = viewWindow.findViewById(R.id.btn_positive);
        TextView btnNegative = viewWindow.findViewById(R.id.btn_negative);

        contentTV.setText("是否保存已编辑进度?");

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextTo may finish the activity later, after uploads complete, so the popup is
                // dismissed now rather than waiting for it.
                nextTo(html);
                mPopWindow.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不保存直接返回
                onBackPressed();
                mPopWindow.dismiss();
            }
        });

    }

    //提交并返回上一页
    public void nextTo(String html) {

        // endingHtml is set before any upload starts because every upload callback rewrites it.
        // urlList is cleared so a repeated submit counts finished uploads from zero.
        endingHtml = html;
        urlList.clear();

        //遍历地址
        // 1.遍历所有添加的图片/音频的地址，并在富文本内进行检索
        // 2.如未检索到，则删除这个地址。
        // 3.如富文本内有这个地址，则上传并替换成网络地址。
        if (selectList != null && selectList.size() > 0) {
            LocalMedia localMedia;
            for (int i = 0; i < selectList.size(); i++) {
                localMedia = selectList.get(i);
                // Picks were inserted into the editor under their real path, so a path missing
                // from the HTML means the user deleted that media.
                int indexstr = html.indexOf(localMedia.getRealPath());
                if (indexstr == -1) {
                    //不存在包含关系
                    Log.i("sssedfg", "不存在包含关系");
                    // Stepping i back keeps the index on the element that shifted into this slot.
                    // For example, with [a, b, c] and b missing: at i = 1, b is removed, i becomes
                    // 0 and then 1 again, which is now c.
                    selectList.remove(localMedia);
                    i--;
                }
            }

            //生成网络地址，并替换。
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    localMedia = selectList.get(i);
                    // This loop searches the same html the pruning loop used, so every entry left
                    // in selectList passes this check.
                    int indexstr = html.indexOf(localMedia.getRealPath());

                    if (indexstr != -1) {
                        //存在包含关系
                        Log.i("sssedfg", "页面存在改图片");
                        //创建网络地址
                        createImageUrl(localMedia.getRealPath(), localMedia.getCompressPath());

                        Log.i("SXCVBB", "0，获取到的html：" + endingHtml);
                    }
                }

            }else {
                //直接返回上一页就可以
                // Every pick was deleted from the editor, so the HTML goes back with only
                // local-path-free content.
                returnDetail();
            }


        }else {
            //直接返回上一页就可以
            // Nothing was picked, so the HTML is returned as it is.
            returnDetail();
        }
    }



    public void viewOnClick() {
        // The button's selected state is flipped first. The branches below then cover four cases:
        // keyboard open or closed, combined with the emoji button now selected or not.
        mEmojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiBtn.setSelected(!mEmojiBtn.isSelected());
                if (mKeyboardLayout.isKeyboardActive()) {
                    Log.i("SSSSSSSF", "输入法打开状态");
                    // 键盘弹出
                    if (mEmojiBtn.isSelected()) {
                        Log.i("SSSSSSSF", "输入法打开状态11111111111111111111");
                        // 切换表情按钮选中，隐藏键盘，显示表情面板
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        InputMethodManager systemService = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        systemService.hideSoftInputFromWindow(mInput.getApplicationWindowToken(), 0);
                        mEmojiView.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("SSSSSSSF", "输入法打开状态222222222222222222222");
                        // 不选中，表情面板隐藏
                        mEmojiView.setVisibility(View.GONE);
                        InputMethodManager systemService = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        systemService.hideSoftInputFromWindow(mInput.getApplicationWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                } else {
                    Log.i("SSSSSSSF", "输入法关闭状态下");
                    // 键盘收起
                    if (mEmojiBtn.isSelected()) {
                        Log.i("SSSSSSSF", "输入法关闭状态下333333333333333333333");
                        // 切换表情按钮为选中隐藏输入法显示表情面板
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        InputMethodManager systemService = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        systemService.hideSoftInputFromWindow(mInput.getApplicationWindowToken(), 0);
                        mEmojiView.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("SSSSSSSF", "输入法关闭状态下444444444444444444444");
                        // 切换表情按钮为未选中弹出键盘
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        InputMethodManager systemService = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is requested for richEditor, not mInput; mInput only
                        // provides the window token used when hiding it.
                        systemService.showSoftInput(richEditor, 0);
                        mEmojiView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only keyboard-open events are handled. A new height resizes the emoji panel, and an open
        // emoji panel is hidden and its button unselected so the panel and keyboard never show
        // together.
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    if (mKeyboardHeight != keyboardHeight) {
                        mKeyboardHeight = keyboardHeight;
                        initEmojiView();
                    }
                    // 键盘弹出
                    if (mEmojiBtn.isSelected()) {
                        mEmojiView.setVisibility(View.GONE);
                        mEmojiBtn.setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * 更改表情面板布局高度，和键盘高度一致
     */
    private void initEmojiView() {
        // Makes the panel exactly as tall as the last measured keyboard; for example, a reported
        // height of 820 gives the panel 820 pixels.
        ViewGroup.LayoutParams params = mEmojiView.getLayoutParams();
        params.height = mKeyboardHeight;
        mEmojiView.setLayoutParams(params);
    }

    /**
     * 添加图片或视频
     * mediaType 媒体类型  0图片  1视频
     */
    public void addPicOrVoide(int mediaType,int maxSelectNum) {
        // maxSelectNum is 1 from the two choice buttons and 50 from the toolbar picture button; a
        // mediaType other than 0 or 1 opens nothing.
        Log.i("SSSSSSSFbbb", "select的大小：" + selectList.size());

        if (mediaType == 0) {
            //图片
            RxPermissions rxPermissions = new RxPermissions(this);
            // The picker opens only after storage permission is granted, or on Android 13 and
            // later, where that permission is never granted. Either kind of denial shows the same
            // toast and opens nothing.
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // 用户已经同意该权限

                                PictureSelector.create(EditGoodsActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(maxSelectNum)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(3)
                                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                                        .isPreviewImage(true)
                                        .isDisplayCamera(true)
                                        .isSelectZoomAnim(false)
                                        .isOriginalSkipCompress(false)
                                        .isSyncCover(true)
                                        .setSelectedData(selectList)
                                        .forResult(188);

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，但没有选中“不再提示”
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));

                            } else {
                                // 用户拒绝了该权限，并且选中“不再提示”
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));

                            }
                        }
                    });

        } else if (mediaType == 1) {
            //视频
            RxPermissions rxPermissions = new RxPermissions(this);
            // Video mode uses single selection capped at one file, whatever maxSelectNum is passed
            // in.
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // 用户已经同意该权限

                                PictureSelector.create(EditGoodsActivity.this)
                                        .openGallery(SelectMimeType.ofVideo())
                                        .setImageEngine(GlideEngine.createGlideEngine())//图像加载引擎
                                        .setMaxSelectNum(1)//一个视频
                                        .setMinSelectNum(1)//至少一条
                                        .setImageSpanCount(3)//每行显示个数
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .isPreviewImage(true)
                                        .isDisplayCamera(true)
                                        .isSelectZoomAnim(false)
                                        .isOriginalSkipCompress(false)
                                        .isSyncCover(true)
                                        .setSelectedData(selectList)
                                        .forResult(188);

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，但没有选中“不再提示”
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));

                            } else {
                                // 用户拒绝了该权限，并且选中“不再提示”
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));

                            }
                        }
                    });

        }

    }

    @Override
    protected void upView() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // ===========插入内容==============
            case R.id.iv_undo://撤销
                // Undo and redo are delegated entirely to the editor's own history.
                richEditor.undo();
                break;
            case R.id.iv_todo://重做
                richEditor.redo();
                break;
            case R.id.iv_pic://插入图片  ---多选
                //先筛选出已经添加的图片
                // 1.遍历所有添加的图片/音频的地址，并在富文本内进行检索
                // 2.如果检索不到，那就是删掉了这个内容，那就删除地址集合这个没有处理的地址。
                // 3.如果检索得到，那就是没有改变内容

                //获取txt
                String richEditorHtml = richEditor.getHtml();
                // Drops picks deleted from the editor before the picker opens, so its preselection
                // only shows media still present. An empty editor clears the whole selection.
                if (richEditorHtml != null && richEditorHtml.length() > 0) {
                    LocalMedia localMedia;
                    for (int i = 0; i < selectList.size(); i++) {
                        localMedia = selectList.get(i);
                        int indexstr = richEditorHtml.indexOf(localMedia.getRealPath());
                        if (indexstr != -1) {
                            //存在包含关系
                            Log.i("sssedfg", "存在包含关系");
                        } else {
                            //不存在包含关系
                            Log.i("sssedfg", "不存在包含关系");
                            // The same remove-and-step-back pattern as in nextTo keeps the loop on
                            // the element that shifted into slot i.
                            selectList.remove(localMedia);
                            i--;
                        }
                    }
                } else {
                    selectList.clear();
                }

                Log.i("SSSSSSSFbbb", "select的大小：" + selectList.size());
                // Opens the image picker with room for up to 50 files, including the preselected
                // ones.
                addPicOrVoide(0,50);
                break;

            // ===========文本设置，字体大小==============
            case R.id.lin_text1:
                // Each size button turns its own label blue and the other four grey, then passes
                // its size value to the editor: 2, 3, 6, 7 and 7 for buttons one to five.
                text1.setTextColor(getResources().getColor(R.color.blue));
                text2.setTextColor(getResources().getColor(R.color.grey02));
                text3.setTextColor(getResources().getColor(R.color.grey02));
                text4.setTextColor(getResources().getColor(R.color.grey02));
                text5.setTextColor(getResources().getColor(R.color.grey02));
                richEditor.setFontSize(2);
                break;
            case R.id.lin_text2:
                text1.setTextColor(getResources().getColor(R.color.grey02));
                text2.setTextColor(getResources().getColor(R.color.blue));
                text3.setTextColor(getResources().getColor(R.color.grey02));
                text4.setTextColor(getResources().getColor(R.color.grey02));
                text5.setTextColor(getResources().getColor(R.color.grey02));
                richEditor.setFontSize(3);
                break;
            case R.id.lin_text3:
                text1.setTextColor(getResources().getColor(R.color.grey02));
                text2.setTextColor(getResources().getColor(R.color.grey02));
                text3.setTextColor(getResources().getColor(R.color.blue));
                text4.setTextColor(getResources().getColor(R.color.grey02));
                text5.setTextColor(getResources().getColor(R.color.grey02));
                richEditor.setFontSize(6);
                break;
            case R.id.lin_text4:
                text1.setTextColor(getResources().getColor(R.color.grey02));
                text2.setTextColor(getResources().getColor(R.color.grey02));
                text3.setTextColor(getResources().getColor(R.color.grey02));
                text4.setTextColor(getResources().getColor(R.color.blue));
                text5.setTextColor(getResources().getColor(R.color.grey02));
                richEditor.setFontSize(7);
                break;
            case R.id.lin_text5:
                text1.setTextColor(getResources().getColor(R.color.grey02));
                text2.setTextColor(getResources().getColor(R.color.grey02));
                text3.setTextColor(getResources().getColor(R.color.grey02));
                text4.setTextColor(getResources().getColor(R.color.grey02));
                text5.setTextColor(getResources().getColor(R.color.blue));
                richEditor.setFontSize(7);
                break;

            // ===========文字操作==============
            case R.id.iv_left: // 居左
                // Exactly one of the three alignment icons shows its blue variant after any
                // alignment click.
                iv_left.setImageDrawable(getDrawable(R.mipmap.icleftblue));
                iv_right.setImageDrawable(getDrawable(R.mipmap.icright));
                iv_center.setImageDrawable(getDrawable(R.mipmap.iccenter));
                richEditor.setAlignLeft();
                break;
            case R.id.iv_right: // 居右
                iv_left.setImageDrawable(getDrawable(R.mipmap.icleft));
                iv_right.setImageDrawable(getDrawable(R.mipmap.icrightblue));
                iv_center.setImageDrawable(getDrawable(R.mipmap.iccenter));
                richEditor.setAlignRight();
                break;
            case R.id.iv_center: // 居中
                iv_left.setImageDrawable(getDrawable(R.mipmap.icleft));
                iv_right.setImageDrawable(getDrawable(R.mipmap.icright));
                iv_center.setImageDrawable(getDrawable(R.mipmap.iccenterblue));
                richEditor.setAlignCenter();
                break;
            case R.id.lin_bold: //加粗
                isBold = !isBold;
                // The editor's setBold toggles on its side, and isBold is flipped in step with it
                // only to choose the icon and label color.
                richEditor.setBold();
                if (isBold) {
                    iv_bold.setImageDrawable(getResources().getDrawable(R.mipmap.ic_boldblue));
                    tv_bold.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    iv_bold.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bold));
                    tv_bold.setTextColor(getResources().getColor(R.color.grey02));
                }
                break;
            case R.id.lin_italic: //斜体
                isItalic = !isItalic;
                richEditor.setItalic();
                if (isItalic) {
                    iv_italic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_italicblue));
                    tv_italic.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    iv_italic.setImageDrawable(getResources().getDrawable(R.mipmap.ic_italic));
                    tv_italic.setTextColor(getResources().getColor(R.color.grey02));
                }
                break;
            case R.id.lin_underline://下划线
                isUnderline = !isUnderline;
                richEditor.setUnderline();
                if (isUnderline) {
                    iv_underline.setImageDrawable(getResources().getDrawable(R.mipmap.ic_underlineblue));
                    tv_underline.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    iv_underline.setImageDrawable(getResources().getDrawable(R.mipmap.ic_underline));
                    tv_underline.setTextColor(getResources().getColor(R.color.grey02));
                }
                break;
            case R.id.lin_split://分割线
                // The split line is inserted each time with no toggle state, so its button never
                // changes appearance.
                richEditor.setSplitLine();
                break;

            case R.id.iv_defaultbg://背景取消
                // Unchecks every background swatch and removes the text background through the
                // editor's own reset.
                bgradioGroup.clearCheck();
                richEditor.setTextBackgroundColorNull();
                break;

        }
    }

    /**
     * 改图片URL
     */
    public void createImageUrl(String realpath, String compresspathUrl) {

        //获取到aliyun的信息。
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    AliyunBean aliyunBean = (AliyunBean) response.data;
                    expire = aliyunBean.getExpire();
                    fileprefix = aliyunBean.getFileprefix();
                    dir = aliyunBean.getDir();
                    bucketName = aliyunBean.getBucketName();
                    accessKeyId = aliyunBean.getAccessKeyId();
                    accessKeySecret = aliyunBean.getAccessKeySecret();
                    securityToken = aliyunBean.getSecurityToken();
                    endpoint = aliyunBean.getEndpoint();//上传节点




                    //获取这张图片的实际宽高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads the size without loading pixels. For a file
                    // BitmapFactory cannot decode, such as a video, outWidth and outHeight come
                    // back as -1, giving a key like "_w-1_h-1_<id>.mp4".
                    options.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
                    BitmapFactory.decodeFile(compresspathUrl, options);

                    int width = options.outWidth;
                    int height = options.outHeight;


                    // For example, a 750x1000 image gives "_w750_h1000_<id>.png". The extension
                    // follows the picked file's type.
                    if (!isVideoPath(realpath)){
                        //图片
                        objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId()+".png";
                    }else {
                        //视频
                        objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId()+".mp4";
                    }


                    //1.1创建aliyun上传连接。
                    upFilePre(realpath, compresspathUrl, objectKey);

                }
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    /** Hands the edited HTML back to the caller under result code 10040 and closes. */
    private void returnDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same "productDetail" key the screen was opened with, so the caller reads the
        // result the same way it supplied the input.
        bundle.putString("productDetail", endingHtml);
        intent.putExtras(bundle);
        setResult(10040, intent);
        finish();
    }

    /**
     * Finds the pick whose real path matches and asks PictureMimeType whether its mime type is
     * video. The first match decides, and a path not in selectList counts as an image.
     */
    private boolean isVideoPath(String realpath) {
        for (LocalMedia media : selectList) {
            if (realpath.equals(media.getRealPath())) {
                return PictureMimeType.isHasVideo(media.getMimeType());
            }
        }
        return false;
    }

    /**
     * 文件上传之前再次判断Sts有无过期
     *
     * @param realpath        富文本中待替换的本地地址
     * @param compresspathUrl 需要上传的文件路径
     * @param objectKey       上传到aliyun上的文件名
     */
    public void upFilePre(String realpath, String compresspathUrl, String objectKey) {

        // The string returned here must parse with compareDate's "yyyy-MM-dd HH:mm" pattern, or
        // the comparison fails and credentials are fetched again.
        nowTime = DateUtil.getCurrentDateNearBy();

        //判断授权码Sts是否为空，为空重新获取。
        //否则判断Sts是否逾期，逾期重新获取，否则进入上传。
        if (!expire.equals("")) {
            // True means the current minute is strictly before expiry, so the stored credentials
            // are reused; otherwise getaliyunSts fetches new ones and uploads with them.
            boolean yichuOrnot = compareDate(nowTime, expire);
            if (yichuOrnot) {

                /**
                 * 这里调用上传方法.
                 */
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectKey, compresspathUrl);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        //添加到urlList中
                        if (endingHtml.contains(realpath)) {
                            urlList.add(dir + fileprefix + objectKey);
                        }

                        //替换html的地址
                        endingHtml = endingHtml.replace(realpath, SpUtil.getInstance(EditGoodsActivity.this).getImgUrlPrefix() +
                                dir + fileprefix + objectKey);
                        //全部上传完毕后返回上一页
                        if (urlList.size() == selectList.size()) {
                            Log.i("SXCVBBd", "2.00循环完毕，进行提交");
                            returnDetail();
                        }


                        Log.i("SXCVBBd", "100，获取到的地址：" + (dir + fileprefix + objectKey));
                        Log.i("SXCVBBd", "100，获取到的html：" + endingHtml);


                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        // A failure only shows a toast, with no retry. urlList stays short of
                        // selectList, so the screen stays open until another submit, which clears
                        // urlList and uploads every remaining pick again.
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });

            } else {
                getaliyunSts(realpath, "cjsqpro", compresspathUrl, objectKey);
            }
        } else {
            getaliyunSts(realpath, "cjsqpro", compresspathUrl, objectKey);
        }


    }

    /**
     * 获取Sts信息
     *
     * @param realpath        富文本中待替换的本地地址
     * @param type            Sts类型，如 cjsqpro
     * @param compresspathUrl 需要上传的文件路径
     * @param objectkey       上传的文件名
     */
    public void getaliyunSts(String realpath, String type, String compresspathUrl, String objectkey) {

        // Uploads with freshly fetched credentials. Its success callback rewrites endingHtml,
        // adds to urlList, and sets the result and finishes once every upload is done.
        apiManager.getaliyunSts(type, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Stores the new credentials in the shared fields, where upFilePre's expiry check
                // will find them for later uploads.
                AliyunBean aliyunBean = (AliyunBean) response.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();//上传节点

                /**
                 * 这里调用上传方法.
                 */
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectkey, compresspathUrl);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        //添加到urlList中
                        if (endingHtml.contains(realpath)) {
                            // The bookkeeping here matches upFilePre's success path: count the
                            // file, rewrite the HTML, and return once every pick is counted.
                            urlList.add(dir + fileprefix + objectkey);
                        }

                        //替换html的地址
                        endingHtml = endingHtml.replace(realpath, SpUtil.getInstance(EditGoodsActivity.this).getImgUrlPrefix() +
                                dir + fileprefix + objectkey);
                        //全部上传完毕后返回上一页
                        if (urlList.size() == selectList.size()) {
                            returnDetail();
                        }

                        Log.i("SXCVBB", "2，获取到的地址：" + (dir + fileprefix + objectkey));
                        Log.i("SXCVBB", "2，获取到的html：" + endingHtml);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    /**
     * 判断时间大小
     *
     * @param nowTime 当前时间
     * @param expire  截至时间
     * @return nowTime < expire 返回时true
     */
    public boolean compareDate(String nowTime, String expire) {
        // Both strings must match "yyyy-MM-dd HH:mm". Returns true only when nowTime is strictly
        // earlier; a parse error returns false, so upFilePre fetches new credentials.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // For example, a nowTime and expire in the same minute parse to equal dates, so before
        // returns false and new credentials are fetched.
        try {
            Date nowDate = formatter.parse(nowTime);
            Date expireDate = formatter.parse(expire);
            boolean isRes = nowDate.before(expireDate);
            return isRes;
        } catch (ParseException e) {
            // Either string failing to parse lands here, and returning false sends upFilePre to
            // fetch credentials again.
            e.printStackTrace();
            return false;
        }

    }






    /**
     * 选取照片后的监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so selectList keeps its previous
        // contents.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    // The picker returns its full selection, including entries preselected through
                    // setSelectedData, so media already inserted earlier come back in this list.
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() > 0) {

                        //使用集合的形式，直接插入所有的图片到富文本中。
                        //获取txt
                        String richEditorHtml = richEditor.getHtml();
                        Log.i("sssedfg", "html:：" + richEditorHtml);
                        for (LocalMedia localMedia : selectList) {
                            // Despite its name, this holds the real path; nextTo and isVideoPath
                            // match picks by real path, so the editor must contain that exact
                            // string.
                            String compressPath = localMedia.getRealPath();
                            Log.i("sssedfg", "compressPath:：" + compressPath);

                            if (richEditorHtml != null && richEditorHtml.length() > 0) {
                                // Skips picks whose path is already in the HTML, so preselected
                                // media coming back from the picker are not inserted twice.
                                int indexstr = richEditorHtml.indexOf(compressPath);
                                if (indexstr != -1) {
                                    //存在包含关系
                                    Log.i("sssedfg", "存在包含关系");
                                } else {
                                    //不存在包含关系
                                    Log.i("sssedfg", "不存在包含关系");
                                    // insertImage is used for both image and video picks.
                                    richEditor.insertImage(compressPath);
                                }

                            } else {
                                // With an empty editor there is nothing to duplicate, so every
                                // pick is inserted.
                                richEditor.insertImage(compressPath);
                            }


                        }



                    }
                    break;
            }
        }
        // Logs every result, including cancelled ones and request codes other than 188.
        Log.i("azsdffgh", "requestCode=====>" + requestCode + "resultCode=====>" + resultCode);
    }

}
