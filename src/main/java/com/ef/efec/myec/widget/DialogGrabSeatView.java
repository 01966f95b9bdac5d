/*
 * Asks the back end to grab a seat for a booking and shows the outcome with a two-stage card flip.
 * Callers set the order and group with initParams and the class time and category with
 * initClassInfo before showing the dialog, because onCreate builds the tip text from them. Tapping
 * the grab button starts the request. An error is stored and flipped to at once, while a success
 * is posted to the caller's Handler as MSG_GRAB_SEAT, and dealWithBookingGrabSeatSuccessful starts
 * the success flip. Each flip turns the current image edge-on, swaps images in a posted runnable,
 * then turns the new one in from -90 degrees.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingGrabSeatResponseBean;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;

import java.util.Map;

public class DialogGrabSeatView extends Dialog implements View.OnClickListener {

    private static final String TAG = DialogGrabSeatView.class.getSimpleName();
    private String classTime;
    private String classCategory;
    private Handler handler;
    private Context context;

    private String orderNo;
    private long groupId;
    private int errorCode;
    private String errorMessage;

    private ImageView dismissButton;
    private Button grabSeatsButton;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView contentView;

    /**
     * The front image shows the grab prompt and the back image shows the result; currentImage is
     * the one the next flip turns away.
     */
    ImageView frontImage = null;
    ImageView backImage = null;
    ImageView currentImage = null;
    View container = null;
    /**
     * Milliseconds for each half of a flip, so a full swap takes about 400 ms.
     */
    int animationDuration = 200;
    /**
     * Set to the container's centre just before each flip, because the container has no size until
     * it has been laid out.
     */
    float pivotX = 0.0F;
    float pivotY = 0.0F;
    float depthZ = 0.0F;
    /**
     * Counts completed half-flips: an odd count means the back image is showing, an even count the
     * front.
     */
    int flipCount = 0;
    /**
     * grabStarted decides whether cancelling notifies the handler. canGrab becomes false once a
     * request starts and is not set back to true, so the button starts at most one request per
     * dialog.
     */
    boolean grabStarted = false;
    private boolean canGrab = true;



    public DialogGrabSeatView(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
    }


    /**
     * Rotates the view from start to end degrees about the pivot and keeps the end pose, so the
     * card stays edge-on until the second half begins. A result of 1 attaches the success
     * continuation; any other value attaches the error one.
     */
    private void flipView(View view, float start, float end, int result) {
        Animation animation = new Rotate3dAnimation(start, end, pivotX, pivotY, depthZ, true);
        animation.setDuration(animationDuration);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());

        if (result == 1) {
            animation.setAnimationListener(new SuccessFlipListener());
        } else {
            animation.setAnimationListener(new ErrorFlipListener());
        }
        view.startAnimation(animation);
    }

    private void startGrabSeat() {
        LogCat.e(TAG + "__grab_seats", "Start...");
        progressBar.setVisibility(View.VISIBLE);

        // Every callback hides the spinner that was shown just above.
        BackEnd.getInstance().bookingGrabSeat(orderNo, groupId, new BackEnd.ResponseCallback<BookingGrabSeatResponseBean>() {
            @Override
            public void onSucceed(BookingGrabSeatResponseBean object) {
                progressBar.setVisibility(View.INVISIBLE);
                Message msg = new Message();
                msg.what = Constants.MSG_GRAB_SEAT;
                msg.obj = object;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int httpStateCode, String s, Map<String, String> map) {
                progressBar.setVisibility(View.INVISIBLE);
                // Kept for promptServiceError, which reads them only after the first half of the
                // flip has ended.
                errorCode = httpStateCode;
                errorMessage = s;

                // Integer division before the value becomes a float: a 301 px wide container gives
                // pivotX 150.
                pivotX = container.getWidth() / 2;
                pivotY = container.getHeight() / 2;
                // Result 0 selects ErrorFlipListener, so the error screen is drawn on the back
                // image when the card is edge-on.
                flipView(currentImage, 0, 90, 0);
            }

            @Override
            public void onNetworkError(int httpCode, Throwable error) {
                progressBar.setVisibility(View.INVISIBLE);
                // A network failure only shows a toast and does not flip, so the prompt stays on
                // screen.
                promptHttpError(httpCode, error.toString());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fills the {{time}} and {{classcategory}} tokens. If initClassInfo was not called, a null
     * replacement makes String.replace throw, and the catch returns the text unchanged.
     */
    private String replacePlaceholders(String content) {

        try {
            return content.replace("{{time}}", classTime).replace("{{classcategory}}", classCategory);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /**
     * Runs from onCreate after titleView, contentView and grabSeatsButton have been looked up,
     * because grabSeats writes to all three.
     */
    private void bindViews() {
        frontImage = findViewById(R.id.grab_seat_iv1);
        backImage = findViewById(R.id.grab_seat_iv2);
        grabSeats();
        container = findViewById(R.id.container);
        currentImage = frontImage;

        // This replaces the listener that grabSeats set on the same button, so taps on the button
        // run this code rather than the dialog's onClick.
        findViewById(R.id.grab_seats_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGrab) {
                    // With no network both flags keep their starting values and a toast is shown,
                    // so the user can tap again later.
                    if (ConnectUtil.isNetworkAvailable(context)) {
                        startGrabSeat();
                        grabStarted = true;
                        canGrab = false;
                    } else {
                        Toast.makeText(context, UserSessionDataBlurbResource.getStringByKey("main-error-internet"), Toast.LENGTH_SHORT).show();
                        canGrab = true;
                        grabStarted = false;
                    }
                }
            }
        });
    }

    /**
     * Public entry point for the success flip: it centres the pivot as onError does and passes
     * result 1 so that SuccessFlipListener runs.
     */
    public void dealWithBookingGrabSeatSuccessful(BookingGrabSeatResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadNotificationProfileSuccessful", "--->");
        responseBean.getBody();

        pivotX = container.getWidth() / 2;
        pivotY = container.getHeight() / 2;
        flipView(currentImage, 0, 90, 1);
    }

    /**
     * Puts the front face into its prompt state: the grab image, no title, the tip text with
     * placeholders filled, and a visible grab button.
     */
    public void grabSeats() {
        frontImage.setImageResource(R.drawable.grab_seats);
        titleView.setVisibility(View.GONE);

        String content = UserSessionDataBlurbResource.getStringByKey("grab-seat-grab-tip-content");
        content = replacePlaceholders(content);
        contentView.setText(content);

        grabSeatsButton.setVisibility(View.VISIBLE);
        grabSeatsButton.setText(UserSessionDataBlurbResource.getStringByKey("grab-seat-btn"));
        grabSeatsButton.setOnClickListener(this);
    }

    /**
     * Draws the result on the back image, which the second half of the flip then reveals, and
     * hides the grab button. It differs from grabSeatsFailed only in its title key.
     */
    public void grabSeatsAlmost(String message) {
        backImage.setImageResource(R.drawable.grab_seats_failed);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(UserSessionDataBlurbResource.getStringByKey("grab-seat-result-title-almost"));

        contentView.setText(message);
        grabSeatsButton.setVisibility(View.INVISIBLE);
    }

    public void grabSeatsFailed(String message) {
        backImage.setImageResource(R.drawable.grab_seats_failed);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(UserSessionDataBlurbResource.getStringByKey("grab-seat-result-title-failed"));

        contentView.setText(message);
        grabSeatsButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the failure screens, this uses fixed localized text instead of a server message.
     */
    public void grabSeatsSucceed() {
        backImage.setImageResource(R.drawable.grab_seats_succeed);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(UserSessionDataBlurbResource.getStringByKey("grab-seat-result-title-succeed"));

        contentView.setText(UserSessionDataBlurbResource.getStringByKey("grab-seat-result-content-succeed"));
        grabSeatsButton.setVisibility(View.INVISIBLE);
    }

    public void initClassInfo(String classTime, String classCategory) {
        this.classTime = classTime;
        this.classCategory = classCategory;
    }

    public void initParams(String orderNo, long groupId) {
        this.orderNo = orderNo;
        this.groupId = groupId;
    }

    /**
     * Only the dismiss image is handled here, because the grab button's taps go to the listener
     * from bindViews.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.grab_seats_dialog_dismiss) {
            this.cancel();
            // The caller is told only when a request was actually started.
            if (grabStarted) {
                handler.sendEmptyMessage(Constants.MSG_GRAB_SEAT_CANCEL);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grab_seat_view);
        // The views must be looked up before bindViews, which calls grabSeats.
        dismissButton = findViewById(R.id.grab_seats_dialog_dismiss);
        grabSeatsButton = findViewById(R.id.grab_seats_btn);
        titleView = findViewById(R.id.grab_seats_tv);
        contentView = findViewById(R.id.grab_seats_tv2);
        progressBar = findViewById(R.id.loading);
        dismissButton.setOnClickListener(this);
        bindViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels exactly as the dismiss button does; the event still goes on to
        // Dialog afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.cancel();
            if (grabStarted) {
                handler.sendEmptyMessage(Constants.MSG_GRAB_SEAT_CANCEL);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void promptHttpError(int httpCode, String errorMsg) {
        String content = UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout");
        // HTTP 408 keeps the timeout text; every other code shows the no-internet text.
        if (httpCode != 408) {
            content = UserSessionDataBlurbResource.getStringByKey("main-error-internet");
        }
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps the stored service code to a result screen. 2013 gives the "almost" screen, and 500,
     * 1300, 2000 and 2014 give the failed screen. Any other code leaves the back image and texts
     * as they were, so the flip reveals them unchanged.
     */
    public void promptServiceError() {
        switch (errorCode) {
            case 500:
            case 1300:
            case 2000:
                grabSeatsFailed(errorMessage);
                break;
            case 2013:
                grabSeatsAlmost(errorMessage);
                break;
            case 2014:
                grabSeatsFailed(errorMessage);
                break;
            default:
                break;
        }
    }

    private final class SuccessFlipListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The swap is posted to the container instead of being done inside the animation
            // callback, so it runs on a later pass of the UI queue.
            container.post(new ShowSuccessRunnable());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    private final class ShowSuccessRunnable implements Runnable {

        @Override
        public void run() {
            //在一个动画结束开始另一个动画前，把原来的view设为隐藏，新的设为显示
            frontImage.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);

            // On the first flip the count becomes 1 (odd), so the success screen is drawn and the
            // back image is shown; a second flip would show the front image again.
            flipCount++;
            if (flipCount % 2 == 0) {
                currentImage = frontImage;
            } else {
                grabSeatsSucceed();
                currentImage = backImage;
            }
            currentImage.setVisibility(View.VISIBLE);
            currentImage.requestFocus();

            // Turns the new face in from edge-on back to flat, completing the flip started in
            // flipView.
            Animation animation = new Rotate3dAnimation(-90, 0, pivotX, pivotY, depthZ, false);
            animation.setDuration(animationDuration);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            currentImage.startAnimation(animation);
        }
    }

    private final class ErrorFlipListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The error swap is posted in the same way as the success swap.
            container.post(new ShowErrorRunnable());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    private final class ShowErrorRunnable implements Runnable {

        @Override
        public void run() {
            containerEven();
        }

        private void containerEven() {
            frontImage.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);

            // Uses the same parity rule as the success path: an odd count draws the error screen
            // through promptServiceError before the back image is shown.
            flipCount++;
            if (flipCount % 2 == 0) {
                currentImage = frontImage;
            } else {
                promptServiceError();
                currentImage = backImage;
            }
            currentImage.setVisibility(View.VISIBLE);
            currentImage.requestFocus();

            Animation animation = new Rotate3dAnimation(-90, 0, pivotX, pivotY, depthZ, false);
            animation.setDuration(animationDuration);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            currentImage.startAnimation(animation);
        }
    }
}
