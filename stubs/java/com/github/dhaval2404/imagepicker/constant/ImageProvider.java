// Part of the ImagePicker stand-in (see ImagePicker.java): where an image comes from.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    /**
     * Only GALLERY; the library also has CAMERA and BOTH.
     */
    GALLERY
}
