/*
 * Shows the device's images in a grid and lets the user pick one or several. onCreate loads the
 * banner ad, creates the shared AdManager and reads the intent action, closing the screen when
 * there is none. setupViews then picks a click listener and adapter mode from that action, wires
 * the OK and Back buttons, and fills the adapter from loadImages. A single pick opens
 * MasterActivity with the chosen path; a multiple pick returns the selected paths as this
 * activity's result.
 */
package com.melneria.crazysnapphotoeditor.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melneria.crazysnapphotoeditor.AdManager;
import com.melneria.crazysnapphotoeditor.MasterActivity;
import com.melneria.crazysnapphotoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends Activity {
    Handler handler;
    GridView gridView;
    ImageView noMediaView;
    GalleryAdapter adapter;
    private String albumTitle;

    /**
     * Read in onCreate and must be non-null before setupViews, which compares it to choose the
     * pick mode.
     */
    String action;
    private AdManager adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.gallery);

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adHelper = new AdManager(this);
        action = getIntent().getAction();

        // With no action no pick mode can be chosen, so the screen closes before any view setup
        // runs.
        if (action == null) {
            finish();
            return;
        }

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adHelper != null)
            adHelper.loadAd();
    }

@SuppressLint("NewApi")
private void setupViews() {
    handler = new Handler();
    gridView = findViewById(R.id.gridGallery);
    gridView.setFastScrollEnabled(true);

    adapter = new GalleryAdapter(getApplicationContext());

    albumTitle = getIntent().getStringExtra("Album_title");

    // Setup gallery based on selection mode
    if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
        // Multiple mode: a tap only toggles the entry's selection, and paths leave through the OK
        // button.
        gridView.setOnItemClickListener(multiPickListener);
        adapter.setMultiSelect(true);
    } else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
        // Single mode: a tap opens the editor at once. An action matching neither string leaves
        // the grid with no item listener and the adapter in single-select mode.
        gridView.setOnItemClickListener(pickListener);
        adapter.setMultiSelect(false);
    }

    gridView.setAdapter(adapter);

    noMediaView = findViewById(R.id.imgNoMedia);

    // Ok button click listener
    View.OnClickListener okClickListener = v -> {
        ArrayList<GalleryImage> selected = adapter.getSelected();
        // The array has one slot per selected entry, so a selected path ending in .gif leaves its
        // slot null.
        String[] allPath = new String[selected.size()];

        for (int i = 0; i < allPath.length; i++) {
            if (!selected.get(i).path.endsWith(".gif")) { // Exclude .gif images
                allPath[i] = selected.get(i).path;
            }
        }

        // The length equals the selection count, so this only fires when nothing is selected.
        if (allPath.length == 0) {
            Toast.makeText(GalleryActivity.this, "Select at least one image!", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("all_path", allPath));
            finish();
        }
    };

// Ok and Back button click listeners
    findViewById(R.id.btnGalleryOk).setOnClickListener(okClickListener);
    findViewById(R.id.btnGalleryBack).setOnClickListener(v -> finish());

// Post image loading to the main handler from a separate thread
    new Thread() {
        @Override
        public void run() {
            // The thread only posts; loadImages and the adapter update both run on the handler's
            // thread, which is the thread that ran setupViews.
            handler.post(() -> {
                adapter.setItems(loadImages());
                // Runs after setItems, so the empty image reflects the freshly loaded list.
                updateEmptyView();
            });
        }
    }.start();
}

    private void updateEmptyView() {
        noMediaView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }


@SuppressLint("Range")
private ArrayList<GalleryImage> loadImages() {
    ArrayList<GalleryImage> list = new ArrayList<>();
    Cursor cursor = null;

    try {
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID };

        // Sorted by ascending _ID, which the reverse below turns into descending order.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns._ID);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GalleryImage entry = new GalleryImage();
                entry.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // Exclude .gif images
                if (!entry.path.endsWith(".gif")) {
                    list.add(entry);
                }
            }
        }

    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }

    // Example: IDs 1, 2, 3 come back in that order and end up as 3, 2, 1, so the highest ID is
    // shown first.
    Collections.reverse(list);
    return list;
}

    /**
     * Flips the tapped entry's flag and its badge; nothing leaves the screen until OK is pressed.
     */
    AdapterView.OnItemClickListener multiPickListener = (parent, view, position, id) ->
            adapter.toggleSelection(view, position);

    AdapterView.OnItemClickListener pickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GalleryImage entry = adapter.getEntry(position);

            Intent data = new Intent(GalleryActivity.this, MasterActivity.class)
                    .putExtra("single_path", entry.path);
            startActivity(data);
            // The ad is requested after the editor is started and before this screen finishes, and
            // no result is set for the caller.
            adHelper.showAd();
            finish();
        }
    };
}
