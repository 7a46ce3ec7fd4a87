/*
 * Offers three static ways to fill an ImageView. load hands URL fetching to the Universal Image
 * Loader singleton, initialising it with default settings on first use. loadUri decodes a content
 * URI on the calling thread. loadResource decodes a bundled resource. The two decoding paths can
 * wrap the bitmap in a circular RoundedBitmapDrawable.
 */
package app.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.InputStream;

/**
 * Puts an image into a view: from a URL through Universal Image Loader, from a picked file, or
 * from a resource. round draws the image as a circle.
 */
public class ImageLoader {

    public static void load(ImageView view, String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The library must be initialised before displayImage. Init runs only once, so later calls
        // reuse the configuration built from the first caller's context.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(url, view, listener);
    }

    public static void loadUri(ImageView view, Uri uri, boolean round) {
        try {
            // Opens and decodes on the calling thread, so a large image blocks that thread until
            // it is read.
            InputStream in = view.getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (round) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            } else {
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResource(ImageView view, int resId, boolean round) {
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        // The round path needs a decoded bitmap. A resource that does not decode to one, such as
        // an XML drawable, falls back to setImageResource and is shown unrounded.
        if (round && bitmap != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        } else {
            view.setImageResource(resId);
        }
    }
}
