// Stand-in for the ImagePicker library (not served by any registry here): start(code) asks the
// system for an image with ACTION_GET_CONTENT, and the result comes back to the activity's
// onActivityResult with that request code. Cropping, compression and size limits are taken but
// not applied.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.listener.DismissListener;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {
    /** The result code of a failed pick; the reason is under EXTRA_ERROR. */
    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error == null ? "Unknown Error!" : error;
    }

    public static class Builder {
        private final Activity activity;
        private Function1<ImageProvider, Unit> interceptor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() { return this; }
        public Builder cropSquare() { return this; }
        public Builder galleryOnly() { return this; }
        public Builder compress(int maxSizeKb) { return this; }
        public Builder maxResultSize(int width, int height) { return this; }
        public Builder saveDir(File dir) { return this; }
        /**
         * Ignored; the library calls this listener when its source dialog closes.
         */
        public Builder setDismissListener(DismissListener listener) { return this; }

        public Builder setImageProviderInterceptor(Function1<ImageProvider, Unit> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public void start(int requestCode) {
            if (interceptor != null) {
                // Always GALLERY, unlike the library, which passes the source the user chose.
                interceptor.invoke(ImageProvider.GALLERY);
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
