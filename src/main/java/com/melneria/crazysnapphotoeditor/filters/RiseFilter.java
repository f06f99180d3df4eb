/*
 * Builds the Rise look. It raises exposure, softens contrast, and applies warm tone curves.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Rise: a soft, warm glow with gentle highlights.
 */
public class RiseFilter extends GPUImageFilterGroup {

    public RiseFilter(Context context) {
        super();
        addFilter(new GPUImageExposureFilter(0.2f));
        // Contrast of 0.9 is below the neutral 1.0, so it flattens the tones a little after the
        // exposure lift.
        addFilter(new GPUImageContrastFilter(0.9f));
        // The composite curve raises 0.75 to 0.82 for brighter highlights but caps white at 0.98.
        // Red is raised and blue is lowered.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.04f, 0.75f, 0.82f, 1f, 0.98f},
                new float[]{0f, 0.02f, 0.5f, 0.56f, 1f, 1f},
                null,
                new float[]{0f, 0f, 0.5f, 0.47f, 1f, 0.94f}));
    }
}
