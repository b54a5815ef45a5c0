/*
 * Holds one complaint's detail as plain fields, each reached through its own setter and getter.
 * Every field is a String except the int id. No setter checks, trims or converts its input, so a
 * getter returns exactly what was last stored, or null (0 for id) if nothing was set. The lat and
 * lng fields are declared after their accessors. Java allows this because a field's position in
 * the class does not limit which methods can use it.
 */
package app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail;

public class PengaduanDataDetail {
    /**
     * The only numeric field. Unlike the String fields, it reads as 0 rather than null before
     * setId is called.
     */
    private int id;
    private String id_user;
    private String no_ticket;
    private String id_unit;
    private String jenis_pengaduan;
    private String agama;
    private String nama_kantor;
    private String id_kantor;
    private String nama_pengadu;
    private String judul;
    private String isi;
    private String instansi;
    private String lampiran;
    private String alamat_kejadian;
    /**
     * The area identifiers are kept as Strings, so leading zeros and any non-numeric text survive
     * unchanged. Comparing them needs equals, not ==.
     */
    private String id_kota_kejadian;
    private String province_id;
    private String regency_id;
    private String district_id;
    private String village_id;
    /**
     * Stored as raw text. Nothing here parses or checks it as a date, so any format given to the
     * setter comes back unchanged.
     */
    private String waktu_kejadian;
    private String status_read;
    private String petugas_pelaksana;
    private String keterangan;
    /**
     * time_read, created_at and updated_at are also unparsed text. Sorting or comparing them as
     * dates needs parsing elsewhere.
     */
    private String time_read;
    private String created_at;
    private String updated_at;
    private String nama_unit;
    private String id_polsek;

    /**
     * A second group of personal fields. These five, like every other field, start as null until
     * their setter runs.
     */
    private String tempat_lahir;
    private String tanggal_lahir;
    private String suku_bangsa;
    private String pekerjaan;
    private String alamat;

    /**
     * Each setter overwrites the previous value with no check. Passing null clears the field, and
     * the matching getter then returns null.
     */
    public void setId(int id) { this.id = id; }
    public int getId() { return this.id; }
    public void setNo_ticket(String no_ticket) { this.no_ticket = no_ticket; }
    public String getNo_ticket() { return this.no_ticket; }
    public void setId_kantor(String id_kantor) { this.id_kantor = id_kantor; }
    public String getId_kantor() { return this.id_kantor; }
    public void setId_polsek(String id_polsek) { this.id_polsek = id_polsek; }
    public String getId_polsek() { return this.id_polsek; }
    public void setId_user(String id_user) { this.id_user = id_user; }
    public String getId_user() { return this.id_user; }
    public void setId_unit(String id_unit) { this.id_unit = id_unit; }
    public String getId_unit() { return this.id_unit; }
    public void setAgama(String agama) { this.agama = agama; }
    public String getAgama() { return this.agama; }
    public void setJenis_pengaduan(String jenis_pengaduan) { this.jenis_pengaduan = jenis_pengaduan; }
    public String getJenis_pengaduan() { return this.jenis_pengaduan; }
    public void setNama_pengadu(String nama_pengadu) { this.nama_pengadu = nama_pengadu; }
    public String getNama_pengadu() { return this.nama_pengadu; }
    public void setJudul(String judul) { this.judul = judul; }
    public String getJudul() { return this.judul; }
    public void setIsi(String isi) { this.isi = isi; }
    public String getIsi() { return this.isi; }
    public void setInstansi(String instansi) { this.instansi = instansi; }
    public String getInstansi() { return this.instansi; }
    public void setLampiran(String lampiran) { this.lampiran = lampiran; }
    public String getLampiran() { return this.lampiran; }
    public void setAlamat_kejadian(String alamat_kejadian) { this.alamat_kejadian = alamat_kejadian; }
    public String getAlamat_kejadian() { return this.alamat_kejadian; }
    public void setId_kota_kejadian(String id_kota_kejadian) { this.id_kota_kejadian = id_kota_kejadian; }
    public String getId_kota_kejadian() { return this.id_kota_kejadian; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getProvince_id() { return this.province_id; }
    public void setRegency_id(String regency_id) { this.regency_id = regency_id; }
    public String getRegency_id() { return this.regency_id; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public String getDistrict_id() { return this.district_id; }
    public void setVillage_id(String village_id) { this.village_id = village_id; }
    public String getVillage_id() { return this.village_id; }
    public void setWaktu_kejadian(String waktu_kejadian) { this.waktu_kejadian = waktu_kejadian; }
    public String getWaktu_kejadian() { return this.waktu_kejadian; }
    public void setStatus_read(String status_read) { this.status_read = status_read; }
    public String getStatus_read() { return this.status_read; }
    public void setPetugas_pelaksana(String petugas_pelaksana) { this.petugas_pelaksana = petugas_pelaksana; }
    public String getPetugas_pelaksana() { return this.petugas_pelaksana; }
    public void setKeterangan(String keterangan) { this.keterangan = keterangan; }
    public String getKeterangan() { return this.keterangan; }
    public void setTime_read(String time_read) { this.time_read = time_read; }
    public String getTime_read() { return this.time_read; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public String getCreated_at() { return this.created_at; }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }
    public String getUpdated_at() { return this.updated_at; }
    public void setTempat_lahir(String tempat_lahir) { this.tempat_lahir = tempat_lahir; }
    public String getTempat_lahir() { return this.tempat_lahir; }
    /**
     * These accessors use lat and lng, which are declared at the bottom of the class. That is
     * legal because field order does not restrict use inside methods.
     */
    public void setLat(String lat) { this.lat = lat; }
    public String getLat() { return this.lat; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLng() { return this.lng; }
    public void setTanggal_lahir(String tanggal_lahir) { this.tanggal_lahir = tanggal_lahir; }
    public String getTanggal_lahir() { return this.tanggal_lahir; }
    public void setSuku_bangsa(String suku_bangsa) { this.suku_bangsa = suku_bangsa; }
    public String getSuku_bangsa() { return this.suku_bangsa; }
    public void setPekerjaan(String pekerjaan) { this.pekerjaan = pekerjaan; }
    public String getPekerjaan() { return this.pekerjaan; }
    public void setAlamat(String alamat) { this.alamat = alamat; }
    public String getAlamat() { return this.alamat; }
    public void setNama_kantor(String nama_kantor) { this.nama_kantor = nama_kantor; }
    public String getNama_kantor() { return this.nama_kantor; }
    public void setNama_unit(String nama_unit) { this.nama_unit = nama_unit; }
    public String getNama_unit() { return this.nama_unit; }
    /**
     * Coordinates are stored as Strings and never checked as numbers. A caller that needs a double
     * must parse them and handle null or malformed text itself.
     */
    private String lat;
    private String lng;
}
