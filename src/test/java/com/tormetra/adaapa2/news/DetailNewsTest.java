/*
 * Tests the event detail screen reached by tapping the first row of the list. Each test serves a
 * one-page list of three events, answers registration calls with a reply it can swap, records
 * every request path, and stores a signed-in user in shared preferences. Checks cover the shown
 * fields, night mode, registration and its failures, the ticket screen and the rating dialog,
 * mostly through request paths and started intents.
 */
package com.tormetra.adaapa2.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.tormetra.adaapa2.AppTest;
import com.tormetra.adaapa2.MainActivity;
import com.tormetra.adaapa2.R;
import com.tormetra.adaapa2.TiketActivity;
import com.tormetra.adaapa2.news.userinterface.DetailNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailNewsTest extends AppTest {

    /**
     * Written from the server's dispatcher thread and read by the test thread, hence a concurrent
     * list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Not final because the dispatcher reads it at each request, so a test can change the
     * registration reply between clicks.
     */
    private MockResponse daftarReply = new MockResponse().setBody("{\"Success\":true,\"Info\":\"ok\"}");
    private SharedPreferences prefs;

    @Before
    public void serveAndSignIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Every list request, whatever its page or title, gets the same three events on a
                // single page.
                if (request.getPath().startsWith("/api/news/")) {
                    return page(1, 1, 3);
                }
                // Other paths, such as picture requests, get 404 but are still recorded above.
                return request.getPath().startsWith("/api/daftar") ? daftarReply : new MockResponse().setResponseCode(404);
            }
        });
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myShared", Context.MODE_PRIVATE);
        // commit() writes at once, so the screen sees the user; the stored id 7, name and email
        // reappear in the registration query checked below.
        prefs.edit().putInt("id", 7).putString("fullname", "Ani").putString("email", "ani@x.id").commit();
    }

    /** Opens the first event of the list, as tapping its row does. */
    private DetailNewsActivity openDetail() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> title(main, 0) != null);
        list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the started intent, so the detail activity is built from it
        // here.
        return Robolectric.buildActivity(DetailNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsEveryFieldAndAsksForThePicture() throws Exception {
        DetailNewsActivity detail = openDetail();
        assertEquals("Event 1", text(detail, R.id.txtJudulNews));
        assertEquals("2026-01-1", text(detail, R.id.txtTanggalNews));
        // The description markup is rendered, so the bold tags do not appear in the text.
        assertEquals("Acara 1", text(detail, R.id.txtDeskripsiNews));
        assertEquals("Pembicara: Budi", text(detail, R.id.txtPembicara));
        assertEquals("Lokasi: Aula", text(detail, R.id.txtLokasi));
        assertEquals("Jam Mulai: 08:00", text(detail, R.id.txtJammulai));
        assertEquals("Jam Selesai: 10:00", text(detail, R.id.txtJamselesai));
        assertEquals("Tipe: Seminar", text(detail, R.id.txtJenis));
        assertEquals("HTM: 5000", text(detail, R.id.txtHtm));
        ImageView picture = (ImageView) detail.findViewById(R.id.main_imageview_placeholder);
        // The placeholder drawable stays while the picture, named by the event's gambar value, is
        // requested under /api/imgcontent/.
        assertEquals(R.drawable.logo2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        waitFor(() -> paths.contains("/api/imgcontent/e1.png"));
    }

    @Test
    public void nightModeTurnsOnAndOff() throws Exception {
        DetailNewsActivity detail = openDetail();
        TextView judul = (TextView) detail.findViewById(R.id.txtJudulNews);
        // Read before switching, so the off state can be compared with the original colour.
        int dayColour = judul.getCurrentTextColor();
        Switch night = (Switch) detail.findViewById(R.id.switchnews);
        night.setChecked(true);
        assertEquals(Color.WHITE, judul.getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.black_overlay),
                ((ColorDrawable) detail.findViewById(R.id.NestedNews).getBackground()).getColor());
        night.setChecked(false);
        assertEquals(dayColour, judul.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) detail.findViewById(R.id.NestedNews).getBackground()).getColor());
    }

    @Test
    public void daftarRegistersTheUserAndShowsTheTicket() throws Exception {
        DetailNewsActivity detail = openDetail();
        Button daftar = (Button) detail.findViewById(R.id.btnDaftar);
        assertEquals("DAFTAR", daftar.getText().toString());
        daftar.performClick();
        // The query carries the event id and the stored user's id, name and email.
        waitFor(() -> paths.contains("/api/daftar?idevent=1&iduser=7&fullname=Ani&email=ani@x.id"));
        // A successful registration stores a flag keyed by "event" plus the event id.
        assertTrue(prefs.getBoolean("event1", false));
        Intent toTiket = shadowOf(detail).getNextStartedActivity();
        assertEquals(TiketActivity.class.getName(), toTiket.getComponent().getClassName());
        // The detail screen closes after handing over to the ticket.
        assertTrue(detail.isFinishing());

        TiketActivity tiket = Robolectric.buildActivity(TiketActivity.class, toTiket).setup().get();
        assertEquals("Event 1", text(tiket, R.id.txtJudulTiket));
        assertEquals("Nama: Ani", text(tiket, R.id.txtNamaTiket));
        assertEquals("Lokasi: Aula", text(tiket, R.id.txtLokasiTiket));
        assertEquals("Jam: 08:00 - 10:00", text(tiket, R.id.txtJamTiket));
    }

    @Test
    public void onceRegisteredTheButtonOpensTheTicketWithoutACall() throws Exception {
        // With the flag already set, the button reads TIKET instead of DAFTAR.
        prefs.edit().putBoolean("event1", true).commit();
        DetailNewsActivity detail = openDetail();
        Button tiket = (Button) detail.findViewById(R.id.btnDaftar);
        assertEquals("TIKET", tiket.getText().toString());
        tiket.performClick();
        Intent toTiket = shadowOf(detail).getNextStartedActivity();
        assertEquals(TiketActivity.class.getName(), toTiket.getComponent().getClassName());
        assertEquals("Ani", toTiket.getStringExtra("nama_user"));
        // Waiting for the picture request gives the screen's calls time to reach the server before
        // checking that none was a registration.
        waitFor(() -> paths.contains("/api/imgcontent/e1.png"));
        for (String path : paths) {
            assertFalse(path, path.startsWith("/api/daftar"));
        }
    }

    @Test
    public void aFailedRegistrationSaysWhyAndGivesNoTicket() throws Exception {
        // All three screens are opened first, because each opening loads the list from the server
        // that the last case shuts down.
        DetailNewsActivity first = openDetail();
        DetailNewsActivity second = openDetail();
        DetailNewsActivity third = openDetail();
        daftarReply = new MockResponse().setResponseCode(500);
        first.findViewById(R.id.btnDaftar).performClick();
        waitFor(() -> "Pendaftaran gagal".equals(ShadowToast.getTextOfLatestToast()));
        // Success is absent here, so even a 2xx reply counts as failed.
        daftarReply = new MockResponse().setBody("{}"); // a 2xx reply without Success
        second.findViewById(R.id.btnDaftar).performClick();
        // The count tells this toast apart from the first one, which had the same text.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && "Pendaftaran gagal".equals(ShadowToast.getTextOfLatestToast()));
        // After shutdown the request cannot connect, which gives the network-error message instead
        // of the failure one.
        server.shutdown(); // no connection
        third.findViewById(R.id.btnDaftar).performClick();
        waitFor(() -> "Terjadi kesalahan jaringan".equals(ShadowToast.getTextOfLatestToast()));
        for (DetailNewsActivity detail : new DetailNewsActivity[] {first, second, third}) {
            assertNull(shadowOf(detail).getNextStartedActivity());
            assertFalse(detail.isFinishing());
        }
        assertFalse(prefs.getBoolean("event1", false));
    }

    @Test
    public void touchingTheRatingBarOpensTheRatingDialogOnce() throws Exception {
        DetailNewsActivity detail = openDetail();
        // Touches twice, running the looper after each, as a user pressing again would.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            detail.findViewById(R.id.ratingBarDetailNews)
                    .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog is found by its tag "p" and carries the event's id, speaker and location as
        // arguments.
        Fragment rating = detail.getFragmentManager().findFragmentByTag("p");
        assertTrue(rating.isAdded());
        assertEquals("1", rating.getArguments().getString("id"));
        assertEquals("Budi", rating.getArguments().getString("pembicara"));
        assertEquals("Aula", rating.getArguments().getString("lokasi"));
    }
}
