/*
 * Shows a list of one kind of complaint report, chosen by the "jenis_pengaduan" intent extra.
 * onCreate binds the views, builds the adapter for that kind, sets the toolbar title, connects the
 * search box to the adapter's filter and checks connectivity. onResume reloads the list from the
 * server each time the screen returns. Tapping a row or the add icon opens PengaduanOnline with
 * the same kind and an "is_detail" flag of "1" or "0"; tapping a row also sends the item id. A
 * persistent snackbar reports lost connectivity until a later check finds a connection.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.Helper.CheckConnectivity;
import app.belverex.dkppengawasan.MyApplication;
import app.belverex.dkppengawasan.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PengaduanList extends AppCompatActivity implements CheckConnectivity.ConnectivityReceiverListener{

    PengaduanListAdapter adapter;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.search) EditText search;
    @BindView(R.id.tambah) ImageView img_tambah;
    @BindView(R.id.tool_bar_text) TextView toolbar_text;
    @BindView(R.id.ll_layout) LinearLayout ll_layout;

    /**
     * Report kind shown on this screen. onCreate overwrites the default with the intent extra, and
     * setupActionBar may replace an unrecognised value with "info_masyarakat".
     */
    String EXTRA_JENIS_PENGADUAN = "info_masyarakat";
    int ID_SK = 0;
    Snackbar snackbar;
    int FLAG_SNACK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view_layout);

        EXTRA_JENIS_PENGADUAN = getIntent().getStringExtra("jenis_pengaduan");

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Binding must happen before setupAdapter and setupActionBar, because both use the bound
        // listView and toolbar_text fields.
        ButterKnife.bind(this);
        // The adapter is built with the raw extra. setupActionBar runs afterwards, so its fallback
        // to "info_masyarakat" reaches the adapter only at the next refreshData in onResume.
        setupAdapter();
        setupActionBar();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Each keystroke lowercases the whole query and filters the adapter. The adapter
                // also lowercases both sides, so matching ignores case.
                adapter.getFilter().filter(query.toString().toLowerCase());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The snackbar is created once with LENGTH_INDEFINITE, so it stays visible until showSnack
        // dismisses it. It is anchored to ll_layout, which must already be bound.
        snackbar = Snackbar.make(ll_layout, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        checkConnection();
    }

    /**
     * ButterKnife routes taps on the add icon here. It opens an empty form (is_detail "0") for the
     * current report kind.
     */
    @OnClick(R.id.tambah)
    public void tambah(View w){
        Intent i = new Intent(PengaduanList.this, PengaduanOnline.class);
        i.putExtra("jenis_pengaduan", EXTRA_JENIS_PENGADUAN);
        i.putExtra("is_detail", "0");
        startActivity(i);
    }


    /**
     * Shows the up arrow and picks the toolbar title from the report kind, ignoring case. Any
     * other value is replaced by "info_masyarakat" and its title, but only when an action bar
     * exists. It also asks the window to keep the soft keyboard hidden, so the search box does not
     * raise it when the screen opens.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            if(EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")){
                toolbar_text.setText("Lap Pengawasan");
            }else{
                if(EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_masyarakat")){
                    toolbar_text.setText("SIM Online");
                }else{
                    if(EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")){
                        toolbar_text.setText("Laporan Kehilangan");
                    }else{
                        if(EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")){
                            toolbar_text.setText("Dumas");
                        }else if(EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("whistle_blower")){
                            toolbar_text.setText("Whistle Blower");
                        }else{
                            EXTRA_JENIS_PENGADUAN = "info_masyarakat";
                            toolbar_text.setText("Lap Pengawasan");
                        }
                    }
                }
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * A row tap sends the tapped item's id as a string with is_detail "1". dataPengaduan reads the
     * adapter's current list, so after a search the position refers to the filtered rows.
     */
    private void setupAdapter() {
        adapter = new PengaduanListAdapter(PengaduanList.this, EXTRA_JENIS_PENGADUAN);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(PengaduanList.this, PengaduanOnline.class);
                i.putExtra("jenis_pengaduan", EXTRA_JENIS_PENGADUAN);
                i.putExtra("is_detail", "1");
                i.putExtra("id_pengaduan", String.valueOf(adapter.dataPengaduan(position).id));
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects the server each time the screen comes back
        // to the front.
        refreshData();
        // Hands this activity to MyApplication as the connectivity listener on every resume.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    private void refreshData() {
        adapter.refresh(EXTRA_JENIS_PENGADUAN);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Ignores the passed flag and asks CheckConnectivity again.
        checkConnection();
    }

    private void checkConnection(){
        boolean isConnected = CheckConnectivity.isConnected();
        showSnack(isConnected);
    }

    /**
     * When connected, the snackbar is dismissed and FLAG_SNACK is set to 0. When disconnected,
     * FLAG_SNACK is set to 1 and the snackbar is shown.
     */
    private void showSnack(boolean isConnected){
        if (isConnected){
            snackbar.dismiss();
            FLAG_SNACK = 0;
        }else{
            FLAG_SNACK = 1;
            snackbar.show();

        }
    }
}
