/*
 * Backs a sectioned list of wallet transactions in which each section is one month: a header shows
 * the month and its balance, and each row shows one record's name, time, amount, status,
 * description and image. Data arrives only through appendTransactions, which folds each batch into
 * the month groups and then notifies the list, which calls back into the count and view methods.
 * The groups list is null until the first append, so only getSectionCount and getTotalCount may be
 * called before then. Row views are reused through a holder kept in each view's tag.
 */
package cn.velvatra.mentor.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.mentor.models.WalletTransactionListModel;
import cn.velvatra.mentor.models.WalletTransactionModel;
import cn.velvatra.mentor.view.SectionedListAdapter;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 余额明细的adapter
 * 
 */
public class WalletTransactionAdapter extends SectionedListAdapter
{
	private ArrayList<MonthGroup> groups;

	ImageLoader imageLoader = new ImageLoader(YoumiApplication.getInstance().getApplicationContext());
	@Override
	public int getSectionCount()
	{
		return groups==null?0:groups.size();
	}

	@Override
	public int getCountForSection( int groupPosition)
	{
		return groups.get(groupPosition).records.size();
	}

	@Override
	public long getSectionItemId( int groupPosition, int childPosition)
	{
		// Combines both indices into one id, e.g. section 2, row 5 gives 2*100+5 = 205.
		return groupPosition*100+childPosition;
	}

	@Override
	public View getSectionHeaderView( int groupPosition, View convertView, ViewGroup parent)
	{
		if(convertView==null)
		{
			// A header is inflated only when no recycled view is passed in; a recycled one is
			// simply refilled below.
			convertView = LayoutInflater.from(YoumiApplication.getInstance().getApplicationContext()).inflate(R.layout.item_wallet_transaction_header,null);
		}
		TextView monthText = (TextView)convertView.findViewById(R.id.month);
		TextView balanceText = (TextView)convertView.findViewById(R.id.balance);

		monthText.setText(groups.get(groupPosition).month);
		// Shows the label, two spaces, the yuan sign, then the balance text unchanged, e.g.
		// balance "12.50" becomes 结余:  ¥12.50.
		balanceText.setText("结余:  "+'¥'+groups.get(groupPosition).balance);

		return convertView;
	}

	@Override
	public View getSectionItemView( int groupPosition, int childPosition, View convertView, ViewGroup parent)
	{
		if(convertView==null)
		{
			convertView = LayoutInflater.from(YoumiApplication.getInstance().getApplicationContext()).inflate(R.layout.item_wallet_transaction,null);
		}
		// The holder is looked up once per view and then reused, so the findViewById calls run
		// only for newly inflated views.
		TransactionViewHolder holder = obtainHolder(convertView,groupPosition,childPosition);
		WalletTransactionListModel model = groups.get(groupPosition).records.get(childPosition);
		holder.title.setText(model.getOptName());
		holder.time.setText(model.getOpTime());
		holder.amount.setText(model.getAmtYuan());
		holder.status.setText(model.getOpStatus());
		holder.description.setText(model.getDesc());
		imageLoader.load(model.getImageUrl(), holder.image);
		// Only the status text 进行中 turns orange; every other status restores the color captured
		// when the holder was built, which is needed because a recycled view may still carry
		// orange from an earlier row.
		if("进行中".equals(model.getOpStatus())){
			holder.status.setTextColor(YoumiApplication.getInstance().getResources().getColor(cn.velvatra.pay.R.color.umiwi_orange));
		}
		else
		{
			holder.status.setTextColor(holder.statusColors);
		}
		return convertView;
	}

	private TransactionViewHolder obtainHolder( View convertView, int groupPosition, int childPosition)
	{
		TransactionViewHolder holder = (TransactionViewHolder)convertView.getTag();
		if (holder==null)
		{
			holder = new TransactionViewHolder(convertView,groupPosition,childPosition);
			convertView.setTag(holder);
		}
		return holder;
	}

	@Override
	public Object getSectionItem(int parentPos, int childPos)
	{
		return getTransaction(parentPos, childPos);
	}

	/**
	 * 获取到总数
	 * @return
	 */
	public int getTotalCount()
	{
		int result = 0;
		if (groups==null)
		{
			return result;
		}
		for (MonthGroup group : groups)
		{
			result+=group.records.size();
		}
		return result;
	}
	
	/**
	 * 添加
	 * @param data
	 */
	public void appendTransactions(ArrayList<WalletTransactionModel> data)
	{
		if (groups==null)
		{
			groups = new ArrayList<MonthGroup>();
		}
		for (WalletTransactionModel model : data)
		{
			boolean find = false;
			// A record batch joins the first existing group whose month string is equal.
			// Otherwise it starts a new group at the end, so groups keep first-seen order.
			for (MonthGroup group : groups)
			{
				if(group.month.equals(model.getMonth()))
				{
					// 如果找到暂存在，这里合并
					group.records.addAll(model.getRecord());
					find=true;
					break;
				}
			}
			// 如果没找到，则暂存
			if (!find)
			{
				MonthGroup group = new MonthGroup();
				// A month's balance comes from the first batch that introduces that month; later
				// batches for the same month add records but leave the balance as it was.
				group.balance = model.getBalance();
				group.month = model.getMonth();
				group.records.addAll(model.getRecord());
				groups.add(group);
			}
		}
		// Tells the list the data changed so it re-reads section counts and rebinds visible views.
		notifyDataSetChanged();
	}
	
	public WalletTransactionListModel getTransaction(int parentPos, int childPos)
	{
		// No bounds checks: an index outside groups or the group's records throws
		// IndexOutOfBoundsException, and a null groups throws NullPointerException.
		return groups.get(parentPos).records.get(childPos);
	}
	
	private class TransactionViewHolder
	{
		public TextView title;
		public TextView time;
		public TextView amount;
		public TextView description;
		public TextView status;
		public ImageView image;
		/**
		 * Original status colors, read before any orange is applied, used to reset rows whose
		 * status is not 进行中.
		 */
		public ColorStateList statusColors;
		public TransactionViewHolder(View contentView, int parentPos, int childPos)
		{
			title = (TextView)contentView.findViewById(cn.velvatra.pay.R.id.title);
			time = (TextView)contentView.findViewById(cn.velvatra.pay.R.id.time);
			amount = (TextView)contentView.findViewById(R.id.balance);
			description = (TextView)contentView.findViewById(R.id.desc);
			status = (TextView)contentView.findViewById(R.id.status);
			statusColors = status.getTextColors();
			image = (ImageView)contentView.findViewById(cn.velvatra.pay.R.id.image);
		}
	}
	
	private class MonthGroup
	{
		private String month;
		private String balance;
		private ArrayList<WalletTransactionListModel> records = new ArrayList<WalletTransactionListModel>();

		/**
		 * Two groups match when month and balance are both equal, with null matching null; records
		 * are ignored, and appendTransactions matches by month alone without calling this.
		 */
		@Override
		public boolean equals( Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (o==null|| getClass() != o.getClass())
			{
				return false;
			}

			MonthGroup that = (MonthGroup)o;

			if (month != null ?!month.equals(that.month):that.month != null)
			{
				return false;
			}
			if (balance != null ?!balance.equals(that.balance):that.balance != null)
			{
				return false;
			}

			return true;

		}
	}
}
