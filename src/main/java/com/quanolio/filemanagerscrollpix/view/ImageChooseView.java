package com.quanolio.filemanagerscrollpix.view;

import com.quanolio.filemanagerscrollpix.entity.ImageInfo;

/**
 * 选图界面接口
 */
public interface ImageChooseView {
    /**
     * 选图界面刷新已选的图片张数
     */
    void refreshSelectedCounter(ImageInfo mSelectedImageInfo);
}
