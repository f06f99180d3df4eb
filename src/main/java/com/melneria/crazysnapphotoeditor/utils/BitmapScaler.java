/*
 * Draws a source bitmap into a new ARGB_8888 bitmap with bilinear filtering. cropRect picks the
 * source area and fitRect the output size. CROP keeps the exact target size and trims the source
 * evenly on both sides to the target's aspect ratio; FIT keeps the whole source and shrinks the
 * output to fit inside the target.
 */
package com.melneria.crazysnapphotoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapScaler {

    /**
     * Scales the bitmap to the given width and height, cropping or fitting according to the scale mode
     */
    public static Bitmap cropOrFit(Bitmap src, int destWidth, int destHeight, ScaleMode scaleMode) {
        Rect cropRect = cropRect(src.getWidth(), src.getHeight(), destWidth, destHeight, scaleMode);
        Rect fitRect = fitRect(src.getWidth(), src.getHeight(),destWidth, destHeight, scaleMode);
        Bitmap scaledBitmap = Bitmap.createBitmap(fitRect.width(), fitRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(src, cropRect, fitRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    /**
     * Example for CROP: a 400x200 source (aspect 2) into 100x100 (aspect 1) gives newWidth 200 and
     * cropX 100, so Rect(100, 0, 300, 200) keeps the centre.
     */
    public static Rect cropRect(int srcWidth, int srcHeight, int destWidth, int destHeight, ScaleMode scaleMode) {
        if (scaleMode == ScaleMode.CROP) {
            float srcAspect = srcWidth / (float) srcHeight;
            float destAspect = destWidth / (float) destHeight;
            if (srcAspect > destAspect) {
                int newWidth = (int) (srcHeight * destAspect);
                int cropX = (srcWidth - newWidth) / 2;
                return new Rect(cropX, 0, newWidth + cropX, srcHeight);
            } else {
                int newHeight = (int) (srcWidth / destAspect);
                int cropY = (srcHeight - newHeight) / 2;
                return new Rect(0, cropY, srcWidth, newHeight + cropY);
            }
        } else {
            // FIT uses the whole source.
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    /**
     * Example for FIT: 400x200 into 100x100 has source aspect 2 above 1, so the output is Rect(0,
     * 0, 100, 50); CROP always returns the full target size.
     */
    public static Rect fitRect(int srcWidth, int srcHeight, int destWidth, int destHeight, ScaleMode scaleMode) {
        if (scaleMode == ScaleMode.FIT) {
            float srcAspect = srcWidth / (float) srcHeight;
            if (srcAspect > destWidth / (float) destHeight) {
                return new Rect(0, 0, destWidth, (int) (destWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (destHeight * srcAspect), destHeight);
            }
        } else {
            return new Rect(0, 0, destWidth, destHeight);
        }
    }

    public enum ScaleMode {
        CROP,
        FIT
    }
}
