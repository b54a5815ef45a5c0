/*
 * Holds one reported person's details as eight String fields and turns them into a JSON object
 * whose keys match the field names.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import org.json.JSONException;
import org.json.JSONObject;

public class p_terlapor_korban_data {

    // Terlapor data
    String NamaTerlapor, TempatLahirTerlapor, GenderTerlapor, KewarganegaraanTerlapor, PekerjaanTerlapor, AlamatTerlapor, TelpTerlapor;
    String TanggalLahirTerlapor;

    /**
     * Builds a new object on each call. Android's JSONObject.put removes the key when the value is
     * null, so unset fields are left out of the result.
     */
    public JSONObject getJSONObject(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("NamaTerlapor",             NamaTerlapor);
            jsonObject.put("TempatLahirTerlapor",      TempatLahirTerlapor);
            jsonObject.put("TanggalLahirTerlapor",     TanggalLahirTerlapor);
            jsonObject.put("GenderTerlapor",           GenderTerlapor);
            jsonObject.put("KewarganegaraanTerlapor",  KewarganegaraanTerlapor);
            jsonObject.put("PekerjaanTerlapor",        PekerjaanTerlapor);
            jsonObject.put("AlamatTerlapor",           AlamatTerlapor);
            jsonObject.put("TelpTerlapor",             TelpTerlapor);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;

    }

}
