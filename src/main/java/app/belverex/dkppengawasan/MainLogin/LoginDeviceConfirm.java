/*
 * Activity that finishes a login using the phone number and password passed in by its launching
 * Intent. The cancel button returns to LoginActivity in a fresh task. The continue button calls
 * goLogin, which posts the credentials and app version through RequestHandler and passes the reply
 * to the callback built by loginCallback. That callback shows the shared progress dialog when the
 * request starts and closes it on every outcome. On a successful login it fills SessionManager and
 * replaces the task with MainActivity.
 */
package app.belverex.dkppengawasan.MainLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.belverex.dkppengawasan.AlertDialogManager;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.LoginActivity;
import app.belverex.dkppengawasan.MainActivity;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginDeviceConfirm extends AppCompatActivity {

    SessionManager session;
    AlertDialogManager alert = new AlertDialogManager();

    private String FLAG;
    private ProgressDialog dialog;
    @BindView(R.id.btnBatalLogin) Button btnBatalLogin;
    @BindView(R.id.btnLanjutLogin) Button btnLanjutLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_device_confirm);
        // Binding has to come after setContentView, because the two button fields are looked up in
        // the inflated layout and stay null until this runs; the listeners below rely on them.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        session = new SessionManager(getApplicationContext());

        Intent intent = getIntent();
        FLAG = intent.getStringExtra("FLAG");

        dialog = new ProgressDialog(this);
        dialog.setMessage("Mohon tunggu...");
        // The dialog is shared with the login callback, which shows it in onStart and dismisses it
        // in each result branch; making it non-cancelable means only those branches can close it.
        dialog.setCancelable(false);


        btnBatalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginDeviceConfirm.this, LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the current task, so LoginActivity
                // becomes its only screen and Back cannot return here; finish() also closes this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginDeviceConfirm.this.startActivity(intent);
                LoginDeviceConfirm.this.finish();
            }
        });

        btnLanjutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLogin();
            }
        });
    }

    /**
     * Reads the credentials again from the launching Intent, so this activity must be started with
     * the no_telpon and password extras; the request runs asynchronously and its result arrives
     * only through loginCallback.
     */
    public void goLogin(){
        RequestParams params = new RequestParams();
        Intent intent = getIntent();

        params.put("no_telpon",intent.getStringExtra("no_telpon"));
        params.put("password",intent.getStringExtra("password"));
        params.put("dir","0");
        params.put("app_version",session.getCurrentVersionCode());

        RequestHandler rq = new RequestHandler(this);

        // The password is also passed to the callback so it can be stored in the session; if the
        // extra is absent, String.valueOf turns the null into the text "null".
        rq.login("https://api.service.example/api/v1/login",params, loginCallback(String.valueOf(intent.getStringExtra("password"))));
    }

    private IJSONObject loginCallback(final String password){


        return new IJSONObject(){

            @Override
            public void onStart(){
                dialog.show();
            }


            @Override
            public void onSuccess(final int mStatusCode, final Header[] mHeader, final JSONObject mResponse){

                Log.d("sukses","sukses login");

                // Any missing or mistyped key throws inside this block and lands in the catch,
                // which shows the JSON error message instead of a login result.
                try {
                    final boolean status = mResponse.getBoolean("status");
                    final boolean is_login = mResponse.getBoolean("is_login");
                    String message = mResponse.getString("msg");

                        // Only is_login picks the branch: true leads on to MainActivity, while
                        // false just shows the failure toast and leaves the user on this screen.
                        if (is_login) {
                            int idUser = mResponse.getInt("id_user");
                            String noIdentitas = mResponse.getString("no_identitas");
                            String nama = mResponse.getString("nama");
                            String noTelpon = mResponse.getString("no_telpon");
                            int idKantor = mResponse.getInt("id_kantor");
                            int idLevel = mResponse.getInt("id_level");

                            // The session is written step by step, so if a later key such as
                            // access_token is missing, the values already saved stay saved and
                            // control jumps to the catch.
                            session.createLoginSession(idUser, nama, noIdentitas, noTelpon, idKantor, idLevel);
                            session.addUserKey(mResponse.getString("key_user"));
                            session.setToken(mResponse.getString("access_token"));
                            session.setTokenExp(mResponse.getInt("access_token_exp"));
                            session.setPassword(password);
                            // Dismissed before finish() so the dialog does not outlive the
                            // activity that owns it.
                            dialog.dismiss();
                            Intent intent = new Intent(LoginDeviceConfirm.this, MainActivity.class);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            LoginDeviceConfirm.this.startActivity(intent);
                            LoginDeviceConfirm.this.finish();
                            // Uses the application context because this activity has already been
                            // asked to finish.
                            Toast.makeText(getApplicationContext(), R.string.login_success, Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                        }
                }catch (Exception e){
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.json_error, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int mStatusCode, Header[] mHeader, Throwable mThrowable, JSONObject mResponse){
                // A failed request only closes the dialog; no message is shown and the user stays
                // on this screen.
                dialog.dismiss();
            }
        };
    }


}
