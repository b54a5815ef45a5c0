/*
 * Shows a list of reported-person entries taken from a list the caller supplies, with an optional
 * delete action per row. The adapter holds the caller's own ArrayList, so deleting a row through
 * the confirmation dialog removes it from that list as well. The is_detail flag controls whether
 * delete buttons appear. Each bind fills seven text fields from the entry and re-attaches the
 * long-click and delete listeners for the current position.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class p_terlapor_korban_adapter extends BaseAdapter{

    JSONArray jData;

    /**
     * Used as the owner of the delete confirmation dialog.
     */
    Activity mAct;

    Context mContext;
    /**
     * The same list object the caller passed in. Removals here change the caller's list too.
     */
    ArrayList<p_terlapor_korban_data> mData;
    LayoutInflater inflater;

    TextView mTxt_total, mTxt_spell;
    ListView mLv_detail;

    /**
     * "1" hides the delete buttons. Any other non-null value shows them. It must not be null,
     * because getView calls equals on it.
     */
    String mIs_detail;

    public p_terlapor_korban_adapter(Context context, Activity activity, ArrayList<p_terlapor_korban_data> data, String is_detail) {
        mData = data;
        mContext = context;
        mAct = activity;
        inflater = LayoutInflater.from(context);
        mIs_detail = is_detail;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the entry at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int posisition, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if(view != null){
            holder = (ViewHolder) view.getTag();
        }else{
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pengaduan_online_terlapor_list,null);
            holder.txt_list_terlapor_nama = (TextView) view.findViewById(R.id.txt_list_terlapor_nama);
            holder.txt_list_terlapor_ttl = (TextView) view.findViewById(R.id.txt_list_terlapor_ttl);
            holder.txt_list_terlapor_gender = (TextView) view.findViewById(R.id.txt_list_terlapor_gender);
            holder.txt_list_terlapor_kewarganegaraan = (TextView) view.findViewById(R.id.txt_list_terlapor_kewarganegaraan);
            holder.txt_list_terlapor_pekerjaan = (TextView) view.findViewById(R.id.txt_list_terlapor_pekerjaan);
            holder.txt_list_terlapor_alamat = (TextView) view.findViewById(R.id.txt_list_terlapor_alamat);
            holder.txt_list_terlapor_telp = (TextView) view.findViewById(R.id.txt_list_terlapor_telp);
            holder.btn_delete = (ImageView) view.findViewById(R.id.btn_delete_detail);

            holder.list_countainer         = (LinearLayout) view.findViewById(R.id.lay_list_countainer);

            view.setTag(holder);
        }

        // Visibility is set on every bind, so a recycled view cannot carry over the other state.
        if(mIs_detail.equals("1")){
            holder.btn_delete.setVisibility(View.GONE);
        }else{
            holder.btn_delete.setVisibility(View.VISIBLE);
        }

        holder.txt_list_terlapor_nama.setText(mData.get(posisition).NamaTerlapor);
        // Joins place and date with a comma. For example, "A" and "B" give "A, B", and a null part
        // prints as "null".
        holder.txt_list_terlapor_ttl.setText(mData.get(posisition).TempatLahirTerlapor + ", " + mData.get(posisition).TanggalLahirTerlapor);
        // String.valueOf turns a null gender into the text "null" instead of leaving the field
        // empty.
        holder.txt_list_terlapor_gender.setText(String.valueOf(mData.get(posisition).GenderTerlapor));
        holder.txt_list_terlapor_kewarganegaraan.setText(mData.get(posisition).KewarganegaraanTerlapor);
        holder.txt_list_terlapor_pekerjaan.setText(mData.get(posisition).PekerjaanTerlapor);
        holder.txt_list_terlapor_alamat.setText(mData.get(posisition).AlamatTerlapor);
        holder.txt_list_terlapor_telp.setText(mData.get(posisition).TelpTerlapor);

        // Returning true consumes the long click, so no further long-click handling runs for the
        // container.
        holder.list_countainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(mContext,"Long",Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // The listener is replaced on each bind, so it always captures the position of the row it
        // is currently showing.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder adb;
                // On API 21 and above the dialog uses the platform's Material light dialog theme.
                // Older versions use the default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    adb = new AlertDialog.Builder(mAct, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                } else {
                    adb = new AlertDialog.Builder(mAct);
                }

                adb.setTitle("Konfirmasi Hapus");
                adb.setMessage("Anda yakin menghapus data terlapor ini?");
                // The "Yes" label sits on the negative button, and this button performs the
                // delete. The "No" label on the positive button only closes the dialog.
                adb.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the entry at the captured position. notifyDataSetChanged then
                        // rebinds every row, so the rows after it get new positions and new
                        // listeners.
                        mData.remove(posisition);
                        notifyDataSetChanged();

                        Toast.makeText(mContext, "Delete success", Toast.LENGTH_SHORT).show();

                    }
                });

                adb.setPositiveButton("No",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                adb.create().show();

            }
        });

        return view;

    }

    public class ViewHolder{
        TextView txt_list_terlapor_nama, txt_list_terlapor_ttl, txt_list_terlapor_gender, txt_list_terlapor_kewarganegaraan,
                txt_list_terlapor_pekerjaan, txt_list_terlapor_alamat, txt_list_terlapor_telp;
        ImageView btn_delete;

        LinearLayout  list_countainer;
    }

}
