// Stand-in for the AppUpdater library's AppUpdaterError (see AppUpdaterUtils): the stand-in never
// fails, so no error is ever given.
package com.github.javiersantos.appupdater.enums;

/**
 * No values here; the library's enum has some, such as NETWORK_NOT_AVAILABLE.
 */
public enum AppUpdaterError {
}
