/*
 * Plain record with public fields and no behavior; the ids and status_read are ints, and dates
 * such as tgl_pengawalan, time_read and created_at are kept as unparsed strings.
 */
package app.belverex.dkppengawasan.Model;

public class Pengawalan {

    public int id;
    public String no_ticket;
    public int id_user;
    public int id_kantor;
    public String jenis_pengawalan;
    public String pemohon;
    public String tgl_pengawalan;
    public String tujuan;
    public String alamat;
    public String surat_pengajuan;
    public String rute;
    public String keterangan;
    public String text;
    public int id_petugas;
    public String time_read;
    public String keterangan_petugas;
    public String nama_petugas;
    public int status_read;
    public String updated_at;
    public String created_at;
    public String nama_kantor;
}
