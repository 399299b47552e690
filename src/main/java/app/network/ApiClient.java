package app.network;

import com.android.penmyth.network.APIInterface;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static ApiClient instance;
    public Retrofit retrofit;

    public final Retrofit getRetrofit() {
        if (null == retrofit) {
            // Built once per ApiClient, on first use. Retrofit tries converters in the order they
            // are added, so scalars come before Gson.
            retrofit = new Retrofit.Builder(Platform.PLATFORM)
                    .baseUrl("https://www.service.example/api/")
                    .addConverterFactory(new ScalarsConverterFactory())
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
