/*
 * Looks up the three text views of a response row once, so an adapter can keep this holder on the
 * row and later fill in the name, the response text and the time without searching the view again.
 */
package app.belverex.dkppengawasan.Helper;

import android.view.View;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

/**
 * Views of one response row (tanggapan_item_left / tanggapan_item_right).
 */
public class TanggapanViewHolder {
    public TextView nama;
    public TextView tanggapan;
    public TextView created_at;

    public TanggapanViewHolder(View view) {
        nama = (TextView) view.findViewById(R.id.nama);
        tanggapan = (TextView) view.findViewById(R.id.tanggapan);
        created_at = (TextView) view.findViewById(R.id.created_at);
    }
}
