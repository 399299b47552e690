/*
 * On click, starts TemplateRecordActivity with the chosen lyrics template attached under the extra
 * key lyrics_template, using the owning adapter's context.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.TemplateRecordActivity;
import com.android.penmyth.network.response.LyricsTemplate;

public class LyricsTemplateClickListener implements View.OnClickListener {
    public final LyricsTemplateAdapter owner;
    public final LyricsTemplate template;

    public LyricsTemplateClickListener(final LyricsTemplateAdapter owner, final LyricsTemplate lyricsTemplate) {
        this.owner = owner;
        this.template = lyricsTemplate;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(LyricsTemplateAdapter.getContext(owner), TemplateRecordActivity.class);
        // For this putExtra overload to compile, LyricsTemplate must be Serializable or
        // Parcelable.
        intent.putExtra("lyrics_template", template);
        LyricsTemplateAdapter.getContext(owner).startActivity(intent);
    }
}
