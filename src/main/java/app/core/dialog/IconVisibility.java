package app.core.dialog;

/** Whether a DialogBuilder dialog shows its icon. */
public enum IconVisibility {
    /**
     * setIcon shows the icon only for Visible. Anything else, null included, hides it.
     */
    Visible
}
