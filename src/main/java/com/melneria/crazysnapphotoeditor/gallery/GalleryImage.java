/*
 * Holds one image's file path and whether the user selected it.
 */
package com.melneria.crazysnapphotoeditor.gallery;

class GalleryImage {
    String path;
    boolean selected = false;
}
