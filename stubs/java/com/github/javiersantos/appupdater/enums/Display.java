// Stand-in for the AppUpdater library's Display (see AppUpdaterUtils).
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * Only DIALOG; the library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
