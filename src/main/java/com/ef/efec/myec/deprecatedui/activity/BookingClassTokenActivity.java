/*
 * Shows a class token screen built from a serialized response body passed in the intent: the code,
 * time range, room, category, topic, user name and elite code, all coloured from values in that
 * body. onCreate reads the body, and finishes the screen if it is missing. populateViews then
 * finds, fills and colours the views. The close icon finishes the screen.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean;
import com.ef.efec.myec.utils.DateUtil;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public final class BookingClassTokenActivity extends MyBaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    LinearLayout topAreaLayout;
    LinearLayout bottomAreaLayout;
    private TextView tipTextView;
    private ImageView closeImageView;
    private TextView codeTextView;
    private TextView classTimeTextView;
    private TextView roomTextView;
    private TextView dividerTextView;
    private TextView topCategoryTextView;
    private TextView topicTextView;
    private TextView userNameLabelTextView;
    private TextView userNameTextView;
    private TextView eliteCardLabelTextView;
    private TextView eliteCardTextView;
    /**
     * Read from the intent in initData; when it is null the activity finishes and populateViews
     * returns without touching any view.
     */
    private BookingViewClassTokenResponseBean.Body tokenBody;

    /**
     * The parameter shadows the field of the same name. onCreate assigns the field in the call
     * argument, so this.scrollView is the same view and is not null here.
     */
    private void populateViews(ScrollView scrollView) {
        if (tokenBody == null) {
            return;
        }

        topAreaLayout = scrollView.findViewById(R.id.ll_top_area);
        // Each colour string must be a format Color.parseColor accepts, such as "#RRGGBB", or it
        // throws.
        topAreaLayout.setBackgroundColor(Color.parseColor(tokenBody.getBackgroundColor()));
        bottomAreaLayout = scrollView.findViewById(R.id.ll_bottom_area);
        bottomAreaLayout.setBackgroundColor(Color.parseColor(tokenBody.getFooterColor()));
        // The scroll view uses the footer colour too, so any area beyond the bottom section shows
        // the same colour.
        this.scrollView.setBackgroundColor(Color.parseColor(tokenBody.getFooterColor()));
        tipTextView = scrollView.findViewById(R.id.tv_show_your_token);
        closeImageView = scrollView.findViewById(R.id.iv_close_page);
        codeTextView = scrollView.findViewById(R.id.tv_code);
        classTimeTextView = scrollView.findViewById(R.id.tv_class_time);
        roomTextView = scrollView.findViewById(R.id.tv_room);
        dividerTextView = scrollView.findViewById(R.id.tv_divider);
        topCategoryTextView = scrollView.findViewById(R.id.tv_top_category);
        topicTextView = scrollView.findViewById(R.id.tv_topic);
        userNameLabelTextView = scrollView.findViewById(R.id.tv_user_name_label);
        userNameTextView = scrollView.findViewById(R.id.tv_user_name);
        eliteCardLabelTextView = scrollView.findViewById(R.id.tv_elite_card_label);
        eliteCardTextView = scrollView.findViewById(R.id.tv_elite_card);

        tipTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-class-show-token-tip"));
        closeImageView.setOnClickListener(this);
        codeTextView.setText(tokenBody.getCode());
        String _startTime = tokenBody.getStartTime();
        String _endTime = tokenBody.getEndTime();
        // Both times pass through DateUtil.convertToHourMin and are joined with " - ".
        classTimeTextView.setText(DateUtil.convertToHourMin(_startTime) + " - " + DateUtil.convertToHourMin(_endTime));
        // Only a null room hides the line; an empty room still shows the label followed by
        // nothing.
        if (tokenBody.getRoom() == null) {
            roomTextView.setVisibility(View.GONE);
        } else {
            roomTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": "
                    + tokenBody.getRoom());
        }
        topCategoryTextView.setText(tokenBody.getTopCategory());
        topicTextView.setText(tokenBody.getTopic());
        userNameLabelTextView.setText(UserSessionDataBlurbResource.getStringByKey("login-un") + ": ");
        userNameTextView.setText(tokenBody.getUserName());
        eliteCardLabelTextView.setText(UserSessionDataBlurbResource.getStringByKey("setting-elite-code") + ": ");
        eliteCardTextView.setText(tokenBody.getEliteCode());

        // The light typeface is applied only to the code text.
        Typeface circularBook = TypefaceUtils.load(getAssets(), getString(R.string.base_lib_circular_light));
        codeTextView.setTypeface(circularBook);

        // One font colour is used for all text, and the divider also takes it as its background so
        // it shows as a solid line.
        int fontColor = Color.parseColor(tokenBody.getFontColor());
        tipTextView.setTextColor(fontColor);
        codeTextView.setTextColor(fontColor);
        classTimeTextView.setTextColor(fontColor);
        roomTextView.setTextColor(fontColor);
        dividerTextView.setTextColor(fontColor);
        dividerTextView.setBackgroundColor(fontColor);
        topCategoryTextView.setTextColor(fontColor);
        topicTextView.setTextColor(fontColor);
        userNameLabelTextView.setTextColor(fontColor);
        userNameTextView.setTextColor(fontColor);
        eliteCardLabelTextView.setTextColor(fontColor);
        eliteCardTextView.setTextColor(fontColor);
    }


    private void initData() {
        Intent intent = getIntent();
        tokenBody = (BookingViewClassTokenResponseBean.Body) intent.getSerializableExtra("object_data_class_token");

        if (tokenBody == null) {
            // finish does not stop onCreate, which still calls populateViews; that call returns
            // early because tokenBody is null.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon registers this listener, so any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_close_page:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The assignment inside the argument sets the field and passes the same view, and must
        // happen before populateViews reads this.scrollView.
        populateViews(scrollView = (ScrollView) findViewById(R.id.scrollview));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_class_token);
    }
}
