/*
 * Builds the Walden look. It brightens, fades, and yellows the image by lifting red and green
 * while cutting blue, then mutes saturation.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Walden: a washed-out look with a yellow boost.
 */
public class WaldenFilter extends GPUImageFilterGroup {

    public WaldenFilter(Context context) {
        super();
        addFilter(new GPUImageExposureFilter(0.15f));
        // Red and green share the same lift. Blue drops to 0.4 at midtones and caps at 0.8, and
        // equal red and green over reduced blue reads as yellow.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0.1f, 1f, 1f},
                new float[]{0f, 0.04f, 0.5f, 0.54f, 1f, 1f},
                new float[]{0f, 0.04f, 0.5f, 0.54f, 1f, 1f},
                new float[]{0f, 0.1f, 0.5f, 0.4f, 1f, 0.8f}));
        // Saturation runs last, at 0.85, which tones down the yellow cast.
        addFilter(new GPUImageSaturationFilter(0.85f));
    }
}
