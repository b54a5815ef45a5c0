/*
 * Shows a list of p_detail_data entries in a ListView, two text fields per row, and removes an
 * entry after the user confirms a delete dialog. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag and rebinds the text and listeners on every call. The caller's list is
 * held by reference, so a deletion also shows up in the caller's list, and notifyDataSetChanged
 * makes the ListView redraw. A detail flag passed to the constructor can hide the delete button.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PerihalDetail;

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

public class p_detail_adapter extends BaseAdapter {

    ArrayList<p_detail_data> mData;

    Context mContext;
    Activity mAct;

    LayoutInflater inflater;

    TextView mTxt_total, mTxt_spell;
    ListView mLv_detail;
    JSONArray jData;
    /**
     * Set only by the four-argument constructor. The string "1" hides the delete button, while
     * null or any other value leaves the button untouched.
     */
    String mIsDetail;

    public p_detail_adapter(final Context c, final Activity act, final ArrayList<p_detail_data> data, final String isDetail) {
        mData = data;
        mContext = c;
        mAct = act;
        inflater = LayoutInflater.from(c);
        mIsDetail = isDetail;
    }

    public p_detail_adapter(final Context c, final Activity act, final ArrayList<p_detail_data> data) {
        mData = data;
        mContext = c;
        mAct = act;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position rather than the entry, so the entry has to be read from mData
        // directly.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Caches one row's views so a recycled row skips findViewById. This holder has no amount
     * field, so getmAmount is never shown in these rows.
     */
    public class ViewHolder {
        TextView  txt_list_title, txt_list_remark;
        ImageView btn_delete;
        LinearLayout list_countainer;
    }

    @Override
    public View getView(final int posisition, View view, final ViewGroup parent) {

        ViewHolder holder;

        // A non-null view is a recycled row that already carries its ViewHolder tag.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pengaduan_online_perihal_detail_list, null);

            holder.txt_list_title = (TextView) view.findViewById(R.id.txt_list_detail);
            holder.txt_list_remark = (TextView) view.findViewById(R.id.txt_list_detail_remark);
            holder.btn_delete = (ImageView) view.findViewById(R.id.btn_delete_detail);
            holder.list_countainer = (LinearLayout) view.findViewById(R.id.lay_list_countainer);

            view.setTag(holder);
        }

        holder.txt_list_title.setText(mData.get(posisition).getmTitle());
        holder.txt_list_remark.setText(mData.get(posisition).getmRemark());
        // Returns true to consume the long press, which keeps a normal click from firing as well.
        holder.list_countainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {

                Toast.makeText(mContext, "Long", Toast.LENGTH_SHORT).show();

                return true;
            }
        });

        // Only the hiding branch exists. Because mIsDetail never changes after construction, every
        // row, new or recycled, ends up with the same visibility.
        if ("1".equals(mIsDetail)) {
            holder.btn_delete.setVisibility(View.GONE);
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder dlgAlert;

                // The Material dialog theme is only available from API 21 on, so older devices use
                // the builder's default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dlgAlert = new AlertDialog.Builder(mAct, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                } else {
                    dlgAlert = new AlertDialog.Builder(mAct);
                }

                dlgAlert.setTitle("Confirmation Delete");
                dlgAlert.setMessage("Are you sure want to delete this item?");
                // The removal changes the caller's shared list, and notifyDataSetChanged makes the
                // ListView query getCount again and rebind the remaining rows.
                dlgAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        mData.remove(posisition);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "Delete success", Toast.LENGTH_SHORT).show();
                    }
                });
                // "No" only closes the dialog and removes nothing.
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
