package com.brameria.supercommunity.ui.activity;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.adapter.PicAndVideoAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.IDUtils;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品
 */

public class PostGoodsActivity extends BaseActivity implements PicAndVideoAdapter.Jiekou, View.OnTouchListener {
    /**
     * Static, so this list is shared by every instance of the activity and outlives it. It is
     * passed to saveProduct as is.
     */
    public static List<AddSpecBean> specAttributeList = new ArrayList<>();
    public static List<SetPriceBean> specStockList = new ArrayList<>();
    OssManager manager;
    /**
     * An empty string means no STS credentials have been fetched yet. upFilePre then always
     * fetches new ones before uploading.
     */
    private String expire = "";
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String dir;
    private String endpoint;
    private String nowTime;
    private String fileprefix;
    private String objectKey;
    private String bucketName;
    private EditText et_content;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Fields from here down are defaults sent with saveProduct unless other code sets them.
     */
    private int freightId = -2;
    private String type = "addGoods";
    private List<String> urlList = new ArrayList<>();
    private List<String> fileList = new ArrayList<>();
    private String beforImageUrl = "";
    private String beforVideoUrl = "";
    int deliverFrequency = -1;
    int periods = -1;
    int isAstrictSendTime = 0;
    String startSendTime ="";
    String endSendTime ="";
    int aheadNumday = 0;
    int isPostpone = 0;
    int postponeDay = 0;

