// Part of the replacement server (see StubServer.java): the app's settings.
package stubs.server;

class SettingsRoutes {

    static void register(final StubServer server) {
        server.route("getsettings", params -> StubServer.reply("SUCCESS", "")
                .put("settings", server.data.getJSONObject("settings")));
    }
}
