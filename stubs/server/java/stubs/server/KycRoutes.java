// Part of the replacement server (see StubServer.java): the retailer's KYC documents.
package stubs.server;

import org.json.JSONObject;

import java.util.Base64;

import app.config.AppConfig;

class KycRoutes {

    static void register(final StubServer server) {
        // Stores the numbers and the four JPEG images (Base64) of the token's user, serves each
        // image by GET at the path kept in the user's profile, and puts the KYC under screening.
        // A KYC under screening or approved cannot be sent again.
        server.route("updatekyc", params -> {
            JSONObject user = server.userByToken(params);
            if (user == null) {
                return StubServer.reply("FAILED", "Session expired");
            }
            String status = user.optString("kycStatus");
            if (status.equals("SCREENING") || status.equals("APPROVED")) {
                return StubServer.reply("FAILED", "Your KYC is already " + status);
            }
            String[][] images = {
                    {AppConfig.aadhaarCopyFrontKey, "aadhaarFrontImage"},
                    {AppConfig.aadhaarCopyBackKey, "aadhaarBackImage"},
                    {AppConfig.kycProfileImageKey, "profileImage"},
                    {AppConfig.shopImageKey, "shopImage"}};
            for (String[] image : images) {
                String path = "/kyc/" + user.getString("userId") + "/" + image[0] + ".jpg";
                server.files.put(path, Base64.getDecoder().decode(params.get(image[0])));
                user.put(image[1], path);
            }
            user.put("aadhaarNumber", params.get(AppConfig.kycAadhaarNumberKey));
            user.put("panNumber", params.get(AppConfig.kycPanCardKey));
            user.put("kycStatus", "SCREENING");
            user.put("kycReason", "");
            return StubServer.reply("UPDATE", "Your KYC details have been sent for screening");
        });
    }
}
