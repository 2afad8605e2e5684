// Stand-in for the photoutil library, which no registry serves.
package com.kosalgeek.android.photoutil;

import android.graphics.*;

import java.io.*;

public class PhotoLoader {

    private final BitmapFactory.Options options = new BitmapFactory.Options();
    private String path;

    public static PhotoLoader init() {
        return new PhotoLoader();
    }

    public PhotoLoader from(String path) {
        this.path = path;
        return this;
    }

    public PhotoLoader requestSize(int width, int height) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize / 2 >= width && options.outHeight / options.inSampleSize / 2 >= height) {
            options.inSampleSize *= 2;
        }
        return this;
    }

    public Bitmap getBitmap() throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
