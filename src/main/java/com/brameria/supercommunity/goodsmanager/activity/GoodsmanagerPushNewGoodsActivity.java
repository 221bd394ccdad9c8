/*
 * Lets a merchant fill in a new goods item (name, price, optional special price, category,
 * description and up to six photos) and publish it. The submit path validates the form, uploads
 * each photo to object storage one after another on a background thread, and then sends one
 * add-goods request on the UI thread that carries the comma-joined object keys. The unfinished
 * form is kept in `softApplication.newGoods`: `onDestroy` copies the fields into it and the next
 * instance restores them through `reFreshUI`, until a successful publish clears it. A second image
 * path (camera or gallery, then a square crop) stores its result in
 * `softApplication.captureFilePath_goods`. Results come back through `onActivityResult`, keyed by
 * request codes 2211, 2224, 2, 3 and 4.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.contant.Constants;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper_unread_dot;
import com.brameria.supercommunity.framework.uploadimage.PublishResponse;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;
import com.brameria.supercommunity.goodsmanager.bean.PhotoBean;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.util.BitmapUtil;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.util.ImageUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringConvertUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.CustomGridView;
import com.brameria.supercommunity.widget.selectimage.SelectPhotoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

// 商家管理----新增商品
public class GoodsmanagerPushNewGoodsActivity extends BaseActivity {

	@ViewInject(R.id.ev_goodsmanager_goood_addgoods_name)
	EditText ev_goodsmanager_goood_addgoods_name;

	@ViewInject(R.id.ev_goodsmanager_goood_addgoods_price)
	EditText ev_goodsmanager_goood_addgoods_price;

	@ViewInject(R.id.ev_goodsmanager_goood_addgoods_type)
	TextView ev_goodsmanager_goood_addgoods_type;

	@ViewInject(R.id.ll_goodsmanager_goood_addgoods_type)
	LinearLayout ll_goodsmanager_goood_addgoods_type;

	@ViewInject(R.id.et_jianjie)
	EditText et_jianjie;

	@ViewInject(R.id.btn_goodsmanager_goood_addgoods_disprice)
	Button btn_goodsmanager_goood_addgoods_disprice;

	@ViewInject(R.id.ll_goodsmanager_goood_addgoods_dis_price)
	LinearLayout ll_goodsmanager_goood_addgoods_dis_price;

	@ViewInject(R.id.ev_goodsmanager_goood_addgoods_dis_price)
	EditText ev_goodsmanager_goood_addgoods_dis_price;

	@ViewInject(R.id.iv_goodsmanager_goods_addnew_goods_img)
	ImageView iv_goodsmanager_goods_addnew_goods_img;

	@ViewInject(R.id.goodsmanager_goods_into_online_btn)
	TextView goodsmanager_goods_into_online_btn;

	@ViewInject(R.id.goodsmanager_goods_into_offline_btn)
	TextView goodsmanager_goods_into_offline_btn;

	/**
	 * Root view of the inflated layout, kept as the anchor for showing the bottom popup.
	 */
	private View parentView;

	// 是否设定特价：0否，1是
	int specialPrice = 0;
	// 折扣价
	String discountPrice;

	/**
	 * Mirrors `specialPrice` as a flag: true while the special-price row is shown. The button
	 * toggles it, and `onDestroy` saves it into the draft.
	 */
	boolean isDisPrice = false;

	/**
	 * Category picked in `ChooseGoodsTypesActivity` or restored from the draft; submitting
	 * requires it to have a non-null `ptid`.
	 */
	GoodsTypesBean typeBean;

	private PopupWindow popup;

	private LinearLayout ll_popup;

	// 拍照文件名
	String photoName;
	// 拍照文件路径
	String photoFilePath;

	// 本地选取图片的对象
	Bitmap imageItem;

	/**
	 * Set during validation in `gotoSubmitData` and read by the upload thread after validation has
	 * passed.
	 */
	String title;

	/**
	 * Holds the raw price text during validation, then the two-decimal form, for example "3"
	 * becomes "3.00".
	 */
	String price;

	private String detail;
	/**
	 * Formats amounts with at least one integer digit and exactly two decimals: 12.5 gives "12.50"
	 * and 0.456 gives "0.46".
	 */
	DecimalFormat myformat;

	/**
	 * 选择的图片
	 */
	private ArrayList<PhotoBean> selectImages;
	/**
	 * Bitmaps shown in the grid, in the same order as `selectImages`. While fewer than six photos
	 * are selected, one extra "add" placeholder is kept as the last item. For example, two photos
	 * give [p0, p1, add].
	 */
	private ArrayList<Bitmap> bitmaps;
	private ImageAdapter imageAdapter;
	@ViewInject(R.id.send_photos)
	CustomGridView send_photos;

	/**
	 * Rotation in degrees of the photo being decoded; set just before each `toturn` call.
	 */
	private int readPictureDegree;

	/**
	 * Number of uploads that have succeeded in the current submit; reset to 0 before the upload
	 * thread starts.
	 */
	private int num;
	/**
	 * Object keys of the current submit joined with commas, in upload order.
	 */
	private String allImageUrl;

	@Override
	public void setContentLayout() {
		// Inflated by hand rather than by layout id so that `parentView` can later anchor the
		// popup.
		parentView = View.inflate(this, R.layout.act_goodamanager_push_new_goods, null);
		setContentView(parentView);
		// Fills the `@ViewInject` fields; it must run after `setContentView`, or the lookups find
		// no views.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitle(R.string.goodsmanager_push_new_goods_title_title);
		// Created here, before any submit, because `gotoSubmitData` formats both prices with it.
		myformat = new DecimalFormat("#####0.00");
	}

	@Override
	public void initView() {
		btn_goodsmanager_goood_addgoods_disprice.setOnClickListener(this);
		goodsmanager_goods_into_offline_btn.setOnClickListener(this);
		goodsmanager_goods_into_online_btn.setOnClickListener(this);
		ll_goodsmanager_goood_addgoods_type.setOnClickListener(this);
		iv_goodsmanager_goods_addnew_goods_img.setOnClickListener(this);

		// A capture path left in the application from an earlier crop is shown again, although
		// this image view is hidden a few lines below.
		if (softApplication.captureFilePath_goods != null) {
			SoftApplication.imageLoader.displayImage("file:///" + softApplication.captureFilePath_goods, iv_goodsmanager_goods_addnew_goods_img);

		}
		initPopup();
		selectImages = new ArrayList<PhotoBean>();
		bitmaps = new ArrayList<Bitmap>();
		// The grid starts with only the "add" placeholder, so its single cell opens the photo
		// picker.
		bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.goodsmanager_add_new_goods_addimg));
		imageAdapter = new ImageAdapter();
		send_photos.setAdapter(imageAdapter);
		iv_goodsmanager_goods_addnew_goods_img.setVisibility(View.GONE);
	}

	@Override
	public void dealLogicAfterInitView() {
		// On first entry an empty draft is created so that `onDestroy` has somewhere to save the
		// form. Otherwise the previous draft is loaded back into the views.
		if (softApplication.newGoods == null) {
			softApplication.newGoods = new GoodsManagerGoodsBean();
		} else {
			reFreshUI();
		}
	}

	// 初始化底部对话框
	private void initPopup() {
		popup = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets a tap outside the popup close
		// it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button btn_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button btn_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dimmed area around the sheet closes it the same way the cancel button does.
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				ll_popup.clearAnimation();
			}
		});
		btn_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				turnToTakePhoto();// 拍照
				popup.dismiss();
				ll_popup.clearAnimation();

			}
		});
		btn_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				turnToChoosePhoto();// 选择图片
				popup.dismiss();
				ll_popup.clearAnimation();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * Stores the capture path in the application object before launching the camera, so the path
	 * still exists if this activity is recreated while the camera runs. The result returns with
	 * request code 3.
	 */
	protected void turnToTakePhoto() {
		boolean isExitsSdcard = CommonUtil.isExitsSdcard();
		if (!isExitsSdcard) {
			showToast("未检测到sd卡！");

		} else {
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// 原始图片 文件名
			photoName = System.currentTimeMillis() + ".JPGE";
			// 拼接后的格式
			photoFilePath = Constants.FILE_PATH_TEMP + "/" + photoName;
			softApplication.captureFilePath_goods = photoFilePath;
			String fileDir = Constants.FILE_PATH_TEMP;
			File dir = new File(fileDir);
			if (!dir.exists()) {
				// The temp directory must exist before the file is created and before a content
				// URI is made for it.
				dir.mkdirs();
			}
			File photoFile = new File(photoFilePath);
			if (!photoFile.exists()) {
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 生成uri
			Uri imgUri = FileProvider.getUriForFile(this, getPackageName() + ".updateFileProvider", photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
			startActivityForResult(intent, 3);
		}
	}

	protected void turnToChoosePhoto() {
		Intent intent;
		// Below API 19 a generic content chooser filtered to images is used; from 19 on, the
		// media-store image picker is used. Both return with request code 2.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_goodsmanager_goods_addnew_goods_img:
			// Plays the slide-in animation on the sheet content and shows the popup at the bottom
			// of the screen.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(GoodsmanagerPushNewGoodsActivity.this, R.anim.activity_translate_in));
			popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_goodsmanager_goood_addgoods_type:
			// The picker must reply with result code 2224 as well; `onActivityResult` checks both.
			CommonUtil.skipForResult(GoodsmanagerPushNewGoodsActivity.this, ChooseGoodsTypesActivity.class, 2224);
			break;
		case R.id.btn_goodsmanager_goood_addgoods_disprice:
			// Each press flips between the two states. The row's visibility, the button label and
			// `specialPrice` change together, so the three stay consistent with `isDisPrice`.
			if (!isDisPrice) {
				// "设为特价"
				showToast("设为特价");
				ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.VISIBLE);
				specialPrice = 1;
				btn_goodsmanager_goood_addgoods_disprice.setText("恢复原价");
			} else {
				ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.GONE);
				btn_goodsmanager_goood_addgoods_disprice.setText("设为特价");
				specialPrice = 0;
				// "恢复原价"
				showToast("恢复原价");
			}
			// Flipped after the branch, so the branch above reads the state from before this
			// press.
			isDisPrice = isDisPrice ? false : true;
			break;
		case R.id.goodsmanager_goods_into_offline_btn:
			// 下架
			gotoSubmitData(0);
			break;
		case R.id.goodsmanager_goods_into_online_btn:
			// 上架
			gotoSubmitData(1);
			break;
		}
	}

	/**
	 * Adapter for the photo grid, backed by `bitmaps`. Cell positions line up with `selectImages`
	 * because both lists keep the same order.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return bitmaps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return bitmaps.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_sendpublish, null);
				holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.item_close = convertView.findViewById(R.id.item_close);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Bitmap bitmap = bitmaps.get(position);
			// The cells are squares a third of the grid's width, for example 300×300 for a 900px
			// grid.
			int width = send_photos.getWidth() / 3;
			holder.item_icon.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			holder.item_icon.setImageBitmap(bitmap);
			// Clears any click listener left on a recycled view, since only the placeholder cell
			// should open the picker.
			holder.item_icon.setOnClickListener(null);
			// With six photos there is no placeholder, so every cell can be removed. Removing one
			// puts the placeholder back at the end: removing p2 from [p0…p5] gives [p0, p1, p3,
			// p4, p5, add].
			if (selectImages.size() >= 6) {
				holder.item_close.setVisibility(View.VISIBLE);
				holder.item_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The same position is removed from both lists, because `bitmaps` holds
						// one entry per selected photo in the same order.
						selectImages.remove(position);
						bitmaps.remove(bitmap);
						if (!bitmap.isRecycled())
							bitmap.recycle();
						bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.goodsmanager_add_new_goods_addimg));
						imageAdapter.notifyDataSetChanged();
					}
				});
			} else {
				// Every cell except the last is a photo; the last is the "add" placeholder.
				if (position < bitmaps.size() - 1) {
					holder.item_close.setVisibility(View.VISIBLE);
					holder.item_close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							selectImages.remove(position);
							bitmaps.remove(bitmap);
							if (!bitmap.isRecycled())
								bitmap.recycle();
							imageAdapter.notifyDataSetChanged();
						}
					});
				} else {
					holder.item_close.setVisibility(View.GONE);
					holder.item_icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("extra_multi_select", true);
							bundle.putSerializable("extra_list_default", selectImages);
							// Passes the current selection so the picker opens with it
							// pre-checked; the new selection comes back under request code 2211.
							ActivitySkipUtil.skipForResult(GoodsmanagerPushNewGoodsActivity.this, SelectPhotoActivity.class, bundle, 2211);
						}
					});
				}
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView item_icon;
			View item_close;
		}
	}

	/**
	 * Returns a new bitmap rotated by `readPictureDegree`, with filtering on. A rotation of 0
	 * still goes through `createBitmap`.
	 */
	private Bitmap toturn(Bitmap img) {
		Matrix matrix = new Matrix();
		matrix.postRotate(readPictureDegree);
		int width = img.getWidth();
		int height = img.getHeight();
		img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		return img;
	}

	// 回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2211 && resultCode == RESULT_OK && data != null) {
			// The returned list replaces the whole selection, and `bitmaps` is rebuilt from it
			// below.
			selectImages = (ArrayList<PhotoBean>) data.getSerializableExtra("extra_list_select");
			if (selectImages == null) {
				showToast("添加失败！");
			} else {
				bitmaps.clear();
				// Below six photos, the placeholder is added first and each photo is inserted just
				// before it. Three photos go [add] → [p0, add] → [p0, p1, add] → [p0, p1, p2,
				// add].
				if (selectImages.size() < 6) {
					bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.goodsmanager_add_new_goods_addimg));
					Bitmap bitmap = null;
					String path = "";
					for (PhotoBean photoBean : selectImages) {
						path = photoBean.path;
						// The rotation is read before decoding so that `toturn` turns this photo
						// upright after it is cropped.
						readPictureDegree = BitmapUtil.readPictureDegree(path);
						bitmap = BitmapUtil.getBitmap(GoodsmanagerPushNewGoodsActivity.this, photoBean.path, 80);
						bitmap = BitmapUtil.cropBitmap(bitmap);
						bitmap = toturn(bitmap);
						bitmaps.add(bitmaps.size() - 1, bitmap);
					}
				} else {
					Bitmap bitmap = null;
					String path = "";
					for (PhotoBean photoBean : selectImages) {
						path = photoBean.path;
						readPictureDegree = BitmapUtil.readPictureDegree(path);
						bitmap = BitmapUtil.getBitmap(GoodsmanagerPushNewGoodsActivity.this, photoBean.path, 80);
						bitmap = BitmapUtil.cropBitmap(bitmap);
						bitmap = toturn(bitmap);
						// At six or more photos no placeholder is kept, so each bitmap is appended
						// at the end.
						bitmaps.add(bitmaps.size(), bitmap);
					}
				}
				imageAdapter.notifyDataSetChanged();
			}
		}

		// The category picker signals a selection with result code 2224 instead of `RESULT_OK`. A
		// null bean blanks the category text.
		if (requestCode == 2224 && resultCode == 2224) {
			typeBean = (GoodsTypesBean) (data.getSerializableExtra("GoodsTypesBean"));
			if (typeBean != null) {
				ev_goodsmanager_goood_addgoods_type.setText(typeBean.typeName == null ? "" : typeBean.typeName);
			} else {
				ev_goodsmanager_goood_addgoods_type.setText("");
			}

		}
		/**
		 * 直接从相册获取
		 */
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			if (uri != null) {
				try {
					// The picked URI is resolved to a file path through the media store's `DATA`
					// column.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
					if (cursor != null) {
						// 光标移动至开头 获取图片路径
						try {
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							photoFilePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
						// An empty path or the text "null" counts as no image and shows the
						// placeholder. Otherwise the original URI is handed to the cropper.
						if (photoFilePath == null || photoFilePath.equals("null") || photoFilePath.equals("")) {
							iv_goodsmanager_goods_addnew_goods_img.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
						} else {
							if (data != null) {
								try {
									startPhotoZoom(data.getData());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					} else {
						// Without a cursor, the URI's path is treated as a file path and cropped
						// only if that file exists.
						File file = new File(uri.getPath());
						if (!file.exists()) {
							return;
						}
						startPhotoZoom(Uri.fromFile(file));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * 照相返回
		 */
		if (requestCode == 3 && resultCode == RESULT_OK) {
			// The path comes from the application object set in `turnToTakePhoto`, not from the
			// field, so it still works after recreation. The local variable shadows the field.
			String photoFilePath = softApplication.captureFilePath_goods;
			if (photoFilePath == null || photoFilePath.equals("")) {
				iv_goodsmanager_goods_addnew_goods_img.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
			} else {
				try {
					startPhotoZoom(Uri.fromFile(new File(photoFilePath)));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * 裁剪后返回
		 */
		if (requestCode == 4) {
			// The previous small bitmap is released before a new crop result replaces it.
			if (imageItem != null) {
				imageItem.recycle();
				imageItem = null;
			}

			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop was requested with return-data, so the cropped bitmap arrives in
					// the extras under "data".
					Bitmap photo = extras.getParcelable("data");
					if (photo == null) {
						iv_goodsmanager_goods_addnew_goods_img.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
					} else {
						// The bitmap is saved to a file, and that path becomes both the field and
						// the application's capture path. This is what `onDestroy` later writes
						// into the draft.
						photoFilePath = saveMyBitmap(photo);
						softApplication.captureFilePath_goods = photoFilePath;
						imageItem = ImageUtil.getSmallBitmap(photoFilePath);
						SoftApplication.imageLoader.displayImage("file:///" + photoFilePath, iv_goodsmanager_goods_addnew_goods_img);
						iv_goodsmanager_goods_addnew_goods_img.setFocusable(false);
					}
				}

			}
		}
	}

	// 上架 下架
	private void gotoSubmitData(final int isOnstore) {
		// Checks run in order and stop at the first failure, with a toast. The order is: network,
		// one to six photos, name, price present and numeric, description, category with `ptid`,
		// then the special price when it is set.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (selectImages == null || selectImages.size() == 0) {
			showToast("请添加图片");
			return;
		}
		if (selectImages.size() > 6) {
			showToast("添加图片最多为6张");
			return;
		}
		title = ev_goodsmanager_goood_addgoods_name.getText().toString().trim();
		if (title == null || title.equals("")) {
			showToast("请输入商品名称");
			return;
		}

		price = ev_goodsmanager_goood_addgoods_price.getText().toString().trim();
		detail = et_jianjie.getText().toString().trim();
		if (price == null || price.equals("")) {
			showToast("请输入商品价格");
			return;

		}
		if (!StringUtil.isNum(price)) {
			showToast("价格格式错误！");
			return;
		}
		if (detail == null || detail.equals("")) {
			showToast("请输入简介");
			return;
		}

		if (typeBean == null || typeBean.ptid == null) {
			showToast("请选择商品类目");
			return;
		}

		if (specialPrice == 1) {
			discountPrice = ev_goodsmanager_goood_addgoods_dis_price.getText().toString().trim();
			if (discountPrice == null || discountPrice.equals("")) {
				showToast("请输入商品特价价格");
				return;
			}
			if (!StringUtil.isNum(discountPrice)) {
				showToast("特价价格格式错误！");
				return;
			}

			// The special price is formatted to two decimals before it is compared with the price.
			discountPrice = myformat.format(Double.parseDouble(discountPrice));

			// The submit continues only when `StringConvertUtil.biggerthan(price, discountPrice)`
			// returns true.
			if (!StringConvertUtil.biggerthan(price, discountPrice)) {
				showToast("特价需低于原价！");
				return;
			}
		} else {
			// Without a special price, an empty string is sent as the discount.
			discountPrice = "";
		}
		// 增加发布中的效果
		messageHandler.sendMessage(messageHandler.obtainMessage());
		// Both submit buttons are made unclickable and disabled until a failure path turns them
		// back on, which blocks a second submit.
		goodsmanager_goods_into_online_btn.setClickable(false);
		goodsmanager_goods_into_offline_btn.setClickable(false);
		price = myformat.format(Double.parseDouble(price));

		final String mid = SoftApplication.softApplication.getUserShopInfo().mid;
		final String sid = SoftApplication.softApplication.getUserShopInfo().sid;


		goodsmanager_goods_into_online_btn.setEnabled(false);
		goodsmanager_goods_into_offline_btn.setEnabled(false);
		// The counter and key list are reset for this submit before the upload thread starts
		// appending to them.
		num = 0;
		allImageUrl = "";
		new Thread(new Runnable() {

			@Override
			public void run() {
				PhotoBean photoBean;
				String imagepath;
				// Each photo is compressed to a file and uploaded. `ossUpload` waits for its task
				// to finish, so the photos go up one at a time in selection order.
				for (int i = 0; i < selectImages.size(); i++) {

					photoBean = selectImages.get(i);
					imagepath = BitmapUtil.getSmallBitmap(photoBean.path);
					String shopname = softApplication.getUserShopInfo().name;
					ossUpload("cjsq_img", "business", imagepath, title, price, mid, sid, typeBean.ptid, isOnstore, specialPrice, discountPrice,shopname,detail);
				}
			}
		}).start();

	}

	/**
	 * Created when the activity is constructed on the main thread, so `handleMessage` runs on the
	 * UI thread.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 正在发布
			showProgressDialog("正在发布...");
		}
	};
	private String objectKey;

	/**
	 * Builds a unique object key, appends it to `allImageUrl`, then uploads the file into bucket
	 * "cjsq" and blocks the calling thread until the task ends. The key has the form
	 * "cjsq_img/business/" + the result of `getHandW` + 32 hex characters + ".jpg", because the
	 * UUID's dashes are removed.
	 */
	private void ossUpload(String firstlevel, String secondlevel, String strPath, final String title, final String price, final String mid, final String sid, final String ptid, final int isOnstore, final int specialPrice, final String discountPrice,final String shopname,final String detail) {

		String guige = BitmapUtil.getHandW(strPath);
		UUID uuid = UUID.randomUUID();
		String uniqueId = uuid.toString().replaceAll("-", "");
		objectKey = firstlevel + "/" + secondlevel + "/" + guige + uniqueId + ".jpg";
		// The key is added to the list before the upload runs, so the list keeps selection order.
		if (StringUtil.isNotNull(allImageUrl)) {
			allImageUrl = allImageUrl + "," + objectKey;
		} else {
			allImageUrl = objectKey;
		}
		PutObjectRequest put = new PutObjectRequest("cjsq", objectKey, strPath);
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
			}
		});

		OSSAsyncTask<PutObjectResult> task = SoftApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				// When the success count reaches the number of selected photos, the goods request
				// is sent on the UI thread. For three photos, the third success sends it.
				num++;
				if (num == selectImages.size()) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							publishNewGoods(allImageUrl, title, price, mid, sid, typeBean.ptid, isOnstore, specialPrice, discountPrice,shopname,detail);
						}
					});
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				if (clientExcepion != null) {
					clientExcepion.printStackTrace();

				}
				// Failure callbacks arrive off the UI thread, so the dialog, toast and button
				// changes are posted to it.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						showToast("上传失败，请稍后再试！");
						goodsmanager_goods_into_online_btn.setClickable(true);
						goodsmanager_goods_into_offline_btn.setClickable(true);
						goodsmanager_goods_into_online_btn.setEnabled(true);
						goodsmanager_goods_into_offline_btn.setEnabled(true);
					}
				});
			}
		});

		// Blocks the upload thread until this task completes, so the next photo starts only after
		// this one ends.
		task.waitUntilFinished();

	}

	/**
	 * Sends the add-goods request with the joined image keys and form values, and handles the
	 * response on completion.
	 */
	private void publishNewGoods(String allImageUrl, final String title, final String price, final String mid, final String sid, final String ptid, final int isOnstore, final int specialPrice, final String discountPrice,final String shopname,final String detail) {
		Request request = RequestMaker.getInstance().getAddGoods(allImageUrl, title, price, mid, sid, ptid, isOnstore, specialPrice, discountPrice,shopname,detail);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PublishResponse>() {
			@Override
			public void onComplete(PublishResponse result, String resultString) {
				dismissProgressDialog();
				if (null != result) {
					// `errCode` 0 means success: the refresh flag is set, the draft and capture
					// path are cleared so `onDestroy` saves nothing, and the screen closes.
					if (result.errCode == 0) {
						setstate();
						softApplication.newGoods = null;
						softApplication.captureFilePath_goods = null;
						goodsmanager_goods_into_online_btn.setClickable(true);
						goodsmanager_goods_into_offline_btn.setClickable(true);
						finish();
					} else {
						showToast("上传失败，请稍后再试！");
						// 添加新商品失败
						goodsmanager_goods_into_online_btn.setClickable(true);
						goodsmanager_goods_into_offline_btn.setClickable(true);
						goodsmanager_goods_into_online_btn.setEnabled(true);
						goodsmanager_goods_into_offline_btn.setEnabled(true);
					}
				} else {
					// A null result is treated as a connection failure, and the buttons are turned
					// back on so the user can retry.
					showToast("连接服务器失败");
					// 添加新商品失败
					goodsmanager_goods_into_online_btn.setClickable(true);
					goodsmanager_goods_into_offline_btn.setClickable(true);
					goodsmanager_goods_into_online_btn.setEnabled(true);
					goodsmanager_goods_into_offline_btn.setEnabled(true);
				}
			}
		});
	}

	// 设置状态
	public void setstate() {
		// Sets the shared-preferences flag that the online/offline listing reads as "refresh
		// needed".
		SharedPrefHelper_unread_dot.getInstance().setFresh_online_offline(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A draft exists until a successful publish nulls it, so the form is copied into it on
		// every other exit. The description and the photo grid are not written into the draft.
		if (softApplication.newGoods != null) {
			// 添加新商品临时类----不为空
			softApplication.newGoods.title = ev_goodsmanager_goood_addgoods_name.getText().toString().trim();
			softApplication.newGoods.price = ev_goodsmanager_goood_addgoods_price.getText().toString().trim();

			softApplication.newGoods.specialPrice = isDisPrice ? "1" : "0";
			softApplication.newGoods.discountPrice = isDisPrice ? ev_goodsmanager_goood_addgoods_dis_price.getText().toString().trim() : "";
			if (typeBean != null) {
				softApplication.newGoods.pt = new GoodsTypesBean();
				softApplication.newGoods.pt.ptid = typeBean.ptid;
				softApplication.newGoods.pt.typeName = typeBean.typeName;
			}
			softApplication.newGoods.title = ev_goodsmanager_goood_addgoods_name.getText().toString().trim();
			softApplication.newGoods.title = ev_goodsmanager_goood_addgoods_name.getText().toString().trim();

			// An image path is saved only when a cropped bitmap is held. The bitmap is then
			// released.
			if (imageItem != null) {
				softApplication.newGoods.img = photoFilePath;
				imageItem.recycle();
				imageItem = null;
			}
		} else {
			if (imageItem != null) {
				imageItem.recycle();
				imageItem = null;
			}

		}

	}

	private void reFreshUI() {

		// Restores the draft into the views; it is called from `dealLogicAfterInitView`, which
		// runs on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (softApplication.newGoods != null) {

					if (softApplication.newGoods.img != null && !softApplication.newGoods.img.equals("")) {
						SoftApplication.imageLoader.displayImage("file:///" + softApplication.newGoods.img, iv_goodsmanager_goods_addnew_goods_img);
						// The small bitmap is rebuilt from the saved path, and any one already
						// held is recycled first, so `onDestroy` will save the path again.
						if (imageItem == null) {
							photoFilePath = softApplication.newGoods.img;
							imageItem = ImageUtil.getSmallBitmap(softApplication.newGoods.img);
						} else {
							imageItem.recycle();
							imageItem = null;
							photoFilePath = softApplication.newGoods.img;
							imageItem = ImageUtil.getSmallBitmap(softApplication.newGoods.img);
						}
					} else {
						iv_goodsmanager_goods_addnew_goods_img.setImageResource(R.drawable.goodsmanager_add_new_goods_addimg);
					}

					ev_goodsmanager_goood_addgoods_name.setText(softApplication.newGoods.title == null || softApplication.newGoods.title.equals("") ? "" : softApplication.newGoods.title);
					ev_goodsmanager_goood_addgoods_price.setText(softApplication.newGoods.price == null || softApplication.newGoods.price.equals("") ? "" : softApplication.newGoods.price);

					ev_goodsmanager_goood_addgoods_type.setText(softApplication.newGoods.pt == null || softApplication.newGoods.pt.typeName == null ? "" : softApplication.newGoods.pt.typeName);

					if (softApplication.newGoods.pt != null) {
						// The restored category is reused as `typeBean`, so submitting does not
						// require choosing the category again.
						typeBean = softApplication.newGoods.pt;
					}

					// "1" restores the special-price state. `specialPrice`, `isDisPrice`, the row
					// and the button label are set together to match what the toggle produces.
					if (softApplication.newGoods.specialPrice != null && softApplication.newGoods.specialPrice.equals("1")) {
						specialPrice = 1;
						isDisPrice = true;
						ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.VISIBLE);
						ev_goodsmanager_goood_addgoods_dis_price.setText(softApplication.newGoods.discountPrice == null || softApplication.newGoods.discountPrice.equals("") ? "" : softApplication.newGoods.discountPrice);
						btn_goodsmanager_goood_addgoods_disprice.setText("恢复原价");
					} else {
						specialPrice = 0;
						isDisPrice = false;
						ll_goodsmanager_goood_addgoods_dis_price.setVisibility(View.GONE);
						btn_goodsmanager_goood_addgoods_disprice.setText("设为特价");
					}

				}

			}
		});

	}

	/**
	 * Asks a system cropper for a 1:1, 300×300 crop with the bitmap returned in the result. The
	 * answer comes back with request code 4.
	 */
	private void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 4);
	}

	// 将Bitmap类型的图片保存为文件并返回路径
	public String saveMyBitmap(Bitmap mBitmap) {
		// The file goes in the external storage root, named by the current timestamp plus
		// "header_temp.png".
		String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DateUtil.getCurrentDateTimeyyyyMMddHHmmss() + "header_temp.png";
		File f = new File(imgPath);
		try {
			f.createNewFile();
		} catch (IOException e) {
			showToast("在保存图片时出错：" + e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, the path is still returned without writing anything.
			return imgPath;
		}
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgPath;
	}

}
