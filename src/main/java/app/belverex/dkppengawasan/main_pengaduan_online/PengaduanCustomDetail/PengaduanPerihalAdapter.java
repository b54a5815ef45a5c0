/*
 * Fetches a complaint's detail items and lists them as read-only rows. The constructor prepares
 * the inflater, session and progress layout, then calls refresh with the complaint id. The
 * callback parses the "detail" array from the JSON object into data, hides the progress layout and
 * redraws the list. The rows are filled from data, and each row's delete button is hidden.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.Helper.DateHelper;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PengaduanPerihalAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private final SessionManager session;
    private DateHelper dateHelper;
    private List<PengaduanPerihalData> data;
    private List<PengaduanPerihalData> dataFilterable;
    private ProgressDialog progressDialog;
    private String params;

    private LinearLayout lay_progressBarPengaduan_detail;

    /**
     * Loading starts here, so the list stays empty until the callback fills data.
     */
    public PengaduanPerihalAdapter(Context context, String id_pengaduan, LinearLayout lay){
        mContext = context;
        inflater = LayoutInflater.from(context);
        session = new SessionManager(mContext);
        dateHelper = new DateHelper();
        progressDialog = new ProgressDialog(context);
        lay_progressBarPengaduan_detail = lay;

        refresh(id_pengaduan);
    }

    public void refresh(String id_pengaduan){
        // Clearing first makes getCount return 0 while the request is in flight.
        data = null;

        RequestHandler rh = new RequestHandler(mContext);
        RequestParams rp = new RequestParams();
        rp.put("id_pengaduan", id_pengaduan);
        Log.d("PARAMSSS",String.valueOf(rp));
        // The id goes out as a String parameter. The token comes from the session at call time.
        rh.post("https://complaints-api.example/api/v1/pengaduan/detail_pengaduan", rp, session.getUsableToken(), refreshCallback());

    }

    public IJSONObject refreshCallback(){
        return new IJSONObject(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if(response != null) {

                    Gson gDetailPengaduan = new Gson();
                    try {
                        // Reads the "detail" key of the response object and parses it as a list.
                        // If the key is missing, JSONException is caught, data stays null and the
                        // list shows no rows.
                        data = gDetailPengaduan.fromJson(response.get("detail").toString(), new TypeToken<List<PengaduanPerihalData>>(){}.getType());
                        Log.d("RESPONPER", response.get("detail").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs whether or not parsing succeeded, so the progress layout always hides after
                // a successful HTTP response.
                lay_progressBarPengaduan_detail.setVisibility(View.GONE);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                lay_progressBarPengaduan_detail.setVisibility(View.GONE);
                // The failure shows the status code in brackets before the error text, and data
                // stays null.
                Toast.makeText(mContext, "["+statusCode+"]"+throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }


        } ;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so the positional methods below are never asked for a
        // position.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's own getId as the item id.
        return data.get(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Reuses the holder stored in the view's tag for recycled views. New views are inflated
        // and tagged once.
        ViewHolder holder;
        if(view != null){
            holder = (ViewHolder) view.getTag();
        }else{
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pengaduan_online_perihal_detail_list,null);
            holder.txt_list_title = (TextView) view.findViewById(R.id.txt_list_detail);
            holder.txt_list_amount = (TextView) view.findViewById(R.id.txt_list_detail_amount);
            holder.txt_list_remark = (TextView) view.findViewById(R.id.txt_list_detail_remark);
            holder.btn_delete_detail = (ImageView) view.findViewById(R.id.btn_delete_detail);
            view.setTag(holder);
        }

        // Name, number and note come from the data row at this position. All three are set on
        // every bind, so recycled views never keep stale text.
        holder.txt_list_title.setText(data.get(position).getNama_barang());
        holder.txt_list_amount.setText(data.get(position).getNo_barang());
        holder.txt_list_remark.setText(data.get(position).getKeterangan());
        // The delete button is hidden on every row and no click handler is attached.
        holder.btn_delete_detail.setVisibility(View.GONE);

        return view;

    }

    public class ViewHolder {
        TextView txt_list_title, txt_list_amount, txt_list_remark, txt_list_amount_rp;
        ImageView btn_delete_detail;
    }
}
