/*
 * Builds the Earlybird look. Tone curves fade and warm the image, a saturation step mutes it, and
 * a brown-tinted vignette closes the edges.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Earlybird: a warm, faded look with a brown vignette.
 */
public class EarlybirdFilter extends GPUImageFilterGroup {

    public EarlybirdFilter(Context context) {
        super();
        // The composite curve raises black to 0.12 and lowers white to 0.92, which flattens the
        // range. Red is pushed up at midtones, and blue is pulled down.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.12f, 0.5f, 0.55f, 1f, 0.92f},
                new float[]{0f, 0.03f, 0.5f, 0.58f, 1f, 1f},
                null,
                new float[]{0f, 0.05f, 0.5f, 0.42f, 1f, 0.85f}));
        addFilter(new GPUImageSaturationFilter(0.8f));
        // The edges fade toward RGB (0.2, 0.12, 0.05), a dark brown, not black.
        addFilter(FilterUtils.vignette(0.3f, 0.9f, 0.2f, 0.12f, 0.05f));
    }
}
