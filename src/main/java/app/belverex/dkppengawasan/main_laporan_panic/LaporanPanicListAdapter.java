/*
 * A filterable list adapter for panic-button reports. The constructor picks the data source from
 * the session. Officers (isPetugas) load forwarded reports for their own user id. Everyone else
 * loads the full list. Both loads clear the lists, create a non-cancelable progress dialog and
 * share one callback that fills data through Gson. Filtering searches dataFilterable, which holds
 * the full list, and publishResults replaces data with the matches, so data is always the visible
 * subset.
 */
package app.belverex.dkppengawasan.main_laporan_panic;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.Helper.DateHelper;
import app.belverex.dkppengawasan.HttpHelper.IJSONArray;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.Model.LaporanPanic;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LaporanPanicListAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * data holds the rows on screen. dataFilterable holds the full list, taken from data the first
     * time a filter runs after a load.
     */
    private List<LaporanPanic> data;
    private List<LaporanPanic> dataFilterable;
    private LayoutInflater inflater = null;
    private final SessionManager session;
    private DateHelper dateHelper;
    private ProgressDialog progressDialog;
    RequestParams params;

    LaporanPanicListAdapter(Context context) {
        this.mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.session = new SessionManager(mContext);
        this.dateHelper = new DateHelper();
        // The session role decides which endpoint fills the list. Only the forwarded list sends a
        // user id.
        if (session.isPetugas()) refreshForwarded(); else refresh();

    }
        void refreshForwarded() {
            this.data = null;
            this.dataFilterable = null;

            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            // A non-cancelable dialog cannot be closed with the back key. Only the callback's
            // dismiss closes it.
            progressDialog.setCancelable(false);

        RequestHandler requestHandler = new RequestHandler(mContext);
        params = new RequestParams();
        // The officer id comes from the "id_user" preference, and 0 is sent when that preference
        // is absent.
        params.put("id_petugas",session.pref.getInt("id_user",0));
        Log.d("id_petugas",String.valueOf(session.pref.getInt("id_user",0)));
            requestHandler.get("https://api.example/api/v1/forward_panic_button", params, session.getUsableToken(), refreshCallback());
        }
    /**
     * Refresh data
     */
    void refresh() {
        // Both lists are cleared, so the next filter takes a fresh copy of the newly loaded data
        // as its full list.
        this.data = null;
        this.dataFilterable = null;

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        RequestHandler requestHandler = new RequestHandler(mContext);
        params = new RequestParams();
        Log.d("id_petugas",String.valueOf(session.pref.getInt("id_user",0)));
        requestHandler.get("https://api.example/api/v1/panic_button", params, session.getUsableToken(), refreshCallback());
    }

    private IJSONArray refreshCallback() {
        return new IJSONArray() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressDialog.dismiss();

                if (response != null) {
                    Log.d("LaporanPetugas DATA", response.toString());
                    Gson gson = new Gson();
                    // Only data is set here. dataFilterable is filled later, when the first filter
                    // runs.
                    data = gson.fromJson(response.toString(), new TypeToken<List<LaporanPanic>>() {
                    }.getType());
                } else {
                    data = null;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                progressDialog.dismiss();
                // For example, status 404 with the message "Not Found" shows "[404]Not Found".
                Toast.makeText(mContext, "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolderPengaduan viewHolder;

        // init view holder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_item, null);
            viewHolder = new ViewHolderPengaduan(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderPengaduan) convertView.getTag();
        }

        // Every row uses the same layout, so the item is read only after the view is ready.
        LaporanPanic item = data.get(i);

        // fill data
        if (item != null) {
            viewHolder.txt_title.setText("Panic Button :" + item.nama);

            // A null time becomes an empty string before it is passed to DateHelper.
            String waktu_kejadian = (item.waktu_kejadian == null) ? "" : item.waktu_kejadian;
            viewHolder.txt_nama_user.setText("Laporan Masuk : " + dateHelper.parseDate(waktu_kejadian, "EE, d MMM ''yy  | HH:mm"));
            // The shared row layout has ticket, edit, status, date and body views that panic rows
            // do not use. They are hidden on every bind.
            viewHolder.no_tiket.setVisibility(View.GONE);
            viewHolder.iv_edit_list.setVisibility(View.GONE);
            viewHolder.txt_status.setVisibility(View.GONE);
            viewHolder.txt_tanggal.setVisibility(View.GONE);
            viewHolder.txt_pengaduan.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolderPengaduan {

        @BindView(R.id.title)
        public TextView txt_title;
        @BindView(R.id.nama_user)
        public TextView txt_nama_user;

        @BindView(R.id.tanggal)
        public TextView txt_tanggal;
        @BindView(R.id.txtListNomorTiketPengaduan)
        public TextView no_tiket;
        @BindView(R.id.bg_shape_status_pengaduan)
        public ImageView bg_shape_status;

        @BindView(R.id.txt_status_pengaduan)
        public TextView txt_status;

        @BindView(R.id.txtListJLPengaduan)
        public TextView txt_pengaduan;

        @BindView(R.id.btn_edit_list)
        public ImageView iv_edit_list;

        public ViewHolderPengaduan(View view) {
            ButterKnife.bind(this, view);
        }

    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).id;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults oReturn = new FilterResults();
                final List<LaporanPanic> results = new ArrayList<>();
                // The full list is taken only when none is held yet, so later filters search all
                // rows and not the narrowed data.
                if (dataFilterable == null) dataFilterable = data;
                if (charSequence != null && charSequence.length() != 0) {
                    String query = charSequence.toString().toLowerCase();
                    for (final LaporanPanic g : dataFilterable) {
                        // The match covers perintah, no_ticket and status_penanganan joined with
                        // spaces and lowercased. For example, the query "Baru" becomes "baru", and
                        // it matches the text "cek t1 baru". A null field adds the literal text
                        // "null".
                        String namaLowercase = (g.perintah + " " + g.no_ticket + " " + g.status_penanganan).toLowerCase();
                        if (namaLowercase.contains(query))
                            results.add(g);
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {
                    // An empty or null query brings back the full list.
                    oReturn.count = dataFilterable.size();
                    oReturn.values = dataFilterable;
                }

                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls publishResults on the UI thread, so swapping data and notifying the
                // list here is allowed.
                data = (List<LaporanPanic>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
