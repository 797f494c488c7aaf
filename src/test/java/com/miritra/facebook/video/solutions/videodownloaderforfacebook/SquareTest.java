/*
 * Checks that Square cuts the centred square out of a wider bitmap. A 400×300 source is red with
 * blue columns 50 to 349, and the 300×300 result must be blue at both opposite corners.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    @Test
    public void cropsTheCentredSquare() {
        Square square = new Square(RuntimeEnvironment.getApplication());
        BitmapPool pool = Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool();
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // (400 − 300) / 2 = 50, so columns 50 to 349 are exactly the centred 300-pixel square.
        for (int x = 50; x < 350; x++) {
            for (int y = 0; y < 300; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap cropped = square.transform(BitmapResource.obtain(source, pool), 300, 300).get();
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // A crop shifted by even one column would put red at x 0 or x 299.
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(299, 299));
    }
}
