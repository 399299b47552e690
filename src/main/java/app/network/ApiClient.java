package app.network;

import com.android.penmyth.network.APIInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static ApiClient instance;
    public Retrofit retrofit;
    public String baseUrl;

    public final Retrofit getRetrofit() {
        // The server comes from the system property penmyth.api.base_url, read on every call.
        String url = System.getProperty("penmyth.api.base_url", "https://www.service.example/api/");
        if (null == retrofit || !url.equals(baseUrl)) {
            // Built on first use and again when the setting has changed. Retrofit tries converters
            // in the order they are added, so scalars come before Gson.
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiClient getInstance() {
        if (null == instance) {
            // The null test is repeated under the lock so that two racing callers create only one
            // instance.
            synchronized (ApiClient.class) {
                if (null == instance) {
                    instance = new ApiClient();
                    instance.getRetrofit();
                }
            }
        }
        return instance;
    }

    public APIInterface getApi() {
        // Retrofit makes a new proxy on every call, so callers may keep the result.
        return this.getRetrofit().create(APIInterface.class);
    }
}
