/*
 * Checks the filter list on the editor screen and each filter type. A tap on the last listed name
 * must swap the first slot for a new, same-width bitmap and share it with the other three. Every
 * enum value is then built through the private factory and run on a small bitmap, which covers
 * types that the list never shows.
 */
package com.melneria.crazysnapphotoeditor;

import static org.junit.Assert.*;

import android.graphics.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import java.lang.reflect.Method;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    @Test
    public void filterListTapAppliesThatFilterToEverySlot() throws Exception {
        // The editor is opened on a solid red 800x600 JPEG with no EXIF orientation, through the
        // helper in MasterActivityTest.
        MasterActivity a = MasterActivityTest.open(TestPhotos.jpeg(800, 600, Color.RED), 0);
        Bitmap source = MasterActivityTest.shown(a, R.id.image1);
        a.findViewById(R.id.filterBtn).performClick();
        RecyclerView rv = a.findViewById(R.id.commonGallery);
        // The catalog and the adapter must agree on 21 entries, because a tapped position indexes
        // the catalog.
        assertEquals(21, a.new FilterCatalog().filters.size());
        assertEquals(21, rv.getAdapter().getItemCount());
        // The ends of the list pin the order: position 0 is "1977" and position 20 is "Amatorka".
        assertEquals("1977", ((TextView) MasterActivityTest.child(rv, 0)).getText().toString());
        View last = MasterActivityTest.child(rv, 20);
        assertEquals("Amatorka", ((TextView) last).getText().toString());
        MasterActivityTest.tap(rv, last);
        Bitmap filtered = MasterActivityTest.shown(a, R.id.image1);
        // A new bitmap object proves the tap replaced the picture. The equal width shows filtering
        // does not rescale it.
        assertNotSame(source, filtered);
        assertEquals(source.getWidth(), filtered.getWidth());
        // assertSame checks identity, so the four slots must hold the one filtered bitmap, not
        // copies of it.
        for (int id : new int[]{R.id.image2, R.id.image3, R.id.image4}) assertSame(filtered, MasterActivityTest.shown(a, id));
    }

    @Test
    public void everyFilterTypeBuildsAndRuns() throws Exception {
        MasterActivity a = MasterActivityTest.open(TestPhotos.jpeg(800, 600, Color.RED), 0);
        // createFilter is private to FilterCatalog; taps reach only the 21 listed types.
        Method create = MasterActivity.FilterCatalog.class.getDeclaredMethod("createFilter", MasterActivity.FilterType.class);
        // setAccessible is needed to call the private method from the test.
        create.setAccessible(true);
        // A blank 16x16 bitmap keeps each GPU pass cheap, because the test checks only that a
        // result comes back.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // This loops over every enum value, including types not reachable from the list.
        for (MasterActivity.FilterType type : MasterActivity.FilterType.values()) {
            GPUImageFilter filter = (GPUImageFilter) create.invoke(a.new FilterCatalog(), type);
            assertNotNull(type.name(), filter);
            // Each type gets a fresh GPUImage, so one filter's state can't leak into the next.
            GPUImage gpu = new GPUImage(a);
            gpu.setFilter(filter);
            assertNotNull(type.name(), gpu.getBitmapWithFilterApplied(photo));
        }
    }
}
