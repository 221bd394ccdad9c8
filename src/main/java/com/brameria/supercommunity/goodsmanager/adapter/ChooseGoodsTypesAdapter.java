/*
 * Lists goods types as rows that show each type's name. The backing list starts empty and is
 * swapped wholesale by setBeans. Row views are recycled, and a ViewHolder kept in each view's tag
 * avoids repeated view lookups.
 */
package com.brameria.supercommunity.goodsmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;

import java.util.ArrayList;
import java.util.List;

//选择商品分类的适配器
public class ChooseGoodsTypesAdapter extends BaseAdapter{
	
	private Context context;
	private List<GoodsTypesBean> beans;
	/**
	 * Shared across getView calls and overwritten on each call, so it only refers to the row bound
	 * most recently.
	 */
	private ViewHolder holder;
	
	public ChooseGoodsTypesAdapter(Context context) {
		this.context = context;
		// Starting with an empty list lets getCount return 0 before any data is set.
		beans = new ArrayList<GoodsTypesBean>();
	}
	
	public List<GoodsTypesBean> getBeans() {
		return beans;
	}

	/**
	 * Stores the reference without copying and does not notify the list view, so the caller has to
	 * trigger a redraw.
	 */
	public void setBeans(List<GoodsTypesBean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
		// from its tag.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.choose_goods_types_adapter_item,null);
			holder = new ViewHolder();
			holder.tv_choose_goods_types_item_typessname =(TextView)convertView.findViewById(R.id.tv_choose_goods_types_item_typessname);
			holder.iv_choose_goods_types_item_typescheck = (ImageView)convertView.findViewById(R.id.iv_choose_goods_types_item_typescheck);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsTypesBean hb = beans.get(position);
		
		// A null entry still counts as a row, and its recycled view is cleared.
		if(hb!=null){
			// A null typeName shows empty text, so a recycled row never keeps the previous item's
			// name.
			holder.tv_choose_goods_types_item_typessname.setText(hb.typeName==null?"":hb.typeName);
		}else{
			holder.tv_choose_goods_types_item_typessname.setText("");
		}

		return convertView;
	}

	class ViewHolder {

		TextView tv_choose_goods_types_item_typessname;
		ImageView iv_choose_goods_types_item_typescheck;
	}

}
