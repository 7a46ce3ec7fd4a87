// Part of the replacement server (see StubServer.java): the operator of a number.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

class GetOperatorRoutes {

    static void register(final StubServer server) {
        // The code of the operator whose prefix in the seed's table the number starts with, or an
        // empty code when no prefix fits.
        server.route("getoperator", params -> {
            if (server.userByToken(params) == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            String number = String.valueOf(params.get(AppConfig.mobileNumberKey));
            JSONArray table = server.data.getJSONArray("operatorPrefixes");
            for (int i = 0; i < table.length(); i++) {
                JSONObject row = table.getJSONObject(i);
                if (number.startsWith(row.getString("prefix"))) {
                    return StubServer.reply("OPCODE", row.getString("operatorCode"));
                }
            }
            return StubServer.reply("OPCODE", "");
        });
    }
}
