/*
 * Shows the user's past bookings as a grouped, newest-first list, with separate filters for the
 * online and offline tabs. A backend settings request fills the filter data for each tab and
 * enables the filter button. Tapping the button opens BookingHistoryFilterActivity with the
 * current tab's data and filter, and the returned filter is stored under the tab's request code.
 * transferDataForViewModel then sorts the bookings, keeps those that pass the category,
 * date-range, time-slot and (offline only) material checks, and either hands them to the
 * superclass or shows a no-result page.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.BookingHistoryQueryFilter;
import com.ef.efec.myec.global.BookingHistoryQueryOfflineFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.RequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean;
import com.ef.efec.myec.utils.LogCat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookingHistoryListActivity extends MyPageBookingCardListActivity {

  //region Controls & Fields

  private static final int REQUEST_CODE_ONLINE_FILTER = 1000;
  private static final int REQUEST_CODE_OFFLINE_FILTER = 1001;

  private ImageView filterIcon;
  /**
   * Filled by requestLoadFilterSettings and passed to the filter screen as its choices; null until
   * that request succeeds.
   */
  private BookingHistoryFilterSettingsResponseBean.Body.FilterData offlineFilterData;
  private BookingHistoryFilterSettingsResponseBean.Body.FilterData onlineFilterData;
  /**
   * A null filter means the tab is unfiltered and transferDataForViewModel shows every booking.
   */
  private BookingHistoryQueryFilter onlineFilter;
  private BookingHistoryQueryOfflineFilter offlineFilter;
  private View.OnClickListener filterClickListener;
  private boolean filterEnabled = true;
  /**
   * Must match the format of getStartTimeInDay, because matchesDateRange parses those strings with
   * it.
   */
  private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  private int titleRightColor;
  private int titleRightStyle;
  /**
   * Starts at 0, so the first settings request is never throttled.
   */
  private long lastRequestTime;
  /**
   * Updated by onNetworkOffline; while true, onFilterClicked ignores taps.
   */
  private boolean networkOffline = false;

  //endregion

  @Override
  protected boolean checkIfNeedsUpdate() {
    return true;
  }

  @Override
  protected Comparator<String> createGroupComparator() {
    // Reverses natural string order so larger group keys come first, e.g. key "2" sorts above "1".
    return (String o1, String o2) -> -o1.compareTo(o2);
  }

  @Override
  protected Comparator<List<ClassInfoEntity>> createItemComparator() {

    // Compares only the first booking of each list: by day string, then by hour string when the
    // days are equal. The result is negated, so with equal days "14:00" sorts above "09:00".
    return (List<ClassInfoEntity> o1, List<ClassInfoEntity> o2) -> -(o1.get(0).getStartTimeInDay()
        .equals(o2.get(0).getStartTimeInDay()) ? o1.get(0).getStartTimeInHour().
        compareTo(o2.get(0).getStartTimeInHour()) : o1.get(0).getStartTimeInDay()
        .compareTo(o2.get(0).getStartTimeInDay()));
  }


  @Override
  protected void enableFilter() {

    setFilterEnabled(true);
  }

  @Override
  protected void grayFilter() {

    setFilterEnabled(false);
  }

  @Override
  protected boolean historicalRecordRequired() {
    return true;
  }

  @Override
  protected void initNoResultLayout() {
    super.initNoResultLayout();
    // Sets the default empty-history image and text; transferDataForViewModel calls this again to
    // undo its no-result variant.
    TextView tvNoBookingList = (TextView) findViewById(R.id.tv_no_bookinglist);
    ImageView noBookHistoryImg = (ImageView) findViewById(R.id.noBookHistoryImg);
    noBookHistoryImg.setImageResource(R.drawable.no_booking_history);
    tvNoBookingList.setText(UserSessionDataBlurbResource
        .getStringByKey("bookinghistory-empty-title"));
  }

  @Override
  protected void initRightButtonIfNeeded() {
    findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
    // Attaches whatever filterClickListener holds now, so initTop must already have assigned it
    // for the icon to respond. setFilterEnabled and updateFilterIcon rely on filterIcon being set
    // here.
    filterIcon = (ImageView) findViewById(R.id.image_right);
    filterIcon.setVisibility(View.VISIBLE);
    filterIcon.setImageResource(R.drawable.ic_svg_filter_black);
    filterIcon.setOnClickListener(filterClickListener);
    top_tit_right.setVisibility(View.GONE);
  }

  @Override
  protected void initTop(String title) {
    // The title argument is ignored; the heading always comes from the "booking-history" blurb.
    super.initTop(UserSessionDataBlurbResource
        .getStringByKey("booking-history"));
    top_tit_right.setText(UserSessionDataBlurbResource
        .getStringByKey("book-filter"));
    top_tit_right.setVisibility(View.VISIBLE);
    setTopRightTitleStyle(getResources().getColor(R.color.black), Typeface.NORMAL);

    // One listener is shared by the text button and the filter icon, so both open the same filter
    // screen.
    filterClickListener = v -> onFilterClicked(v);

    top_tit_right.setOnClickListener(filterClickListener);
  }

  private boolean matchesCategory(ClassInfoEntity classInfoEntity, BookingHistoryQueryFilter filter) {
    boolean matches = true;
    // A null or empty category set accepts every booking.
    if (filter.categories != null && filter.categories.size() > 0) {
      final String category = classInfoEntity.getTopCategory();
      return filter.categories.contains(category);
    }
    return matches;
  }


  private boolean matchesDateRange(ClassInfoEntity item, BookingHistoryQueryFilter filter) {
    boolean matches = true;
    // Applies only when both ends are set. Both bounds are inclusive, so a booking on the end date
    // itself is kept.
    if (filter.startDate != null && filter.endDate != null) {
      boolean matchedRule1 = false;
      boolean matchedRule2 = false;
      try {
        Date startDate = dateFormat.parse(item.getStartTimeInDay());
        matchedRule1 = startDate.after(filter.startDate) || startDate.equals(filter.startDate);
        matchedRule2 = startDate.before(filter.endDate) || startDate.equals(filter.endDate);
      } catch (ParseException ex) {
        LogCat.e(getClass().getSimpleName(), ex.getMessage());
      }

      return matchedRule1 && matchedRule2;
    }
    return matches;
  }

  private boolean matchesTimeSlot(ClassInfoEntity item, BookingHistoryQueryFilter filter) {
    boolean matches = true;
    if (filter.timeSlotStart != null && filter.timeSlotEnd != null) {
      // Times are compared as numbers with the colon removed, e.g. "09:30" becomes 930. The start
      // is inclusive and the end exclusive, so with slot 09:00–18:00 a booking at "18:00" (1800)
      // is dropped.
      int slotStart = Integer.parseInt(filter.timeSlotStart.replace(":", ""));
      int slotEnd = Integer.parseInt(filter.timeSlotEnd.replace(":", ""));
      int startTime = Integer.parseInt(item.getStartTimeInHour().replace(":", ""));

      return startTime >= slotStart && startTime < slotEnd;
    }
    return matches;
  }

  private void onFilterClicked(View view) {

    // Opens the filter screen only after a successful settings load, or after a filtered rebuild
    // re-enables the button, and while the network is online.
    if (filterEnabled && !networkOffline) {
      Intent intent = new Intent(BookingHistoryListActivity.this, BookingHistoryFilterActivity.class);
      if (mClassOnlineIsClicked) {
        // The request code sends the result back to the matching tab's filter.
        intent.putExtra("intent_extra_param_booking_history_class_mode", BookingHistoryFilterActivity.CLASS_MODE_ONLINE);
        // The screen receives the tab mode, the available choices and the current filter, so it
        // can show the existing selection.
        intent.putExtra("intent_extra_param_booking_history_filter_data", onlineFilterData);
        intent.putExtra("intent_extra_param_booking_history_filter", onlineFilter);
        startActivityForResult(intent, REQUEST_CODE_ONLINE_FILTER);
      } else {
        intent.putExtra("intent_extra_param_booking_history_class_mode", BookingHistoryFilterActivity.CLASS_MODE_OFFLINE);
        intent.putExtra("intent_extra_param_booking_history_filter_data", offlineFilterData);
        intent.putExtra("intent_extra_param_booking_history_filter", offlineFilter);
        startActivityForResult(intent, REQUEST_CODE_OFFLINE_FILTER);
      }
    }
  }


  private void setFilterEnabled(boolean enabled) {
    filterEnabled = enabled;
    if (enabled) {
      // A null tint restores the drawable's own colors; the disabled state tints it gray but
      // leaves it clickable, relying on filterEnabled to block taps.
      filterIcon.setImageTintList(null);
    } else {
      filterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
    }
  }

  private void setTopRightTitleStyle(int color, int type) {
    // The color and style are kept in fields, but nothing in this class reads them back.
    titleRightColor = color;
    titleRightStyle = type;
    top_tit_right.setTextColor(titleRightColor);
    top_tit_right.setTypeface(null, type);
  }

  @Override
  protected boolean isChildNoSelectable(int position) {
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled filter screen changes nothing and skips the rebuild below.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_ONLINE_FILTER) {
        onlineFilter = (BookingHistoryQueryFilter) data.getSerializableExtra("intent_extra_param_booking_history_filter");
        // A non-null returned filter switches the icon to its active variant.
        updateFilterIcon(onlineFilter != null);
      } else if (requestCode == REQUEST_CODE_OFFLINE_FILTER) {
        // Assigning this to the shared filter variable in transferDataForViewModel shows the
        // offline filter type is a BookingHistoryQueryFilter.
        offlineFilter = (BookingHistoryQueryOfflineFilter) data.getSerializableExtra("intent_extra_param_booking_history_filter");
        updateFilterIcon(offlineFilter != null);
      }
    } else {
      return;
    }

    // Re-runs filtering on the full cached list, so a filter is always applied to all bookings,
    // not to a previous result.
    if (mListClassInfo.size() > 0) {
      showClassListView(true);
      transferDataForViewModel(mListClassInfo);
      initExpandLv();
    }
  }

  @Override
  protected void onNetworkOffline(boolean isOffline) {
    if (isOffline) {
      networkOffline = true;
    } else {
      networkOffline = false;
    }
  }

  @Override
  protected void onOfflineTabClicked() {
    super.onOfflineTabClicked();
    // Switching tabs makes the icon reflect the selected tab's own filter.
    updateFilterIcon(offlineFilter != null);
  }

  @Override
  protected void onOnlineTabClicked() {
    super.onOnlineTabClicked();
    updateFilterIcon(onlineFilter != null);
  }


  @Override
  protected void requestLoadFilterSettings() {
    // Throttle repeated requests within 5 seconds
    if (System.currentTimeMillis() - lastRequestTime < 5000) {
      return;
    }
    lastRequestTime = System.currentTimeMillis();
    showMyProgressDialog();
    BackEnd.getInstance()
        .bookingHistoryLoadFilterSettings(new ECRequest(new ServiceRequest(new RequestBody(), "")),
            new BackEnd.ResponseCallback<BookingHistoryFilterSettingsResponseBean>() {
              @Override
              public void onSucceed(BookingHistoryFilterSettingsResponseBean successResponse) {
                hideMyProgressDialog();
                offlineFilterData = successResponse.getBody().getOffline();
                onlineFilterData = successResponse.getBody().getOnline();
                renderTabs(offlineFilterData, onlineFilterData);
                // The filter button is enabled only after both tabs' choices have arrived.
                setFilterEnabled(true);
              }

              @Override
              public void onError(int errorCode, String errorMessage, Map<String, String> readableParams) {
                hideMyProgressDialog();
                // A service error disables filtering. A network error, below, shows a message but
                // leaves the enabled state unchanged.
                setFilterEnabled(false);
                promptServiceError(errorCode, errorMessage, readableParams);
              }

              @Override
              public void onNetworkError(int httpCode, Throwable error) {
                hideMyProgressDialog();
                promptHttpError(httpCode, error.getMessage());
              }
            });
  }


  @Override
  protected void setChildViewOfLateStatus(MyPageBookingCardListActivity.ViewHolderChild viewHolderChild) {
    super.setChildViewOfLateStatus(viewHolderChild);
    // Hides the superclass gray mask for late and no-show history cards; INVISIBLE keeps the
    // mask's layout space.
    viewHolderChild.grayMaskLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void setChildViewOfNoShowStatus(MyPageBookingCardListActivity.ViewHolderChild viewHolderChild) {
    super.setChildViewOfNoShowStatus(viewHolderChild);
    viewHolderChild.grayMaskLayout.setVisibility(View.INVISIBLE);
  }


  @Override
  protected void transferDataForViewModel(List<ClassInfoEntity> classInfoList) {
    // Sorts the caller's list in place, latest start time first, before filtering copies items
    // into a new list.
    Collections.sort(classInfoList, (ClassInfoEntity item1, ClassInfoEntity item2) -> -item1.getStartTime().compareTo(item2.getStartTime()));
    List<ClassInfoEntity> filteredList = new ArrayList<>();
    BookingHistoryQueryFilter filter;
    if (mClassOnlineIsClicked) {
      filter = onlineFilter;
    } else {
      filter = offlineFilter;
    }

    // With no filter for the current tab, the unfiltered list goes straight to the superclass.
    if (filter == null) {
      showNoResultPage(false);
      setFilterEnabled(true);
      super.transferDataForViewModel(classInfoList);
      return;
    }

    for (ClassInfoEntity item : classInfoList) {
      boolean matchesCategory = matchesCategory(item, filter);
      boolean matchesDateRange = matchesDateRange(item, filter);
      boolean matchesTimeSlot = matchesTimeSlot(item, filter);

      if (mClassOnlineIsClicked) {
        if (matchesCategory && matchesDateRange && matchesTimeSlot) {
          filteredList.add(item);
        }
      } else {
        boolean hasMaterial = item.isContainsMaterial();
        // The material requirement applies only to the offline tab, and only when its filter asks
        // for it; other offline bookings need just the three shared checks.
        if (!offlineFilter.containsMaterial) {
          if (matchesCategory && matchesDateRange && matchesTimeSlot) {
            filteredList.add(item);
          }
        } else {
          if (matchesCategory && matchesDateRange && matchesTimeSlot && hasMaterial) {
            filteredList.add(item);
          }
        }
      }
    }

    // 過濾後大list沒東西要將list的no result view show起來
    if (filteredList.isEmpty()) {
      // The no-result state swaps in a different image and the "book-noresult" text and clears
      // both view models, so no stale groups or rows remain in the list.
      findViewById(R.id.tv_no_bookinglist2).setVisibility(View.INVISIBLE);
      ImageView noBookHistoryImg = (ImageView) findViewById(R.id.noBookHistoryImg);
      noBookHistoryImg.setImageResource(R.drawable.no_booking_list);
      TextView tvNoBookingList = (TextView) findViewById(R.id.tv_no_bookinglist);
      tvNoBookingList.setText(UserSessionDataBlurbResource
          .getStringByKey("book-noresult"));
      mListViewModelChild.clear();
      mListViewModelGroup.clear();
      setFilterEnabled(true);
      showNoResultPage(true);
      initExpandLv();
    } else {
      // Restores the default empty-history image and text that the no-result branch may have
      // replaced.
      initNoResultLayout();
      showNoResultPage(false);
      setFilterEnabled(true);
      super.transferDataForViewModel(filteredList);
    }
  }

  private void updateFilterIcon(boolean hasActiveFilter) {
    if (hasActiveFilter) {
      // The combined icon marks that the current tab has a filter applied.
      filterIcon.setImageResource(R.drawable.ic_combined_filtering_enabled);
    } else {
      filterIcon.setImageResource(R.drawable.ic_svg_filter_black);
    }
  }

}
