/*
 * Shows one photo, named by the "single_path" intent extra, repeated in the image slots of a
 * chosen grid layout, lets the user restyle the slots with a GPU filter, and saves the composed
 * square as a JPEG. onCreate and every layout pick run setContentView, then setupViews to bind
 * views and listeners, then ImageLoadTask. That task decodes, downsamples, crops and EXIF-rotates
 * the file off the main thread, then puts a screen-wide square copy in sourceBitmap and in the
 * slots. One horizontal RecyclerView serves both pickers: filterMode decides whether a tap swaps
 * the layout or renders sourceBitmap through a filter from FilterCatalog. The save button renders
 * the canvas layout to tempFile, copies it to outputFile, notifies the media scanner, opens the
 * share screen, shows an ad and finishes.
 */
package com.melneria.crazysnapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melneria.crazysnapphotoeditor.filters.AmaroFilter;
import com.melneria.crazysnapphotoeditor.filters.BrannanFilter;
import com.melneria.crazysnapphotoeditor.filters.EarlybirdFilter;
import com.melneria.crazysnapphotoeditor.filters.Filter1977;
import com.melneria.crazysnapphotoeditor.filters.HefeFilter;
import com.melneria.crazysnapphotoeditor.filters.HudsonFilter;
import com.melneria.crazysnapphotoeditor.filters.InkwellFilter;
import com.melneria.crazysnapphotoeditor.filters.LomoFilter;
import com.melneria.crazysnapphotoeditor.filters.LordKelvinFilter;
import com.melneria.crazysnapphotoeditor.filters.NashvilleFilter;
import com.melneria.crazysnapphotoeditor.filters.RiseFilter;
import com.melneria.crazysnapphotoeditor.filters.SierraFilter;
import com.melneria.crazysnapphotoeditor.filters.SutroFilter;
import com.melneria.crazysnapphotoeditor.filters.ToasterFilter;
import com.melneria.crazysnapphotoeditor.filters.ValenciaFilter;
import com.melneria.crazysnapphotoeditor.filters.WaldenFilter;
import com.melneria.crazysnapphotoeditor.filters.XproIIFilter;
import com.melneria.crazysnapphotoeditor.utils.BitmapScaler;
import com.melneria.crazysnapphotoeditor.utils.RecyclerTouchListener;
import com.melneria.crazysnapphotoeditor.utils.RecyclerTouchListener.ClickListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;

/**
 * Serves as the click listener for the frame, filter and save buttons that setupViews wires up.
 */
public class MasterActivity extends Activity implements View.OnClickListener {
    /**
     * Renderer for filter previews; setupViews makes a new one on each call, and each filter tap
     * sets its filter, renders and then clears its image.
     */
    private GPUImage gpuImage;
    /**
     * Ordered filter list; in filter mode a tap position indexes straight into it.
     */
    private FilterCatalog filterCatalog;
    private RecyclerView galleryView;
    private AdView adView;
    private String imagePath;
    /**
     * Chooses what a gallery tap means: false picks a grid layout, true applies a filter. Only the
     * frame and filter buttons in onClick change it.
     */
    private boolean filterMode = false;
    /**
     * Image slots of the current layout. setupViews binds two to six of them according to
     * layoutIndex; previewImage1 is bound for every index from 0 to 12 and is used without a null
     * check, while the others are checked before each use.
     */
    private ImageView previewImage1, previewImage2, previewImage3, previewImage4, previewImage5, previewImage6;
    private RelativeLayout canvasLayout;
    /**
     * outputFile is assigned by saveImage and read afterwards by notifyMediaScanner; tempFile is
     * set by prepareTempFiles and receives the JPEG before it is copied.
     */
    File outputFile, tempFile;
    /**
     * Square base image built by ImageLoadTask; every filter render starts from it, so filters
     * replace each other rather than stack.
     */
    Bitmap sourceBitmap;
    /**
     * Display size in pixels from readScreenSize; screenWidth is the side of the square canvas and
     * of sourceBitmap.
     */
    private int screenWidth, screenHeight;
    /**
     * Position last picked in the layout gallery, 0 to 12; index i maps to layout grid_(i + 1) and
     * tells setupViews which slots to bind.
     */
    private int layoutIndex = 0;
    /**
     * Start of each saved file name; on external storage a timestamp follows it. Being static, it
     * is shared by all instances.
     */
    public static String fileNamePrefix;
    /**
     * Set by the save button before saveImage runs; saveImage opens the share screen only when it
     * is true.
     */
    private boolean shareAfterSave = false;
    private AdManager adHelper;

