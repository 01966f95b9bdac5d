package com.ef.core.engage.deprecatedui.screens.widget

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

/**
 * Inflates its layout and registers on the default EventBus as soon as it is built. Callers must
 * call inject() before any card is clicked, and dispose() when finished.
 */
class AttendTabViewContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read only inside the card click handlers. A click before inject() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var componentNavigator: ComponentNavigator

    init {
        LayoutInflater.from(context).inflate(R.layout.deprecated_view_ec_class_layout, this, true)
        setupListeners()
        // The bus holds this view until dispose() unregisters it.
        EventBus.getDefault().register(this)
    }

    private fun adjustLayoutHeight(height: Int) {
        val centerClass = findViewById<CardView>(R.id.centerClass)
        centerClass.visibility = if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE

        // Starts at 1 because the online class card is always counted.
        var visibleCount = 1
        if (centerClass.visibility != View.GONE) {
            visibleCount += 1
        }

        val onlineClass = findViewById<CardView>(R.id.onlineClass)
        val onlineLayoutParams = onlineClass.layoutParams as ConstraintLayout.LayoutParams

        val efTvCard = findViewById<CardView>(R.id.ef_tv_card)
        if (efTvCard.visibility == View.VISIBLE) {
            visibleCount += 1
        }

        var heightRatio = 0f
        // Only two visible cards can get the larger ratio, and only while the study plan card is
        // shown. One or three cards use the medium ratio.
        when (visibleCount) {
            2 -> {
                val evcScanLayout = findViewById<CardView>(R.id.evcScanLayout)
                heightRatio = if (evcScanLayout.visibility == View.VISIBLE) {
                    getRatioDimen(R.dimen.card_height_ratio)
                } else {
                    getRatioDimen(R.dimen.card_height_ratio_medium)
                }
            }
            else -> {
                heightRatio = getRatioDimen(R.dimen.card_height_ratio_medium)
            }
        }
        applyCardHeight(onlineLayoutParams, heightRatio, height)
    }

    private fun applyCardHeight(params: ConstraintLayout.LayoutParams, heightRatio: Float, height: Int) {
        // Truncates toward zero. With ratio 0.3 and height 1620, this gives 486 px.
        val resolvedHeight = (heightRatio * height).toInt()
        params.height = resolvedHeight
        Timber.d(">>> resolved height ratio : %f", heightRatio)

        // Every visible card gets the same height as the online class card.
        val efTvCard = findViewById<CardView>(R.id.ef_tv_card)
        if (efTvCard.visibility == View.VISIBLE) {
            val efTvParams = efTvCard.layoutParams as ConstraintLayout.LayoutParams
            efTvParams.height = resolvedHeight
        }

        val centerClass = findViewById<CardView>(R.id.centerClass)
        if (centerClass.visibility == View.VISIBLE) {
            val centerClassParams = centerClass.layoutParams as ConstraintLayout.LayoutParams
            centerClassParams.height = resolvedHeight
        }

        val mainPage = findViewById<ConstraintLayout>(R.id.mainPage)
        // Changing the height fields of the params does not relayout by itself, so a layout is
        // requested on the parent.
        mainPage.requestLayout()
    }

    private fun getRatioDimen(@AnyRes id: Int): Float {
        val outValue = TypedValue()
        // Follows resource references. getFloat() reads the raw data as float bits, so the
        // resource must be declared as a float value.
        resources.getValue(id, outValue, true)
        return outValue.getFloat()
    }

    private fun isChineseUser(): Boolean {
        return Utils.isChineseUser()
    }

    private fun populateViews() {
        val progressBar = findViewById<ProgressBar>(R.id.progressEvcStartup)
        progressBar.visibility = View.GONE
        val mainPage = findViewById<ConstraintLayout>(R.id.mainPage)
        mainPage.visibility = View.VISIBLE
        val noInternet = findViewById<View>(R.id.noInternet)
        noInternet.visibility = View.GONE

        val centerClass = findViewById<CardView>(R.id.centerClass)
        centerClass.visibility = if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE

        val user = User.getCurrentUser()
        val canAccessStudyPlanQR = user.canAccessStudyPlanQR()
        val evcScanLayout: CardView	= findViewById<CardView>(R.id.evcScanLayout)
        evcScanLayout.visibility = if (canAccessStudyPlanQR) View.VISIBLE else View.GONE

        val tvEvcScan = findViewById<TextView>(R.id.tvEvcScan)
        tvEvcScan.text =  Utils.getTranslationByKey("online-class-study-plan")

        val textTv = findViewById<TextView>(R.id.text_tv)
        textTv.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EFTV_EPISODE_HEADLINE)

        val efTvCard = findViewById<CardView>(R.id.ef_tv_card)
        efTvCard.visibility = if (isChineseUser()) View.VISIBLE else View.GONE

        efTvCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The cast assumes the view was inflated with an Activity context. Any other
                // context throws ClassCastException.
                context.startActivity(EngageFlutterActivity.withCachedEngine("flutter_engine_id").build(context))
                (context as Activity).overridePendingTransition(0, 0);
                EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage",null)
            }
        })

        var scrollView = findViewById<ScrollView>(R.id.top_list)
        // Waits until both the scroll view and the main page have been measured with non-zero
        // height. It then removes itself so the sizing runs once per listener.
        val listener = object  :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val scrollView = findViewById<ScrollView>(R.id.top_list)
                if (scrollView.height > 0) {
                    val mainPage = findViewById<ConstraintLayout>(R.id.mainPage)
                    if (mainPage.height > 0) {
                        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val activity = context as Activity
                        val statusBarHeight = Utils.getStatusBarHeight(activity)
                        val toolBarHeight = context.resources.getDimensionPixelSize(R.dimen.module_header_height)
                        val screenHeight = Utils.getScreenHeight(activity)
                        // Two header heights and the status bar are taken off the screen height.
                        // For example, 2000 - 80 - 2 * 150 = 1620.
                        val dstHeight = screenHeight - statusBarHeight - 2 * toolBarHeight
                        adjustLayoutHeight(dstHeight)
                    }
                }
            }
        }
        // Each populateViews() call adds one more listener, including every retry from the refresh
        // button.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun dispose() {
        EventBus.getDefault().unregister(this)
    }

    fun initialize() {
        populateViews()
    }

    fun inject(navigator: ComponentNavigator) {
        this.componentNavigator = navigator
    }

    /**
     * Runs from init, before inject(). The handlers only read componentNavigator when clicked.
     */
    private fun setupListeners() {
        updateTexts()

        val centerClass = findViewById<CardView>(R.id.centerClass)
        centerClass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                componentNavigator.gotoCenterClasses()
            }
        })

        val onlineClass = findViewById<CardView>(R.id.onlineClass)
        onlineClass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                componentNavigator.gotoOnlineClasses()
            }
        })

        //pick the right default
        centerClass.visibility = if (UserSessionDataStudentContext.isHome) View.GONE else View.VISIBLE

        val refresh_layout = findViewById<ViewGroup>(R.id.no_internet_refresh_layout)
        refresh_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retrying rebuilds visibility and schedules a new height pass through
                // populateViews().
                initialize()
            }
        })

        val evcScanLayout: CardView	= findViewById<CardView>(R.id.evcScanLayout)
        evcScanLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                componentNavigator.gotoFreePLClass()
            }
        })
    }


    private fun updateTexts() {
        var centerText = findViewById<TextView>(R.id.textCenterClass)
        centerText.text = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes")
        var onlineText = findViewById<TextView>(R.id.textOnlineClass)
        onlineText.text = UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes")
        var refreshText = findViewById<TextView>(R.id.tv_refresh)
        refreshText.text = UserSessionDataBlurbResource.getStringByKey("main-refresh")
        var noInternet = findViewById<TextView>(R.id.tv_no_internet)
        noInternet.text = UserSessionDataBlurbResource.getStringByKey("main-no-internet")
        var checkNetwork = findViewById<TextView>(R.id.tv_check_network)
        checkNetwork.text = UserSessionDataBlurbResource.getStringByKey("main-check-network")
    }


    /**
     * Delivered on the main thread because updateTexts() writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyLanguage(event: LanguageChangedEvent) {
        Timber.d(">>> Language changed to : %s", event.cultureCode)
        updateTexts()
    }

}
