/*
 * Builds the body of a "unit passed" popup that shows the translated level and unit text, a list
 * of can-do items and two buttons. Callers set the level and unit orders, an optional
 * SharingImageInfo and then the can-do list; setCando triggers refreshText, which fills the texts
 * and rebuilds the list adapter from that list. The share button opens a QR share screen when
 * SharingImageInfo is set and a plain share screen otherwise. The got-it button dismisses the
 * popup through the hosting activity's alert component.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.ShareActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ShareQrActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitAchievementView extends LinearLayout {
    private Context context;
    private TextView passFirstText;
    private TextView passSecondText;
    private TextView shareTitleText;
    private RecyclerView recyclerView;
    private List<String> candoList;
    /**
     * Orders stay -1 until setLevelOrderAndUnitOrder runs, and -1 then appears in the displayed
     * and shared text.
     */
    private   int levelOrder = -1;
    private int unitOrder = -1;
    private int levelId = -1;
    private SharingImageInfo sharingImageInfo;

    public UnitAchievementView(Context context) {
        this(context, null);
    }

    public UnitAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setupViews();
    }

    /**
     * Joins the translated level and unit titles with the orders, e.g. orders 3 and 2 give "<level
     * title> 3, <unit title> 2". It is used both for the on-screen text and for the share intents.
     */
    private String buildLevelUnitText() {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) + " " + levelOrder + ", " +
        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_UNIT) + " " + unitOrder;
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The popup layout is inflated without a parent and added as this layout's only child at
        // the end of setupViews, using full width and wrapped height.
        View view = inflater.inflate(R.layout.deprecated_popupwindow_passed_unit_achievement_share, null);
        passFirstText = (TextView) view.findViewById(R.id.pass_first_text);
        passSecondText = (TextView) view.findViewById(R.id.pass_second_text);
        shareTitleText = (TextView) view.findViewById(R.id.share_achievement_title);
        Button shareWithFriendsButton = (Button) view.findViewById(R.id.share_with_friends_button);
        Button gotitButton = (Button) view.findViewById(R.id.got_it_button);

        recyclerView = (RecyclerView) view.findViewById(R.id.content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Called from the constructor, before any setCando, so candoList is still null here and
        // this first adapter is empty.
        setContentAdapter(recyclerView);

        shareWithFriendsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With SharingImageInfo present, the whole object goes to ShareQrActivity as Gson
                // JSON together with its own share type code. Without it, ShareActivity gets the
                // fixed MOVE_ON code. Both intents carry the can-do list and the level/unit text.
                if (sharingImageInfo != null){
                    Intent i = new Intent(context, ShareQrActivity.class);
                    String shareQrActivityVoJson = new Gson().toJson(sharingImageInfo);
                    i.putExtra("shareQrInfoJson", shareQrActivityVoJson);
                    i.putExtra("ShareTypeCode", sharingImageInfo.getShareTypeCode());
                    // The cast needs the list's runtime class to be Serializable, or it throws
                    // when the share button is pressed.
                    i.putExtra("intent_param_can_do", (Serializable)candoList);
                    i.putExtra("passed_level_unit", buildLevelUnitText());
                    getContext().startActivity(i);
                }else {
                    Intent i = new Intent(context, ShareActivity.class);
                    i.putExtra("ShareTypeCode", ShareTypeCode.MOVE_ON.value());
                    i.putExtra("intent_param_can_do", (Serializable)candoList);
                    i.putExtra("passed_level_unit", buildLevelUnitText());
                    getContext().startActivity(i);
                }
            }
        });

        String blurbSharwWithFriendsText =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS);
        shareWithFriendsButton.setText(blurbSharwWithFriendsText);

        // The handler casts the view's context to BaseSimpleActivity, so this view may only be
        // created with such an activity as its context.
        gotitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseSimpleActivity)context).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });

        String blurbGotItText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT);
        gotitButton.setText(blurbGotItText);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setContentAdapter(RecyclerView recyclerView) {
        AchievementItemAdapter achievementItemAdapter = new AchievementItemAdapter();
        recyclerView.setAdapter(achievementItemAdapter);
    }

    /**
     * Refreshes the texts from the current fields, so the level and unit orders must be set before
     * setCando calls this. With a null or empty list, the "now you are able to" title and the list
     * adapter are left as they were.
     */
    public void refreshText () {
        String passFirstTextString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_YOU_HAVE_PASSED);
        passFirstText.setText(passFirstTextString);

        String passSecondTextString = buildLevelUnitText();
        passSecondText.setText(passSecondTextString);

        if (this.candoList != null && this.candoList.size() != 0) {
            String shareTitleTextString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_NOW_YOU_ARE_ABLE_TO);
            shareTitleText.setText(shareTitleTextString);

            // A new adapter copies candoList when it is constructed, so rebuilding it here is what
            // makes the list show the latest items.
            setContentAdapter(recyclerView);
        }
    }

    /**
     * Stores the list and redraws at once; the list is copied only when the adapter is rebuilt in
     * refreshText.
     */
    public void setCando(List<String> candoList) {
        this.candoList = candoList;
        refreshText();
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelOrderAndUnitOrder(int passedLevelOrder, int passedUnitOrder) {
        this.levelOrder = passedLevelOrder;
        this.unitOrder = passedUnitOrder;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
        }
    }

    /**
     * Shows a snapshot of candoList taken when the adapter was built; later changes to that list
     * are not seen until a new adapter is set.
     */
    private class AchievementItemAdapter extends RecyclerView.Adapter<ContentViewHolder> {
        private final List<String> items = new ArrayList<>();

        public AchievementItemAdapter() {

            if (candoList != null && !candoList.isEmpty()) {
                items.clear();
                items.addAll(candoList);
            }
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            // Each stored string is reduced with StringUtil.filterBlurbId, and the text form of
            // that result is the key for the generic translation shown in the row.
            String blurb = items.get(position);
            String blurbId = String.valueOf(StringUtil.filterBlurbId(blurb));
            blurb = Utils.getGenericTranslation(blurbId);

            holder.contentText.setText(blurb);
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.deprecated_achievement_item_layout, viewGroup, false);
            return new ContentViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Only the next share-button press reads this; nothing on screen changes.
     */
    public void setSharingImageInfo(SharingImageInfo sharingImageInfo) {
        this.sharingImageInfo = sharingImageInfo;
    }
}
