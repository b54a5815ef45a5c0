/*
 * Reads the phone number and password, rejects empty fields at once, and posts them with a fixed
 * dir value and the app's version code through RequestHandler. The callback from loginCallback
 * shows a progress dialog that cannot be cancelled while the request runs, then takes one of three
 * paths. On a full login it stores the user, key, token, token expiry and password in
 * SessionManager and opens MainActivity. For a valid account that is not yet logged in, it passes
 * the credentials and FLAG to LoginDeviceConfirm. Any other answer shows a failure toast.
 */
package app.belverex.dkppengawasan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.MainLogin.LoginDeviceConfirm;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Login with phone number and password. FLAG "RELOGIN" is given when a request was refused
 * (401) and the session has to be renewed.
 */
public class LoginActivity extends AppCompatActivity {

    SessionManager session;
    EditText et_no_telpon;
    EditText et_password;
    Button btn_login;

    /**
     * Read from the launch intent in onCreate and passed unchanged to LoginDeviceConfirm.
     */
    private String FLAG;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new SessionManager(getApplicationContext());
        et_no_telpon = (EditText) findViewById(R.id.et_no_telpon);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        FLAG = getIntent().getStringExtra("FLAG");
        if ("RELOGIN".equals(FLAG)) {
            Toast.makeText(this, "Sesi anda telah berakhir, silakan login kembali", Toast.LENGTH_LONG).show();
        }

        // The dialog cannot be cancelled, so the user cannot close it during the request; both
        // onSuccess and onFailure dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Mohon tunggu...");
        dialog.setCancelable(false);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLogin();
            }
        });
    }

    public void goLogin() {
        // Only the phone number is trimmed; the password is sent exactly as typed, spaces
        // included.
        String noTelpon = et_no_telpon.getText().toString().trim();
        String password = et_password.getText().toString();
        // Each check returns at the first empty field, so only one field error is shown at a time.
        if (noTelpon.isEmpty()) {
            et_no_telpon.setError("Nomor telepon wajib diisi");
            return;
        }
        if (password.isEmpty()) {
            et_password.setError("Password wajib diisi");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("no_telpon", noTelpon);
        params.put("password", password);
        params.put("dir", "1");
        // The version code is sent with every login request, next to the credentials.
        params.put("app_version", session.getCurrentVersionCode());

        RequestHandler rq = new RequestHandler(this);
        rq.login("https://api.service.example/api/v1/login", params, loginCallback(noTelpon, password));
    }

    /**
     * The credentials are captured so the device-confirmation path can pass them on without
     * reading the fields again.
     */
    private IJSONObject loginCallback(final String noTelpon, final String password) {
        return new IJSONObject() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int mStatusCode, Header[] mHeader, JSONObject mResponse) {
                dialog.dismiss();
                try {
                    boolean status = mResponse.getBoolean("status");
                    // optBoolean gives false when is_login is missing, which sends a status-true
                    // answer to device confirmation. A missing status instead throws and ends in
                    // the catch.
                    boolean is_login = mResponse.optBoolean("is_login");

                    if (status && is_login) {
                        // Each getInt or getString throws on a missing field and jumps to the
                        // catch. Steps after the throw are skipped: a missing access_token leaves
                        // the session and user key stored but no token, and MainActivity is not
                        // opened.
                        session.createLoginSession(mResponse.getInt("id_user"), mResponse.getString("nama"),
                                mResponse.getString("no_identitas"), mResponse.getString("no_telpon"),
                                mResponse.getInt("id_kantor"), mResponse.getInt("id_level"));
                        session.addUserKey(mResponse.getString("key_user"));
                        session.setToken(mResponse.getString("access_token"));
                        session.setTokenExp(mResponse.getInt("access_token_exp"));
                        session.setPassword(password);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // CLEAR_TOP removes activities stacked above an existing MainActivity, and
                        // finish() below closes this screen, so Back does not return to the login
                        // form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        Toast.makeText(getApplicationContext(), R.string.login_success, Toast.LENGTH_LONG).show();
                    } else if (status) {
                        // The account is active on another device: ask before moving the session here.
                        Intent intent = new Intent(LoginActivity.this, LoginDeviceConfirm.class);
                        intent.putExtra("no_telpon", noTelpon);
                        intent.putExtra("password", password);
                        intent.putExtra("FLAG", FLAG);
                        // This screen stays open under LoginDeviceConfirm, unlike on the
                        // full-login path.
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception here, such as a missing JSON field, ends in the generic
                    // json_error toast; the dialog was already dismissed at the top of onSuccess.
                    Toast.makeText(getApplicationContext(), R.string.json_error, Toast.LENGTH_LONG).show();
                    Log.e("login", String.valueOf(e));
                }
            }

            @Override
            public void onFailure(int mStatusCode, Header[] mHeader, Throwable mThrowable, JSONObject mResponse) {
                // A network or HTTP failure only closes the dialog and shows no message.
                dialog.dismiss();
            }
        };
    }
}
