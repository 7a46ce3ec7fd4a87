// Part of the replacement server (see StubServer.java): eko money transfer customers, their
// recipients and transfer limits, and the banks.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

class EkoRoutes {

    static void register(final StubServer server) {
        // Registers a customer by number, with no recipients and no limits yet; a number already
        // known is refused.
        server.route("CreateCustomer", params -> {
            if (server.userByToken(params) == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            String customerId = params.get(AppConfig.ekoCustIdKey);
            JSONArray customers = server.data.getJSONArray("ekoCustomers");
            if (StubServer.find(customers, "customerId", customerId) != null) {
                return StubServer.reply("FAILED", "Customer " + customerId + " is already registered");
            }
            customers.put(new JSONObject()
                    .put("customerId", customerId)
                    .put("name", params.get(AppConfig.nameKey))
                    .put("address", params.get(AppConfig.ekoResidenceLineKey))
                    .put("city", params.get(AppConfig.ekoResidenceCityKey))
                    .put("state", params.get(AppConfig.ekoResidenceStateKey))
                    .put("district", params.get(AppConfig.ekoResidenceDistrictKey))
                    .put("area", params.get(AppConfig.ekoResidenceAreaKey))
                    .put("pincode", params.get(AppConfig.ekoResidencePincodeKey))
                    .put("recipients", new JSONArray())
                    .put("limits", new JSONArray()));
            return StubServer.reply("00", "An OTP has been sent to " + customerId);
        });
        // The customer's recipients and limit entries.
        server.route("GetAllReceipents", params -> {
            if (server.userByToken(params) == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            String customerId = params.get(AppConfig.ekoCustIdKey);
            JSONObject customer = StubServer.find(server.data.getJSONArray("ekoCustomers"), "customerId", customerId);
            if (customer == null) {
                return StubServer.reply("FAILED", "Customer " + customerId + " is not registered");
            }
            return StubServer.reply("0", "")
                    .put("recipients", customer.getJSONArray("recipients"))
                    .put("limits", customer.getJSONArray("limits"));
        });
        server.route("GetBankList", params -> server.userByToken(params) == null
                ? StubServer.reply("FAILED", "Session expired")
                : StubServer.reply("0", "").put("banks", server.data.getJSONArray("ekoBanks")));
    }
}
