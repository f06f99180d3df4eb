/*
 * Builds the X-Pro II look. Cross-processing curves come first, then contrast and saturation are
 * raised, and a black vignette is added.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * X-Pro II: a cross-processed look with strong contrast and a dark vignette.
 */
public class XproIIFilter extends GPUImageFilterGroup {

    public XproIIFilter(Context context) {
        super();
        // Red gets a steeper S-curve than green: 0.3 goes to 0.2 and 0.7 to 0.82. Blue black is
        // lifted to 0.2.
        addFilter(FilterUtils.toneCurve(
                null,
                new float[]{0f, 0f, 0.3f, 0.2f, 0.7f, 0.82f, 1f, 1f},
                new float[]{0f, 0f, 0.3f, 0.24f, 0.7f, 0.78f, 1f, 1f},
                new float[]{0f, 0.2f, 0.5f, 0.5f, 1f, 0.8f}));
        // Contrast and saturation run after the curves, so they amplify the channel split.
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageSaturationFilter(1.2f));
        addFilter(FilterUtils.vignette(0.3f, 0.8f, 0f, 0f, 0f));
    }
}
