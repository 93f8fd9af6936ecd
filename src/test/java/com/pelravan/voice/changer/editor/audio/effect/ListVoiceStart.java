package com.pelravan.voice.changer.editor.audio.effect;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, as a phone would, for the recording named by -Dfilename, and
 * prints the effects that the screen lists. Left out of the plain test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ListVoiceStart {

    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), List_VoiceActivity.class)
                .putExtra("filename", System.getProperty("filename"));
        List_VoiceActivity activity = Robolectric.buildActivity(List_VoiceActivity.class, intent)
                .create().start().resume().get();

        ListAdapter adapter = activity.listview.getAdapter();
        System.out.println(activity.getTitle() + ": " + activity.fileName);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, activity.listview).findViewById(R.id.textView1);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}
