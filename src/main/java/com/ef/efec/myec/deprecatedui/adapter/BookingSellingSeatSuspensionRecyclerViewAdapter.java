/*
 * Shows suspension-reschedule rows. The first two positions are tip rows holding plain text; every
 * later row is a class card showing module name, topic, a formatted time range and a school name.
 * The time and school sections collapse when their value is empty. Taps on class cards report the
 * row's layout position, and that position indexes entities directly.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.STSuspensionClassEntity;
import com.ef.efec.myec.utils.DateUtil;

import java.util.List;

public class BookingSellingSeatSuspensionRecyclerViewAdapter extends RecyclerView.Adapter<BookingSellingSeatSuspensionRecyclerViewAdapter.SuspensionViewHolder>
{

	private OnItemClickListener onItemClickListener;
	/**
	 * Application context, used only for getDrawable. The inflater is built from the context
	 * passed in.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<STSuspensionClassEntity> entities;

	public BookingSellingSeatSuspensionRecyclerViewAdapter(@NonNull Context context, List<STSuspensionClassEntity> entities)
	{
		this.context = context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		this.entities = entities;
	}

	/**
	 * Joins the weekday-and-date text and the two converted times with " - " between them. An
	 * empty start returns "". If a conversion throws, the range is dropped and the result is the
	 * date followed by a trailing space.
	 */
	private String formatClassTime(String startDate, String endDate)
	{
		if (TextUtils.isEmpty(startDate))
			return "";

		String weekAndDate = DateUtil.getDateWithWeekdayBlurb(startDate);

		String classTime = "";
		try
		{
			classTime = DateUtil.convertToHourMin(startDate) + " - "
					+ DateUtil.convertToHourMin(endDate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return weekAndDate + " " + classTime;
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		onItemClickListener = listener;
	}

	@Override
	public int getItemCount()
	{
		return entities.size();
	}

	@Override
	public void onBindViewHolder(@NonNull SuspensionViewHolder holder, int position)
	{
		STSuspensionClassEntity entity = entities.get(position);
		// Positions 0 and 1 always render as tip rows from getPlainText, whatever else the entity
		// holds. Class details show only from position 2 on.
		if (position <= 1)
		{
			holder.tipsLayout.setVisibility(View.VISIBLE);
			holder.classInfoLayout.setVisibility(View.GONE);
			holder.plainTextView.setText(entity.getPlainText());
		} else
		{
			holder.tipsLayout.setVisibility(View.GONE);
			holder.classInfoLayout.setVisibility(View.VISIBLE);
			holder.classInfoLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.selling_seat_list_category_blue_bg_shape_round));
			holder.moduleNameView.setText(entity.getModuleName());
			holder.topicView.setText(entity.getTopic());

			String strStartDate = entity.getStartTime();
			String strEndDate = entity.getEndTime();

			String classTime = formatClassTime(strStartDate, strEndDate);

			// The time section is hidden when the start is empty, matching the "" that
			// formatClassTime returns for that case.
			if (!TextUtils.isEmpty(strStartDate))
			{
				holder.classTimeLayout.setVisibility(View.VISIBLE);
				holder.classTimeView.setText(classTime);
			} else
			{
				holder.classTimeLayout.setVisibility(View.GONE);
			}

			String schoolName = entity.getSchoolName();
			if (!TextUtils.isEmpty(schoolName))
			{
				holder.schoolNameLayout.setVisibility(View.VISIBLE);
				holder.schoolNameView.setText(schoolName);
			} else
			{
				holder.schoolNameLayout.setVisibility(View.GONE);
			}

			// Only class rows get a click listener. The reported position includes the two tip
			// rows, so the first class row reports 2, which is also its index in entities.
			if (onItemClickListener != null)
			{
				holder.classInfoLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						int pos = holder.getLayoutPosition();
						onItemClickListener.onItemClick(holder.itemView, pos);
					}
				});
			}
		}
	}

	@NonNull
	@Override
	public SuspensionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.deprecated_activity_booking_selling_seat_suspension_reschedule_list_item, parent, false);
		return new SuspensionViewHolder(view);
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	class SuspensionViewHolder extends RecyclerView.ViewHolder
	{

		LinearLayout tipsLayout;
		LinearLayout classInfoLayout;
		TextView plainTextView;
		TextView moduleNameView;
		TextView topicView;
		LinearLayout classTimeLayout;
		TextView classTimeView;
		LinearLayout schoolNameLayout;
		TextView schoolNameView;

		public SuspensionViewHolder(View itemView)
		{
			super(itemView);
			tipsLayout = (LinearLayout) itemView.findViewById(R.id.ll_tips);
			classInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_class_info);
			plainTextView = (TextView)itemView.findViewById(R.id.tv_plaint_text);
			moduleNameView = (TextView) itemView.findViewById(R.id.tv_module_name);
			topicView = (TextView) itemView.findViewById(R.id.tv_topic);
			classTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_class_time);
			classTimeView = (TextView) itemView.findViewById(R.id.tv_class_time);
			schoolNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_school_name);
			schoolNameView = (TextView) itemView.findViewById(R.id.tv_school_name);
		}
	}
}
