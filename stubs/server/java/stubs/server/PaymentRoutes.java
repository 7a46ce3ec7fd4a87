// Part of the replacement server (see StubServer.java): payment modes, banks and wallet top-up
// requests.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

class PaymentRoutes {

    static void register(final StubServer server) {
        server.route("paymentmodes", params -> server.userByToken(params) == null
                ? StubServer.reply("FAILED", "Session expired")
                : StubServer.reply("MODE", "").put("paymentModes", server.data.getJSONArray("paymentModes")));
        server.route("banks", params -> server.userByToken(params) == null
                ? StubServer.reply("FAILED", "Session expired")
                : StubServer.reply("BANK", "").put("banks", server.data.getJSONArray("banks")));
        // Records the request for the admin to approve, when its payment mode is known and its
        // amount is above zero.
        server.route("paymentrequest", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            JSONObject mode = StubServer.find(server.data.getJSONArray("paymentModes"), "paymentModeId",
                    params.get(AppConfig.paymentModeIdKey));
            if (mode == null) {
                return StubServer.reply("FAILED", "Unknown payment mode");
            }
            double amount;
            try {
                amount = Double.parseDouble(params.get(AppConfig.amountKey));
            } catch (Exception e) {
                amount = 0;
            }
            if (amount <= 0) {
                return StubServer.reply("FAILED", "The amount must be above zero");
            }
            JSONArray requests = server.data.getJSONArray("paymentRequests");
            JSONObject request = new JSONObject()
                    .put("requestId", requests.length() + 1)
                    .put("userId", user.getString("userId"))
                    .put("amount", params.get(AppConfig.amountKey))
                    .put("paymentModeId", mode.getString("paymentModeId"))
                    .put("bankCode", params.get(AppConfig.bankIdKey))
                    .put("type", params.get(AppConfig.typeKey))
                    .put("info", params.get(AppConfig.paymentInfoKey))
                    .put("status", "PENDING");
            requests.put(request);
            return StubServer.reply("PAY", "Request #" + request.getInt("requestId") + " for "
                    + params.get(AppConfig.amountKey) + " by " + mode.getString("paymentMode")
                    + " has been sent for approval");
        });
    }
}
