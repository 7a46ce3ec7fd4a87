// Part of the replacement server (see StubServer.java): the main screen's slider images, offer and
// call-back request.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeRoutes {

    static void register(final StubServer server) throws Exception {
        // The seeded banner images, served to GET requests from the files beside seed.json.
        server.serveSeeded("banners", "imagePath");
        // The seeded banners, their image paths made into URLs on this server.
        server.route("getsliderimages", params -> {
            if (server.userByToken(params) == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            JSONArray seeded = server.data.getJSONArray("banners");
            JSONArray banners = new JSONArray();
            for (int i = 0; i < seeded.length(); i++) {
                banners.put(new JSONObject().put("imageUrl", server.address() + seeded.getJSONObject(i).getString("imagePath")));
            }
            return StubServer.reply("899", "").put("banners", banners);
        });
        // The token's user's current offer.
        server.route("getofferdata", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            return StubServer.reply("SUCCESS", "").put("offer", new JSONObject()
                    .put("offersEnabled", user.optString("offersEnabled"))
                    .put("offerTitle", user.optString("offerTitle"))
                    .put("offerContent", user.optString("offerContent")));
        });
        server.route("callme", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            return StubServer.reply("CALL", "Thank you " + user.getString("firstName") + " " + user.getString("lastName")
                    + ", we will call you on " + user.getString("number") + " shortly");
        });
    }
}
