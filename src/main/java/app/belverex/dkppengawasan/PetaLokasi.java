/*
 * Shows a map screen that draws boundary overlays from three bundled KML resources and markers
 * fetched from two JSON web endpoints, and lets the user turn groups of markers on and off from a
 * checkbox dialog. onCreate builds the location client and requests the map asynchronously.
 * onMapReady checks location permission, moves the camera, adds the overlays and starts both
 * requests, and a granted permission result runs that path again. Each response handler files the
 * markers it creates into per-category lists held as fields, and the dialog's checkbox listeners
 * walk those lists to set visibility. The int flag fields keep each checkbox's state between
 * dialog openings, because the dialog views are inflated anew on every click.
 */
package app.belverex.dkppengawasan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.kml.KmlLayer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own map-ready callback and location-client callback, so the instance itself is
 * passed to getMapAsync and to the client builder.
 */
public class PetaLokasi extends AppCompatActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleMap googleMap;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 598;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 598;
    /**
     * Fused location client. It is built and connected in onCreate, connected again in onStart and
     * after a suspension, and disconnected in onStop. onMapReady reads a last location from it
     * only if it is connected at that moment.
     */
    private GoogleApiClient mGoogleApiClient;
    Button btn_show_marker;
    /**
     * Device position set in onMapReady, either from the last known location or from fixed
     * fallback values. The camera does not use it; it goes to CIAMIS instead.
     */
    double curLat;
    double curLongt;
    AlertDialogManager alert;
    /**
     * These references are reassigned every time the dialog is inflated, so they always point at
     * the checkboxes of the most recently built dialog.
     */
    CheckBox cb_polres;
    CheckBox cb_polsek;
    CheckBox cb_pos;
    CheckBox cb_rawan_laka;
    CheckBox cb_rawan_jahat;
    CheckBox cb_rumah_sakit;
    CheckBox cb_spbu;
    CheckBox cb_pemadam;
    /**
     * Non-cancelable loading dialog. Every success and failure handler of both requests hides it.
     */
    ProgressDialog progressDialog;
    /**
     * Empty parameter set shared by both marker requests.
     */
    RequestParams paramss;
    /**
     * Provides the token that both requests send in the Authorization header.
     */
    SessionManager session;
    /**
     * Markers per category, filled by the response handlers. The checkbox listeners and the hiding
     * loops at the end of invokeWS change visibility by walking these lists. arrMarkerPolda also
     * receives every marker from invokeWS2 and has no checkbox, so its markers stay visible.
     */
    ArrayList<Marker> arrMarkerPolda = new ArrayList<>();
    ArrayList<Marker> arrMarkerPolres = new ArrayList<>();
    ArrayList<Marker> arrMarkerPolsek = new ArrayList<>();
    ArrayList<Marker> arrMarkerRawan = new ArrayList<>();
    ArrayList<Marker> arrMarkerRawanJahat = new ArrayList<>();
    ArrayList<Marker> arrMarkerRawanLaka = new ArrayList<>();
    ArrayList<Marker> arrMarkerCCTV = new ArrayList<>();
    ArrayList<Marker> arrMarkerPos = new ArrayList<>();
    ArrayList<Marker> arrMarkerRumahSakit = new ArrayList<>();
    ArrayList<Marker> arrMarkerPemadam = new ArrayList<>();
    ArrayList<Marker> arrMarkerSpbu = new ArrayList<>();

    /**
     * Checkbox state per category, 1 for checked and 0 for unchecked. The listeners write these
     * flags and the dialog reads them when it is rebuilt.
     */
    int flag_polres = 0;
    int flag_polsek = 0;
    int flag_pos = 0;
    int flag_rawan_laka = 0;
    int flag_rawan_jahat = 0;
    int flag_rumah_sakit = 0;
    int flag_pemadam = 0;
    int flag_spbu = 0;
    /**
     * Stays 0 until the dialog is first opened, then becomes 1. That first opening forces the
     * polres box checked and records flag_polres as 1.
     */
    int flag_flag = 0;

    /**
     * Camera target used at zoom 7.5 in onMapReady.
     */
    static final LatLng CIAMIS = new LatLng(-7.4587616, 110.3837767);

    /**
     * Wires up the toolbar, the location client, the async map request and the dialog button.
     * Nothing is fetched here; loading starts in onMapReady once the map is usable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peta_lokasi_layout);
        paramss = new RequestParams();
        progressDialog = new ProgressDialog(PetaLokasi.this);
        progressDialog.setMessage("Memuat data...");
        // The back key cannot close the loading dialog; only the hide calls in the handlers do.
        progressDialog.setCancelable(false);
        session = new SessionManager(getApplicationContext());
        Toolbar toolbar;
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar. Before that, getSupportActionBar has no
        // toolbar-backed bar, so the title and up arrow would not be applied.
        setupActionBar();
        btn_show_marker = (Button) findViewById(R.id.btn_show_marker);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting early gives the client time to finish before onMapReady runs. If it has not
        // finished by then, onMapReady uses the fallback coordinates.
        mGoogleApiClient.connect();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady on this activity is called once the map can be used.
        mapFragment.getMapAsync(this);

        // Each click inflates a fresh dialog view. Checkbox state therefore has to be restored
        // from the flag fields rather than kept in the views.
        btn_show_marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PetaLokasi.this);

                LayoutInflater inflater = getLayoutInflater();
                // No parent is passed because the view is handed to the dialog builder, which
                // attaches it.
                View dialogView = inflater.inflate(R.layout.modal_peta_lokasi, null);
                cb_polres = (CheckBox) dialogView.findViewById(R.id.CBPolres);
                cb_polsek = (CheckBox) dialogView.findViewById(R.id.CBPolsek);
                cb_pos = (CheckBox) dialogView.findViewById(R.id.CBPosPolisi);
                cb_rawan_laka = (CheckBox) dialogView.findViewById(R.id.CBRawanLaka);
                cb_rawan_jahat = (CheckBox) dialogView.findViewById(R.id.CBRawanJahat);
                cb_pemadam = (CheckBox) dialogView.findViewById(R.id.CBPemadam);
                cb_rumah_sakit = (CheckBox) dialogView.findViewById(R.id.CBRumahSakit);
                cb_spbu = (CheckBox) dialogView.findViewById(R.id.CBSpbu);

                // States are restored before any listener is attached. These setChecked calls
                // therefore fire nothing and leave marker visibility as it is.
                if (flag_polres == 1){
                    cb_polres.setChecked(true);
                }else{
                    cb_polres.setChecked(false);
                }

                // Runs on the first opening only. Polres is shown checked and recorded as 1, which
                // matches invokeWS leaving polres markers visible after loading. No listener
                // exists yet, so no marker changes here.
                if (flag_flag == 0){
                    cb_polres.setChecked(true);
                    flag_polres = 1;
                    flag_flag = flag_flag+1;
                }

                if (flag_polsek == 1){
                    cb_polsek.setChecked(true);
                }else{
                    cb_polsek.setChecked(false);
                }

                if (flag_pos == 1){
                    cb_pos.setChecked(true);
                }else{
                    cb_pos.setChecked(false);
                }

                if (flag_rawan_laka == 1){
                    cb_rawan_laka.setChecked(true);
                }else{
                    cb_rawan_laka.setChecked(false);
                }

                if (flag_rawan_jahat == 1){
                    cb_rawan_jahat.setChecked(true);
                }else{
                    cb_rawan_jahat.setChecked(false);
                }

                if (flag_pemadam == 1){
                    cb_pemadam.setChecked(true);
                }else{
                    cb_pemadam.setChecked(false);
                }

                if (flag_rumah_sakit == 1){
                    cb_rumah_sakit.setChecked(true);
                }else{
                    cb_rumah_sakit.setChecked(false);
                }

                if (flag_spbu == 1){
                    cb_spbu.setChecked(true);
                }else{
                    cb_spbu.setChecked(false);
                }

                // Each listener follows the same pattern. It reads the box, records the state in
                // the flag so the next dialog reopens with it, then sets every marker in the
                // matching list visible or hidden. An empty list, for example before the response
                // arrives, just makes the loop do nothing.
                cb_polres.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_polres.isChecked()){
                            flag_polres = 1;
                            for (Marker marker : arrMarkerPolres){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_polres = 0;
                            for (Marker marker : arrMarkerPolres){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Polsek markers are hidden by invokeWS after loading, so they appear only once
                // this box is checked.
                cb_polsek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_polsek.isChecked()){
                            flag_polsek = 1;
                            for (Marker marker : arrMarkerPolsek){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_polsek = 0;
                            for (Marker marker : arrMarkerPolsek){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerPos, which holds the entries whose full jenis_kantor equals "pos
                // polisi", ignoring case.
                cb_pos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_pos.isChecked()){
                            flag_pos = 1;
                            for (Marker marker : arrMarkerPos){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_pos = 0;
                            for (Marker marker : arrMarkerPos){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerRawanJahat, which holds entries whose jenis_kantor is "rawan
                // kejahatan".
                cb_rawan_jahat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_rawan_jahat.isChecked()){
                            flag_rawan_jahat = 1;
                            for (Marker marker : arrMarkerRawanJahat){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_rawan_jahat = 0;
                            for (Marker marker : arrMarkerRawanJahat){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerRawanLaka, which holds entries whose jenis_kantor is "rawan
                // laka".
                cb_rawan_laka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_rawan_laka.isChecked()){
                            flag_rawan_laka = 1;
                            for (Marker marker : arrMarkerRawanLaka){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_rawan_laka = 0;
                            for (Marker marker : arrMarkerRawanLaka){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerRumahSakit, which holds entries whose jenis_kantor is "rumah
                // sakit".
                cb_rumah_sakit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_rumah_sakit.isChecked()){
                            flag_rumah_sakit = 1;
                            for (Marker marker : arrMarkerRumahSakit){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_rumah_sakit = 0;
                            for (Marker marker : arrMarkerRumahSakit){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerPemadam, which holds entries whose jenis_kantor is "pemadam
                // kebakaran".
                cb_pemadam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_pemadam.isChecked()){
                            flag_pemadam = 1;
                            for (Marker marker : arrMarkerPemadam){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_pemadam = 0;
                            for (Marker marker : arrMarkerPemadam){
                                marker.setVisible(false);
                            }
                        }
                    }
                });

                // Drives arrMarkerSpbu, which holds entries whose first word of jenis_kantor is
                // SPBU.
                cb_spbu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (cb_spbu.isChecked()){
                            flag_spbu = 1;
                            for (Marker marker : arrMarkerSpbu){
                                marker.setVisible(true);
                            }
                        }else{
                            flag_spbu = 0;
                            for (Marker marker : arrMarkerSpbu){
                                marker.setVisible(false);
                            }
                        }
                    }
                });
                dialog.setView(dialogView);
                // Outside taps and the back key do not close the dialog; only OK does. Every
                // checkbox change has already been applied by its listener, so the OK handler has
                // nothing left to do.
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog edt = dialog.create();

                dialog.show();
            }
        });

    }

    /**
     * The toolbar's up arrow closes this screen. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The null check covers an activity that has no action bar attached.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Peta Lokasi");
        }
    }

    /**
     * Runs once the map is ready, and again after a permission grant through
     * onRequestPermissionsResult. Without fine or coarse location permission it requests both and
     * returns before any overlay or marker is added. The map then stays empty until the user
     * grants permission.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Log.d("onmapready", "masuk sini");
        // Handle Permission
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not checked in onRequestPermissionsResult, which looks only at the
            // first grant result.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        // A last location can be read only from a connected client. If the connection has not
        // finished yet, location is null and the fallback values below remain.
        Location location = mGoogleApiClient.isConnected() ?
                LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
        // Fallback position used when no last location is available; it only ends up in the log
        // below.
        curLat = -3.2411248;
        curLongt = 116.2286796;
        if (location != null) {
            curLat = location.getLatitude();
            curLongt = location.getLongitude();
        }

        Log.d("onmapreadyloc", curLat + " disini " + curLongt);
        // The camera goes to CIAMIS at zoom 7.5, whatever curLat and curLongt hold.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CIAMIS, 7.5f));
        // Reached only when one of the two location permissions is granted, because the check
        // above returns otherwise.
        map.setMyLocationEnabled(true);
        // When invokeWS succeeds with status true, it replaces this adapter with its own inline
        // one.
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
        double lat = -7.4587616;
        double longt = 110.3837767;
        LatLng universitas = new LatLng(lat, longt);
        // All three KML resources are parsed before any of them is added. A parse or read error in
        // any constructor therefore skips adding all three. Either way, the web requests below
        // still run.
        try {
            KmlLayer layer = new KmlLayer(map, R.raw.batas_2_mil_laut, getApplicationContext());
            KmlLayer layer2 = new KmlLayer(map, R.raw.batas_4_mil_laut, getApplicationContext());
            KmlLayer layer3 = new KmlLayer(map, R.raw.batas_12_mil_laut, getApplicationContext());

            layer.addLayerToMap();
            layer2.addLayerToMap();
            layer3.addLayerToMap();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both requests run at the same time and their callbacks can arrive in either order. Both
        // add markers to arrMarkerPolda.
        invokeWS(paramss, map);
        invokeWS2(paramss, map);

    }

    /**
     * Fetches report markers. Each entry with a nonzero latitude and longitude is plotted with its
     * uppercased judul as title, at z-index 99 and with the default marker icon. The markers go
     * into arrMarkerPolda, which no checkbox controls and no loop hides.
     */
    public void invokeWS2(RequestParams params, final GoogleMap googleMap) {
        // Maps http to port 80 with plain sockets and https to port 443 with SSL sockets for this
        // client.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        AsyncHttpClient ah = new AsyncHttpClient(schemeRegistry);
        // The session token is sent unchanged as the Authorization header value.
        ah.addHeader("Authorization", session.getUsableToken());
        // The timeout is 60000 ms. The failure handlers look for a ConnectTimeoutException cause
        // to show a slow-connection toast.
        ah.setTimeout(60000);
        // URL encoding is turned off, so the URL is sent as written; the shared params are empty.
        ah.setURLEncodingEnabled(false);
        // Make RESTful webservice call using AsyncHttpClient object
        ah.get("https://monitoring.example/api/v1/" +
                        "get_marker_laporan",
                params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Hide Progress Dialog
                        super.onSuccess(statusCode, headers, response);
                        // hide keeps the dialog object for later use instead of dismissing it.
                        progressDialog.hide();
                        Log.d("responnya ini", String.valueOf(response));
                        try {
                            // getBoolean, getString and getJSONArray throw when a key is missing
                            // or has the wrong type. The catch below then shows the generic error
                            // toast.
                            boolean status = response.getBoolean("status");
                            boolean is_login = response.getBoolean("is_login");
                            String msg = response.getString("msg");
                            Log.d("msg", msg);
                            Log.d("parameter", String.valueOf(response));

                            // When status is false, nothing is plotted and the user sees no
                            // message.
                            if (status == true) {
                                JSONArray array = response.getJSONArray("data");
                                // A malformed entry throws and ends the loop. Markers already
                                // added for earlier entries stay on the map.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    String judul = json.getString("judul");
                                    judul = judul.toUpperCase();
                                    String path = json.getString("lampiran");
                                    String ket = json.getString("keterangan");
                                    // The snippet is keterangan, then two dashes, then the uploads
                                    // URL with lampiran appended. For example, keterangan "Banjir"
                                    // and lampiran "a.jpg" give "Banjir--" followed by the uploads
                                    // URL ending in "a.jpg".
                                    ket = ket + "--http://monitoring.example/uploads/" + path;
                                    double lat = json.getDouble("lat");
                                    double longt = json.getDouble("lng");
                                    // An entry is skipped when either coordinate is exactly 0. For
                                    // example, lat -6.9 with lng 0 is dropped, while lat -6.9 with
                                    // lng 110.4 is plotted.
                                    if (lat != 0 && longt != 0) {
                                        Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo_jateng)).getBitmap();
                                        Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 67, 67, false);
                                        Marker marker = googleMap.addMarker(new MarkerOptions() //tambah marker
                                                .position(new LatLng(lat, longt))
                                                .title(judul)
                                                .snippet(ket)
                                                .zIndex(99)
                                        );

                                        // Shares this list with the polda markers from invokeWS.
                                        arrMarkerPolda.add(marker);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the parsing above ends here, including a missing
                            // key or a failed array read.
                            Toast.makeText(getApplicationContext(),
                                    "Terjadi kesalahan, silahkan coba beberapa saat lagi.",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            Log.d("gagal", "gagal");
                        }
                    }

                    // Called for error responses whose body parses as a JSON object. The next
                    // override handles bodies that arrive as plain text.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // Hide Progress Dialog
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        progressDialog.hide();
                        // Only a connect timeout produces a toast. Other failures are written to
                        // the log only.
                        if (throwable.getCause() instanceof ConnectTimeoutException) {
                            Toast.makeText(getApplicationContext(), "Koneksi terlalu lambat. Silahkan coba lagi", Toast.LENGTH_LONG).show();
                        }
                        Log.d("Failed: ", "" + statusCode);
                        Log.d("Error : ", "" + throwable);
                    }

                    // Called for error responses whose body is text rather than a JSON object.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                        // Hide Progress Dialog
                        super.onFailure(statusCode, headers, res, throwable);
                        progressDialog.hide();
                        if (throwable.getCause() instanceof ConnectTimeoutException) {
                            Toast.makeText(getApplicationContext(), "Koneksi terlalu lambat. Silahkan coba lagi", Toast.LENGTH_LONG).show();
                        }
                        // Logs the raw response text.
                        Log.d("error", res);
                    }
                });
    }

    /**
     * Fetches office and place markers. Each entry's category comes from jenis_kantor: its first
     * word, uppercased, selects polda, polres or polsek, while the whole string, compared ignoring
     * case, selects the other categories, with SPBU matched last by first word. An entry that
     * matches no category is dropped. After the loop, every category except polda and polres is
     * hidden, which is the state the checkbox dialog shows on its first opening.
     */
    public void invokeWS(RequestParams params, final GoogleMap googleMap) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        AsyncHttpClient ah = new AsyncHttpClient(schemeRegistry);
        ah.addHeader("Authorization", session.getUsableToken());
        ah.setTimeout(60000);
        ah.setURLEncodingEnabled(false);
        // Make RESTful webservice call using AsyncHttpClient object
        ah.get("https://monitoring.example/api/v1/" +
                        "get_marker",
                params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Hide Progress Dialog
                        super.onSuccess(statusCode, headers, response);
                        progressDialog.hide();
                        Log.d("responnya ini", String.valueOf(response));
                        try {
                            boolean status = response.getBoolean("status");
                            boolean is_login = response.getBoolean("is_login");
                            String msg = response.getString("msg");
                            Log.d("msg", msg);
                            Log.d("parameter", String.valueOf(response));

                            if (status == true) {
                                JSONArray array = response.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    String jenis_kantor = json.getString("jenis_kantor");
                                    jenis_kantor = jenis_kantor.toUpperCase();
                                    // Splits on single spaces. For example, "Polres Kota" becomes
                                    // ["POLRES", "KOTA"], so splitResult[0] is "POLRES". "Pos
                                    // Polisi" gives "POS", which matches none of the first-word
                                    // checks and falls through to the full-string comparison.
                                    String[] splitResult = jenis_kantor.split(" ");
                                    double lat = json.getDouble("lat_kantor");
                                    double longt = json.getDouble("longt_kantor");
                                    // Same rule as in invokeWS2: an entry with either coordinate
                                    // exactly 0 gets no marker.
                                    if (lat != 0 && longt != 0) {
                                        String nama = json.getString("nama_kantor");
                                        nama = (nama == null) ? "" : json.getString("nama_kantor");
                                        String alamat = json.getString("alamat");
                                        alamat = (alamat == null) ? "" : json.getString("alamat");
                                        String pimpinan = json.getString("pimpinan");
                                        pimpinan = (pimpinan == null) ? "" : json.getString("pimpinan");
                                        String jenis = json.getString("jenis_kantor");
                                        jenis = (jenis == null) ? "" : json.getString("jenis_kantor");
                                        String no_telpon = json.getString("no_telpon");
                                        no_telpon = (no_telpon == null) ? "" : json.getString("no_telpon");

                                        LatLng curLocation = new LatLng(lat, longt);
                                        // The checks run in this order and the first match wins.
                                        // Polda, polres, polsek and SPBU compare only the first
                                        // word, so a value such as "Polsek Barat" counts as polsek
                                        // even though its full text matches nothing else.
                                        if (splitResult[0].equalsIgnoreCase("polda")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo_jateng)).getBitmap();
                                            // Icons are scaled to fixed pixel sizes: 67 by 67 for
                                            // polda, 50 wide by 60 high for polres, and 50 by 50
                                            // for all other categories. Z-index 99, 90 and 80 puts
                                            // polda above polres and polres above polsek where
                                            // they overlap; the later categories keep the default
                                            // z-index.
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 67, 67, false);
                                            // The snippet holds the head, address and phone on
                                            // separate lines joined by newlines. The info window's
                                            // TextView shows these as separate lines.
                                            Marker marker = googleMap.addMarker(new MarkerOptions() //tambah marker
                                                    .position(new LatLng(lat, longt))
                                                    .title(nama)
                                                    .snippet("Kapolda : " + pimpinan +
                                                            "\nAlamat : " +
                                                            alamat +
                                                            "\nNo Telpon : " +
                                                            no_telpon)
                                                    .zIndex(99.0f)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );

                                            arrMarkerPolda.add(marker);
                                        } else if (splitResult[0].equalsIgnoreCase("polres")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_polres)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 60, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions() //tambah marker
                                                    .position(new LatLng(lat, longt))
                                                    .title(nama)
                                                    .snippet("Kapolres : " + pimpinan +
                                                            "\nAlamat : " +
                                                            alamat +
                                                            "\nNo Telpon : " +
                                                            no_telpon)
                                                    .zIndex(90.0f)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );

                                            arrMarkerPolres.add(marker);
                                        } else if (splitResult[0].equalsIgnoreCase("polsek")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_polsek)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions() //tambah marker
                                                    .position(new LatLng(lat, longt))
                                                    .title(nama)
                                                    .snippet("Kapolsek : " + pimpinan +
                                                            "\nAlamat : " +
                                                            alamat +
                                                            "\nNo Telpon : " +
                                                            no_telpon)
                                                    .zIndex(80.0f)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );

                                            arrMarkerPolsek.add(marker);
                                        } else if (jenis.equalsIgnoreCase("pos polisi")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_pos)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions()                                                      //tambah marker
                                                    .position(new LatLng(lat, longt))
                                                    .title(nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );


                                            arrMarkerPos.add(marker);
                                        } else if (jenis.equalsIgnoreCase("rawan laka")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_rawan_laka)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            // The title is prefixed with the category text as
                                            // returned. For example, jenis "rawan laka" and nama
                                            // "Simpang A" give "rawan laka : Simpang A".
                                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(lat, longt))
                                                    .title(jenis + " : " + nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );

                                            arrMarkerRawanLaka.add(marker);
                                        } else if (jenis.equalsIgnoreCase("rawan kejahatan")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_rawan)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(lat, longt))
                                                    .title(jenis + " : " + nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );

                                            arrMarkerRawanJahat.add(marker);
                                        } else if (jenis.equalsIgnoreCase("rumah sakit")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_rumah_sakit)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            // Writes to the log each time a hospital marker is
                                            // created.
                                            Log.d("marker", "rumah sakit invoked");
                                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(lat, longt))
                                                    .title(jenis + " : " + nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );
                                            arrMarkerRumahSakit.add(marker);
                                        } else if (jenis.equalsIgnoreCase("pemadam kebakaran")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_pemadam)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(lat, longt))
                                                    .title(jenis + " : " + nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );
                                            arrMarkerPemadam.add(marker);
                                        } else if (splitResult[0].equalsIgnoreCase("SPBU")) {
                                            Bitmap imageMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_spbu)).getBitmap();
                                            Bitmap smallMarker = Bitmap.createScaledBitmap(imageMarker, 50, 50, false);
                                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(lat, longt))
                                                    .title(jenis + " : " + nama)
                                                    .snippet(alamat)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                                            );
                                            arrMarkerSpbu.add(marker);
                                        }

                                    }

                                }
                                // Runs only when status is true and every entry parsed. If an
                                // entry throws, the catch skips these loops, and the markers added
                                // so far stay visible whatever their category.
                                for (Marker marker : arrMarkerPolsek) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerRawanJahat) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerRawanLaka) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerPos) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerRumahSakit) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerPemadam) {
                                    marker.setVisible(false);
                                }
                                for (Marker marker : arrMarkerSpbu) {
                                    marker.setVisible(false);
                                }

                                // Replaces the adapter set in onMapReady. Returning null from
                                // getInfoWindow keeps the default window frame, and
                                // getInfoContents supplies its body.
                                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                                    @Override
                                    public View getInfoWindow(Marker marker) {
                                        return null;
                                    }

                                    @Override
                                    public View getInfoContents(Marker marker) {
                                        // A new view is built each time a window opens: a bold,
                                        // centered, black title above a gray snippet. The map
                                        // draws it as an image, so it needs no parent.
                                        LinearLayout info = new LinearLayout(getApplicationContext());
                                        info.setOrientation(LinearLayout.VERTICAL);
                                        TextView title = new TextView(getApplicationContext());
                                        title.setTextColor(Color.BLACK);
                                        title.setGravity(Gravity.CENTER);
                                        title.setTypeface(null, Typeface.BOLD);
                                        title.setText(marker.getTitle());
                                        TextView snippet = new TextView(getApplicationContext());
                                        snippet.setTextColor(Color.GRAY);
                                        snippet.setText(marker.getSnippet());

                                        info.addView(title);
                                        info.addView(snippet);
                                        return info;
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    "Terjadi kesalahan, silahkan coba beberapa saat lagi.",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            Log.d("gagal", "gagal");
                        }
                    }

                    // Same failure handling as in invokeWS2: the dialog is hidden, a connect
                    // timeout shows a toast, and the status and error are logged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // Hide Progress Dialog
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        progressDialog.hide();
                        if (throwable.getCause() instanceof ConnectTimeoutException) {
                            Toast.makeText(getApplicationContext(), "Koneksi terlalu lambat. Silahkan coba lagi", Toast.LENGTH_LONG).show();
                        }
                        Log.d("Failed: ", "" + statusCode);
                        Log.d("Error : ", "" + throwable);
                    }

                    // Handles error bodies that arrive as text, as in invokeWS2.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                        // Hide Progress Dialog
                        super.onFailure(statusCode, headers, res, throwable);
                        progressDialog.hide();
                        if (throwable.getCause() instanceof ConnectTimeoutException) {
                            Toast.makeText(getApplicationContext(), "Koneksi terlalu lambat. Silahkan coba lagi", Toast.LENGTH_LONG).show();
                        }
                        Log.d("error", res);
                    }
                });
    }

    /**
     * Connects the client again after onStop has disconnected it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnects only a client that is connected. A connection still in progress at this point is
     * left as it is.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. Fine and coarse are requested together in that order,
        // so this is the fine location result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted: the map set-up that waited for it runs again
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
    }

    /**
     * Nothing waits for this event. onMapReady reads the location only if the client is already
     * connected when the map becomes ready.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        //Connected
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Starts reconnecting straight away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The failure is only logged. onMapReady then keeps the fallback coordinates, because the
        // client is not connected.
        Log.i("TAG", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }
}
