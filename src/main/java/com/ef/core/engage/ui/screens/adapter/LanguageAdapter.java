/*
 * Backs a list of language names shown with the level list item layout, marking only the row at
 * the selected position with a tick.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.google.common.base.Preconditions;

import java.util.List;

public class LanguageAdapter extends BaseAdapter{
    private final LayoutInflater inflater;
    private final Context context;
    private final int selectedPos;

    private List<String> languages;

    public LanguageAdapter(Context context, List<String> languages, int selectedPos) {
        // Guava's checkNotNull throws NullPointerException at construction for a null list or
        // context.
        Preconditions.checkNotNull(languages);
        Preconditions.checkNotNull(context);
        this.context = context;
        this.languages = languages;
        this.selectedPos = selectedPos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; otherwise a new row is inflated without attaching it to the
        // parent.
        view = null == view ? inflater.inflate(R.layout.level_list_item, parent, false) : view;

        TextView tv = view.findViewById(R.id.levelName);
        tv.setText(languages.get(position));

        ImageView check = view.findViewById(R.id.levelTick);
        // The selected position is fixed at construction; a value outside the list leaves every
        // tick hidden.
        check.setVisibility(selectedPos == position ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}
