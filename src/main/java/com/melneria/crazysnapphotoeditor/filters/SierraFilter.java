/*
 * Builds the Sierra look. It lowers contrast, fades with a composite curve, mutes saturation, then
 * warms slightly.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Sierra: a faded look with soft contrast.
 */
public class SierraFilter extends GPUImageFilterGroup {

    public SierraFilter(Context context) {
        super();
        // Contrast of 0.8 comes before the curve, so the curve fades an already flattened image.
        addFilter(new GPUImageContrastFilter(0.8f));
        // Black goes to 0.12 and white to 0.9, and only the composite curve is set.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.12f, 0.5f, 0.52f, 1f, 0.9f}, null, null, null));
        addFilter(new GPUImageSaturationFilter(0.85f));
        // A temperature of 5300 is just above the neutral 5000, so it warms a little.
        addFilter(new GPUImageWhiteBalanceFilter(5300f, 0f));
    }
}
