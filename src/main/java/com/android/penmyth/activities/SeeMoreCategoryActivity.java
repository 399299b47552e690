/*
 * Lists channel categories fetched from the server for the stored customer id. onCreate builds an
 * empty list and its adapter. Both onResume and sendSms call fetchCategories, which checks the
 * network and enqueues the request. categoriesCallback reads the response code inside the body and
 * then its status, and only then calls populateCategories, which refills the shared list in place.
 */
package com.android.penmyth.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.ChannelCategoryData;
import com.android.penmyth.network.response.ChannelCategoryResponse;
import com.penmyth.app.R;

import app.podcast.ui.ChannelCategoryAdapter;
import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeMoreCategoryActivity extends BaseActivity implements View.OnClickListener,SmsSendListener{


    public ImageView backButton;
    public ListView categoryList;
    /**
     * Created empty in onCreate and given to the adapter; populateCategories clears and refills
     * this same object.
     */
    public ArrayList<ChannelCategoryData> categories;
    public ChannelCategoryAdapter adapter;
    public View noDataLayout;

    /**
     * Visibility depends on the response code inside the body, not on the HTTP status. A null body
     * changes nothing, so the list stays as fetchCategories left it.
     */
    public Callback<ChannelCategoryResponse> categoriesCallback=new Callback<ChannelCategoryResponse>() {
        @Override
        public void onResponse(Call<ChannelCategoryResponse> call, Response<ChannelCategoryResponse> response) {
            if(response.body()!=null){

                boolean status=response.body().isStatus();
                int responseCode=response.body().getResponse();
                // Code 200 with status true refills the list; code 200 with status false keeps the
                // list visible with its old rows and shows a toast; any other code shows the
                // no-data layout.
                if(responseCode==200){
                    categoryList.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    if(status)
                    populateCategories(SeeMoreCategoryActivity.this, response.body());
                    else{
                        Toast.makeText(SeeMoreCategoryActivity.this, "Unable to register contacts!!", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    categoryList.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(Call<ChannelCategoryResponse> call, Throwable t) {
            categoryList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_seemorecategory;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View dashBar=findViewById(R.id.dashboard_bar);
        View noticationBar=findViewById(R.id.notification_bar);
        View upload_bar=findViewById(R.id.upload_manager_bar);
        View voiceRecorderBar=findViewById(R.id.original_voice_recorder_bar);
        View seemoreBar=findViewById(R.id.see_more_category_bar);

        dashBar.setVisibility(View.GONE);
        noticationBar.setVisibility(View.GONE);
        upload_bar.setVisibility(View.GONE);
        voiceRecorderBar.setVisibility(View.GONE);
        seemoreBar.setVisibility(View.VISIBLE);

        // Must exist before the adapter is created on the lines below, because the adapter is
        // given this list.
        categories = new ArrayList<>();

        backButton= findViewById(R.id.see_more_category_back_btn);
        categoryList= findViewById(R.id.see_more_category_list);
        noDataLayout=findViewById(R.id.no_data_layout);

        adapter=new ChannelCategoryAdapter(SeeMoreCategoryActivity.this, categories, this);
        categoryList.setAdapter(adapter);

        backButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        fetchCategories();
    }

    public final void fetchCategories(){
        // When offline, no request is sent. The list is hidden behind the no-data
        // layout and a toast is shown.
        if(NetworkUtils.isNetworkAvailable(this)) {
            // The list is shown before the request is sent, so earlier rows stay visible while
            // loading; categoriesCallback may hide it again.
            categoryList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            ApiClient.getInstance().getApi().fetchChannelCategoryData(AppPreferences.getInstance(this).getCustomerId()).enqueue(categoriesCallback);
        }
        else{
            categoryList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the contents of activity.categories rather than the list object, so the adapter set
     * up in onCreate picks up the new rows on notify. categoriesCallback calls it only for code
     * 200 with status true.
     */
    public static void populateCategories(SeeMoreCategoryActivity activity,ChannelCategoryResponse categoryResponse){
        activity.categories.clear();

        activity.categories.addAll(categoryResponse.getChannelCategoryValue().getChannelCategoryData());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.see_more_category_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void sendSms(String response) {
        fetchCategories();
    }
}
