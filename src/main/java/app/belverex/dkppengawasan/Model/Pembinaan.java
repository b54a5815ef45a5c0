/*
 * Plain record with public fields and no behavior; apart from id and status_read, every value,
 * including times and names, is kept as a string.
 */
package app.belverex.dkppengawasan.Model;

public class Pembinaan {

    public int id;
    public int status_read;
    public String nama_user;
    public String nama_jabatan;
    public String updated_at;
    public String pemohon;
    public String no_ticket;
    public String lokasi;
    public String judul_acara;
    public String waktu_mulai;
    public String nama_organisasi;
    public String surat_pengajuan;
    public String alamat;
    public String no_telp;
    public String created_at;
}
