/*
 * Writes a PodcastValues to an Android Parcel and reads it back through CREATOR. It checks that
 * the scalar fields and the nested publisher profile survive, including that profile's own list of
 * podcasts, so the nesting goes two levels deep.
 */
package com.android.penmyth.network.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the app's own application class does not start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodcastValuesParcelTest {

    @Test
    public void podcastWithItsPublisherSurvivesAParcel() {
        // Podcasts travel to the player service and between screens as parcels.
        PodcastValues other = new PodcastValues();
        other.setTitle("Dawn");
        ProfileResponse publisher = new ProfileResponse();
        publisher.setUsername("ann");
        publisher.setPodcastValues(new ArrayList<>());
        publisher.podcastValues.add(other);
        publisher.setBlockNotification(true);
        PodcastValues podcast = new PodcastValues();
        podcast.setUserPodcastData(publisher);
        podcast.setTitle("Night");
        podcast.setPodcastId(12);
        podcast.setPid(99);
        podcast.setNormalPodcast(false);

        // Reading starts from the current position, which is the end after writing, so the
        // position is rewound to 0 first. The parcel is recycled once the copy is built.
        Parcel parcel = Parcel.obtain();
        podcast.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PodcastValues copy = PodcastValues.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Night", copy.title);
        assertEquals(12, copy.podcastId);
        assertEquals(99, copy.pid);
        assertFalse(copy.normalPodcast);
        assertEquals("ann", copy.userPodcastData.getUsername());
        // The podcast inside the publisher inside the podcast must also be rebuilt, with its own
        // title.
        assertEquals("Dawn", copy.userPodcastData.podcastValues.get(0).title);
        assertTrue(copy.userPodcastData.isBlockNotification());
    }
}
