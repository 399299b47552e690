/*
 * Lists lyrics templates fetched from the API. onCreateView starts the request once per view
 * creation, and only when the network is up. LyricsCallback receives the reply, hides the progress
 * bar through the static accessors, and either calls updateTemplates or shows a snackbar.
 * updateTemplates builds a fresh adapter over the refilled list each time.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.podcast.ui.LyricsTemplateAdapter;
import app.network.ApiClient;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.LyricsTemplate;
import com.android.penmyth.network.response.LyricsTemplateResponse;
import com.google.android.material.snackbar.Snackbar;
import com.penmyth.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class TemplateFragment extends Fragment {


    public ListView templateList;
    public LyricsTemplateAdapter templateAdapter;
    public ArrayList<LyricsTemplate> templates;
    public RelativeLayout templateLayout;
    public ProgressBar progressBar;
    public TemplateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        templates = new ArrayList<>();
        templateList = view.findViewById(R.id.template_list);
        templateLayout = view.findViewById(R.id.template_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        // The request is made here and not in onResume, so returning to the screen does not
        // refetch the templates.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressBar.setVisibility(View.VISIBLE);
            Call<LyricsTemplateResponse> call = ApiClient.getInstance().getApi().getLyricsResponse();
            call.enqueue(lyricsCallback);
        } else {
            // Offline, no request is queued and the progress bar is not made visible.
            showSnackbar(templateLayout, "No internet connection");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Accessors used by LyricsCallback
    public static ProgressBar getProgressBar(TemplateFragment fragment) {
        return fragment.progressBar;
    }

    public static RelativeLayout getTemplateLayout(TemplateFragment fragment) {
        return fragment.templateLayout;
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Created when the fragment is constructed, so it exists before onCreateView queues the
     * request.
     */
    public Callback<LyricsTemplateResponse> lyricsCallback = new LyricsCallback(this);

    /**
     * Requires getLyricsTemplateData() to be non-null. A null template list makes addAll throw
     * NullPointerException.
     */
    public final void updateTemplates(LyricsTemplateResponse response) {
        ArrayList<LyricsTemplate> lyrics = response.getLyricsTemplateData().getLyricsTemplate();
        templates.clear();
        templates.addAll(lyrics);
        // templateAdapter is null until the first successful response, and each later response
        // replaces it.
        templateAdapter = new LyricsTemplateAdapter(getContext(), templates);
        templateList.setAdapter(templateAdapter);
        templateAdapter.notifyDataSetChanged();
    }
}
