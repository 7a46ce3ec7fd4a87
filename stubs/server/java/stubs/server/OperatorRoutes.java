// Part of the replacement server (see StubServer.java): the operators of every service type.
package stubs.server;

import org.json.JSONObject;

class OperatorRoutes {

    static void register(final StubServer server) throws Exception {
        // Each seeded operator's icon, served to GET requests from the files beside seed.json.
        server.serveSeeded("operators", "operatorIcon");
        // Every seeded operator, enabled or not, with the balances of the token's user.
        server.route("operators", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            return StubServer.reply("SUCCESS", "")
                    .put("operators", server.data.getJSONArray("operators"))
                    .put("balances", new JSONObject()
                            .put("walletBalance", user.getString("walletBalance"))
                            .put("dmrBalance", user.getString("dmrBalance")));
        });
    }
}
