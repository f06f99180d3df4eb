/*
 * Starts the launcher once and checks its three effects: it opens the picker with the custom pick
 * action, it fills the static file name prefix, and it finishes itself.
 */
package com.melneria.crazysnapphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melneria.crazysnapphotoeditor.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startOpensPickerAndSetsFileNamePrefix() {
        // Clearing the static field first makes the later check prove that onCreate set it, not an
        // earlier test.
        MasterActivity.fileNamePrefix = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("luminous.ACTION_PICK", next.getAction());
        // The prefix is built from the app_name resource with spaces removed, so this assertion
        // fails if that name changes.
        assertTrue(MasterActivity.fileNamePrefix.startsWith("PhotoEditor"));
        assertTrue(main.isFinishing());
    }
}
