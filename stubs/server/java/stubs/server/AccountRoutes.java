// Part of the replacement server (see StubServer.java): signing in and out.
package stubs.server;

import org.json.JSONObject;

import java.util.Iterator;

import app.config.AppConfig;

class AccountRoutes {

    static void register(final StubServer server) {
        // The whole profile of the user, when the password is right. A user whose seed data asks
        // for an OTP gets LOGINOTP instead.
        server.route("login", params -> {
            JSONObject user = StubServer.find(server.data.getJSONArray("users"), "userId", params.get(AppConfig.userIdKey));
            if (user == null || !user.getString("password").equals(params.get(AppConfig.passwordKey))) {
                return StubServer.reply("FAILED", "Invalid user id or password");
            }
            if (user.optBoolean("otpRequired")) {
                return StubServer.reply("LOGINOTP", "An OTP has been sent to your mobile number");
            }
            JSONObject reply = StubServer.reply("SUCCESS", "Welcome " + user.getString("firstName"));
            for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("password") && !key.equals("otpRequired")) {
                    reply.put(key, user.get(key));
                }
            }
            return reply;
        });
        server.route("logout", params -> server.userByToken(params) == null
                ? StubServer.reply("FAILED", "Session expired")
                : StubServer.reply("LOGOUT", "You have been logged out"));
    }
}
