/*
 * A FrameLayout that shows a menu of class-booking cards, sends card taps to a ComponentNavigator
 * and stretches the cards to fill the screen. Construction inflates the layout, wires the taps,
 * fills the texts and registers on EventBus. setup must supply the navigator before any card is
 * tapped. load switches to the loaded state and sets which cards show, then a one-shot layout
 * listener measures the free height, adjustCardsLayout picks a height ratio, and adjustLayouts
 * applies it. Language events refresh the texts, and dispose must be called to unregister from
 * EventBus.
 */
package com.ef.core.engage.ui.screens.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.core.basecomponent.event.LanguageChangedEvent
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.ComponentNavigator
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.evc2015.user.User
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class AttendTabViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * init sets this to true and setup overwrites it. Together with isTVEntryVisible it controls
     * the TV card, and it also changes both the free-height calculation and the ratio choice.
     */
    private var efTVEnabled = false
    /**
     * Only setup assigns this, so a card tap before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var componentNavigator: ComponentNavigator

    /**
     * Inflation must come first, because the listener setup and updateTexts look views up by id in
     * the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_ec_class_layout, this, true)
        setupClassMenuItemListeners()
        EventBus.getDefault().register(this)
        efTVEnabled = true
    }

    /**
     * Call this before load, since load reads efTVEnabled both for the TV card's visibility and
     * for the sizing.
     */
    fun setup(navigator: ComponentNavigator, eftvEnabled: Boolean = true) {
        this.componentNavigator = navigator
        this.efTVEnabled = eftvEnabled
    }

    /**
     * Switches the view to its loaded state and re-runs the sizing; the no-internet refresh tap
     * calls this too.
     */
    fun load() {
        setLoadingCompleteState()
    }

    private fun setupClassMenuItemListeners() {
        updateTexts()
        findViewById<CardView>(R.id.centerClass).setOnClickListener {
            componentNavigator.gotoCenterClasses()
        }

        findViewById<CardView>(R.id.onlineClass).setOnClickListener {
            componentNavigator.gotoOnlineClasses()
        }
        // The in-center card is hidden for home-context students, and this check is repeated in
        // the loaded state and in the sizing.
        findViewById<CardView>(R.id.centerClass).visibility =
            if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE
        findViewById<ViewGroup>(R.id.no_internet_refresh_layout).setOnClickListener {
            load()
        }
        findViewById<CardView>(R.id.evcScanLayout).setOnClickListener {
            componentNavigator.gotoFreePLClass()
        }
    }

    private fun setLoadingCompleteState() {
        findViewById<ProgressBar>(R.id.progressEvcStartup).setVisibility(View.GONE)
        findViewById<View>(R.id.mainPage).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.noInternet).setVisibility(View.GONE)
        findViewById<CardView>(R.id.centerClass).setVisibility(
            if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE
        )
        // The study-plan scan card shows only when the current user can access the study plan QR.
        val showStudyPlanQR =
            User.getCurrentUser().canAccessStudyPlanQR()
        findViewById<CardView>(R.id.evcScanLayout).setVisibility(if (showStudyPlanQR) View.VISIBLE else View.GONE)
        findViewById<TextView>(R.id.tvEvcScan).setText(Utils.getTranslationByKey("online-class-study-plan"))
        findViewById<TextView>(R.id.text_tv).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EFTV_EPISODE_HEADLINE))
        // The TV card needs both the setup flag and the Chinese-user check.
        findViewById<CardView>(R.id.ef_tv_card).visibility =
            if (efTVEnabled and isTVEntryVisible) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.ef_tv_card).setOnClickListener {
            // This requires the view's context to be an Activity. The Flutter screen opens on a
            // cached engine with no transition animation, and then the video list page is
            // requested.
            val i = EngageFlutterActivity.withCachedEngine("flutter_engine_id")
                .build(context)
            context.startActivity(i)
            (context as Activity).overridePendingTransition(0, 0)
            EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage", null)
        }
        // Each load adds a listener, which removes itself only once both the scroll view and
        // mainPage have a non-zero height, so the sizing runs after real measurement.
        findViewById<ScrollView>(R.id.top_list).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (findViewById<ScrollView>(R.id.top_list).height > 0 && findViewById<ConstraintLayout>(
                        R.id.mainPage
                    ).height > 0
                ) {
                    findViewById<ScrollView>(R.id.top_list).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    // Worked example: with a screen of 2000 px, a status bar of 50 and a header of
                    // 100, barHeight is 200 and height is 1750. If TV is disabled, half of
                    // barHeight is added back, giving 1850.
                    val barHeight =
                        context.resources.getDimensionPixelSize(R.dimen.module_header_height) * 2
                    var height = Utils.getScreenHeight(context as Activity) - Utils.getStatusBarHeight(
                        context as Activity
                    ) - barHeight
                    if (!efTVEnabled) {
                        height += barHeight / 2
                    }
                    adjustCardsLayout(height)
                }
            }
        })
    }

    /**
     * Delivery is on the main thread because the handler writes to TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyLanguage(event: LanguageChangedEvent) {
        Timber.d(">>> Language changed to : %s", event.cultureCode)
        updateTexts()
    }

    private fun updateTexts() {
        findViewById<TextView>(R.id.textCenterClass).text =
            UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes")
        findViewById<TextView>(R.id.textOnlineClass).text =
            UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes")
        findViewById<TextView>(R.id.tv_refresh).text =
            UserSessionDataBlurbResource.getStringByKey("main-refresh")
        findViewById<TextView>(R.id.tv_no_internet).text =
            UserSessionDataBlurbResource.getStringByKey("main-no-internet")
        findViewById<TextView>(R.id.tv_check_network).text =
            UserSessionDataBlurbResource.getStringByKey("main-check-network")
    }

    /**
     * Undoes the registration from init, so EventBus stops holding and calling this view.
     */
    fun dispose() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * There are 2 base cards, or 1 when the in-center card is hidden, plus 1 if the TV card is
     * visible. With TV enabled, a count of 2 uses card_height_ratio when the scan card is visible
     * and the medium ratio otherwise, and any other count uses medium. With TV disabled the ratio
     * is a fixed 0.4.
     */
    private fun adjustCardsLayout(height: Int) {
        findViewById<CardView>(R.id.centerClass).visibility =
            if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE
        var cardCount = if (findViewById<CardView>(R.id.centerClass).visibility == View.GONE) {
            1
        } else {
            2
        } //by default 2 for zoom and gl

        val layoutParams =
            findViewById<CardView>(R.id.onlineClass).layoutParams as ConstraintLayout.LayoutParams
        if (findViewById<CardView>(R.id.ef_tv_card).visibility == View.VISIBLE) cardCount += 1
        val ratio: Float = if (efTVEnabled) {
            if (cardCount == 2) {
                if ((findViewById<CardView>(R.id.evcScanLayout).visibility == View.VISIBLE)) {
                    getCardHeightRatio(R.dimen.card_height_ratio)
                } else {
                    getCardHeightRatio(R.dimen.card_height_ratio_medium)
                }
            } else {
                getCardHeightRatio(R.dimen.card_height_ratio_medium)
            }
        } else {
            0.4f // no E-TV card
        }
        adjustLayouts(layoutParams, ratio, height)
    }

    /**
     * The same pixel height goes to the online card and to the TV and in-center cards when they
     * are visible, while the scan card keeps its own height. For example, a ratio of 0.4 on 1850
     * gives 740 px, with toInt truncating any fraction.
     */
    private fun adjustLayouts(
        layoutParams: ConstraintLayout.LayoutParams,
        ratio: Float,
        height: Int,
    ) {
        val fHeight = ratio * height
        run {
            layoutParams.height = fHeight.toInt()
            Timber.d(">>> resolved height ratio : %f", ratio)
            if (findViewById<CardView>(R.id.ef_tv_card).visibility == View.VISIBLE) {
                (findViewById<CardView>(R.id.ef_tv_card).layoutParams as ConstraintLayout.LayoutParams).height =
                    fHeight.toInt()
            }
            if (findViewById<CardView>(R.id.centerClass).visibility == View.VISIBLE) {
                (findViewById<CardView>(R.id.centerClass).layoutParams as ConstraintLayout.LayoutParams).height =
                    fHeight.toInt()
            }
        }
        // The changed layout params only take effect after this relayout request.
        findViewById<ConstraintLayout>(R.id.mainPage).requestLayout()
    }

    /**
     * The ratios are stored as raw float resources, so they are read through TypedValue with
     * references resolved rather than as pixel dimensions.
     */
    private fun getCardHeightRatio(@AnyRes dimenRes: Int): Float {
        val outValue = TypedValue()
        resources.getValue(
            dimenRes,
            outValue,
            true
        )
        return outValue.float
    }

    /**
     * This is re-evaluated on every access rather than cached.
     */
    private val isTVEntryVisible: Boolean
        get() = Utils.isChineseUser()
}
