/*
 * Runs a video search from the typed words. A click on the search button sends a GET to the search
 * address with the words as the q parameter, through the app's shared Volley queue.
 * Test.parseVideos reads the answer, and a new SearchAdapter built from it replaces the list's
 * adapter. A failed request or an unreadable answer is only logged, so the earlier results stay
 * shown.
 */
package com.example.android.babytv.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android.babytv.Adapter.SearchAdapter;
import com.example.android.babytv.Util.AppController;
import com.example.android.babytv.Util.AppStrings;
import com.family.babytv.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches videos by the typed words and lists the results with SearchAdapter.
 */
public class SearchFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        // HomePage.toolBar is a static view; each time this fragment builds its view, the toolbar
        // is made visible again.
        HomePage.toolBar.setVisibility(View.VISIBLE);
        final EditText searchText = (EditText) view.findViewById(R.id.searchText);
        final RecyclerView searchRV = (RecyclerView) view.findViewById(R.id.searchRV);
        // Without a layout manager the RecyclerView lays out no items.
        searchRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns "  cats " into "cats" and blank input into "".
                String words = searchText.getText().toString().trim();
                // Empty or blank words are refused without a request.
                if (words.equals("")) {
                    Toast.makeText(getActivity(), "Enter Words To Search", Toast.LENGTH_LONG).show();
                    return;
                }
                // Uri.encode escapes spaces and '&', so "baby songs" is sent as "baby%20songs" and
                // the words cannot add query parameters of their own.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                        AppStrings.Search_API + "&q=" + Uri.encode(words),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Each answer builds a new adapter that replaces the earlier
                                    // one. If any item lacks a field, parsing throws and that
                                    // whole answer shows nothing.
                                    searchRV.setAdapter(new SearchAdapter(Test.parseVideos(response), getActivity()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", error.toString());
                    }
                });
                // The queue is created on the first request and reused after that.
                AppController.getVolleyInstance().addToRequestQueue(jsonObjectRequest);
            }
        });
        return view;
    }
}
