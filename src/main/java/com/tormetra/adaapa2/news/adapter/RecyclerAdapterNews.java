/*
 * Binds a shared event list to rows, turning each null entry into a loading row and each event
 * into a tappable title and date row. A scroll listener added in the constructor watches the last
 * visible row and asks for one more page per end-of-list reach. The owner must call setLoaded()
 * before another page can be asked for. The setters must supply the inflater, context and hosting
 * fragment before rows are created or tapped, since row creation and the click handler use them
 * directly.
 */
package com.tormetra.adaapa2.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetra.adaapa2.OnLoadMoreListener;
import com.tormetra.adaapa2.R;
import com.tormetra.adaapa2.news.model.NewsModel;
import com.tormetra.adaapa2.news.userinterface.DetailNewsActivity;
import com.tormetra.adaapa2.news.userinterface.NewsListActivity;

import java.util.List;

/**
 * Rows of the event list: a row per event, and a loading row for a null entry. Once the list is
 * scrolled to its last row it calls the OnLoadMoreListener, and not again until setLoaded().
 */
public class RecyclerAdapterNews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;
    /**
     * Held by reference, so entries the owner adds or removes show up once it notifies the
     * adapter; a null entry marks the loading row.
     */
    private final List<NewsModel> newsModelList;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set true just before onLoadMore is called and cleared only by setLoaded(), so one
     * end-of-list reach asks for one page.
     */
    private boolean loading;
    private CoordinatorLayout coordinatorLayout;
    private Context context;
    private LayoutInflater inflater;
    private NewsListActivity newsListActivity;

    /**
     * The RecyclerView must already have a LinearLayoutManager, since this cast fails otherwise.
     */
    public RecyclerAdapterNews(List<NewsModel> newsModelList, RecyclerView recyclerView) {
        this.newsModelList = newsModelList;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each reload makes a new adapter on the same list: only the one shown listens.
                if (recyclerView.getAdapter() != RecyclerAdapterNews.this || loading
                        || onLoadMoreListener == null) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // With ten entries this fires when row 9 is the last visible; on an empty list
                // both sides are -1, so the NO_POSITION check keeps that from counting as the end.
                if (lastVisible != RecyclerView.NO_POSITION && lastVisible == getItemCount() - 1) {
                    // Set before the call so further scroll events during the load return early at
                    // the check above.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives the loading layout, anything else an event row.
        return newsModelList.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            // An anonymous holder is enough because loading rows show no data and are never bound.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            final NewsModel news = newsModelList.get(position);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            newsHolder.txtJudul.setText(news.getJudul_news());
            newsHolder.txtTanggal.setText(news.getTanggal());
            // Rebinding replaces the listener, so a reused holder always opens the event it
            // currently shows.
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each field goes under the same key name as the model's JSON field.
                    Intent intent = new Intent(context, DetailNewsActivity.class);
                    intent.putExtra("id", news.getId());
                    intent.putExtra("judul_news", news.getJudul_news());
                    intent.putExtra("gambar", news.getGambar());
                    intent.putExtra("tanggal", news.getTanggal());
                    intent.putExtra("deskripsi", news.getDeskripsi());
                    intent.putExtra("pembicara", news.getPembicara());
                    intent.putExtra("lokasi", news.getLokasi());
                    intent.putExtra("jam_mulai", news.getJam_mulai());
                    intent.putExtra("jam_selesai", news.getJam_selesai());
                    intent.putExtra("htm", news.getHtm());
                    intent.putExtra("jenis", news.getJenis());
                    // Started through the hosting fragment, so setNewsListActivity must have been
                    // called first.
                    newsListActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return newsModelList.size();
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setNewsListActivity(NewsListActivity newsListActivity) {
        this.newsListActivity = newsListActivity;
    }

    /**
     * Looks up the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    private static class NewsViewHolder extends RecyclerView.ViewHolder {
        final TextView txtJudul;
        final TextView txtTanggal;

        NewsViewHolder(View itemView) {
            super(itemView);
            txtJudul = (TextView) itemView.findViewById(R.id.txtJudul);
            txtTanggal = (TextView) itemView.findViewById(R.id.txtTanggal);
        }
    }
}
