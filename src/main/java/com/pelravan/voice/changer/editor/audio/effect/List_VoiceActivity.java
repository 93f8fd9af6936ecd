/*
 * Plays one recorded audio file through SoundPool at a different rate and volume for each of ten
 * voice effects picked from a list, and shows banner and interstitial ads. onCreate loads the file
 * named by the "filename" intent extra. Tapping a row goes through VoiceChangerList or
 * VoiceChangerStop, and tapping a row's icon goes through VoiceChanger; both paths share sp,
 * soundID and streamID. Each path keeps its own toggle state: rows use previous_listposition and
 * listcount, icons use previous_position and count. Stopping through either toggle unloads and
 * reloads the file, so the next play uses a fresh sound ID.
 */
package com.pelravan.voice.changer.editor.audio.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class List_VoiceActivity extends AppCompatActivity {
    String fileName;
    /**
     * Created to allow one stream at a time; load gives soundID, and each play call gives the
     * streamID that a later stop needs.
     */
    SoundPool sp;
    int soundID;
    int streamID;

    ListView listview;

    private InterstitialAd interstitialAd;


    /**
     * Starts at an index no row has, so the first icon press always takes the play branch;
     * afterwards it holds the last icon index switched to pause.
     */
    int previous_position = 100;
    /**
     * Same role for row taps: 200 matches none of the rows 0 to 9, so the first tap always plays.
     */
    int previous_listposition = 200;
    /**
     * Is 1 while the last tapped row is playing and 2 once that same row was tapped again to stop
     * it.
     */
    int listcount = 1;
    /**
     * Is 1 after an icon press that plays and 2 after a second press on the same icon;
     * VoiceChanger receives it as its mode.
     */
    int count = 1;


    /**
     * Row labels; the length sets the row count, and each index matches the same case in
     * VoiceChangerList and VoiceChanger and the same slot in saveImg and images.
     */
    String[] category = {
            "Chipmunk Low",
            "Chipmunk Medium ",
            "Old Phone",
            "Cave",
            "Robot",
            " Canyon",
            "Normal",
            "Chipmunk High",
            "Ghost",
            "Buffalo"
    };

    /**
     * Static, so icon changes made by the click handler are shared by every instance of the
     * activity and outlive it; onBackPressed puts every slot back to play.
     */
    static final int images[] ={
            R.drawable.play, R.drawable.play,
            R.drawable.play, R.drawable.play,
            R.drawable.play, R.drawable.play,
            R.drawable.play, R.drawable.play,
            R.drawable.play, R.drawable.play,};
    static final int saveImg[] = {
            R.drawable.chipmunk, R.drawable.chipmunk,
            R.drawable.oldphon, R.drawable.cave,
            R.drawable.robot, R.drawable.canyon,
            R.drawable.normal, R.drawable.chipmunk,
            R.drawable.ghost, R.drawable.buffalo,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_voiceactivity);

//        ***BannerAd**********************************************************************************
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

//        ***InterstitialAd**********************************************************************************
        interstitialAd = new InterstitialAd(this);
        // The ad unit ID comes from string resources, and loading starts right away so showads can
        // find an ad ready later.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialid));
        requestNewInterstitial();
//        ***InterstitialAd**********************************************************************************

        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        listview = findViewById(R.id.listView1);

        Bundle extras = getIntent().getExtras();
        // Without the extra, fileName stays null and is still passed to load.
        if (extras != null) {
            fileName = extras.getString("filename");
        }
        // The returned value is a sound ID for play and unload; play returns the stream ID that
        // stop takes. load is asynchronous, so play calls made before loading finishes produce
        // no sound.
        soundID = sp.load(fileName, 0);

        CustomAdapter customAdapter = new CustomAdapter(List_VoiceActivity.this, saveImg,category, images);
        listview.setAdapter(customAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("Range")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every visible row first, so at most one row stays highlighted green after
                // this tap.
                clearListitems_backgrond();
                // Example: a first tap on row 4 plays (200 is not 4), a second tap on row 4 stops
                // and sets listcount to 2, and a third tap plays again because listcount is no
                // longer 1; a tap on any other row plays that row's effect.
                if (previous_listposition == position && listcount == 1) {

                    listcount = 2;
                    VoiceChangerStop();
                    view.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else {
                    listcount = 1;
                    previous_listposition = position;
                    VoiceChangerList(position);
                    view.setBackgroundColor(Color.argb(255, 81, 255, 81));

                }
            }
        });


    }

    public class CustomAdapter extends BaseAdapter {

        Context context;

        /**
         * Keeps only the context; getView reads saveImg, category and images from the activity
         * itself.
         */
        CustomAdapter(List_VoiceActivity mainActivity, int[] listimages, String[] category, int[] images) {
            context = mainActivity;
        }

        @Override
        public int getCount() {
            return category.length;
        }

        @Override
        public Object getItem(int i) {
            // Unused by the listeners, which work from the position directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, ignoring convertView, so each row's icon and
            // listener are rebuilt from the current arrays.
            convertView = layoutInflater.inflate(R.layout.custom_voiceactivity, null);


            ImageView save_imageView = convertView.findViewById(R.id.imageView_save);
            TextView textView = convertView.findViewById(R.id.textView1);
            ImageView imageview = convertView.findViewById(R.id.imageView1);

            save_imageView.setImageResource(saveImg[position]);
            textView.setText(category[position]);
            imageview.setImageResource(images[position]);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resets every icon to play, so only the pressed row can show pause.
                    for (int i = 0; i < images.length; i++) {
                        images[i] = R.drawable.play;
                    }

                    // Pressing the same icon twice while count is 1 flips it back to play and sets
                    // count to 2, which makes VoiceChanger stop instead of play.
                    if (previous_position == position && count == 1) {

                        images[position] = R.drawable.play;
                        count = 2;
                    } else {
                        images[position] = R.drawable.pause;
                        previous_position = position;
                        count = 1;

                    }
                    // Redraws the rows so the new icons appear.
                    notifyDataSetChanged();
                    VoiceChanger(count, position);
                }
            });


            return convertView;
        }
    }

    public void clearListitems_backgrond() {
        // getChildCount covers only the rows currently on screen.
        for (int i = 0; i < listview.getChildCount(); i++) {
            listview.getChildAt(i).setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Each case plays the loaded sound once (loop 0) with the given left volume, right volume 1
     * and priority 0. The last argument is the playback rate: 1.8 plays the clip at 1.8 times
     * speed and higher pitch, and 0.5 plays it at half speed and lower pitch. Cave and Ghost also
     * try to show an interstitial ad, and an ID outside 0 to 9 plays nothing.
     */
    public void VoiceChangerList(int ID) {
        switch (ID) {
            case 0:
                // Chipmunk Low
                streamID = sp.play(soundID, 0.1f, 1, 0, 0, 1.8f);
                break;
            case 1:
                // Chipmunk Medium
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.6f);
                break;
            case 2:
                //Old Phone
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.4f);
                break;
            case 3:
                //Cave
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.3f);
                showads();
                break;
            case 4:
                //Robot
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.25f);
                break;
            case 5:
                //Canyon
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.2f);
                break;
            case 6:
                //Normal
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.1f);
                break;
            case 7:
                //Chipmunk High
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.8f);
                break;
            case 8:
                //Ghost
                streamID = sp.play(soundID, 1.0f, 1, 0, 0, .95f);
                showads();
                break;
            case 9:
                //Buffalo
                streamID = sp.play(soundID, 2.0f, 1, 0, 0, .5f);
                break;
        }
    }

    /**
     * Uses the same rate table as VoiceChangerList but shows no ads; count 2 stops and reloads
     * like VoiceChangerStop, and any other count plays effect ID.
     */
    public void VoiceChanger(int count, int ID) {
        if (count == 2) {
            //stop the default voice
            sp.stop(streamID);
            //then re-initialize the default voice again
            sp.unload(soundID);
            soundID = sp.load(fileName, 0);
        } else {
            switch (ID) {
                case 0:
                    // Chipmunk Low
                    streamID = sp.play(soundID, 0.1f, 1, 0, 0, 1.8f);
                    break;
                case 1:
                    // Chipmunk Medium
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.6f);
                    break;
                case 2:
                    //Old Phone
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.4f);
                    break;
                case 3:
                    //Cave
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.3f);
                    break;
                case 4:
                    //Robot
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.25f);
                    break;
                case 5:
                    //Canyon
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.2f);
                    break;
                case 6:
                    //Normal
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.1f);
                    break;
                case 7:
                    //Chipmunk High
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, 1.8f);
                    break;
                case 8:
                    //Ghost
                    streamID = sp.play(soundID, 1.0f, 1, 0, 0, .95f);
                    break;
                case 9:
                    //Buffalo
                    streamID = sp.play(soundID, 2.0f, 1, 0, 0, .5f);
                    break;
            }
        }
    }

    public void SavingFunct() {
    }

    /**
     * Stops the stream from the last play and replaces the sound with a freshly loaded copy of the
     * file; soundID changes here, so a value read earlier no longer refers to the loaded sound.
     */
    public void VoiceChangerStop() {
        //stop the default voice
        sp.stop(streamID);
        //then re-initialize the default voice again
        sp.unload(soundID);
        soundID = sp.load(fileName, 0);
    }

    @Override
    public void onBackPressed() {
        // Puts the static icons back to play, so the next instance starts with no row shown as
        // paused.
        for (int i = 0; i < images.length; i++) {
            images[i] = R.drawable.play;
        }
        sp.stop(streamID);
        // After release the pool can no longer play; onDestroy calls release again on the same
        // pool.
        sp.release();
        showads();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        sp.release();
        super.onDestroy();
    }
//  ******InterstitialAd*****************************************
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Shows the interstitial only if one has finished loading; otherwise it starts a load so a
     * later call may find one. The close listener is set on every call and fetches a new ad after
     * each close, because a shown interstitial is not shown again.
     */
    private void showads() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            requestNewInterstitial();
        }
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }
//  ******InterstitialAd*****************************************
}
