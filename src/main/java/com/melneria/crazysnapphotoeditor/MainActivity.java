package com.melneria.crazysnapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melneria.crazysnapphotoeditor.gallery.GalleryActivity;

/**
 * The launcher: names the saved files after the app, then opens the photo picker and closes.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spaces are dropped so the name can begin a file name, e.g. an app name "A B" gives the
        // prefix "AB_".
        MasterActivity.fileNamePrefix = getString(R.string.app_name).replace(" ", "") + "_";
        startActivity(new Intent(this, GalleryActivity.class).setAction("luminous.ACTION_PICK"));
        // Finishing here means Back from the picker does not return to this empty screen.
        finish();
    }
}
