/*
 * Robolectric tests for List_VoiceActivity, the screen that lists ten voice effects for a
 * recording. Each test builds a fresh activity through setup(), usually with the "filename" extra
 * set to RECORDING. A replacement SoundPool shadow records stop, unload and release calls, and it
 * also hands out distinct stream IDs. The helpers idle the main looper before reading rows, then
 * tap rows or the per-row button. The tests check the recorded playbacks against the RECORDING
 * path, and they check row backgrounds and icon resource IDs.
 */
package com.pelravan.voice.changer.editor.audio.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import java.util.ArrayList;
import java.util.List;

/** A screen tall enough for all ten rows, so that every row is a child of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp", shadows = ListVoiceActivityTest.StopRecordingSoundPool.class)
public class ListVoiceActivityTest {
    /**
     * Passed as the "filename" extra; played() looks up the shadow's playbacks under this same
     * path.
     */
    private static final String RECORDING = "/sdcard/recording.3gp";
    /**
     * Background colour expected on the selected row; every other row is expected to read as 0
     * through background().
     */
    private static final int HIGHLIGHT = Color.argb(255, 81, 255, 81);

    /**
     * Robolectric's SoundPool shadow, which also records stop, unload and release, and gives each
     * play its own stream ID, apart from the sound IDs.
     */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Stream IDs passed to stop, in call order; tests compare it with the lastStream value
         * captured after a play.
         */
        final List<Integer> stopped = new ArrayList<>();
        final List<Integer> unloaded = new ArrayList<>();
        boolean released;
        /**
         * Stream counter; it is pre-incremented, so the first play returns 101 and the second
         * returns 102.
         */
        int lastStream = 100;

        @Implementation
        @Override
        protected int _play(int soundID, float leftVolume, float rightVolume, int priority,
                int loop, float rate) {
            // The base shadow still records the playback, so getPathPlaybacks keeps seeing it;
            // only the returned stream ID is replaced.
            super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
            return ++lastStream;
        }

        @Implementation
        protected boolean unload(int soundID) {
            // ArrayList.add returns true, so unload always reports success.
            return unloaded.add(soundID);
        }

        @Implementation
        protected void stop(int streamID) {
            // Only records the ID; the base shadow's playback list is left unchanged.
            stopped.add(streamID);
        }

        @Implementation
        protected void release() {
            released = true;
        }
    }

    private List_VoiceActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the list is
        // built before any test reads it.
        return Robolectric.buildActivity(List_VoiceActivity.class, intent).setup().get();
    }

    private List_VoiceActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), List_VoiceActivity.class)
                .putExtra("filename", RECORDING));
    }

    private static StopRecordingSoundPool pool(List_VoiceActivity activity) {
        // The cast works because @Config registers StopRecordingSoundPool as the shadow for every
        // SoundPool.
        return Shadow.extract(activity.sp);
    }

    private static List<Playback> played(List_VoiceActivity activity) {
        // Holds the plays of RECORDING in the order they happened, so index k is the k-th tap that
        // played.
        return pool(activity).getPathPlaybacks(RECORDING);
    }

    private static View row(List_VoiceActivity activity, int position) {
        // Runs pending main-thread work so the list's children reflect the latest taps; getChildAt
        // matches the position only because all ten rows fit on the tall screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.listview.getChildAt(position);
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tapRow(List_VoiceActivity activity, int position) {
        ListView list = activity.listview;
        // Goes through the list's item-click listener with the row view, position and adapter ID,
        // as a real tap would.
        list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
    }

    private static void tapButton(List_VoiceActivity activity, int position) {
        // imageView1 is the row's play/pause button, which is clicked separately from the row
        // itself.
        row(activity, position).findViewById(R.id.imageView1).performClick();
    }

    private static int background(View row) {
        // Returns 0 when the row has no background; otherwise it expects a plain colour drawable.
        return row.getBackground() == null ? 0 : ((ColorDrawable) row.getBackground()).getColor();
    }

    private static void assertPlayed(Playback playback, int soundId, float left, float rate) {
        // The arguments are sound ID, left volume, right volume 1, priority 0, loop 0 and rate.
        assertEquals(new Playback(soundId, left, 1, 0, 0, rate), playback);
    }

    @Test
    public void opensTheEffectsOfARecording() {
        List_VoiceActivity activity = open();
        int[] pictures = {R.drawable.chipmunk, R.drawable.chipmunk, R.drawable.oldphon,
                R.drawable.cave, R.drawable.robot, R.drawable.canyon, R.drawable.normal,
                R.drawable.chipmunk, R.drawable.ghost, R.drawable.buffalo};

        assertEquals(10, activity.listview.getChildCount());
        for (int i = 0; i < 10; i++) {
            View row = row(activity, i);
            assertEquals(pictures[i], icon(row, R.id.imageView_save));
            assertEquals(activity.category[i],
                    ((TextView) row.findViewById(R.id.textView1)).getText().toString());
            assertEquals(R.drawable.play, icon(row, R.id.imageView1));
        }

        // Without extras, fileName stays null, yet the ten rows are still built.
        List_VoiceActivity withoutExtras = open(new Intent(RuntimeEnvironment.getApplication(),
                List_VoiceActivity.class));
        assertNull(withoutExtras.fileName);
        assertEquals(10, withoutExtras.listview.getChildCount());
    }

    @Test
    public void tappingARowPlaysItsEffectAndHighlightsIt() {
        List_VoiceActivity activity = open();
        // Expected playback rate for each position, from 0 to 9.
        float[] rates = {1.8f, 1.6f, 1.4f, 1.3f, 1.25f, 1.2f, 1.1f, 1.8f, .95f, .5f};

        for (int i = 0; i < 10; i++) {
            tapRow(activity, i);
            // The left volume is 0.1 for row 0 and 2.0 for row 9; for example, row 9 expects left
            // 2.0 and rate 0.5.
            float left = i == 0 ? 0.1f : i == 9 ? 2.0f : 1.0f;
            assertPlayed(played(activity).get(i), activity.soundID, left, rates[i]);
            for (int j = 0; j < 10; j++) {
                assertEquals(j == i ? HIGHLIGHT : 0, background(row(activity, j)));
            }
        }
        // Moving from one row to another never calls stop.
        assertTrue(pool(activity).stopped.isEmpty());
    }

    @Test
    public void tappingTheSameRowAgainStopsAndAThirdTapPlaysAgain() {
        List_VoiceActivity activity = open();
        int loaded = activity.soundID;

        // For example, the first tap plays stream 101. The second tap stops 101, unloads the
        // loaded sound and loads a new sound ID. The third tap plays that new ID at rate 1.25.
        tapRow(activity, 4);
        int stream = pool(activity).lastStream;
        tapRow(activity, 4);
        assertEquals(List.of(stream), pool(activity).stopped);
        assertEquals(List.of(loaded), pool(activity).unloaded);
        assertNotEquals(loaded, activity.soundID);
        assertEquals(1, played(activity).size());
        assertEquals(0, background(row(activity, 4)));

        tapRow(activity, 4);
        assertEquals(2, played(activity).size());
        assertPlayed(played(activity).get(1), activity.soundID, 1.0f, 1.25f);
        assertEquals(HIGHLIGHT, background(row(activity, 4)));
    }

    @Test
    public void thePlayButtonTurnsToPauseAndBack() {
        List_VoiceActivity activity = open();
        // Only the last button tapped shows pause. Playback 0 is row 9 and playback 1 is row 1.
        tapButton(activity, 9);
        tapButton(activity, 1);

        for (int i = 0; i < 10; i++) {
            assertEquals(i == 1 ? R.drawable.pause : R.drawable.play,
                    icon(row(activity, i), R.id.imageView1));
        }
        assertPlayed(played(activity).get(0), activity.soundID, 2.0f, .5f);
        assertPlayed(played(activity).get(1), activity.soundID, 1.0f, 1.6f);
        int loaded = activity.soundID;
        int stream = pool(activity).lastStream;

        // A second tap on the playing button stops and unloads without playing again.
        tapButton(activity, 1);
        assertEquals(R.drawable.play, icon(row(activity, 1), R.id.imageView1));
        assertEquals(List.of(stream), pool(activity).stopped);
        assertEquals(List.of(loaded), pool(activity).unloaded);
        assertEquals(2, played(activity).size());
    }

    @Test
    public void backResetsTheIconsAndReleasesTheSoundPool() {
        List_VoiceActivity activity = open();
        tapButton(activity, 3);
        int stream = pool(activity).lastStream;

        // Back resets the static icon array, stops the current stream, releases the pool and
        // finishes the activity.
        activity.onBackPressed();
        for (int image : List_VoiceActivity.images) {
            assertEquals(R.drawable.play, image);
        }
        assertEquals(List.of(stream), pool(activity).stopped);
        assertTrue(pool(activity).released);
        assertTrue(activity.isFinishing());
    }
}
