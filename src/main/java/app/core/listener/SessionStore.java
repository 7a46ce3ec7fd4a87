package app.core.listener;

import app.core.model.WalletResponse;
import app.core.session.UserSession;

/**
 * Told when a reply has changed the session or the balances, so a screen can redraw from them.
 */
public interface SessionStore {
    /**
     * The shown requests pass an empty WalletResponse and "" for type and message.
     */
    void onStatusUpdate(UserSession session, WalletResponse response, String type, String message);
}
