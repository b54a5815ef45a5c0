/*
 * A list adapter that shows the replies to one report as chat rows. The constructor calls refresh
 * right away. refresh clears the list and sends a GET with the report id. The callback shows a
 * progress dialog when the request starts, parses the returned JSON array with Gson, dismisses the
 * dialog and notifies the list. Each row is placed left or right by comparing the reply's id_user
 * with the session's user id. getItemViewType applies the same test, so a recycled row always
 * keeps its side.
 */
package app.belverex.dkppengawasan.main_laporan_panic;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.belverex.dkppengawasan.Helper.TanggapanViewHolder;
import app.belverex.dkppengawasan.HttpHelper.IJSONArray;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.Model.PengaduanTanggapan;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;

class LaporanPanicDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<PengaduanTanggapan> data;
    private LayoutInflater inflater = null;
    private final SessionManager session;
    private int id_laporan;
    private ProgressDialog progressDialog;

    /**
     * The ProgressDialog is created on this context, so it must be an Activity context for show()
     * to work.
     */
    public LaporanPanicDetailAdapter(Context context, int id_laporan) {
        this.id_laporan = id_laporan;
        this.mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.session = new SessionManager(mContext);

        refresh();
    }

    public void refresh() {
        // Clearing the list makes getCount return 0 until the response arrives. No notify happens
        // here, so the rows already drawn stay until the callback runs.
        data = null;

        // Each refresh replaces the dialog. The callback reads the field, so it shows and
        // dismisses the newest one.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");

        RequestParams params = new RequestParams();
        params.put("id_laporan", this.id_laporan);

        RequestHandler requestHandler = new RequestHandler(mContext);
        requestHandler.get("https://api.example/api/v1/pengaduan/tanggapan", params, session.getUsableToken(), refreshCallback());
    }

    private IJSONArray refreshCallback() {
        return new IJSONArray() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Gson maps each array element onto PengaduanTanggapan by field name. A null
                // response leaves the list empty.
                if (response != null) {
                    Log.d("TANGGAPAN DATA", response.toString());
                    Gson gson = new Gson();
                    data = gson.fromJson(response.toString(), new TypeToken<List<PengaduanTanggapan>>() {
                    }.getType());
                } else {
                    data = null;
                }

                // The dialog is dismissed before the list redraws, and on both the success and
                // null paths.
                progressDialog.dismiss();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // On failure the data stays null from refresh, so the list shows no rows.
                progressDialog.dismiss();
            }
        };
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TanggapanViewHolder viewHolder;

        // The item is read before inflation because its owner decides which layout a new row gets.
        PengaduanTanggapan item = data.get(i);

        // init view holder
        if (convertView == null) {
            // When the reply's id_user equals the logged-in user's id, the right-side layout is
            // used. Every other reply gets the left-side layout.
            if (item.id_user == session.getIdUser()) {
                convertView = inflater.inflate(R.layout.tanggapan_item_right, null);
            } else {
                convertView = inflater.inflate(R.layout.tanggapan_item_left, null);
            }
            viewHolder = new TanggapanViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // ListView only passes back a recycled view of the same type that getItemViewType
            // reports, so the reused holder's layout matches the item's side.
            viewHolder = (TanggapanViewHolder) convertView.getTag();
        }

        // fill data
        if (item != null) {
            viewHolder.nama.setText(item.nama_user);
            viewHolder.tanggapan.setText(item.tanggapan);
            viewHolder.created_at.setText(item.created_at);
        }

        return convertView;
    }

    // Own replies and others' replies use different layouts, so a recycled row keeps its side.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // Returns 1 for the user's own replies and 0 for others. The value must stay below
        // getViewTypeCount, which is 2.
        return data.get(i).id_user == session.getIdUser() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // A null list, whether before loading or after a failure, counts as empty so the ListView
        // draws nothing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return data.get(i).id;
    }
}
