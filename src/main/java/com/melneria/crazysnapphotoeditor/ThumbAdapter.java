/*
 * Fills a horizontal strip of fixed-size image thumbnails from a static drawable table. The array
 * both orders and counts the items. The editor maps a tap at position n to the frame layout
 * numbered n+1.
 */
package com.melneria.crazysnapphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lists the 13 frame thumbnails; position n stands for layout grid_(n+1).
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
    /**
     * The position in this array decides the frame that opens, so inserting or reordering entries
     * shifts every later frame. Its length, 13, is the item count.
     */
    private static final int[] THUMBS = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7,
            R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11,
            R.drawable.frame_12, R.drawable.frame_13};
    private Context context;

    public ThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This converts 64 dp to pixels, and the cast truncates the result. For example, at
        // density 2.0 it gives 128 px, and at density 1.5 it gives 96 px. Each cell is square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // The padding is 4 raw pixels, not dp, so on dense screens it takes a smaller share of the
        // cell.
        view.setPadding(4, 4, 4, 4);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(THUMBS[position]);
    }

    @Override
    public int getItemCount() {
        return THUMBS.length;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView view) {
            super(view);
        }
    }
}
