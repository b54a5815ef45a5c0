/*
 * Plain record with public fields and no behavior; unlike the other models, id_user and id_kantor
 * are strings here, and only id and status_read are ints, so code comparing ids across models must
 * convert.
 */
package app.belverex.dkppengawasan.Model;

public class SKCK {

    public int id;
    public String id_user;
    public String id_kantor;
    public String nama;
    public String no_identitas;
    public String no_telpon;
    public String gender;
    public String agama;
    public String pekerjaan;
    public String status;
    public String kebangsaan;
    public String kawin_tidakkawin;
    public String keperluan;
    public String alamat_sekarang;
    public String tanggal_pengambilan;
    public String tempat_lahir;
    public String tgl_lahir;
    public String no_kitas;
    public String no_passport;
    public String pin;
    public int status_read;
    public String updated_at;
    public String created_at;
    public String nama_petugas;


}
