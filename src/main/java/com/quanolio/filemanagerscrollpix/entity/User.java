/*
 * Holds a single email field read from a user row.
 */
package com.quanolio.filemanagerscrollpix.entity;

public class User {
    public String email;
}
