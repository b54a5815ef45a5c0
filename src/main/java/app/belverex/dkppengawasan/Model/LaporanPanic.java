/*
 * Record with public fields that can be built empty or filled from a JSONObject. The JSON
 * constructor copies nine keys in a fixed order and swallows any JSONException, so a partly built
 * object is still returned.
 */
package app.belverex.dkppengawasan.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class LaporanPanic {

    public int id;
    public int id_panic;
    public int id_petugas;
    public int id_admin;
    public String no_ticket;
    public String perintah;
    public String keterangan;
    public String status_konfirmasi;
    public String status_penanganan;
    public String waktu_kejadian;
    public int status_read;
    public String created_at;
    public String nama_korban;
    public String nama;

    public LaporanPanic(){}

    /**
     * Reads keys in order and stops at the first one that is missing or mistyped; for example,
     * without "waktu_kejadian", created_at, nama_korban and no_ticket stay null. id_petugas,
     * id_admin, keterangan, status_read and nama are never set here.
     */
    public LaporanPanic(JSONObject mResponse){
        try {
            this.id = mResponse.getInt("id");
            this.id_panic = mResponse.getInt("id_panic");
            this.perintah = mResponse.getString("perintah");
            this.status_konfirmasi = mResponse.getString("status_konfirmasi");
            this.status_penanganan = mResponse.getString("status_penanganan");
            this.waktu_kejadian = mResponse.getString("waktu_kejadian");
            this.created_at = mResponse.getString("created_at");
            // The JSON "nama" key fills nama_korban, not the nama field.
            this.nama_korban = mResponse.getString("nama");
            this.no_ticket = mResponse.getString("no_ticket");

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
