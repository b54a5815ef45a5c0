/*
 * Plain record with public fields only, linked by id_pengaduan and id_user ints.
 */
package app.belverex.dkppengawasan.Model;

public class PengaduanTanggapan {

    public int id;
    public int id_pengaduan;
    public int id_user;
    public String nama_user;
    public String tanggapan;
    public String updated_at;
    public String created_at;
}
