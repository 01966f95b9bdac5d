/*
 * Supplies grid cells for recommended classes from an ArrayAdapter subclass that keeps its own
 * list instead of ArrayAdapter's storage. bindData or updateData sets that list, and getCount,
 * getItemId and getView all read it, so one of them must run before the adapter is attached.
 * getView reuses convertView through a holder kept in the view's tag. It then fills the image,
 * title, topic, date, time, book-now text, home-center mark and location row. updateData also
 * supplies the context that getView passes to the image loader.
 */
package com.ef.efec.myec.ui.adapter;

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

public class HomeStaggeredGridAdapter extends ArrayAdapter<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> {
    private static final String TAG = HomeStaggeredGridAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> items;
    /**
     * Taken from the application's screen width when the adapter is built, truncated to int.
     */
    private int gridWidth;
    private Context context;

    /**
     * A null list becomes an empty one, so the grid shows no cells instead of failing. The view is
     * not notified; the caller refreshes it.
     */
    public void bindData(List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> data) {
        if (data != null) {
            this.items = data;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public long getItemId(int position) {
        // The class id serves as the row id.
        HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean classBean = items.get(position);
        return classBean.getClassId();
    }

    public HomeStaggeredGridAdapter(Context context, int layoutID) {
        // The layout id only reaches ArrayAdapter; getView inflates its own item layout.
        super(context, layoutID);
        inflater = LayoutInflater.from(context);
        gridWidth = (int) EFECApplication.screenWidth;
        LogCat.e(TAG + "_HomeStaggeredGridAdapter", gridWidth + "");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GridItemViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_recyclerview_item, parent, false);
            holder = new GridItemViewHolder();
            holder.titleView = view.findViewById(R.id.item_title);
            holder.image = view.findViewById(R.id.item_img);
            holder.titleView = view.findViewById(R.id.item_title);
            holder.contentView = view.findViewById(R.id.item_content);
            holder.bookNowView = view.findViewById(R.id.item_book_now);
            holder.dateView = view.findViewById(R.id.home_photo_date_tv);
            holder.timeView = view.findViewById(R.id.home_photo_time_tv);
            holder.centerMarkLayout = view.findViewById(R.id.ll_home_center_mark);
            holder.locationLayout = view.findViewById(R.id.ll_center_location);

            view.setTag(holder);
        } else {
            // A reused view already carries its holder in the tag, so no lookups are repeated.
            holder = (GridItemViewHolder)view.getTag();
        }

        HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean item = items.get(position);

        if (item != null) {
            // Half the grid width less 20 px, in a 4:3 box: a 1080 px grid gives 520 x 390.
            int imageWidth = gridWidth / 2 - 20;
            int imageHeight = imageWidth * 3 / 4;

            String imageKey = item.getImageKey();
            // The bean carries only a key, and the session's remote-image table turns it into a
            // URL.
            String imageRemoteUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
            LogCat.e(TAG + "_getView", "imageKey = " + imageKey + " url = " + imageRemoteUrl);

            holder.image.setTag(imageRemoteUrl);
            // The context here is the one stored by updateData; it is not set by the constructor
            // or bindData.
            ImageLoadUtil.loadRemoteImageFitWidth(context, holder.image, imageRemoteUrl, imageWidth, imageHeight, 0);

            holder.titleView.setText(item.getClassType());
            holder.contentView.setText(item.getTopicCurrentCulture());

            // An empty topic hides its line rather than leaving a blank gap.
            holder.contentView.setVisibility(StringUtil.isEmpty(item.getTopicCurrentCulture()) ? View.GONE : View.VISIBLE);
            holder.dateView.setText(item.getDate());
            holder.bookNowView.setText(UserSessionDataBlurbResource.getStringByKey("setting-book-now"));
            holder.timeView.setText(item.getTime());



            if (item.isHomeCenter()) {
                holder.centerMarkLayout.setVisibility(View.VISIBLE);
            } else {
                holder.centerMarkLayout.setVisibility(View.GONE);
            }

            ImageView locationIcon= holder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView locationText = holder.locationLayout.findViewById(R.id.tv_location);

            // The icon and the text color switch together, so the location row matches the
            // home-center state.
            if (item.isHomeCenter()) {
                locationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon));
                locationText.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color));
            } else {
                locationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon));
                locationText.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
            }

            String centerName = item.getSchoolName();
            // An empty school name hides the whole location row.
            if (!TextUtils.isEmpty(centerName)) {
                holder.locationLayout.setVisibility(View.VISIBLE);
                locationText.setText(centerName);
            } else {
                holder.locationLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * A null or empty list is ignored, keeping the previous list and context; otherwise both are
     * replaced. The view is not notified.
     */
    public void updateData(Context context, List<HomeLoadRecommendedClassListResponseBean.Body.ClassInfoBean> list) {
        if (list != null) {
            if (list.size() > 0) {
                this.context = context;
                this.items = list;
            }
        }
    }

    /**
     * Holds a cell's views so getView finds them through the view's tag instead of searching
     * again.
     */
    private static class GridItemViewHolder {
        private ImageView image;
        private TextView titleView;
        private TextView contentView;
        private TextView bookNowView;
        private TextView dateView;
        private TextView timeView;
        private LinearLayout centerMarkLayout;
        private LinearLayout locationLayout;
    }
}
