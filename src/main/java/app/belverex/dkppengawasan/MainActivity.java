/*
 * Hosts the app's main screen: a toolbar, a tab strip whose selection swaps fragments into the
 * main frame, and the start-up work. onCreate builds the views, posts the device's Firebase token
 * to the backend, starts a background check that reads the store listing for a newer version, and
 * requests phone-state and location permissions. A static instance reference lets services reach
 * the activity and start activities for a result through startActivityForMe. The result comes back
 * to the stored MyActivitiesRes callback. Back presses need a second tap within three seconds to
 * close the app.
 */
package app.belverex.dkppengawasan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.Helper.MyActivitiesRes;
import app.belverex.dkppengawasan.Helper.Utility;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.main_page.OneFragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by getInstance; it stays null until the activity has been created
     * once, and then points at the most recently created instance.
     */
    public static MainActivity instance;
    private ViewPager viewPager;
    private LocationManager locationManager;
    private Criteria criteria;

    private SessionManager session;
    /**
     * Request code sent with the combined permission request in onCreate.
     */
    private final int REQUEST_READ_PHONE_STATE = 1;

    private Toolbar toolbar;

    /**
     * Callback for the latest startActivityForMe call; each call replaces the previous one, so
     * only the latest caller gets onActivityResult.
     */
    MyActivitiesRes resCode;
    private OneFragment oneFragment;
    /**
     * Store version found by TaskUpdate; it is written on the background thread and read in
     * onPostExecute. An empty string means no version was found.
     */
    String latest = "";
    private TabLayout tabLayout;

    /**
     * True only during the three-second window after a first back press.
     */
    private Boolean exit = false;


    /**
     * Order matters here: session must exist before TaskUpdate runs because onPostExecute reads
     * it, and initialization must run before tabSetup because tabSetup uses tabLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //initializing
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        criteria = new Criteria();
        session = new SessionManager(this);
        instance = this;
        initialization();
        tabSetup();
        initFirebaseId();
        new TaskUpdate().execute();
        // All three permissions are requested together under one request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_READ_PHONE_STATE);
    }

    private void initFirebaseId() {
        sendFirebaseId();
    }

    /**
     * Reads the current Firebase token, which can be null before one has been issued
     * (String.valueOf keeps the log call from failing on that). It posts the token with the device
     * id to the auth endpoint, using the stored bearer token from SessionManager.
     */
    private void sendFirebaseId() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Sending reg id to your server
        RequestParams params = new RequestParams();
        params.put("device_id", Utility.getDeviceID(this));
        params.put("firebase_id", refreshedToken);
        Log.d("firebaseToken", String.valueOf(refreshedToken));
        SessionManager session = new SessionManager(this);
        RequestHandler client = new RequestHandler(this);
        client.post("https://api.backend.example/api/v1/auth/firebase", params, session.getUsableToken(),  new IJSONObject() {

        });
    }

    public static MainActivity getInstance(){
        return instance;
    }

    /**
     * Stores the callback before starting, so that onActivityResult, which runs later, can forward
     * the result to it.
     */
    public void startActivityForMe(MyActivitiesRes resCode,Intent i,int requestCode){
        this.resCode = resCode;
        startActivityForResult(i, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any startActivityForMe call are dropped, because resCode is
        // still null.
        if (resCode!=null){
            resCode.getResult(requestCode, resultCode, data);
        }
    }

    public void initialization(){
        tabLayout = (TabLayout)findViewById(R.id.main_tab);
    }

    /**
     * Builds the home tab from a custom view holding an icon and the MENU label, and hooks tab
     * selection to setPage. The same icon is recoloured to show which position is selected.
     */
    public void tabSetup(){
        oneFragment = new OneFragment();

        //set text custom
        TabLayout.Tab tabHome = tabLayout.newTab();
        TabLayout.Tab tabMessage = tabLayout.newTab();
        TabLayout.Tab tabAccount = tabLayout.newTab();

        View myCustomView = getLayoutInflater().inflate(R.layout.activity_main_custom_tab,null);
        ImageView imgMenu = (ImageView)myCustomView.findViewById(R.id.img_main_tab);
        imgMenu.setImageResource(R.drawable.ic_home_white);
        imgMenu.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
        TextView txtMenu = (TextView)myCustomView.findViewById(R.id.txt_main_tab);
        txtMenu.setText("MENU");

        // The listener is registered before the tab is added. TabLayout selects the first tab
        // added to an empty strip, which fires onTabSelected, so setPage(0) loads OneFragment at
        // start-up.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setPage(tab.getPosition());
                // Position 0 tints the home icon with colorPrimaryDark; positions 1 and 2 tint it
                // with colorPutih.
                switch (tab.getPosition()){
                    case 0:
                        imgMenu.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                        break;
                    case 1:
                        imgMenu.setColorFilter(getResources().getColor(R.color.colorPutih));
                        break;
                    case 2:
                        imgMenu.setColorFilter(getResources().getColor(R.color.colorPutih));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.addTab(tabHome.setCustomView(myCustomView),0);
    }

    /**
     * Only page 0 maps to a fragment; any other position leaves the frame unchanged.
     */
    public void setPage(int page){
        if (page==0){
            replacePage(oneFragment);
        }
    }

    /**
     * Replaces whatever fragment occupies main_frame, with an open transition and without adding
     * to the back stack.
     */
    public void replacePage(Fragment f){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main_frame, f);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: Back at 0 s shows the toast and sets exit; Back again at 2 s closes every
        // activity in the task. Back at 4 s instead finds exit reset and shows the toast again.
        if (exit) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }

    /**
     * Reads the store page on a background thread to find the published version, then on the UI
     * thread asks the user to update when it differs from the app's version.
     */
    class TaskUpdate extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String urlOfApp = getString(R.string.urlPlayStore);
            try {
                Connection connection = Jsoup.connect(urlOfApp);
                // The request is run first to check for status 200; get() then fetches and parses
                // the page. A non-200 status, a missing version element or an IOException all
                // leave latest empty.
                if(connection.execute().statusCode() == 200) {
                    Document document = connection.get();
                    Elements select = document.select(".content[itemprop=softwareVersion]");
                    Log.d("version", String.valueOf(select));
                    // Matching uses elements with class content and itemprop softwareVersion. The
                    // text comes from the first element whose itemprop is softwareVersion.
                    if (select != null && select.size() > 0) {
                        Elements element = document.getElementsByAttributeValue("itemprop", "softwareVersion");
                        latest = element.first().text();
                    } else {
                        latest = "";
                    }
                } else {
                    latest = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                latest = "";
            }
            return latest;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String currentVersion = session.getCurrentVersionCode();
            Log.d("VERSI_playstore", latest);
            Log.d("VERSI_app", session.getCurrentVersionCode());
                    // Example: latest "1.2" against current "1.1" shows the dialog. An empty
                    // latest, or one equal ignoring case, shows nothing.
                    if(!latest.equalsIgnoreCase(currentVersion) && !latest.equalsIgnoreCase("") ){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                        dialog.setCancelable(false);
                        dialog.setTitle("Update telah tersedia");
                        // The dialog cannot be cancelled, so Update is its only exit: it opens the
                        // store URL and finishes this activity.
                        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlPlayStore))));
                                finish();
                            }
                        });
                        // Skips showing the dialog when the activity is already closing, because
                        // its window would no longer be usable.
                        if (!isFinishing()){
                            dialog.create().show();
                        }
                    }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    }
