// Stand-in for the AppUpdater library's Update (see AppUpdaterUtils).
package com.github.javiersantos.appupdater.objects;

/**
 * Holds only the latest version; the library's Update also carries release notes and a download
 * URL.
 */
public class Update {
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
