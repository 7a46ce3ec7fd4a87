// Stand-in for the AppUpdater library's UpdateFrom (see AppUpdaterUtils).
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only GOOGLE_PLAY; the library also offers GITHUB, JSON and XML.
     */
    GOOGLE_PLAY
}
