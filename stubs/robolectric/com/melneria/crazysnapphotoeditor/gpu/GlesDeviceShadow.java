package com.melneria.crazysnapphotoeditor.gpu;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the device's GPU, Robolectric side only (registered in robolectric.properties):
 * the device reports OpenGL ES 2, which new GPUImage(context) asks for.
 */
@Implements(ActivityManager.class)
public class GlesDeviceShadow extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        // Fixed at ES 2, whatever the real device reports.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
