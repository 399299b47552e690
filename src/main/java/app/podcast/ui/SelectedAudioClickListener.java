package app.podcast.ui;

import android.view.View;

import com.penmyth.app.R;

class SelectedAudioClickListener implements View.OnClickListener {
    private final BackgroundAudiosAdapter.AudioViewHolder holder;
    private final BackgroundAudiosAdapter player;

    SelectedAudioClickListener(BackgroundAudiosAdapter player, BackgroundAudiosAdapter.AudioViewHolder holder) {
        this.player = player;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.restrictItem.setBackground(BackgroundAudiosAdapter.getContext(player).getResources().getDrawable(R.drawable.selected_default_audio_background));
        // Null is passed in place of an audio item, so the listener's onAudioSelected must accept null.
        BackgroundAudiosAdapter.getListener(player).onAudioSelected(null);
    }
}
