/*
 * Record with public fields plus getter and setter pairs for only four of them: id, nama_user,
 * tanggapan and created_at. id_pengawalan, id_user and updated_at have no accessors and are
 * reached directly through the public fields.
 */
package app.belverex.dkppengawasan.Model;

public class PengawalanTanggapan {

    public int id;
    public int id_pengawalan;
    public int id_user;
    public String nama_user;
    public String tanggapan;
    public String updated_at;
    public String created_at;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return id;
    }
    public void  setNama_user(String nama_user) { this.nama_user = nama_user; }
    public String  getNama_user() {
        return nama_user;
    }
    public void  setTanggapan(String tanggapan){
        this.tanggapan = tanggapan;
    }
    public String  getTanggapan() {
        return tanggapan;
    }
    public void  setCreated_at(String created_at){
        this.created_at = created_at;
    }
    public String  getCreated_at() {
        return created_at;
    }
}
