/*
 * Finds every image path in the MediaStore through a CursorLoader and groups the files by parent
 * directory for the album screen. The one-argument startScanImage chains the steps: the loader
 * callback collects the path column into an ImageScanResult, archiveAlbumInfo turns that into
 * folders, and the result goes to AlbumView.refreshAlbumData. Folders keep the order in which
 * their first image appeared in the query.
 */
package com.quanolio.filemanagerscrollpix.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.*;

import com.quanolio.filemanagerscrollpix.entity.*;
import com.quanolio.filemanagerscrollpix.presenter.ImageScannerPresenter;
import com.quanolio.filemanagerscrollpix.presenter.entity.ImageScanResult;
import com.quanolio.filemanagerscrollpix.view.AlbumView;
import com.quanolio.filemanagerscrollpix.view.entity.AlbumViewData;

import java.io.File;
import java.util.*;

public class ImageScannerModelImpl implements ImageScannerModel, ImageScannerPresenter {

    private final AlbumView mAlbumView;

    public ImageScannerModelImpl(AlbumView albumView) {
        mAlbumView = albumView;
    }

    @Override
    public void startScanImage(Context context, LoaderManager loaderManager) {
        // Each delivered scan is grouped and pushed to the view, so a later reload of the loader
        // refreshes the album again.
        startScanImage(context, loaderManager, result -> mAlbumView.refreshAlbumData(archiveAlbumInfo(context, result)));
    }

    @Override
    public void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish onFinish) {
        // Loader id 0 with initLoader reuses an existing loader of that id, which lets a recreated
        // activity attach to the current query instead of starting a new one.
        loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                ImageScanResult result = new ImageScanResult();
                // The same cursor can be delivered again after it has been read, so it is rewound
                // before the loop; without this, a repeat delivery would yield no files.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the only column in the projection, holding the file path.
                    result.imageFileList.add(new File(cursor.getString(0)));
                }
                onFinish.onFinish(result);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult) {
        Map<String, AlbumFolderInfo> albumFolderMap = new LinkedHashMap<>();
        for (File imageFile : imageScanResult.imageFileList) {
            // The key is the full parent path, so two folders with the same name in different
            // places stay separate entries with the same label. Example: camera/a.png,
            // camera/b.png and screenshots/c.png give camera with 2 images, then screenshots with
            // 1.
            AlbumFolderInfo albumFolderInfo = albumFolderMap.computeIfAbsent(imageFile.getParent(), path -> new AlbumFolderInfo());
            albumFolderInfo.folderName = imageFile.getParentFile().getName();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.imageFile = imageFile;
            albumFolderInfo.imageInfoList.add(imageInfo);
        }
        AlbumViewData albumViewData = new AlbumViewData();
        // LinkedHashMap values come out in first-insertion order, which becomes the spinner order.
        albumViewData.albumFolderInfoList = new ArrayList<>(albumFolderMap.values());
        return albumViewData;
    }
}
