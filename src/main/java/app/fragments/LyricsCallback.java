/*
 * Receives the result of the lyrics-template request made by TemplateFragment. It reaches that
 * fragment's progress bar and layout through its static accessors, hands a successful body to
 * updateTemplates and reports other outcomes with a snackbar.
 */
package app.fragments;

import android.view.View;

import com.android.penmyth.network.response.LyricsTemplateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LyricsCallback  implements Callback<LyricsTemplateResponse>{

    public final TemplateFragment screen;

    public LyricsCallback(TemplateFragment screen){
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<LyricsTemplateResponse> call, Response<LyricsTemplateResponse> response) {
        // Hidden for every response, even one without a body. A failed call hides it too.
        TemplateFragment.getProgressBar(screen).setVisibility(View.GONE);
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // getResponse() is a code inside the body, separate from the HTTP status. Only 200 is
            // handled, and any other value leaves the template list as it was.
            switch (response.body().getResponse()) {
                case 200:
                    if(status){
                        LyricsTemplateResponse response1 = response.body();
                        screen.updateTemplates(response1);
                    }else{
                        // A 200 with status false keeps the current templates and only shows a
                        // snackbar on the template layout.
                        screen.showSnackbar(TemplateFragment.getTemplateLayout(screen), "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<LyricsTemplateResponse> call, Throwable t) {
        TemplateFragment.getProgressBar(screen).setVisibility(View.GONE);
        // Every failure, a timeout included, is reported with the same no-connection message.
        screen.showSnackbar(TemplateFragment.getTemplateLayout(screen), "No internet connection");
    }
}
