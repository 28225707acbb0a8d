/*
 * Runs the activity once under Robolectric, reading cat_id and catagory_details from system
 * properties and building the intent with the tests' helper. It waits with the same poll the tests
 * use, then prints the title, each row's text, the row count, the last toast, the banner and the
 * loading view's state. No mock server is started, so requests go to whatever listens on
 * script_url's port, and when nothing does, the toast shows the connection failure.
 */
package com.syvitix.sapnachoudharydance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.syvitix.sapnachoudharydance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts VideoListActivity under Robolectric, as its host, with the extras given on the command line
 * (either may be left out), and prints what the screen shows:
 * mvn -q test -Dtest=VideoListLauncher -Dcat_id=1 -Dcatagory_details="Album Video"
 * Not named *Test, so the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListLauncher {

    @Test
    public void launch() throws InterruptedException {
        String catId = System.getProperty("cat_id");
        // A cat_id that is not a whole number makes Integer.valueOf throw NumberFormatException
        // before any activity exists.
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, VideoListActivityTest.intent(
                catId == null ? null : Integer.valueOf(catId), System.getProperty("catagory_details"))).setup().get();
        VideoListActivityTest.awaitAnswer(activity);

        System.out.println("title: " + activity.getActionBar().getTitle());
        ViewGroup rows = activity.findViewById(R.id.rvVideoList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tvContent);
            System.out.println("row " + (i + 1) + ": " + row.getText());
        }
        System.out.println("rows: " + rows.getChildCount());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        System.out.println("banner: " + (banner.getChildAt(0) instanceof AdView ad
                ? ad.getText() + " (" + ad.getPlacementId() + ") in banner_container" : "none"));
        int loading = activity.loadingView.getVisibility();
        // As the tests show, INVISIBLE means the body was handled (listed or rejected), while GONE
        // means the request itself failed.
        System.out.println("loading view: " + (loading == View.VISIBLE ? "VISIBLE" : loading == View.GONE ? "GONE" : "INVISIBLE"));
    }
}
