/*
 * Backs the gallery grid with a list of GalleryImage entries. Selection is kept on the entries
 * themselves rather than on views, so it survives row recycling and getSelected can read it later.
 * getView reuses rows through a ViewHolder stored as the view's tag. setMultiSelect must be called
 * before rows are created, because badge visibility is only set when a row is inflated.
 */
package com.melneria.crazysnapphotoeditor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.crazysnapphotoeditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GalleryImage> items = new ArrayList<>();
    /**
     * Read when a row is inflated and again on every bind; it decides whether the selection badge
     * is shown and updated.
     */
    private boolean multiSelect;

    public GalleryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context =context ;
    }

    public GalleryImage getEntry(int position) {
        return items.get(position);
    }

    /**
     * Returns the selected entries in grid order, so the returned list is empty when nothing is
     * selected.
     */
    public ArrayList<GalleryImage> getSelected() {
        ArrayList<GalleryImage> selected = new ArrayList<GalleryImage>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected)
                selected.add(items.get(i));
        }

        return selected;
    }

    /**
     * The view must be a row made by getView, since its tag is cast to ViewHolder to update the
     * badge at once without a rebind.
     */
    public void toggleSelection(View v, int position) {
        items.get(position).selected = !items.get(position).selected;
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.selectedBadge.setSelected(items.get(position).selected);
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list,
     * then refreshes the grid.
     */
    public void setItems(ArrayList<GalleryImage> data) {
        try {
            items.clear();
            items.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_item, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.imgQueue);

            holder.selectedBadge = convertView.findViewById(R.id.imgQueueMultiSelected);
            // Set only at inflation; recycled rows keep the visibility chosen when they were first
            // created.
            holder.selectedBadge.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Check if the path ends with .gif, load it only if not a gif
            if (!items.get(position).path.endsWith(".gif")) {
                Picasso.with(context)
                        .load("file://" + items.get(position).path)
                        .into(holder.thumbnail);
                if (multiSelect) {
                    holder.selectedBadge.setSelected(items.get(position).selected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's two image views so a recycled row skips findViewById.
     */
    public class ViewHolder {
        ImageView thumbnail;
        ImageView selectedBadge;
    }
}
