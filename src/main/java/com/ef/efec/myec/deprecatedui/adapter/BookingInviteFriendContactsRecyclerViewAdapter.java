/*
 * Lists phone contacts in a RecyclerView, grouped by the first character of sortLetters. When a
 * row is bound, the adapter looks up the first row whose letter matches this row's letter. The
 * letter header is shown only on that first row of each group. Clicks report the name and number
 * of the clicked row.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.ContactsSortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookingInviteFriendContactsRecyclerViewAdapter extends RecyclerView.Adapter<BookingInviteFriendContactsRecyclerViewAdapter.ContactViewHolder>
{

	private OnItemClickListener onItemClickListener;
	/**
	 * The adapter owns this list. updateListData replaces its contents, so later changes to the
	 * caller's list are not seen here.
	 */
	private List<ContactsSortModel> contacts = new ArrayList<>();
	private LayoutInflater inflater;


	public BookingInviteFriendContactsRecyclerViewAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);

	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		onItemClickListener = listener;
	}

	/**
	 * A null list throws from addAll, after the old contents have already been cleared.
	 */
	public void updateListData(List<ContactsSortModel> list)
	{
		contacts.clear();
		contacts.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the char code of the first character exactly as stored, with no case mapping. An
	 * empty sortLetters throws here.
	 */
	private int getSectionForPosition(int position)
	{
		return contacts.get(position).sortLetters.charAt(0);
	}

	/**
	 * Scans linearly for the first row whose uppercased first character equals section, and
	 * returns -1 if none matches. It runs on every bind, so each bind costs O(n) in the list size.
	 */
	private int getPositionForSection(int section)
	{
		for (int i = 0; i < getItemCount(); i++)
		{
			String sortStr = contacts.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getItemCount()
	{
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public void onBindViewHolder(ContactViewHolder holder, int position)
	{

		ContactsSortModel mContent = contacts.get(position);

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section))
		{
			holder.sortLetterView.setVisibility(View.VISIBLE);
			holder.sortLetterView.setText(mContent.sortLetters);
		}
		else
		{
			holder.sortLetterView.setVisibility(View.GONE);
		}


		holder.nameView.setText(contacts.get(position).name);
		holder.numberView.setText(contacts.get(position).number);

		// The click listener is attached only if one was set before binding. The contact is read
		// by layout position when the click happens, not by the position that was bound.
		if (onItemClickListener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int pos = holder.getLayoutPosition();
					String contactName = contacts.get(pos).name;
					String contactNumber = contacts.get(pos).number;
					onItemClickListener.onItemClick(holder.itemView, contactName, contactNumber);
				}
			});
		}

	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.deprecated_list_item_contact, parent, false);
		return new ContactViewHolder(view);
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, String name, String phoneNumber);
	}

	class ContactViewHolder extends RecyclerView.ViewHolder
	{

		private TextView nameView;
		private TextView numberView;
		private TextView sortLetterView;

		ContactViewHolder(View itemView)
		{
			super(itemView);
			nameView = itemView.findViewById(R.id.title);
			numberView = itemView.findViewById(R.id.tv_phone_number);
			sortLetterView = itemView.findViewById(R.id.tv_sort_letter);
		}
	}
}
