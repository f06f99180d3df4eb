package com.melneria.crazysnapphotoeditor.filters;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Small helpers shared by the photo filters in this package.
 */
final class FilterUtils {

    private FilterUtils() {
    }

    /**
     * Turns x,y pairs in the 0..1 range into tone curve control points, e.g. points(0, 0, 1, 1).
     */
    static PointF[] points(float... xy) {
        // The length is rounded down, so an odd final value is dropped, e.g. 5 values give 2
        // points.
        PointF[] points = new PointF[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            // Value 2i is x and value 2i+1 is y of point i.
            points[i] = new PointF(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }

    /**
     * Makes a tone curve from x,y pairs for the composite, red, green and blue curves. A null
     * channel stays a straight line.
     */
    static GPUImageToneCurveFilter toneCurve(float[] rgb, float[] red, float[] green, float[] blue) {
        // Each call builds a new filter and new point arrays, so no two filters share curves.
        GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
        if (rgb != null) {
            curve.setRgbCompositeControlPoints(points(rgb));
        }
        if (red != null) {
            curve.setRedControlPoints(points(red));
        }
        if (green != null) {
            curve.setGreenControlPoints(points(green));
        }
        if (blue != null) {
            curve.setBlueControlPoints(points(blue));
        }
        return curve;
    }

    /**
     * Makes a vignette centred on the image that fades into the given colour between the start
     * and end distances (0.7 is about the corner).
     */
    static GPUImageVignetteFilter vignette(float start, float end, float r, float g, float b) {
        // The constructor takes its arguments as centre, colour, start, end. That order differs
        // from this method's.
        return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{r, g, b}, start, end);
    }
}
