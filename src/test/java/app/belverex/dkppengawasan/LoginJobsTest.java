/*
 * Robolectric tests of splash routing, the login form, device confirmation, logout from the menu,
 * and RequestHandler's token refresh, relogin and failure delivery, all against the stub server.
 * The main looper is paused and server answers come back on other threads, so each test waits with
 * waitFor, which idles the looper until a condition holds. Activities the app starts queue on the
 * application and nextStarted removes them one at a time, so earlier starts must be consumed or
 * drained before later ones are checked. A session comes either from the UI or from loginAs, which
 * stores one as the login screen would.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.belverex.dkppengawasan.HttpHelper.IJSONArray;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.MainLogin.LoginDeviceConfirm;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Start, log in, confirm the device, log out, and the upkeep of the session's token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginJobsTest extends JobHarness {

    /**
     * An account the server treats as already logged in on another device, so its login goes to
     * confirmation.
     */
    private static final String ELSEWHERE = "081200000003";

    /**
     * A new instance on each call, so assertions see what the app stored rather than an object
     * held by the test.
     */
    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Waits until the app starts an activity and returns it. */
    private static Intent awaitStarted() {
        // A one-element array because a lambda can only capture effectively final locals.
        Intent[] got = new Intent[1];
        // nextStarted removes the intent it returns, so polling here also consumes it.
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    private static LoginActivity typeAndLogin(String phone, String password) {
        // setup runs create, start and resume, so the form's views exist before text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_no_telpon)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The login answer arrives asynchronously, so callers wait after this returns.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void splashOpensLoginOrMenu() {
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), cls(awaitStarted()));
        // Once a session exists, the same splash routing must open the menu instead of the login
        // screen.
        loginAs(CITIZEN);
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        assertEquals(MainActivity.class.getName(), cls(awaitStarted()));
    }

    @Test
    public void loginStoresSessionAndOpensMenu() {
        typeAndLogin(CITIZEN, "warga123");
        assertEquals(MainActivity.class.getName(), cls(awaitStarted()));
        SessionManager s = session();
        assertTrue(s.isLoggedIn());
        assertEquals(CITIZEN, s.getNoTelp());
        assertEquals("warga123", s.getPassword());
        // The stored token maps back on the server to account id 1, the one logged in.
        assertEquals(1, StubServer.state().accountOfToken(s.getToken()).id);
        // Expiry is stored in epoch seconds, hence the division of the millisecond clock.
        assertTrue(s.getTokenExp() > System.currentTimeMillis() / 1000L);
    }

    @Test
    public void loginOfAccountActiveElsewhereAsksForConfirmation() {
        typeAndLogin(ELSEWHERE, "aktif123");
        Intent confirm = awaitStarted();
        assertEquals(LoginDeviceConfirm.class.getName(), cls(confirm));
        assertEquals(ELSEWHERE, confirm.getStringExtra("no_telpon"));
        assertEquals("aktif123", confirm.getStringExtra("password"));
        // Nothing is stored until the device is confirmed.
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordIsRefused() {
        // The first click with an empty password must send nothing; the single recorded /login
        // request below proves it, because the second click sends one.
        LoginActivity login = typeAndLogin(CITIZEN, "");
        ((EditText) login.findViewById(R.id.et_password)).setText("salah");
        login.findViewById(R.id.btn_login).performClick();
        String failed = login.getString(R.string.login_failed);
        // The refusal arrives asynchronously, so the test waits for the failure toast before
        // checking.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.requests("/login").size());
        assertEquals("salah", StubServer.requests("/login").get(0).field("password"));
        assertFalse(session().isLoggedIn());
        assertNull(nextStarted());
    }

    @Test
    public void deviceConfirmLogsInWithDirZeroOrGoesBack() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LoginDeviceConfirm.class)
                .putExtra("no_telpon", ELSEWHERE).putExtra("password", "aktif123");
        // The intent carries the same extras the login screen put on the confirmation intent
        // above.
        LoginDeviceConfirm confirm = Robolectric.buildActivity(LoginDeviceConfirm.class, in).setup().get();
        confirm.findViewById(R.id.btnLanjutLogin).performClick();
        assertEquals(MainActivity.class.getName(), cls(awaitStarted()));
        // Confirming resends the login with dir set to "0".
        assertEquals("0", StubServer.requests("/login").get(0).field("dir"));
        assertTrue(session().isLoggedIn());

        // A second instance with the same intent covers the cancel path, which returns to the
        // login screen.
        LoginDeviceConfirm back = Robolectric.buildActivity(LoginDeviceConfirm.class, in).setup().get();
        back.findViewById(R.id.btnBatalLogin).performClick();
        assertEquals(LoginActivity.class.getName(), cls(awaitStarted()));
    }

    @Test
    public void menuCellFourLogsOut() {
        loginAs(CITIZEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.GVMenu) != null
                && ((GridView) main.findViewById(R.id.GVMenu)).getAdapter() != null);
        GridView grid = main.findViewById(R.id.GVMenu);
        ListAdapter adapter = grid.getAdapter();
        // Opening the menu may start activities of its own; draining them leaves only what the
        // click starts.
        while (nextStarted() != null) { } // drop what the menu itself started
        // Cell 4 is the "Keluar" entry.
        grid.performItemClick(adapter.getView(4, null, grid), 4, adapter.getItemId(4));
        assertFalse(session().isLoggedIn());
        assertNull(session().getToken());
        List<String> started = new ArrayList<>();
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            started.add(cls(i));
            if (cls(i).equals(LoginActivity.class.getName())) {
                // The mask isolates CLEAR_TOP, so other flags on the intent do not matter.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Sorted because the order of the two starts is not fixed by the test.
        Collections.sort(started);
        assertEquals(Arrays.asList(LoginActivity.class.getName(), SplashscreenActivity.class.getName()), started);
    }

    /** An IJSONObject that notes when the call has ended. */
    private static IJSONObject until(AtomicBoolean done) {
        // Both callbacks set the flag, so the test waits for either outcome.
        return new IJSONObject() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                done.set(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                done.set(true);
            }
        };
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() {
        SessionManager s = loginAs(CITIZEN);
        String old = s.getToken();
        // The server now refuses the old token and the stored expiry lies a minute in the past, so
        // RequestHandler must refresh before calling.
        StubServer.expireToken(old);
        s.setTokenExp((int) (System.currentTimeMillis() / 1000L) - 60);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        new RequestHandler(host).get("http://api.example/api/v1/banner", null, s.getUsableToken(), until(done));
        waitFor(done::get);
        assertEquals(1, StubServer.requests("/refresh").size());
        assertEquals(CITIZEN, StubServer.requests("/refresh").get(0).field("no_telpon"));
        assertNotEquals(old, session().getToken());
        assertNotNull(StubServer.state().accountOfToken(session().getToken()));
        assertTrue(session().getTokenExp() > System.currentTimeMillis() / 1000L);
        StubServer.Recorded call = StubServer.requests("/banner").get(0);
        // The token passed in was read before the refresh, yet the recorded header equals the
        // refreshed token, so the handler swaps it.
        assertEquals(session().getUsableToken(), call.header("Authorization"));
        assertEquals(200, call.status);
        assertNull(nextStarted());
    }

    @Test
    public void refusedTokenOpensLoginForRelogin() {
        SessionManager s = loginAs(CITIZEN);
        // Only the server forgets the token; the stored expiry is still ahead, so no refresh
        // happens, the server answers 401 and the handler opens the login screen with FLAG set to
        // RELOGIN.
        StubServer.expireToken(s.getToken());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        new RequestHandler(host).get("http://api.example/api/v1/banner", null, s.getUsableToken(), until(done));
        Intent relogin = awaitStarted();
        assertEquals(LoginActivity.class.getName(), cls(relogin));
        assertEquals("RELOGIN", relogin.getStringExtra("FLAG"));
        assertEquals(401, StubServer.requests("/banner").get(0).status);
        // a list call refused with a JSON object body
        new RequestHandler(host).get("https://api.example/api/v1/panic_button", null, s.getUsableToken(), new IJSONArray());
        assertEquals("RELOGIN", awaitStarted().getStringExtra("FLAG"));
    }

    @Test
    public void failedCallsReachTheirListeners() {
        String token = loginAs(CITIZEN).getUsableToken();
        RequestHandler http = new RequestHandler(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger failed = new AtomicInteger();
        IJSONObject object = new IJSONObject() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                failed.incrementAndGet();
            }
        };
        IJSONArray array = new IJSONArray() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                failed.incrementAndGet();
            }
        };
        String page = "https://api.example/uploads/none.png"; // answered with an HTML page, not JSON
        // Each call ends in its listener's onFailure: five because the page is not JSON, and a
        // sixth because the host never answers.
        http.get(page, null, token, object);
        http.get(page, null, token, array);
        http.post(page, null, token, object);
        http.post(page, null, token, array);
        http.login(page, null, object);
        http.get("https://offline.example/api/v1/panic_button", null, token, array); // no answer at all
        // The count reaches 6 only if every call reports its failure.
        waitFor(() -> failed.get() == 6);
    }
}
