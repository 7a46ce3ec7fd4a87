package app.core.listener;

/**
 * Receives the outcome of a server request: the reply's status, which each screen switches on,
 * and its message.
 */
public interface PaymentResultListener {
    /**
     * Always called on the main thread, after any store has run. A failure arrives as "ERROR".
     */
    void onResponse(String status, String message);
}