    /**
     * Fetches STS credentials, then starts one upload for every path in fileList that does not
     * contain ".mp4". Nothing is uploaded unless errorCode is "000000".
     */
    public void createImageUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener<BaseResponse<AliyunBean>>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                if (data.errorCode.equals("000000")) {
                    AliyunBean aliyunBean = data.data;
                    expire = aliyunBean.getExpire();
                    fileprefix = aliyunBean.getFileprefix();
                    dir = aliyunBean.getDir();
                    bucketName = aliyunBean.getBucketName();
                    accessKeyId = aliyunBean.getAccessKeyId();
                    accessKeySecret = aliyunBean.getAccessKeySecret();
                    securityToken = aliyunBean.getSecurityToken();
                    endpoint = aliyunBean.getEndpoint();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decode: fills outWidth and outHeight without loading pixels. The
                    // options object can be reused for each file.
                    options.inJustDecodeBounds = true;
                    for (int i = 0; i < fileList.size(); i++) {
                        if (!fileList.get(i).contains(".mp4")) {
                            BitmapFactory.decodeFile(fileList.get(i), options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            // For a 1080x1920 image the key is "_w1080_h1920_" + id + ".png". The
                            // ".png" suffix keeps the later ".mp4" checks treating the uploaded
                            // URL as an image.
                            objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId() + ".png";
                            upFilePre(fileList.get(i), objectKey, 0);
                        }
                    }
                }
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    /**
     * Uploads the video and assumes it is the first entry of selectList.
     */
    public void creatVideoUrl() {
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener<BaseResponse<AliyunBean>>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                AliyunBean aliyunBean = data.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(selectList.get(0).getRealPath());
                String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // The metadata values are strings, so they go into the key as returned.
                String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                objectKey = "_w" + width + "_h" + height + "_" + IDUtils.getId() + ".mp4";
                // fileType 1 marks the video upload. Its success handler uploads the images
                // afterwards, so the video always goes first.
                upFilePre(selectList.get(0).getRealPath(), objectKey, 1);
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    //更新selectList中的对应文件地址路径
    public void replaceAll(List<LocalMedia> list, String path, String newPath, String fileprefix) {

        // The remote key keeps the ".mp4" or ".png" suffix, so ".mp4" checks on selectList still
        // tell video from image after the swap.
        if (!newPath.contains(".mp4")) {
            for (int i = 0; i < list.size(); i++) {
                Log.i("ssdfgbvc", "走了这个");
                if (path.equals(list.get(i).getRealPath())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(newPath);
                    localMedia.setPath(newPath);
                    localMedia.setOriginalPath(newPath);
                    localMedia.setDuration(0);
                    localMedia.setMimeType("image/jpeg");
                    list.set(i, localMedia);
                }
            }
        } else {
            if (newPath.contains(".mp4")) {
                for (int i = 0; i < list.size(); i++) {
                    if (path.equals(list.get(i).getRealPath())) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setRealPath(newPath);
                        localMedia.setPath(newPath);
                        localMedia.setOriginalPath(newPath);
                        localMedia.setDuration(0);
                        localMedia.setMimeType("image/jpeg");
                        list.set(i, localMedia);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the STS credentials, then uploads one file. It is used when the cached credentials
     * are missing or past expiry.
     */
    public void getaliyunSts(String sourceCode, String path, String objectKey, int fileType) {
        apiManager.getaliyunSts(sourceCode, new OnSubscribeListener<BaseResponse<AliyunBean>>() {
            @Override
            public void onSucceedListener(BaseResponse<AliyunBean> data) {
                AliyunBean aliyunBean = data.data;
                expire = aliyunBean.getExpire();
                fileprefix = aliyunBean.getFileprefix();
                dir = aliyunBean.getDir();
                bucketName = aliyunBean.getBucketName();
                accessKeyId = aliyunBean.getAccessKeyId();
                accessKeySecret = aliyunBean.getAccessKeySecret();
                securityToken = aliyunBean.getSecurityToken();
                endpoint = aliyunBean.getEndpoint();
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectKey, path);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Replace the local path in selectList with the remote URL. The joins
                        // below read URLs from selectList, so this must happen before them.
                        replaceAll(selectList, path, dir + fileprefix + objectKey, "11111111111111111");
                        urlList.add(fileprefix + objectKey);
                        if (fileType == 0) {
                            // urlList gains one entry per finished upload, video included. The
                            // joins and the save only run when the count reaches fileList.size().
                            // A failed upload adds nothing, so saving never starts.
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕1    urlList.size()==selectList.size()   ");
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (!selectList.get(i).getRealPath().contains(".mp4")) {
                                        // No comma after the last index. Three images give
                                        // "u1,u2,u3".
                                        if (i == selectList.size() - 1) {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                        } else {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                        }
                                    }
                                }
                                // "addGoods" and "copyGoods" create a new product through
                                // saveSoftText. "changeGoods" updates through dynamicChange.
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    if (selectList.size() > 0) {
                                        // Only images were uploaded in this run. A first entry
                                        // that is already an ".mp4" URL is kept as the video.
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    if (selectList.size() > 0) {
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    saveSoftText();
                                }
                            }
                        } else {
                            // beforVideoUrl is set before the completion check, so it is filled
                            // even when images are still pending.
                            beforVideoUrl = dir + fileprefix + objectKey;
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕2    urlList.size()==selectList.size()   ");
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    Log.i("ssdfgbvctype", "et_content====>呼啦呼啦111");
                                    // Index 0 is skipped because it holds the video. Every later
                                    // entry is joined as an image URL.
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    Log.i("ssdfgbvctype", "et_content====>呼啦呼啦111");
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    saveSoftText();
                                }

                            } else {
                                // Not finished after the video: start the image uploads. They
                                // reuse the credentials fetched just now.
                                createImageUrl();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // The progress dialog is closed and nothing is added to urlList.
                        ToastUtils.showShort("网络地址生成失败~");
                        dismissPostProgress();
                    }
                });
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }

    /**
     * Uploads one file, reusing the cached credentials while they are still valid. compareDate
     * must return true for nowTime against expire for the cache to be used.
     */
    public void upFilePre(String path, String objectKey, int fileType) {
        nowTime = DateUtil.getCurrentDateNearBy();
        if (!expire.equals("")) {
            // A failed check falls through to getaliyunSts. That fetches new credentials and then
            // uploads.
            if (compareDate(nowTime, expire)) {
                manager = new OssManager(getApplicationContext(), bucketName, accessKeyId, accessKeySecret, endpoint, fileprefix + objectKey, path);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        // Same success handling as in getaliyunSts: swap in the remote URL, count
                        // it, then join and save once every file is done.
                        replaceAll(selectList, path, dir + fileprefix + objectKey, "11111111111111111");
                        urlList.add(fileprefix + objectKey);
                        if (fileType == 0) {
                            if (urlList.size() == fileList.size()) {
                                Log.i("APPPPL", "转化完毕3    urlList.size()==selectList.size()   ");
                                Log.e("ssdfgbvctype", JSON.toJSONString(selectList));
                                // Collects every non-video entry in list order, whatever its
                                // position.
                                for (int i = 0; i < selectList.size(); i++) {
                                    if (!selectList.get(i).getRealPath().contains(".mp4")) {
                                        if (i == selectList.size() - 1) {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                        } else {
                                            beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                        }
                                    }
                                }
                                Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                if (type.equals("addGoods")) {
                                    Log.i("ssdfgbvctype", "beforImageUrl====>" + beforImageUrl);
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    if (selectList.size() > 0) {
                                        if (selectList.get(0).getRealPath().contains(".mp4")) {
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    if(selectList.size() > 0){
                                        if(selectList.get(0).getRealPath().contains(".mp4")){
                                            beforVideoUrl = selectList.get(0).getRealPath();
                                        }
                                    }
                                    saveSoftText();
                                }
                            }
                        } else {
                            // The video URL is built from dir, fileprefix and the key. It is the
                            // same value that replaceAll wrote into selectList.
                            beforVideoUrl = dir + fileprefix + objectKey;
                            if (urlList.size() == fileList.size()) {
                                if (type.equals("addGoods")) {
                                    saveSoftText();
                                } else if (type.equals("changeGoods")) {
                                    // Assumes the video sits at index 0. All other entries are
                                    // treated as images.
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    dynamicChange();
                                } else if (type.equals("copyGoods")) {
                                    for (int i = 0; i < selectList.size(); i++) {
                                        if (i != 0) {
                                            if (i == selectList.size() - 1) {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath();
                                            } else {
                                                beforImageUrl = beforImageUrl + selectList.get(i).getRealPath() + ",";
                                            }
                                        }
                                    }
                                    saveSoftText();
                                }
                            } else {
                                // Video done, images pending: fetch credentials and start the
                                // image uploads.
                                createImageUrl();
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        dismissPostProgress();
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });
            } else {
                // Credentials exist but the check failed, so fetch new ones.
                getaliyunSts("cjsqpro", path, objectKey, fileType);
            }
        } else {
            // No credentials fetched yet.
            getaliyunSts("cjsqpro", path, objectKey, fileType);
        }

    }

    //正常的保存产品信息
    JSONArray productGroupIds = new JSONArray();
    JSONArray assuranceIds = new JSONArray();
    private JSONArray productAttributeList = new JSONArray();

    private int labelid = -1;
    private int brandid = -1;
    private int stockCalculationType = 1;
    private String deliveryType = "";
    private int goodsType = 1;
    private int saleType = -1;
    private int upType = 1;
    private int specType = 1;
    private int profitShareType = -1;
    private String profitShareValue = "";
    private int productDetailType = 2;
    private String putawayFixedTime = "";
    private int isDraft = 0;
    private String goodsdes = "";
    private String productType = "";
    private String productDetail = "";

    /**
     * Sends the product with the joined image URLs in beforImageUrl and the video URL in
     * beforVideoUrl. Both must be final before this call, which is why it only runs after the last
     * upload.
     */
    public void saveSoftText( ){
        saveProduct(goodsType, et_content.getText().toString(), goodsdes, productType, productGroupIds, labelid, brandid, productAttributeList,
                beforImageUrl, beforVideoUrl, "", "", specType, specAttributeList, specStockList, deliveryType, freightId, assuranceIds, stockCalculationType,
                upType, putawayFixedTime, profitShareType, profitShareValue, productDetailType, 1,
                productDetail, isDraft, saleType, deliverFrequency, periods, isAstrictSendTime,
                startSendTime,endSendTime,aheadNumday,isPostpone,
                postponeDay,checkDayList,checkWeekOrMonthList,serviceStartTime,serviceEndTime,serviceCheckWeekDayList);
    }
    /**
     * Declared after saveSoftText but still initialised at construction, so it is never null when
     * saveSoftText reads it.
     */
    JSONArray checkDayList = new JSONArray();
    JSONArray checkWeekOrMonthList = new JSONArray();
    String serviceStartTime;
    String serviceEndTime;
    /**
     * No initialiser: it is null here unless other code assigns it.
     */
    JSONArray serviceCheckWeekDayList;
}
