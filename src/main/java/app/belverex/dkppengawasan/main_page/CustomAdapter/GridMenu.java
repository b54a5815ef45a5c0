/*
 * Builds one grid cell per menu entry from four parallel lists read at the same index: label text,
 * drawable resource id, background colour and text colour. getView reuses a cell the grid hands
 * back, or else inflates grid_menu and keeps its label and image in a viewHolder tag. It then
 * sizes the icon from the value DeviceManager.GetDimensionScreen returns, applies both colours and
 * has Picasso load the drawable at that size. getCount follows the label list alone, so the other
 * three lists must be at least as long as it.
 */
package app.belverex.dkppengawasan.main_page.CustomAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.belverex.dkppengawasan.Helper.DeviceManager;
import app.belverex.dkppengawasan.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridMenu extends BaseAdapter {
    private ArrayList<String> nama_menu;
    private ArrayList<Integer> nama_gambar;
    /**
     * This list and txt_color go through Color.parseColor, so each entry must be a form it
     * accepts, such as "#RRGGBB". Anything else throws IllegalArgumentException inside getView.
     */
    private ArrayList<String> bg_color;
    private ArrayList<String> txt_color;
    private Context mContext;
    private DeviceManager deviceManager;


    /**
     * Built once in the constructor from the context and reused for every cell this adapter
     * inflates.
     */
    LayoutInflater inflater;

    /**
     * Holds the label and image of one cell so that a recycled cell skips findViewById. It travels
     * as the cell's tag.
     */
    public class viewHolder{
        TextView tv_nama;
        ImageView iv_gambar;

    }

    //menu_adapter untuk mendapatkan nama menu dan gambar yang nantinya akan ditampilkan
    public  GridMenu(Context c, ArrayList<String> nama_menu, ArrayList<Integer> nama_gambar, ArrayList<String> bg_color, ArrayList<String> txt_color){
        // The lists are kept by reference, not copied, so later changes made by the caller appear
        // the next time getView reads them.
        mContext = c;
        this.nama_gambar = nama_gambar;
        this.nama_menu = nama_menu;
        this.bg_color = bg_color;
        this.txt_color = txt_color;
        inflater = LayoutInflater.from(mContext);
        deviceManager = new DeviceManager(c);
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

        viewHolder vh;

        // if it's not recycled, initialize some
        // attributes
        if (convertView == null) {



            vh = new viewHolder();
            convertView  = inflater.inflate(R.layout.grid_menu, null);



            vh.tv_nama = (TextView) convertView.findViewById(R.id.tv_nama_menu);

            vh.iv_gambar = (ImageView) convertView
                    .findViewById(R.id.iv_gambar_menu);

            // Every cell made in this branch carries a viewHolder tag, and the cast in the
            // recycled branch depends on that.
            convertView.setTag(vh);

        } else {
            vh = (viewHolder) convertView.getTag();
        }

        float iWidhtDP;
        int iWidth;

        float iHeightDP;
        int iHeight;

        // icon size depends on the screen class reported by DeviceManager
        int x_pixel = deviceManager.GetDimensionScreen();

        // A value of 3 gives a 60 by 60 icon. Values 5 and 8, and any value not listed, give 150
        // by 150. Values 1, 2, 4 and 9 give 100 by 100.
        switch (x_pixel){
            case 1:
                iWidhtDP = 100;
                iHeightDP = 100;
                break;
            case 2:
                iWidhtDP = 100;
                iHeightDP = 100;
                break;
            case 3:
                iWidhtDP = 60;
                iHeightDP = 60;
                break;
            case 4:
                iWidhtDP = 100;
                iHeightDP = 100;
                break;
            case 5:
                iWidhtDP = 150;
                iHeightDP = 150;
                break;
            case 8:
                iWidhtDP = 150;
                iHeightDP = 150;
                break;
            case 9:
                iWidhtDP = 100;
                iHeightDP = 100;
                break;
            default:
                iWidhtDP = 150;
                iHeightDP = 150;
                break;
        }

        // No density conversion happens here. The numbers go straight into the layout params and
        // into Picasso, so 100 means 100 pixels.
        iWidth = (int)iWidhtDP;
        iHeight = (int)iHeightDP;

        convertView.setBackgroundColor(Color.parseColor(bg_color.get(position)));
        vh.tv_nama.setText(nama_menu.get(position));
        // The one-argument setTextSize uses scaled-pixel units, so every label is 10sp.
        vh.tv_nama.setTextSize(10);
        vh.tv_nama.setTextColor(Color.parseColor(txt_color.get(position)));
        // The params are changed in place on the inflated image, so requestLayout is needed for
        // the new size to be measured.
        vh.iv_gambar.getLayoutParams().width = iWidth;
        vh.iv_gambar.getLayoutParams().height = iHeight;
        vh.iv_gambar.requestLayout();
        // Resizing to the same box makes Picasso decode the drawable at the size the view shows.
        Picasso.with(mContext)
                .load(nama_gambar.get(position))
                .resize(iWidth,iHeight)
                .into(vh.iv_gambar);


        return convertView;
    }
}