    /**
     * Binds everything for the layout that setContentView just inflated, so it must run after each
     * setContentView and before ImageLoadTask, which writes into the slots and canvasLayout found
     * here. Each call also builds a new GPUImage, FilterCatalog and AdManager, re-reads the screen
     * size, recreates the temp file, loads a fresh banner ad, resets the gallery to frame
     * thumbnails and attaches a new tap listener.
     */
    private void setupViews() {
        gpuImage = new GPUImage(this);
        filterCatalog = new FilterCatalog();
        readScreenSize();
        prepareTempFiles();
        adHelper = new AdManager(MasterActivity.this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        galleryView = findViewById(R.id.commonGallery);
        galleryView.setAdapter(new ThumbAdapter(this));
        // Lays the gallery out as a single horizontal strip.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(horizontalLayoutManager);
        findViewById(R.id.frameBtn).setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        canvasLayout = findViewById(R.id.mLayout);
        // Binds as many slots as the layout for layoutIndex holds, so these counts must match the
        // image views in grid_(index + 1). For example, index 9 selects grid_10 and binds only
        // image1 and image2. Slots not listed for an index keep whatever value they held before
        // this call.
        switch (layoutIndex) {
            case 0:
            case 2:
            case 5:
            case 6:
                previewImage1 = findViewById(R.id.image1);
                previewImage2 = findViewById(R.id.image2);
                previewImage3 = findViewById(R.id.image3);
                previewImage4 = findViewById(R.id.image4);
                break;
            case 3:
            case 4:
            case 7:
            case 8:
            case 12:
                previewImage1 = findViewById(R.id.image1);
                previewImage2 = findViewById(R.id.image2);
                previewImage3 = findViewById(R.id.image3);
                previewImage4 = findViewById(R.id.image4);
                previewImage5 = findViewById(R.id.image5);
                break;
            case 10:
                previewImage1 = findViewById(R.id.image1);
                previewImage2 = findViewById(R.id.image2);
                previewImage3 = findViewById(R.id.image3);
                break;
            case 9:
                previewImage1 = findViewById(R.id.image1);
                previewImage2 = findViewById(R.id.image2);
                break;
            case 1:
            case 11:
                previewImage1 = findViewById(R.id.image1);
                previewImage2 = findViewById(R.id.image2);
                previewImage3 = findViewById(R.id.image3);
                previewImage4 = findViewById(R.id.image4);
                previewImage5 = findViewById(R.id.image5);
                previewImage6 = findViewById(R.id.image6);
                break;


        }
        // Read again on every call; ImageLoadTask decodes this path in the background, so it has
        // to be set before the task starts.
        imagePath = getIntent().getStringExtra("single_path");
        // Attached to the newly inflated gallery; what a tap does is decided at tap time from
        // filterMode.
        galleryView.addOnItemTouchListener(new RecyclerTouchListener(MasterActivity.this, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (filterMode) {
                    // The position must be a valid index into filterCatalog.filters, 0 to 20 for
                    // its 21 entries, so the filter gallery's items must follow that same order.
                    gpuImage.setFilter(filterCatalog.createFilter(filterCatalog.filters.get(position)));
                    // Renders from sourceBitmap each time, so picking a second filter replaces the
                    // first instead of adding to it; the one filtered bitmap is then shown in
                    // every non-null slot.
                    Bitmap filteredImage = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                    previewImage1.setImageBitmap(filteredImage);
                    if (previewImage2 != null)
                        previewImage2.setImageBitmap(filteredImage);
                    if (previewImage3 != null)
                        previewImage3.setImageBitmap(filteredImage);
                    if (previewImage4 != null)
                        previewImage4.setImageBitmap(filteredImage);
                    if (previewImage5 != null)
                        previewImage5.setImageBitmap(filteredImage);
                    if (previewImage6 != null)
                        previewImage6.setImageBitmap(filteredImage);
                    // Clears the image gpuImage holds, once the result is already in the slots.
                    gpuImage.deleteImage();
                } else {
                    // Stored before setupViews, because its switch reads this value to decide
                    // which slots to bind.
                    layoutIndex = position;
                    // Each position from 0 to 12 inflates grid_(position + 1), rebinds views for
                    // it and reloads the photo from imagePath; for example, position 4 shows
                    // grid_5 with five slots. Any other position updates layoutIndex but changes
                    // nothing on screen.
                    switch (position) {
                        case 0:
                            setContentView(R.layout.grid_1);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 1:
                            setContentView(R.layout.grid_2);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 2:
                            setContentView(R.layout.grid_3);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 3:
                            setContentView(R.layout.grid_4);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 4:
                            setContentView(R.layout.grid_5);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 5:
                            setContentView(R.layout.grid_6);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 6:
                            setContentView(R.layout.grid_7);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 7:
                            setContentView(R.layout.grid_8);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 8:
                            setContentView(R.layout.grid_9);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 9:
                            setContentView(R.layout.grid_10);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 10:
                            setContentView(R.layout.grid_11);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 11:
                            setContentView(R.layout.grid_12);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                        case 12:
                            setContentView(R.layout.grid_13);
                            setupViews();
                            new ImageLoadTask().execute();
                            break;
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Starts on grid_1, matching the initial layoutIndex of 0; setContentView has to come first
     * because setupViews looks up its views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_1);
        setupViews();
        new ImageLoadTask().execute();
    }

    /**
     * Stores the default display's size in pixels, for example 1080 by 1920, so the canvas can be
     * a square as wide as the screen.
     */
    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks where the rendered JPEG is written before it is copied: img_temp.jpg in an app-named
     * temp folder on external storage when that storage is mounted, otherwise in the app's
     * internal files directory. The mkdirs result is not checked and a createNewFile failure is
     * only printed; the FileOutputStream in saveImage creates the file anyway when its folder
     * exists.
     */
    private void prepareTempFiles() {
        String sdcard = Environment.getExternalStorageDirectory().toString();
        File tempDir = new File(sdcard + "/" + getString(R.string.app_name) + "/temp");
        tempDir.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(sdcard + "/" + getString(R.string.app_name) + "/temp/", "img_temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "img_temp.jpg");
        }
        try {
            tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the saved picture visible to gallery apps. Below KitKat it broadcasts
     * ACTION_MEDIA_MOUNTED for the whole external storage; from KitKat on it scans only
     * outputFile, which must already be assigned, as saveImage does before calling this. The
     * completion callback does nothing, and any exception is only printed.
     */
    private void notifyMediaScanner() {
        try {
            //to immediately show the saved pics in the gallery
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the bitmap to match the EXIF orientation of imagePath. If the EXIF cannot be read, or
     * the tag is missing, orientation is ORIENTATION_UNDEFINED. Any value other than the 90, 180
     * and 270 rotations, including flips and transposes, returns the original bitmap unchanged.
     */
    private Bitmap applyExifRotation(Bitmap original)  {
        // EXIF tags are read from the file at imagePath because a decoded Bitmap carries none of
        // them.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
        float degrees = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return original;
        }
        return rotateBitmap(original,degrees);

    }
    /**
     * Rotates about the origin, and createBitmap sizes and shifts the result to hold the whole
     * turned image, so a 90 or 270 degree turn of an 800 by 600 bitmap gives 600 by 800. The final
     * true asks for filtered, smoother sampling.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
    /**
     * Decodes imagePath at a reduced size, crops it to a square somewhat wider than the screen and
     * rotates it by its EXIF orientation. It runs on ImageLoadTask's background thread.
     */
    private Bitmap loadScaledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If the file
        // cannot be decoded, both are -1, so the loop below stops at once with scale 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int scale = 1;
        // halve the sample size until both sides fit within 1000px
        while (true) {
            if (width > 1000 || height > 1000) {
                width /= 2;
                height /= 2;
                scale *= 2;
            } else {
                break;
            }
        }
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = scale;
        // Decodes about 1/scale of each side, roughly 1000 by 750 in the example above.
        Bitmap original = BitmapFactory.decodeFile(imagePath, sampleOptions);
        // Side of the crop square in pixels: 150 dp converted with the display density, plus the
        // screen width. At density 2.0 on a 1080-pixel-wide screen that is 300 + 1080 = 1380.
        int croppedSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources()
                .getDisplayMetrics()) + screenWidth;
        // The crop comes before the EXIF rotation, so the rotation works on the cropped bitmap
        // instead of the full decode.
        Bitmap cropped = BitmapScaler.cropOrFit(
                original, croppedSize, croppedSize, BitmapScaler.ScaleMode.CROP);
        return applyExifRotation(cropped);

    }

    /**
     * Loads the photo off the main thread and hands the result to the views in onPostExecute,
     * which runs on the main thread. It reads imagePath and screenWidth, which setupViews sets
     * before each execute.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        protected Bitmap doInBackground(Void... args) {
            return loadScaledBitmap(imagePath);
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Forces a screenWidth by screenWidth square without filtering, for example 1380 down
            // to 1080 on each side; this square is the base for every later filter render.
            sourceBitmap = Bitmap.createScaledBitmap(result, screenWidth, screenWidth,
                    false);
            // previewImage1 is set unconditionally because every layout index binds it; the other
            // slots are set only if non-null.
            previewImage1.setImageBitmap(sourceBitmap);
            if (previewImage2 != null)
                previewImage2.setImageBitmap(sourceBitmap);
            if (previewImage3 != null)
                previewImage3.setImageBitmap(sourceBitmap);
            if (previewImage4 != null)
                previewImage4.setImageBitmap(sourceBitmap);
            if (previewImage5 != null)
                previewImage5.setImageBitmap(sourceBitmap);
            if (previewImage6 != null)
                previewImage6.setImageBitmap(sourceBitmap);

            // Makes the canvas exactly as large as sourceBitmap and centers it; the centering rule
            // only takes effect when the canvas's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasLayout.setLayoutParams(params);

        }
    }

    /**
     * Renders the canvas layout through its drawing cache, writes it as JPEG at quality 90 to
     * tempFile, and then copies it to the output file. The share screen and the ad follow, and the
     * activity finishes. If either write fails, a toast says so and the editor stays open.
     */
    protected void saveImage() {
        // Enabling the cache lets getDrawingCache return the whole canvas, every slot included, as
        // one bitmap.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = canvasLayout.getDrawingCache(true);
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            // Quality 90 out of 100; try-with-resources closes the stream whether compress
            // succeeds or throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (
                IOException e
                )

        {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image!", Toast.LENGTH_SHORT).show();
            return;
        }
        String sdcard = Environment.getExternalStorageDirectory().toString();
        // Created under the app-named folder on external storage. If the folder cannot be made,
        // the FileOutputStream in copyFile throws, and the toast below reports it.
        File dcimDir = new File(sdcard + "/" + getString(R.string.app_name) + "/DCIM");
        dcimDir.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The name joins fileNamePrefix, the current time in milliseconds and .JPEG, so saves
            // made a millisecond or more apart get different files.
            outputFile = new File(sdcard + "/" + getString(R.string.app_name) + "/DCIM/" + fileNamePrefix + System.currentTimeMillis() + ".JPEG");

        } else {
            // Without external storage the file is named by fileNamePrefix alone in the internal
            // files directory, so each save there replaces the previous one.
            outputFile = new File(getFilesDir(), fileNamePrefix);
        }
        try {
            copyFile(tempFile, outputFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image!", Toast.LENGTH_SHORT).show();
            return;
        }
        canvasLayout.setDrawingCacheEnabled(false);
        // Runs after the copy, so the scanner sees the finished file at outputFile.
        notifyMediaScanner();
        // The save button always sets this flag first, so every written save from there opens
        // ShareActivity with the absolute path of the output file.
        if (shareAfterSave) {
            Intent intent = new Intent(this, ShareActivity.class);
            // The ImageUri extra carries the absolute file path of the saved JPEG.
            intent.putExtra("ImageUri", outputFile.getAbsolutePath());
            startActivity(intent);
        }
        adHelper.showAd();
        // finish comes after ShareActivity has been started and the ad shown, so Back from there
        // does not return to this editor.
        finish();
    }

    /**
     * Copies src to dst in 1024-byte chunks until read returns -1. dst is created or truncated
     * first, and try-with-resources closes both streams even when a read or write throws; the
     * exception then goes to the caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The frame and filter buttons swap the gallery's adapter and flip filterMode together, so
        // the list shown always matches how taps are read.
        switch (view.getId()) {
            case R.id.frameBtn:
                galleryView.setAdapter(new ThumbAdapter(this));
                filterMode = false;
                break;
            case R.id.filterBtn:
                filterMode = true;
                galleryView.setAdapter(new FilterAdapter(this));
                break;
            case R.id.saveBtn:
                shareAfterSave = true;
                saveImage();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // The null checks in these lifecycle methods guard fields that only setupViews assigns.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adHelper.loadAd runs on every resume, including the first one after onCreate.
        if (adHelper != null)
            adHelper.loadAd();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Ordered list of the 21 filters offered in filter mode, plus a factory for GPUImage filters.
     * It is an inner class because the factory needs the activity's resources and base context.
     */
    public class FilterCatalog {

        /**
         * Entry order is the tap order: position 0 is I_1977 and position 20 is LOOKUP_AMATORKA.
         * I_RISE and the other types with no entry here are never offered, although createFilter
         * can build them.
         */
        public List<FilterType> filters = new LinkedList<FilterType>();

        FilterCatalog() {
            filters.add(FilterType.I_1977);
            filters.add(FilterType.I_AMARO);
            filters.add(FilterType.I_BRANNAN);
            filters.add(FilterType.I_EARLYBIRD);
            filters.add(FilterType.I_HEFE);
            filters.add(FilterType.I_HUDSON);
            filters.add(FilterType.I_INKWELL);
            filters.add(FilterType.I_LOMO);
            filters.add(FilterType.I_LORDKELVIN);
            filters.add(FilterType.I_NASHVILLE);
            filters.add(FilterType.I_SIERRA);
            filters.add(FilterType.I_SUTRO);
            filters.add(FilterType.I_TOASTER);
            filters.add(FilterType.I_VALENCIA);
            filters.add(FilterType.I_WALDEN);
            filters.add(FilterType.I_XPROII);
            filters.add(FilterType.CONTRAST);
            filters.add(FilterType.SEPIA);
            filters.add(FilterType.VIGNETTE);
            filters.add(FilterType.TONE_CURVE);
            filters.add(FilterType.LOOKUP_AMATORKA);

        }

        /**
         * Builds a new filter on each call, so no instance is shared between renders. Every
         * FilterType constant has its own case, so the default throw only fires for a constant
         * added to the enum without a case here; a null type throws NullPointerException at the
         * switch.
         */
        private GPUImageFilter createFilter(final FilterType type) {
            switch (type) {
                case CONTRAST:
                    // Contrast 2.0, against the neutral value of 1.0.
                    return new GPUImageContrastFilter(2.0f);
                case INVERT:
                    return new GPUImageColorInvertFilter();
                case PIXELATION:
                    return new GPUImagePixelationFilter();
                case HUE:
                    return new GPUImageHueFilter(90.0f);
                case GAMMA:
                    return new GPUImageGammaFilter(2.f);
                case BRIGHTNESS:
                    return new GPUImageBrightnessFilter(1.5f);
                case SEPIA:
                    return new GPUImageSepiaFilter();
                case GRAYSCALE:
                    return new GPUImageGrayscaleFilter();
                case SHARPEN:
                    GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                    sharpness.setSharpness(2.0f);
                    return sharpness;
                case SOBEL_EDGE_DETECTION:
                    return new GPUImageSobelEdgeDetection();
                case EMBOSS:
                    return new GPUImageEmbossFilter();
                case POSTERIZE:
                    return new GPUImagePosterizeFilter();
                case THREE_X_THREE_CONVOLUTION:
                    GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                    // Row-major 3x3 kernel whose left column is -1, -2, -1 and right column 1, 2,
                    // 1, so it responds to brightness changes from left to right.
                    convolution.setConvolutionKernel(
                            new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
                    return convolution;
                case FILTER_GROUP:
                    // The group applies its filters in list order: contrast, then directional
                    // Sobel edges, then grayscale.
                    List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
                    filterList.add(new GPUImageContrastFilter());
                    filterList.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filterList.add(new GPUImageGrayscaleFilter());
                    return new GPUImageFilterGroup(filterList);
                case SATURATION:
                    return new GPUImageSaturationFilter(1.0f);
                case EXPOSURE:
                    return new GPUImageExposureFilter(0.0f);
                case HIGHLIGHT_SHADOW:
                    return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                case MONOCHROME:
                    return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                case OPACITY:
                    return new GPUImageOpacityFilter(1.0f);
                case RGB:
                    return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                case WHITE_BALANCE:
                    return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                case VIGNETTE:
                    // Center at the middle in normalized coordinates, black as the vignette color,
                    // with darkening starting at 0.3 and complete at 0.75 from the center.
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f,
                            0.75f);
                case TONE_CURVE:
                    GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                    // Reads the curve from a raw resource each time this filter is built.
                    toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    return toneCurveFilter;
                case BLEND_DIFFERENCE:
                    // Each blend filter needs a second input image, which createFilterFromClass
                    // supplies.
                    return createFilterFromClass(GPUImageDifferenceBlendFilter.class);
                case BLEND_SOURCE_OVER:
                    return createFilterFromClass(GPUImageSourceOverBlendFilter.class);
                case BLEND_COLOR_BURN:
                    return createFilterFromClass(GPUImageColorBurnBlendFilter.class);
                case BLEND_COLOR_DODGE:
                    return createFilterFromClass(GPUImageColorDodgeBlendFilter.class);
                case BLEND_DARKEN:
                    return createFilterFromClass(GPUImageDarkenBlendFilter.class);
                case BLEND_DISSOLVE:
                    return createFilterFromClass(GPUImageDissolveBlendFilter.class);
                case BLEND_EXCLUSION:
                    return createFilterFromClass(GPUImageExclusionBlendFilter.class);
                case BLEND_HARD_LIGHT:
                    return createFilterFromClass(GPUImageHardLightBlendFilter.class);
                case BLEND_LIGHTEN:
                    return createFilterFromClass(GPUImageLightenBlendFilter.class);
                case BLEND_ADD:
                    return createFilterFromClass(GPUImageAddBlendFilter.class);
                case BLEND_DIVIDE:
                    return createFilterFromClass(GPUImageDivideBlendFilter.class);
                case BLEND_MULTIPLY:
                    return createFilterFromClass(GPUImageMultiplyBlendFilter.class);
                case BLEND_OVERLAY:
                    return createFilterFromClass(GPUImageOverlayBlendFilter.class);
                case BLEND_SCREEN:
                    return createFilterFromClass(GPUImageScreenBlendFilter.class);
                case BLEND_ALPHA:
                    return createFilterFromClass(GPUImageAlphaBlendFilter.class);
                case BLEND_COLOR:
                    return createFilterFromClass(GPUImageColorBlendFilter.class);
                case BLEND_HUE:
                    return createFilterFromClass(GPUImageHueBlendFilter.class);
                case BLEND_SATURATION:
                    return createFilterFromClass(GPUImageSaturationBlendFilter.class);
                case BLEND_LUMINOSITY:
                    return createFilterFromClass(GPUImageLuminosityBlendFilter.class);
                case BLEND_LINEAR_BURN:
                    return createFilterFromClass(GPUImageLinearBurnBlendFilter.class);
                case BLEND_SOFT_LIGHT:
                    return createFilterFromClass(GPUImageSoftLightBlendFilter.class);
                case BLEND_SUBTRACT:
                    return createFilterFromClass(GPUImageSubtractBlendFilter.class);
                case BLEND_CHROMA_KEY:
                    return createFilterFromClass(GPUImageChromaKeyBlendFilter.class);
                case BLEND_NORMAL:
                    return createFilterFromClass(GPUImageNormalBlendFilter.class);
                case LOOKUP_AMATORKA:
                    // Decodes the lookup table drawable anew each time this filter is built.
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.lookup_amatorka));
                    return lookupFilter;
                case I_1977:
                    // Each filter from here to the default is built with the activity's base
                    // context rather than the activity itself.
                    return new Filter1977(getBaseContext());
                case I_AMARO:
                    return new AmaroFilter(getBaseContext());
                case I_BRANNAN:
                    return new BrannanFilter(getBaseContext());
                case I_EARLYBIRD:
                    return new EarlybirdFilter(getBaseContext());
                case I_HEFE:
                    return new HefeFilter(getBaseContext());
                case I_HUDSON:
                    return new HudsonFilter(getBaseContext());
                case I_INKWELL:
                    return new InkwellFilter(getBaseContext());
                case I_LOMO:
                    return new LomoFilter(getBaseContext());
                case I_LORDKELVIN:
                    return new LordKelvinFilter(getBaseContext());
                case I_NASHVILLE:
                    return new NashvilleFilter(getBaseContext());
                case I_RISE:
                    return new RiseFilter(getBaseContext());
                case I_SIERRA:
                    return new SierraFilter(getBaseContext());
                case I_SUTRO:
                    return new SutroFilter(getBaseContext());
                case I_TOASTER:
                    return new ToasterFilter(getBaseContext());
                case I_VALENCIA:
                    return new ValenciaFilter(getBaseContext());
                case I_WALDEN:
                    return new WaldenFilter(getBaseContext());
                case I_XPROII:
                    return new XproIIFilter(getBaseContext());
                default:
                    throw new IllegalStateException("No filter of that type!");
            }

        }

        /**
         * Instantiates a two-input blend filter through its public no-argument constructor and
         * sets the launcher icon as its second image. Any failure, such as a missing constructor,
         * is printed and null is returned, and createFilter passes that null on to its caller
         * unchanged.
         */
        private GPUImageFilter createFilterFromClass(Class<? extends GPUImageTwoInputFilter> filterClass) {
            try {
                GPUImageTwoInputFilter filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                return filter;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Names every filter createFilter can build. FilterCatalog sets its own order, so reordering
     * these constants does not change what a tap selects.
     */
    enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION, BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

}
