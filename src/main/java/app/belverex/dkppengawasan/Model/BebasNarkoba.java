/*
 * Plain record with public fields and no behavior; ids and status_read are ints, and every other
 * value, including created_at and updated_at, is kept as a string.
 */
package app.belverex.dkppengawasan.Model;

public class BebasNarkoba {

    public int id;
    public String no_ticket;
    public int id_user;
    public String keperluan;
    public String foto_pas;
    public int id_petugas;
    public String updated_at;
    public int status_read;
    public String created_at;
    public String nama_petugas;
}
