/*
 * Fills the ticket layout from the launching intent's extras, one text view per key, most with a
 * fixed label before the value.
 */
package com.tormetra.adaapa2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Layar tiket: the event the user registered for and the user's name, from the extras that
 * DetailNewsActivity.toTiket() hands it.
 */
public class TiketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiket);

        // The intent must carry extras or this bundle is null; a missing key gives null from
        // getString, which string concatenation prints as the word null after its label.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.txtJudulTiket)).setText(extras.getString("judul_news"));
        ((TextView) findViewById(R.id.txtNamaTiket)).setText("Nama: " + extras.getString("nama_user"));
        ((TextView) findViewById(R.id.txtTanggalTiket)).setText("Tanggal: " + extras.getString("tanggal"));
        ((TextView) findViewById(R.id.txtLokasiTiket)).setText("Lokasi: " + extras.getString("lokasi"));
        ((TextView) findViewById(R.id.txtJamTiket)).setText("Jam: " + extras.getString("jam_mulai")
                + " - " + extras.getString("jam_selesai"));
        ((TextView) findViewById(R.id.txtJenisTiket)).setText("Tipe: " + extras.getString("jenis"));
        ((TextView) findViewById(R.id.txtHtmTiket)).setText("HTM: " + extras.getString("htm"));
    }
}
