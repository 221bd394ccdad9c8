/*
 * Binds customer evaluation beans to list rows. Each row shows the star rating both as a RatingBar
 * and as text, along with the post time, a partly masked phone number and the comment. The list
 * starts empty, and setclientEvaluationBeans replaces it with the caller's list. Recycled rows
 * reuse the ViewHolder saved in their tag.
 */
package com.brameria.supercommunity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.home.bean.ClientEvaluationBean;

import java.util.ArrayList;
import java.util.List;

public class ClientEvaluationXListviewAdapter extends BaseAdapter
{
	private Context context;
	private List<ClientEvaluationBean> clientEvaluationBeans;
	private ViewHolder holder;

	public ClientEvaluationXListviewAdapter(Context context)
	{
		this.context = context;
		clientEvaluationBeans = new ArrayList<ClientEvaluationBean>();
	}

	public List<ClientEvaluationBean> getclientEvaluationBeans()
	{
		return clientEvaluationBeans;
	}

	public void setclientEvaluationBeans(
			List<ClientEvaluationBean> clientEvaluationBeans)
	{
		this.clientEvaluationBeans = clientEvaluationBeans;
	}

	@Override
	public int getCount()
	{
		return clientEvaluationBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return clientEvaluationBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(context,
					R.layout.client_evaluation_xlv_adapter_item, null);
			holder = new ViewHolder();
			holder.ratingbar_evaluation = (RatingBar) convertView
					.findViewById(R.id.ratingbar_evaluation);
			holder.tv_evaluation_score = (TextView) convertView
					.findViewById(R.id.tv_evaluation_score);
			holder.tv_evaluation_time = (TextView) convertView
					.findViewById(R.id.tv_evaluation_time);
			holder.tv_evaluation_number = (TextView) convertView
					.findViewById(R.id.tv_evaluation_number);
			holder.tv_evaluation_remark = (TextView) convertView
					.findViewById(R.id.tv_evaluation_remark);
			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ClientEvaluationBean hb = clientEvaluationBeans.get(position);

		if (hb != null)
		{

			// A null star is treated as "0.0" for both the bar and the score text.
			holder.ratingbar_evaluation.setRating(Float
					.parseFloat(hb.star == null ? "0.0" : hb.star));
			holder.tv_evaluation_score
					.setText(hb.star == null ? "0.0" : hb.star);
			holder.tv_evaluation_time.setText(hb.postTime == null ? ""
					: hb.postTime);
			if (hb.mobile != null)
			{
				// Numbers longer than 10 characters keep the first three characters and everything
				// from index 7 on, with four asterisks between, e.g. "12345678901" shows as
				// "123****8901". Shorter numbers are shown as they are.
				if (hb.mobile.length() > 10)
				{
					holder.tv_evaluation_number.setText(hb.mobile.substring(0, 3)
							+ "****"
							+ hb.mobile.substring(7, hb.mobile.length()));
				} else
				{
					holder.tv_evaluation_number.setText(hb.mobile);
				}
			} else
			{
				holder.tv_evaluation_number.setText("");
			}

			holder.tv_evaluation_remark
					.setText(hb.content == null ? "" : hb.content);

		}
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_evaluation_number,tv_evaluation_score, tv_evaluation_remark,tv_evaluation_time;
		RatingBar ratingbar_evaluation;
	}
}
