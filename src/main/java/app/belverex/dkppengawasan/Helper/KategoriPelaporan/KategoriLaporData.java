/*
 * Plain record of one report category: a numeric id, an alias and a name, of which the id and the
 * name have getters.
 */
package app.belverex.dkppengawasan.Helper.KategoriPelaporan;

public class KategoriLaporData {
    public int id;
    public String alias;
    public String nama_kategori;

    public int getId(){
        return this.id;
    }

    public String getNama_kategori(){
        return this.nama_kategori;
    }

}
