/*
 * Shows a screen with two tabs, templates and drafts, held in a custom view pager. It also lets
 * the user pick an audio file to carry on to post editing. onCreate shows only the template
 * toolbar and fills the adapter's fragment list before the tabs are linked and labelled. A caller
 * can ask, through an intent extra, for the screen to open on the drafts tab. The upload button
 * opens an audio chooser with request code 1001. onActivityResult reads the picked file's duration
 * and passes its path to EditPostActivity.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import common.util.NetworkUtils;

import com.android.penmyth.custom.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.penmyth.app.R;

import app.fragments.TemplateFragment;
import app.fragments.DraftsFragment;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends BaseActivity implements View.OnClickListener{
    public DraftsFragment draftsFragment;
    public ImageView backTemplateButton;
    public TextView uploadGalleryView;
    public TemplateFragment templateFragment;
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public PagerAdapter pagerAdapter;

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is true the screen opens on the drafts page (index 1); when it is
        // missing, false is used and the templates page stays shown.
        boolean templateDecision = getIntent().getBooleanExtra("template_decision", false);
        View dashboardBar = findViewById(R.id.dashboard_bar);
        View notificationBar =findViewById(R.id.notification_bar);
        View uploadManagerBar = findViewById(R.id.upload_manager_bar);
        View originalVoiceRecorderBar = findViewById(R.id.original_voice_recorder_bar);
        View templateBar = findViewById(R.id.template_bar);
        // Hides the layout's other toolbars so that only the template bar is visible here.
        dashboardBar.setVisibility(View.GONE);
        notificationBar.setVisibility(View.GONE);
        uploadManagerBar.setVisibility(View.GONE);
        originalVoiceRecorderBar.setVisibility(View.GONE);
        templateBar.setVisibility(View.VISIBLE);
        backTemplateButton = findViewById(R.id.back_template_btn);
        uploadGalleryView = findViewById(R.id.upload_gallery);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_holder);
        backTemplateButton.setOnClickListener(this);
        uploadGalleryView.setOnClickListener(this);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        templateFragment = new TemplateFragment();
        // The order of these adds fixes the tab positions: templates at 0, drafts at 1, which the
        // labels and the setCurrentItem(1) below depend on.
        pagerAdapter.fragments.add(templateFragment);
        draftsFragment = new DraftsFragment();
        pagerAdapter.fragments.add(draftsFragment);
        // With only two pages, a limit of one keeps both fragments alive while either page is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(false);
        // Linking the tabs first lets TabLayout build one tab per adapter page once setAdapter
        // runs. Only after that do getTabAt(0) and getTabAt(1) return tabs whose text can be set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.template_txt));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.drafts_txt));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab, since paging was switched off on the custom
                // pager above.
                TemplateActivity.getViewPager(TemplateActivity.this).setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (templateDecision) {
            if( viewPager!=null)
                viewPager.setCurrentItem(1);
        }

    }

    /**
     * Returns the pager field of the given activity, which is null until onCreate has assigned it.
     */
    public static CustomViewPager getViewPager(TemplateActivity activity){
        return activity.viewPager;
    }

    /**
     * Serves fragments straight from its list by position, with the count equal to the list size,
     * so the list must be filled before the adapter is set on the pager.
     */
    class PagerAdapter extends FragmentPagerAdapter
    {
        @Override
        public Fragment getItem( int position ) {
            return fragments.get( position );
        }

        @Override public int getCount() {
            return fragments.size();
        }
        public PagerAdapter( FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> fragments = new ArrayList<Fragment>();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for the 1001 request sent from onClick that carries a
        // content URI.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri audioUri = data.getData();
            MediaMetadataRetriever monoSoundRetriever = new MediaMetadataRetriever();
            long duration;
            try {
                monoSoundRetriever.setDataSource(this, audioUri);
                // A missing duration makes parseLong throw NumberFormatException. That exception
                // is a RuntimeException, so it is logged here and the method returns.
                duration = Long.parseLong(monoSoundRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                Log.e("TemplateActivity", "Could not read the picked audio file", e);
                return;
            } finally {
                // The finally block runs on both the normal path and the early return, so the
                // retriever is always released.
                try {
                    monoSoundRetriever.release();
                } catch (Exception e) {
                    Log.w("TemplateActivity", "Could not release the retriever", e);
                }
            }
            // Only audio of at most 30 minutes is taken on to editing
            if (duration <= 30 * 60 * 1000L) {
                String selectedFilePath = NetworkUtils.getPath(this, audioUri);
                Log.d("Jordan", selectedFilePath);
                Intent editPostIntent = new Intent(this, EditPostActivity.class);
                // The editor receives the resolved file path under "media_file_path", not the URI.
                editPostIntent.putExtra("media_file_path", selectedFilePath);
                startActivity(editPostIntent);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_template_btn:
                onBackPressed();
                break;
            case R.id.upload_gallery:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                // The chooser's result arrives in onActivityResult, matched by request code 1001.
                startActivityForResult(Intent.createChooser(intent, "Select any sound file"), 1001);
                break;
        }
    }
    @Override
    public int getLayoutResId() {
        // Supplies this screen's layout resource.
        return R.layout.activity_template;
    }
}
