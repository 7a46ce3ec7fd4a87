// Part of the replacement server (see StubServer.java): a new retailer's registration.
package stubs.server;

import org.json.JSONObject;

import java.security.SecureRandom;

import app.config.AppConfig;

class RegisterRoutes {

    private static final SecureRandom random = new SecureRandom();

    static void register(final StubServer server) {
        // Stores the retailer as a user whose login is the mobile number, with a password made
        // here and told in the reply. A mobile that is already a user's is refused.
        server.route("register", params -> {
            String mobile = params.get(AppConfig.mobileKey);
            if (StubServer.find(server.data.getJSONArray("users"), "userId", mobile) != null) {
                return StubServer.reply("FAILED", "The mobile number " + mobile + " is already registered");
            }
            String password = String.format("%06d", random.nextInt(1000000));
            server.data.getJSONArray("users").put(new JSONObject()
                    .put("userId", mobile)
                    .put("password", password)
                    .put("apiToken", Long.toHexString(random.nextLong()))
                    .put("firstName", params.get(AppConfig.nameKey))
                    .put("number", mobile)
                    .put("email", params.get(AppConfig.emailKey))
                    .put("outletName", params.get(AppConfig.outletNameKey))
                    .put("address", params.get(AppConfig.addressKey))
                    .put("taluk", params.get(AppConfig.talukKey))
                    .put("district", params.get(AppConfig.districtKey))
                    .put("pincode", params.get("pincode")));
            return StubServer.reply("SUCCESS", "Registered. Log in with user id " + mobile
                    + " and password " + password);
        });
    }
}
