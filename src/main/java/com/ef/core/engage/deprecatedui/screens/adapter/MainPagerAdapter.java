/*
 * Serves a fixed list of views that already exist as ViewPager pages, each with a title from a
 * parallel list. Pages are added to and removed from the container on request. A page object is
 * the view itself, and isViewFromObject matches it by identity. Guava checks throw
 * IllegalArgumentException for positions past the end, unknown page objects, or a title list whose
 * size differs from the views.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.common.base.Preconditions;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

    List<View> views;
    List<String> titles;

    public MainPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions.checkArgument(position < views.size() && views.contains(object));
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Preconditions.checkArgument(views.contains(object));
        // Returning the view's actual index tells the pager where that page now sits.
        return views.indexOf(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Preconditions.checkArgument(position < titles.size());
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.checkArgument(position < views.size());
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    public void updateTitles(List<String> titles) {
        Preconditions.checkArgument(titles != null && titles.size() == views.size());
        this.titles = titles;
    }


}
