package com.melneria.crazysnapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as the README says: the pictures of the folder given as
 * -Dphotos go into the host's MediaStore, then the launcher starts, and each activity that the app
 * asks for starts in turn. Prints each screen reached and what it shows. Not part of the test
 * suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        // listFiles returns null when the path is not a readable directory. The run then starts
        // with an empty MediaStore.
        File[] files = new File(System.getProperty("photos", ".")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            // The extension is matched without regard to case. Both .jpg and .jpeg count as JPEG,
            // and other files are skipped.
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                    : name.matches(".*\\.jpe?g") ? "image/jpeg" : null;
            if (type != null) {
                TestPhotos.addToMediaStore(RuntimeEnvironment.getApplication().getContentResolver(),
                        file.getName(), type, Files.readAllBytes(file.toPath()));
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // Finds the activity the intent would open and loads its class, as the system would.
            Class<? extends Activity> screen = Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
            // setup runs create, start and resume, so the screen is fully shown.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            GridView grid = activity.findViewById(R.id.gridGallery);
            View noMedia = activity.findViewById(R.id.imgNoMedia);
            // Waits up to 100 × 20 ms = 2 s for the gallery to list photos or show its empty
            // image. Screens without the grid skip the wait.
            for (int i = 0; i < 100 && grid != null && grid.getCount() == 0
                    && noMedia.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("screen: " + screen.getSimpleName()
                    + (intent.getAction() != null ? " (" + intent.getAction() + ")" : "")
                    + (grid != null ? ": lists " + grid.getCount() + " photos" : "")
                    + (activity.isFinishing() ? ", closed" : ""));
            // The loop ends when a screen starts no further activity.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
