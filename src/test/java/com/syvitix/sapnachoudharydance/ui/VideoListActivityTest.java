package com.syvitix.sapnachoudharydance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.syvitix.sapnachoudharydance.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Indexed by cat_id: the tests expect id n to ask for SHEETS[n] and to read the key of that
     * name, so this order must match the activity's mapping.
     */
    private static final String[] SHEETS = {"Stage Dance", "Album Video", "Movie Item Video Songs",
            "Sapna Live Performance", "Sapna Interview", "More Video Songs"};

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server with an empty
     * queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startScript() throws Exception {
        // Only the port is taken from script_url, so the activity's base URL reaches this server
        // unchanged.
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.script_url)).getPort());
    }

    @After
    public void stopScript() throws Exception {
        server.shutdown();
    }

    /**
     * A null argument leaves that extra out, which lets tests check the activity's defaults; the
     * key spelled catagory_details must match the one the activity reads.
     */
    static Intent intent(Integer catId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        if (catId != null) {
            intent.putExtra("cat_id", catId);
        }
        if (title != null) {
            intent.putExtra("catagory_details", title);
        }
        return intent;
    }

    /** Idles the main looper until the answer is handled (loading view hidden, or a toast), at most 10 s. */
    static void awaitAnswer(VideoListActivity activity) throws InterruptedException {
        // The loop ends on whichever comes first: the loading view is no longer VISIBLE, any toast
        // appears, or 10 s pass. A timeout returns quietly and the caller's asserts then fail.
        long end = System.currentTimeMillis() + 10_000;
        while (activity.loadingView.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end) {
            // Sleeping gives the network call time to finish off the main thread; idling then runs
            // the callback it posted, because Robolectric runs main-looper tasks only when idled.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static VideoListActivity start(Integer catId) {
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(VideoListActivity.class, intent(catId, "Songs")).setup().get();
    }

    private VideoListActivity answered(Integer catId, MockResponse answer) throws InterruptedException {
        // The answer is queued before the activity is built because the request is sent during
        // setup; MockWebServer hands out queued answers in order.
        server.enqueue(answer);
        VideoListActivity activity = start(catId);
        awaitAnswer(activity);
        return activity;
    }

    private VideoListActivity answered(Integer catId, String body) throws InterruptedException {
        return answered(catId, new MockResponse().setBody(body));
    }

    private static String sheet(String name, String rows) {
        // For example, sheet("Album Video", "") gives {"Album Video": []}.
        return "{\"" + name + "\": [" + rows + "]}";
    }

    private String askedSheet() throws InterruptedException {
        // Waits up to 1 s for the next recorded request; if none came, takeRequest gives null and
        // this call throws.
        return server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().queryParameter("sheet");
    }

    @Test
    public void listsTheCategorysVideosInOrder() throws Exception {
        // cat_id 2 is the third entry in SHEETS, "Movie Item Video Songs", and this body carries
        // its rows under that key.
        VideoListActivity activity = answered(2, sheet("Movie Item Video Songs",
                "{\"id\": \"a1\", \"content\": \"Teri Aakhya\"}, {\"id\": \"a2\", \"content\": \"Bahu Kale Ki\"}"));

        assertEquals("Songs", activity.getActionBar().getTitle());
        assertEquals("Movie Item Video Songs", askedSheet());
        // A parsed answer leaves the loading view INVISIBLE, while HTTP and connection failures
        // below leave it GONE.
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
        LinearLayout rows = activity.findViewById(R.id.rvVideoList);
        assertEquals(LinearLayout.VERTICAL, rows.getOrientation());
        assertEquals(2, rows.getChildCount());
        assertEquals("Teri Aakhya", ((TextView) rows.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("Bahu Kale Ki", ((TextView) rows.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void eachIdAsksForItsOwnSheetAndReadsItsOwnKey() throws Exception {
        for (int id = 0; id < SHEETS.length; id++) {
            VideoListActivity activity = answered(id, sheet(SHEETS[id], "{\"id\": \"1\", \"content\": \"row " + id + "\"}"));

            assertEquals(SHEETS[id], askedSheet());
            assertEquals(1, activity.videoRecycler.getAdapter().getItemCount());
            assertEquals("row " + id, activity.videoItems.get(0).getContent());
        }
        // Without cat_id the activity asks for the same sheet as id 0.
        answered(null, sheet("Stage Dance", "{\"id\": \"1\", \"content\": \"default\"}"));
        assertEquals("Stage Dance", askedSheet());
    }

    @Test
    public void failuresGiveFeedbackAndSetNoList() throws Exception {
        // cat_id 6 is one past the last sheet: no request arrives within 300 ms, and the loading
        // view and empty adapter stay as they were.
        VideoListActivity unknown = start(6);
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        assertEquals(View.VISIBLE, unknown.loadingView.getVisibility());
        assertNull(unknown.videoRecycler.getAdapter());

        // A 204 carries no body and gives the same toast as the 500 below.
        VideoListActivity noBody = answered(0, new MockResponse().setResponseCode(204));
        assertEquals("Data not received", ShadowToast.getTextOfLatestToast());
        assertNull(noBody.videoRecycler.getAdapter());
        // The toast is cleared so that the next awaitAnswer is not ended early by an old toast.
        ShadowToast.reset();

        VideoListActivity httpError = answered(0, new MockResponse().setResponseCode(500));
        assertEquals(View.GONE, httpError.loadingView.getVisibility());
        assertEquals("Data not received", ShadowToast.getTextOfLatestToast());
        assertNull(httpError.videoRecycler.getAdapter());
        ShadowToast.reset();

        // These bodies arrive with HTTP 200 but must not make a list: text that is not JSON, an
        // empty array, and a second row without content. In the last case even the valid first row
        // is not kept.
        for (String body : new String[] {"<html>error</html>", sheet("Album Video", ""),
                sheet("Stage Dance", "{\"id\": \"1\", \"content\": \"kept\"}, {\"id\": \"2\"}")}) {
            VideoListActivity badJson = answered(0, body);
            assertEquals(View.INVISIBLE, badJson.loadingView.getVisibility());
            assertNull(badJson.videoRecycler.getAdapter());
            assertNotNull(ShadowToast.getLatestToast());
            ShadowToast.reset();
        }

        // With the server down the connection fails, and the toast carries the failure message,
        // which names the host from script_url.
        server.shutdown();
        VideoListActivity down = start(0);
        awaitAnswer(down);
        assertEquals(View.GONE, down.loadingView.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertNull(down.videoRecycler.getAdapter());
    }

    @Test
    public void bannerIsLoadedIntoItsContainerAndDestroyedWithTheScreen() throws Exception {
        // The request made during setup needs an answer; the empty sheet keeps the test about the
        // banner only.
        server.enqueue(new MockResponse().setBody(sheet("Stage Dance", "")));
        ActivityController<VideoListActivity> controller =
                Robolectric.buildActivity(VideoListActivity.class, intent(null, null)).setup();
        LinearLayout container = controller.get().findViewById(R.id.banner_container);
        // The banner is expected as the container's first child.
        AdView banner = (AdView) container.getChildAt(0);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fb_banner), banner.getPlacementId());
        assertEquals("Ad", banner.getText().toString());
        controller.destroy();
        // GONE here shows that destroying the activity called the banner's destroy.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void upArrowFinishesTheScreen() throws Exception {
        // Id 6 makes no request, so no answer needs to be queued.
        VideoListActivity activity = start(6);
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the item id that the up arrow sends to onOptionsItemSelected.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
