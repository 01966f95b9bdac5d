/*
 * Shows a list of topics, each with its display name and a selected marker. Click and long-click
 * report the row's layout position to one listener. Selection state is read from each TopicItem on
 * every bind.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.TopicItem;

import java.util.List;

public class BookingPLEditTopicRecyclerViewAdapter extends RecyclerView.Adapter<BookingPLEditTopicRecyclerViewAdapter.TopicViewHolder>
{

	private OnItemClickListener onItemClickListener;
	private LayoutInflater inflater;
	/**
	 * The caller's list is held by reference, not copied. Changes made to it appear after a notify
	 * call, and a null list throws in getItemCount.
	 */
	private List<TopicItem> topicItems;

	public BookingPLEditTopicRecyclerViewAdapter(Context context, List<TopicItem> list)
	{
		inflater = LayoutInflater.from(context);
		topicItems = list;
	}

	public void setOnItemClickListener(BookingPLEditTopicRecyclerViewAdapter.OnItemClickListener listener)
	{
		onItemClickListener = listener;
	}

	@Override
	public int getItemCount()
	{
		return topicItems.size();
	}

	@Override
	public void onBindViewHolder(final TopicViewHolder holder, final int position)
	{
		TopicItem item = topicItems.get(position);
		// A null item leaves the recycled row's text and icon as its previous binding set them.
		if (item != null)
		{
			holder.topicView.setText(topicItems.get(position).getDisplayName());
			if (item.isSelected())
			{
				holder.selectedIcon.setVisibility(View.VISIBLE);
				holder.selectedIcon.setBackgroundResource(R.drawable.selected);
			}
			else
			{
				// Unselected rows hide the icon, so the arrow background set here is not visible.
				holder.selectedIcon.setVisibility(View.INVISIBLE);
				holder.selectedIcon.setBackgroundResource(R.drawable.arrow_grey_right);

			}
		}

		// Both listeners are attached only if a listener was set before binding.
		if (onItemClickListener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int pos = holder.getLayoutPosition();
					onItemClickListener.onItemClick(holder.itemView, pos);
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					int pos = holder.getLayoutPosition();
					onItemClickListener.onItemLongClick(holder.itemView, pos);
					// Returning false reports the long click as not consumed.
					return false;
				}
			});
		}
	}

	@Override
	public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.deprecated_activity_booking_pl_edit_topic_list_item, parent, false);
		return new TopicViewHolder(view);
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	class TopicViewHolder extends RecyclerView.ViewHolder
	{

		TextView topicView;
		ImageView selectedIcon;

		public TopicViewHolder(View itemView)
		{
			super(itemView);
			topicView = (TextView) itemView.findViewById(R.id.tv_topic);
			selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
		}
	}
}
