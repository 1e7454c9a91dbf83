package com.valrovo.shootinganddefense;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

/**
 * Launches galaticAttack as a phone would, from the manifest's launcher entry, and drives its
 * panel. Native graphics draw the frame for real, partly off-screen aliens included.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class GameTest {
    ActivityController<galaticAttack> controller;
    galaticAttack activity;
    galaticAttack.Panel panel;

    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(galaticAttack.Panel.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Class<galaticAttack> launcher = (Class<galaticAttack>) Class.forName(found.get(0).activityInfo.name);
        controller = Robolectric.buildActivity(launcher, main).setup();
        activity = controller.get();
        panel = get(activity, "_panel");
        panel.canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    }

    /** One frame as run() makes it: two physics ticks and a draw. */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            panel.updatePhysics();
            panel.updatePhysics();
            panel.onDraw();
        }
    }

    /** A touch at a point of the 480x800 frame, sent in screen pixels. */
    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(now, now, action, x / panel.scaleX, y / panel.scaleY, 0));
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Waits out the game-over freeze so the menu takes taps, then taps START. */
    void start() {
        frames(30);
        tap(240, 500);
    }

    /** Takes chance out of play: no dives or alien shots while fewer than 27 aliens are down. */
    void quiet() {
        panel.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
    }

    Rect shipRect() throws Exception {
        return get(get(panel, "myShip"), "rect");
    }

    Object alien(int index) throws Exception {
        return ((Object[]) get(panel, "aliens"))[index];
    }

    /** Puts a live alien shot just above the ship, as if it were about to land. */
    void shootShip() throws Exception {
        Object shot = ((Object[]) get(panel, "alienShot"))[0];
        set(shot, "xPos", shipRect().left + 10);
        set(shot, "yPos", shipRect().top - 10);
        set(shot, "live", true);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        Field field = field(owner, name);
        return (T) field.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }
}
