package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail;

/**
 * One item line of a complaint, parsed by Gson from the "detail" array of detail_pengaduan.
 */
public class PengaduanPerihalData {
    private int id;
    private String nama_barang;
    private String no_barang;
    private String keterangan;

    public int getId() { return this.id; }
    public String getNama_barang() { return this.nama_barang; }
    public String getNo_barang() { return this.no_barang; }
    public String getKeterangan() { return this.keterangan; }
}
