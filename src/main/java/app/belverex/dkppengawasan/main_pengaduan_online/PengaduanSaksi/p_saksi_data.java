/*
 * Holds one list entry as three strings (title, amount and remark), filled either from a JSON
 * object or from plain strings. getJSONObject turns the entry back into JSON.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanSaksi;

import org.json.JSONException;
import org.json.JSONObject;

public class p_saksi_data {
    String mTitle, mAmount, mRemark, nama, pekerjaan, alamat;

    /**
     * Only mJson is read. The string and jData arguments are ignored. getString throws when a key
     * is missing, and the catch ends the filling at that point: if "jumlah" is absent, mTitle is
     * set but mAmount and mRemark stay null.
     */
    public p_saksi_data(String string, JSONObject jData, JSONObject mJson) {

        try {
            mTitle = mJson.getString("keterangan");
            mAmount = mJson.getString("jumlah");
            mRemark = mJson.getString("remarks");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public p_saksi_data(String title, String amount, String remarks) {
        mTitle = title;
        mAmount = amount;
        mRemark = remarks;
    }


    /**
     * Writes under the keys mTitle, mAmount and mRemark, not the keterangan, jumlah and remarks
     * keys the JSON constructor reads, so the result cannot be passed back into it unchanged. A
     * null field is left out, because JSONObject.put removes the name when the value is null.
     */
    public JSONObject getJSONObject() {
        JSONObject jCheck = new JSONObject();
        try {
            jCheck.put("mTitle", mTitle);
            jCheck.put("mAmount", mAmount);
            jCheck.put("mRemark", mRemark);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jCheck;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getmRemark() {
        return mRemark;
    }

}
