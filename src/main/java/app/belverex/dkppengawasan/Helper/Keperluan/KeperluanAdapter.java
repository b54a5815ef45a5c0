/*
 * Fetches a list of purposes from a remote endpoint and shows them in a list-style view, each row
 * giving the purpose name and its authority level in upper case. The constructor hides the
 * progress overlay in the supplied view and starts the request at once. mData stays null, so
 * getCount returns 0, until the response callback parses the JSON array with Gson and calls
 * notifyDataSetChanged. The callback shows the overlay on start and hides it on completion, and a
 * failure shows the status code and message in a toast.
 */
package app.belverex.dkppengawasan.Helper.Keperluan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.HttpHelper.IJSONArray;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;

public class KeperluanAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<KeperluanData> mData;
    private RelativeLayout progressBar;
    private View mView;
    private SessionManager session;

    public KeperluanAdapter(Context context, View view){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

        progressBar = (RelativeLayout) view.findViewById(R.id.lay_progressBar_modal);
        progressBar.setVisibility(View.GONE);

        session = new SessionManager(mContext);

        mView = view;

        refresh();
    }

    public void refresh(){
        // Clearing the list first makes getCount report 0 while a reload is in progress.
        mData = null;

        RequestHandler client = new RequestHandler(mContext);
        // Posts with no request parameters and the session's token; the result arrives through the
        // callback below, not as a return value.
        client.post("https://api.example/api/v1/skck/get_tujuan", null, session.getUsableToken(), refreshCallback());
    }

    private IJSONArray refreshCallback(){
        return new IJSONArray() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                if(response != null){
                    Log.d("Kantor", response.toString());
                    Gson gson = new Gson();
                    // Each array element's keys map by name onto KeperluanData's id, nama_tujuan
                    // and level fields.
                    mData = gson.fromJson(response.toString(), new TypeToken<List<KeperluanData>>(){}.getType());
                }else{
                    // A null body empties the list instead of keeping the previous items.
                    mData = null;
                }

                progressBar.setVisibility(View.GONE);
                // Makes the attached view call getCount and getView again with the new data.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                progressBar.setVisibility(View.GONE);
                // The toast reads the status code in brackets followed by the error message, such
                // as "[500]" and then the message; mData keeps whatever it held before.
                Toast.makeText(mContext, "[" + statusCode + "]" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    public KeperluanData dataKategori(int position){
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return (mData != null) ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.modal_dialog_item, null);
            holder.NamaItem = (TextView) convertView.findViewById(R.id.txt_nama_modal_item);
            holder.NamaDetail = (TextView) convertView.findViewById(R.id.txt_nama_detail_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KeperluanData data = mData.get(position);
        // toUpperCase is called on both fields, so every item needs nama_tujuan and level present
        // in the response.
        holder.NamaItem.setText(data.getNama_tujuan().toUpperCase());
        // Set visible on every bind so a recycled row always shows the authority line.
        holder.NamaDetail.setVisibility(View.VISIBLE);
        holder.NamaDetail.setText("Otoritas : " + data.getLevel().toUpperCase());

        return convertView;
    }

    private class ViewHolder {
        TextView NamaItem, NamaDetail;
    }
}
