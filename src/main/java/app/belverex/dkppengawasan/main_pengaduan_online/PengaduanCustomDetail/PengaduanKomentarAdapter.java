/*
 * Loads the comments for one complaint from a POST endpoint and shows them in a two-layout list.
 * The constructor stores the complaint id, the progress layout and a session, then calls refresh
 * at once. The asynchronous callback fills data from the JSON array, hides the progress layout and
 * tells the list to redraw. Until that happens, data is null and getCount reports 0. Each row's
 * layout depends on whether the comment's user id equals the session's user id.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class PengaduanKomentarAdapter extends BaseAdapter {

    private Context mContext;
    private List<PengaduanTanggapan> data;
    /**
     * Inflater of this adapter's own context.
     */
    private LayoutInflater inflater = null;
    /**
     * Used twice: refresh takes the auth token from it, and getItemViewType and getView take the
     * current user id from it.
     */
    private final SessionManager session;

    /**
     * Fixed at construction. Every refresh sends this same id.
     */
    private int id_pengaduan;

    private LinearLayout lay_progressBarPengaduanKomen_detail;

    /**
     * The request starts inside the constructor, so the list is empty until the server answers.
     */
    public PengaduanKomentarAdapter(Context context, int idPengaduan, LinearLayout layPB){
        id_pengaduan = idPengaduan;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new SessionManager(mContext);
        lay_progressBarPengaduanKomen_detail = layPB;
        refresh();
    }

    public void refresh(){
        // Dropping the old list first makes getCount return 0 until the new response arrives.
        data = null;

        RequestParams rp = new RequestParams();
        rp.put("id_pengaduan", id_pengaduan);
        new RequestHandler(mContext).post(
                "https://complaints-api.example/api/v1/pengaduan/tanggapan",
                rp,
                session.getUsableToken(),
                refreshCallback()
        );
    }

    /**
     * Both outcomes hide the progress layout. Only onSuccess replaces data and notifies the list.
     */
    private IJSONArray refreshCallback(){
        return new IJSONArray() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                if(response != null) {
                    Log.d("TANGGAPAN DATA", response.toString());
                    Gson gTanggapan = new Gson();
                    // Gson maps the whole array into a list of PengaduanTanggapan, one element per
                    // JSON object. For example, an array of three objects gives a list of size 3,
                    // so getCount returns 3.
                    data = gTanggapan.fromJson(response.toString(), new TypeToken<List<PengaduanTanggapan>>() {
                    }.getType());
                } else {
                    // A null body clears the list, and the rows disappear after
                    // notifyDataSetChanged.
                    data = null;
                }

                // The progress layout is hidden once the answer is in; onFailure hides it too.
                lay_progressBarPengaduanKomen_detail.setVisibility(View.GONE);
                // Without this call the list view would keep showing the old row count.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                lay_progressBarPengaduanKomen_detail.setVisibility(View.GONE);
                // The message shows the status and the error text, for example "[500]" followed by
                // the throwable's message.
                Toast.makeText(mContext, "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public int getCount() {
        // A null list (before the first response or after a null body) counts as 0 rows, so the
        // list asks for no positions.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id comes from the comment's own id field, not from its position.
        return data.get(position).id;
    }

    // Own and others' comments use different layouts, so the list recycles a view only for its own side.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the current user's comments and 0 for all others. This must match the test
        // in getView, so that a recycled view always has the right layout.
        return data.get(position).id_user == session.getIdUser() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PengaduanTanggapan row = data.get(position);
        View view = convertView;

        TanggapanViewHolder holder;
        if(view == null) {

            // Own comments use the right-aligned layout
            if(row.id_user == session.getIdUser()){
                view = inflater.inflate(R.layout.tanggapan_item_right, null);
            } else {
                view = inflater.inflate(R.layout.tanggapan_item_left, null);
            }

            // The holder caches the row's child views, so rebinding a recycled view skips the
            // lookups.
            holder = new TanggapanViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (TanggapanViewHolder)view.getTag();
        }

        // If the list holds a null row, the view is returned without new text and may still show a
        // previous row's content.
        if(row != null){
            holder.nama.setText(row.nama_user);
            holder.tanggapan.setText(row.tanggapan);
            holder.created_at.setText(row.created_at);
        }
        return view;
    }
}
