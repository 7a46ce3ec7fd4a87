// Stand-in for the banner slider library (see views/BannerSlider): told which banner was tapped.
package bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
