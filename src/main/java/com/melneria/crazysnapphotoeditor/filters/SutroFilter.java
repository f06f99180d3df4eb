/*
 * Builds the Sutro look. It darkens, strongly desaturates, shapes per-channel curves, then adds a
 * tinted vignette.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Sutro: a dark, muted purple and brown look with a heavy vignette.
 */
public class SutroFilter extends GPUImageFilterGroup {

    public SutroFilter(Context context) {
        super();
        // Negative exposure darkens: -0.3 scales the colour by about 2^-0.3, which is 0.81.
        addFilter(new GPUImageExposureFilter(-0.3f));
        addFilter(new GPUImageSaturationFilter(0.6f));
        // Green is pulled lowest, to 0.44 at midtones and 0.88 at white. That leaves red and blue
        // above it, which gives a purple tint.
        addFilter(FilterUtils.toneCurve(
                null,
                new float[]{0f, 0.04f, 0.5f, 0.52f, 1f, 0.95f},
                new float[]{0f, 0f, 0.5f, 0.44f, 1f, 0.88f},
                new float[]{0f, 0.05f, 0.5f, 0.5f, 1f, 0.9f}));
        // The edges fade toward RGB (0.12, 0.06, 0.1), a dark purple-brown.
        addFilter(FilterUtils.vignette(0.25f, 0.8f, 0.12f, 0.06f, 0.1f));
    }
}
