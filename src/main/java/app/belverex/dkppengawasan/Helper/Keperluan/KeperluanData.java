/*
 * Holds one purpose entry with a numeric id, a name and an authority level; KeperluanAdapter fills
 * it from JSON through Gson and reads it through the getters.
 */
package app.belverex.dkppengawasan.Helper.Keperluan;

public class KeperluanData {
    public int id;
    public String nama_tujuan;
    public String level;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }

    public void setNama_tujuan(String nama_tujuan){
        this.nama_tujuan = nama_tujuan;
    }

    public String getNama_tujuan(){
        return this.nama_tujuan;
    }

    public void setLevel(String level){
        this.level = level;
    }

    public String getLevel(){
        return this.level;
    }

}
