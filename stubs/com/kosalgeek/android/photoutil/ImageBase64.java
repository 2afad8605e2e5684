// Stand-in for the photoutil library, which no registry serves.
package com.kosalgeek.android.photoutil;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageBase64 {

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
    }
}
