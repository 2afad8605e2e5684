/*
 * Implements ImageLoaderWrapper on top of Universal Image Loader, which MyApplication must
 * initialize before any image is displayed.
 */
package com.quanolio.filemanagerscrollpix.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.*;

import java.io.File;

public class UniversalImageLoaderWrapper implements ImageLoaderWrapper {

    @Override
    public void displayImage(ImageView imageView, File file, DisplayOption options) {
        displayImage(imageView, "file://" + file.getAbsolutePath(), options);
    }

    @Override
    public void displayImage(ImageView imageView, String url, DisplayOption options) {
        // The options are rebuilt on every call from the placeholder ids to show while loading and
        // after a failure.
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(options.loadingResId)
                .showImageOnFail(options.loadErrorResId)
                .build());
    }
}
