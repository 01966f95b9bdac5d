/*
 * List adapter that shows a list of strings and puts a tick beside the entry at selectedPosition,
 * which is fixed when the adapter is created. getView reuses a recycled row when one is given and
 * rebinds its text and tick on every call.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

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

public class LanguageAdapter extends BaseAdapter {

    private final Context context;
    private List<String> levelNames;
    private final LayoutInflater inflater;
    private final int selectedPosition;

    public LanguageAdapter(Context context, List<String> levelNames, int selectedPosition) {
        // A null list or context fails here with a NullPointerException instead of later in
        // getView.
        Preconditions.checkNotNull(levelNames);
        Preconditions.checkNotNull(context);

        this.context = context;
        this.levelNames = levelNames;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.levelNames.size();
    }

    @Override
    public Object getItem(int i) {
        return this.levelNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled row is supplied.
        if (view == null) {
            view = inflater.inflate(R.layout.deprecated_level_list_item, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.levelName);
        textView.setText(this.levelNames.get(i));

        ImageView levelTick = (ImageView) view.findViewById(R.id.levelTick);
        // The tick is set both ways because a reused row may still show it; a selectedPosition
        // outside the list, such as -1, ticks no row.
        levelTick.setVisibility(selectedPosition == i ? View.VISIBLE : View.INVISIBLE);
        
        return view;
    }
}
