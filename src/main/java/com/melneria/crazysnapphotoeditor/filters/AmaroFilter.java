/*
 * Builds the Amaro look as a GPU filter chain. It brightens, lifts shadows and warms through tone
 * curves, adds a little saturation, then darkens the edges.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Amaro: a brighter, warm look with a soft dark vignette.
 */
public class AmaroFilter extends GPUImageFilterGroup {

    public AmaroFilter(Context context) {
        super();
        // Exposure 0.2 scales the colour by about 2^0.2, which is 1.15.
        addFilter(new GPUImageExposureFilter(0.2f));
        // The composite curve maps black to 0.05, which lifts the shadows. The blue curve brings
        // 0.5 down to 0.47 and white to 0.95, which warms the image.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.05f, 0.5f, 0.57f, 1f, 1f},
                new float[]{0f, 0f, 0.5f, 0.55f, 1f, 1f},
                null,
                new float[]{0f, 0.02f, 0.5f, 0.47f, 1f, 0.95f}));
        addFilter(new GPUImageSaturationFilter(1.1f));
        // The vignette comes last, so its black edges are not brightened by the steps before.
        addFilter(FilterUtils.vignette(0.35f, 0.9f, 0f, 0f, 0f));
    }
}
