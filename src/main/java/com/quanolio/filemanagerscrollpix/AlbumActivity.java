/*
 * Shows the device's images grouped by folder, lets the user pick some, and starts an upload of
 * the picked files together with a typed code. onCreate builds the grid adapter and then starts
 * ImageScannerModelImpl, which calls back refreshAlbumData to fill the folder spinner. The
 * spinner's selection calls switchAlbumFolder, which loads that folder's ImageInfo objects into
 * the grid. Grid clicks flip ImageInfo.isSelected, and refreshSelectedCounter keeps
 * mSelectedImageFileList, the counter text and the upload button in step with those flags.
 */
package com.quanolio.filemanagerscrollpix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.quanolio.filemanagerscrollpix.entity.*;
import com.quanolio.filemanagerscrollpix.imageloader.*;
import com.quanolio.filemanagerscrollpix.model.ImageScannerModelImpl;
import com.quanolio.filemanagerscrollpix.services.UploadService;
import com.quanolio.filemanagerscrollpix.view.*;
import com.quanolio.filemanagerscrollpix.view.entity.AlbumViewData;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends FragmentActivity
        implements AlbumView, ImageChooseView, AdapterView.OnItemSelectedListener {

    private final ImageLoaderWrapper mImageLoaderWrapper = new UniversalImageLoaderWrapper();
    private final ImageLoaderWrapper.DisplayOption mDisplayOption = new ImageLoaderWrapper.DisplayOption();
    /**
     * Files of the chosen images, in click order. ImageInfo objects are shared across folder
     * switches, so choices made in one folder stay in this list and stay marked when the user
     * returns to that folder.
     */
    private final ArrayList<File> mSelectedImageFileList = new ArrayList<>();
    private ArrayAdapter<ImageInfo> mImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        mDisplayOption.loadingResId = R.drawable.placeholder;
        mDisplayOption.loadErrorResId = R.drawable.placeholder;
        // The file list and the code text are read when the button is clicked, so the service gets
        // whatever is chosen and typed at that moment.
        findViewById(R.id.upload).setOnClickListener(v -> startService(new Intent(this, UploadService.class)
                .putExtra("mSelectedImageFileList", mSelectedImageFileList)
                .putExtra("code", ((EditText) findViewById(R.id.company_code)).getText().toString())));
        mImageAdapter = new ArrayAdapter<ImageInfo>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row gets a new ImageView that is 240 pixels tall and column-wide; a chosen
                // image is drawn at 0.4 alpha so it stands out.
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
                ImageInfo imageInfo = getItem(position);
                imageView.setAlpha(imageInfo.isSelected ? 0.4f : 1f);
                mImageLoaderWrapper.displayImage(imageView, imageInfo.imageFile, mDisplayOption);
                return imageView;
            }
        };
        GridView imageGrid = findViewById(R.id.image_grid);
        imageGrid.setAdapter(mImageAdapter);
        // The flag is flipped before refreshSelectedCounter is called because that method reads
        // the new flag to decide between adding and removing the file.
        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageInfo imageInfo = mImageAdapter.getItem(position);
            imageInfo.isSelected = !imageInfo.isSelected;
            refreshSelectedCounter(imageInfo);
        });
        // Scanning starts last because its result ends in switchAlbumFolder, which needs
        // mImageAdapter to exist already.
        new ImageScannerModelImpl(this).startScanImage(this, getSupportLoaderManager());
    }

    @Override
    public void refreshAlbumData(AlbumViewData albumViewData) {
        Spinner folderSpinner = findViewById(R.id.album_folders);
        folderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, albumViewData.albumFolderInfoList));
        // The listener is set after the adapter, so the spinner's initial selection of position 0
        // reaches onItemSelected and first fills the grid without any user action.
        folderSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switchAlbumFolder((AlbumFolderInfo) parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void switchAlbumFolder(AlbumFolderInfo mAlbumFolderInfo) {
        // The grid is cleared first so it only ever holds one folder's images. The added ImageInfo
        // objects belong to the folder, so their isSelected flags carry over between switches.
        mImageAdapter.clear();
        mImageAdapter.addAll(mAlbumFolderInfo.imageInfoList);
    }

    @Override
    public void refreshSelectedCounter(ImageInfo mSelectedImageInfo) {
        // Example: choosing grid items 0 and 1 and then unchoosing 0 leaves one file and shows "1
        // chosen". remove takes out the first equal File, and adds only follow an
        // unchosen-to-chosen flip, so each file appears at most once.
        if (mSelectedImageInfo.isSelected) {
            mSelectedImageFileList.add(mSelectedImageInfo.imageFile);
        } else {
            mSelectedImageFileList.remove(mSelectedImageInfo.imageFile);
        }
        ((TextView) findViewById(R.id.selected_counter)).setText(mSelectedImageFileList.size() + " chosen");
        findViewById(R.id.upload).setEnabled(!mSelectedImageFileList.isEmpty());
        // Redraws the grid so the changed alpha of the toggled image shows.
        mImageAdapter.notifyDataSetChanged();
    }
}
