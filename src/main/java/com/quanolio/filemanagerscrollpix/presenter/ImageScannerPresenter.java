/*
 * Starts an image scan, given a Context and the caller's LoaderManager.
 */
package com.quanolio.filemanagerscrollpix.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface ImageScannerPresenter {
    void startScanImage(Context context, LoaderManager loaderManager);
}
