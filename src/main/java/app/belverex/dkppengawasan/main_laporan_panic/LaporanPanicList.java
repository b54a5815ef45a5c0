/*
 * Lists panic reports through LaporanPanicListAdapter in the shared list layout, with the add
 * button hidden. Each change in the search box lowercases the query and hands it to the adapter's
 * filter. Tapping a row opens LaporanPanicDetail with that row's id as the "id_laporan" extra, and
 * the toolbar's back arrow works like the system Back key.
 */
package app.belverex.dkppengawasan.main_laporan_panic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

/**
 * Panic reports: the sender's own for a citizen, the ones forwarded to an officer. A row opens
 * its detail.
 */
public class LaporanPanicList extends AppCompatActivity {

    LaporanPanicListAdapter adapter;
    ListView listView;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view_layout);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tool_bar_text)).setText("Info TB. Darurat");
        // The shared layout's add button is hidden, so no report can be created from this list.
        findViewById(R.id.tambah).setVisibility(View.GONE);

        listView = findViewById(R.id.listView);
        search = findViewById(R.id.search);

        adapter = new LaporanPanicListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LaporanPanicList.this, LaporanPanicDetail.class);
                // getItemId returns a long, so the extra is stored as a long; reading it back as
                // an int extra would give only the default value.
                intent.putExtra("id_laporan", adapter.getItemId(position));
                startActivity(intent);
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // The query is lowercased before filtering, so the adapter's filter always gets
                // lowercase text whatever the user typed. An empty query is passed on as well.
                adapter.getFilter().filter(query.toString().toLowerCase());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
