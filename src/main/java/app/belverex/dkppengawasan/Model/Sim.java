/*
 * Plain record with public fields and no behavior; the ids and status_read are ints, while
 * measurements such as tinggi_badan and flags such as berkacamata are kept as strings.
 */
package app.belverex.dkppengawasan.Model;

public class Sim {

    public int id;
    public int id_user;
    public int id_kantor;
    public int id_petugas;
    public String jenis_permohonan;
    public int status_read;
    public String nama_kantor;
    public String nama_petugas;
    public String updated_at;
    public String created_at;
    public String pendidikan;
    public String tinggi_badan;
    public String gol_sim_umum;
    public String gol_sim_orang;
    public String berkacamata;
    public String cacat_fisik;
    public String pin;
    public String darurat_nama;
    public String darurat_alamat;
    public String darurat_hp;
    public String sertifikat;
}
