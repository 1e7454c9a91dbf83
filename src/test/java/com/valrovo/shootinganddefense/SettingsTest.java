/*
 * Checks the settings activity: its music and sound radio pairs, which write MyApp.musicOn and
 * MyApp.soundOn, and its buttons that open the store page and the ad link and that close the
 * screen. One test reaches the screen as a player would, from the menu tap at (400, 140), and
 * builds it from the intent the game started. The other tests build it directly from a null
 * intent.
 */
package com.valrovo.shootinganddefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends GameTest {
    private settings screen;

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the radios are already
        // set when they are read.
        screen = Robolectric.buildActivity(settings.class, intent).setup().get();
    }

    private boolean checked(int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    private Intent clickAndGetStarted(View view) {
        view.performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void radiosSetMusicAndSoundAndKeepEachPairExclusive() throws Exception {
        prefs().edit().putBoolean("music", false).putBoolean("sound", true).commit();
        launch();
        frames(30);
        tap(400, 140);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(settings.class.getName(), opened.getComponent().getClassName());
        open(opened);
        // Stored preferences of music off and sound on must show as the checked radios.
        assertTrue("opens on the current values", checked(R.id.musicOffRad) && checked(R.id.soundOnRad));
        assertFalse(checked(R.id.musicOnRad) || checked(R.id.soundOffRad));

        screen.findViewById(R.id.musicOnRad).performClick();
        screen.findViewById(R.id.soundOffRad).performClick();
        assertTrue(MyApp.musicOn);
        assertFalse(MyApp.soundOn);
        assertTrue(checked(R.id.musicOnRad) && checked(R.id.soundOffRad));
        assertFalse(checked(R.id.musicOffRad) || checked(R.id.soundOnRad));

        // Checking musicOffRad must in turn clear musicOnRad.
        screen.findViewById(R.id.musicOffRad).performClick();
        assertFalse(MyApp.musicOn);
        assertFalse(checked(R.id.musicOnRad));
    }

    @Test
    public void moreOpensTheStorePage() {
        open(null);
        Intent page = clickAndGetStarted(screen.findViewById(R.id.moreButton));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", page.getDataString());
    }

    @Test
    public void adButtonKeepsItsTextAndOpensTheAdUrl() throws Exception {
        open(null);
        Button ad = screen.findViewById(R.id.myAdButton);
        // The sleep and the looper idle give the ad text lookup time to finish and post its
        // result; with the ad server unreachable, the layout text stays.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the unreachable ad server leaves the layout text", "Featured game", ad.getText().toString());
        Intent page = clickAndGetStarted(ad);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(settings.myAdURL, page.getDataString());
    }

    @Test
    public void backFinishesSettings() {
        open(null);
        ViewGroup layout = (ViewGroup) screen.findViewById(R.id.moreButton).getParent();
        // The back control is taken to be the last child of the layout that holds moreButton.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }
}
