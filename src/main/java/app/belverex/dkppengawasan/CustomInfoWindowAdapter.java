/*
 * Builds the body of a map marker's info window in code: a bold title, the snippet text and, when
 * the snippet ends in an image URL after its last "--", a fixed-size picture that Picasso fetches.
 * The map calls getInfoWindow first. Its null answer makes the map keep the default frame and take
 * the body from getInfoContents.
 */
package app.belverex.dkppengawasan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

/**
 * Info window contents of the map's markers: the title, the snippet text and, when the snippet is
 * "text--imageUrl" (the report markers of PetaLokasi), the image loaded from that URL.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Context used to read the display density, to create the views and to start the Picasso
     * request.
     */
    private Context mContext;

    public CustomInfoWindowAdapter(Context context) {
        mContext = context;
    }

    // null keeps the default window frame; its contents come from getInfoContents
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Density turns dp into pixels. At a density of 2.0 the 8dp padding becomes 16px and the
        // picture 400x300px.
        float density = mContext.getResources().getDisplayMetrics().density;

        String text = marker.getSnippet() == null ? "" : marker.getSnippet();
        String imageUrl = null;
        // Because lastIndexOf is used, only the final "--" splits the snippet: "a--b--url" gives
        // the text "a--b" and the URL "url". A snippet with no "--" keeps all its text and gets no
        // picture.
        int split = text.lastIndexOf("--");
        if (split >= 0) {
            imageUrl = text.substring(split + 2);
            text = text.substring(0, split);
        }

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(mContext);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());
        layout.addView(title);

        TextView snippet = new TextView(mContext);
        snippet.setText(text);
        layout.addView(snippet);

        // A snippet ending in "--" gives an empty URL, which adds no image view.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new LinearLayout.LayoutParams((int) (200 * density), (int) (150 * density)));
            layout.addView(image);
            // The placeholder stays in the image view until the download finishes.
            Picasso.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.img_placeholder)
                    .into(image);
        }

        return layout;
    }
}
