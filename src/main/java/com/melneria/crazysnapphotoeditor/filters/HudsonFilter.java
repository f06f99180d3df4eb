/*
 * Builds the Hudson look. It brightens, cools with white balance, then applies an S-curve with a
 * red cut and a blue lift.
 */
package com.melneria.crazysnapphotoeditor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Hudson: a cool, bluish, bright look.
 */
public class HudsonFilter extends GPUImageFilterGroup {

    public HudsonFilter(Context context) {
        super();
        addFilter(new GPUImageExposureFilter(0.15f));
        // A temperature of 4300 is below the neutral 5000, which cools the image.
        addFilter(new GPUImageWhiteBalanceFilter(4300f, 0f));
        // The composite curve has four points. It drops 0.25 to 0.22 and raises 0.75 to 0.8, which
        // adds a gentle S of contrast.
        addFilter(FilterUtils.toneCurve(
                new float[]{0f, 0f, 0.25f, 0.22f, 0.75f, 0.8f, 1f, 1f},
                new float[]{0f, 0f, 0.5f, 0.46f, 1f, 0.95f},
                null,
                new float[]{0f, 0.05f, 0.5f, 0.58f, 1f, 1f}));
    }
}
