/*
 * Maps one page of news: the JSON content array becomes listNews, and totalPages tells how many
 * pages can be fetched.
 */
package com.tormetra.adaapa2.news.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsListResponse {

    /**
     * Starts empty, so a response without content still gives a list unless null is assigned
     * later.
     */
    @SerializedName("content")
    private ArrayList<NewsModel> listNews = new ArrayList<>();

    public ArrayList<NewsModel> getListNews() {
        return listNews;
    }

    public void setListNews(ArrayList<NewsModel> listNews) {
        this.listNews = listNews;
    }

    @SerializedName("totalPages")
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
