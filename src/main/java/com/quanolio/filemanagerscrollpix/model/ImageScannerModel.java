/*
 * Scans device images through a LoaderManager and hands the ImageScanResult to an
 * OnScanImageFinish callback; archiveAlbumInfo then turns such a result into AlbumViewData.
 */
package com.quanolio.filemanagerscrollpix.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.quanolio.filemanagerscrollpix.presenter.entity.ImageScanResult;
import com.quanolio.filemanagerscrollpix.view.entity.AlbumViewData;

public interface ImageScannerModel {

    interface OnScanImageFinish {

        void onFinish(ImageScanResult result);
    }

    void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish onFinish);

    AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult);


}
