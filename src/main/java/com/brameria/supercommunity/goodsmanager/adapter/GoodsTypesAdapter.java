/*
 * Lists goods categories, one row per GoodsTypesBean, and each row has an edit icon and a delete
 * icon. Tapping an icon builds an AlertDialog. Its confirm button dismisses the dialog and passes
 * the category's ptid to changeTypes or deleteTypes; for edit it also passes the trimmed new name.
 * Those methods check connectivity and input, show a progress dialog and send the request through
 * the host activity. On errCode 0 they ask that activity to refresh its list, so the adapter's
 * context must be a GoodsmanagerGoodsTypesActivity.
 */
package com.brameria.supercommunity.goodsmanager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.activity.GoodsmanagerGoodsTypesActivity;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;
import com.brameria.supercommunity.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypesAdapter extends BaseAdapter
{
	private Context context;

	/**
	 * Backing list that getCount, getItem and getView read directly; it starts empty so the
	 * adapter can be attached before any data arrives.
	 */
	private List<GoodsTypesBean> beans;

	public GoodsTypesAdapter(Context context)
	{
		this.context = context;
		beans = new ArrayList<GoodsTypesBean>();
	}

	/**
	 * Returns the live list rather than a copy, so a caller that adds or clears entries changes
	 * what the adapter shows.
	 */
	public List<GoodsTypesBean> getBeans()
	{
		return beans;
	}

	/**
	 * Replaces the list reference, and every later lookup uses the new list; the adapter does not
	 * call notifyDataSetChanged itself.
	 */
	public void setBeans(List<GoodsTypesBean> beans)
	{
		this.beans = beans;
	}

	@Override
	public int getCount()
	{
		return beans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the row position as the id; for example, the third row gets id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflates the row and finds its three child views only for a new row; a recycled row gets
		// its ViewHolder back from the view tag, which avoids repeated findViewById calls.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.goodsmanager_goods_types_adapter_item, null);
			holder = new ViewHolder();
			holder.tv_goodsmanager_types_item_typessname = (TextView) convertView
					.findViewById(R.id.tv_goodsmanager_types_item_typessname);
			holder.iv_goodsmanager_types_item_typesedit = (ImageView) convertView
					.findViewById(R.id.iv_goodsmanager_types_item_typesedit);
			holder.iv_goodsmanager_types_item_typesdelete = (ImageView) convertView
					.findViewById(R.id.iv_goodsmanager_types_item_typesdelete);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listeners below capture the entry for this position.
		final GoodsTypesBean hb = beans.get(position);
		if (hb != null)
		{
			// A null typeName is shown as an empty string.
			holder.tv_goodsmanager_types_item_typessname.setText(hb.typeName == null ? "" : hb.typeName);
		}

		// Listeners are set on every call, not only on inflation, because a recycled row must act
		// on the bean of its new position.
		holder.iv_goodsmanager_types_item_typesedit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Casting the context to BaseActivity requires the adapter to have been built with
				// an activity context.
				AlertDialog changdialog = createChangeTypeNameAlertDialog((BaseActivity) context, hb);
				changdialog.show();
			}
		});

		holder.iv_goodsmanager_types_item_typesdelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog deAlertDialog = createDeleteTypeAlertDialog((BaseActivity) context, hb);
				deAlertDialog.show();
			}
		});

		return convertView;

	}

	/**
	 * NewApi is suppressed for the AlertDialog.Builder constructor that takes a theme resource.
	 */
	@SuppressLint("NewApi")
	public AlertDialog createChangeTypeNameAlertDialog(final Activity aty, final GoodsTypesBean gb)
	{
		// Inflates a layout with a message and an EditText, and prefills the field with the
		// current name so the user can edit it rather than retype it.
		View view = LayoutInflater.from(aty).inflate(R.layout.dialog_ev_text_view, null);
		TextView mess = (TextView) view.findViewById(R.id.dialog_message);
		mess.setText("请输入类目名称");
		final EditText dialog_message_ev = (EditText) view.findViewById(R.id.dialog_message_ev);
		dialog_message_ev.setHint("请输入类目名称");
		dialog_message_ev.setText(gb.typeName == null ? "" : gb.typeName);

		AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Dismisses before sending so the dialog is gone while the progress dialog shows.
				// The text is trimmed, so an entry of only spaces becomes empty and changeTypes
				// rejects it.
				dialog.dismiss();
				changeTypes((GoodsmanagerGoodsTypesActivity) aty, dialog_message_ev.getText().toString().trim(),
						gb.ptid);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	@SuppressLint("NewApi")
	public AlertDialog createDeleteTypeAlertDialog(final Activity aty, final GoodsTypesBean gb)
	{
		View view = LayoutInflater.from(aty).inflate(R.layout.dialog_text_view, null);
		TextView mess = (TextView) view.findViewById(R.id.dialog_message);
		// The confirmation message names the category, with a null name shown as empty.
		mess.setText("确定删除该类目？\n" + (gb.typeName == null ? "" : gb.typeName) + " ");

		AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// The host must be a GoodsmanagerGoodsTypesActivity, because deleteTypes calls its
				// progress, request and refresh methods.
				deleteTypes((GoodsmanagerGoodsTypesActivity) aty, gb.ptid);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	/**
	 * Checks connectivity first, then a non-empty name, then a non-empty ptid, and shows a
	 * distinct toast for the first check that fails. A request is sent only when all three pass,
	 * and it carries the user's mid and sid along with the new name and ptid.
	 */
	private void changeTypes(final GoodsmanagerGoodsTypesActivity aty, final String typeName, final String ptid)
	{
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
		{
			aty.showToast(R.string.network_is_not_available);
		}
		else
		{
			if (typeName != null && !typeName.equals(""))
			{
				if (ptid != null && !ptid.equals(""))
				{

					String mid = SoftApplication.softApplication.getUserShopInfo().mid;
					String sid = SoftApplication.softApplication.getUserShopInfo().sid;
					// The progress dialog is shown before the request and dismissed first in the
					// callback, so it closes on success and on failure alike.
					aty.showProgressDialog();
					Request request = RequestMaker.getInstance()
							.getChangeGoodsTypes(mid, sid, typeName, ptid);
					aty.getNetWorkDate(request,
							new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>()
							{
								@Override
								public void onComplete(SubBaseResponse result, String resultString)
								{
									aty.dismissProgressDialog();
									// errCode 0 counts as success; a null result or any other code
									// shows the change-failed message. On success the activity
									// reloads the list instead of the adapter editing the bean in
									// place.
									if (result != null && result.errCode == 0)
									{
										aty.refresh();
									}
									else
									{
										if (aty != null)
										{
											aty.showToast(R.string.goodsmanager_goodstypes_change_erro);
										}
									}
								}
							});
				}
				else
				{
					aty.showToast("类目异常！请刷新列表后重试");
				}
			}
			else
			{
				aty.showToast("未输入类目名称！");
			}
		}
	}

	/**
	 * Follows the same checks and flow as changeTypes but without the name check; the delete
	 * request needs only the ptid.
	 */
	private void deleteTypes(final GoodsmanagerGoodsTypesActivity aty, final String ptid)
	{
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
		{
			aty.showToast(R.string.network_is_not_available);
		}
		else
		{
			if (ptid != null && !ptid.equals(""))
			{
				aty.showProgressDialog();
				Request request = RequestMaker.getInstance()
						.getDeleteGoodsTypes(ptid);
				aty.getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>()
						{
							@Override
							public void onComplete(SubBaseResponse result, String resultString)
							{
								aty.dismissProgressDialog();
								if (result != null && result.errCode == 0)
								{
									aty.refresh();
								}
								else
								{
									if (aty != null)
									{
										aty.showToast(R.string.goodsmanager_goodstypes_delete_erro);
									}
								}
							}
						});
			}
			else
			{
				aty.showToast("类目异常！请刷新列表后重试");
			}
		}
	}

	/**
	 * Reassigned on each getView call and used only within that call.
	 */
	private ViewHolder holder;

	class ViewHolder
	{
		TextView tv_goodsmanager_types_item_typessname;

		ImageView iv_goodsmanager_types_item_typesedit;
		ImageView iv_goodsmanager_types_item_typesdelete;
	}

}
