package com.norrinix.cloudvehiclenew.driver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The phone's canvas: as Robolectric's, and the text drawn into a bitmap also stays in that bitmap's description, so that
 * the driver can read a picture the app drew (such as a local check code) as a user reads it off the screen.
 */
@Implements(Canvas.class)
public class PictureCanvas extends ShadowLegacyCanvas {
    /**
     * The parent records the call first, so Robolectric's own drawing history stays as it was and
     * the text is only added on top.
     */
    @Implementation
    @Override
    protected void drawText(String text, float x, float y, Paint paint) {
        super.drawText(text, x, y, paint);
        try {
            // The bitmap being drawn into is a private field of the parent class, so it is read by
            // reflection; if that field is renamed, every drawText fails.
            Field target = ShadowLegacyCanvas.class.getDeclaredField("targetBitmap");
            target.setAccessible(true);
            Bitmap bitmap = (Bitmap) target.get(this);
            // A canvas with no bitmap behind it keeps only the parent's record.
            if (bitmap != null) ((ShadowBitmap) Shadow.extract(bitmap)).appendDescription("\ntext: " + text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
