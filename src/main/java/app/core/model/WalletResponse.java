package app.core.model;

/**
 * The wallet reply handed to a SessionStore along with the session it changed.
 */
public class WalletResponse {
}
