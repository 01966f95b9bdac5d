/*
 * Shows profile settings as a list of one-entry maps, where the key names a localized label and
 * the value is the text shown. A map whose key is DATA_BLANK_ITEM becomes a blank spacer row with
 * its own layout. Clicks report the row's position and its key.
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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;

import java.util.List;
import java.util.Map;

public class SettingsMyProfileRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private List<Map<String, String>> items;
  private OnItemClickListener itemClickListener;
  /**
   * Used as a map key to mark a spacer row; its value is not shown.
   */
  public static final String DATA_BLANK_ITEM = "-BLANK-ITEM-";
  private static int BLANK_VIEW_TYPE = -1;
  private static int ITEM_VIEW_TYPE = 0;


  public interface OnItemClickListener {
    void onItemClick(View view, int position, String key);
    void onItemLongClick(View view, int position);
  }

  public SettingsMyProfileRecyclerViewAdapter(Context context, List<Map<String, String>> items) {
    super();
    this.context = context.getApplicationContext();
    this.inflater = LayoutInflater.from(this.context);
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  /**
   * The first key of each map decides the type, so every map must hold at least one entry, because
   * toArray()[0] throws on an empty map. A null map counts as a normal item.
   */
  @Override
  public int getItemViewType(int position) {
    Map<String, String> map = this.items.get(position);
    if(map != null && DATA_BLANK_ITEM.equals((String)map.keySet().toArray()[0])) {
      return BLANK_VIEW_TYPE;
    }
    return ITEM_VIEW_TYPE;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    String key = "";
    Map<String, String> map = this.items.get(position);
    if(map != null) {
      // The map key is both the blurb key for the label and the key for the displayed value.
      key = (String) map.keySet().toArray()[0];
      if(viewType != BLANK_VIEW_TYPE) {
        if (viewType == ITEM_VIEW_TYPE) {
          String name = UserSessionDataBlurbResource.getStringByKey(key);
          ((ItemViewHolder) holder).nameText.setText(name);
          ((ItemViewHolder) holder).valueText.setText(items.get(position).get(key));
          // The elite-code row shows its arrow only when the student context reports a card
          // version above 0.
          if(key.equals("profile-elite-code")) {
            if(UserSessionDataStudentContext.eliteCardVersion > 0) {
              ((ItemViewHolder) holder).arrowImage.setVisibility(View.VISIBLE);
            } else {
              ((ItemViewHolder) holder).arrowImage.setVisibility(View.INVISIBLE);
            }
          } else {
            ((ItemViewHolder) holder).arrowImage.setVisibility(((ItemViewHolder) holder).arrowVisibility);
          }
        }
      }
      // Copied into a final local so the click listener can use it; blank rows get a click
      // listener too.
      final String k = key;
      if (itemClickListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int pos = holder.getLayoutPosition();
            itemClickListener.onItemClick(holder.itemView, pos, k);
          }
        });
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == ITEM_VIEW_TYPE) {
      View view = this.inflater.inflate(R.layout.deprecated_activity_settings_my_profile_list_item, parent, false);
      return new ItemViewHolder(view);
    } else if (viewType == BLANK_VIEW_TYPE) {
      View blankView = this.inflater.inflate(R.layout.deprecated_activity_settings_my_profile_list_item_blank, parent, false);
      return new BlankViewHolder(blankView);
    } else {
      // Only the two types that getItemViewType returns are expected here.
      return null;
    }
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    TextView valueText;
    ImageView arrowImage;
    int arrowVisibility;

    public ItemViewHolder(View view) {
      super(view);
      this.nameText = (TextView) view.findViewById(R.id.tv_profile_name);
      this.valueText = (TextView) view.findViewById(R.id.tv_profile_value);
      this.arrowImage = (ImageView) view.findViewById(R.id.iv_has_more);
      // Saves the layout's default arrow visibility before any bind changes it.
      this.arrowVisibility = this.arrowImage.getVisibility();
    }
  }

  class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(View view) {
      super(view);
    }
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
