/*
 * One slider image URL from a reply; empty when the key is absent.
 */
package app.core.model;

import org.json.JSONObject;

public class BannerItem {
    private final String imageUrl;

    public BannerItem(JSONObject json) {
        imageUrl = json.optString("imageUrl");
    }

    public String getImageUrl() { return imageUrl; }
}
