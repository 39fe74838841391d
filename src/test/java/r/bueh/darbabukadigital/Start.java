/*
 * Runs MainActivity from a comma-separated step list and reports each step's outcome instead of
 * asserting it. For each tap it compares the playbacks recorded after clearing the pool and the
 * pad's animation before and after. At the end it renders the decor view with native graphics.
 */
package r.bueh.darbabukadigital;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The app's start on this machine: runs MainActivity in Robolectric, takes the steps given as
 * -Dsteps=... (a pad's id taps it; "loaded" ends the loading of every sample), prints what each
 * tap did and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSoundPool pool = shadowOf(activity.soundPool);
        // With no property the split yields one empty string, which the next check skips.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("loaded")) {
                // Every field of R.raw is reported loaded, not only the pads' samples.
                for (Field raw : R.raw.class.getFields()) {
                    pool.notifyResourceLoaded(raw.getInt(null), true);
                }
                System.out.println("loaded: every sample");
                continue;
            }
            // The step text is an id name such as gendang_3, turned into its numeric id at run
            // time.
            View pad = activity.findViewById(activity.getResources().getIdentifier(step, "id", activity.getPackageName()));
            Animation before = pad.getAnimation();
            // Clearing here limits the report to playbacks caused by this one tap.
            pool.clearPlayed();
            pad.performClick();
            String played = "nothing played";
            for (Field raw : R.raw.class.getFields()) {
                for (ShadowSoundPool.Playback play : pool.getResourcePlaybacks(raw.getInt(null))) {
                    // If several plays were recorded, the last one found is reported.
                    played = "played " + raw.getName() + " at volume " + play.leftVolume + "/" + play.rightVolume;
                }
            }
            // Comparing with the earlier animation keeps a pulse left from a previous tap from
            // counting again.
            boolean pulsed = pad.getAnimation() != null && pad.getAnimation() != before;
            System.out.println(step + ": " + (pulsed ? "pulsed" : "no pulse") + ", " + played);
        }
        View screen = activity.getWindow().getDecorView();
        // This uses the size the decor view got during setup's layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
