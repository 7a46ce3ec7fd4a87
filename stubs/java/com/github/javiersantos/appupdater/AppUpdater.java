// Stand-in for the AppUpdater library's AppUpdater dialog (not served by any registry here): with
// no store to ask, the installed version is the latest, so start() has no update to show.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    /**
     * Ignored; the library then shows a notice when already up to date.
     */
    public AppUpdater showAppUpdated(Boolean showAppUpdated) {
        return this;
    }

    public void start() {
    }
}
