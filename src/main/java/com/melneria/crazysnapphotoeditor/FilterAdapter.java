/*
 * Shows one plain text label per entry of the filter_names string array, and the label count sets
 * the list length. Each label is a TextView built in code, not inflated from a layout. The array
 * has to stay in the same order and length as the catalog, or a tap applies a different filter
 * than the label shows.
 */
package com.melneria.crazysnapphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the filters of MasterActivity.FilterCatalog by name, in the catalog's order, so a tapped
 * position indexes filterCatalog.filters.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private Context context;
    private String[] names;

    public FilterAdapter(Context context) {
        this.context = context;
        // The names are read once, here, so changes to the resource show only in a new adapter.
        names = context.getResources().getStringArray(R.array.filter_names);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The width wraps the text and the height fills the list, so each label is as wide as its
        // name.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // The 24 is in raw pixels, not dp, so the gap shrinks on dense screens.
        view.setPadding(24, 0, 24, 0);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        ((TextView) holder.itemView).setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        FilterHolder(TextView view) {
            super(view);
        }
    }
}
