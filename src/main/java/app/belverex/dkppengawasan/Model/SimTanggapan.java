/*
 * Plain record with public fields only, linked by id_sim and id_user ints.
 */
package app.belverex.dkppengawasan.Model;

public class SimTanggapan {

    public int id;
    public int id_sim;
    public int id_user;
    public String nama_user;
    public String tanggapan;
    public String updated_at;
    public String created_at;
}
