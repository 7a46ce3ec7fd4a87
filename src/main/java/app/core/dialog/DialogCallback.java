package app.core.dialog;

/** Called when a DialogBuilder button is pressed. */
public interface DialogCallback {
    /**
     * Runs after the dialog has already been dismissed.
     */
    void onClick();
}
