package support;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import app.core.session.UserSession;

public class SmokeTest extends ServerSupport {
    @Test
    public void login() {
        assertEquals("SUCCESS", login(USER, PASSWORD));
        assertEquals("Ravi", new UserSession(RuntimeEnvironment.getApplication()).getFirstName());
        assertEquals("FAILED", login(USER, "nope"));
    }
}
