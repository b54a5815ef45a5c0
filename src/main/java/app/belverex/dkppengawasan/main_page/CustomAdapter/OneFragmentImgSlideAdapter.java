/*
 * Feeds a page slider with banner images fetched from a server. The constructor installs a
 * one-entry placeholder list and calls refresh, which sends a GET with the app and id_kantor
 * parameters and the session's usable token. On success the callback replaces imageIdList and size
 * with URLs built from the response and calls notifyDataSetChanged. getView turns each pager
 * position into a list index, sizes the image from the value DeviceManager.GetDimensionScreen
 * returns and loads the URL through Picasso, center-cropped. getCount, getRealCount, dataImg and
 * getView all read the same imageIdList, so what they report changes once the response lands.
 */
package app.belverex.dkppengawasan.main_page.CustomAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.belverex.dkppengawasan.Helper.DeviceManager;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.SessionManager;
import app.belverex.dkppengawasan.ViewPagerCustomLib.RecyclingPagerAdapter;
import app.viewpagerindicator.LoopingPagerAdapter;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragmentImgSlideAdapter extends RecyclingPagerAdapter implements LoopingPagerAdapter {

    private Context context;
    /**
     * URLs shown by the pages. The whole list is swapped out by refresh and by the response
     * callback, never edited in place.
     */
    private List<String> imageIdList;
    private boolean isInfiniteLoop;
    /**
     * Copy of the list length that getPosition divides by. refresh and a parsed response keep it
     * in step with the list; the null-body branch leaves it as it was.
     */
    private int size;

    private RequestParams params ;
    private List<String> imgData;
    private DeviceManager deviceManager;

    private SessionManager session;

    public OneFragmentImgSlideAdapter(Context context) {
        this.context = context;
        this.isInfiniteLoop = false;
        deviceManager = new DeviceManager(context);
        session = new SessionManager(context);
        // The request starts as soon as the adapter is built, so the session must already hold an
        // office id and a token.
        refresh();

    }

    public void refresh(){
        // placeholder image until the banner list arrives
        ArrayList<String> tampung =new ArrayList<String>();
        // A one-entry placeholder keeps the list non-empty, so the modulo in getView has a
        // non-zero divisor before the response arrives.
        tampung.add("http://x.jpg");
        imageIdList = tampung;


        size = imageIdList.size();
        RequestHandler http = new RequestHandler(context);
        params   = new RequestParams();
        params.put("app", "m");
        params.put("id_kantor",session.getIDKantor());
        // The request runs asynchronously: refresh returns at once, and the list changes later
        // inside refreshCallback.
        http.get(
                "https://api.example/api/v1/banner",
                params,
                session.getUsableToken(),
                refreshCallback());
    }

    /**
     * Reads the current list, so it returns 1 while the placeholder is still in place.
     */
    public Integer dataImg(){
        return imageIdList.size();
    }

    private IJSONObject refreshCallback(){
        return new IJSONObject() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {

                Log.d("banner req",String.valueOf(responseBody));
                if (responseBody!=null){
                    try {
                        // The "data" value is read as a string and then parsed again as a JSON
                        // array. If any step throws, the catch leaves the list as it was, yet
                        // notifyDataSetChanged still runs.
                        JSONArray jata = new JSONArray(responseBody.getString("data"));
                        List<String> listdata = new ArrayList<>();
                        for (int i=0;i<jata.length();i++) {
                            // Each page URL is a fixed prefix followed by the entry's "image"
                            // field, so a response with three entries yields three pages.
                            listdata.add("http://uploads/banner/"+jata.getJSONObject(i).getString("image"));
                        }

                        imgData = listdata;
                        imageIdList = listdata;
                        size = listdata.size();
                        Log.d("JRes",String.valueOf(listdata));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                 // A null body leaves an empty list, so getCount drops to 0 when not looping.
                 imageIdList = new ArrayList<>();
                }

                // Called on both branches so the pager reads getCount again and redraws its pages.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the placeholder or the previous list stays in place, and the toast
                // shows the status code next to the error message.
                Toast.makeText(context,"["+statusCode+"]"+ throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // When looping with a size of 3, position 7 maps to 7 % 3 = 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        Log.d("DataY", String.valueOf(imageIdList.size()));
        // Wraps the pager position into the list: with 4 URLs, position 9 gives 1. dx is already
        // below the list size, so getPosition leaves it unchanged whenever size matches the list.
        int dx = position%imageIdList.size();

        ViewHolder holder;
        // Each page is a bare ImageView created in code, with its holder stored as the tag.
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            view = holder.imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        float iWidhtDP ;
        int iWidth;

        float iHeightDP ;
        int iHeight;

        Log.d("DIM", String.valueOf(deviceManager.GetDimensionScreen()));

        // banner size depends on the screen class reported by DeviceManager
        int x_pixel = deviceManager.GetDimensionScreen();


        // A value of 1 gives 325 by 138, 4 gives 740 by 245, 9 gives 1070 by 363, and any value
        // not listed gives 1050 by 373.
        switch (x_pixel){
            case 1:
                iWidhtDP = 325;
                iHeightDP = 138;
                break;
            case 2:
                iWidhtDP =410;
                iHeightDP = 178;
                break;
            case 3:
                iWidhtDP = 310;
                iHeightDP = 138;
                break;
            case 4:
                iWidhtDP = 740;
                iHeightDP = 245;
                break;
            case 5:
                iWidhtDP = 950;
                iHeightDP = 316;
                break;
            case 8:
                iWidhtDP = 1050;
                iHeightDP = 363;
                break;
            case 9:
                iWidhtDP = 1070;
                iHeightDP = 363;
                break;
            default:
                iWidhtDP = 1050;
                iHeightDP = 373;
                break;
        }

        // These numbers are used as pixels, with no density conversion.
        iWidth = (int)iWidhtDP;
        iHeight = (int)iHeightDP;



        Log.d("banner", String.valueOf(imageIdList.get(getPosition(dx))));
        // Picasso needs resize before centerCrop. The image fills the whole box, and the overflow
        // is cut evenly from both sides.
        Picasso.with(context)
                .load(imageIdList.get(getPosition(dx)))
                .resize(iWidth,iHeight).centerCrop()
                .into(holder.imageView);

        return view;
    }

    @Override
    public int getRealCount() {
        // Number of distinct banners, independent of the Integer.MAX_VALUE count that getCount
        // reports in loop mode.
        return imageIdList.size();
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public OneFragmentImgSlideAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = false;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }


}
