/*
 * Shows a class token on a full-screen page. initData reads a
 * BookingViewClassTokenResponseBean.Body from the intent, then bindViews looks up the views under
 * the scroll view and fills them with the code, class time range, room, category, topic, user name
 * and elite code. It also colors the views from hex strings in the body. If the extra is missing,
 * finish() is called but onCreate still runs bindViews, which returns at once because tokenBody is
 * null. The close button finishes the activity through onClick.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.DateUtil;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public final class BookingClassTokenActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Set once in initData from the intent; when it is null, bindViews leaves every view unbound.
     */
    private BookingViewClassTokenResponseBean.Body tokenBody;

    // UI
    LinearLayout topArea;
    LinearLayout bottomArea;
    private ScrollView scrollView;
    private TextView showTokenTip;
    private ImageView closeButton;
    private TextView codeView;
    private TextView classTimeView;
    private TextView roomView;
    private TextView dividerView;
    private TextView topCategoryView;
    private TextView topicView;
    private TextView userNameLabel;
    private TextView userNameView;
    private TextView eliteCardLabel;
    private TextView eliteCardView;

    private void bindViews(ScrollView scrollView) {
        if (tokenBody == null) {
            return;
        }

        this.topArea = scrollView.findViewById(R.id.ll_top_area);
        String bgColor = tokenBody.getBackgroundColor();
        // The background, footer and font colors must be strings Color.parseColor accepts, such as
        // "#RRGGBB" or "#AARRGGBB"; any other value, including null, throws from this method.
        this.topArea.setBackgroundColor(Color.parseColor(bgColor));

        this.bottomArea = scrollView.findViewById(R.id.ll_bottom_area);
        String footerColor = tokenBody.getFooterColor();
        this.bottomArea.setBackgroundColor(Color.parseColor(footerColor));

        // This line uses the scrollView field, not the parameter; onCreate passes that same field,
        // so both refer to one view.
        this.scrollView.setBackgroundColor(Color.parseColor(footerColor));

        this.showTokenTip = scrollView.findViewById(R.id.tv_show_your_token);
        this.closeButton = scrollView.findViewById(R.id.iv_close_page);
        this.codeView = scrollView.findViewById(R.id.tv_code);
        this.classTimeView = scrollView.findViewById(R.id.tv_class_time);
        this.roomView = scrollView.findViewById(R.id.tv_room);
        this.dividerView = scrollView.findViewById(R.id.tv_divider);
        this.topCategoryView = scrollView.findViewById(R.id.tv_top_category);
        this.topicView = scrollView.findViewById(R.id.tv_topic);
        this.userNameLabel = scrollView.findViewById(R.id.tv_user_name_label);
        this.userNameView = scrollView.findViewById(R.id.tv_user_name);
        this.eliteCardLabel = scrollView.findViewById(R.id.tv_elite_card_label);
        this.eliteCardView = scrollView.findViewById(R.id.tv_elite_card);

        // Set text
        this.showTokenTip.setText(UserSessionDataBlurbResource.getStringByKey("book-class-show-token-tip"));

        // Set data
        this.closeButton.setOnClickListener(this);
        this.codeView.setText(tokenBody.getCode());
        String startTime = tokenBody.getStartTime();
        String endTime = tokenBody.getEndTime();
        // Both times go through DateUtil.convertToHourMin and are joined with " - " into a single
        // line.
        String timeInterval = DateUtil.convertToHourMin(startTime) + " - " + DateUtil.convertToHourMin(endTime);
        this.classTimeView.setText(timeInterval);
        // Only a null room hides the row; an empty string still shows the localized label followed
        // by nothing.
        if(tokenBody.getRoom() != null) {
            String roomStr = UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": ";
            this.roomView.setText(roomStr + tokenBody.getRoom());
        }else {
            this.roomView.setVisibility(View.GONE);
        }
        this.topCategoryView.setText(tokenBody.getTopCategory());
        this.topicView.setText(tokenBody.getTopic());
        this.userNameLabel.setText(UserSessionDataBlurbResource.getStringByKey("login-un") + ": ");
        this.userNameView.setText(tokenBody.getUserName());
        this.eliteCardLabel.setText(UserSessionDataBlurbResource.getStringByKey("setting-elite-code") + ": ");
        this.eliteCardView.setText(tokenBody.getEliteCode());


        // Change font
        Typeface typeface = TypefaceUtils.load(getAssets(), getString(R.string.base_lib_circular_light));
        // Only the token code gets the loaded typeface; the other texts keep the layout's font.
        this.codeView.setTypeface(typeface);

        // Change text color
        int fontColor = Color.parseColor(tokenBody.getFontColor());
        this.showTokenTip.setTextColor(fontColor);
        this.codeView.setTextColor(fontColor);
        this.classTimeView.setTextColor(fontColor);
        this.roomView.setTextColor(fontColor);
        this.dividerView.setTextColor(fontColor);
        // The divider takes the font color as its background too, so it shows as a bar in the text
        // color.
        this.dividerView.setBackgroundColor(fontColor);
        this.topCategoryView.setTextColor(fontColor);
        this.topicView.setTextColor(fontColor);
        this.userNameLabel.setTextColor(fontColor);
        this.userNameView.setTextColor(fontColor);
        this.eliteCardLabel.setTextColor(fontColor);
        this.eliteCardView.setTextColor(fontColor);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_class_token);
    }

    private void initData() {
        Intent intent = getIntent();
        tokenBody = (BookingViewClassTokenResponseBean.Body) intent.getSerializableExtra("object_data_class_token");
        if (tokenBody == null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.iv_close_page: {
                finish();
            }break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindViews, because bindViews reads tokenBody and leaves the views
        // unbound when it is null.
        initData();

        this.scrollView = findViewById(R.id.scrollview);

        bindViews(this.scrollView);
    }
}
