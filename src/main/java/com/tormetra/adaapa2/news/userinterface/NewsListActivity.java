/*
 * Shows a paged news list in a fragment, fetched through a Retrofit service, with search,
 * pull-to-refresh and scrolling that loads more items. onCreateView binds the views and wires the
 * listeners; onStart and swipe refresh call getNewsList for page 1, while search text calls
 * getsearchNewsList with the query kept in judul. A successful first page goes to showNewsList or
 * showsearchNewsList, which replace the adapter over the returned list and, when more pages
 * remain, install a load-more listener that appends later pages through loadMoreNews. currentPage
 * is raised before each further request and lowered again when that request fails or returns
 * nothing.
 */
package com.tormetra.adaapa2.news.userinterface;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormetra.adaapa2.OnLoadMoreListener;
import com.tormetra.adaapa2.R;
import com.tormetra.adaapa2.ServiceGenerator;
import com.tormetra.adaapa2.news.adapter.RecyclerAdapterNews;
import com.tormetra.adaapa2.news.api.ApiNewsList;
import com.tormetra.adaapa2.news.model.NewsListResponse;
import com.tormetra.adaapa2.news.model.NewsModel;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class NewsListActivity extends Fragment {

    /**
     * Items requested per page, sent to the service as a string, as is the 1-based currentPage.
     */
    private static final int PAGE_SIZE = 10;
    View rootview;
    private ApiNewsList apiNewsList = null;
    private RecyclerAdapterNews adapter;
    /**
     * The list the current adapter shows; load-more calls append to it and add or remove a null
     * placeholder at its end, so it must be the same object the adapter was built with.
     */
    private List<NewsModel> newsModelList;
    private String id_divisi;
    /**
     * Page last requested, starting at 1; compared with totalPages, the page count from the last
     * first-page response, to decide whether to install the load-more listener.
     */
    private int currentPage;
    private int totalPages;

    SearchView searchviewNews;
    /**
     * Latest search text, reused by the search load-more request so that later pages keep the same
     * filter.
     */
    private String judul;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.listNews)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Each time the fragment starts, paging resets to page 1 and the unfiltered list is fetched
     * with the progress bar shown; the views used here must already be bound by onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        currentPage = 1;
        totalPages = 0;
        getNewsList(true);
        Snackbar.make(coordinatorLayout, "Sedang memperbarui data event", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootview = inflater.inflate(R.layout.fragment_news_list, container, false);
        // Binding must come before any use of coordinatorLayout, recyclerView, progressBar or
        // swipeRefreshLayout below.
        ButterKnife.bind(this, rootview);

        currentPage = 1;
        totalPages = 0;

        searchviewNews = (SearchView) rootview.findViewById(R.id.searchviewNews);

        FloatingActionButton btnup = (FloatingActionButton) rootview.findViewById(R.id.btnupnews);
        btnup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        searchviewNews.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Every submitted or changed query restarts paging at page 1 and fetches search results
        // with the progress bar hidden; returning false leaves the SearchView's default handling
        // in place.
        searchviewNews.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                judul = query;
                currentPage = 1;
                getsearchNewsList(false);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                judul = newText;
                currentPage = 1;
                getsearchNewsList(false);
                return false;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        progressBar.setVisibility(ProgressBar.VISIBLE);
        // The service must exist before onStart calls getNewsList; onStart runs after onCreateView
        // in the fragment lifecycle.
        apiNewsList = ServiceGenerator.createService(ApiNewsList.class);

        // Pull-to-refresh clears the search text without submitting it and reloads page 1 of the
        // unfiltered list; the progress bar is shown only while no adapter exists yet.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter == null) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                searchviewNews.setQuery("", false);
                currentPage = 1;
                getNewsList(false);
            }
        });

        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests page currentPage of the unfiltered list. showProgress picks VISIBLE or INVISIBLE
     * for the progress bar while the call runs; both callbacks end by hiding it with GONE and
     * stopping the refresh spinner.
     */
    private void getNewsList(boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        }

        apiNewsList.getNewsList(String.valueOf(currentPage), String.valueOf(PAGE_SIZE), id_divisi)
                .enqueue(new Callback<NewsListResponse>() {
                    @Override
                    public void onResponse(Response<NewsListResponse> response, Retrofit retrofit) {
                        // Success needs a 2xx code, e.g. 204 / 100 = 2, that Retrofit also reports
                        // as successful; otherwise an error Snackbar appears and an existing
                        // adapter gets setLoaded.
                        if (2 == response.code() / 100 && response.isSuccess()) {
                            showNewsList(response);
                        } else {
                            showErrorMessage();
                            if (adapter != null) {
                                adapter.setLoaded();
                            }
                        }
                        progressBar.setVisibility(ProgressBar.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Snackbar.make(coordinatorLayout, "Terjadi kesalahan jaringan", Snackbar.LENGTH_LONG).show();
                        progressBar.setVisibility(ProgressBar.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
    /**
     * Same flow as getNewsList, but calls searchNewsList with the query in judul and passes the
     * result to showsearchNewsList.
     */
    private void getsearchNewsList(boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        }

        apiNewsList.searchNewsList(String.valueOf(currentPage), String.valueOf(PAGE_SIZE), id_divisi, judul)
                .enqueue(new Callback<NewsListResponse>() {
                    @Override
                    public void onResponse(Response<NewsListResponse> response, Retrofit retrofit) {
                        if (2 == response.code() / 100 && response.isSuccess()) {
                            showsearchNewsList(response);
                        } else {
                            showErrorMessage();
                            if (adapter != null) {
                                adapter.setLoaded();
                            }
                        }
                        progressBar.setVisibility(ProgressBar.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Snackbar.make(coordinatorLayout, "Terjadi kesalahan jaringan", Snackbar.LENGTH_LONG).show();
                        progressBar.setVisibility(ProgressBar.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void showErrorMessage() {
        Snackbar.make(coordinatorLayout, "Gagal memperbarui data", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Replaces the whole list with the first page: the new adapter wraps the response list itself,
     * so newsModelList and the adapter share one list for later appends.
     */
    private void showNewsList(Response<NewsListResponse> response) {
        NewsListResponse newsListResponse = response.body();
        totalPages = newsListResponse.getTotalPages();
        newsModelList = newsListResponse.getListNews();
        adapter = new RecyclerAdapterNews(newsModelList, recyclerView);
        adapter.setCoordinatorLayout(coordinatorLayout);

        // The response arrives asynchronously; when the fragment is no longer attached to an
        // activity, the new adapter is not set on the RecyclerView.
        if (getActivity() != null) {
            adapter.setContext(getActivity().getApplicationContext());
            adapter.setInflater(getActivity().getLayoutInflater());
            adapter.setNewsListActivity(this);
            recyclerView.setAdapter(adapter);
            // More pages are assumed while totalPages differs from currentPage: with 3 total pages
            // on page 1 the listener is installed, with 1 total page it is not.
            if (totalPages != currentPage) {
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // a null entry stands for the loading row at the end of the list
                    if (newsModelList.get(newsModelList.size() - 1) != null) {
                        // The placeholder is added only when the last entry is not already null,
                        // so repeated triggers add at most one.
                        newsModelList.add(null);
                        adapter.notifyItemInserted(newsModelList.size() - 1);
                    }
                    // The page number advances before the request; each failure path below lowers
                    // it again so the same page is asked for next time.
                    currentPage++;
                    apiNewsList.getNewsList(String.valueOf(currentPage), String.valueOf(PAGE_SIZE), id_divisi)
                            .enqueue(new Callback<NewsListResponse>() {
                                @Override
                                public void onResponse(Response<NewsListResponse> response, Retrofit retrofit) {
                                    // The placeholder goes first; after removal the new size
                                    // equals its old index, e.g. 10 items plus placeholder: index
                                    // 10 is removed, size becomes 10, so notifyItemRemoved(10).
                                    newsModelList.remove(newsModelList.size() - 1);
                                    adapter.notifyItemRemoved(newsModelList.size());
                                    // Only the status class is checked here: a 2xx page is
                                    // appended, anything else restores the page number and shows
                                    // the error Snackbar.
                                    if (2 == response.code() / 100) {
                                        loadMoreNews(response);
                                    } else {
                                        currentPage -= 1;
                                        showErrorMessage();
                                        adapter.setLoaded();
                                    }
                                }
                                @Override
                                public void onFailure(Throwable t) {
                                    currentPage -= 1;
                                    newsModelList.remove(newsModelList.size() - 1);
                                    adapter.notifyItemRemoved(newsModelList.size());
                                    Snackbar.make(coordinatorLayout, "Terjadi kesalahan jaringan", Snackbar.LENGTH_LONG).show();
                                    adapter.setLoaded();
                                }
                            });
                }
            });
            adapter.setLoaded();
            }
        }
    }
    /**
     * Search counterpart of showNewsList: same adapter replacement and load-more wiring, but
     * further pages come from searchNewsList with the current judul.
     */
    private void showsearchNewsList(Response<NewsListResponse> response) {
        NewsListResponse newsListResponse = response.body();
        totalPages = newsListResponse.getTotalPages();
        newsModelList = newsListResponse.getListNews();
        adapter = new RecyclerAdapterNews(newsModelList, recyclerView);
        adapter.setCoordinatorLayout(coordinatorLayout);

        if (getActivity() != null) {
            adapter.setContext(getActivity().getApplicationContext());
            adapter.setInflater(getActivity().getLayoutInflater());
            adapter.setNewsListActivity(this);
            recyclerView.setAdapter(adapter);
            if (totalPages != currentPage) {
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (newsModelList.get(newsModelList.size() - 1) != null) {
                            newsModelList.add(null);
                            adapter.notifyItemInserted(newsModelList.size() - 1);
                        }
                        currentPage++;
                        apiNewsList.searchNewsList(String.valueOf(currentPage), String.valueOf(PAGE_SIZE), id_divisi, judul)
                                .enqueue(new Callback<NewsListResponse>() {
                                    @Override
                                    public void onResponse(Response<NewsListResponse> response, Retrofit retrofit) {
                                        newsModelList.remove(newsModelList.size() - 1);
                                        adapter.notifyItemRemoved(newsModelList.size());
                                        if (2 == response.code() / 100) {
                                            loadMoreNews(response);
                                        } else {
                                            currentPage -= 1;
                                            showErrorMessage();
                                            adapter.setLoaded();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        currentPage -= 1;
                                        newsModelList.remove(newsModelList.size() - 1);
                                        adapter.notifyItemRemoved(newsModelList.size());
                                        Snackbar.make(coordinatorLayout, "Terjadi kesalahan jaringan", Snackbar.LENGTH_LONG).show();
                                        adapter.setLoaded();
                                    }
                                });
                    }
                });
                adapter.setLoaded();
            }
        }
    }

    /**
     * Appends a later page to the shared list, notifying the adapter once per inserted item. An
     * empty page adds nothing and steps currentPage back, so the next scroll asks for the same
     * page again; both cases end with setLoaded, as the other completion paths do.
     */
    private void loadMoreNews(Response<NewsListResponse> response) {
        NewsListResponse newsListResponse = response.body();
        if (newsListResponse.getListNews().size() == 0) {
            currentPage -= 1;
        } else {
            for (NewsModel news : newsListResponse.getListNews()) {
                newsModelList.add(news);
                adapter.notifyItemInserted(newsModelList.size() - 1);
            }
        }
        adapter.setLoaded();
    }
}
