package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the image loader (not served here): hands the work on to Picasso, whose
 * load(String).into(ImageView) does the loading.
 */
public class ImageLoader {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
