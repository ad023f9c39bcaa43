/*
 * Shows a two-column grid of channels fetched as JSON from AppStrings.ChannelList_API, loading
 * later pages as the user scrolls down, with a banner ad and a retry label shown in place of the
 * grid when the first page fails. onCreateView wires the grid, the scroll listener, the retry
 * click and the ad, then sends the first-page request. getChannelList_API() replaces the static
 * channels list and builds a new adapter over it. getChannelList_API(String) appends to that same
 * list and notifies that adapter, so a paged request only works after a first page has succeeded.
 * The scroll listeners and both response handlers share the loading gate and nextPageToken.
 */
package com.example.android.babytv.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android.babytv.Adapter.ChannelListAdapter;
import com.example.android.babytv.Model.Channel;
import com.example.android.babytv.Util.AppController;
import com.example.android.babytv.Util.AppStrings;
import com.family.babytv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {
    ChannelListAdapter channelListAdapter;
    /**
     * Static, so it outlives this fragment instance; every successful first-page response replaces
     * it and every paged response appends to it.
     */
    public static ArrayList<Channel> channels;
    RecyclerView channelsRV;
    AdRequest adRequest;

    /**
     * Both scroll listeners read their child count, item count and first visible position from
     * this manager.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Scroll bookkeeping, recomputed on every downward scroll. loadThreshold is the item count
     * less ten, at which the next page is requested.
     */
    int visibleItemCount, loadThreshold,
            pastVisibleItems;
    TextView retry;
    /**
     * Paging gate. It is true while a further page may be requested, cleared when one is sent, and
     * set again when a response or an error arrives.
     */
    private boolean loading = true;

    final Handler handler = new Handler();

    /**
     * Blank means there is no further page; it is set from each response's "nextPageToken" field,
     * or to "" when that field is absent.
     */
    String nextPageToken = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channelslist, container, false);
        // When the fragment is not attached, the inflated view is returned with no grid,
        // listeners, ad or request set up.
        if (isAdded()) {
            HomePage.toolBar.setVisibility(View.VISIBLE);
            channelsRV = (RecyclerView) view.findViewById(R.id.channelsRV);
            retry = (TextView) view.findViewById(R.id.retry);

            // Two columns per row.
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            channelsRV.setLayoutManager(gridLayoutManager);
            // The SDK is initialised with the app ID resource before the banner request below is
            // loaded.
            MobileAds.initialize(getActivity().getApplicationContext(), getString(R.string.appID));
            final AdView mAdView = (AdView) view.findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            channelsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Log.e("channels", channels.size() + "        s");

                    // Upward scrolls (dy <= 0) never trigger paging.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = gridLayoutManager.getChildCount();
                        loadThreshold = gridLayoutManager.getItemCount() - 10;
                        pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                        if (loading) {
                            // Example: with 40 items the threshold is 30; if the first visible
                            // position is 22 and 8 children are on screen, 22 + 8 = 30 >= 30 and
                            // the next page is requested.
                            if ((visibleItemCount + pastVisibleItems) >= loadThreshold) {
                                // The gate is closed before the request is sent, so further scroll
                                // events cannot queue a duplicate. When the token is blank the
                                // gate stays closed until a first-page response reopens it.
                                loading = false;
                                Log.e("...", "Last Item Wow !");

                                // Do pagination.. i.e. fetch new data
                                if (!nextPageToken.trim().equals("")) {
                                    getChannelList_API(nextPageToken);
                                }
                            }
                        }
                    }
                }
            });

            // Retry sends the first-page request again and shows the grid at once, before any
            // response arrives.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getChannelList_API();
                    retry.setVisibility(View.GONE);
                    channelsRV.setVisibility(View.VISIBLE);


                }
            });

            // The banner stays hidden if loading fails and is shown once an ad loads.
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);

                }
            });

            // The first page is requested on every view creation, which replaces any list kept
            // from an earlier instance.
            getChannelList_API();
        }
        return view;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both are null when onCreateView skipped setup because the fragment was not attached.
        if (channelsRV != null && gridLayoutManager != null) {
            // Replaces the scroll listeners with one that has the same paging rule as onCreateView
            // whenever the fragment resumes with its views in place.
            channelsRV.clearOnScrollListeners();
            channelsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Log.e("channels", channels.size() + "        s");

                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = gridLayoutManager.getChildCount();
                        loadThreshold = gridLayoutManager.getItemCount() - 10;
                        pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                        if (loading) {
                            if ((visibleItemCount + pastVisibleItems) >= loadThreshold) {
                                loading = false;
                                Log.e("...", "Last Item Wow !");

                                // Do pagination.. i.e. fetch new data
                                if (!nextPageToken.trim().equals("")) {
                                    getChannelList_API(nextPageToken);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the first page, whose handler resets the list, the adapter, the token and the gate.
     */
    private void getChannelList_API() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppStrings.ChannelList_API,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("response", response.toString());

                        try {
                            // A success shows the grid and hides retry, even when it follows a
                            // retry or an earlier failure.
                            channelsRV.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.GONE);
                            // Reopens the paging gate, which may have been closed by a paged
                            // request or by a blank token.
                            loading = true;
                            JSONArray jsonArray = response.getJSONArray("items");
                            // A new list discards all pages loaded earlier.
                            channels = new ArrayList<>();
                            if (response.has("nextPageToken")) {
                                Log.e("tage", response.getString("nextPageToken"));
                                nextPageToken = response.getString("nextPageToken");
                            } else {
                                Log.e("tage", response.toString());
                                nextPageToken = "";
                            }
                            // Each item needs snippet.resourceId.channelId, snippet.title and
                            // snippet.thumbnails.high.url. A missing key throws, which stops the
                            // loop, skips the adapter swap and shows retry.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Channel channel = new Channel();
                                channel.setChannelID(jsonObject.getJSONObject("snippet").getJSONObject("resourceId").getString("channelId"));
                                channel.setChannelName(jsonObject.getJSONObject("snippet").getString("title"));
                                channel.setChannelImage(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                channels.add(channel);
                            }

                            // The paged handler notifies this adapter, which holds the same list
                            // object that later pages append to.
                            channelListAdapter = new ChannelListAdapter(channels, getActivity());
                            channelsRV.setAdapter(channelListAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            channelsRV.setVisibility(View.GONE);
                            retry.setVisibility(View.VISIBLE);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                // A failed first page hides the grid and offers retry, but leaves the gate and the
                // token as they were.
                channelsRV.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
            }

        }) {
            // Overrides caching so that a successful response expires one minute after it was
            // parsed, whatever the server headers say.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> resp = super.parseNetworkResponse(response);
                if (resp.isSuccess()) {
                    long now = System.currentTimeMillis();
                    Cache.Entry entry = resp.cacheEntry;
                    // When the headers produce no cache entry, one is built from the raw bytes and
                    // headers so that the response can still be cached.
                    if (entry == null) {
                        entry = new Cache.Entry();
                        entry.data = response.data;
                        entry.responseHeaders = response.headers;
                    }
                    long cacheExpired = 1 * 60 * 1000; // in 1 minute cache will be expired
                    entry.ttl = now + cacheExpired;
                    // Rebuilds the success with the same parsed JSON and the adjusted cache entry.
                    resp = Response.success(resp.result, entry);
                }
                return resp;
            }
        };
        jsonObjectRequest.setShouldCache(true);

        AppController.getVolleyInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Requests the page named by pageToken and appends its channels to the existing list. It
     * relies on channels and channelListAdapter having been set by a first-page response.
     */
    private void getChannelList_API(String pageToken) {

        // The token is joined with "&", so it extends the query string already carried by
        // ChannelList_API.
        String url = AppStrings.ChannelList_API + "&pageToken=" + pageToken;
        // No cache override here, so Volley's default header-based caching applies to paged
        // requests.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("response", response.toString());

                        try {
                            // The gate is reopened before parsing, so even a malformed body allows
                            // another attempt on a later scroll.
                            loading = true;
                            JSONArray jsonArray = response.getJSONArray("items");
                            // A missing "nextPageToken" marks the last page, and the scroll
                            // listener stops requesting.
                            if (response.has("nextPageToken")) {
                                nextPageToken = response.getString("nextPageToken");
                                Log.e("tage", response.getString("nextPageToken"));
                            } else {
                                Log.e("tage", response.toString());
                                nextPageToken = "";
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Channel channel = new Channel();
                                channel.setChannelID(jsonObject.getJSONObject("snippet").getJSONObject("resourceId").getString("channelId"));
                                channel.setChannelName(jsonObject.getJSONObject("snippet").getString("title"));
                                channel.setChannelImage(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                // Appended in response order, after the items already on screen.
                                channels.add(channel);
                            }

                            // Redraws the whole grid, not just the new range.
                            channelListAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Items parsed before the failing one have already been appended, so
                            // the grid is refreshed to show them.
                            channelListAdapter.notifyDataSetChanged();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                // Only the gate is reopened; the token is unchanged, so the next downward scroll
                // past the threshold asks for the same page again.
                loading = true;
            }

        });
        AppController.getVolleyInstance().addToRequestQueue(jsonObjectRequest);
    }

}
