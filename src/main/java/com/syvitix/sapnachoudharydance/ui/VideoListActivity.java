/*
 * Shows a single-column list of videos for one category, chosen by the intent that starts this
 * activity, together with a banner ad. onCreate sets up the ad and the list, reads the category
 * number and title from the intent extras, and then calls loadVideos. loadVideos picks one of six
 * endpoints by that number and fetches the response as a raw string. The response callback parses
 * the JSON, refills the shared videoItems list and attaches a new VideoListAdapter over it.
 * onDestroy releases the banner ad, and the toolbar's up button acts as back.
 */
package com.syvitix.sapnachoudharydance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.syvitix.sapnachoudharydance.R;
import com.syvitix.sapnachoudharydance.adapter.VideoListAdapter;
import com.syvitix.sapnachoudharydance.extras.ApiService;
import com.syvitix.sapnachoudharydance.model.VideoItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * None of these fields is saved to or restored from savedInstanceState, so a recreated activity
 * runs onCreate again and downloads its list again.
 */
public class VideoListActivity extends AppCompatActivity {

    RecyclerView videoRecycler;
    LottieAnimationView loadingView;
    StaggeredGridLayoutManager layoutManager;
    VideoListAdapter adapter;
    /**
     * Selects the endpoint and the JSON key in loadVideos. Only the values 0 to 5 are handled, and
     * 0 is also what getIntExtra returns when the intent has no cat_id.
     */
    int categoryId;
    /**
     * Used as the action bar title. It is read from the extra spelled catagory_details, so a
     * sender must put the title under exactly that key.
     */
    String categoryDetails;

    /**
     * Kept as a field so that onDestroy can release the same ad view that was added to the
     * container.
     */
    private AdView bannerAd;

