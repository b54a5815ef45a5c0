/*
 * Shows a list of p_saksi_data entries in a ListView, one inflated row per entry, and lets the
 * user delete an entry after a confirmation dialog. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, fills three text views from the entry, and attaches a
 * long-click listener and a delete listener. The constructor keeps the caller's list by reference,
 * so a removal made here also changes the caller's list, and notifyDataSetChanged then makes the
 * ListView rebuild its rows. The optional isDetail string decides whether the delete button is
 * shown.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanSaksi;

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

public class p_saksi_adapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy. getCount and every getView call read it directly, so
     * it must not be null.
     */
    ArrayList<p_saksi_data> mData;

    Context mContext;
    Activity mAct;

    LayoutInflater inflater;

    TextView mTxt_total, mTxt_spell;
    ListView mLv_detail;
    JSONArray jData;
    /**
     * The string "1" hides the delete button on every row. A null value, which the three-argument
     * constructor leaves in place, or any other value shows it.
     */
    String mIs_detail;

    public p_saksi_adapter(final Context c, final Activity act, final ArrayList<p_saksi_data> data) {
        mData = data;
        mContext = c;
        mAct = act;
        inflater = LayoutInflater.from(c);
    }

    public p_saksi_adapter(final Context c, final Activity act, final ArrayList<p_saksi_data> data, final String isDetail) {
        mData = data;
        mContext = c;
        mAct = act;
        inflater = LayoutInflater.from(c);
        mIs_detail = isDetail;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the p_saksi_data entry, so a caller that wants the
        // entry has to index mData.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     * txt_list_amount_rp is never assigned in this adapter.
     */
    public class ViewHolder {
        TextView  txt_list_title, txt_list_amount, txt_list_amount_rp, txt_list_remark;
        ImageView btn_delete;
        LinearLayout list_countainer;
    }

    @Override
    public View getView(final int posisition, View view, final ViewGroup parent) {

        ViewHolder holder;

        // A non-null view is a recycled row whose ViewHolder was stored as its tag when it was
        // first inflated.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pengaduan_online_saksi_list, null);

            holder.txt_list_title = (TextView) view.findViewById(R.id.txt_list_saksi_nama);
            holder.txt_list_amount = (TextView) view.findViewById(R.id.txt_list_saksi_pekerjaan);
            holder.txt_list_remark = (TextView) view.findViewById(R.id.txt_list_saksi_alamat);
            holder.btn_delete = (ImageView) view.findViewById(R.id.btn_delete_detail);
            holder.list_countainer = (LinearLayout) view.findViewById(R.id.lay_list_countainer);

            view.setTag(holder);
        }

        holder.txt_list_title.setText(mData.get(posisition).getmTitle());
        // String.valueOf turns a null amount into the visible text "null". The other two fields
        // show empty text when their value is null.
        holder.txt_list_amount.setText(String.valueOf(mData.get(posisition).getmAmount()));
        holder.txt_list_remark.setText(mData.get(posisition).getmRemark());
        // Returning true consumes the long press, so a normal click on the row does not also fire.
        holder.list_countainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {

                Toast.makeText(mContext, "Long", Toast.LENGTH_SHORT).show();

                return true;
            }
        });

        // Visibility is set in both branches so that a recycled row never keeps a state left over
        // from an earlier binding.
        if ("1".equals(mIs_detail)) {
            holder.btn_delete.setVisibility(View.GONE);
        } else {
            holder.btn_delete.setVisibility(View.VISIBLE);
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder dlgAlert;

                // The Material dialog theme exists only from API 21 on, so older devices use the
                // builder's default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dlgAlert = new AlertDialog.Builder(mAct, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                } else {
                    dlgAlert = new AlertDialog.Builder(mAct);
                }

                dlgAlert.setTitle("Konfirmasi Hapus");
                dlgAlert.setMessage("Anda yakin menghapus data saksi ini?");
                // The removal changes mData, which the caller shares. notifyDataSetChanged then
                // makes the ListView query getCount again and rebind the rows that remain.
                dlgAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        mData.remove(posisition);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "Delete success", Toast.LENGTH_SHORT).show();
                    }
                });
                // The "No" button only closes the dialog and leaves the list unchanged.
                dlgAlert.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
                dlgAlert.create().show();

            }
        });

        return view;
    }
}
