/*
 * Plays nine drum samples from a single screen. onCreate binds nine image views and calls sound().
 * sound() takes a volume from the music stream, builds a SoundPool suited to the API level and
 * queues every sample for loading. Each tap handler checks the shared loaded flag, runs the button
 * animation on its image and plays its sample at the stored volume. onDestroy releases the pool.
 */
package r.bueh.darbabukadigital;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {
    /**
     * Fields are numbered in order rather than by view id: gendang8 and gendang9 hold the views
     * gendang_10 and gendang_11.
     */
    ImageView gendang1, gendang2, gendang3, gendang4, gendang5, gendang6, gendang7, gendang8, gendang9;
    AudioManager audioManager;
    SoundPool soundPool;
    /**
     * Set by the load listener; every tap handler does nothing, neither animation nor sound, while
     * it is false.
     */
    boolean loaded;


    /**
     * Sample ids returned by SoundPool.load, paired by position with the handlers, so sound8 plays
     * from gendang10 and sound9 from gendang11.
     */
    int sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8, sound9;

    /**
     * Gain from 0 to 1 used for both channels of every play call; it is computed once in sound()
     * and not refreshed afterwards.
     */
    float volume;

    /**
     * Caps how many streams play at once; a sixth overlapping hit makes SoundPool stop one of the
     * running streams.
     */
    static final int MAX_STREAMS = 5;
    static final int streamType = AudioManager.STREAM_MUSIC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);
        gendang1 = findViewById(R.id.gendang_1);
        gendang2 = findViewById(R.id.gendang_2);
        gendang3 = findViewById(R.id.gendang_3);
        gendang4 = findViewById(R.id.gendang_4);
        gendang5 = findViewById(R.id.gendang_5);
        gendang6 = findViewById(R.id.gendang_6);
        gendang7 = findViewById(R.id.gendang_7);
        gendang8 = findViewById(R.id.gendang_10);
        gendang9 = findViewById(R.id.gendang_11);

        // Loading starts here and continues after onCreate returns, so taps made before the loaded
        // flag is set are ignored.
        sound();

    }


    public void sound() {
        // AudioManager audio settings for adjusting the volume
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        // The indices are held as floats so the ratio below is not integer division: an index of 6
        // out of a maximum of 15 gives 0.4 rather than 0.
        float currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolumeIndex = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Volumn (0 --> 1)
        this.volume = currentVolumeIndex / maxVolumeIndex;

        // Suggests an audio stream whose volumn should be changed by the hardware volumn  controls.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //For Android SDK >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Game usage with sonification content suits short effects; the Builder path exists
            // only from API 21, which is why the version check is needed.
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);

            this.soundPool = builder.build();
        }
        //for Older api versions
        else {
            // Pre-21 constructor with the same stream cap on the music stream and a quality
            // argument of 0.
            this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }
        // when sound loaded already.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Called as each sample finishes loading; after the first call the flag stays
                // true.
                loaded = true;
            }
        });

        // load returns each id immediately while decoding runs in the background, which is why
        // playback waits on loaded.
        sound1 = this.soundPool.load(this, R.raw.dar_2_tek, 1);
        sound2 = this.soundPool.load(this, R.raw.dek, 1);
        sound3 = this.soundPool.load(this, R.raw.dum, 1);
        sound4 = this.soundPool.load(this, R.raw.ka, 1);
        sound5 = this.soundPool.load(this, R.raw.riq_roll, 1);
        sound6 = this.soundPool.load(this, R.raw.slap, 1);
        sound7 = this.soundPool.load(this, R.raw.tek, 1);
        sound8 = this.soundPool.load(this, R.raw.bandir_classic_slap, 1);
        sound9 = this.soundPool.load(this, R.raw.ka_close, 1);

    }

    @Override
    protected void onDestroy() {
        // Frees the samples and native audio resources of this screen's SoundPool.
        this.soundPool.release();
        super.onDestroy();
    }

    /**
     * Public with a single View parameter, the shape a layout onClick attribute requires; the
     * handlers below repeat these steps with their own view and sample.
     */
    public void gendang1(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang1.startAnimation(myAnim);
            // Equal gain on both channels keeps the hit centred; play then uses priority 1, loop 0
            // (play once) and rate 1f (normal speed).
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound1, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public void gendang2(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang2.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound2, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Animates gendang3 and plays sound3, the third sample loaded.
     */
    public void gendang3(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang3.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound3, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public void gendang4(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang4.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound4, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Same steps for the fifth view and sample.
     */
    public void gendang5(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang5.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound5, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public void gendang6(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang6.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound6, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Last handler whose field number matches its view id.
     */
    public void gendang7(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang7.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound7, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Animates the gendang_10 view through the gendang8 field and plays sound8.
     */
    public void gendang10(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang8.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound8, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Animates the gendang_11 view through the gendang9 field and plays sound9, the last sample
     * queued in sound().
     */
    public void gendang11(View view) {
        if (loaded) {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
            gendang9.startAnimation(myAnim);
            float leftVolumn = volume;
            float rightVolumn = volume;
            // Play the drum sound.
            soundPool.play(sound9, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

}