    /**
     * One list shared by all six response branches and passed to the adapter by reference. It is
     * cleared before each parse, so a response replaces the earlier entries instead of adding to
     * them.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the ids banner_container, lo and rvVideoList, because each
        // lookup below uses its result directly.
        setContentView(R.layout.activity_videolist);

        // Shows the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init banner ads
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // add the ad view to the ad container
        adContainer.addView(bannerAd);

        // load banner ad
        bannerAd.loadAd();

        // Missing extras fall back to defaults: cat_id becomes 0, which loads the first category,
        // and the title becomes null.
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("cat_id", 0);
        categoryDetails = intent.getStringExtra("catagory_details");

        getSupportActionBar().setTitle(categoryDetails);
        // The loading animation. Each request makes it visible, and the callbacks hide it on most
        // outcomes.
        loadingView = findViewById(R.id.lo);

        videoRecycler = findViewById(R.id.rvVideoList);
        // A span count of 1 with VERTICAL orientation gives a single vertical column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        videoRecycler.setLayoutManager(layoutManager);
        // Called last, after the recycler has its layout manager, because the callbacks attach an
        // adapter to this recycler.
        loadVideos();
    }

    /**
     * Maps categoryId to one ApiService call and to the top-level JSON key that holds that
     * category's array. The six branches differ only in that call and that key, and the rest of
     * the handling is identical. For any other value no branch matches, so no request is made and
     * the recycler never gets an adapter.
     */
    private void loadVideos() {
        Call<String> call;
        // Branch 0 also runs when the launching intent carried no cat_id.
        if (categoryId == 0) {
            loadingView.setVisibility(View.VISIBLE);

            // A new Retrofit instance is built for each call, with its base URL taken from the
            // script_url resource; Retrofit rejects a base URL that does not end in a slash. The
            // scalars converter returns the body as a plain String, which is why the JSON is
            // parsed by hand with org.json below.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            // The returned call is not sent until it is enqueued just below.
            call = apiService.getStageDance();
            // enqueue sends the request off the main thread and returns immediately. On Android,
            // Retrofit delivers the callbacks on the main thread, so they can update views and
            // show toasts directly.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // String.valueOf logs the text null rather than throwing when the body is
                    // null.
                    Log.i("Responsestring", String.valueOf(response.body()));

                    // Only a 2xx response with a non-null body reaches the parsing. The "Data not
                    // received" toast covers the null-body case and HTTP error statuses.
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // INVISIBLE hides the animation but keeps its space in the layout,
                            // unlike the GONE used on the error paths.
                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            // Clearing happens before parsing starts. If parsing fails partway,
                            // videoItems holds only the entries read before the failure.
                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                // The expected shape is an object whose category key holds an
                                // array of objects, each with id and content. For example, {"Stage
                                // Dance":[{"id":"7","content":"x"}]} yields one VideoItem with id
                                // 7 and content x.
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // getJSONArray throws JSONException when the key is missing or its
                                // value is not an array. Control then jumps to the catch, which
                                // shows the parser's message.
                                JSONArray jsonArray = jsonObject.getJSONArray("Stage Dance");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    // If any element lacks id or content, getString throws and the
                                    // loop stops. Items added before that element stay in
                                    // videoItems, but the adapter line below is skipped.
                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                // A new adapter is built over the shared list on each successful
                                // parse. It receives the application context, not the activity.
                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                // The loading view was already hidden before parsing began, so a
                                // parse error shows only this toast over a list with no adapter.
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // A 2xx reply with no body ends here. This path does not change the
                            // loading view's visibility.
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-2xx status, such as 404 or 500, means the server did answer. That
                        // is why this case is handled here and not in onFailure.
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // onFailure handles the case where no usable response arrived, for example no
                    // network, a timeout, or a body that could not be read. The throwable's
                    // message is shown as it is.
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (categoryId == 1) {
            // Branch 1 follows the same flow as branch 0; only the endpoint and the array key
            // differ.
            loadingView.setVisibility(View.VISIBLE);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            // Album videos come from this endpoint, and the array is read from the key Album
            // Video.
            call = apiService.getAlbumVideo();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.i("Responsestring", String.valueOf(response.body()));

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            // The same shared list is cleared and refilled here, because every
                            // branch writes into videoItems.
                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // If this key is missing, the catch below shows the exception's
                                // message and no list appears.
                                JSONArray jsonArray = jsonObject.getJSONArray("Album Video");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    // Each element must contain both string fields; a missing
                                    // field stops the loop at that element.
                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Non-2xx status: the animation is removed and the same generic toast is
                        // shown as in every branch.
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (categoryId == 2) {
            // Branch 2 follows the same flow, using the movie song endpoint and its own array key.
            loadingView.setVisibility(View.VISIBLE);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            call = apiService.getMovieItemVideoSongs();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.i("Responsestring", String.valueOf(response.body()));

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // The key must match the server's top-level name exactly,
                                // including its spaces and capitals, or getJSONArray throws.
                                JSONArray jsonArray = jsonObject.getJSONArray("Movie Item Video Songs");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                // A new adapter over the refilled list replaces any adapter the
                                // recycler had before.
                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network-level failure here is handled like the other branches: the
                    // animation is removed and the error text is shown.
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (categoryId == 3) {
            // Branch 3 repeats the branch 0 handling with the fourth endpoint and the key of that
            // category.
            loadingView.setVisibility(View.VISIBLE);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            call = apiService.getSapnaLivePerformance();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.i("Responsestring", String.valueOf(response.body()));

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // Only the array under this category's key is read; any other
                                // top-level keys in the reply are ignored.
                                JSONArray jsonArray = jsonObject.getJSONArray("Sapna Live Performance");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (categoryId == 4) {
            // Branch 4 repeats the same request, parse and adapter steps with the fifth endpoint
            // and its key.
            loadingView.setVisibility(View.VISIBLE);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            call = apiService.getSapnaInterview();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.i("Responsestring", String.valueOf(response.body()));

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            // Clearing before parsing stops a repeated response from duplicating
                            // entries in the shared list.
                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                JSONArray jsonArray = jsonObject.getJSONArray("Sapna Interview");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (categoryId == 5) {
            // Branch 5 is the last value handled; a categoryId below 0 or above 5 matches none of
            // these branches.
            loadingView.setVisibility(View.VISIBLE);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.script_url))
                    .addConverterFactory(ScalarsConverterFactory.create());

            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            call = apiService.getMoreVideoSongs();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.i("Responsestring", String.valueOf(response.body()));

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            loadingView.setVisibility(View.INVISIBLE);

                            Log.i("onSuccess", response.body().toString());

                            videoItems.clear();

                            String jsonresponse = response.body().toString();

                            // Creating JSONArray from JSONObject
                            try {
                                JSONObject jsonObject = new JSONObject(jsonresponse);
                                // A reply whose object has no More Video Songs array falls to the
                                // catch, and the message is shown as a toast.
                                JSONArray jsonArray = jsonObject.getJSONArray("More Video Songs");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    VideoItem videoItem = new VideoItem();

                                    // Creating JSONObject from JSONArray
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    String id = jsonObj.getString("id");
                                    String content = jsonObj.getString("content");

                                    videoItem.setId(id);
                                    videoItem.setContent(content);

                                    videoItems.add(videoItem);
                                }

                                // The items appear in the order of the JSON array, because they
                                // were appended in index order.
                                adapter = new VideoListAdapter(getApplicationContext(), videoItems);
                                videoRecycler.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VideoListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(VideoListActivity.this, "Data not received", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(VideoListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The superclass runs first, then the banner is released. The null check covers the case
        // where bannerAd was never assigned.
        super.onDestroy();

        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow enabled in onCreate. It is treated like the
        // back button, which by default finishes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            // Any other menu item falls back to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }
}
