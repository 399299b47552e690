/*
 * Publishes a recorded file as a podcast. onCreate reads the file path from the intent, binds the
 * views and, when online, loads categories and languages into lists that parallel their spinners.
 * Tapping the cover starts an image picker whose result sets imagePath and the preview. Tapping
 * upload checks the title and the network, then calls uploadPodcast. uploadPodcast builds the
 * multipart parts and calls savePodcastWithImage when imagePath is set, otherwise savePodcast.
 * uploadCallback re-enables the form and, on success, returns to the dashboard.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.penmyth.network.response.Category;
import com.android.penmyth.network.response.CategoryResponse;
import com.android.penmyth.network.response.LanguageTypesData;
import com.android.penmyth.network.response.LanguagesData;
import com.android.penmyth.network.response.PodcastUploadResponse;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a finished recording (extra "media_file_path", from EditPostActivity) with a title,
 * description, category, language, public and explicit flags and an optional cover image, then
 * returns to the dashboard.
 */
public class UploadPostActivity extends BaseActivity implements View.OnClickListener {

    // Category list type asked of master/categories for podcasts.
    public static final int PODCAST_CATEGORY_TYPE = 1;

    /**
     * Root view that showMessage anchors its snackbars to.
     */
    public View uploadPostLayout;
    public EditText titleText, descriptionText;
    public Spinner categorySpinner, languageSpinner;
    public Switch publicSwitch, explicitSwitch;
    public ImageView coverImage;
    public TextView uploadButton;
    public ProgressBar progressBar;
    /**
     * Taken from the launching intent. uploadPodcast builds the uploaded File from it.
     */
    public String mediaFilePath;
    /**
     * Null until a cover is picked. A null or empty value makes uploadPodcast call savePodcast
     * with no image.
     */
    public String imagePath;
    /**
     * Kept parallel to the spinner items, so spinner position i maps to categories.get(i). The
     * same holds for languages.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<LanguageTypesData> languages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_post;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the layout is set before findViewById.
        super.onCreate(savedInstanceState);
        mediaFilePath = getIntent().getStringExtra("media_file_path");
        uploadPostLayout = findViewById(R.id.upload_post_layout);
        titleText = findViewById(R.id.title_edit);
        descriptionText = findViewById(R.id.description_edit);
        categorySpinner = findViewById(R.id.category_spinner);
        languageSpinner = findViewById(R.id.language_spinner);
        publicSwitch = findViewById(R.id.public_switch);
        explicitSwitch = findViewById(R.id.explicit_switch);
        coverImage = findViewById(R.id.cover_image);
        uploadButton = findViewById(R.id.upload_post_btn);
        progressBar = findViewById(R.id.progress_bar);
        coverImage.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // Offline, the lists stay empty. An upload can still be sent later, with category and
        // language id 0.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance().getApi().getCategoryResponse(PODCAST_CATEGORY_TYPE).enqueue(categoryCallback);
            ApiClient.getInstance().getApi().getLanguages().enqueue(languagesCallback);
        } else {
            showMessage(uploadPostLayout, "No internet connection");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover_image:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                break;
            case R.id.upload_post_btn:
                // Trimmed before checking, so a title of only spaces becomes empty and is rejected
                // with a message.
                String title = titleText.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showMessage(uploadPostLayout, "Title field can't be empty.");
                } else if (NetworkUtils.isNetworkAvailable(this)) {
                    uploadPodcast(title, descriptionText.getText().toString().trim());
                } else {
                    showMessage(uploadPostLayout, "No internet connection.");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a URI is handled. A cancelled pick keeps the earlier cover
        // and path.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            // The resolved path is used later to build the image File. The preview is set from the
            // URI itself.
            imagePath = NetworkUtils.getPath(this, imageUri);
            coverImage.setImageURI(imageUri);
        }
    }

    public final void uploadPodcast(String title, String description) {
        // The first entry of each picker is selected until the lists arrive; 0 is sent without one.
        int category = categorySpinner.getSelectedItemPosition();
        int language = languageSpinner.getSelectedItemPosition();
        // For example, with three categories loaded and position 1 selected, catId is
        // categories.get(1).getId(). An empty spinner reports -1, which gives 0.
        long catId = category >= 0 && category < categories.size() ? categories.get(category).getId() : 0;
        long langId = language >= 0 && language < languages.size() ? languages.get(language).getId() : 0;

        File file = new File(mediaFilePath);
        // The recording is sent whole under the part name file, with its own file name and the
        // media type multipart/form-data.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        MultipartBody.Part title_ = MultipartBody.Part.createFormData("Title", title);
        MultipartBody.Part userId_ = MultipartBody.Part.createFormData("UserId",
                String.valueOf(AppPreferences.getInstance(this).getCustomerId()));
        MultipartBody.Part description_ = MultipartBody.Part.createFormData("Description", description);
        MultipartBody.Part catId_ = MultipartBody.Part.createFormData("CatId", String.valueOf(catId));
        // Switch states are sent as the strings true or false.
        MultipartBody.Part isPublic_ = MultipartBody.Part.createFormData("IsPublic", String.valueOf(publicSwitch.isChecked()));
        MultipartBody.Part langId_ = MultipartBody.Part.createFormData("LangID", String.valueOf(langId));
        MultipartBody.Part explicit_ = MultipartBody.Part.createFormData("ContainsExpliciteLanguage",
                String.valueOf(explicitSwitch.isChecked()));

        // Disabling the button stops a second upload while this one is in flight. Both callback
        // methods enable it again.
        progressBar.setVisibility(View.VISIBLE);
        uploadButton.setEnabled(false);
        Call<PodcastUploadResponse> call;
        // TextUtils.isEmpty treats null and an empty string alike, so either one selects
        // savePodcast.
        if (!TextUtils.isEmpty(imagePath)) {
            File image = new File(imagePath);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", image.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), image));
            // Same arguments as savePodcast, plus the image part at the end.
            call = ApiClient.getInstance().getApi().savePodcastWithImage(title_, userId_, description_, catId_,
                    isPublic_, langId_, filePart, explicit_, imagePart);
        } else {
            call = ApiClient.getInstance().getApi().savePodcast(title_, userId_, description_, catId_,
                    isPublic_, langId_, filePart, explicit_);
        }
        call.enqueue(uploadCallback);
    }

    public Callback<PodcastUploadResponse> uploadCallback = new Callback<PodcastUploadResponse>() {
        @Override
        public void onResponse(Call<PodcastUploadResponse> call, Response<PodcastUploadResponse> response) {
            // Reset before checking the reply, so every outcome restores the form.
            progressBar.setVisibility(View.GONE);
            uploadButton.setEnabled(true);
            if (response.body() != null) {
                // Success needs both response 200 and status true. Otherwise the server's own
                // message is shown.
                if (response.body().getResponse() == 200 && response.body().isStatus()) {
                    Toast.makeText(UploadPostActivity.this, "Podcast uploaded successfully", Toast.LENGTH_SHORT).show();
                    Intent dashboard = new Intent(UploadPostActivity.this, DashboardActivity.class);
                    // CLEAR_TOP brings an existing dashboard forward and clears the activities
                    // above it. finish then closes this screen as well.
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dashboard);
                    finish();
                } else {
                    showMessage(uploadPostLayout, response.body().getMessage());
                }
            } else {
                showMessage(uploadPostLayout, "Unable to upload podcast");
            }
        }

        @Override
        public void onFailure(Call<PodcastUploadResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            uploadButton.setEnabled(true);
            showMessage(uploadPostLayout, "Unable to upload podcast");
        }
    };

    public Callback<CategoryResponse> categoryCallback = new Callback<CategoryResponse>() {
        @Override
        public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
            // Categories need status true and a non-null list. The response code is not checked
            // here.
            if (response.body() != null && response.body().isStatus()
                    && response.body().getCategoryData() != null
                    && response.body().getCategoryData().getCategories() != null) {
                // Cleared before adding, so a repeated reply does not duplicate entries and the
                // list matches the new adapter.
                categories.clear();
                categories.addAll(response.body().getCategoryData().getCategories());
                ArrayList<String> titles = new ArrayList<>();
                for (Category category : categories) {
                    titles.add(category.getTitle());
                }
                categorySpinner.setAdapter(new ArrayAdapter<>(UploadPostActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, titles));
            }
        }

        // A failed load leaves the list empty, so the upload sends category id 0.
        @Override
        public void onFailure(Call<CategoryResponse> call, Throwable t) {

        }
    };

    public Callback<LanguagesData> languagesCallback = new Callback<LanguagesData>() {
        @Override
        public void onResponse(Call<LanguagesData> call, Response<LanguagesData> response) {
            // Any non-null body with a language list is accepted.
            if (response.body() != null && response.body().getLanguageTypesData() != null) {
                languages.clear();
                languages.addAll(response.body().getLanguageTypesData());
                ArrayList<String> names = new ArrayList<>();
                for (LanguageTypesData language : languages) {
                    names.add(language.getName());
                }
                languageSpinner.setAdapter(new ArrayAdapter<>(UploadPostActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, names));
            }
        }

        // A failed load leaves the list empty, so the upload sends language id 0.
        @Override
        public void onFailure(Call<LanguagesData> call, Throwable t) {

        }
    };
}
