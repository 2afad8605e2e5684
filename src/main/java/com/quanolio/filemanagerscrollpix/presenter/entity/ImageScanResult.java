/*
 * Raw scan output: the image files in the order the media query returned them.
 */
package com.quanolio.filemanagerscrollpix.presenter.entity;

import java.io.File;
import java.util.ArrayList;

public class ImageScanResult {
    public ArrayList<File> imageFileList = new ArrayList<>();
}
