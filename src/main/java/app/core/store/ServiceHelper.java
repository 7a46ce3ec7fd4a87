package app.core.store;

/**
 * Told with three strings when a request asks its owner to refresh.
 */
public interface ServiceHelper {
    /**
     * The three strings come in this order; swapping status and message still compiles.
     */
    void handleResult(String status, String message, String type);
}
