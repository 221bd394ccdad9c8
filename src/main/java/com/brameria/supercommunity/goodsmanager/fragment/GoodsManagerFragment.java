/*
 * Shows goods in two swipeable pages, the online and offline sub-fragments, under a title bar. The
 * bar's two tabs switch pages, and its two icons open the category manager and the new-goods
 * screen. onLayoutView inflates the layout and injects the annotated views; initView then builds
 * both sub-fragments, gives them to a pager adapter and listens for page changes. Each page change
 * recolours the tabs through changeTitleLine and refreshes the list now shown. On later resumes, a
 * shared-preferences flag asks for the current page to be reloaded once, and the flag is then
 * cleared.
 */
package com.brameria.supercommunity.goodsmanager.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper_unread_dot;
import com.brameria.supercommunity.goodsmanager.activity.GoodsmanagerGoodsTypesActivity;
import com.brameria.supercommunity.goodsmanager.activity.GoodsmanagerPushNewGoodsActivity;
import com.brameria.supercommunity.goodsmanager.fragment.sub.GoodsOfflineMineSubFragment;
import com.brameria.supercommunity.goodsmanager.fragment.sub.GoodsOnlineMineSubFragment;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.util.CommonUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
	@ViewInject(R.id.tv_goodsmanager_title_online)
	private TextView tv_goodsmanager_title_online;
	@ViewInject(R.id.tv_goodsmanager_title_offline)
	private TextView tv_goodsmanager_title_offline;
	@ViewInject(R.id.v_goodsmanager_title_online)
	private View v_goodsmanager_title_online;
	@ViewInject(R.id.v_goodsmanager_title_offline)
	private View v_goodsmanager_title_offline;

	@ViewInject(R.id.iv_goodsmanager_title_right_manager)
	private ImageView iv_goodsmanager_title_right_manager;
	@ViewInject(R.id.iv_goodsmanager_title_right_add)
	private ImageView iv_goodsmanager_title_right_add;

	// 当前内容的视图
	@ViewInject(R.id.goodsmanager_fragment_viewpager)
	private ViewPager myviewpager;
	// viewpager的数据源
	private List<BaseFragment> fragmentlist;
	View contentView;
	private LayoutInflater myInflater;
	MainActivity parentActivity;

	/**
	 * Kept as fields so that onResume and onPageSelected can call refresh on the page in view.
	 * Index 0 is online and index 1 is offline, matching the order in which they are added to
	 * fragmentlist.
	 */
	GoodsOnlineMineSubFragment online;
	GoodsOfflineMineSubFragment offline;
	/**
	 * True until the first onResume, which only clears it, so no flag-driven refresh runs right
	 * after creation.
	 */
	public boolean isfirst = true;

	// 含有两个fragment的适配器
	private class ChildAdapterDemo extends FragmentPagerAdapter
	{
		private List<BaseFragment> arrayList;

		public ChildAdapterDemo(FragmentManager fm, List<BaseFragment> arrayList)
		{
			// Uses the child fragment manager so the pages are nested inside this fragment rather
			// than in the activity.
			super(getChildFragmentManager());
			this.arrayList = arrayList;
		}

		public ChildAdapterDemo(FragmentManager fm)
		{
			super(getChildFragmentManager());
		}

		@Override
		public BaseFragment getItem(int position)
		{
			// Returns the prebuilt instances by position, so the pager shows the same two objects
			// that this fragment refreshes directly.
			return arrayList.get(position);
		}

		@Override
		public int getCount()
		{
			return arrayList.size();
		}
	}

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		myInflater = inflater;
		// The cast requires the host activity to be a MainActivity.
		parentActivity = (MainActivity) getActivity();
		contentView = myInflater.inflate(R.layout.goodsmanager_fragment, null);
		// Fills the @ViewInject fields from contentView; initView depends on these fields being
		// set.
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	protected void initView(View container)
	{
		fragmentlist = new ArrayList<BaseFragment>();
		tv_goodsmanager_title_online.setOnClickListener(this);
		tv_goodsmanager_title_offline.setOnClickListener(this);
		iv_goodsmanager_title_right_manager.setOnClickListener(this);
		iv_goodsmanager_title_right_add.setOnClickListener(this);

		online = new GoodsOnlineMineSubFragment();
		offline = new GoodsOfflineMineSubFragment();
		fragmentlist.add(online);
		fragmentlist.add(offline);
		ChildAdapterDemo adapterDemo = new ChildAdapterDemo(getChildFragmentManager(), fragmentlist);
		myviewpager.setAdapter(adapterDemo);
		myviewpager.setOnPageChangeListener(this);
		// Starts the pager on the online page.
		myviewpager.setCurrentItem(0);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (!isfirst)
		{
			// Refreshes only when the fragment is visible and the flag is set, then clears the
			// flag, so each time the flag is set causes at most one refresh. For example, with the
			// pager on page 1, only offline.refresh runs.
			if (isVisible())
			{
				if (SharedPrefHelper_unread_dot.getInstance().getFresh_online_offline())
				{
					if (myviewpager.getCurrentItem() == 0)
					{
						online.refresh();
					}
					else
					{
						offline.refresh();
					}
					SharedPrefHelper_unread_dot.getInstance().setFresh_online_offline(false);
				}
			}
		}
		else
		{
			isfirst = false;
		}

	}

	@Override
	public void onClickEvent(View v)
	{
		// Tapping a tab only moves the pager; the recolouring and refresh happen in
		// onPageSelected, which the pager calls when the page changes.
		switch (v.getId())
		{
		case R.id.tv_goodsmanager_title_online:
			myviewpager.setCurrentItem(0);
			break;
		case R.id.tv_goodsmanager_title_offline:
			myviewpager.setCurrentItem(1);
			break;

		case R.id.iv_goodsmanager_title_right_manager:
			CommonUtil.skip(getActivity(), GoodsmanagerGoodsTypesActivity.class);
			break;
		case R.id.iv_goodsmanager_title_right_add:
			CommonUtil.skip(getActivity(), GoodsmanagerPushNewGoodsActivity.class);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Runs for both swipes and setCurrentItem calls that change the page, so the tab styling
		// and the refresh stay in step either way.
		switch (arg0)
		{
		case 0:
			changeTitleLine(0);
			online.refresh();
			break;
		case 1:
			changeTitleLine(1);
			offline.refresh();
			break;
		}
	}

	/**
	 * 设置标题栏的选中状态
	 * 
	 * @param num
	 *            ：选择的显示页面--------既tab的第几个页面，从0开始数
	 */
	public void changeTitleLine(int num)
	{
		// Values other than 0 and 1 match neither branch and leave the title bar unchanged.
		if (num == 0)
		{
			tv_goodsmanager_title_online.setTextColor(getResources().getColor(R.color.app_01_red));
			tv_goodsmanager_title_offline.setTextColor(getResources().getColor(R.color.app_text_01_black));
			v_goodsmanager_title_online.setVisibility(View.VISIBLE);
			v_goodsmanager_title_offline.setVisibility(View.INVISIBLE);
			iv_goodsmanager_title_right_manager.setVisibility(View.VISIBLE);
		}
		if (num == 1)
		{
			tv_goodsmanager_title_online.setTextColor(getResources().getColor(R.color.app_text_01_black));
			tv_goodsmanager_title_offline.setTextColor(getResources().getColor(R.color.app_01_red));
			v_goodsmanager_title_online.setVisibility(View.INVISIBLE);
			v_goodsmanager_title_offline.setVisibility(View.VISIBLE);
			// The category manager icon is shown only while the online page is selected.
			iv_goodsmanager_title_right_manager.setVisibility(View.INVISIBLE);
		}
	}

}
