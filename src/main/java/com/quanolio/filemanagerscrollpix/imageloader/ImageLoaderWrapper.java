/*
 * Loads an image from a local file or a URL into an ImageView, with resource ids for the loading
 * and error placeholders.
 */
package com.quanolio.filemanagerscrollpix.imageloader;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoaderWrapper {
    void displayImage(ImageView imageView, File file, DisplayOption options);

    void displayImage(ImageView imageView, String url, DisplayOption options);

    class DisplayOption {

        public int loadingResId;
        public int loadErrorResId;

    }
}
