/*
 * Plain record with public fields only, linked by id_narkoba and id_user ints.
 */
package app.belverex.dkppengawasan.Model;

public class BebasNarkobaTanggapan {

    public int id;
    public int id_narkoba;
    public int id_user;
    public String nama_user;
    public String tanggapan;
    public String updated_at;
    public String created_at;
}
