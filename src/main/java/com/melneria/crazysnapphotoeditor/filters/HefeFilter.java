/*
 * Builds the Hefe look. It stacks contrast, saturation and warmth, then adds a black vignette.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Hefe: a contrasty, saturated, warm look with a dark vignette.
 */
public class HefeFilter extends GPUImageFilterGroup {

    public HefeFilter(Context context) {
        super();
        // Contrast 1.3 and saturation 1.35 both sit above the neutral 1.0.
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageSaturationFilter(1.35f));
        // A temperature of 6000 is above the neutral 5000, which warms the image. There is no
        // tint.
        addFilter(new GPUImageWhiteBalanceFilter(6000f, 0f));
        // The black vignette starts at 0.3 and is fully dark by 0.85.
        addFilter(FilterUtils.vignette(0.3f, 0.85f, 0f, 0f, 0f));
    }
}
