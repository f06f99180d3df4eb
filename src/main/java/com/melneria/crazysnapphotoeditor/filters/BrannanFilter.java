/*
 * Builds the Brannan look. It desaturates, tints with sepia, then raises contrast and shapes the
 * green and blue channels.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Brannan: a high contrast, metallic look with a light sepia cast.
 */
public class BrannanFilter extends GPUImageFilterGroup {

    public BrannanFilter(Context context) {
        super();
        // Saturation of 0.7 is below the neutral 1.0. It runs before the sepia, so the tint lands
        // on muted colour.
        addFilter(new GPUImageSaturationFilter(0.7f));
        addFilter(new GPUImageSepiaFilter(0.35f));
        // Contrast 1.4 comes after the sepia, so it also stretches the tinted tones.
        addFilter(new GPUImageContrastFilter(1.4f));
        // The blue curve lifts black to 0.05 and caps white at 0.9.
        addFilter(FilterUtils.toneCurve(
                null,
                null,
                new float[]{0f, 0.02f, 0.5f, 0.53f, 1f, 1f},
                new float[]{0f, 0.05f, 0.5f, 0.5f, 1f, 0.9f}));
    }
}
