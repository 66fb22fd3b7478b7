/*
 * Tests the event list screen against queued server replies. Each case opens the app on page 1 of
 * ten events, then drives search, pull-to-refresh, scrolling to the end and taps. It checks both
 * the rows laid out and the request paths, which take the form /api/news/page/size with an
 * optional judul query. Failed loads are checked for their message and for the list returning to
 * its last good rows.
 */
package com.tormetra.adaapa2.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.tormetra.adaapa2.AppTest;
import com.tormetra.adaapa2.MainActivity;
import com.tormetra.adaapa2.R;
import com.tormetra.adaapa2.news.userinterface.DetailNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class NewsListTest extends AppTest {

    /**
     * Queues page 1 before the activity starts, because the list asks for it as soon as it is
     * shown; the page size is 10.
     */
    private MainActivity openWithPageOne(int totalPages) throws Exception {
        server.enqueue(page(totalPages, 1, 10));
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "Event 1".equals(title(activity, 0)));
        // takeRequest consumes this request, so later path checks start from the next one.
        assertEquals("/api/news/1/10", server.takeRequest().getPath());
        return activity;
    }

    /** Scrolls away from the end and back to it, so that the list sees a scroll to its end. */
    private static void scrollToEnd(MainActivity activity) throws Exception {
        RecyclerView list = list(activity);
        // The list is first brought to its top, since scrolling to a row already shown may produce
        // no scroll event for the adapter to see.
        list.scrollToPosition(0);
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static void refresh(MainActivity activity) throws Exception {
        // The listener field is private, so it is read by reflection and called the way a swipe
        // would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout)))
                .onRefresh();
    }

    @Test
    public void openingShowsPageOneAndTheUpdateSnackbar() throws Exception {
        // Two pages in total, so more can be loaded; the snackbar text shows the list is updating.
        MainActivity activity = openWithPageOne(2);
        assertTrue(shows(activity, "2026-01-1"));
        assertTrue(shows(activity, "Sedang memperbarui data event"));
    }

    @Test
    public void searchSendsTheTitleAndReplacesTheList() throws Exception {
        MainActivity activity = openWithPageOne(1);
        // Two replies, because changing the query text and submitting it each send a request.
        server.enqueue(page(1, 42, 42));
        server.enqueue(page(1, 42, 42));
        ((SearchView) activity.findViewById(R.id.searchviewNews)).setQuery("Java", true);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && "Event 42".equals(title(activity, 0)));
        assertEquals("/api/news/1/10?judul=Java", server.takeRequest().getPath()); // typed
        assertEquals("/api/news/1/10?judul=Java", server.takeRequest().getPath()); // submitted
    }

    @Test
    public void refreshClearsTheSearchAndReloadsPageOne() throws Exception {
        MainActivity activity = openWithPageOne(1);
        SearchView search = (SearchView) activity.findViewById(R.id.searchviewNews);
        server.enqueue(page(1, 42, 42));
        search.setQuery("Java", false);
        waitFor(() -> "Event 42".equals(title(activity, 0)));
        // Drops the search request, so the next two taken are the ones the refresh sends.
        server.takeRequest();
        server.enqueue(page(1, 1, 10));
        server.enqueue(page(1, 1, 10));
        refresh(activity);
        // Four requests by now: page 1, the search and two from the refresh.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 10 && server.getRequestCount() == 4);
        assertEquals("", search.getQuery().toString());
        String first = server.takeRequest().getPath() + " " + server.takeRequest().getPath();
        // The refresh requests may arrive in either order, so only one of them is checked to be
        // the untitled page 1; the trailing space keeps the searched path from matching.
        assertTrue(first, first.contains("/api/news/1/10 ") || first.endsWith(" /api/news/1/10"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageBehindALoadingRow() throws Exception {
        MainActivity activity = openWithPageOne(2);
        scrollToEnd(activity);
        // No reply is queued yet, so the loading row stays.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 11);
        list(activity).scrollToPosition(10);
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(10) != null);
        assertTrue(list(activity).findViewHolderForAdapterPosition(10).itemView instanceof ProgressBar);
        assertEquals("/api/news/2/10", server.takeRequest().getPath());
        server.enqueue(page(2, 11, 20));
        // The ten new events replace the loading row, giving 20.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 20);
        list(activity).scrollToPosition(10);
        waitFor(() -> "Event 11".equals(title(activity, 10)));
    }

    @Test
    public void loadingMoreAfterASearchKeepsTheTitle() throws Exception {
        MainActivity activity = openWithPageOne(1);
        // The search reply claims two pages, so loading more still works after it.
        server.enqueue(page(2, 31, 40));
        ((SearchView) activity.findViewById(R.id.searchviewNews)).setQuery("Java", false);
        waitFor(() -> "Event 31".equals(title(activity, 0)));
        server.takeRequest();
        server.enqueue(page(2, 41, 45));
        scrollToEnd(activity);
        // The five events of page 2 follow the ten found, giving 15.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 15);
        assertEquals("/api/news/2/10?judul=Java", server.takeRequest().getPath());
    }

    @Test
    public void aFailedLoadMoreRollsThePageBackAndAsksForItAgain() throws Exception {
        MainActivity activity = openWithPageOne(2);
        server.enqueue(new MockResponse().setResponseCode(500));
        scrollToEnd(activity);
        waitFor(() -> shows(activity, "Gagal memperbarui data"));
        // After the 500 reply the loading row is removed, leaving the ten events.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 10);

        // first greater than last gives an empty content array; the count stays 10 and three
        // requests have been made: page 1 and two tries at page 2.
        server.enqueue(page(2, 11, 10)); // an empty page
        scrollToEnd(activity);
        waitFor(() -> server.getRequestCount() == 3 && list(activity).getAdapter().getItemCount() == 10);

        server.enqueue(page(2, 11, 20));
        scrollToEnd(activity);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 20);
        // Three requests, all for page 2, show that neither failure advanced the page number.
        for (int i = 1; i < 4; i++) {
            assertEquals("/api/news/2/10", server.takeRequest().getPath());
        }

        // With the server down the request cannot connect, giving the network-error message while
        // the 20 rows stay.
        server.shutdown(); // no connection
        scrollToEnd(activity);
        waitFor(() -> shows(activity, "Terjadi kesalahan jaringan"));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 20);
    }

    @Test
    public void backToTopScrollsToTheFirstRow() throws Exception {
        MainActivity activity = openWithPageOne(1);
        LinearLayoutManager layout = (LinearLayoutManager) list(activity).getLayoutManager();
        list(activity).scrollToPosition(9);
        waitFor(() -> layout.findFirstVisibleItemPosition() > 0);
        activity.findViewById(R.id.btnupnews).performClick();
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        MainActivity activity = openWithPageOne(1);
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNewsActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 holds the second event, so every extra comes from event 2.
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Event 2", intent.getStringExtra("judul_news"));
        assertEquals("e2.png", intent.getStringExtra("gambar"));
        assertEquals("2026-01-2", intent.getStringExtra("tanggal"));
        // The description is passed with its markup unchanged.
        assertEquals("<b>Acara</b> 2", intent.getStringExtra("deskripsi"));
        assertEquals("Budi", intent.getStringExtra("pembicara"));
        assertEquals("Aula", intent.getStringExtra("lokasi"));
        assertEquals("08:00", intent.getStringExtra("jam_mulai"));
        assertEquals("10:00", intent.getStringExtra("jam_selesai"));
        assertEquals("5000", intent.getStringExtra("htm"));
        assertEquals("Seminar", intent.getStringExtra("jenis"));
    }

    @Test
    public void aFailedLoadShowsWhatWentWrong() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A 404 reply counts as a failed load.
        waitFor(() -> shows(activity, "Gagal memperbarui data"));
        server.shutdown(); // no connection
        refresh(activity);
        waitFor(() -> shows(activity, "Terjadi kesalahan jaringan"));
        // No adapter has been set, since no load succeeded.
        assertNull(list(activity).getAdapter());
    }
}
