package com.tormetra.adaapa2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test (see README): starts the app and prints each row that the list screen shows
 * once page 1 has arrived from the server that api.base.url names.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowEventList {

    @Test
    public void show() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listNews);
        for (int i = 0; i < 1000 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.txtJudul)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.txtTanggal)).getText());
        }
    }
}
