/*
 * Builds the 1977 look. Tone curves lift the blacks and pink the midtones, then white balance
 * warms the result and saturation mutes it.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * 1977: a pinkish, faded, warm look with lifted blacks.
 */
public class Filter1977 extends GPUImageFilterGroup {

    public Filter1977(Context context) {
        super();
        // Composite black at 0.1 gives the lifted blacks. Red at 0.5 goes to 0.6, and blue white
        // caps at 0.9.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.1f, 0.5f, 0.55f, 1f, 0.95f},
                new float[]{0f, 0.08f, 0.5f, 0.6f, 1f, 1f},
                null,
                new float[]{0f, 0.08f, 0.5f, 0.5f, 1f, 0.9f}));
        // A temperature of 5300 sits just above the neutral 5000, so it warms. The tint of 12
        // pushes toward magenta.
        addFilter(new GPUImageWhiteBalanceFilter(5300f, 12f));
        addFilter(new GPUImageSaturationFilter(0.85f));
    }
}
