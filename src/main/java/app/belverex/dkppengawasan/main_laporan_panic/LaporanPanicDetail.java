/*
 * Shows the detail screen for one report: the toolbar gets an Up button and title, ButterKnife
 * binds the views, and the report id from the launching intent is sent in a GET request. The
 * response arrives later in refreshCallback, which fills the detail text and the date line. Views
 * are bound before the request is sent, so the callback always finds its fields set. When a key is
 * missing or has the wrong type, a JSONException is thrown and printed, and the views keep their
 * layout defaults.
 */
package app.belverex.dkppengawasan.main_laporan_panic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LaporanPanicDetail extends AppCompatActivity {

    LaporanPanicDetailAdapter adapter;
    SessionManager session;
    private ProgressDialog progressDialog;

    /**
     * These view fields are filled by the generated LaporanPanicDetail_ViewBinding when
     * ButterKnife.bind(this) runs, and they stay null until then.
     */
    @BindView(R.id.tv_waktu_kejadian)
    TextView tv_waktu_kejadian;

    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.iv_gambar_laporan)
    ImageView iv_gambar_laporan;

    /**
     * Holds the value of the intent extra "id_laporan", or 0 when the launching intent has no such
     * extra.
     */
    long id_laporan;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporanbhabin_detail);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // This call comes after setSupportActionBar, so getSupportActionBar inside it returns the
        // toolbar's bar. It also keeps the soft keyboard hidden.
        setupActionBar();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Detail Laporan");
        }

        session = new SessionManager(getApplicationContext());

        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setMessage("Please wait...");

        // Binding must come after setContentView so the ids can be found, and before the request
        // so the callback can write to the views.
        ButterKnife.bind(this);

        id_laporan = getIntent().getLongExtra("id_laporan", 0L);
        final RequestHandler requestHandler = new RequestHandler(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("id_laporan", id_laporan);

        // The request runs asynchronously with the session's token, so the views are filled only
        // when the callback fires, after onCreate has returned.
        requestHandler.get("https://api.example/api/v1/laporan_bhabin_detail", params, session.getUsableToken(), refreshCallback());
    }
    private void setupAdapter() {  }

    private IJSONObject refreshCallback() {
        return new IJSONObject() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // getBoolean and getJSONObject throw when their key is absent. "data" is read
                // before "status" is checked, so a response without a data object goes to the
                // catch even when status is false.
                try {
                    boolean status = response.getBoolean("status");
                    JSONObject data = response.getJSONObject("data");
                    if (status) {
                        String detail = data.getString("detail");
                        // Each getString throws when its key is missing, so detail, judul,
                        // tgl_laporan and lampiran1 must all be present before either text view
                        // changes.
                        data.getString("judul");
                        String tglLaporan = data.getString("tgl_laporan");
                        data.getString("lampiran1");
                        tv_detail.setText(detail);
                        // The date text from the server is shown as given, after the fixed prefix
                        // and without parsing.
                        tv_waktu_kejadian.setText("Laporan Tanggal "+tglLaporan);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure only the base handler runs, so the screen keeps its layout's default
            // texts.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this activity and returns to the previous screen. Any other item
        // goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the same Up button and title as onCreate, and makes the window start with the soft
     * keyboard hidden.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Detail Laporan");
        }
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                );
    }
}
