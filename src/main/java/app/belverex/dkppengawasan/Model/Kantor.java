/*
 * Plain record with public fields and no behavior; location is held as two doubles, lat_kantor and
 * longt_kantor, and the remaining values are strings or int ids.
 */
package app.belverex.dkppengawasan.Model;

public class Kantor {
    public int id;
    public int id_regencies;
    public int id_polda;
    public String jenis_kantor;
    public String nama_kantor;
    public String nama_kepala;
    public String email;
    public String no_telpon;
    public String alamat;
    public double lat_kantor;
    public double longt_kantor;
    public String foto_kantor;
    public String foto_kepala;
}
