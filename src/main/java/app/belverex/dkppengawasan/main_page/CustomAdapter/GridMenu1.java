/*
 * Grid adapter that pairs a label list with a drawable resource id list by index. getView reuses
 * the view the grid hands back or inflates grid_menu_1, then looks up the label and image on every
 * call because nothing caches them. It sets the label and lets Picasso load the drawable at its
 * own size. getCount follows the label list, so the image list must be at least as long.
 */
package app.belverex.dkppengawasan.main_page.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridMenu1 extends BaseAdapter {
    private ArrayList<String> nama_menu;
    private ArrayList<Integer> nama_gambar;
    private Context mContext;

    //menu_adapter untuk mendapatkan nama menu dan gambar yang nantinya akan ditampilkan
    public GridMenu1(Context c, ArrayList<String> nama_menu, ArrayList<Integer> nama_gambar){
        mContext = c;
        this.nama_gambar = nama_gambar;
        this.nama_menu = nama_menu;
    }
    @Override
    public int getCount() {
        return nama_menu.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item
    // referenced by the GridView
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context's system service on every call.
        LayoutInflater layoutInflater = (LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {
            gridView = new View(mContext);
            gridView = layoutInflater.inflate(R.layout.grid_menu_1, null);
        } else {
            gridView = convertView;
        }
        // The lookups run even for recycled views, since no holder is stored in a tag.
        TextView textView = (TextView) gridView
                .findViewById(R.id.tv_nama_menu);
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.iv_gambar_menu);
        textView.setText(nama_menu.get(position));

        // Without resize, Picasso decodes the drawable at its full size and leaves fitting it to
        // the ImageView.
        Picasso.with(mContext)
                .load(nama_gambar.get(position))
                .into(imageView);
        return gridView;
    }
}
