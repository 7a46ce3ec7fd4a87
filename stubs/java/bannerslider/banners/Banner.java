// Stand-in for the banner slider library (not served by any registry here; see
// views/BannerSlider): one banner, which puts its image into a view.
package bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {
    public abstract void show(ImageView view);
}
