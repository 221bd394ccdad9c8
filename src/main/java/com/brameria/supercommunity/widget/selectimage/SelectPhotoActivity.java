/*
 * Grid picker over the device's MediaStore images that lets the user choose photos up to a limit,
 * or take a new one with the camera, and returns the selection to the caller. onCreate sets up the
 * views, reads the options from the launching intent and starts a CursorLoader. onLoadFinished
 * fills images, and PhotoAdapter draws each tile and toggles it in selectImages when tapped. The
 * OK button, or a finished capture, puts selectImages under EXTRA_LIST_SELECT and finishes with
 * RESULT_OK. The camera file location survives recreation through the saved-state bundle.
 */
package com.brameria.supercommunity.widget.selectimage;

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
import com.brameria.supercommunity.goodsmanager.bean.PhotoBean;
import com.brameria.supercommunity.util.BitmapUtil;
import com.brameria.supercommunity.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectPhotoActivity extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	/**
	 * Intent extra keys: the caller sets the first four, and EXTRA_LIST_SELECT carries the chosen
	 * photos back in the result.
	 */
	public final static String EXTRA_MAX_COUNT = "extra_max_count";
	public final static String EXTRA_SHOW_CAMERA = "extra_show_camera";
	public final static String EXTRA_MULTI_SELECT = "extra_multi_select";
	public final static String EXTRA_LIST_DEFAULT = "extra_list_default";
	public final static String EXTRA_LIST_SELECT = "extra_list_select";
	private int maxCount;
	private boolean showCamera;
	private boolean multiSelect;

	private TextView tv_ok;
	/**
	 * Photos chosen so far; seeded from EXTRA_LIST_DEFAULT and returned as the result.
	 */
	private ArrayList<PhotoBean> selectImages;

	private GridView photo_list;
	private PhotoAdapter photoAdapter;
	private ArrayList<PhotoBean> images;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Restores the pending camera file location, so onActivityResult can still build the photo
		// path if the activity was recreated while the camera app was open.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			fileName = savedInstanceState.getString("fileName");
			if (filePath != null && fileName != null) {
				file = new File(filePath, fileName);
			}
		}
		setContentLayout();
		// 在initView之前处理逻辑
		dealLogicBeforeInitView();

		// 要改变layout的一些初始化方法
		initView();

		// 处理完逻辑后就刷新界面
		dealLogicAfterInitView();
		super.onCreate(savedInstanceState);
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
		outState.putString("fileName", fileName);
	}

	public void setContentLayout() {
		setContentView(R.layout.activity_selectphoto);

	}

	public void dealLogicBeforeInitView() {
		((TextView) findViewById(R.id.txt_header_title)).setText("选择图片");
	}

	public void initView() {
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
	}

	public void dealLogicAfterInitView() {
		Bundle extras = getIntent().getExtras();
		// The limit defaults to 6 but is forced to 1 for single selection, which also selects the
		// single-select branch in the tile click handler.
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 6);
		showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		multiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
		if (!multiSelect) {
			maxCount = 1;
		}
		selectImages = (ArrayList) getIntent().getSerializableExtra(
				EXTRA_LIST_DEFAULT);
		if (selectImages == null) {
			selectImages = new ArrayList<PhotoBean>();
		}
		// The label reads count/limit plus the done word, e.g. two of six shows "2/6 完成"; with
		// nothing chosen only the word shows. The click handler repeats this rule after every
		// change.
		if (selectImages.size() > 0) {
			int count = selectImages.size();
			tv_ok.setText(selectImages.size() + "/" + maxCount + " 完成");
		} else {
			tv_ok.setText("完成");
		}

		photo_list = (GridView) findViewById(R.id.photo_list);
		images = new ArrayList<PhotoBean>();
		photoAdapter = new PhotoAdapter();
		photo_list.setAdapter(photoAdapter);

		// Loader id 0 triggers onCreateLoader; results arrive later in onLoadFinished, so the grid
		// stays empty until then.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.tv_ok:
			// The launching intent is reused as the result intent, so the original extras also go
			// back to the caller.
			Intent data = getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_LIST_SELECT, selectImages);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

	private String path;
	private File file;
	private String filePath;
	private String fileName;// file name

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 2000 is the request code used when the camera is started from the first tile.
			if (requestCode == 2000) {
				// fileName begins with a slash, so plain concatenation gives the full path, e.g.
				// <dir>/IMG_<millis>.jpg. The capture goes through BitmapUtil and is added to the
				// selection. A media-scanner broadcast lets the gallery index the file, and the
				// result is returned at once.
				String path = filePath + fileName;
				Bitmap bm = BitmapUtil.convertToBitmap(path, 480, 800);
				BitmapUtil.saveBitmap(bm, filePath);
				PhotoBean item = new PhotoBean();
				item.path = path;
				selectImages.add(item);

				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				scanIntent.setData(uri);
				sendBroadcast(scanIntent);
				Collections.reverse(images);
				Intent data2 = getIntent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(EXTRA_LIST_SELECT, selectImages);
				data2.putExtras(bundle);
				setResult(RESULT_OK, data2);
				finish();
			}
		}
	}

	/**
	 * 按修改时间倒序排列文件
	 */
	private class FileComparator implements Comparator<File> {
		public int compare(File file1, File newFile) {
			if (file1.lastModified() < newFile.lastModified()) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Only the DATA column, the file path, is queried, sorted by that path descending rather
		// than by date.
		return new CursorLoader(this,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Images.Media.DATA, }, null, null,
				MediaStore.Images.Media.DATA + " DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		images.clear();

		// An empty entry stands for the camera tile
		if (showCamera) {
			images.add(new PhotoBean());
		}
		// A null cursor leaves only the camera entry, if it is enabled.
		if (data != null) {
			while (data.moveToNext()) {
				PhotoBean item = new PhotoBean();
				item.path = data.getString(data
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				images.add(item);
			}
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Holder pattern: a recycled convertView keeps its child lookups in the tag, so
			// inflation and findViewById run only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),
						R.layout.y_selectphoto_item, null);
				holder.item_bg = (ImageView) convertView
						.findViewById(R.id.item_bg);
				holder.item_image = (ImageView) convertView
						.findViewById(R.id.item_image);
				holder.item_select = (ImageView) convertView
						.findViewById(R.id.item_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tile side is a third of what remains after subtracting DensityUtil.dip2px(8)
			// from DensityUtil.getWidth. For example, 1080 and 24 give (1080-24)/3 = 352 px
			// square.
			int width = (DensityUtil.getWidth(SelectPhotoActivity.this) - DensityUtil
					.dip2px(SelectPhotoActivity.this, 8)) / 3;

			holder.item_image.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			final PhotoBean photo = images.get(position);
			// Tiles with no path are drawn as the camera button, with the thumbnail and selection
			// marker hidden.
			if (TextUtils.isEmpty(photo.path)) {
				holder.item_bg
						.setBackgroundResource(R.drawable.y_selectphoto_camera);
				holder.item_image.setVisibility(View.INVISIBLE);
				holder.item_select.setVisibility(View.INVISIBLE);
			} else {
				holder.item_bg
						.setBackgroundResource(R.drawable.y_selectphoto_default);
				holder.item_image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + photo.path,
						holder.item_image);

				holder.item_select.setVisibility(View.VISIBLE);
				// The marker is matched by path: each non-matching entry sets the unselected icon,
				// and the first match sets the selected one and stops. The final icon is therefore
				// selected only if some path matches.
				if (selectImages.size() > 0) {
					for (int i = 0; i < selectImages.size(); i++) {
						if (selectImages.get(i).path.equals(photo.path)) {
							holder.item_select
									.setImageResource(R.drawable.y_selectphoto_select);
							break;
						} else {
							holder.item_select
									.setImageResource(R.drawable.y_selectphoto_unselect);
							continue;
						}
					}
				} else {
					holder.item_select
							.setImageResource(R.drawable.y_selectphoto_unselect);
				}

			}
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Index 0 is the camera only while showCamera is on; otherwise it is an
					// ordinary photo.
					if (showCamera && position == 0) {
						// A full selection also blocks new captures, because each capture is added
						// to selectImages.
						if (selectImages.size() >= maxCount) {
							Toast.makeText(SelectPhotoActivity.this,
									"已经达到最高选择数量", Toast.LENGTH_SHORT).show();
							return;
						}

						// The camera directory under external storage is created if missing, and a
						// timestamped file name is chosen. The capture is written through a
						// FileProvider URI whose authority, package name plus
						// ".updateFileProvider", must match a provider declared for this package.
						file = new File(Environment
								.getExternalStorageDirectory(),
								Constants.file_image_camera);
						if (!file.exists()) {
							file.mkdirs();
						}
						filePath = Environment.getExternalStorageDirectory()
								+ Constants.file_image_camera;
						fileName = String.valueOf("/IMG_"
								+ System.currentTimeMillis() + ".jpg");
						file = new File(filePath, fileName);
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SelectPhotoActivity.this,
								getPackageName() + ".updateFileProvider", new File(filePath, fileName)));
						startActivityForResult(intent, 2000);
					} else {
						// Single-select: while another photo is chosen, a new tap is refused, so
						// the user must deselect it first; tapping the chosen photo removes it.
						if (maxCount == 1) {
							if (!selectImages.contains(photo)
									&& selectImages.size() == 1) {
								Toast.makeText(SelectPhotoActivity.this,
										"已经达到最高选择数量", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							if (selectImages.contains(photo)) {
								selectImages.remove(photo);
							} else {
								selectImages.add(photo);
							}
							if (selectImages.size() > 0) {
								tv_ok.setText(selectImages.size() + "/"
										+ maxCount + " 完成");
							} else {
								tv_ok.setText("完成");
							}
							photoAdapter.notifyDataSetChanged();
							return;
						}

						// Multi-select: tapping a chosen photo removes it, and tapping a new one
						// adds it unless the limit is reached. For example, with limit 6 and six
						// photos chosen, a seventh tap only shows the toast.
						if (!selectImages.contains(photo)
								&& selectImages.size() >= maxCount) {
							Toast.makeText(SelectPhotoActivity.this,
									"已经达到最高选择数量", Toast.LENGTH_SHORT).show();
							return;
						}
						if (selectImages.contains(photo)) {
							selectImages.remove(photo);
						} else {
							selectImages.add(photo);
						}
						if (selectImages.size() > 0) {
							tv_ok.setText(selectImages.size() + "/" + maxCount
									+ " 完成");
						} else {
							tv_ok.setText("完成");
						}
						photoAdapter.notifyDataSetChanged();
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
}
