/*
 * One album folder: its display name and the images found directly inside it.
 */
package com.quanolio.filemanagerscrollpix.entity;

import java.util.*;

public class AlbumFolderInfo {
    public String folderName;
    public List<ImageInfo> imageInfoList = new ArrayList<>();

    @Override
    public String toString() {
        // The spinner's ArrayAdapter shows this text as the folder's label.
        return folderName;
    }
}
