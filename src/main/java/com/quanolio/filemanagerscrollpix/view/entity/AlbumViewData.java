/*
 * The folder list given to AlbumView, in the order the spinner shows it.
 */
package com.quanolio.filemanagerscrollpix.view.entity;

import com.quanolio.filemanagerscrollpix.entity.AlbumFolderInfo;

import java.util.List;

public class AlbumViewData {
    public List<AlbumFolderInfo> albumFolderInfoList;
}
