/*
 * Robolectric tests, run with native graphics, that drive the editor's save button and the share
 * screen. The save helper clicks save, then checks three things: that the share screen was started
 * with an "ImageUri" path, that the editor is finishing, and that the written file decodes as a
 * square as wide as the screen. Two tests call it, one with external storage marked mounted and
 * one without, and compare the returned path. A third test opens the share screen on its own and
 * checks the chooser and send intents it fires.
 */
package com.melneria.crazysnapphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * Returns the saved file's path, taken from the intent that opens the share screen, after
     * checking that the file is a full-size image.
     */
    private static String save(MasterActivity a) {
        // The prefix is a shared static field, so it is set on every call to keep the expected
        // names the same whichever test ran before.
        MasterActivity.fileNamePrefix = "PhotoEditor_";
        a.findViewById(R.id.saveBtn).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(a.isFinishing());
        String path = share.getStringExtra("ImageUri");
        // Decoding the file proves it holds a readable image; if it did not, the size checks below
        // would fail on a null bitmap.
        Bitmap saved = BitmapFactory.decodeFile(path);
        int side = a.getResources().getDisplayMetrics().widthPixels; // the canvas is screen-wide square
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        return path;
    }

    @Test
    public void saveWritesCanvasJpegToDcimAndOpensShare() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MasterActivity a = MasterActivityTest.open(TestPhotos.jpeg(800, 600, Color.RED), 0);
        File dcim = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/DCIM");
        // Quoting the directory part makes its slashes and dots match literally. The rest accepts
        // one or more digits and an upper-case .JPEG extension, as in <storage>/<app
        // name>/DCIM/PhotoEditor_123.JPEG.
        assertTrue(save(a).matches(Pattern.quote(dcim.getAbsolutePath() + "/PhotoEditor_") + "\\d+\\.JPEG"));
    }

    @Test
    public void saveWithoutStorageWritesToFilesDirAndCopyFileCopiesWhole() throws Exception {
        MasterActivity a = MasterActivityTest.open(TestPhotos.jpeg(800, 600, Color.RED), 0);
        // Without external storage marked mounted, the path is the bare prefix inside the app's
        // files directory, with no number and no extension.
        assertEquals(new File(a.getFilesDir(), "PhotoEditor_").getAbsolutePath(), save(a));

        byte[] data = new byte[3000];
        // The fixed seed gives the same 3000 bytes on every run, so a failed comparison can be
        // reproduced.
        new Random(1).nextBytes(data);
        File src = new File(a.getFilesDir(), "src"), dst = new File(a.getFilesDir(), "dst");
        Files.write(src.toPath(), data);
        a.copyFile(src, dst);
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void shareShowsPictureAndOffersFileThroughChooser() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "saved.JPEG");
        Files.write(photo.toPath(), TestPhotos.jpeg(40, 30, Color.BLUE));
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("ImageUri", photo.getAbsolutePath())).setup().get();
        // A width of 40 shows that the view holds the decoded file at its own size.
        assertEquals(40, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.sharedImage)).getDrawable()).getBitmap().getWidth());
        s.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra is a file Uri built from the absolute path.
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
