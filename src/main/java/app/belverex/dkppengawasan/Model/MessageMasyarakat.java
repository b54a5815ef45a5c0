/*
 * Plain record with public fields only: int ids, and user name, office name and timestamps as
 * strings.
 */
package app.belverex.dkppengawasan.Model;

public class MessageMasyarakat {

    public int id;
    public String judul;
    public String detail;
    public int id_user;
    public int id_kantor;
    public String nama_user;
    public String nama_kantor;
    public String updated_at;
    public String created_at;
}
