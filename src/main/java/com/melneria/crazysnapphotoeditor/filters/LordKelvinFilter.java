/*
 * Builds the Lord Kelvin look with per-channel tone curves only, then a saturation boost.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Lord Kelvin: a strong warm orange and yellow look.
 */
public class LordKelvinFilter extends GPUImageFilterGroup {

    public LordKelvinFilter(Context context) {
        super();
        // Red at 0.5 goes to 0.75, and blue at 0.5 goes to 0.3 with white capped at 0.6. This
        // strong split gives the orange cast.
        addFilter(FilterUtils.toneCurve(
                null,
                new float[]{0f, 0.15f, 0.5f, 0.75f, 1f, 1f},
                new float[]{0f, 0.05f, 0.5f, 0.56f, 1f, 0.95f},
                new float[]{0f, 0.05f, 0.5f, 0.3f, 1f, 0.6f}));
        addFilter(new GPUImageSaturationFilter(1.1f));
    }
}
