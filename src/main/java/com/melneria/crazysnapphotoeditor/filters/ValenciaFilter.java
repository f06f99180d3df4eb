/*
 * Builds the Valencia look. It fades and warms through tone curves, then slightly lowers contrast
 * and saturation.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Valencia: a faded, warm look.
 */
public class ValenciaFilter extends GPUImageFilterGroup {

    public ValenciaFilter(Context context) {
        super();
        // The two-point composite curve runs from (0, 0.08) to (1, 0.96). Red is raised at
        // midtones, and blue is lowered.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.08f, 1f, 0.96f},
                new float[]{0f, 0.02f, 0.5f, 0.56f, 1f, 1f},
                null,
                new float[]{0f, 0f, 0.5f, 0.46f, 1f, 0.94f}));
        // Contrast 0.95 and saturation 0.9 both sit a little under neutral, so they soften the
        // curve result.
        addFilter(new GPUImageContrastFilter(0.95f));
        addFilter(new GPUImageSaturationFilter(0.9f));
    }
}
