package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager of the study plan screens: its adapter is a StudyPlanPagerAdapter and it hosts a
 * StudyPlanPagerTitleStrip as a decor view, which follows the pages through an internal page
 * change listener and adapter change listeners.
 */
public class StudyPlanViewPager extends ViewPager {

    /** Marks a child view class that the pager lays out as decor instead of as a page. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Inherited
    public @interface DecorView {
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(StudyPlanViewPager viewPager, StudyPlanPagerAdapter oldAdapter, StudyPlanPagerAdapter newAdapter);
    }

    private OnPageChangeListener internalPageChangeListener;
    private final Map<OnAdapterChangeListener, ViewPager.OnAdapterChangeListener> adapterChangeListeners = new HashMap<>();

    public StudyPlanViewPager(@NonNull Context context) {
        super(context);
    }

    public StudyPlanViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public StudyPlanPagerAdapter getAdapter() {
        return (StudyPlanPagerAdapter) super.getAdapter();
    }

    /** Sets the one listener kept for the decor title strip, replacing the previous one. */
    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        if (internalPageChangeListener != null) {
            removeOnPageChangeListener(internalPageChangeListener);
        }
        internalPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    public void addOnAdapterChangeListener(final OnAdapterChangeListener listener) {
        ViewPager.OnAdapterChangeListener wrapper = new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                listener.onAdapterChanged(StudyPlanViewPager.this, (StudyPlanPagerAdapter) oldAdapter, (StudyPlanPagerAdapter) newAdapter);
            }
        };
        adapterChangeListeners.put(listener, wrapper);
        addOnAdapterChangeListener(wrapper);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        ViewPager.OnAdapterChangeListener wrapper = adapterChangeListeners.remove(listener);
        if (wrapper != null) {
            removeOnAdapterChangeListener(wrapper);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getClass().isAnnotationPresent(DecorView.class)) {
            LayoutParams decorParams = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams();
            decorParams.isDecor = true;
            params = decorParams;
        }
        super.addView(child, index, params);
    }
}
