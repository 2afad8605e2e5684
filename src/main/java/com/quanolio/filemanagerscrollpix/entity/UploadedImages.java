/*
 * Holds the id and banner_url fields read from an image row.
 */
package com.quanolio.filemanagerscrollpix.entity;

public class UploadedImages {
    public String id;
    public String banner_url;
}
