package app.belverex.dkppengawasan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: opens the menu when a session is logged in, otherwise the login screen.
 */
public class SplashscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        SessionManager session = new SessionManager(this);
        Intent intent = new Intent(this, session.isLoggedIn() ? MainActivity.class : LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
