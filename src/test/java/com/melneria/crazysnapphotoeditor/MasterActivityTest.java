/*
 * Drives the photo editor under Robolectric with native graphics. A helper writes a JPEG, with an
 * optional EXIF orientation, to the cache directory and opens the editor on it. Tasks run inline
 * and the main looper is drained, so tests read slot bitmaps at once. Other helpers read a slot's
 * bitmap, compare pixels with a tolerance, scroll and tap list items, and describe a layout by row
 * sizes. The tests cover the screen-wide square, all 13 frame layouts, the crop and fit maths,
 * sampling on decode, and EXIF rotation.
 */
package com.melneria.crazysnapphotoeditor;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import static android.graphics.Color.*;
import static com.melneria.crazysnapphotoeditor.utils.BitmapScaler.*;
import static com.melneria.crazysnapphotoeditor.utils.BitmapScaler.ScaleMode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {
    /**
     * These are the six possible photo slots. Layouts with fewer slots leave the rest absent, and
     * rows() records an absent slot as "-".
     */
    static final int[] IDS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6};

    /** Starts the editor as the gallery does, on a photo with EXIF orientation o (0: no tag). */
    static MasterActivity open(byte[] jpeg, int o) throws IOException {
        // The file name is fixed, so each call overwrites the previous photo.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        Files.write(f.toPath(), jpeg);
        // With o at 0, no tag is written, which tests the path where the editor finds no
        // orientation.
        if (o > 0) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + o);
            exif.saveAttributes();
        }
        // AsyncTasks run synchronously on the calling thread, so decoding is done before the
        // activity is returned.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MasterActivity a = Robolectric.buildActivity(MasterActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), MasterActivity.class).putExtra("single_path", f.getPath())).setup().get();
        // Idling the main looper runs posted work, such as image updates, before the test inspects
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Bitmap shown(MasterActivity a, int id) {
        // The slot must hold a BitmapDrawable, or the cast throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static boolean near(Bitmap b, int x, int y, int rgb) {
        int c = b.getPixel(x, y);
        // Two colours match when the summed absolute RGB difference is under 40. For example,
        // 0xFF2080C0 (32,128,192) against (40,120,190) gives 8+8+2=18, so they match. The margin
        // absorbs JPEG loss.
        return Math.abs(red(c) - red(rgb)) + Math.abs(green(c) - green(rgb)) + Math.abs(blue(c) - blue(rgb)) < 40;
    }

    @Test
    public void opensPhotoAsScreenWideSquareInEverySlotOfGrid1() throws IOException {
        // The photo is 900x500 and wider than tall, yet each slot must show a w by w square, where
        // w is the screen width.
        MasterActivity a = open(TestPhotos.jpeg(900, 500, 0xFF2080C0), 0);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 4; i++) {
            Bitmap b = shown(a, IDS[i]);
            assertEquals(w + "x" + w, b.getWidth() + "x" + b.getHeight());
            assertTrue(near(b, w / 2, w / 2, 0xFF2080C0));
        }
        // The drawing area, mLayout, must itself be sized to that square.
        ViewGroup.LayoutParams canvas = a.findViewById(R.id.mLayout).getLayoutParams();
        assertEquals(w + "x" + w, canvas.width + "x" + canvas.height);
    }

    @Test
    public void frameThumbnailNShowsGridNPlus1WithPhotoInEachSlot() throws IOException {
        MasterActivity a = open(TestPhotos.jpeg(300, 300, RED), 0);
        // Tapping the filter button before the frame button checks that the frame button swaps the
        // list's contents.
        a.findViewById(R.id.filterBtn).performClick();
        a.findViewById(R.id.frameBtn).performClick();
        // counts[n] is how many slots grid_(n+1) contains. For example, grid_10 has 2 slots and
        // grid_2 has 6.
        int[] counts = {4, 6, 4, 5, 5, 4, 4, 5, 5, 2, 3, 6, 5};
        for (int n = 0; n < 13; n++) {
            RecyclerView rv = a.findViewById(R.id.commonGallery);
            tap(rv, child(rv, n));
            shadowOf(Looper.getMainLooper()).idle();
            // The live window's row string must equal that of a freshly inflated grid_(n+1), which
            // shows that the layout really switched.
            String grid = "grid_" + (n + 1), rows = rows(a.getWindow().getDecorView());
            int layout = a.getResources().getIdentifier(grid, "layout", a.getPackageName());
            assertEquals(grid, rows(a.getLayoutInflater().inflate(layout, null)), rows);
            // Removing "-" leaves one digit per present slot, so the length is the slot count.
            // This works only while every row holds fewer than 10 slots.
            assertEquals(grid, counts[n], rows.replace("-", "").length());
            for (int id : IDS)
                if (a.findViewById(id) != null) assertTrue(grid, near(shown(a, id), 9, 9, RED));
        }
    }

    /** Scrolls the list to item n, lets it lay out, and returns that item's view. */
    static View child(RecyclerView rv, int n) {
        // The view for a position exists only after scrolling it into view and laying it out,
        // which is what the idle call does.
        rv.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        // Child index differs from adapter position once the list scrolls, so each child's
        // position is compared.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == n) return rv.getChildAt(i);
        // This is reached if position n still has no view after scrolling.
        throw new AssertionError("no child at " + n);
    }

    /** Taps a list item as a finger does: DOWN then UP at its centre. */
    static void tap(RecyclerView rv, View item) {
        // getLeft and getTop are relative to the RecyclerView, which is the coordinate space its
        // dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // A down-up pair with the same times and spot is read as a click, not a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** For image1..image6: how many slots share its row ("-": none). */
    static String rows(View root) {
        // For two slots side by side above one full-width slot, with three slots absent, the
        // result is "221---".
        String s = "";
        for (int id : IDS) {
            View v = root.findViewById(id);
            // The parent's child count is taken as the row size, so this relies on each slot
            // sitting directly in its row container.
            s += v == null ? "-" : ((ViewGroup) v.getParent()).getChildCount();
        }
        return s;
    }

    @Test
    public void scalerCropTakesCentredRegionFitTakesLargestFittingRect() {
        // Wide 400x200 into a square target: the largest centred square is 200 wide, offset by
        // (400-200)/2 = 100.
        assertEquals(new Rect(100, 0, 300, 200), cropRect(400, 200, 100, 100, CROP));
        // The tall case mirrors this, with the 200x200 square offset 100 down.
        assertEquals(new Rect(0, 100, 200, 300), cropRect(200, 400, 100, 100, CROP));
        // FIT takes the whole source as the region to read.
        assertEquals(new Rect(0, 0, 400, 200), cropRect(400, 200, 100, 100, FIT));
        // FIT scales 400x200 into 100x100 by the limiting side, giving 100x50 at the origin, not
        // centred.
        assertEquals(new Rect(0, 0, 100, 50), fitRect(400, 200, 100, 100, FIT));
        assertEquals(new Rect(0, 0, 50, 100), fitRect(200, 400, 100, 100, FIT));
        // CROP fills the whole target.
        assertEquals(new Rect(0, 0, 100, 100), fitRect(400, 200, 100, 100, CROP));
    }

    /** Legacy graphics note in a bitmap how it was made: the crop shows the decoded size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void decodesWithPowerOfTwoSampleSoBothSidesAreAtMost1000() throws IOException {
        // Worked cases follow. For 2500x1200, sample 4 gives 625x300, and the centred 300 square
        // starts at (625-300)/2 = 162. For 800x1001, sample 2 gives 400x500, so the square starts
        // at 50. For 1000x600, sample 1 is enough because 1000 is allowed, so the square starts at
        // 200.
        Object[][] cases = {{2500, 1200, "Rect(162, 0 - 462, 300)"}, {800, 1001, "Rect(0, 50 - 400, 450)"},
                {1000, 600, "Rect(200, 0 - 800, 600)"}};
        for (Object[] c : cases) {
            String made = shadowOf(shown(open(TestPhotos.jpeg((int) c[0], (int) c[1], RED), 0), R.id.image1))
                    .getDescription();
            // Legacy mode records in the shadow's description the region that was drawn, which the
            // check matches.
            assertTrue(made, made.contains("taken from " + c[2]));
        }
    }

    @Test
    public void exifOrientationTurnsPhotoOnlyFor90_180_270() throws IOException {
        // The picture is 400x300, so 60000 pixels are its first 150 rows, the top half.
        int[] px = new int[400 * 300]; // top half red, bottom half blue
        Arrays.fill(px, 0, 60000, RED);
        Arrays.fill(px, 60000, 120000, BLUE);
        Bitmap photo = Bitmap.createBitmap(px, 400, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // {orientation, side the red top half ends on: 0 top, 1 right, 2 bottom, 3 left}
        int[][] cases = {{1, 0}, {2, 0}, {4, 0}, {5, 0}, {7, 0}, {3, 2}, {6, 1}, {8, 3}};
        for (int[] c : cases) {
            Bitmap b = shown(open(jpeg.toByteArray(), c[0]), R.id.image1);
            // The sample points sit a quarter in from each side's middle. This relies on the slot
            // bitmap being square, so one q serves both axes.
            int q = b.getWidth() / 4;
            int[][] sides = {{2 * q, q}, {3 * q, 2 * q}, {2 * q, 3 * q}, {q, 2 * q}};
            // The red side and the opposite side, which must be blue, are checked together, so
            // this also proves the direction of the turn.
            int[] r = sides[c[1]], u = sides[(c[1] + 2) % 4];
            assertTrue("orientation " + c[0], near(b, r[0], r[1], RED) && near(b, u[0], u[1], BLUE));
        }
    }
}
