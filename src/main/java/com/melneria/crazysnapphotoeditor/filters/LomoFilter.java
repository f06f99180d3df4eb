/*
 * Builds the Lomo look. It boosts saturation and contrast, adds S-curves on red and green, and
 * finishes with a tight black vignette.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Lomo: a saturated, high contrast look with a strong dark vignette.
 */
public class LomoFilter extends GPUImageFilterGroup {

    public LomoFilter(Context context) {
        super();
        // Saturation 1.5 is the strongest among these filters and runs before contrast.
        addFilter(new GPUImageSaturationFilter(1.5f));
        addFilter(new GPUImageContrastFilter(1.35f));
        // Red and green share one S-curve, and blue gets a faint lift and cap.
        addFilter(FilterUtils.toneCurve(
                null,
                new float[]{0f, 0f, 0.3f, 0.25f, 0.7f, 0.78f, 1f, 1f},
                new float[]{0f, 0f, 0.3f, 0.25f, 0.7f, 0.78f, 1f, 1f},
                new float[]{0f, 0.05f, 0.5f, 0.5f, 1f, 0.95f}));
        // The darkening starts at 0.2 and is complete by 0.65, well inside the corners, which sit
        // at about 0.7.
        addFilter(FilterUtils.vignette(0.2f, 0.65f, 0f, 0f, 0f));
    }
}
