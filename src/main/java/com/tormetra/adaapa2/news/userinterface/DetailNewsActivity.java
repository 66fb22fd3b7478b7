package com.tormetra.adaapa2.news.userinterface;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.adaapa2.R;
import com.tormetra.adaapa2.ServiceGenerator;
import com.tormetra.adaapa2.TiketActivity;
import com.tormetra.adaapa2.daftar.api.DaftarApi;
import com.tormetra.adaapa2.daftar.model.DaftarResponse;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Layar tampil detail news
 */

public class DetailNewsActivity extends AppCompatActivity {
    private final String baseUrl = ServiceGenerator.apiBaseUrl() + "imgcontent/";
    private static final int mode = Context.MODE_PRIVATE;
    private final String name = "myShared";
    private DaftarApi apiRegister = null;
    private TextView txtJudulNews, txtTanggalNews, txtDeskripsiNews, txtPembicara, txtLokasi,
            txtJammulai, txtJamselesai, txtJenis, txtHtm;
    private ImageView gambarNews;
    private TextView txtModeMalam;
    private Switch switchnews;
    private CardView cardviewdetailnews;
    private NestedScrollView nestedNews;
    private String nama_news, tanggal, deskripsi, gambar, idevent, pembicara, lokasi, jam_selesai,
            jam_mulai, jenis, htm, fullname, email;
    private RatingBar ratingBar;
    private Boolean isDaftar;
    private String kode_event;
    private Button btnDaftar;
    private SharedPreferences sp;
    private Integer iduser;
    private ColorStateList oldColors;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        bindActivity(); // Digunakan untuk mendefinisikan Objek dari Java dengan layout xml

        sp = getApplicationContext().getSharedPreferences(name, mode);

        apiRegister = ServiceGenerator.createService(DaftarApi.class);

        // simpan warna lama untuk perubahan warna saat berubah mode siapng ke malam
        oldColors = txtJudulNews.getTextColors();
        //Mengambil data dari intent pada saat move activity
        Bundle extras = getIntent().getExtras();
        idevent = extras.getString("id");
        nama_news = extras.getString("judul_news");
        gambar = extras.getString("gambar");
        tanggal = extras.getString("tanggal");
        deskripsi = extras.getString("deskripsi");
        pembicara = extras.getString("pembicara");
        lokasi = extras.getString("lokasi");
        jam_mulai = extras.getString("jam_mulai");
        jam_selesai = extras.getString("jam_selesai");
        htm = extras.getString("htm");
        jenis = extras.getString("jenis");

        iduser = sp.getInt("id", 0);
        fullname = sp.getString("fullname", null);
        email = sp.getString("email", null);

        kode_event = "event" + idevent;
        isDaftar = sp.getBoolean(kode_event, false);

        //Ini akan mengecelk apabila event sudah di daftar jika sudah maka button yang di klik lnagsung
        // diarahkan ke TiketActivity
        if (isDaftar) {
            btnDaftar.setText("TIKET");
        } else {
            btnDaftar.setText("DAFTAR");
        }

        // menampilkan data yang ada
        txtJudulNews.setText(nama_news);
        txtTanggalNews.setText(tanggal);
        txtDeskripsiNews.setText(Html.fromHtml(deskripsi));
        txtPembicara.setText("Pembicara: " + pembicara);
        txtLokasi.setText("Lokasi: " + lokasi);
        txtJammulai.setText("Jam Mulai: " + jam_mulai);
        txtJamselesai.setText("Jam Selesai: " + jam_selesai);
        txtJenis.setText("Tipe: " + jenis);
        txtHtm.setText("HTM: " + htm);
        //Menampilkan gambar dari link menggunakan library Picasso
        Picasso.with(this)
                .load(baseUrl + gambar)
                .placeholder(R.drawable.logo2)
                .into(gambarNews);

