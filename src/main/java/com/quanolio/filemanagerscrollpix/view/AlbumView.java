package com.quanolio.filemanagerscrollpix.view;

import com.quanolio.filemanagerscrollpix.entity.AlbumFolderInfo;
import com.quanolio.filemanagerscrollpix.view.entity.AlbumViewData;

/**
 * 相册页面接口
 */
public interface AlbumView {
    /**
     * 刷新相册界面的数据
     */
    void refreshAlbumData(AlbumViewData albumViewData);

    /**
     * 界面切换当前查看的相册
     */
    void switchAlbumFolder(AlbumFolderInfo mAlbumFolderInfo);
}
