/*
 * Builds the Toaster look. Curves push red up and blue down, contrast is raised, and the edges
 * fade into a red-brown vignette.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Toaster: a burnt orange centre fading into a dark red-brown vignette.
 */
public class ToasterFilter extends GPUImageFilterGroup {

    public ToasterFilter(Context context) {
        super();
        // Red at 0.5 goes to 0.65, and blue at 0.5 goes to 0.38 with white capped at 0.8.
        addFilter(FilterUtils.toneCurve(
                null,
                new float[]{0f, 0.1f, 0.5f, 0.65f, 1f, 1f},
                new float[]{0f, 0.02f, 0.5f, 0.5f, 1f, 0.95f},
                new float[]{0f, 0f, 0.5f, 0.38f, 1f, 0.8f}));
        addFilter(new GPUImageContrastFilter(1.15f));
        // The vignette colour (0.35, 0.12, 0.05) is the reddest of these filters, so the edges
        // turn red-brown, not black.
        addFilter(FilterUtils.vignette(0.25f, 0.8f, 0.35f, 0.12f, 0.05f));
    }
}
