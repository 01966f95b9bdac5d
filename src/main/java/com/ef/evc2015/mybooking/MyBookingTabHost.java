/*
 * Builds the booking screen's tab strip and ViewPager. init inflates the layout and picks the tabs
 * from the Mode and the current user's OC and Life Club access. It keeps the tabs and tabViews
 * lists in the same order, so a page index maps to both a Tab and its header view. The adapter
 * serves each page from a lazily created fragment: PL, GL, orientation (a GLFragment flagged as
 * orientation) or Life Club. Page changes update header selection and the GL fragment's active
 * state, and header clicks move the pager to that Tab's index. init must run before the pager is
 * used.
 */
package com.ef.evc2015.mybooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.evc2015.R;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyBookingTabHost implements View.OnClickListener {
    private static final String TAG = MyBookingTabHost.class.getSimpleName();

    /**
     * Chooses which of the PL and GL tabs init adds; None adds neither, leaving only the OC and
     * Life Club tabs that access allows.
     */
    enum Mode {
        PLGL, OnlyPL, OnlyGL, None
    }
    /**
     * None is never added to tabs by init, so the adapter's default branch is not reached for
     * listed tabs.
     */
    enum Tab {
        PL, GL, OC, LifeClub, None
    }

    private TextView plTab, glTab, ocTab, lifeClubTab;
    /**
     * Parallel to tabs: index i here is the header view for tabs.get(i) and for pager page i.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private List<Tab> tabs = new ArrayList<>();

    private FragmentManager fragmentManager;
    private PLFragment plFragment;
    private GLFragment glFragment;
    /**
     * Holds the orientation-class GLFragment that is shown for the OC tab.
     */
    private GLFragment secondGlFragment;
    private GLFragment lifeClubFragment;
    private Mode mode;
    private String cultureCode;
    private String languageCode;

    private boolean canAccessOC, canAccessLifeClub;

    public MyBookingTabHost(Mode mode, String cultureCode, String  languageCode) {
        this.mode = mode;
        this.cultureCode = cultureCode;
        this.languageCode = languageCode;
    }

    /**
     * Creates the fragment once and returns the same instance afterwards, so the pager page and
     * onSurveyResult reach the same object.
     */
    private GLFragment getGlFragment() {
        if (this.glFragment == null) {
            this.glFragment = GLFragment.newInstance();
        }
        return this.glFragment;
    }

    private GLFragment getLifeClubFragment(){
        if (this.lifeClubFragment == null){
            this.lifeClubFragment = GLFragment.newInstance();
            this.lifeClubFragment.setLifeClubClass(true);
        }
        return this.lifeClubFragment;
    }
    private GLFragment getOrientationFragment(){
        if (this.secondGlFragment == null){
            this.secondGlFragment = GLFragment.newInstance();
            this.secondGlFragment.setOrientationClass(true);
        }
        return this.secondGlFragment;
    }

    /**
     * Arguments are attached only if at least one code is non-empty; for example, languageCode
     * "en" with an empty cultureCode gives a bundle holding only languageCode.
     */
    private PLFragment getPlFragment() {
        if (this.plFragment == null) {
            this.plFragment = PLFragment.newInstance();
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(languageCode))   args.putString("languageCode", languageCode);
            if (!TextUtils.isEmpty(cultureCode))    args.putString("cultureCode", cultureCode);
            if (!args.isEmpty())                    this.plFragment.setArguments(args);
        }
        return this.plFragment;
    }

    /**
     * Marks only the header at index as selected. GL is set active whenever the page is any
     * GLFragment, so with tabs [PL, GL, OC], index 2 (the orientation fragment) also makes the
     * main GL fragment active. getItem may create that page's fragment here.
     */
    private void updateSelectedTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            View v = tabViews.get(i);
            v.setSelected(i == index);
        }

        if (glFragment != null) {
            glFragment.setActive(pagerAdapter.getItem(index) instanceof GLFragment);
        }
    }

    /**
     * Does nothing if the PL page was never created.
     */
    public void finishPLSurvey(int score) {
        if (this.plFragment != null) {
            this.plFragment.finishSurvey(score);
        }
    }

    /**
     * position must be within tabs; List.get throws IndexOutOfBoundsException otherwise.
     */
    public Tab getTab(int position) {
        return tabs.get(position);
    }

    public void init(Context activity, ViewGroup root) {

        // The pager adapter needs the support FragmentManager, so any other Context leaves the
        // host uninitialised and onClick returns early.
        if (!(activity instanceof FragmentActivity)) {
            Logger.e(TAG, "context must be a FragmentActivity!");
            return;
        }

        // Inflating with a non-null root attaches the layout to root, and the views are looked up
        // from there.
        View host = LayoutInflater.from(activity).inflate(R.layout.view_tab_host_mybooking, root);{
            View layoutTabs = host.findViewById(R.id.layout_tabs);

            plTab = (TextView) host.findViewById(R.id.tv_tab_pl);
            glTab = (TextView) host.findViewById(R.id.tv_tab_gl);
            ocTab = (TextView) host.findViewById(R.id.tv_tab_oc);
            lifeClubTab = (TextView) host.findViewById(R.id.tv_tab_life_club);

            // The Life Club header text comes from the translated blurb rather than the layout.
            IBlurbTranslator blurbTranslator = ServiceManager.INSTANCE.getBlurbTranslator();
            String lifeClubTabKey = ApplicationBlurbs.BLURB_ENTRY_ONLINE_LIFE_CLUB.getBlurbIdString();
            lifeClubTab.setText(blurbTranslator.getTranslation(lifeClubTabKey));

            viewPager = (ViewPager) host.findViewById(R.id.viewPager);

            // Access flags are read once here; setCurrentTab relies on canAccessLifeClub later.
            canAccessOC = User.getCurrentUser().canAccessOC();
            canAccessLifeClub = User.getCurrentUser().canAccessLifeClub();

            // The order of adds fixes the page indices: PL, then GL, then OC, then Life Club. Only
            // PLGL makes the tab strip visible explicitly.
            if (mode == Mode.PLGL) {
                layoutTabs.setVisibility(View.VISIBLE);
                plTab.setOnClickListener(this);
                glTab.setOnClickListener(this);

                tabViews.add(plTab);
                tabViews.add(glTab);

                tabs.add(Tab.PL);
                tabs.add(Tab.GL);
            }
            else if (mode.equals(Mode.OnlyGL)) {
                tabViews.add(glTab);
                tabs.add(Tab.GL);
                glTab.setOnClickListener(this);
                plTab.setVisibility(View.GONE);
            }
            else if (mode.equals(Mode.OnlyPL)){
                tabViews.add(plTab);
                tabs.add(Tab.PL);
                plTab.setOnClickListener(this);
                glTab.setVisibility(View.GONE);
            }

            if(canAccessOC) {
                this.tabViews.add(this.ocTab);
                this.tabs.add(Tab.OC);
                ocTab.setOnClickListener(this);
            }
            else
                ocTab.setVisibility(View.GONE);

            if(canAccessLifeClub) {
                this.tabViews.add(this.lifeClubTab);
                this.tabs.add(Tab.LifeClub);
                lifeClubTab.setOnClickListener(this);
            }
            else
                lifeClubTab.setVisibility(View.GONE);

            // With zero or one tab the strip is hidden; for example, OnlyGL without OC or Life
            // Club access gives tabs [GL].
            if (tabs.size() <= 1) layoutTabs.setVisibility(View.GONE);

            fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();

            // Init Adapter
            pagerAdapter = new FragmentPagerAdapter(fragmentManager){
                @Override
                public int getCount() {
                    return tabs.size();
                }

                @Override
                public Fragment getItem(int position) {
                    Logger.d(TAG, "getItem:" + position);
                    switch (getTab(position)) {
                        case PL:
                            return MyBookingTabHost.this.getPlFragment();
                        case GL:
                            return MyBookingTabHost.this.getGlFragment();
                        case OC:
                            return MyBookingTabHost.this.getOrientationFragment();
                        case LifeClub:
                            return MyBookingTabHost.this.getLifeClubFragment();
                        default:
                            return null;
                    }
                }
            };

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Logger.d(TAG, "onPageSelected:" + position);
                    // Keeps header selection and GL active state in step with swipes as well as
                    // with clicks.
                    MyBookingTabHost.this.updateSelectedTab(position);

                    Tab tab = getTab(position);
                    switch(tab){
                        case LifeClub:

                        case OC:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // updateSelectedTab is called directly so the first header and the GL state are set
            // even if no page-change callback fires for the initial page.
            viewPager.setCurrentItem(0);
            updateSelectedTab(0);

        }
    }

    /**
     * Forwards the flag to reloadMyBooking only once the PL fragment exists.
     */
    void setPlActive(boolean active) {
        if (plFragment != null) {
            plFragment.reloadMyBooking(active);
        }
    }
    @Override
    public void onClick(View view) {
        // A null fragmentManager means init did not complete, so the pager is not ready. Listeners
        // are set only on headers whose Tab is in tabs, so indexOf finds a real page.
        if (fragmentManager == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_tab_pl) {
            viewPager.setCurrentItem(tabs.indexOf(Tab.PL));
        } else if (id == R.id.tv_tab_gl) {
            viewPager.setCurrentItem(tabs.indexOf(Tab.GL));
        } else if (id == R.id.tv_tab_oc) {
            viewPager.setCurrentItem(tabs.indexOf(Tab.OC));
        } else if (id == R.id.tv_tab_life_club) {
            viewPager.setCurrentItem(tabs.indexOf(Tab.LifeClub));
        }
    }

    /**
     * Only the main GL fragment receives survey results; the orientation and Life Club instances
     * do not.
     */
    public void onSurveyResult(int requestCode, Intent data) {
        if (glFragment == null) return;

        // Dispatch enter survey data to GLFragment
        glFragment.onSurveyResult(requestCode, data);
    }

    /**
     * PL and GL use fixed positions, since PL is always first and GL directly follows it in PLGL.
     * Life Club is always added last, so with tabs [PL, GL, OC, LifeClub] it selects item 3. OC
     * and None change nothing.
     */
    public void setCurrentTab(Tab tab) {
        switch(tab) {
            case PL:
                if (mode == Mode.PLGL || mode == Mode.OnlyPL) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case GL:
                if (mode == Mode.PLGL) {
                    viewPager.setCurrentItem(1);
                }
                else if(mode == Mode.OnlyGL){
                    viewPager.setCurrentItem(0);
                }
                break;
            case LifeClub:
                if(canAccessLifeClub && tabs.size() > 1) {
                    viewPager.setCurrentItem(tabs.size() - 1);
                }
                break;
        }
    }
}
