/*
 * Drives the "mine" tab, showing the logged-in shop's avatar, name, business-status label and
 * earnings sum, and routing taps to detail, earnings, settings and two share actions. Shop data is
 * read from the ShopInfo held by SoftApplication. getShopStatus refreshes the status from the
 * server and writes it back there, and refreshData reads it to redraw the header. Earnings are
 * fetched when the fragment resumes while visible, or is shown again after being hidden. Sharing
 * takes two steps: askShareUrl fetches a link from the server, then showShare builds and opens the
 * ShareSDK share panel.
 */
package com.brameria.supercommunity.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.activity.EarningHomeActivity;
import com.brameria.supercommunity.home.response.BenefitDetailBeanResponse;
import com.brameria.supercommunity.home.tixian.response.ShopStatusResponse;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.mine.activity.MineShopDetailActivity;
import com.brameria.supercommunity.mine.activity.SettingActivity;
import com.brameria.supercommunity.mine.response.ShareUrlResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MYFrgment extends BaseFragment {
	/**
	 * Root view inflated in onLayoutView; initView looks up the title bar in it.
	 */
	View contentView; 
	private LayoutInflater myInflater;
	/**
	 * Host activity, cast in onLayoutView; getDatas checks whether it is finishing before touching
	 * views.
	 */
	MainActivity parentActivity;
	@ViewInject(R.id.tv_mine_fra_name)
	TextView tv_mine_fra_name;
	@ViewInject(R.id.mess_fra_mess_img)
	NetWorkImageView mess_fra_mess_img;
	@ViewInject(R.id.tv_mine_fra_state)
	TextView tv_mine_fra_state;
   @ViewInject(R.id.ll_share)
   LinearLayout ll_share;
   @ViewInject(R.id.ll_share2)
   LinearLayout ll_share2;
   @ViewInject(R.id.ll_mine_fragment_ll_detail)
   LinearLayout ll_mine_fragment_ll_detail;
   @ViewInject(R.id.ll_mine_fragment_ll_setting)
   LinearLayout ll_mine_fragment_ll_setting;
   @ViewInject(R.id.ll_mine_fragment_ll_erning_week)
   LinearLayout ll_mine_fragment_ll_erning_week;
   @ViewInject(R.id.mine_fra_erning_money)
   TextView mine_fra_erning_money;
   @Override
   protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
		   Bundle savedInstanceState) {
	   myInflater=inflater;
	   parentActivity=(MainActivity) getActivity();
	   // Inflated with no parent. The annotated fields are injected from contentView here, so they
	   // are set before initView uses them.
	   contentView = myInflater.inflate(R.layout.mine_fragment, null);
	   ViewUtils.inject(this, contentView);
	   return contentView;
   }
   @Override
   protected void initView(View container) {
	   CommonTitleBar titleView = (CommonTitleBar) contentView.findViewById(R.id.common_title_bar);
	   titleView.setTitle(R.string.wode_title_title);
	   titleView.setLeftBackVisible(false) ;
	   // The fragment itself is the listener for all five rows; onClickEvent tells them apart by
	   // view id.
	   ll_share.setOnClickListener(this);
	   ll_share2.setOnClickListener(this);
	   ll_mine_fragment_ll_setting.setOnClickListener(this);
	   ll_mine_fragment_ll_erning_week.setOnClickListener(this);
	   ll_mine_fragment_ll_detail.setOnClickListener(this);
	   
   }
   @Override
   public void onResume() {
	   // The header is redrawn from the stored shop info every time the fragment resumes.
	   refreshData();
	   super.onResume();
   }
   
   public void getShopStatus() {
	   showProgressDialog();
	   // Uses the stored shop's mid. The progress dialog is dismissed first in the callback on
	   // every outcome.
	   Request request = RequestMaker.getInstance().getShopStatus(SoftApplication.softApplication.getUserShopInfo().mid);
	   getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopStatusResponse>() {
		@Override
		public void onComplete(ShopStatusResponse result, String resultString) {
			dismissProgressDialog();
			if (result != null) {
				if (result.errCode == 0) {
					status = result.status;
					Log.e("getShopStatus", "status: >"+status);
					// The status is stored back into the shared ShopInfo as a string, so 2 becomes
					// "2". The next refreshData then shows the same label without a request.
					String stringstatus = String.valueOf(status);
					ShopInfo userShopInfo = SoftApplication.softApplication.getUserShopInfo();
					userShopInfo.status = stringstatus;
					SoftApplication.softApplication.setUserShopInfo(userShopInfo);
					// Codes 0 to 4 each get a fixed label, and any other value gets the final
					// label; refreshData uses the same mapping.
					if (status == 0) {
						tv_mine_fra_state.setText("审核中");
					}else if (status == 1) {
						tv_mine_fra_state.setText("歇业中 ");
					}else if (status == 2) {
						tv_mine_fra_state.setText("营业中 ");
					}else if (status == 3) {
						tv_mine_fra_state.setText("歇业中");
					}else if (status == 4) {
						tv_mine_fra_state.setText("停业整顿");
					}else {
						tv_mine_fra_state.setText("审核未通过");
					}
				}else {
					showToast(result.msg);
				}
				
			}else {
				showToast("网络错误");
			}
		}
	});
   }
   
   /**
    * Last known numeric status, shared by getShopStatus and refreshData; it starts at 0.
    */
   private int status ;
   ShopInfo shopInfo;
   private void refreshData() {
	   shopInfo = SoftApplication.softApplication.getUserShopInfo();
	   // The avatar URL is the CDN prefix followed by the stored image path. A null or empty path
	   // gives the image loader an empty string.
	   StringBuilder sb = new StringBuilder(shopInfo.img != null && !shopInfo.img.equals("") ? "https://cdn.example/"+shopInfo.img : "");
	   SoftApplication.imageLoader.displayImage(sb.toString(), mess_fra_mess_img,
			   SoftApplication.imageLoaderOptionsAvater);
	   tv_mine_fra_name.setText(shopInfo.name == null ? "" : shopInfo.name);
	   if (null != shopInfo.status ) {
		   // The label comes from the stored shopInfo.status string. If it is not a number,
		   // the status field last set by getShopStatus is used instead.
		   try {
			   // Trimming lets values such as " 2 " parse to 2.
			   status = Integer.parseInt(shopInfo.status.trim());
		   } catch (NumberFormatException e) {
			   Log.e("refreshData", "status: >"+shopInfo.status);
		   }
		   if (status == 0) {
			   tv_mine_fra_state.setText("审核中");
		   }else if (status == 1) {
			   tv_mine_fra_state.setText("歇业中 ");
		   }else if (status == 2) {
			   tv_mine_fra_state.setText("营业中 ");
		   }else if (status == 3) {
			   tv_mine_fra_state.setText("歇业中");
		   }else if (status == 4) {
			   tv_mine_fra_state.setText("停业整顿");
		   }else {
			   tv_mine_fra_state.setText("审核未通过");
		   }
	   }
	   //刷新数据
	   if (isVisible()) {
		   // Earnings are only requested while the fragment is visible; a hidden fragment picks
		   // them up in onHiddenChanged when shown.
		   getDatas(2);
	   }
   }

   @Override
   public void onClickEvent(View v) {
	   switch (v.getId()) {
	   	case R.id.ll_mine_fragment_ll_detail:
	   		CommonUtil.skip(getActivity(), MineShopDetailActivity.class);
	   		break;
	   	case R.id.ll_mine_fragment_ll_erning_week:
	   		CommonUtil.skip(getActivity(), EarningHomeActivity.class);
	   		break;
	   	// The shop share sends a remark of the form ssid=<sid>&&uid=<mid>, built from the stored
	   	// shop info. The second share sends an empty remark.
	   	case R.id.ll_share:
	   		//分享
	   		askShareUrl(5, 1, "ssid="+SoftApplication.softApplication.getUserShopInfo().sid+"&&uid="+SoftApplication.softApplication.getUserShopInfo().mid);
	   		break;
	   	case R.id.ll_share2:
	   		askShareUrl(6, 999, "");
	   		break;
	   	case R.id.ll_mine_fragment_ll_setting:
	   		CommonUtil.skip(getActivity(), SettingActivity.class);
	   		break;
	   	default:
	   		break;
	   }
   }
   
   /**分享*/
   private void askShareUrl(final int resourceType,final int shareType, String remark){
	   
	   // resourceType is final so the callback can pass it on to showShare, which uses it to
	   // choose the title and text.
	   showProgressDialog();
	   Request request = RequestMaker.getInstance().askShareUrl(resourceType, shareType, remark);
	   getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShareUrlResponse>() {
		
		@Override
		public void onComplete(ShareUrlResponse result, String resultString) {
			dismissProgressDialog();
			if (result != null) {
				if (result.errCode == 0) {
					// Only a successful response opens the share panel. An error code shows the
					// server message, and a null result shows a connection-failure toast.
					String shareUrl = result.shareUrl;
					//开始分享
					showShare(resourceType,shareUrl);
				} else {
					showToast(result.msg);
				}
			} else {
				showToast("连接服务器失败");
			}
		}
	});
   }
   
   /**开始分享*/
   private void showShare(int resourceType,String shareUrl) {
		OnekeyShare oks = new OnekeyShare();
		 String shareimg = "http://images.example/oss-test-dir/d6fe95c4476646cdaeec0c4c0e7e5431.jpg";
		 // The shop image is preferred as the share thumbnail, with a fixed default image
		 // otherwise; both get the same image-style query appended.
		 if (StringUtil.isNotNull(SoftApplication.softApplication.getUserShopInfo().img)) {
			 oks.setImageUrl("https://cdn.example/"+SoftApplication.softApplication.getUserShopInfo().img+"?x-oss-process=style/sharestyle-android");				
		}else {
			 oks.setImageUrl(shareimg+"?x-oss-process=style/sharestyle-android");
		}
		// 分享标题
		if (resourceType == 5) {
			// Resource type 5, the shop share, uses the shop name as title and a
			// shop-recommendation text. Every other type uses the app name and an invitation text.
			oks.setTitle(SoftApplication.softApplication.getUserShopInfo().name);
		} else {
			oks.setTitle("超级社区");
		}
		
		// 标题链接
		oks.setTitleUrl(shareUrl);
		// 分享文本
		if (resourceType == 5) {
			oks.setText("我在超级社区发现了一个不错的商家，快来看看吧！\n\n@超级社区"+shareUrl);
		}else {
			oks.setText("您的好友邀请你加入超级社区商户端！海量商品，全国性平台，动动手指，坐等收益，快来加入吧！\n\n@超级社区"+shareUrl);
		}
		
		// The same share URL serves as title link, target URL and site URL, and is also appended
		// to the share text.
		oks.setUrl(shareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setVenueDescription("超级社区商户端");
		oks.setSilent(false);

		// 启动分享GUI
		oks.show(context);
	}
   
	/**
	 * 获取收益金额
	 * */
	private void getDatas(int appType){
		// Unlike the share and status calls, this request shows no progress dialog, and a non-zero
		// error code leaves the displayed sum unchanged.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			//开始请求网络
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			Request request = RequestMaker.getInstance().getBenefitDetail(sid, appType);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<BenefitDetailBeanResponse>() {

						@Override
						public void onComplete(BenefitDetailBeanResponse result,
								String resultString) {
							if (result != null) {
								if (result.errCode == 0) {			//请求成功！
									if (!parentActivity.isFinishing()) {
										// A null sum is shown as "0". The finishing check avoids
										// updating views of an activity that is closing.
										mine_fra_erning_money.setText(result.sum == null ? "0" : result.sum);
									}
								}
							} else {
								showToast("网络错误");
							}
						}
					});
		}
		
	}
   
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		//刷新数据
		if (!hidden) {
			// Runs only when the fragment becomes shown, so returning to it refreshes the earnings
			// sum.
			getDatas(2);
		}
	}
}
