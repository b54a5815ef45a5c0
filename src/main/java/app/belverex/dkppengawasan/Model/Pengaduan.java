/*
 * Record with public fields that can be built empty or filled from a JSONObject. The JSON
 * constructor copies 27 of the 29 fields, one key at a time, and swallows any JSONException, so
 * callers may receive an object filled only up to the first bad key.
 */
package app.belverex.dkppengawasan.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Pengaduan {

    public int id;
    public String no_ticket;
    public String no_aduan;
    public int id_user;
    public int id_kantor;
    public String judul;
    public String isi;
    public String nama_pengadu;
    public String lampiran;
    public String alamat_kejadian;
    public int regency_id;
    public int province_id;
    public int district_id;
    public int village_id;
    public String waktu_kejadian;
    public String jenis_pengaduan;
    public int status_read;
    public String time_read;
    public String kategori_info;
    public String petugas_pelaksana;
    public String nama_user;
    public String keterangan;
    public String created_at;
    public int id_kota_kejadian;
    public String lat;
    public String lng;
    public String tgl_pengambilan;
    public String status;
    public String nama;

    public Pengaduan(){}

    /**
     * Keys are read in the order below, and the first missing or mistyped key stops filling: for
     * example, if "lampiran" is absent, id through nama_pengadu are set, while alamat_kejadian
     * through status keep their defaults of null or 0. nama_user and nama are never set here.
     */
    public Pengaduan(JSONObject mResponse){
        try {
            this.id = mResponse.getInt("id");
            this.no_ticket = mResponse.getString("no_ticket");
            this.no_aduan = mResponse.getString("no_aduan");
            this.id_kantor = mResponse.getInt("id_kantor");
            this.id_user = mResponse.getInt("id_user");
            this.judul = mResponse.getString("judul");
            this.isi = mResponse.getString("isi");
            this.jenis_pengaduan = mResponse.getString("jenis_pengaduan");
            this.nama_pengadu = mResponse.getString("nama_pengadu");
            this.lampiran = mResponse.getString("lampiran");
            this.alamat_kejadian = mResponse.getString("alamat_kejadian");
            this.id_kota_kejadian = mResponse.getInt("id_kota_kejadian");
            this.waktu_kejadian = mResponse.getString("waktu_kejadian");
            this.status_read = mResponse.getInt("status_read");
            // The JSON key name differs from the field: "kategori_info_masyarakat" fills
            // kategori_info.
            this.kategori_info = mResponse.getString("kategori_info_masyarakat");
            this.petugas_pelaksana = mResponse.getString("petugas_pelaksana");
            this.keterangan = mResponse.getString("keterangan");
            this.time_read = mResponse.getString("time_read");
            this.province_id = mResponse.getInt("province_id");
            this.regency_id = mResponse.getInt("regency_id");
            this.district_id = mResponse.getInt("district_id");
            this.created_at = mResponse.getString("created_at");
            this.village_id = mResponse.getInt("village_id");
            // lat and lng are kept as strings, so callers must parse them before doing any numeric
            // work.
            this.lat = mResponse.getString("lat");
            this.lng = mResponse.getString("lng");
            this.tgl_pengambilan = mResponse.getString("tgl_pengambilan");
            this.status = mResponse.getString("status");

        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