        // Untuk ganti mode siang dan mode malam
        // kita akan memakai bantuan objek switch dan eventlistener OnCheckedChangeListener()
        switchnews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Method ini akan selalu dijalankan apabila switch ditekan / diswipe
                //Check your switch here if it is on or off
                if (isChecked) {
                    //jalankan mode "malam" on (isChecket)
                    modemalam();
                } else {
                    // jalankan mode "siang" (off)
                    modenormal();
                }

            }
        });

        // Membuat interface click (penekan)
        btnDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDaftar) {
                    toTiket();
                } else {
                    //Register from here
                    daftar_User(idevent, iduser, fullname, email);
                }
            }
        });

        // membuat interface RatingBar
        final FragmentManager fm = getFragmentManager(); // menyimpan fragment manager
        final AddRatingFragment ratingFragment = new AddRatingFragment(); // membuat objek AddRatingFragment
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Method ini digunakan untuk menentukan apa fungsi yang diinginkan ketika tombol disentuh
                if (ratingFragment.isAdded()) {
                    Toast.makeText(getApplicationContext(), "aaaa", Toast.LENGTH_LONG).show();
                } else {
                    //Kirim data Fragment
                    Bundle bRating = new Bundle();
                    bRating.putString("id", idevent);
                    bRating.putString("pembicara", pembicara);
                    bRating.putString("lokasi", lokasi);
                    ratingFragment.setArguments(bRating);
                    ratingFragment.show(fm, "p");
                }
                return true;
            }
        });

    }



    // Meninisialisasi/mendeklarasikan objek sesuai dengan id di layout xml
    private void bindActivity() {
        txtJudulNews = (TextView) findViewById(R.id.txtJudulNews);
        txtTanggalNews = (TextView) findViewById(R.id.txtTanggalNews);
        txtDeskripsiNews = (TextView) findViewById(R.id.txtDeskripsiNews);
        gambarNews = (ImageView) findViewById(R.id.main_imageview_placeholder);
        txtPembicara = (TextView) findViewById(R.id.txtPembicara);
        txtLokasi = (TextView) findViewById(R.id.txtLokasi);
        txtJammulai = (TextView) findViewById(R.id.txtJammulai);
        txtJamselesai = (TextView) findViewById(R.id.txtJamselesai);
        txtJenis = (TextView) findViewById(R.id.txtJenis);
        txtHtm = (TextView) findViewById(R.id.txtHtm);
        switchnews = (Switch) findViewById(R.id.switchnews);
        cardviewdetailnews = (CardView) findViewById(R.id.cardviewdetailnews);
        nestedNews = (NestedScrollView) findViewById(R.id.NestedNews);
        txtModeMalam = (TextView) findViewById(R.id.textView7);
        ratingBar = (RatingBar) findViewById(R.id.ratingBarDetailNews);
        btnDaftar = (Button) findViewById(R.id.btnDaftar);
    }

    // Methood yang digunakan untuk mengganti dari mode "siang" ke mode "malam"
    private void modemalam() {
        //Change your view color here
        cardviewdetailnews.setBackgroundResource(R.color.black_overlay);
        nestedNews.setBackgroundResource(R.color.black_overlay);
        txtJudulNews.setTextColor(Color.WHITE);
        txtDeskripsiNews.setTextColor(Color.WHITE);
        txtModeMalam.setTextColor(Color.WHITE);
    }

    //Methood yang digunakan untuk mengganti dari mode "malam" ke mode "siang"
    private void modenormal() {
        //change your view color back to normal here
        cardviewdetailnews.setBackgroundColor(Color.WHITE);
        nestedNews.setBackgroundColor(Color.WHITE);
        txtJudulNews.setTextColor(oldColors);
        txtDeskripsiNews.setTextColor(oldColors);
        txtModeMalam.setTextColor(oldColors);
    }

    private void daftar_User(String idevent, Integer iduser, String fullname, String email) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Registering");
        dialog.setCancelable(false);
        dialog.show();
        apiRegister.postRegister(idevent, iduser, fullname, email).enqueue(new Callback<DaftarResponse>() {
            @Override
            public void onResponse(Response<DaftarResponse> response, Retrofit retrofit) {
                dialog.dismiss();
                DaftarResponse daftarResponse = response.body();
                if (2 == response.code() / 100 && daftarResponse != null && Boolean.TRUE.equals(daftarResponse.getSuccess())) {
                    // menyimpan ke SharedPreferences yang menampung id event, dan value true atau false
                    savePref();

                    // langsung masuk ke TiketActivity
                    toTiket();
                } else {
                    Toast.makeText(getApplicationContext(), "Pendaftaran gagal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "Terjadi kesalahan jaringan", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    // method save sharedpreferences
    public void savePref() {
        sp = getApplicationContext().getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = sp.edit();
        kode_event = "event" + idevent;
        editor.putBoolean(kode_event, true);
        editor.apply();

    }

    //Method to Intent to Ticket, data dari DetailNewsActivity dikirim ke TiketActivity
    public void toTiket() {
        Bundle b = new Bundle();
        b.putString("id", idevent);
        b.putString("judul_news", nama_news);
        b.putString("tanggal", tanggal);
        b.putString("deskripsi", deskripsi);
        b.putString("gambar", gambar);
        b.putString("pembicara", pembicara);
        b.putString("lokasi", lokasi);
        b.putString("jam_mulai", jam_mulai);
        b.putString("jam_selesai", jam_selesai);
        b.putString("jenis", jenis);
        b.putString("htm", htm);
        b.putString("nama_user", fullname);
        Intent to_tiket = new Intent(getApplicationContext(), TiketActivity.class);
        to_tiket.putExtras(b);
        startActivity(to_tiket);
        finish();
    }



}
