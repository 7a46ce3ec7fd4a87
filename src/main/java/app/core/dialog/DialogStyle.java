package app.core.dialog;

/** How a DialogBuilder dialog comes in: POP grows it from the centre. */
public enum DialogStyle {
    /**
     * Without a style, show() plays no animation.
     */
    POP
}
