/*
 * Runs a home screen that shows a six-cell menu grid, an auto-scrolling image slider and a
 * fused-location client whose last known position is kept in two public fields. The client is
 * built in onViewCreated, connected in onResume and disconnected in onPause, and each connection
 * calls getLocation through onConnected to refresh the coordinates. The emergency cell calls
 * sendPanic, which reads those coordinates, looks up an address, asks for confirmation and hands
 * the data to sendPanicMessage. That request reports back through postLocationCallback, which
 * shows and dismisses the progress dialog that sendPanic created, so the dialog field must be set
 * before any post is made.
 */
package app.belverex.dkppengawasan.main_page;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.belverex.dkppengawasan.CustomWidgets.ExpandableHeightGridView;
import app.belverex.dkppengawasan.Helper.DeviceManager;
import app.belverex.dkppengawasan.Helper.GPSTracker;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.PetaLokasi;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;
import app.belverex.dkppengawasan.SplashscreenActivity;
import app.belverex.dkppengawasan.main_laporan_panic.LaporanPanicList;
import app.belverex.dkppengawasan.main_page.CustomAdapter.GridMenu;
import app.belverex.dkppengawasan.main_page.CustomAdapter.OneFragmentImgSlideAdapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanList;
import app.viewpagerindicator.CirclePageIndicator;
import app.viewpagerindicator.LoopingCirclePageIndicator;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class OneFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Coordinates of the last fix, in degrees; both start at 0.0, which sendPanic treats as no fix
     * yet.
     */
    public double currentLatitude;
    public double currentLongitude;
    /**
     * Four parallel lists, one entry per grid cell, so index i in each describes the same cell and
     * must match case i of the click switch.
     */
    ArrayList<Integer> gambar_menu = new ArrayList<Integer>();
    ArrayList<String> nama_menu = new ArrayList<String>();
    ArrayList<String> bg_color = new ArrayList<String>();
    ArrayList<String> txt_color = new ArrayList<String>();
    ExpandableHeightGridView gridView;
    SessionManager session;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog dialog;
    int currentPage = 0;
    GPSTracker gpsTracker;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    List<String> imgData;
    List<String> mData;
    CirclePageIndicator indicatorImgSlide;
    ViewGroup mFrameLayout;
    AutoScrollViewPager imgPager;
    private DeviceManager deviceManager;
    private LocationManager locationManager;
    private Criteria criteria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_one, container, false);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // The fragment instance can outlive its view, so this method may run again on the same
        // object; that is why the lists below are cleared first, or the grid would gain six more
        // cells each time.
        super.onViewCreated(view, savedInstanceState);
        deviceManager = new DeviceManager(getActivity());
        session = new SessionManager(getContext());

        Log.d("token firebase", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());

        gambar_menu.clear();
        nama_menu.clear();
        bg_color.clear();
        txt_color.clear();

        // Every cell has a white background and black text; add or remove entries here together
        // with the other three lists so all four stay the same length.
        bg_color.add("#ffffff");
        bg_color.add("#ffffff");
        bg_color.add("#ffffff");
        bg_color.add("#ffffff");
        bg_color.add("#ffffff");
        bg_color.add("#ffffff");

        txt_color.add("#000000");
        txt_color.add("#000000");
        txt_color.add("#000000");
        txt_color.add("#000000");
        txt_color.add("#000000");
        txt_color.add("#000000");

        gambar_menu.add(R.drawable.ic_info);
        gambar_menu.add(R.drawable.ic_map);
        gambar_menu.add(R.drawable.ic_sos);
        gambar_menu.add(R.drawable.ic_news);
        gambar_menu.add(R.drawable.ic_power_off);
        // The sixth cell is a blank placeholder, and case 5 below does nothing when it is tapped.
        gambar_menu.add(R.drawable.blank_img);

        nama_menu.add("Lap Pengawasan");
        nama_menu.add("Pemetaan");
        nama_menu.add("Tombol Darurat");
        nama_menu.add("Info TB. Darurat");
        nama_menu.add("Keluar");
        nama_menu.add("");

        GridMenu menu = new GridMenu(getContext(), nama_menu, gambar_menu, bg_color, txt_color);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.GVMenu);
        gridView.setExpanded(true);
        gridView.setFocusable(false);
        gridView.setAdapter(menu);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View convertView, int position, long id) {
                // The position is the cell index in the parallel lists, so reordering the lists
                // means reordering these cases.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getContext(), PengaduanList.class);
                        intent.putExtra("jenis_pengaduan", "info_masyarakat");
                        startActivity(intent);
                        break;
                    case 1: // pemetaan
                        Intent peta = new Intent(getContext(), PetaLokasi.class);
                        startActivity(peta);
                        break;
                    case 2:
                        sendPanic();
                        break;
                    case 3:
                        Intent infoPanic = new Intent(getContext(), LaporanPanicList.class);
                        startActivity(infoPanic);
                        break;
                    case 4:
                        // Logging out clears the session, starts the splash screen and finishes
                        // the host activity, so back does not return to this screen.
                        SessionManager sessionManager = new SessionManager(getActivity());
                        sessionManager.logoutUser();
                        Intent home = new Intent(getContext(), SplashscreenActivity.class);
                        startActivity(home);
                        getActivity().finish();
                        break;
                    case 5:
                        break;
                }
            }
        });

        // setup GoogleLocation
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // create the location request to start receiving updates
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000) //10 seconds
                .setFastestInterval(1000); // 1 second

        // Both lists start empty here and are filled only by setList.
        imgData = new ArrayList<>();
        mData = new ArrayList<>();

        slideSetup(view);
    }

    /**
     * The progress dialog is created here but shown only when the request starts, through the
     * onStart callback in postLocationCallback.
     */
    private void sendPanic() {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Mohon tunggu sebentar");

        // Refreshes the fields only when a last known fix exists and a location permission is
        // granted; otherwise they keep their earlier values, which are still 0.0 before any fix.
        getLocation();
        // A zero in either coordinate counts as no location, so the toast in the else branch is
        // shown instead of the confirmation dialog.
        if (currentLongitude != 0.0 && currentLatitude != 0.0) {
            // get address
            Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = null; //get the address by location itself
            try {
                // Blocking geocoder lookup on the calling thread, limited to one result. If it
                // throws IOException, addresses stays null and the report is sent without one.
                addresses = gcd.getFromLocation(currentLatitude, currentLongitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Copied into a final local so the anonymous click listener below can read it.
            final List<Address> finalAddresses = addresses;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Apakah anda yakin menekan Tombol Darurat? ")
                    .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Send panic message and address to the panic server
                            String addr = finalAddresses != null && !finalAddresses.isEmpty()
                                    ? finalAddresses.get(0).getSubAdminArea() : null;
                            sendPanicMessage(currentLatitude, currentLongitude, addr);
                        }
                    })
                    .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // Only the show() call displays the dialog; the builder builds a fresh dialog for it.
            builder.create();
            builder.show();
        } else {
            Toast.makeText(getContext(), "Mohon hidupkan fitur lokasi pada smartphone anda", Toast.LENGTH_LONG).show();
        }
    }

    // check if feature or app exist on current device or not
    private boolean appInstalledOrNot(String uri) {
        // Returns true when the package manager knows the given package name and false when the
        // lookup throws NameNotFoundException.
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Send Message with address
    private void sendPanicMessage(Double lat, Double lon, String addr) {
        // The address may be null when the lookup failed or found nothing; it is still put into
        // the request under "addr".
        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("addr", addr);

        Log.d("lat-long", params.toString());

        RequestHandler http = new RequestHandler(getContext());

        // The session token authorizes the request; postLocationCallback supplies the callbacks
        // that drive the progress dialog.
        http.post("https://panic-api.example/api/v1/panic_button", params, session.getUsableToken(), postLocationCallback());
    }

    /**
     * Returns a new callback object on each call; all its methods use the dialog field that
     * sendPanic assigned just before the post.
     */
    private IJSONObject postLocationCallback() {
        return new IJSONObject() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                dialog.dismiss();
                // The success toast appears only when a JSON body was parsed; a null response
                // closes the dialog and shows nothing.
                if (response != null) {
                    Toast.makeText(getContext(), "Laporan Tombol Darurat berhasil dikirim, Tunggu petugas lain menghubungi anda.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dialog.dismiss();
                // The toast joins the HTTP status and the error text, for example "[500]" followed
                // by the message of the throwable.
                Toast.makeText(getContext(), "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    public void setImagePagerConf(AutoScrollViewPager scroll_image) {
        // The cast requires the pager's layout params to be margin params, which depends on the
        // parent layout in fragment_one.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) scroll_image.getLayoutParams();

        // Every branch, including the default one, sets zero margins and zero padding, so the
        // screen size class never changes the result.
        switch (deviceManager.GetDimensionScreen()) {
            case 1:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 2:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 3:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 4:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 5:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 8:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            case 9:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
            default:
                param.setMargins(0, 0, 0, 0);
                scroll_image.setPadding(0, 0, 0, 0);
                break;
        }
        // Needed so that the changed margins take effect on the next layout pass.
        scroll_image.requestLayout();
    }

    public void setList(ArrayList<String> listImg, View root) {
        // The new images are added to mData first, and then a copy of the new list has the whole
        // of mData appended to it. For example, a first call with [a, b] leaves mData as [a, b]
        // and adds [a, b, a, b] to imgData; a later call with [c] adds [c, a, b, c].
        mData.addAll(listImg);
        List<String> listTemp = new ArrayList<>(listImg);
        listTemp.addAll(mData);
        imgData.addAll(listTemp);
        Log.d("UN", String.valueOf(listTemp.size()));
    }

    public void slideSetup(View root) {
        /**
         * Image Pager Start
         */
        LoopingCirclePageIndicator mIndicator = new LoopingCirclePageIndicator(getContext());
        // The indicator is added to this container instead of the pager, and it is tied to the
        // pager through setViewPager.
        mFrameLayout = (ViewGroup) root.findViewById(R.id.pagesContainer);
        imgPager = (AutoScrollViewPager) root.findViewById(R.id.img_pager);
        setImagePagerConf(imgPager);
        // The adapter is set to loop without end, which is what lets the start position below be a
        // very large index.
        OneFragmentImgSlideAdapter mAdapter = new OneFragmentImgSlideAdapter(getContext()).setInfiniteLoop(true);
        imgPager.setAdapter(mAdapter);
        imgPager.setCycle(false);
        imgPager.startAutoScroll();
        // Starts at the largest multiple of dataImg() that fits in an int, so the pager can scroll
        // far in both directions. For example, with 3 the remainder is 1 and the start item is
        // 2147483646. A value of 0 would make the modulo throw ArithmeticException.
        imgPager.setCurrentItem(Integer.MAX_VALUE - Integer.MAX_VALUE % mAdapter.dataImg());
        mIndicator.setViewPager(imgPager);
        mIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mFrameLayout.addView(mIndicator);
        /**
         * Image Pager End
         */
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Each connect in onResume ends up here, so the coordinates are refreshed every time the
        // fragment comes back to the front.
        getLocation();
    }

    public void getLocation() {
        // Returns silently only when neither fine nor coarse location is granted; either
        // permission alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uses the client's cached fix; the client must already be connected for this call.
        Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation == null) {
            // When no fix is cached, updates are requested with the request settings built in
            // onViewCreated, and this fragment is registered as the listener that receives them.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            currentLatitude = mCurrentLocation.getLatitude();
            currentLongitude = mCurrentLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        /*
       Google Play services can resolve some errors it detects.
       If the error has a resolution, try sending an Intent to
       start a Google Play services activity that can resolve
       error.
     */
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            // If no resolution is available, log the error code.
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is built in onViewCreated, which runs before onResume, so it exists here.
        mGoogleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed before disconnecting because the removal needs a connected client,
        // and both steps are skipped if the connection never succeeded.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
