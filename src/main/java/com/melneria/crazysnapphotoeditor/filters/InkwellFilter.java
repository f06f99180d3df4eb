/*
 * Builds the Inkwell look. It converts to grey, adds contrast, then applies a gentle S-curve.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

/**
 * Inkwell: a black and white look with a little extra contrast.
 */
public class InkwellFilter extends GPUImageFilterGroup {

    public InkwellFilter(Context context) {
        super();
        // Grayscale runs first, so the later steps work only on luminance.
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageContrastFilter(1.15f));
        // The composite curve has four points: black goes to 0.03, 0.3 to 0.26, and 0.7 to 0.76.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.03f, 0.3f, 0.26f, 0.7f, 0.76f, 1f, 1f}, null, null, null));
    }
}
