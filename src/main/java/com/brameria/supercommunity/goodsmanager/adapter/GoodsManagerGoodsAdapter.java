/*
 * Shows a shop's goods as list rows, and the same adapter serves both the on-sale and the
 * off-shelf lists, switching row buttons on each item's isOnstore value. Rows show an image, a
 * name and a price, and special-price items also show a discount label and the struck-through
 * original price. Row buttons open the product detail screen, take an item on or off the shelf, or
 * open dialogs that set or clear a special price. toOnline_OfflineGoods and toDisCountGoods send
 * the request through the hosting BaseActivity, which the context must be since it is cast to it.
 * On success they edit the bean list in place and call refreshui so the registered listener can
 * reload.
 */
package com.brameria.supercommunity.goodsmanager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.activity.ProductDetailActivity;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringConvertUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//在售商品   下架商品   列表公用的适配器
public class GoodsManagerGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsManagerGoodsBean> beans;
	/**
	 * Normalises an entered special price to two decimals, e.g. "12.5" becomes "12.50", "3"
	 * becomes "3.00" and 0.5 becomes "0.50", because "0" keeps one integer digit.
	 */
	DecimalFormat myformat;
	/**
	 * Shared across getView calls and reassigned on each bind, so the click callbacks use the
	 * captured hb and position rather than this field.
	 */
	private ViewHolder holder;
	public GoodsManagerGoodsAdapter(Context context) {
		this.context = context;
		beans = new ArrayList<GoodsManagerGoodsBean>();
		myformat = new DecimalFormat("#####0.00");
	}

	public List<GoodsManagerGoodsBean> getBeans() {
		return beans;
	}

	public void setBeans(List<GoodsManagerGoodsBean> beans) {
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
		// The position doubles as the id, so ids are not stable after a row is removed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.goodsmanager_goods_adapter_item, null); 
			holder = new ViewHolder();
			holder.nv_goodsmanager_goods_item_goodimg = (NetWorkImageView) convertView.findViewById(R.id.nv_goodsmanager_goods_item_goodimg);
			holder.tv_goodsmanager_goods_item_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsmanager_goods_item_goodsname);
			holder.tv_goodsmanager_goods_item_zhekou = (TextView)convertView.findViewById(R.id.tv_goodsmanager_goods_item_zhekou);
			holder.tv_goodsmanager_goods_item_goodsprice = (TextView)convertView.findViewById(R.id.tv_goodsmanager_goods_item_goodsprice);
			holder.tv_goodsmanager_goods_item_goodsprice_yuanjia = (TextView)convertView.findViewById(R.id.tv_goodsmanager_goods_item_goodsprice_yuanjia);
			// Setting the strike-through flag once at inflation is enough because it stays on the
			// recycled view's paint.
			holder.tv_goodsmanager_goods_item_goodsprice_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_goods_item_tejia = (TextView)convertView.findViewById(R.id.tv_goods_item_tejia);
			holder.tv_goods_item_shangxiajai = (TextView)convertView.findViewById(R.id.tv_goods_item_shangxiajai);
			holder.tv_yulan = (TextView)convertView.findViewById(R.id.tv_yulan);
			holder.iv_goods_item_right_more = (ImageView)convertView.findViewById(R.id.iv_goods_item_right_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// hb and position are final so the click listeners below can capture them. Every listener
		// is reattached on each bind, so a recycled row never acts on an older item.
		final GoodsManagerGoodsBean hb = beans.get(position);
		
		Log.e("GoodsAdapter", "img: "+hb.img);
		// Opens the product detail screen, passing the goods id under the key "pid".
		holder.tv_yulan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("pid", hb.pid);
				ActivitySkipUtil.skip(context,ProductDetailActivity.class, bundle);
			}
		});
		if (hb != null) {
			// Uses asmian when StringUtil.isNotNull accepts it, and falls back to img otherwise.
			// Either value is appended to a fixed CDN base address, and a null img loads an empty
			// address.
			if(StringUtil.isNotNull(hb.asmian)){
				SoftApplication.imageLoader.displayImage((hb.asmian == null ? "": "https://pecdn.icjsq.com/"+hb.asmian),holder.nv_goodsmanager_goods_item_goodimg,SoftApplication.imageLoaderOptions);
			}else{
				SoftApplication.imageLoader.displayImage((hb.img == null ? "": "https://pecdn.icjsq.com/"+hb.img),holder.nv_goodsmanager_goods_item_goodimg,SoftApplication.imageLoaderOptions);
			}
			
			
			holder.tv_goodsmanager_goods_item_goodsname.setText(hb.title == null ? "":hb.title);
			// Only specialPrice equal to "1" marks a special-price item; null or any other value
			// takes the normal-price branch.
			if(hb.specialPrice!=null&&hb.specialPrice.equals("1")){
				holder.tv_goodsmanager_goods_item_zhekou.setVisibility(View.VISIBLE);
				// Discounts below 1 get a fixed "less than 1 折" label; others are shown with the 折
				// suffix, e.g. "8.5" becomes "8.5折".
				if(Double.parseDouble(hb.discount)<1){
					holder.tv_goodsmanager_goods_item_zhekou.setText("小于1折");
				}else{
					holder.tv_goodsmanager_goods_item_zhekou.setText(hb.discount+"折");
				}
				holder.tv_goodsmanager_goods_item_goodsprice.setText(hb.discountPrice==null?"￥":"￥"+hb.discountPrice);
				
				holder.tv_goodsmanager_goods_item_goodsprice_yuanjia.setVisibility(View.VISIBLE);
				holder.tv_goodsmanager_goods_item_goodsprice_yuanjia.setText(hb.price==null?"￥":"￥"+hb.price);
				holder.tv_goods_item_tejia.setText("恢复原价");
				holder.tv_goods_item_tejia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Toast.makeText(context, "恢复原价", Toast.LENGTH_SHORT).show();
						// Opens the restore-price dialog for this row, and the captured position
						// tells the later callback which bean to update.
						AlertDialog dia = createSetNoDisPriceAlertDialog((Activity)context, hb.price,hb.pid,position);
						dia.show();
					}
				});
				
			}else{
				holder.tv_goodsmanager_goods_item_zhekou.setVisibility(View.GONE);
				holder.tv_goodsmanager_goods_item_goodsprice.setText(hb.price == null ? "￥" : "￥" + hb.price);
				holder.tv_goodsmanager_goods_item_goodsprice_yuanjia.setVisibility(View.GONE);
				holder.tv_goods_item_tejia.setText("设为特价");
				
				holder.tv_goods_item_tejia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						
						// The dialog is prefilled with the current price, which also serves as the
						// upper bound for the new special price.
						AlertDialog dia = createsetDisPriceAlertDialog((Activity)context, hb.price,hb.pid,position);
						dia.show();
					}
				});
			}
			
			// isOnstore "0" means off shelf: the special-price button and more icon are shown, and
			// the shelve button sends type 1. Null or any other value counts as on sale: the
			// preview is shown and the button sends type 0.
			if(hb.isOnstore!=null&&hb.isOnstore.equals("0")){//非在售
				holder.tv_yulan.setVisibility(View.GONE);
				holder.tv_goods_item_tejia.setVisibility(View.VISIBLE);
				holder.iv_goods_item_right_more.setVisibility(View.VISIBLE);
				holder.tv_goods_item_shangxiajai.setText("上架");
				holder.tv_goods_item_shangxiajai.setBackground(context.getResources().getDrawable(R.drawable.goodsmanager_goods_shangjia_btn_bg));
				 holder.tv_goods_item_shangxiajai.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						toOnline_OfflineGoods(1,hb.pid,position);
					}
				});
			}else{//在售
				holder.tv_goods_item_shangxiajai.setText("下架");
				holder.tv_yulan.setVisibility(View.VISIBLE);
				holder.tv_goods_item_tejia.setVisibility(View.GONE);
				holder.iv_goods_item_right_more.setVisibility(View.GONE);
				holder.tv_goods_item_shangxiajai.setBackground(context.getResources().getDrawable(R.drawable.goodsmanager_goods_shangjia_btn_bg));
				 holder.tv_goods_item_shangxiajai.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						toOnline_OfflineGoods(0,hb.pid,position);
					}
				});
			}
		}

		return convertView;
	}
	
	//在售商品 下架处理   和  下架商品 上架处理
		private void toOnline_OfflineGoods(int type,String pid,final int bposition) {
			
			// The shop name from the logged-in user's shop info goes with the request, and type is
			// sent as the string "1" or "0".
			String shopname = SoftApplication.softApplication.getUserShopInfo().name;
			((BaseActivity)context).showProgressDialog();
			Request request = RequestMaker.getInstance().getOn_or_off_lineGoods(""+type,pid,shopname);
			((BaseActivity) context).getNetWorkDate(request, new OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {

					((BaseActivity)context).dismissProgressDialog();
					if (result != null) {
						if (result.errCode == 0) {
							// On success the bean at the captured index is removed, so the item
							// leaves this list, and refreshui lets the owning fragment reload.
							if (beans.get(bposition) != null) {
								
								beans.remove(bposition);
							}
							refreshui();//刷新ui
							
						} else {
							// The toast is skipped when the activity is finishing, so nothing is
							// shown on a closing screen.
							if(!((BaseActivity)context).isFinishing()){
								((BaseActivity) context).showToast(result.msg);
							}
							
						}
					}else{
						// A null result is reported as a network error.
						if(!((BaseActivity)context).isFinishing()){
							((BaseActivity) context).showToast("网络错误");
						}
						
					}
				}
			});

		}
		
		//特价处理   和 恢复原价处理
			private void toDisCountGoods(final int type,final String discountPrice,String pid,final int bposition,final boolean isdis) {
				
				// Connectivity is checked first, and when it is missing neither the progress
				// dialog nor the request starts.
				if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
					((BaseActivity) context).showToast(R.string.network_is_not_available);
				} else {
					String mid = SoftApplication.softApplication.getUserShopInfo().mid;
					String sid = SoftApplication.softApplication.getUserShopInfo().sid;
					((BaseActivity)context).showProgressDialog();
					// Type 0 sets a special price with isdis true, and type 1 restores the
					// original price with isdis false, matching the two dialogs.
					Request request = RequestMaker.getInstance().getDis_or_NotDis_PriceGoods(type, discountPrice, mid, sid, pid,isdis);
					((BaseActivity) context).getNetWorkDate(request, new OnCompleteListener<SubBaseResponse>() {

						@Override
						public void onComplete(SubBaseResponse result, String resultString) {
							
							((BaseActivity)context).dismissProgressDialog();
							if (result != null) {
								if (result.errCode == 0) {
									if (beans.get(bposition) != null) {
										
										// For type 0 the local bean is marked special, gets the
										// formatted price, and has its discount recomputed from
										// the new and original prices. For type 1 only the flag is
										// reset; the old discount fields stay but are not shown
										// while the flag is not "1".
										if(type==0){
											beans.get(bposition).specialPrice="1";
											beans.get(bposition).discountPrice= discountPrice;
											beans.get(bposition).discount=StringConvertUtil.percent(discountPrice,beans.get(bposition).price);
										}else if(type==1){
											beans.get(bposition).specialPrice="0";
										}
										
										
									}
									refreshui();//刷新ui
									
								} else {
									if(!((BaseActivity)context).isFinishing()){
										((BaseActivity) context).showToast(result.msg);
									}
									
								}
							}else{
								if(!((BaseActivity)context).isFinishing()){
									((BaseActivity) context).showToast("网络错误");
								}
								
							}
						}
					});
				}

			}

		@SuppressLint("NewApi")
		public AlertDialog createsetDisPriceAlertDialog(Activity aty,final String gb,final String pid,final int bPosition) {
			View view = LayoutInflater.from(aty).inflate(R.layout.dialog_ev_tejia_view, null);
			TextView tv_message = (TextView) view.findViewById(R.id.dialog_message);
			tv_message.setText("请输入特价价格");
			final EditText dialog_message_ev = (EditText) view.findViewById(R.id.dialog_message_ev);
			dialog_message_ev.setHint("");
			dialog_message_ev.setText(gb == null ? "" : gb);
			AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
			builder.setView(view);

			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String con = dialog_message_ev.getText().toString().trim();
					dialog.dismiss();
					// The dialog closes before validation, so any failed check only shows a toast
					// and sends nothing. Checks run in order: empty input, then number format,
					// then StringConvertUtil.biggerthan(gb, con). For example, original 20 and
					// input 15 passes and is sent as "15.00".
					if (con != null && !con.equals("")) {
						if(!StringUtil.isNum(con)){
							((BaseActivity) context).showToast("价格格式错误！");
						}else if(!StringConvertUtil.biggerthan(gb, con)){
							((BaseActivity) context).showToast("特价需低于原价！");
						}else{
							
							
							toDisCountGoods(0,myformat.format(Double.parseDouble(con)), pid,bPosition,true);//发起网络请求修改 特价 价格
							
						}
					} else {
						((BaseActivity) context).showToast("价格不能为空！");
					}
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			return builder.create();
		}
		
		@SuppressLint("NewApi")
		public AlertDialog createSetNoDisPriceAlertDialog(Activity aty,String gb,final String pid,final int bPosition) {
			View view = LayoutInflater.from(aty).inflate(R.layout.dialog_text_view, null);
			TextView tv_message = (TextView) view.findViewById(R.id.dialog_message);
			tv_message.setText("确定恢复原价？");
			AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
			builder.setView(view);

			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
						// Restoring sends type 1 with an empty price string, because
						// toDisCountGoods uses the price only for type 0.
						toDisCountGoods(1,"", pid,bPosition,false);//发起网络请求修改 恢复原价 价格
					
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			return builder.create();
		}
		
		//刷新ui
		public void refreshui(){
			// Does nothing when no listener is registered, so the list only changes on screen once
			// the owner reloads or redraws it.
			if(goodListener!=null){
				goodListener.subReFresh();
			}
			
		}
		
		GoodsSubFragmentRefrresh goodListener;

		public GoodsSubFragmentRefrresh getGoodListener() {
			return goodListener;
		}

		public void setGoodListener(GoodsSubFragmentRefrresh goodListener) {
			this.goodListener = goodListener;
		}

		/**
		 * Implemented by the owner of the list to reload after an on-shelf, off-shelf or price
		 * change succeeds.
		 */
		public interface GoodsSubFragmentRefrresh{
			 abstract void subReFresh();
		}
		
	/**
	 * Holds one row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {


		TextView tv_goodsmanager_goods_item_goodsname;
		TextView tv_goodsmanager_goods_item_zhekou;
		TextView tv_goodsmanager_goods_item_goodsprice;
		TextView tv_goodsmanager_goods_item_goodsprice_yuanjia;
		NetWorkImageView nv_goodsmanager_goods_item_goodimg;
		TextView tv_yulan;
		ImageView iv_goods_item_right_more;
		TextView tv_goods_item_tejia;
		TextView tv_goods_item_shangxiajai;
		
	}
}
