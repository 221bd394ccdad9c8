/*
 * Supplies the goods thumbnails inside one home-list order card. It shows at most the first three
 * OrderDetailsGoodsBean entries, each as an image loaded through SoftApplication's shared image
 * loader and a label with name and quantity. HomeOrderAdapter creates a new one each time it binds
 * a row that has goods.
 */
package com.brameria.supercommunity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.home.bean.OrderDetailsGoodsBean;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页订单列表下的包含了订单商品的InnerGridViewAdapter
 * 
 */
public class HomeOrderInnerGridViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Overwritten on every getView call with the holder of the row being bound.
	 */
	private ViewHolder holder;
	private List<OrderDetailsGoodsBean> homeOrderdDetailsBeans;

	public HomeOrderInnerGridViewAdapter(Context context, List<OrderDetailsGoodsBean> homeOrderdDetailsBeans) {
		super();
		this.context = context;
		// A null list is replaced by an empty one, so the grid then shows nothing.
		if (homeOrderdDetailsBeans != null) {
			this.homeOrderdDetailsBeans = homeOrderdDetailsBeans;
		} else {
			this.homeOrderdDetailsBeans = new ArrayList<OrderDetailsGoodsBean>();
		}
	}

	@Override
	public int getCount() {
		// 最多显示三个商品
		int count=0;
		if(homeOrderdDetailsBeans!=null){
			if(homeOrderdDetailsBeans.size()<3){
				count=homeOrderdDetailsBeans.size();
			}else{
				count=3;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return homeOrderdDetailsBeans == null ? null : homeOrderdDetailsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_order_adapter_item_innergridview_item, null);
			holder = new ViewHolder();
			holder.icon = (NetWorkImageView) convertView.findViewById(R.id.inner_gridview_imageview);
			holder.name = (TextView) convertView.findViewById(R.id.inner_gridview_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailsGoodsBean oBean = homeOrderdDetailsBeans.get(position);
		if (oBean != null) {
			
			String imgURL = "";
			// The image path gets a fixed base address only when it is non-empty; otherwise an
			// empty URL is handed to the loader.
			if(oBean.img!=null&&!oBean.img.equals("")){
				imgURL = "https://cdn.shop.example/"+oBean.img;
			}
			
			SoftApplication.imageLoader.displayImage(imgURL,
					holder.icon, SoftApplication.imageLoaderOptions);
			// Name and quantity are joined as in "Tea x2"; a null name shows a single space.
			holder.name.setText(oBean.proName == null ? " " : (oBean.proName + " x"+oBean.quantity));

		}
		return convertView;
	}

	// 自定义的ViewHolder抽离出来的类
	class ViewHolder {
		NetWorkImageView icon;
		TextView name;
	}

}
