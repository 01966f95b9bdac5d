/*
 * A LinearLayout that inflates a fixed schedule layout in its constructor and then fills a detail
 * container with one row per weekly topic, each row preceded by a separator. Each row shows a
 * weekday label, the topic text and a today marker. fillSchedule rebuilds every row from scratch,
 * while setToday only toggles the markers on rows that already exist, matching each topic's date
 * against the stored today string case-insensitively. detailLayout is looked up in the
 * two-argument constructor, which the one-argument constructor delegates to.
 */
package com.ef.evc2015.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.gl.web.GetWeeklyTopicResponse;
import com.ef.evc2015.utils.Utils;

import java.util.ArrayList;

public class WeeklyScheduleView extends LinearLayout  {
  GetWeeklyTopicResponse.WeeklyTopic[] topics;
  ArrayList<ScheduleRowHolder> rows = new ArrayList<>();
  String today = "";
  ViewGroup detailLayout;

  public WeeklyScheduleView(Context context) {
    this(context, null);
  }

  /**
   * Maps 1 to 7 onto Monday to Sunday blurbs, so 1 gives the Monday text and 7 the Sunday text;
   * any other value, such as 0, gives an empty label.
   */
  private String getWeekdayName(int weekday) {
    switch (weekday) {
      case 1: return Utils.getBlurbString(BlurbEnum.GL_MONDAY);
      case 2: return Utils.getBlurbString(BlurbEnum.GL_TUESDAY);
      case 3: return Utils.getBlurbString(BlurbEnum.GL_WEDNESDAY);
      case 4: return Utils.getBlurbString(BlurbEnum.GL_THURSDAY);
      case 5: return Utils.getBlurbString(BlurbEnum.GL_FRIDAY);
      case 6: return Utils.getBlurbString(BlurbEnum.GL_SATURDAY);
      case 7: return Utils.getBlurbString(BlurbEnum.GL_SUNDAY);
      default: return "";
    }
  }

  public void fillSchedule(GetWeeklyTopicResponse.WeeklyTopic[] topics) {
    this.topics = topics;
    // Clearing both the views and the holder list keeps rows index-aligned with topics; otherwise
    // rows from an earlier call would pile up.
    detailLayout.removeAllViews();
    rows.clear();

    for (int i = 0; i < topics.length; i++) {
      // Inflating with a parent attaches the separator at once, so every row, the first included,
      // sits below its own separator.
      inflate(getContext(), R.layout.view_gl_weekly_schedule_row_separator, detailLayout);
      // attachToRoot is false so the row root itself is returned for lookups; it is added to the
      // container only after its views are filled.
      ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_gl_weekly_schedule_row, detailLayout, false);
      ScheduleRowHolder row = new ScheduleRowHolder();
      row.todayIndicator = layout.findViewById(R.id.img_today_indicator);
      row.weekdayView = layout.findViewById(R.id.tv_row_weekday);
      row.topicView = layout.findViewById(R.id.tv_row_topic);
      rows.add(row);

      // Reads the current today value, so a fillSchedule that follows setToday still marks the
      // right row.
      row.todayIndicator.setVisibility(topics[i].date.equalsIgnoreCase(today) ? VISIBLE : INVISIBLE);
      row.weekdayView.setText(getWeekdayName(topics[i].dayOfWeek));
      row.topicView.setText(topics[i].topic);

      detailLayout.addView(layout);
    }
  }

  /**
   * Android reports a height of 0 until the container has been laid out.
   */
  public int getDetailPartHeight() {
    return detailLayout.getHeight();
  }

  public void setToday(String today) {
    this.today = today;
    // Bounded by both sizes so neither list is indexed past its end; INVISIBLE rather than GONE
    // keeps each row's spacing unchanged.
    for (int i = 0; i < rows.size() && i < topics.length; i++)
      rows.get(i).todayIndicator.setVisibility(topics[i].date.equalsIgnoreCase(this.today) ?
              VISIBLE : INVISIBLE);
  }

  public WeeklyScheduleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_gl_weekly_schedule, this);
    detailLayout = findViewById(R.id.layout_weekly_schedule_detail);
  }

  /**
   * Keeps the row's views so setToday can toggle indicators without searching the layout again.
   */
  private static class ScheduleRowHolder {
    ImageView todayIndicator;
    TextView weekdayView;
    TextView topicView;
  }
}
