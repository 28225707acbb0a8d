/*
 * Declares Retrofit GET calls that differ only in the sheet query value. Each returns the raw body
 * as a String, so the Retrofit instance needs a converter that yields strings, and the caller
 * parses the JSON itself.
 */
package com.syvitix.sapnachoudharydance.extras;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The web script's calls, one a category. Each asks for its category's sheet and answers with a
 * JSON object whose only key is the sheet's name. Paths are relative to the script's base URL.
 */
public interface ApiService {

    @GET("exec?sheet=Stage Dance")
    Call<String> getStageDance();

    @GET("exec?sheet=Album Video")
    Call<String> getAlbumVideo();

    @GET("exec?sheet=Movie Item Video Songs")
    Call<String> getMovieItemVideoSongs();

    @GET("exec?sheet=Sapna Live Performance")
    Call<String> getSapnaLivePerformance();

    @GET("exec?sheet=Sapna Interview")
    Call<String> getSapnaInterview();

    @GET("exec?sheet=More Video Songs")
    Call<String> getMoreVideoSongs();
}
