/*
 * Base of the Robolectric tests. Before each test it starts a MockWebServer and points
 * api.base.url at its /api/ path, so every service the app builds afterwards talks to it. page()
 * builds list replies in the shape the app parses. waitFor() drives the main looper until a
 * condition holds, and the other helpers read what the screen shows.
 */
package com.tormetra.adaapa2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the app's tests: a MockWebServer that api.base.url points at, and waiting for its replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Must happen before any activity is created, because the service base URL is read when
        // each service is built.
        System.setProperty("api.base.url", server.url("/api/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A page of the event list holding events first to last, "Event N" each. */
    protected static MockResponse page(int totalPages, int first, int last) {
        // For example page(2, 11, 20) yields ten events numbered 11 to 20 with totalPages 2, and
        // first greater than last yields an empty content array.
        StringBuilder content = new StringBuilder();
        for (int i = first; i <= last; i++) {
            // A comma goes only between objects, so the array stays valid JSON.
            content.append(i > first ? "," : "").append("{\"id\":\"").append(i)
                    .append("\",\"judul_news\":\"Event ").append(i).append("\",\"tanggal\":\"2026-01-").append(i)
                    .append("\",\"gambar\":\"e").append(i).append(".png\",\"deskripsi\":\"<b>Acara</b> ").append(i)
                    .append("\",\"pembicara\":\"Budi\",\"lokasi\":\"Aula\",\"jam_mulai\":\"08:00\","
                            + "\"jam_selesai\":\"10:00\",\"htm\":\"5000\",\"jenis\":\"Seminar\"}");
        }
        return new MockResponse().setBody("{\"content\":[" + content + "],\"totalPages\":" + totalPages + "}");
    }

    /** Runs the main looper, its clock going on, until done holds. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 300 rounds, each advancing the looper clock by 10 ms and sleeping 10 ms of real
        // time so server threads can deliver replies, about three seconds in all.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more so a condition that became true on the last round still passes.
        assertTrue("timed out", done.call());
    }

    protected static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, so snackbar text counts as well as list rows.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    protected static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.listNews);
    }

    /** The title of the row at position, or null where no row is laid out there. */
    protected static String title(Activity activity, int position) {
        RecyclerView.ViewHolder row = list(activity).findViewHolderForAdapterPosition(position);
        // Loading rows have no title view, so they also give null.
        TextView judul = row == null ? null : (TextView) row.itemView.findViewById(R.id.txtJudul);
        return judul == null ? null : judul.getText().toString();
    }
}
