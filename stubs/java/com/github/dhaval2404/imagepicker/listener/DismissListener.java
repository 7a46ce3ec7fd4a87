// Part of the ImagePicker stand-in (see ImagePicker.java): told when the picker closes unused.
package com.github.dhaval2404.imagepicker.listener;

public interface DismissListener {
    void onDismiss();
}
