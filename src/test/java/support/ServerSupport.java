package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.core.banner.BannerData;
import app.core.model.PaymentSettings;
import app.core.request.RechargeStatusClient;
import app.core.request.SettingsRequest;
import stubs.server.StubServer;

/**
 * Starts the replacement server for each test, points the app at it, and clears what the app
 * keeps in static fields, so each test starts as a fresh app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerSupport {
    public static final String USER = "9876543210";
    public static final String PASSWORD = "shop@123";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.pointAppAt();
        // Static fields outlive a test. Each one is reset so that a value left by one test is not
        // read by the next.
        AppConfig.sessionStore = null;
        AppConfig.homeFragmentListener = null;
        AppConfig.refreshListener = null;
        AppConfig.ekoStore = null;
        AppConfig.dmtStore = null;
        // Set back to true so the screens load payment modes and banks again instead of reusing
        // the last test's lists.
        AppConfig.loadPaymentModes = true;
        AppConfig.loadBanks = true;
        BannerData.bannerList = new ArrayList<>();
        BannerData.banners = new ArrayList<>();
        BannerData.bankList = new ArrayList<>();
        BannerData.paymentModeList = new ArrayList<>();
        BannerData.operatorList = new ArrayList<>();
        BannerData.beneficiaryList = new ArrayList<>();
        BannerData.limitList = new ArrayList<>();
        BannerData.paymentSettings = new PaymentSettings();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 10000 ms is the ten seconds the timeout allows.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Runs the work posted to the main thread. The sleep gives the server and network
            // threads time to reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed retailer in through the app's own login client; returns the reply's status. */
    public static String login(String user, String password) {
        // A one-element array, so the callback lambda can write the status it receives.
        final String[] status = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.userIdKey, user);
        params.put(AppConfig.passwordKey, password);
        params.put(AppConfig.formatKey, AppConfig.jsonKey);
        RechargeStatusClient.getInstance(RuntimeEnvironment.getApplication())
                .login((s, m) -> status[0] = s, user, password, true, AppConfig.loginUrl, params);
        // The login reply is handled asynchronously, so this waits until the callback has set a
        // status.
        waitFor(() -> status[0] != null);
        return status[0];
    }

    /** Fetches the settings into BannerData.paymentSettings, as the main screen does on start. */
    public static void loadSettings() {
        final String[] status = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.formatKey, AppConfig.jsonKey);
        SettingsRequest.getInstance(RuntimeEnvironment.getApplication())
                .request((s, m) -> status[0] = s, AppConfig.getSettingsUrl, params);
        waitFor(() -> status[0] != null);
    }
}
