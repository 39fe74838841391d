/*
 * Robolectric tests for MainActivity's nine drum pads. Each test gets a fresh activity from
 * open(), with the music volume set beforehand. The tests check that a pad's tap plays its own
 * sample through the activity's SoundPool and starts a pulse animation only after the pool reports
 * the sample loaded. They also check that the volume is the one read at start and that destroying
 * the screen releases the pool.
 */
package r.bueh.darbabukadigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.widget.ImageView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Each pad's id and the sample that it plays. */
    static final int[][] PADS = {
        {R.id.gendang_1, R.raw.dar_2_tek}, {R.id.gendang_2, R.raw.dek}, {R.id.gendang_3, R.raw.dum},
        {R.id.gendang_4, R.raw.ka}, {R.id.gendang_5, R.raw.riq_roll}, {R.id.gendang_6, R.raw.slap},
        {R.id.gendang_7, R.raw.tek}, {R.id.gendang_10, R.raw.bandir_classic_slap},
        {R.id.gendang_11, R.raw.ka_close},
    };

    ActivityController<MainActivity> controller;
    MainActivity activity;
    AudioManager audio;
    ShadowSoundPool pool;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class);
        audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        // This is set before setup() so the activity reads 6 when it starts;
        // volumeIsTheOneReadAtStart relies on that order.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        activity = controller.setup().get();
        // The shadow records every play call and lets tests decide when loading finishes.
        pool = shadowOf(activity.soundPool);
    }

    void loadAll() {
        for (int[] pad : PADS) {
            // pad[1] is the raw resource id; reporting success fires the pool's load-complete
            // callback for the sample loaded from it.
            pool.notifyResourceLoaded(pad[1], true);
        }
    }

    ImageView tap(int[] pad) {
        ImageView view = activity.findViewById(pad[0]);
        // performClick returns true only when a click listener is attached, so this also proves
        // each pad is wired.
        assertTrue(view.performClick());
        return view;
    }

    @Test
    public void opensWithNinePadsOnScreen() {
        for (int[] pad : PADS) {
            ImageView view = activity.findViewById(pad[0]);
            assertNotNull(view.getDrawable());
            // This is true only if some part of the pad lies within the visible screen area.
            assertTrue(view.getGlobalVisibleRect(new Rect()));
        }
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void closingTheScreenReleasesItsSoundPool() {
        controller.pause().stop().destroy();
        // The released state is read from SoundPool's private field by reflection.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
                (int) ReflectionHelpers.getField(activity.soundPool, "mState"));
    }

    @Test
    public void eachPadPulsesAndPlaysItsOwnSampleOnceAfterLoading() {
        loadAll();
        // For example, with a stream maximum of 15, 6 / 15 gives 0.4 on both channels.
        float volume = 6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        for (int[] pad : PADS) {
            assertNotNull(tap(pad).getAnimation());
            List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(pad[1]);
            assertEquals(1, plays.size());
            assertEquals(volume, plays.get(0).leftVolume, 1e-6);
            assertEquals(volume, plays.get(0).rightVolume, 1e-6);
            // A loop of 0 plays the sample once with no repeat.
            assertEquals(0, plays.get(0).loop);
        }
    }

    @Test
    public void tapBeforeLoadingPulsesAndPlaysNothing() {
        for (int[] pad : PADS) {
            // No animation means no pulse was started for a sample that is not yet loaded.
            assertNull(tap(pad).getAnimation());
            assertFalse(pool.wasResourcePlayed(pad[1]));
        }
    }

    @Test
    public void volumeIsTheOneReadAtStart() {
        // The volume drops to 2 after start, yet the expected value is still 6 / max, so the
        // activity must keep the value it read at creation.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        loadAll();
        tap(PADS[0]);
        assertEquals(6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                pool.getResourcePlaybacks(PADS[0][1]).get(0).leftVolume, 1e-6);
    }
}
