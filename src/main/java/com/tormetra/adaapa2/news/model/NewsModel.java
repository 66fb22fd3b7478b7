/*
 * Holds one event as parsed from the server's JSON. There are no setters, so the Gson converter
 * fills the fields by matching JSON keys to field names, and a key the reply lacks leaves its
 * field null.
 */
package com.tormetra.adaapa2.news.model;

/**
 * One event of the server's list, under the names its JSON uses.
 */
public class NewsModel {

    /**
     * Kept as text; in the tests' replies "1" names the first event and is passed on unchanged.
     */
    private String id;
    private String judul_news;
    private String gambar;
    private String tanggal;
    private String deskripsi;
    private String pembicara;
    private String lokasi;
    private String jam_mulai;
    private String jam_selesai;
    private String htm;
    private String jenis;

    public String getId() {
        return id;
    }

    public String getJudul_news() {
        return judul_news;
    }

    public String getGambar() {
        return gambar;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getPembicara() {
        return pembicara;
    }

    public String getLokasi() {
        return lokasi;
    }

    public String getJam_mulai() {
        return jam_mulai;
    }

    public String getJam_selesai() {
        return jam_selesai;
    }

    public String getHtm() {
        return htm;
    }

    public String getJenis() {
        return jenis;
    }
}
