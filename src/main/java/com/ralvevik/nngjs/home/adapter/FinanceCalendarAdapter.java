/*
 * Fills ListView rows of a finance calendar from a list of FinanceBean. setList swaps in a list
 * and refreshes. getView fills each row's time, importance squares, content, previous, expected
 * and real values, and a flag image loaded with Glide. Rows reach their child views by index, so
 * the layout's child order is part of the contract.
 */
package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.FinanceBean;
import com.ralvevik.nngjs.view.CircleImageView;

import java.util.List;

public class FinanceCalendarAdapter extends BaseAdapter {
	private List<FinanceBean> list;
	private Context context;

	public FinanceCalendarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setList(List<FinanceBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * clear empties the caller's list in place, since that is the object setList stored.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not reached before setList is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        FinanceCalendarHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_finance_calendar,
					null);
			holder = new FinanceCalendarHolder();

			holder.head = (CircleImageView) convertView.findViewById(R.id.head);
			holder.topView = (LinearLayout) convertView
					.findViewById(R.id.topView);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.bmView = (LinearLayout) convertView
					.findViewById(R.id.belowView);
			convertView.setTag(holder);
		} else {
			holder = (FinanceCalendarHolder) convertView.getTag();
		}
		
		FinanceBean bean = list.get(position);
		setWeight(holder.topView, bean.getWeight());
		holder.content.setText(bean.getContent());
		// The first child of topView holds the time; children 1 to 3 are the importance images set
		// by setWeight.
		TextView topTextView = (TextView) holder.topView.getChildAt(0);
		// The publish time must be at least six characters long. Characters six to five from the
		// end become hours and four to three from the end become minutes, so a value ending
		// "143000" shows "14:30".
		String pubString =  bean.getPublishTime();
		topTextView.setText(pubString.substring(pubString.length()-6, pubString.length()-4) + ":"
				+ pubString.substring(pubString.length()-4, pubString.length()-2));
		((TextView) holder.bmView.getChildAt(0)).setText("前值："
				+ bean.getPrev());
		((TextView) holder.bmView.getChildAt(1)).setText("预测："
				+ bean.getExpect());
		// Only an exact empty string selects the fixed "not published" text; a null real value
		// falls to the else branch.
		if("".equals(bean.getReal())){
			((TextView) holder.bmView.getChildAt(2)).setText("公布值：未公布");
		}else{
			((TextView) holder.bmView.getChildAt(2)).setText("公布值："
					+ bean.getReal());
		}
		// Glide loads the flag into the circular head image, replacing any image from a recycled
		// row.
		Glide.with(context).load(bean.getFlagUrl()).into(holder.head);
		return convertView;
	}

	/**
	 * 用来填充财经日历的小方块
	 */
	private void setWeight(LinearLayout l, int weight) {
		// All three squares are reset to normal first so a recycled row keeps no checked squares
		// from a heavier event.
		if(l.getChildAt(1)!=null)
		((ImageView) l.getChildAt(1)).setImageResource(R.drawable.importance_normal);
		if(l.getChildAt(2)!=null)
		((ImageView) l.getChildAt(2)).setImageResource(R.drawable.importance_normal);
		if(l.getChildAt(3)!=null)
		((ImageView) l.getChildAt(3)).setImageResource(R.drawable.importance_normal);
		// Weight n checks children 1 to n: weight 2 checks the first two squares and leaves the
		// third normal. Weight 0 or less checks none, and a weight above 3 stops at the last child
		// because getChildAt returns null past the end.
		for (int i = 0; i < weight; i++) {
			if(l.getChildAt(i+1)!=null)
			((ImageView) l.getChildAt(i+1)).setImageResource(R.drawable.importance_checked);
		}
	}

	class FinanceCalendarHolder {
		CircleImageView head;
		LinearLayout topView;
		TextView content;
		LinearLayout bmView;
	}
}
