// Part of the replacement server (see StubServer.java): money transfer (DMT).
package stubs.server;

import org.json.JSONObject;

import java.math.BigDecimal;

import app.config.AppConfig;

class DmtRoutes {

    static void register(final StubServer server) {
        // Pays the amount out of the sender's DMT balance; refused past it.
        server.route("initiateimps", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            BigDecimal amount = new BigDecimal(params.get(AppConfig.amountParam));
            BigDecimal balance = new BigDecimal(user.getString("dmrBalance"));
            if (amount.compareTo(balance) > 0) {
                return StubServer.reply("FAILED", "Insufficient DMT balance: \u20b9 " + balance.toPlainString() + " available");
            }
            user.put("dmrBalance", balance.subtract(amount).toPlainString());
            return StubServer.reply("00", "\u20b9 " + amount.toPlainString() + " sent by " + params.get(AppConfig.typeKey)
                    + " to beneficiary " + params.get(AppConfig.dmtBidKey));
        });
    }
}
