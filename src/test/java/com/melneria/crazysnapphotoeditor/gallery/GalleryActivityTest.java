/*
 * Robolectric tests for the photo picker. Each test inserts tiny JPEGs into the MediaStore and
 * then opens the picker with either the single-pick or the multiple-pick action. The open helper
 * pumps the main looper until the picker's background thread has posted its list, after which taps
 * on grid cells drive the rest of the test. The tests cover four things: the order of the list and
 * that GIFs are left out, opening the editor from a single pick, toggling the selection badge in
 * multiple pick, and the array of paths returned through OK. They also check the no-media view,
 * and that the picker closes when started without an action.
 */
package com.melneria.crazysnapphotoeditor.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.melneria.crazysnapphotoeditor.MasterActivity;
import com.melneria.crazysnapphotoeditor.R;
import com.melneria.crazysnapphotoeditor.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Both fields are set by open and are read by the helpers and the tests that follow it.
     */
    private GalleryActivity gallery;
    private GridView grid;

    /**
     * Inserts an 8x8 red JPEG under DCIM/Camera and returns the _data path the store assigns,
     * which is the value the picker later reports.
     */
    private String add(String name, String mime) throws Exception {
        return TestPhotos.addToMediaStore(RuntimeEnvironment.getApplication().getContentResolver(),
                name, mime, TestPhotos.jpeg(8, 8, Color.RED));
    }

    /** Opens the gallery and waits (bounded) for the list its background thread posts. */
    private void open(String action) {
        gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(action)).setup().get();
        grid = gallery.findViewById(R.id.gridGallery);
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // The loop runs at most 20 rounds of waiting up to one second each, and stops as soon as
        // the grid has items or the no-media view is visible. An empty store therefore ends the
        // wait early instead of using the full time.
        for (int i = 0; i < 20 && grid.getCount() == 0 && noMedia() != View.VISIBLE; i++) {
            main.poll(1000);
            main.idle();
        }
    }

    private int noMedia() {
        return gallery.findViewById(R.id.imgNoMedia).getVisibility();
    }

    /**
     * Needs the grid's cells to be laid out already, because the cell is looked up by child index.
     * The position is also passed as the item id.
     */
    private View tap(int position) {
        View cell = grid.getChildAt(position);
        grid.performItemClick(cell, position, position);
        return cell;
    }

    @Test
    public void pickListsPhotosNewestFirstWithoutGifAndTapOpensEditor() throws Exception {
        // Insertion order sets age, so c.jpg counts as newer than a.jpg.
        String older = add("a.jpg", "image/jpeg");
        add("b.gif", "image/gif");
        String newer = add("c.jpg", "image/jpeg");
        open("luminous.ACTION_PICK");
        // Three photos were added, but the GIF is left out, which leaves 2.
        assertEquals(2, grid.getCount());
        assertEquals(newer, ((GalleryImage) grid.getItemAtPosition(0)).path);
        assertEquals(older, ((GalleryImage) grid.getItemAtPosition(1)).path);
        assertEquals(View.GONE, noMedia());
        // Any thread whose class name starts with "GalleryActivity$" is treated as the picker's
        // loader, and each must end within five seconds.
        for (Thread loader : Thread.getAllStackTraces().keySet())
            if (loader.getClass().getName().startsWith(GalleryActivity.class.getName() + "$")) {
                loader.join(5000);
                assertFalse("the loader thread has ended", loader.isAlive());
            }

        // Position 1 is the older photo, because the list runs newest first.
        tap(1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older, next.getStringExtra("single_path"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void emptyStoreShowsNoMediaAndNoActionCloses() {
        open("luminous.ACTION_PICK");
        assertEquals(View.VISIBLE, noMedia());
        assertFalse(gallery.isFinishing());

        // An intent with no action makes the picker finish at once.
        Activity noAction = Robolectric.buildActivity(GalleryActivity.class, new Intent()).setup().get();
        assertTrue(noAction.isFinishing());
    }

    @Test
    public void multiPickTapsToggleBadgesAndBackCloses() throws Exception {
        add("a.jpg", "image/jpeg");
        open("luminous.ACTION_MULTIPLE_PICK");
        // In multiple pick, tapping shows the cell's badge and marks it selected; a second tap
        // clears the selection without hiding the badge.
        View badge = tap(0).findViewById(R.id.imgQueueMultiSelected);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(badge.isSelected());
        tap(0);
        assertFalse(badge.isSelected());

        gallery.findViewById(R.id.btnGalleryBack).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void okNeedsASelectionAndReturnsTheSelectedPaths() throws Exception {
        String first = add("a.jpg", "image/jpeg");
        add("b.jpg", "image/jpeg");
        String third = add("c.jpg", "image/jpeg");
        open("luminous.ACTION_MULTIPLE_PICK");
        View ok = gallery.findViewById(R.id.btnGalleryOk);
        ok.performClick();
        // OK with nothing selected only shows a toast and keeps the picker open.
        assertEquals("Select at least one image!", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        tap(0);
        tap(2);
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Newest first, position 0 is the third photo and position 2 is the first one. Here grid
        // order and tap order agree, so either one yields this array.
        assertArrayEquals(new String[]{third, first},
                shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));
        assertTrue(gallery.isFinishing());
    }
}
