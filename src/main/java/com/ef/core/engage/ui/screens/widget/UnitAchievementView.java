/*
 * Shows a popup card for a passed unit: a "passed" title, a "Level N, Unit M" line, a list of
 * can-do statements, a share button and a got-it button. The constructor inflates the layout at
 * once, with an empty list. Callers then set the level and unit orders and the sharing info, and
 * call setCando last. setCando triggers refreshText, which fills the texts and rebuilds the list
 * adapter from a snapshot of the can-do items. The share button opens the QR share screen when
 * sharing info exists and the plain share screen otherwise. Both receive the can-do list and the
 * composed level/unit string.
 */
package com.ef.core.engage.ui.screens.widget;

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
import com.ef.core.engage.ui.screens.activity.ShareActivity;
import com.ef.core.engage.ui.screens.activity.ShareQrActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This View is used for sharing current level unit
 */
public class UnitAchievementView extends LinearLayout {


    private TextView passTitle ;
    private TextView passContent ;
    private TextView contentTitle ;
    /**
     * The list is cast to Serializable for intent extras, so a list type that isn't Serializable
     * throws ClassCastException when share is tapped.
     */
    private List<String> cando;
    private RecyclerView contentList ;
    /**
     * Both orders stay -1 until setLevelOrderAndUnitOrder is called, and -1 then shows up in the
     * composed text.
     */
    private int levelOrder = -1 ;
    private int unitOrder = -1 ;
    private int levelId = -1 ;
    private SharingImageInfo sharingImageInfo ;
    private Context context;

    public UnitAchievementView(Context context) {
        this(context, null);
    }

    public UnitAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        init();
    }
    /**
     * For example, levelOrder 3 and unitOrder 2 give the translated level word, " 3, ", the
     * translated unit word and " 2". The values are read at call time, so sharing after a later
     * order change uses the new numbers.
     */
    private String composePassedLevelAndUnitString (){
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) +" "+ levelOrder + ", " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_UNIT) +" "+ unitOrder;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popupwindow_passed_unit_achievement_share, null);

        passTitle = view.findViewById(R.id.pass_first_text);
        passContent = view.findViewById(R.id.pass_second_text);
        contentTitle = view.findViewById(R.id.share_achievement_title);
        final Button shareButton = view.findViewById(R.id.share_with_friends_button);
        final Button gotItButton = view.findViewById(R.id.got_it_button);
        contentList = view.findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // At construction cando is still null, so this first adapter has no items.
        setCandoText(contentList);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info is sent as Gson JSON together with its own share type code. Without it,
                // the plain share screen gets the MOVE_ON code instead.
                if(sharingImageInfo != null) {
                    Intent intent = new Intent(context, ShareQrActivity.class);

                    Gson gson = new Gson();
                    String shareQrInfoJson = gson.toJson(sharingImageInfo);
                    intent.putExtra("shareQrInfoJson", shareQrInfoJson);

                    intent.putExtra("ShareTypeCode",sharingImageInfo.getShareTypeCode());
                    intent.putExtra("intent_param_can_do", (Serializable)cando);
                    intent.putExtra("passed_level_unit", composePassedLevelAndUnitString());
                    getContext().startActivity(intent);

                } else{
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("ShareTypeCode", ShareTypeCode.MOVE_ON.value());
                    intent.putExtra("intent_param_can_do", (Serializable)cando);
                    intent.putExtra("passed_level_unit", composePassedLevelAndUnitString());
                    getContext().startActivity(intent);
                }
            }

        });
        shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));

        gotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseSimpleActivity)context).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });

        gotItButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));

        gotItButton.setAllCaps(false);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    private void setCandoText(RecyclerView contentList){
        contentList.setAdapter(new UnitAchievementAdapter());
    }

    /**
     * The title and level/unit line are always refreshed. The "now you are able to" heading and
     * the list are refreshed only when cando has items, so with an empty list they keep their
     * earlier content.
     */
    public void refreshText(){
        passTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_YOU_HAVE_PASSED));
        passContent.setText(composePassedLevelAndUnitString());
        if(cando == null || cando.size() == 0){
            return;
        }
        contentTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_NOW_YOU_ARE_ABLE_TO));
        setCandoText(contentList);


    }

    /**
     * This is the only call that refreshes the display, so set the orders before calling it.
     * Otherwise the level/unit line shows stale or -1 values until the next refresh.
     */
    public void setCando(List<String> cando) {
        this.cando = cando;
        refreshText();
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelOrderAndUnitOrder(int levelOrder, int unitOrder){
        this.levelOrder = levelOrder;
        this.unitOrder = unitOrder;
    }

    public void setSharingImageInfo(SharingImageInfo sharingImageInfo) {
        this.sharingImageInfo = sharingImageInfo;
    }

    private class UnitAchievementHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public UnitAchievementHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.content_text);
        }
    }

    private class UnitAchievementAdapter extends RecyclerView.Adapter<UnitAchievementHolder> {

        private final List<String> list;
        /**
         * Copies cando when the adapter is built, so later changes to the caller's list don't show
         * until refreshText makes a new adapter.
         */
        public UnitAchievementAdapter() {
            list = new ArrayList<>();
            if (null != cando && !cando.isEmpty()) {
                list.clear();
                list.addAll(cando);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(UnitAchievementHolder holder, int position) {
            // Each item is reduced to a blurb id by StringUtil.filterBlurbId and converted with
            // String.valueOf. That id is then looked up in the generic translations.
            String blurbId = String.valueOf(StringUtil.filterBlurbId(list.get(position)));
            holder.textView.setText(Utils.getGenericTranslation(blurbId)) ;
        }

        @Override
        public UnitAchievementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.achievement_item_layout, parent, false);
            return new UnitAchievementHolder(view);

        }
    }
}
