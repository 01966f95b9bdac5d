/*
 * Feeds a grid of recommended classes to an ArrayAdapter-based view. Each cell shows an image
 * sized to half the screen width, the class type, the topic, the date and time, and a location row
 * whose icon and color depend on whether the class is at the home center. Data comes from bindData
 * or updateData, which only replace the list reference. getView reuses cells through a
 * ClassItemHolder stored in the view's tag.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.servicebean.HomeLoadRecommendedClassListResponseBean;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter ignores ArrayAdapter's own item storage: getCount, getItemId and getView all read
 * the classes field.
 */
public class HomeStaggeredGridAdapter extends ArrayAdapter<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> {

  private static final String TAG = HomeStaggeredGridAdapter.class.getSimpleName();
  private List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> classes;
  private Context context;
  private int screenWidth;
  private final LayoutInflater inflater;

  /**
   * textViewResourceId goes only to the superclass; getView inflates its own layout.
   */
  public HomeStaggeredGridAdapter(Context mcontext,int textViewResourceId) {
    super(mcontext,textViewResourceId);
    inflater = LayoutInflater.from(mcontext);
    screenWidth = (int) EFECApplication.screenWidth;
    LogCat.e(TAG + "_HomeStaggeredGridAdapter", screenWidth + "");
  }

  /**
   * A null list becomes an empty one, so getCount returns 0 instead of throwing.
   */
  public void bindData(List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> classes) {
    if (classes != null) {
      this.classes = classes;
    } else {
      this.classes = new ArrayList<>();
    }
  }

  /**
   * The classes field stays null until bindData or updateData supplies a list, so one of them must
   * run before the view asks for the count.
   */
  @Override
  public int getCount() {
    return this.classes.size();
  }

  @Override
  public long getItemId(int position) {
    // The server's class id is the row id, so stable ids follow the class rather than its
    // position.
    return this.classes.get(position).getClassId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ClassItemHolder itemHolder = null;
    // A new cell is inflated and its child views looked up once; a recycled cell gets its holder
    // back from the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.deprecated_fragment_home_recyclerview_item,
              parent, false);
      itemHolder = new ClassItemHolder();
      itemHolder.titleText = (TextView) convertView.findViewById(R.id.item_title);
      itemHolder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
      itemHolder.titleText = (TextView) convertView.findViewById(R.id.item_title);
      itemHolder.contentText = (TextView) convertView.findViewById(R.id.item_content);
      itemHolder.bookNowText = (TextView) convertView.findViewById(R.id.item_book_now);
      itemHolder.dateText = (TextView) convertView.findViewById(R.id.home_photo_date_tv);
      itemHolder.timeText = (TextView) convertView.findViewById(R.id.home_photo_time_tv);
      itemHolder.centerMarkLayout = (LinearLayout) convertView.findViewById(R.id.ll_home_center_mark);
      itemHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_center_location);
      convertView.setTag(itemHolder);
    } else {
      itemHolder = (ClassItemHolder) convertView.getTag();
    }
    HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean classInfoBean = classes.get(position);

    if (classInfoBean != null) {
      // The image box is half the screen width minus 20 pixels, at a 4:3 ratio; on a 1080-pixel
      // screen that gives 520 × 390.
      int length = screenWidth / 2-20;
      String mClaasImageKey = classInfoBean.getImageKey();
      // The class holds only an image key, which is resolved to a URL here; the URL is also set as
      // the image tag.
      String cacheImageUrl = UserSessionDataRemoteImages.getImageUrlByKey(mClaasImageKey);
      LogCat.e(TAG + "_getView",
              "imageKey = " + mClaasImageKey + " url = " + cacheImageUrl);
      itemHolder.imageView.setTag(cacheImageUrl);
      // context here is the one passed to the most recent updateData call; bindData does not set
      // it.
      ImageLoadUtil.loadRemoteImageFitWidth(context, itemHolder.imageView, cacheImageUrl, length,
              length * 3 / 4, 0);
      String title = classInfoBean.getClassType();//display the class type
      itemHolder.titleText.setText(title);
      itemHolder.contentText.setText(classInfoBean.getTopicCurrentCulture());
      // The topic line is hidden when empty, so recycled cells do not keep an empty gap.
      int visibility = StringUtil.isEmpty(classInfoBean.getTopicCurrentCulture()) ? View.GONE : View.VISIBLE;
      itemHolder.contentText.setVisibility(visibility);
      itemHolder.dateText.setText(classInfoBean.getDate());
      itemHolder.bookNowText.setText(UserSessionDataBlurbResource.getStringByKey("setting-book-now"));
      itemHolder.timeText.setText(classInfoBean.getTime());
      if (classInfoBean.isHomeCenter()) {
        itemHolder.centerMarkLayout.setVisibility(View.VISIBLE);
      } else {
        itemHolder.centerMarkLayout.setVisibility(View.GONE);
      }

      // Looked up on every bind because the holder does not store these two views.
      ImageView locationImg = (ImageView) itemHolder.locationLayout.findViewById(R.id.iv_location_icon);
      TextView locationTv = (TextView) itemHolder.locationLayout.findViewById(R.id.tv_location);
      if (classInfoBean.isHomeCenter()) {
        locationImg.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext,
                R.drawable.home_recommend_home_center_icon));
        locationTv.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext,
                R.color.home_recommend_home_center_name_color));
      } else {
        locationImg.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext,
                R.drawable.home_recommend_none_home_center_icon));
        locationTv.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext,
                R.color.default_static_text_color));
      }
      String schoolName = classInfoBean.getSchoolName();
      // The whole location row is hidden when there is no school name, including the icon set
      // above.
      if(!TextUtils.isEmpty(schoolName)) {
        itemHolder.locationLayout.setVisibility(View.VISIBLE);
        locationTv.setText(schoolName);
      } else {
        itemHolder.locationLayout.setVisibility(View.GONE);
      }
    }
    return convertView;
  }

  /**
   * A null or empty list is ignored and the previous data kept. Neither this method nor bindData
   * notifies the view, so the caller must do so for the change to show.
   */
  public void updateData(Context context, List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> classes) {
    if (classes != null && classes.size() > 0) {
      this.context = context;
      this.classes = classes;
    }
  }

  private static class ClassItemHolder {
    private ImageView imageView;
    private TextView titleText;
    private TextView contentText;
    private TextView bookNowText;
    private TextView dateText;
    private TextView timeText;
    private LinearLayout centerMarkLayout;
    private LinearLayout locationLayout;
  }
}
