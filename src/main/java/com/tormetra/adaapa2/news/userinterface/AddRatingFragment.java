/*
 * Dialog fragment that DetailNewsActivity shows with an event id, speaker and location as
 * arguments; it keeps rating values and a ButterKnife-bound coordinator layout.
 */
package com.tormetra.adaapa2.news.userinterface;

import android.app.DialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.BindView;

import com.tormetra.adaapa2.R;

public class AddRatingFragment extends DialogFragment {

    private Button btnSend;
    private String id;
    RatingBar ratingBar;
    private float rating, orang;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

}
