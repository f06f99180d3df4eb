/*
 * Builds the Nashville look. It fades and tints through tone curves, then mutes the saturation and
 * lifts brightness.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Nashville: a washed-out pink and peach look.
 */
public class NashvilleFilter extends GPUImageFilterGroup {

    public NashvilleFilter(Context context) {
        super();
        // The composite curve is just two points, (0, 0.12) to (1, 0.95), so it is a straight line
        // that compresses the range. Blue black starts at 0.25.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.12f, 1f, 0.95f},
                new float[]{0f, 0.1f, 0.5f, 0.6f, 1f, 1f},
                new float[]{0f, 0.05f, 0.5f, 0.5f, 1f, 0.92f},
                new float[]{0f, 0.25f, 0.5f, 0.5f, 1f, 0.8f}));
        addFilter(new GPUImageSaturationFilter(0.85f));
        // Brightness adds 0.04 to each channel after the other steps.
        addFilter(new GPUImageBrightnessFilter(0.04f));
    }
}
