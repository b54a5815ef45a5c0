package app.belverex.dkppengawasan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.StubState;

/** Shared set-up of the job tests: the stub server, a logged-in session, waiting on the main looper. */
public abstract class JobHarness {

    public static final String CITIZEN = "081200000001";
    public static final String OFFICER = "081200000002";

    /** Started inside the test's sandbox, so that its TLS runs on the sandbox's security providers. */
    @Before
    public void resetServer() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds; loopj answers from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** A session as the login screen leaves it, with a token the server issued. */
    public static SessionManager loginAs(String phone) {
        StubState.Account a = StubServer.state().accountByPhone(phone);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(a.id, a.nama, a.no_identitas, a.no_telpon, a.id_kantor, a.id_level);
        session.addUserKey(a.key_user);
        session.setToken(StubServer.tokenFor(phone));
        session.setTokenExp((int) (System.currentTimeMillis() / 1000L) + 3600);
        session.setPassword(a.password);
        return session;
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
