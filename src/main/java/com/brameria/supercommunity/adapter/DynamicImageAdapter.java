/*
 * Runs the picker grid for a post's media. It shows the selected LocalMedia items, plus a trailing
 * add tile while fewer than selectMax items are selected. Tapping the add tile calls
 * onAddPicClick. Each picture's delete button removes that item from the shared list and sends the
 * RecyclerView notifications, including bringing back the add tile when a full list drops below
 * the limit. Each picture picks its cropped, compressed or original path. Paths that contain the
 * upload URL fragment get the image URL prefix before Glide loads them.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态-图片adapter
 */
public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ViewHolder> {
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Once the list holds this many items, getItemCount stops adding the add tile.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Media whose mime code equals this value get no image load in onBindViewHolder.
     */
    private int ImageType=101010;
    private LayoutInflater mInflater;
    private Context context;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    protected OnItemDelListener mItemDelListener;





    /**
     * The listener is called whenever the add tile is tapped, so it must not be null.
     */
    public DynamicImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }


    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list reference without notifying, so the grid only changes once the
     * caller notifies the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three items give a count of 4 (three pictures plus the add tile),
        // while nine items give 9 with no add tile.
        int length = list.size() < selectMax ? list.size() + 1 : list.size();
        Log.e("GridImageAdapter", "getItemCount: " + length);
        return length;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("GridImageAdapter", "getItemViewType: " + position);
        // The add tile is the slot just past the last item, and it exists only when getItemCount
        // added one.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps gv_image's root layout params.
        View view = mInflater.inflate(R.layout.gv_image, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // Both branches give list.size(), so the add tile's position is always equal to the item
        // count.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The add tile uses INVISIBLE rather than GONE for the delete control, so the tile keeps
        // the same layout as a picture cell.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.ic_upload);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current adapter position is used because earlier deletions shift items
                    // after this holder was bound. It is NO_POSITION while the holder is being
                    // removed, in which case the tap is ignored.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // A full list had no add tile; it comes back at the end now.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // For example, deleting index 2 from a full list of 9 leaves 8: removal at
                        // 2, the add tile inserted at 8, then rows from 2 onward rebound so the
                        // stored positions line up again.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            LocalMedia media = list.get(position);
            // Turns the media's mime string into PictureMimeType's integer code, which the audio
            // and ImageType checks below compare against.
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            String path;
            // A cropped but uncompressed image uses its crop path; any compressed image uses the
            // compressed file; otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getRealPath();
            }

            if (media.isCompressed()) {
                // Logs the compressed file size in kilobytes, so 204800 bytes logs as 200k.
                Log.e("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.e("压缩地址::", media.getCompressPath());
            }

            Log.e("原图地址::", media.getRealPath());

            if (media.isCut()) {
                Log.e("裁剪地址::", media.getCutPath());
            }
            if (mimeType == SelectMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Center-cropped so every cell is filled, with both source and transformed images
                // cached on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                if (mimeType != ImageType) {
                    // A path containing the upload URL fragment is a server-relative name and gets
                    // the image URL prefix; any other path is loaded directly as a local file
                    // path.
                    if (path.contains(SpUtilCommon.getInstance(context).getPicUploadurl())) {//服务器返回的图片地址
                        Glide.with(viewHolder.itemView.getContext())
                                .load(SpUtil.getInstance(context).getImgUrlPrefix() + path).apply(options)
                                .into(viewHolder.mImg);
                    } else {
                        Glide.with(viewHolder.itemView.getContext())
                                .load(path)
                                .apply(options)
                                .into(viewHolder.mImg);
                    }
                }
            }

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Registered only if a listener was set before this bind. The position is read at
                // tap time so it stays correct after deletions.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);

                    }
                });
            }
        }
    }


    /**
     * Set this before the grid binds, because rows that are already bound keep no listener.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemDelListener(OnItemDelListener mItemDelListener) {
        this.mItemDelListener = mItemDelListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemDelListener {
        void onItemDel(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fivnew);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_delnew);
        }
    }

}
