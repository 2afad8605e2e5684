/*
 * One scanned image file, plus whether the user has chosen it in the grid.
 */
package com.quanolio.filemanagerscrollpix.entity;

import java.io.File;

public class ImageInfo {
    public File imageFile;
    public boolean isSelected;
}
