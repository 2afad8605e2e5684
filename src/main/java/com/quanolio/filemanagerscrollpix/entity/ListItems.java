/*
 * Holds a single email field read from a list-items response row.
 */
package com.quanolio.filemanagerscrollpix.entity;

public class ListItems {
    public String email;
}
