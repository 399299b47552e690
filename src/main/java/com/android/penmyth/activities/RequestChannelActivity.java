/*
 * Drives a channel-request form. onCreate binds the views and, when online, starts two loads whose
 * callbacks fill the categories and languages lists and their spinners in the same order. As a
 * result, a spinner position indexes the matching list. The picture buttons store the chosen URIs
 * in onActivityResult. sendRequest validates the form, builds multipart parts and reads each
 * picture through imagePart. The lists are filled only by the loads started in onCreate, so if the
 * screen opens offline, every send is refused until it is reopened.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.Category;
import com.android.penmyth.network.response.CategoryResponse;
import com.android.penmyth.network.response.LanguageTypesData;
import com.android.penmyth.network.response.LanguagesData;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for requesting a new channel, opened from the drawer's "Channel" row. Categories and
 * languages come from the server; Send uploads name, category, description, cover, image, language
 * and the public flag to media/channel/upload, and a successful reply closes the screen.
 */
public class RequestChannelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category list type asked of master/categories for channels.
     */
    public static final int CHANNEL_CATEGORY_TYPE = 2;
    /**
     * Request codes that tell onActivityResult which button started the picker.
     */
    private static final int PICK_COVER = 301, PICK_IMAGE = 302;

    private EditText nameText, descriptionText;
    private Spinner categorySpinner, languageSpinner;
    private Switch publicSwitch;
    /**
     * Kept parallel to the spinner items: spinner position i is categories.get(i), because the
     * titles are built by iterating this list.
     */
    private final ArrayList<Category> categories = new ArrayList<>();
    private final ArrayList<LanguageTypesData> languages = new ArrayList<>();
    /**
     * Null until a picture is chosen. A later pick replaces the earlier one.
     */
    private Uri coverUri, imageUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_channel;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the layout is set before the views are looked up.
        super.onCreate(savedInstanceState);

        nameText = findViewById(R.id.channel_name_txt);
        descriptionText = findViewById(R.id.channel_description_txt);
        categorySpinner = findViewById(R.id.category_spinner);
        languageSpinner = findViewById(R.id.language_spinner);
        publicSwitch = findViewById(R.id.public_switch);
        findViewById(R.id.cover_btn).setOnClickListener(this);
        findViewById(R.id.image_btn).setOnClickListener(this);
        findViewById(R.id.send_channel_btn).setOnClickListener(this);

        // Offline, nothing is requested, and both spinners stay empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance().getApi().getCategoryResponse(CHANNEL_CATEGORY_TYPE).enqueue(categoriesCallback);
            ApiClient.getInstance().getApi().getLanguages().enqueue(languagesCallback);
        } else {
            Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    public Callback<CategoryResponse> categoriesCallback = new Callback<CategoryResponse>() {
        @Override
        public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
            CategoryResponse body = response.body();
            // Categories need HTTP 200, status true and category data. Any other reply leaves the
            // list and the spinner as they were.
            if (body != null && body.getResponse() == 200 && body.isStatus() && body.getCategoryData() != null) {
                // Cleared before adding, so a repeated reply does not duplicate entries and the
                // list stays aligned with the new adapter.
                categories.clear();
                categories.addAll(body.getCategoryData().getCategories());
                ArrayList<String> titles = new ArrayList<>();
                for (Category category : categories) {
                    titles.add(category.getTitle());
                }
                categorySpinner.setAdapter(new ArrayAdapter<>(RequestChannelActivity.this, android.R.layout.simple_spinner_dropdown_item, titles));
            }
        }

        // A failed load leaves the list empty, so sendRequest refuses to send.
        @Override
        public void onFailure(Call<CategoryResponse> call, Throwable t) {

        }
    };

    public Callback<LanguagesData> languagesCallback = new Callback<LanguagesData>() {
        @Override
        public void onResponse(Call<LanguagesData> call, Response<LanguagesData> response) {
            LanguagesData body = response.body();
            // Languages are accepted from any non-null body with a list. No status or code is
            // checked.
            if (body != null && body.getLanguageTypesData() != null) {
                languages.clear();
                languages.addAll(body.getLanguageTypesData());
                ArrayList<String> names = new ArrayList<>();
                for (LanguageTypesData language : languages) {
                    names.add(language.getName());
                }
                languageSpinner.setAdapter(new ArrayAdapter<>(RequestChannelActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }
        }

        @Override
        public void onFailure(Call<LanguagesData> call, Throwable t) {

        }
    };

    /**
     * Success needs a body with response 200 and status true, and then closes the screen. Every
     * other outcome shows the same toast and keeps the form filled for another try.
     */
    public Callback<BaseResponse> saveCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null && response.body().getResponse() == 200 && response.body().isStatus()) {
                Toast.makeText(RequestChannelActivity.this, "Channel request sent successfully!!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(RequestChannelActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(RequestChannelActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View view) {
        // The three buttons share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.cover_btn:
                pickImage(PICK_COVER);
                break;
            case R.id.image_btn:
                pickImage(PICK_IMAGE);
                break;
            case R.id.send_channel_btn:
                sendRequest();
                break;
        }
    }

    private void pickImage(int requestCode) {
        // Opens a chooser for any image. The result comes back to onActivityResult under the given
        // request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select picture"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, so the previously chosen URI stays in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_COVER) {
            coverUri = data.getData();
        } else if (requestCode == PICK_IMAGE) {
            imageUri = data.getData();
        }
    }

    /**
     * Checks run in this order: name, then selections, then network. Only the first failing check
     * shows its toast.
     */
    public final void sendRequest() {
        String name = nameText.getText().toString();
        // The name is not trimmed, so a name made only of spaces passes.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "Please enter channel name", Toast.LENGTH_SHORT).show();
            return;
        }
        int categoryPosition = categorySpinner.getSelectedItemPosition();
        int languagePosition = languageSpinner.getSelectedItemPosition();
        // A spinner with no items reports position -1. For example, if three categories loaded but
        // languages failed, languagePosition is -1, languages.size() is 0, and the request is
        // refused.
        if (categoryPosition < 0 || categoryPosition >= categories.size()
                || languagePosition < 0 || languagePosition >= languages.size()) {
            Toast.makeText(this, "Please select category and language", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing cover or image gives a null part, which Retrofit leaves out of the request.
        ApiClient.getInstance().getApi().saveChannel(
                MultipartBody.Part.createFormData("channelName", name),
                MultipartBody.Part.createFormData("UserId", String.valueOf(AppPreferences.getInstance(this).getCustomerId())),
                MultipartBody.Part.createFormData("CatId", String.valueOf(categories.get(categoryPosition).getId())),
                MultipartBody.Part.createFormData("UInfo", descriptionText.getText().toString()),
                imagePart("cover", coverUri),
                imagePart("image", imageUri),
                MultipartBody.Part.createFormData("LangId", String.valueOf(languages.get(languagePosition).getId())),
                MultipartBody.Part.createFormData("isPublic", String.valueOf(publicSwitch.isChecked())))
                .enqueue(saveCallback);
    }

    /**
     * Returns null for no URI or for a read error. In both cases sendRequest still sends the
     * request, just without this part.
     */
    private MultipartBody.Part imagePart(String partName, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The try-with-resources block closes the stream after the whole picture has been read
        // into memory.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
            String type = getContentResolver().getType(uri);
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/*"), bytes);
            // The file name is always the part name plus .jpg, whatever the real type. For
            // example, the cover is sent as cover.jpg.
            return MultipartBody.Part.createFormData(partName, partName + ".jpg", body);
        } catch (IOException e) {
            Toast.makeText(this, "Unable to read the selected picture", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
