/*
 * Supplies a fixed set of four report categories to a list-style view by building them as JSON
 * objects and converting them into KategoriLaporData items with Gson. The constructor hides the
 * progress overlay in the supplied view and fills the list at once, so the adapter has its data
 * before any getView call. getView reuses rows through a ViewHolder kept in each row's tag and
 * shows only the category name.
 */
package app.belverex.dkppengawasan.Helper.KategoriPelaporan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoriLaporAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater layoutInflater;
    private List<KategoriLaporData> mData;
    private RelativeLayout progressBar;
    private SessionManager session;
    private View mView;

    public KategoriLaporAdapter(Context context, View view){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        // The supplied view must contain lay_progressBar_modal, or findViewById returns null and
        // the next line throws.
        progressBar = (RelativeLayout) view.findViewById(R.id.lay_progressBar_modal);
        progressBar.setVisibility(View.GONE);

        session = new SessionManager(mContext);
        mView = view;

        // Fills mData synchronously, so getCount already returns 4 when the constructor finishes.
        refresh();
    }

    // Builds the fixed list of report categories locally
    public void refresh(){
        mData = null;
        JSONObject dataObj1 = new JSONObject();
        JSONObject dataObj2 = new JSONObject();
        JSONObject dataObj3 = new JSONObject();
        JSONObject dataObj4 = new JSONObject();

        // If a put fails, the exception is only printed and the objects are still added to the
        // array with whatever fields were already set.
        try {
            dataObj1.put("id", "1");
            dataObj1.put("alias", "umum");
            dataObj1.put("nama_kategori", "Umum");

            dataObj2.put("id", "2");
            dataObj2.put("alias", "kehilangan");
            dataObj2.put("nama_kategori", "Lapor Kehilangan");

            dataObj3.put("id", "3");
            dataObj3.put("alias", "saberpungli");
            dataObj3.put("nama_kategori", "Saber Pungli");

            dataObj4.put("id", "4");
            dataObj4.put("alias", "propam");
            dataObj4.put("nama_kategori", "Propam");

        }catch (JSONException e){
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(dataObj1);
        jsonArray.put(dataObj2);
        jsonArray.put(dataObj3);
        jsonArray.put(dataObj4);

        Gson gson = new Gson();
        // Gson maps each object's keys onto KategoriLaporData by name; the id values are written
        // as JSON strings, so that field's declared type decides how they are read.
        mData = gson.fromJson(jsonArray.toString(), new TypeToken<List<KategoriLaporData>>(){}.getType());
    }

    public KategoriLaporData dataKategori(int position){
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
        // The row at position 0 reports the id of the first category, "Umum", and so on in array
        // order.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters of the item layout's root are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.modal_dialog_item, null);
            holder.NamaItem = (TextView) convertView.findViewById(R.id.txt_nama_modal_item);

            // Keeping the holder on the row lets a recycled view skip the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KategoriLaporData data = mData.get(position);
        holder.NamaItem.setText(data.getNama_kategori());

        return convertView;
    }

    private class ViewHolder {
        TextView NamaItem;
    }
}
