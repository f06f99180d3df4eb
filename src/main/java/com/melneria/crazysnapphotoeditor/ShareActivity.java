/*
 * Decodes the file at the given path into a preview and sends it through the system chooser as a
 * JPEG stream.
 */
package com.melneria.crazysnapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved picture (extra "ImageUri", its absolute path) and offers it to other apps.
 */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        // Despite its name, the extra holds a file path, because it is passed both to decodeFile
        // and to new File. If the path can't be decoded, decodeFile returns null and the preview
        // stays empty.
        final String imagePath = getIntent().getStringExtra("ImageUri");
        ((ImageView) findViewById(R.id.sharedImage)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.shareBtn).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
    }
}
