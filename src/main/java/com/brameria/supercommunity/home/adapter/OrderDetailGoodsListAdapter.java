/*
 * Lists every goods line of one order on the order-detail page, each with image, name with
 * quantity, and price. Unlike the home-list inner grid it has no cap on rows. The list is replaced
 * through setOrderDetailsGoodsBeans.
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
 * 在订单的详情页面中的商品信息清单的Adapter设置
 * 
 */
public class OrderDetailGoodsListAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder holder;
	/**
	 * Starts empty and must stay non-null, because getCount and getView use it without checks.
	 */
	private List<OrderDetailsGoodsBean> orderDetailsGoodsBeans;

	public OrderDetailGoodsListAdapter(Context context) {
		super();
		this.context = context;
		orderDetailsGoodsBeans = new ArrayList<OrderDetailsGoodsBean>();
	}

	/**
	 * @return the orderDetailsGoodsBeans
	 */
	public List<OrderDetailsGoodsBean> getOrderDetailsGoodsBeans() {
		return orderDetailsGoodsBeans;
	}

	/**
	 * @param orderDetailsGoodsBeans
	 *            the orderDetailsGoodsBeans to set
	 */
	public void setOrderDetailsGoodsBeans(List<OrderDetailsGoodsBean> orderDetailsGoodsBeans) {
		// Replaces the reference only; the list view updates after notifyDataSetChanged is called.
		this.orderDetailsGoodsBeans = orderDetailsGoodsBeans;
	}

	@Override
	public int getCount() {
		return orderDetailsGoodsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDetailsGoodsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are looked up once per inflated row and cached in the tag; recycled rows reuse
			// them.
			convertView = View.inflate(context, R.layout.order_detail_goods__xlv_adapter_item, null);
			holder = new ViewHolder();
			holder.nv_orderdetail_goods_item_goodimg = (NetWorkImageView) convertView
					.findViewById(R.id.nv_orderdetail_goods_item_goodimg);
			holder.tv_orderdetail_goods_item_goodsname = (TextView) convertView
					.findViewById(R.id.tv_orderdetail_goods_item_goodsname);
			holder.tv_orderdetail_goods_item_goodsprice = (TextView) convertView
					.findViewById(R.id.tv_orderdetail_goods_item_goodsprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderDetailsGoodsBean hb = orderDetailsGoodsBeans.get(position);
		if (hb != null) {

			String imgURL = "";
			// The image path gets a fixed base address only when it is non-empty; otherwise an
			// empty URL goes to the shared loader.
			if (hb.img != null && !hb.img.equals("")) {
				imgURL = "https://cdn.shop.example/" + hb.img;
			}

			SoftApplication.imageLoader.displayImage(imgURL, holder.nv_orderdetail_goods_item_goodimg,
					SoftApplication.imageLoaderOptions);
			// Name and quantity are joined by two spaces, as in "Tea  x2"; a null name shows a
			// single space.
			holder.tv_orderdetail_goods_item_goodsname.setText(hb.proName == null ? " " : (hb.proName + "  x"
					+ hb.quantity));
			// Price "9.9" shows "￥ 9.9"; a null price shows empty text.
			holder.tv_orderdetail_goods_item_goodsprice.setText(hb.price == null ? "" : ("￥ " + hb.price));
		}
		return convertView;
	}

	// 自定义的ViewHolder抽离出来的类
	class ViewHolder {
		NetWorkImageView nv_orderdetail_goods_item_goodimg;
		TextView tv_orderdetail_goods_item_goodsname, tv_orderdetail_goods_item_goodsprice;
	}

}
