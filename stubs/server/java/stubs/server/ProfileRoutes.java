// Part of the replacement server (see StubServer.java): the retailer's profile.
package stubs.server;

import org.json.JSONObject;

import java.util.Base64;

import app.config.AppConfig;

class ProfileRoutes {

    static void register(final StubServer server) {
        // Stores the form into the token's user, so the next login reply carries it. A photo comes
        // as JPEG Base64: it is served to GET at the path the user's profileImage then holds.
        server.route("updateprofile", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            user.put("outletName", params.get(AppConfig.outletNameKey))
                    .put("firstName", params.get(AppConfig.firstNameKey))
                    .put("lastName", params.get(AppConfig.lastNameKey))
                    .put("email", params.get(AppConfig.emailKey))
                    .put("dob", params.get(AppConfig.dobKey));
            String photo = params.get(AppConfig.profileImageKey);
            if (!photo.isEmpty()) {
                String path = "/images/profile/" + user.getString("userId") + ".jpg";
                server.files.put(path, Base64.getDecoder().decode(photo));
                user.put("profileImage", path);
            }
            return StubServer.reply("UPDATE", "Your profile has been updated");
        });
    }
}
