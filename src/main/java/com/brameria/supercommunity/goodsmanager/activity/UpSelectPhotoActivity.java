/*
 * Shows a grid of the device's images, with an optional camera tile first, and lets the user pick
 * up to a limit, either by tapping images or by taking a new photo. The picks are kept in the
 * static Bimp.tempSelectBitmap list, so the caller reads them from there rather than from the
 * returned intent. A CursorLoader queries the media store and fills the images list that backs the
 * adapter. Each tap updates the shared list, the counter label and the grid, while a camera tap
 * starts a capture whose result is handled in onActivityResult.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.contant.Constants;
import com.brameria.supercommunity.goodsmanager.util.Bimp;
import com.brameria.supercommunity.goodsmanager.util.ImageItem;
import com.brameria.supercommunity.util.BitmapUtil;
import com.brameria.supercommunity.util.DensityUtil;
import com.brameria.supercommunity.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Launch extras set the limit, the camera tile and the single or multi mode. Tapping the done
 * label or finishing a capture ends the activity with RESULT_OK.
 */
public class UpSelectPhotoActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * Rows of the grid; when showCamera is set, index 0 holds an ImageItem with no path, which the
	 * adapter draws as the camera tile.
	 */
	private ArrayList<ImageItem> images;
	private PhotoAdapter photoAdapter;
	private boolean multiSelect;// 是到达多选还是单选
	/**
	 * Highest number of entries allowed in Bimp.tempSelectBitmap; it defaults to 6 and is forced
	 * to 1 in single-select mode.
	 */
	private int maxCount;
	private boolean showCamera;
	private GridView photo_list;
	private TextView tv_ok;

	public static final String EXTRA_MAX_COUNT = "extra_max_count";
	public static final String EXTRA_SHOW_CAMERA = "extra_show_camera";
	public static final String EXTRA_LIST_DEFAULT = "extra_list_default";
	public static final String EXTRA_MULTI_SELECT = "extra_multi_select";
	public static final String EXTRA_LIST_SELECT = "extra_list_select";

	/**
	 * Target of the pending camera capture; filePath and fileName are kept apart so they can be
	 * saved and restored across recreation.
	 */
	private File file;
	private String fileName;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Restores the capture target so onActivityResult can still find the photo if the activity
		// was recreated while the camera app was in front.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			fileName = savedInstanceState.getString("fileName");
			if (filePath != null && fileName != null) {
				file = new File(filePath, fileName);
			}
		}
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
		outState.putString("fileName", fileName);
	}


	private String path;

	public void setContentLayout() {
		setContentView(R.layout.activity_selectphoto);
	}


	public void dealLogicBeforeInitView() {
		TextView header_center_tv = (TextView) findViewById(R.id.txt_header_title);
		header_center_tv.setText("选择图片");
	}


	public void initView() {
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
	}


	public void dealLogicAfterInitView() {
		getIntent().getExtras();
		// The order matters: maxCount must be final before the label below shows it. For example,
		// with multiSelect false and two entries already selected, the label reads "2/1 完成".
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 6);
		showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		multiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
		if (!multiSelect) {
			maxCount = 1;
		}
		if (Bimp.tempSelectBitmap.size() > 0) {
			tv_ok.setText(Bimp.tempSelectBitmap.size() + "/" + maxCount + " 完成");
		} else {
			tv_ok.setText("完成");
		}
		photo_list = (GridView) findViewById(R.id.photo_list);
		// The list starts empty and is filled by onLoadFinished once the loader set up below
		// delivers its cursor.
		images = new ArrayList<>();
		photoAdapter = new PhotoAdapter();
		photo_list.setAdapter(photoAdapter);
		getSupportLoaderManager().initLoader(0, null, this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;

		// Returns the launching intent with an empty bundle added; the selection itself travels
		// through Bimp.tempSelectBitmap.
		case R.id.tv_ok:
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2000: photo taken with the camera
		if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
			// fileName begins with a slash, so plain concatenation yields a full path. For
			// example, "<dir>" joined with "/IMG_123.jpg" gives "<dir>/IMG_123.jpg".
			String destPath = filePath + fileName;
			Bitmap resultBitmap = BitmapUtil.convertToBitmap(destPath, 480, 800);
			BitmapUtil.saveBitmap(resultBitmap, filePath);
			// The photo joins the selection only while room remains. If compression throws
			// FileNotFoundException, it is only logged and nothing is added, but the activity
			// still finishes with RESULT_OK.
			if (Bimp.tempSelectBitmap.size() < maxCount) {
				Bitmap thumbnail_bit;
				try {
					thumbnail_bit = ImageUtil.compressImage(destPath);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(thumbnail_bit);
					takePhoto.imagePath = destPath;
					Bimp.tempSelectBitmap.add(takePhoto);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Asks the media scanner to index the new file so it shows up in later media-store
			// queries, including this grid's loader.
			Intent intentbro = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			Uri uri = Uri.fromFile(file);
			intentbro.setData(uri);
			sendBroadcast(intentbro);

			Collections.reverse(images);
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}


	private class PhotoAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public int getCount() {
			return images.size();
		}


		/**
		 * Reuses the ViewHolder kept in the row's tag, sizes the image square, and picks the
		 * camera or photo look from whether imagePath is empty.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.y_selectphoto_item, null);
				viewHolder.item_bg = (ImageView) convertView.findViewById(R.id.item_bg);
				viewHolder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
				viewHolder.item_select = (ImageView) convertView.findViewById(R.id.item_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Three columns share the screen width minus an 8dp margin. If getWidth returns 1080
			// and dip2px returns 24, each cell is (1080 - 24) / 3 = 352 px square.
			int width = (DensityUtil.getWidth(UpSelectPhotoActivity.this) - DensityUtil.dip2px(UpSelectPhotoActivity.this, 8)) / 3;
			viewHolder.item_image.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			final ImageItem imageItem = images.get(position);
			if (TextUtils.isEmpty(imageItem.imagePath)) {
				viewHolder.item_bg.setBackgroundResource(R.drawable.y_selectphoto_camera);
				viewHolder.item_image.setVisibility(View.INVISIBLE);
				viewHolder.item_select.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.item_bg.setBackgroundResource(R.drawable.y_selectphoto_default);
				viewHolder.item_image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + imageItem.imagePath, viewHolder.item_image);
				viewHolder.item_select.setVisibility(View.VISIBLE);
				{
					// The selection holds new ImageItem copies, not the grid's own items, so
					// whether a cell shows as selected rests on how ImageItem defines equality.
					if(Bimp.tempSelectBitmap.size() > 0){
						if (Bimp.tempSelectBitmap.contains(imageItem)) {
							viewHolder.item_select.setImageResource(R.drawable.y_selectphoto_select);
						} else {
							viewHolder.item_select.setImageResource(R.drawable.y_selectphoto_unselect);
						}
					}else{
						viewHolder.item_select.setImageResource(R.drawable.y_selectphoto_unselect);
					}
					
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 0 is the camera tile only when showCamera added the empty item
					// there; otherwise it is an ordinary photo.
					if (showCamera && position == 0) {
						if (Bimp.tempSelectBitmap.size() >= maxCount) {
							Toast.makeText(UpSelectPhotoActivity.this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
						} else {
							// Creates the camera folder before the capture, so the camera app has
							// a directory to write into.
							file = new File(Environment.getExternalStorageDirectory(), Constants.file_image_camera);
							if (!file.exists()) {
								file.mkdirs();
							}
							filePath = Environment.getExternalStorageDirectory() + Constants.file_image_camera;
							// The file name comes from the current time in milliseconds, so each
							// capture gets its own file unless two happen in the same millisecond.
							fileName = "/IMG_" + System.currentTimeMillis() + ".jpg";
							file = new File(filePath, fileName);

							Intent intenCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The output location is shared through a FileProvider, using the
							// authority made from the package name plus ".updateFileProvider", so
							// the camera app can write the file.
							intenCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UpSelectPhotoActivity.this,
									getPackageName() + ".updateFileProvider", new File(filePath, fileName)));
							startActivityForResult(intenCamera, 2000);
						}
					} else {
						// Single-select mode: with one photo already chosen, tapping a different
						// photo shows the limit toast, while tapping the chosen one removes it.
						if (maxCount == 1) {
							if (!Bimp.tempSelectBitmap.contains(imageItem) && Bimp.tempSelectBitmap.size() == 1) {
								Toast.makeText(UpSelectPhotoActivity.this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
							} else {
								if (Bimp.tempSelectBitmap.contains(imageItem)) {
									Bimp.tempSelectBitmap.remove(imageItem);
								} else {
									Bitmap thumbnail_bit;
									try {
										// The stored entry gets a compressed bitmap and the same
										// path. If the file is missing, the exception is logged
										// and the selection stays unchanged.
										thumbnail_bit = ImageUtil.compressImage(imageItem.imagePath);
										ImageItem takePhoto = new ImageItem();
										takePhoto.setBitmap(thumbnail_bit);
										takePhoto.imagePath = imageItem.imagePath;
										Bimp.tempSelectBitmap.add(takePhoto);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}
								if (Bimp.tempSelectBitmap.size() > 0) {
									tv_ok.setText(Bimp.tempSelectBitmap.size() + "/" + maxCount + " 完成");
								} else {
									tv_ok.setText("完成");
								}
								// Redraws every cell so the select markers match the shared list
								// after this change.
								photoAdapter.notifyDataSetChanged();
							}
						} else {
							// Multi-select mode: a new pick is refused once the list is full, but
							// removing a chosen photo is always allowed, so the count can drop
							// back below the limit.
							if (!Bimp.tempSelectBitmap.contains(imageItem) && Bimp.tempSelectBitmap.size() >= maxCount) {
								Toast.makeText(UpSelectPhotoActivity.this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
							} else {
								if (Bimp.tempSelectBitmap.contains(imageItem)) {
									Bimp.tempSelectBitmap.remove(imageItem);
								} else {
									Bitmap thumbnail_bit;
									try {
										thumbnail_bit = ImageUtil.compressImage(imageItem.imagePath);
										ImageItem takePhoto = new ImageItem();
										takePhoto.setBitmap(thumbnail_bit);
										takePhoto.imagePath = imageItem.imagePath;
										Bimp.tempSelectBitmap.add(takePhoto);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}
								if (Bimp.tempSelectBitmap.size() > 0) {
									tv_ok.setText(Bimp.tempSelectBitmap.size() + "/" + maxCount + " 完成");
								} else {
									tv_ok.setText("完成");
								}
								photoAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			ImageView item_bg;
			ImageView item_image;
			ImageView item_select;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle params) {
		// Asks for only the file-path column of external images, sorted by that path in descending
		// string order, not by date.
		return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATA + " DESC");
	}


	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor photos) {
		// Called again each time the cursor changes, so the list is rebuilt from scratch and the
		// camera placeholder is put back at index 0 before any photo rows.
		images.clear();
		if (showCamera) {
			images.add(new ImageItem());
		}
		if (photos != null) {
			while (photos.moveToNext()) {
				ImageItem item = new ImageItem();
				// getColumnIndexOrThrow throws if the cursor has no path column, rather than
				// reading a wrong index.
				item.imagePath = photos.getString(photos.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				images.add(item);
			}
		}
		photoAdapter.notifyDataSetChanged();
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File lhs, File rhs) {
			return lhs.lastModified() < rhs.lastModified() ? 1 : -1;
		}
	}
}
