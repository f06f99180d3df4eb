package com.melneria.crazysnapphotoeditor.gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the GPU's off-screen surface, Robolectric side only (registered in
 * robolectric.properties). Robolectric has no EGL, so GPUImage's PixelBuffer gets a surface here
 * that runs the renderer (and so the filter's GLES20 calls, which Robolectric takes) but draws
 * nothing: the bitmap it gives back is blank, of the surface's size.
 */
@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class OffscreenSurfaceShadow {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        // Blank; the real PixelBuffer returns the pixels the renderer drew.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void destroy() {
    }
}
