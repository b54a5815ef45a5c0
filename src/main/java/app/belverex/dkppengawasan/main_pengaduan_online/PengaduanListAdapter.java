/*
 * Loads one kind of complaint report from a server, shows each report as a list row and filters
 * the rows by a text query. refresh sends a GET request with the kind and the SessionManager
 * token. Its callback parses the JSON array with Gson into data and notifies the list. getView
 * styles each row according to the report's jenis_pengaduan. Filtering keeps the full loaded list
 * in dataFilterable and replaces data with the matches, so getCount, getItem and dataPengaduan
 * work on the visible rows.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import app.belverex.dkppengawasan.Model.Pengaduan;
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

public class PengaduanListAdapter extends BaseAdapter implements Filterable {

    /**
     * Inflater of this adapter's own context.
     */
    private LayoutInflater inflater = null;

    // Data types
    private List<Pengaduan> data;
    /**
     * Holds the full list captured on the first filter call after each refresh. Later filters search this list, while
     * data holds only the visible subset.
     */
    private List<Pengaduan> dataFilterable;
    private ProgressDialog progressDialog;

    private Context mContext;
    private final SessionManager session;
    private DateHelper dateHelper;

    /**
     * Report kind most recently requested from the server; each refresh overwrites it.
     */
    String EXTRA_JENIS_PENGADUAN;

    /**
     * The first load starts during construction, so the list fills without a separate refresh
     * call.
     */
    PengaduanListAdapter(Context context, String jenis_pengaduan) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        session = new SessionManager(mContext);
        dateHelper = new DateHelper();
        EXTRA_JENIS_PENGADUAN = jenis_pengaduan;

        refresh(EXTRA_JENIS_PENGADUAN);
    }

    /**
     * Clears data and dataFilterable before sending the request. Until the response arrives,
     * getCount returns 0, and the first filter after the response captures the new list as its
     * full set.
     */
    void refresh(String jenis_pengaduan) {
        EXTRA_JENIS_PENGADUAN = jenis_pengaduan;
        Log.d("extra_jenis_pengaduan", jenis_pengaduan + "|" + EXTRA_JENIS_PENGADUAN);
        data = null;
        dataFilterable = null;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        // The dialog is cancelable, so the back key can close it.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        // The kind is sent as the jenis_pengaduan parameter. RequestHandler sends the session's
        // usable token with the request.
        params.put("jenis_pengaduan", EXTRA_JENIS_PENGADUAN);

        Log.d("extra_params", params.toString());
        RequestHandler handler = new RequestHandler(mContext);
        handler.get("https://complaints-api.example/api/v1/pengaduan/history_new", params, session.getUsableToken(), refreshCallback());


    }

    // Callback for the history request
    private IJSONArray refreshCallback() {
        // Each request shows and dismisses the dialog its own refresh created.
        final ProgressDialog dialog = progressDialog;
        return new IJSONArray() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                dialog.dismiss();

                // A null or empty array leaves data null, which getCount reports as 0 rows.
                // Otherwise Gson maps each JSON object onto a Pengaduan by field name.
                if (response != null && response.length() > 0) {
                    Log.d("Pengaduan DATA", response.toString());
                    Log.d("extra_DATA", response.toString());
                    data = new Gson().fromJson(response.toString(),
                            new TypeToken<List<Pengaduan>>() {
                            }.getType());

                } else {
                    data = null;
                }
                // Notifies the list after either branch, so the ListView redraws its rows or
                // empties.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray array) {
                // On failure, data keeps the null that refresh set, so the list stays empty. The
                // toast shows the status code in brackets followed by the error message, for
                // example "[401]" and then the message.
                dialog.dismiss();
                Toast.makeText(mContext, "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderPengaduan holder;
        // Rows are recycled. A new row is inflated only when convertView is null, and its holder
        // is stored as the view tag so later reuse skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_item, null);
            holder = new ViewHolderPengaduan(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderPengaduan) convertView.getTag();
        }
        // Reads the visible list. ListView asks only for positions below getCount, and getCount is
        // positive only when data is non-null.
        Pengaduan pengaduan = data.get(position);
        if (pengaduan != null) {
            holder.txt_nama_user.setText(pengaduan.nama_user);
            // Display status: "pending" becomes "Tertunda" and "menunggu_pengambilan" becomes
            // "Menunggu Verifikasi", ignoring case; other values are shown unchanged. Only the
            // polisibermasalah branch displays this value.
            String status = pengaduan.status;

            if(pengaduan.status.equalsIgnoreCase("pending")){
                status = "Tertunda";
            }else{
                if(pengaduan.status.equalsIgnoreCase("menunggu_pengambilan")){
                    status = "Menunggu Verifikasi";
                }
            }

            // Resets the status text size on each bind, because laporanresmi and kehilangan rows
            // enlarge it to 16 and a recycled row may keep that size.
            holder.no_tiket.setTextSize(15);
            // The "umum" branch hides these three, so a recycled row shows them again first.
            holder.txtListJLPengaduan.setVisibility(View.VISIBLE);
            holder.no_tiket.setVisibility(View.VISIBLE);
            holder.txt_title.setVisibility(View.VISIBLE);
            // These branches compare jenis_pengaduan with case sensitivity, unlike the status
            // checks.
            if(pengaduan.jenis_pengaduan.equals("polisibermasalah")){
                holder.txtListJLPengaduan.setText("[ Laporan Polisi Bermasalah ] - [ No Tiket : "+pengaduan.no_aduan+" ]");

                String judul = pengaduan.isi;
                // Long content is shortened: text over 40 characters shows its first 30 followed
                // by "...". For example, 50 characters become 33. Text of 40 characters or fewer
                // is shown in full.
                if(pengaduan.isi.length() > 40)
                    judul = pengaduan.isi.substring(0,30)+"...";
                holder.txt_title.setText(judul);

                holder.no_tiket.setText(status);
            }else {
                if(pengaduan.jenis_pengaduan.equals("laporanresmi")){
                    holder.txtListJLPengaduan.setText("[ Laporan Resmi ]");
                    holder.txt_title.setText("PIN : "+pengaduan.no_aduan);

                    holder.txt_title.setTypeface(null, Typeface.BOLD);
                    holder.txt_title.setTextSize(18);
                    holder.no_tiket.setTextSize(16);
                    if(pengaduan.status.equalsIgnoreCase("menunggu_pengambilan")){
                        // While the report awaits pickup, the pickup date is reformatted as
                        // dd-MM-yyyy and shown after the status.
                        String tglambilStr = dateHelper.parseDatePattern(pengaduan.tgl_pengambilan, "dd-MM-yyyy");

                        holder.no_tiket.setText("Status : Menunggu Verifikasi ("+tglambilStr+")");
                    }else{
                        holder.no_tiket.setText("Status : "+pengaduan.status);
                    }

                }else{
                    // General reports hide the header, ticket and title lines, and use the name
                    // line to show the report's judul.
                    if(pengaduan.jenis_pengaduan.equals("umum")){
                        holder.txtListJLPengaduan.setVisibility(View.GONE);
                        holder.no_tiket.setVisibility(View.GONE);
                        holder.txt_title.setVisibility(View.GONE);
                        holder.txt_nama_user.setText(pengaduan.judul);

                        Log.d("pengaduan_kategori", String.valueOf(pengaduan.kategori_info));
                    }else{
                        if(pengaduan.jenis_pengaduan.equals("kehilangan")){
                            holder.txt_title.setText("PIN : "+pengaduan.no_aduan);

                            holder.txt_title.setTypeface(null, Typeface.BOLD);
                            holder.txt_title.setTextSize(18);
                            holder.no_tiket.setTextSize(16);
                            if(pengaduan.status.equalsIgnoreCase("menunggu_pengambilan")){
                                String tglambilStr = dateHelper.parseDatePattern(pengaduan.tgl_pengambilan, "dd-MM-yyyy");

                                holder.no_tiket.setText("Status : Menunggu Verifikasi ("+tglambilStr+")");
                            }else{
                                holder.no_tiket.setText("Status : "+pengaduan.status);
                            }
                            // Capitalises the first letter of the kind for the header; for
                            // example, "kehilangan" gives "[ Laporan Kehilangan ]".
                            holder.txtListJLPengaduan.setText("[ Laporan "+pengaduan.jenis_pengaduan.substring(0,1).toUpperCase() + pengaduan.jenis_pengaduan.substring(1)+" ]");
                        }else{
                            // Any other kind shows only the PIN and the capitalised header, and
                            // leaves the status line empty; for example, "dumas" gives "[ Laporan
                            // Dumas ]".
                            holder.txt_title.setText("PIN : "+pengaduan.no_aduan);
                            holder.txt_title.setTypeface(null, Typeface.BOLD);
                            holder.txt_title.setTextSize(18);
                            holder.no_tiket.setText("");
                            holder.txtListJLPengaduan.setText("[ Laporan "+pengaduan.jenis_pengaduan.substring(0,1).toUpperCase() + pengaduan.jenis_pengaduan.substring(1)+" ]");
                        }
                    }
                }

            }

            // DateHelper formats the creation time with this pattern for every kind of row.
            holder.txt_tanggal.setText(dateHelper.parseDate(pengaduan.created_at, "EE, d MMM ''yy | HH:mm"));

            // A status_read of exactly 1 tints the badge green and shows "R". Any other value,
            // such as 0, tints it blue and shows "D".
            if (pengaduan.status_read == 1){
                holder.bg_shape_status.setColorFilter(Color.rgb(36, 178, 28), PorterDuff.Mode.SRC_ATOP);
                holder.txt_status.setText("R");
            } else{
                holder.bg_shape_status.setColorFilter(Color.rgb(35, 146, 206), PorterDuff.Mode.SRC_ATOP);
                holder.txt_status.setText("D");
            }

            // The edit button is hidden on every row, so a recycled row never shows it.
            holder.btn_edit_list.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * The position indexes the current data, which is the filtered list after a search, so callers
     * get the row that was tapped.
     */
    public Pengaduan dataPengaduan(int i){
        return data.get(i);
    }
    @Override
    public int getCount() {
        // data is null before a response arrives, after an empty response, and after filtering
        // when nothing was loaded. In each of these cases the list has 0 rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each report's id, so they follow the report when filtering changes its
        // position.
        return data.get(position).id;
    }

    /**
     * Returns a new Filter on each call. The state it needs lives in data and dataFilterable, so
     * successive filters share it.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                List<Pengaduan> results = new ArrayList<>();
                // The first filter after a refresh takes a snapshot of the loaded list as the full
                // set. Later queries search that snapshot, while publishResults replaces data.
                if (dataFilterable == null)
                    dataFilterable = data;
                // Nothing loaded yet, so there is nothing to filter
                if (dataFilterable == null)
                    return oReturn;
                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();
                    for (final Pengaduan g : dataFilterable) {
                        // Matches against the name, event time and title joined by spaces and
                        // lowercased. For example, the query "ab" matches a judul that contains
                        // "AB".
                        String list = g.nama_user+" "+g.waktu_kejadian+" "+g.judul;
                        if (list.toLowerCase().contains(constraint.toString()))
                            results.add(g);
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {
                    // An empty query restores the full snapshot.
                    oReturn.count = dataFilterable.size();
                    oReturn.values = dataFilterable;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs this on the UI thread and makes the results the visible list. When
                // nothing was loaded, the results hold null values, which gives 0 rows.
                data = (List<Pengaduan>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's views so getView avoids repeated lookups. ButterKnife.bind fills the fields
     * from the row view through the matching ViewBinding class.
     */
    public class ViewHolderPengaduan {
        @BindView(R.id.title) public TextView txt_title;
        @BindView(R.id.nama_user) public TextView txt_nama_user;
        @BindView(R.id.tanggal) public TextView txt_tanggal;
        @BindView(R.id.txtListNomorTiketPengaduan) public TextView no_tiket;
        @BindView(R.id.txtListJLPengaduan) public TextView txtListJLPengaduan;
        @BindView(R.id.bg_shape_status_pengaduan) public ImageView bg_shape_status;
        @BindView(R.id.txt_status_pengaduan) public TextView txt_status;
        @BindView(R.id.btn_edit_list) public ImageView btn_edit_list;

        public ViewHolderPengaduan(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
