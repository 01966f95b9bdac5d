/*
 * Builds a shareable summary card for a completed unit. The card shows the user's portrait and
 * full name, a translated completion line with the unit name read from the host activity's intent,
 * a title formatted with the name, and a list of can-do statements. The statements enter through
 * newInstance as a serializable argument and are read back in initUI. The inner adapter renders
 * them, translating each entry through its filtered blurb id. onCreateView binds the view fields
 * before onViewCreated calls initUI, and initUI depends on that order.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitAchievementShareFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the can-do content under and initUI reads it back from.
     */
    public final static String INTENT_PARAM_CAN_DO = "intent_param_can_do";

    @BindView(R.id.share_profile_portrait)
    ImageView portraitImageView;
    @BindView(R.id.share_profile_name)
    TextView userName;
    @BindView(R.id.share_achievement)
    CustomizedFontTextView achievementTextView;
    @BindView(R.id.share_title)
    CustomizedFontTextView titleTextView;
    @BindView(R.id.share_content_list)
    RecyclerView contentListView;

    private void initUI() {
        User user = EFDroidApp.get().getDomainProvider().getUser();
        // A user flagged as having the default image passes an empty URL instead of the stored
        // portrait URL, and Utils decides what is then displayed.
        Utils.imageLoaderDisplayPortrait(getActivity(), user.isDefaultImg() ? "" : user.getPortraitUrl(), portraitImageView);
        String name = user.getFirstName() + " " + user.getLastName();
        userName.setText(name);
        // The unit name comes from the host activity's intent, not from this fragment's arguments.
        // If the extra is absent, string concatenation appends the literal text "null" after the
        // blurb.
        String unitName = getActivity().getIntent().getStringExtra("passed_level_unit");
        String achievement = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_COMPLETED) + " " + unitName;
        achievementTextView.setText(achievement);
        // The translated blurb is the format pattern and the full name is its only argument. A
        // pattern with no placeholder leaves the name out of the title.
        String title = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_NOW_SHE_IS_ABLE_TO), name);
        titleTextView.setText(title);

        // The cast is unchecked, so the argument must really be a list of strings. A missing
        // argument reads as null and becomes an empty list, which gives the adapter zero rows.
        List<String> canDoContent = (List<String>) getArguments().getSerializable(INTENT_PARAM_CAN_DO);
        if (canDoContent == null) {
            canDoContent = new ArrayList<>();
        }
        final ContentAdapter adapter = new ContentAdapter(canDoContent);
        contentListView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentListView.setAdapter(adapter);
    }

    /**
     * The parameter is typed Serializable, but initUI casts it to List<String>. Callers therefore
     * need to pass a serializable list of strings such as an ArrayList.
     */
    public static UnitAchievementShareFragment newInstance(Serializable canDoContent) {
        UnitAchievementShareFragment fragment = new UnitAchievementShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_CAN_DO, canDoContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View getRootView(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's XML layout params are not
        // resolved against any container.
        return inflater.inflate(R.layout.deprecated_fragment_share_unit_passed, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = getRootView(inflater);
        // Binding here fills the annotated fields before onViewCreated runs initUI, which reads
        // all five of them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Keeps its own list, copied from the constructor argument, so later changes to the caller's
     * list do not reach the adapter.
     */
    private class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {
        private final List<String> items = new ArrayList<>();

        public ContentAdapter(List<String> items) {
            super();
            // Null or empty input leaves the internal list empty, and getItemCount then returns 0.
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            // Each raw entry is reduced by StringUtil.filterBlurbId and turned into a string with
            // String.valueOf. The result is the key for the generic translation lookup.
            String blurb = String.valueOf(StringUtil.filterBlurbId(items.get(position)));
            holder.contentText.setText(Utils.getGenericTranslation(blurb));
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.deprecated_achievement_item_layout, parent, false);
            return new ContentViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the row's text view so binding a position avoids a fresh findViewById lookup.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content_text);
        }
    }
}
