/*
 * Runs a full-screen game in one activity where the player fights three rows of ten aliens, with
 * optional ad units and an online leaderboard. The activity builds a drawing surface and adds ads
 * for two platformVersion values. It connects a games client on start and disconnects it on stop,
 * and it forwards resume and pause to the surface so the game thread starts and stops with the
 * screen. The inner surface draws every frame into a fixed 480x800 bitmap, stretches it to the
 * display, and maps touches back into the same coordinates. Its thread runs two physics steps and
 * one draw per frame; touches and the accelerometer set ship control fields, and settings and the
 * hi-score pass through myapp and a preference file.
 */
package com.valrovo.shootinganddefense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Random;

/**
 * Owns the services around the game: the ad views, the music player and the games client. The
 * inner Panel reads and writes these fields directly: it stops mp, shows the interstitial, calls
 * clickOnlineButtons and checks signedIn when it draws the online button.
 */
public class galaticAttack extends Activity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private Panel _panel;
    private AdView ad;
    private InterstitialAd interstitial;
    private RelativeLayout.LayoutParams params;
    /**
     * Replaced by the player that startMusic creates the first time music starts; onDestroy
     * releases whichever player this field holds at that point.
     */
    MediaPlayer mp = new MediaPlayer();
    MyApp myapp;
    /**
     * The source rectangle covers the whole online button bitmap. The destination is a fixed box
     * in the 480x800 frame, used both to draw the button and to hit-test touches, which
     * onTouchEvent scales into the same coordinates.
     */
    Rect onlinePicSrc, onlinePicDst;
    /**
     * False from the start of each wave until the player tries to fire. While it is false,
     * updatePhysics starts no dives and no alien shots, so a fresh wave, which may follow an
     * interstitial, waits for the player.
     */
    private boolean firedAfterAd = true;
    /**
     * Request code passed when the sign-in resolution activity is started.
     */
    public int RC_SIGN_IN = 9001;
    public GoogleApiClient mGoogleApiClient;
    RelativeLayout rl;
    public String myLeaderboardId = "";
    /**
     * clickedHighScore records that the user asked for online scores, and that decides whether a
     * failed connection opens sign-in. signedIn picks which online button bitmap onDraw shows, and
     * whether clickOnlineButtons submits or connects.
     */
    public boolean clickedHighScore = false, signedIn = false;
    public Bitmap onlineScore, onlineSignin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature and flags are set before setContentView, which is where the framework
        // expects title features to be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The hardware volume keys then control the music stream, the same stream the SoundPool is
        // built on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The panel is created and added first so the banner that setupBannerAd adds to rl lies
        // over it. setupBannerAd also needs rl to exist already.
        _panel = new Panel(this);
        rl = new RelativeLayout(this);
        rl.addView(_panel);
        // Ads are created only for platformVersion 0 and 3. The lifecycle methods and
        // showInterstitial switch on the same two values before they touch ad or interstitial.
        switch (myapp.platformVersion) {
            case 0:
            case 3:
                setupBannerAd();
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("- ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest2 = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The next ad is requested as soon as one closes, so one can be ready for
                        // the next level or game over.
                        interstitial.loadAd(adRequest);
                        // Music restarts only mid-game. State 3 makes startMusic prepare the
                        // stopped player again, and its onPrepared seeks back to the musicPos
                        // saved in showInterstitial.
                        if (!_panel.gameOver) {
                            _panel.musicState = 3;
                            _panel.startMusic();
                        }
                    }
                });
                interstitial.loadAd(adRequest2);
                break;
        }

        setContentView(rl);
        // Built here but connected only in onStart; this activity receives both the connection
        // callbacks and the failure callback.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        onlineScore = BitmapFactory.decodeResource(this.getResources(), R.drawable.online_scores);
        onlineSignin = BitmapFactory.decodeResource(this.getResources(), R.drawable.online_signin);
        onlinePicSrc = new Rect(0, 0, onlineSignin.getWidth(), onlineSignin.getHeight());
        // In frame coordinates the box spans x 0 to 200 and y 175 to 235, just below the score
        // line.
        onlinePicDst = new Rect(0, 175, 200, 235);
    }

    void setupBannerAd() {
        ad = new AdView(this);
        ad.setAdSize(AdSize.SMART_BANNER);
        ad.setAdUnitId("ca-app-pub-0000000000000000/00000");
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.setVisibility(AdView.GONE);
                ad.setVisibility(AdView.VISIBLE);
            }
        });

        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad.loadAd(adRequest1);
        // Added after the panel with no layout rules, so the banner sits at the layout's top-left
        // above the game.
        rl.addView(ad);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A returning player who is already signed in reaches onConnected without tapping. A
        // failure here opens no sign-in screen, because clickedHighScore is still false.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
        // Cleared so that a failed connection after the activity comes back does not open sign-in
        // unasked.
        clickedHighScore = false;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        signedIn = true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            // Sign-in is started only after the user tapped an online button. A failure that has a
            // resolution but no tap is ignored, and a failure with no resolution shows a toast
            // whether or not the user tapped.
            if (clickedHighScore && connectionResult.hasResolution()) {
                connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                signedIn = true;
            } else if (!connectionResult.hasResolution()) {
                Toast.makeText(this, "Sorry, please try later.", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once after a suspension.
        mGoogleApiClient.connect();
    }

    void unlockAchievement() {
        Games.Achievements.unlock(mGoogleApiClient, "dummy");
    }

    private static final int RC_LEADERBOARD = 9002;

    // Signed in, the hi-score goes to the leaderboard and its screen opens; otherwise connecting
    // again lets onConnectionFailed start the sign-in, now that the user has asked for it.
    void clickOnlineButtons() {
        // Set before connect so that, if the connection fails, onConnectionFailed knows the user
        // asked and starts the sign-in resolution.
        clickedHighScore = true;
        if (signedIn) {
            try {
                // Any exception from submitting the score or from opening the leaderboard screen
                // is reported to the user as missing network.
                Games.Leaderboards.submitScore(mGoogleApiClient, myLeaderboardId, myapp.hiScore);
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, myLeaderboardId), RC_LEADERBOARD);
            } catch (Exception e) {
                noNetwork();
            }
        } else mGoogleApiClient.connect();
    }


    @Override
    protected void onResume() {
        super.onResume();
        switch (myapp.platformVersion) {
            case 0:
            case 3:
                // The ad view is paused and resumed with the activity only on the platforms that
                // created it.
                if (ad != null)
                    ad.resume();
                break;
        }
        // Starts a new game thread and the accelerometer listener; onPause calls _panel.pause,
        // which stops both and saves the settings.
        _panel.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (myapp.platformVersion) {
            case 0:
            case 3:
                if (ad != null)
                    ad.pause();
                break;
        }
        _panel.pause();
    }

    @Override
    public void onDestroy() {
        switch (myapp.platformVersion) {
            case 0:
            case 3:
                if (ad != null)
                    ad.destroy();
                break;
        }
        // Releases the music player and the panel's sound pool.
        mp.release();
        _panel.soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back ends the current game instead of leaving the activity, since super is not called.
        // pause is cleared so the game-over screen keeps updating.
        _panel.gameOver = true;
        _panel.pause = false;
        switch (myapp.platformVersion) {
            case 0:
            case 3:
                // Setting -1 keeps the countdown in updatePhysics from reaching 0, so no
                // interstitial follows a game ended with back.
                _panel.adTimer = -1;
                break;
        }
    }

    public void noNetwork() {
        // Reports a failed online or link action; the Ok button only dismisses the dialog.
        new AlertDialog.Builder(galaticAttack.this)
                .setTitle("No Network")
                .setMessage("Sorry cannot compete action, no internet access at this time.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The game surface and its loop. It holds all game state, runs the thread that steps physics
     * and draws, and takes touch and accelerometer input. Physics, drawing and touch tests all
     * work in a virtual 480x800 frame, which is scaled to the display only at the end of onDraw.
     */
    @SuppressWarnings("deprecation")
    class Panel extends SurfaceView implements Runnable, SurfaceHolder.Callback, SensorEventListener {
        SoundPool soundPool;
        private Canvas canvas1;
        Bitmap rotBitmap;
        /**
         * volatile so that the game thread sees pause() clear it and leaves its loop.
         */
        volatile boolean running = false;
        private Thread _thread;
        private Paint paint = new Paint();


        private Rect fromrec = new Rect();
        private Rect torec = new Rect();
        Random rand = new Random();
        /**
         * 30 aliens form three rows of ten: indices 0-9 are the lowest row, 10-19 the middle row
         * and 20-29 the top row, and each row has its own sprite.
         */
        private int totalAliens = 30;
        /**
         * pauseInvaders counts physics steps down during a hit, a wave change or game over. It
         * keeps going negative while idle, and game-over menu taps need it below 0.
         */
        private int i, xpos, xspacing, ypos, yspacing, pauseInvaders, iUpdate, kUpdate;
        private alienObject[] aliens = new alienObject[totalAliens];
        /**
         * Target frame time in milliseconds, set for each wave by setupAliens.
         */
        private int millis_per_tick = 0;
        private myShipObject myShip = new myShipObject();
        /**
         * Four shot slots are shared between two barrels: even slots fire from the left barrel and
         * odd slots from the right.
         */
        private int numMyShots = 4;
        private myShotObject[] myShot = new myShotObject[numMyShots];
        private int numAlienShots = 4;
        private alienShotObject[] alienShot = new alienShotObject[numAlienShots];
        private Bitmap leftPic = BitmapFactory.decodeResource(getResources(), R.drawable.left);
        private Bitmap rightPic = BitmapFactory.decodeResource(getResources(), R.drawable.right);
        private Bitmap firePic = BitmapFactory.decodeResource(getResources(), R.drawable.fire);
        private Bitmap flag = BitmapFactory.decodeResource(getResources(), R.drawable.flag);
        private Bitmap flame1 = BitmapFactory.decodeResource(getResources(), R.drawable.flame1);
        private int lives = 0, score = 0;
        private String hiScoreString, scoreString;
        /**
         * Baseline y below which the wave flags and spare ships are drawn.
         */
        private int bottLine = 635;
        /**
         * While positive, the number of frames the explosion picture stays up; while negative, the
         * frames the bonus text stays up. onDraw steps it toward 0.
         */
        private int bang = 0;
        private Bitmap bangPic = BitmapFactory.decodeResource(getResources(), R.drawable.bang);
        private boolean hitMe = false;
        /**
         * Values for myShip.direction; 0 means the ship is not moving.
         */
        static final int left = 1, right = 2;
        private int action, actionCode, pointerIndex, pointerId, tempX, tempY, aliensKilled, bangX, bangY;
        /**
         * Factors that turn screen pixels into 480x800 frame coordinates.
         */
        float scaleX, scaleY;
        private Bitmap[] alienPics = new Bitmap[4];
        private boolean newWave = false;
        private int waveNum = 1;
        private int alienSound, gotMeSound, alienBangSound, myShotSound, diveSound;
        /**
         * Starts true, so the app opens on the game-over screen with its START button.
         */
        private boolean gameOver = true;
        private int timer = 0;
        private Matrix matrix = new Matrix();
        private int bonusPoints = 0;
        Canvas canvas = null;
        private long startTime, timeTaken;
        private boolean hadBonus = false;
        private int whichDive = 0;
        int xDive = 0, yDive = 0;
        public static final String PREFS_NAME = "galaticAttack";
        private int numStars = 70;
        /**
         * The three rows hold x, y and colour for each of the 70 stars.
         */
        private int[][] stars = new int[3][numStars];
        /**
         * leftDelay and rightDelay are barrel cooldowns in physics steps; rightDelay starts at 15,
         * so the first right shot waits. nextBarrel cycles through slots 0 to 3. musicState is 0
         * before a player exists, 2 while playing and 3 when stopped and waiting for prepareAsync.
         */
        private int drawLoop, leftDelay = 0, rightDelay = 15, nextBarrel = 0, pointerCount = 0, iTouch = 0, musicState = 0;
        private boolean pause = false;
        SensorManager mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SurfaceHolder holder;
        /**
         * Physics steps left after game over before the interstitial shows; newGame sets it to
         * 100.
         */
        private int adTimer = -1;
        /**
         * xAxis is the accelerometer value index from getTiltAxis. autoFire counts the steps the
         * fire touch has been held, and autoFirePointerId identifies that touch.
         */
        private int xAxis = 0, diffMult = 12, musicPos = 0, autoFire = 0, autoFirePointerId;
        private boolean fireDown = false;
        private Bitmap leftJoyPic = BitmapFactory.decodeResource(getResources(), R.drawable.leftjoy),
                rightJoyPic = BitmapFactory.decodeResource(getResources(), R.drawable.rightjoy),
                nob = BitmapFactory.decodeResource(getResources(), R.drawable.nob);
        /**
         * nobXAdj is the joystick knob's offset from its rest position, limited to plus or minus
         * maxJoyMov; nobY is the knob's fixed top in the frame.
         */
        private int nobXAdj = 0, limXAdj = 0, nobY = 646, maxJoyMov = 50;
        /**
         * Offscreen 480x800 frame that every draw call paints into before it is scaled onto the
         * surface.
         */
        private Bitmap frame1;

        public Panel(Context context) {
            super(context);
            // RGB_565 has no alpha; onDraw fills the frame black first on every frame.
            frame1 = Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565);
            fromrec.left = 1;
            fromrec.top = 1;
            fromrec.right = frame1.getWidth();
            fromrec.bottom = frame1.getHeight();
            torec.left = 1;
            torec.top = 1;
            torec.right = getContext().getResources().getDisplayMetrics().widthPixels;
            torec.bottom = getContext().getResources().getDisplayMetrics().heightPixels;
            // Example: on a 1080x1920 display scaleX is 480/1080, about 0.444, and scaleY is
            // 800/1920, about 0.417, so a touch at (540, 960) lands at (240, 400) in the frame.
            scaleX = (float) frame1.getWidth() / getContext().getResources().getDisplayMetrics().widthPixels;
            scaleY = (float) frame1.getHeight() / getResources().getDisplayMetrics().heightPixels;
            canvas1 = new Canvas(frame1);
            paint.setStrokeWidth(3);
            paint.setTextSize(25);
            paint.setColor(Color.RED);
            holder = getHolder();
            // Keeps the display on while this activity's window is showing.
            galaticAttack.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            for (i = 0; i < totalAliens; i++) {
                aliens[i] = new alienObject();
            }
            for (i = 0; i < numMyShots; i++) {
                myShot[i] = new myShotObject();
                myShot[i].live = false;
            }
            // Slots 0 and 2 sit on barrel 1 and slots 1 and 3 on barrel 2. This matches fire(),
            // which uses leftDelay for even slots and rightDelay for odd ones.
            myShot[0].barrel = 1;
            myShot[1].barrel = 2;
            myShot[2].barrel = 1;
            myShot[3].barrel = 2;
            for (i = 0; i < numAlienShots; i++) {
                alienShot[i] = new alienShotObject();
                alienShot[i].live = false;
            }
            alienPics[0] = BitmapFactory.decodeResource(getResources(), R.drawable.invader0);
            alienPics[1] = BitmapFactory.decodeResource(getResources(), R.drawable.invader1);
            alienPics[2] = BitmapFactory.decodeResource(getResources(), R.drawable.invader2);
            // At most five sounds play at once.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            myShotSound = soundPool.load(context, R.raw.myshot, 0);
            alienBangSound = soundPool.load(context, R.raw.gotalien, 0);
            gotMeSound = soundPool.load(context, R.raw.gotme, 0);
            alienSound = soundPool.load(context, R.raw.alienshot, 0);
            diveSound = soundPool.load(context, R.raw.dive, 0);
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // Loads the saved settings into myapp, with first-run defaults: hi-score 1000, music
            // and sound on, controls mode 2, fire on the right, level ads on and extra lives on.
            myapp.hiScore = settings.getInt("hs", 1000);
            hiScoreString = "" + myapp.hiScore;
            scoreString = "0";
            myapp.musicOn = settings.getBoolean("music", true);
            myapp.soundOn = settings.getBoolean("sound", true);
            myapp.controls = settings.getInt("controls", 2);
            myapp.fireOnRight = settings.getBoolean("fire", true);
            // Knob rest x is 85 when fire is on the right and 300 otherwise. The knob centres, 85
            // + 47 = 132 and 300 + 47 = 347, are the points onTouchEvent measures joystick offsets
            // from.
            if (myapp.fireOnRight)
                myapp.nobX = 85;
            else myapp.nobX = 300;
            myapp.levelAds = settings.getBoolean("levelads", true);
            myapp.extraStartLives = settings.getBoolean("extraLives", true);
            // Read once at construction, so a rotation made later keeps the old axis.
            xAxis = getTiltAxis();
            // Sets up the game now so the first frame shows the alien formation behind the
            // game-over screen.
            newGame();
            _thread = new Thread(this);
            setFocusable(true);
        }

        /**
         * Picks which accelerometer value measures sideways tilt: index 0 (x) when the display is
         * at its natural or upside-down rotation, and index 1 (y) at 90 or 270 degrees.
         */
        public int getTiltAxis() {
            final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final int rotation = mWindowManager.getDefaultDisplay().getRotation();
            int axis = 1;
            if ((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) {
                axis = 0;
            }
            return axis;
        }

        private void showInterstitial() {
            // Show the ad if it's ready.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (myapp.platformVersion) {
                        case 0:
                        case 3:
                            if (interstitial.isLoaded()) {
                                // If an ad is loaded, the music position is saved and the player
                                // stopped before the ad shows; onAdClosed later restarts it from
                                // musicPos. If no ad is loaded, nothing happens and the music
                                // keeps playing.
                                musicPos = mp.getCurrentPosition();
                                mp.stop();
                                if (musicState == 2) musicState = 3;
                                interstitial.show();
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Resets score, lives and wave and rebuilds the formation. Lives are 5 with
         * extraStartLives and 3 without, and platformVersion 1, 4, 8 and 9 override this to 4.
         */
        private void newGame() {

            hadBonus = false;
            hitMe = false;
            score = 0;
            scoreString = "" + score;
            waveNum = 1;
            setupAliens();
            myShip.rect.left = 170;
            if (myapp.extraStartLives)
                lives = 5;
            else lives = 3;
            fireDown = false;
            autoFire = 0;
            switch (myapp.platformVersion) {
                case 1:
                case 4:
                case 8:
                case 9:
                    lives = 4;
                    break;
            }
            // setupAliens has just made every shot not live, so move() puts each slot back on its
            // barrel at the ship.
            for (i = 0; i < numMyShots; i++) {
                myShot[i].move();
            }

        }

        private void setupAliens() {
            firedAfterAd = false;
            // Frame time drops by 1 ms every two waves, down to 30: wave 1 gives 40, wave 10 gives
            // 35, and wave 20 and later give 30.
            millis_per_tick = 40 - (waveNum / 2);
            if (millis_per_tick < 30) millis_per_tick = 30;
            aliensKilled = 0;
            for (i = 0; i < numMyShots; i++) {
                myShot[i].live = false;
            }
            for (i = 0; i < numAlienShots; i++) {
                alienShot[i].live = false;
            }
            // xspacing is (int)(432 / 10) = 43 and yspacing is 37. ypos drops by yspacing at
            // indices 0, 10 and 20, so the rows sit at y 313, 276 and 239, with x running 43, 86
            // up to 430 across each row.
            xspacing = (int) ((480 * 0.9) / 10);
            ypos = 350;
            xpos = xspacing;
            yspacing = xspacing - 6;
            for (i = 0; i < totalAliens; i++) {
                aliens[i].dive = false;
                aliens[i].yDir = 1;
                aliens[i].bendPos = 0;
                aliens[i].bendTimer = 0;
                aliens[i].hits = 0;
                // Each hit scores 30, or 60 while the alien dives.
                aliens[i].points = 30;
                if (i == 0 || i == 10 || i == 20) {
                    xpos = xspacing;
                    ypos -= yspacing;
                }
                aliens[i].picNumber = 0;
                if (i > 9 && i < 20) aliens[i].picNumber = 1;
                if (i > 19) aliens[i].picNumber = 2;
                aliens[i].rect.left = xpos;
                aliens[i].rect.top = ypos;
                aliens[i].rect.bottom = aliens[i].rect.top + alienPics[aliens[i].picNumber].getHeight();
                aliens[i].rect.right = aliens[i].rect.left + alienPics[aliens[i].picNumber].getWidth();

                // Row speeds: in wave 1 all rows move right at 2; wave 2 reverses the middle row;
                // wave 3 sends the outer rows left; wave 4 moves at 3 with the upper two rows
                // going left; from wave 5 on, the rows move at 2, -3 and 4. moveAlien wraps them
                // around the screen.
                if (i < 10) aliens[i].xSpeed = 2;
                if (i > 9 && i < 20) aliens[i].xSpeed = 2;
                if (i > 19 && i < 30) aliens[i].xSpeed = 2;
                if (waveNum == 2) {
                    if (i < 10) aliens[i].xSpeed = 2;
                    if (i > 9 && i < 20) aliens[i].xSpeed = -2;
                    if (i > 19 && i < 30) aliens[i].xSpeed = 2;
                }
                if (waveNum == 3) {
                    if (i < 10) aliens[i].xSpeed = -2;
                    if (i > 9 && i < 20) aliens[i].xSpeed = 2;
                    if (i > 19 && i < 30) aliens[i].xSpeed = -2;
                }
                if (waveNum == 4) {
                    if (i < 10) aliens[i].xSpeed = 3;
                    if (i > 9 && i < 20) aliens[i].xSpeed = -3;
                    if (i > 19 && i < 30) aliens[i].xSpeed = -3;
                }
                if (waveNum > 4) {
                    if (i < 10) aliens[i].xSpeed = 2;
                    if (i > 9 && i < 20) aliens[i].xSpeed = -3;
                    if (i > 19 && i < 30) aliens[i].xSpeed = 4;
                }
                aliens[i].live = true;
                aliens[i].side = 0;
                xpos += xspacing;
                aliens[i].side = 0;
                aliens[i].dive = false;
                aliens[i].rejoin = false;
                aliens[i].rot = 90;
            }

            // side marks each row's end alien: -1 at the left and 1 at the right. Until 25 aliens
            // are killed only marked aliens may dive, and when an end alien dies its inner
            // neighbour inherits the mark.
            aliens[0].side = -1;
            aliens[10].side = -1;
            aliens[20].side = -1;


            aliens[9].side = 1;
            aliens[19].side = 1;
            aliens[29].side = 1;
            // Every wave gives the stars new random positions and one of six colours each.
            for (i = 0; i < numStars; i++) {
                stars[0][i] = rand.nextInt(480);
                stars[1][i] = rand.nextInt(800);
                switch (rand.nextInt(6)) {
                    case 0:
                        stars[2][i] = Color.DKGRAY;
                        break;
                    case 1:
                        stars[2][i] = Color.RED;
                        break;
                    case 2:
                        stars[2][i] = Color.BLUE;
                        break;
                    case 3:
                        stars[2][i] = Color.YELLOW;
                        break;
                    case 4:
                        stars[2][i] = Color.LTGRAY;
                        break;
                    case 5:
                        stars[2][i] = Color.MAGENTA;
                        break;
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
        }

        @Override
        public void run() {
            while (running) {
                // While the surface is not valid the loop draws nothing and keeps checking until
                // the surface is ready.
                if (_panel.holder.getSurface().isValid()) {

                    canvas = null;
                    try {
                        canvas = holder.lockCanvas(null);
                        synchronized (holder) {
                            startTime = System.currentTimeMillis();
                            // Two physics steps run per drawn frame, so a per-step speed covers
                            // twice that distance on screen each frame.
                            _panel.updatePhysics();
                            _panel.updatePhysics();
                            _panel.onDraw();
                            timeTaken = System.currentTimeMillis() - startTime;
                            // Pads the frame out to millis_per_tick: with a 40 ms tick and 12 ms
                            // of work it waits 28 ms. A frame that runs over budget goes straight
                            // on to the next one. The wait is used here as a timed sleep on the
                            // panel's monitor.
                            if (timeTaken < millis_per_tick) {
                                synchronized (this) {
                                    wait(millis_per_tick - timeTaken);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any exception in a frame is printed, and the loop carries on with the
                        // next frame.
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            // Don't leave the Surface in an inconsistent state
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

            }
        }

        public void resume() {
            // A new Thread is made each time, since a finished Thread cannot be started again; the
            // accelerometer is registered at game rate.
            running = true;
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
            _thread = new Thread(this);
            _thread.start();
        }

        public void pause() {
            try {
                mSensorManager.unregisterListener(this);
                if (musicState == 2) {
                    mp.stop();
                    musicState = 3;
                }
                // Saves the hi-score and all settings on every pause.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("hs", myapp.hiScore);
                editor.putBoolean("music", myapp.musicOn);
                editor.putBoolean("sound", myapp.soundOn);
                editor.putInt("controls", myapp.controls);
                editor.putBoolean("fire", myapp.fireOnRight);
                editor.putBoolean("levelads", myapp.levelAds);
                editor.putBoolean("extraLives", myapp.extraStartLives);

                // Commit the edits!
                editor.commit();
            } catch (Exception e) {
            }
            // running is cleared only after saving. join then waits for the game thread to finish
            // its current frame and leave the loop, and retries if the wait is interrupted.
            running = false;
            boolean retry = true;
            while (retry) {
                try {
                    _thread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }

        /**
         * Runs the music state machine. State 0 creates the player and falls through to start it.
         * State 3 prepares the stopped player again, and onPrepared seeks to musicPos and starts
         * it. State 2 is left alone. Nothing happens while music is off.
         */
        public void startMusic() {
            try {
                if (myapp.musicOn) {
                    switch (musicState) {
                        case 0:
                            mp = MediaPlayer.create(galaticAttack.this, R.raw.lies);
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                // At the end of the track the player is stopped and musicPos is
                                // reset to 0, so the next startMusic plays the track from the
                                // beginning.
                                public void onCompletion(MediaPlayer mp1) {
                                    mp1.stop();
                                    _panel.musicPos = 0;
                                    musicState = 3;
                                }
                            });
                            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not go on to call the completion listener.
                                    return true;
                                }
                            });
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.seekTo(_panel.musicPos);
                                    mp.start();
                                    musicState = 2;
                                }
                            });
                            // create() returns a prepared player: go on and start it.
                        case 1:
                            mp.start();
                            musicState = 2;
                            break;
                        case 3:
                            mp.prepareAsync();
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {


            try {
                // Sleeping 16 ms on the UI thread for each event slows the flow of touch events,
                // mainly moves.
                Thread.sleep(16);
            } catch (InterruptedException e) {

            }
            action = event.getAction();
            actionCode = action & MotionEvent.ACTION_MASK;
            // For pointer down and up events, the pointer index is held in the bits above the
            // action code. This works for both ACTION_DOWN and ACTION_POINTER_DOWN.
            pointerIndex = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            pointerId = event.getPointerId(pointerIndex);
            pointerCount = event.getPointerCount();
            // Converted to 480x800 frame coordinates before any hit test.
            tempX = (int) (event.getX(pointerIndex) * scaleX);
            tempY = (int) (event.getY(pointerIndex) * scaleY);
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // During play, tapping the Pause label area toggles pause.
                    if (!gameOver && tempY > 100 && tempY < 190 && tempX > 360) {
                        pause = !pause;
                    }
                    if (onlinePicDst.contains(tempX, tempY)) {
                        clickOnlineButtons();
                    }
                    // The hi-score label, or the band around the high-score message at game over,
                    // also opens online scores.
                    if (tempX > 170 && tempX < 300 && tempY > 100 && tempY < 180 || (score >= myapp.hiScore && tempY < 450 && tempY > 350 && gameOver)) {
                        clickOnlineButtons();
                    } else if (pauseInvaders < 0 && gameOver) {
                        // The Settings label area on the game-over screen opens the settings
                        // activity.
                        if (tempX > 300 && tempY > 100 && tempY < 180) {
                            try {
                                Intent i = new Intent(getApplicationContext(), settings.class);
                                startActivity(i);
                            } catch (Exception e) {
                                noNetwork();
                            }
                        } else if (tempY > 620 && tempX > 120 && tempX < 180 && myapp.controls != 1) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegamestudio"));
                                startActivity(i);
                            } catch (Exception e) {
                                noNetwork();
                            }
                        } else if (tempY > 620 && tempX > 380 && myapp.controls != 1) {
                            // Toggles music: switching it on starts or resumes the track,
                            // switching it off stops a playing track into state 3.
                            myapp.musicOn = !myapp.musicOn;
                            try {
                                if (myapp.musicOn)
                                    startMusic();
                                else {
                                    if (musicState == 2) {
                                        mp.stop();
                                        musicState = 3;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (tempY > 450 && tempY < 550) {
                            // The START band around the drawn START text: music restarts from the
                            // beginning, adTimer is armed for the next game over and a new game is
                            // set up.
                            musicPos = 0;
                            startMusic();

                            gameOver = false;
                            adTimer = 100;
                            newGame();
                        }
                    } else if (!gameOver && tempY > 600) {
                        // During play only touches below y 600 control the ship.
                        if (myapp.controls == 1) {//joystick
                            if (myapp.fireOnRight) {
                                if (tempX < 240) {
                                    // goPointId records which touch steers, so that only that
                                    // touch going up stops the ship.
                                    myShip.goPointId = pointerId;
                                    // The offset from the knob centre at x 132 is limited to plus
                                    // or minus 50. For example, a touch at x 200 gives 68, which
                                    // is clipped to 50; myShip.move turns that into 8 pixels per
                                    // step.
                                    limXAdj = tempX - 132;
                                    if (limXAdj > maxJoyMov) limXAdj = maxJoyMov;
                                    if (limXAdj < -maxJoyMov) limXAdj = -maxJoyMov;
                                    nobXAdj = limXAdj;
                                }
                                if (tempX > 330) {
                                    // autoFire restarts so that held fire repeats only after 30
                                    // steps, while fire() shoots at once if the next barrel is
                                    // ready.
                                    autoFire = 0;
                                    fireDown = true;
                                    autoFirePointerId = pointerId;
                                    fire();
                                }
                            } else {
                                if (tempX > 240) {
                                    myShip.goPointId = pointerId;
                                    limXAdj = tempX - 347;
                                    if (limXAdj > maxJoyMov) limXAdj = maxJoyMov;
                                    if (limXAdj < -maxJoyMov) limXAdj = -maxJoyMov;
                                    nobXAdj = limXAdj;
                                }
                                if (tempX < 150) {
                                    autoFire = 0;
                                    fireDown = true;
                                    autoFirePointerId = pointerId;
                                    fire();
                                }
                            }
                        } else if (myapp.controls == 2) {
                            if (myapp.fireOnRight) {
                                // Fire-on-right buttons: left below x 150, right from 150 to 300,
                                // fire above 330.
                                if (tempX < 150) {
                                    myShip.direction = left;
                                    myShip.goPointId = pointerId;
                                }
                                if (tempX > 150 && tempX < 300) {
                                    myShip.direction = right;
                                    myShip.goPointId = pointerId;
                                }
                                if (tempX > 330) {
                                    autoFire = 0;
                                    fireDown = true;
                                    autoFirePointerId = pointerId;
                                    fire();
                                }
                            } else {
                                // Mirrored layout: fire below x 160, left from 180 to 330, right
                                // above 330.
                                if (tempX > 180 && tempX < 330) {
                                    myShip.direction = left;
                                    myShip.goPointId = pointerId;
                                }
                                if (tempX > 330) {
                                    myShip.direction = right;
                                    myShip.goPointId = pointerId;
                                }
                                if (tempX < 160) {
                                    autoFire = 0;
                                    fireDown = true;
                                    autoFirePointerId = pointerId;
                                    fire();
                                }
                            }
                        } else {
                            // Tilt mode: any bottom touch fires, since the ship is steered by the
                            // accelerometer.
                            if (tempY > 600) {
                                autoFire = 0;
                                fireDown = true;
                                autoFirePointerId = pointerId;
                                fire();
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    // Only lifting the steering touch stops the ship or recentres the knob, and
                    // only lifting the fire touch stops auto-fire.
                    if (myShip.goPointId == pointerId) {
                        nobXAdj = 0;
                        myShip.direction = 0;
                    }
                    if (pointerId == autoFirePointerId) {
                        autoFire = 0;
                        fireDown = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A move event carries every pointer, so each one is checked. Moves only
                    // steer; firing starts only on down events.
                    for (iTouch = 0; iTouch < pointerCount; iTouch++) {
                        pointerId = event.getPointerId(iTouch);
                        tempX = (int) (event.getX(iTouch) * scaleX);
                        tempY = (int) (event.getY(iTouch) * scaleY);
                        if (!gameOver && tempY > 600) {
                            if (myapp.controls == 1) {//joystick
                                if (myapp.fireOnRight) {
                                    if (tempX < 240) {
                                        limXAdj = tempX - 132;
                                        if (limXAdj > maxJoyMov) limXAdj = maxJoyMov;
                                        if (limXAdj < -maxJoyMov) limXAdj = -maxJoyMov;
                                        nobXAdj = limXAdj;
                                    }
                                } else {
                                    if (tempX > 240) {
                                        limXAdj = tempX - 347;
                                        if (limXAdj > maxJoyMov) limXAdj = maxJoyMov;
                                        if (limXAdj < -maxJoyMov) limXAdj = -maxJoyMov;
                                        nobXAdj = limXAdj;
                                    }
                                }
                            } else if (myapp.controls == 2) {
                                if (myapp.fireOnRight) {
                                    if (tempX < 150) {
                                        myShip.direction = left;
                                        myShip.goPointId = pointerId;
                                    }
                                    if (tempX > 150 && tempX < 300) {
                                        myShip.direction = right;
                                        myShip.goPointId = pointerId;
                                    }
                                } else {
                                    if (tempX > 180 && tempX < 330) {
                                        myShip.direction = left;
                                        myShip.goPointId = pointerId;
                                    }
                                    if (tempX > 330) {
                                        myShip.direction = right;
                                        myShip.goPointId = pointerId;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
            return true;
        }

        void fire() {
            // Any attempt to fire, ready or not, allows aliens to start diving and shooting.
            firedAfterAd = true;
            // Slots alternate between the left and right barrels. A slot fires only once its
            // barrel's cooldown has run out; otherwise the call does nothing and nextBarrel stays
            // put, so fast taps cannot skip a barrel. Each shot sets 15 steps of cooldown, which
            // is 7.5 frames.
            if (nextBarrel == 0 || nextBarrel == 2) {
                if (leftDelay < 0) {
                    if (myapp.soundOn)
                        soundPool.play(myShotSound, 1, 1, 0, 0, 1);
                    myShot[nextBarrel].shoot();
                    leftDelay = 15;
                    if (nextBarrel < 3)
                        nextBarrel++;
                    else nextBarrel = 0;
                }
            } else if (nextBarrel == 1 || nextBarrel == 3) {
                if (rightDelay < 0) {
                    if (myapp.soundOn)
                        soundPool.play(myShotSound, 1, 1, 0, 0, 1);
                    myShot[nextBarrel].shoot();
                    rightDelay = 15;
                    if (nextBarrel < 3)
                        nextBarrel++;
                    else nextBarrel = 0;
                }
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Tilt speed is the raw reading times 3; in tilt mode myShip.move subtracts it
                // from the ship's x.
                myShip.mX = event.values[xAxis] * myShip.speedMult;
            }
        }

        /**
         * The player ship: rect gives its x extent and its hit box, yPos is where it is drawn, and
         * the boom rectangles place and size the explosion image.
         */
        class myShipObject {

            private float mX;
            private int yPos = 600, xSpeed = 5, ySpeed = 0, direction = 0, goPointId = -1, speedMult = 3;
            private Bitmap pic1 = BitmapFactory.decodeResource(getResources(), R.drawable.myship);
            private Bitmap lilPic = BitmapFactory.decodeResource(getResources(), R.drawable.mylilship);
            private Bitmap boom = BitmapFactory.decodeResource(getResources(), R.drawable.boom);
            private Rect rect = new Rect();
            private Rect fromBoomRect, toBoomRect;

            public myShipObject() {
                rect.left = 150;
                rect.top = 600;
                rect.bottom = rect.top + pic1.getHeight();
                rect.right = rect.left + pic1.getWidth();
                fromBoomRect = new Rect();
                fromBoomRect.top = 1;
                fromBoomRect.left = 1;
                fromBoomRect.right = boom.getWidth();
                fromBoomRect.bottom = boom.getHeight();
                toBoomRect = new Rect();
                toBoomRect.top = 1;
                toBoomRect.left = 1;
                toBoomRect.right = boom.getWidth();
                toBoomRect.bottom = boom.getHeight();
            }

            /**
             * Controls 1 moves the ship by a sixth of the knob offset, at most 8 pixels. Controls
             * 3 subtracts mX, which the compound assignment truncates to int: 200 - 8.7 gives 191.
             * Any other mode steps 5 pixels in the current direction. x stays between 10 and 430,
             * and rect.right follows.
             */
            public void move() {
                if (myapp.controls == 1) {
                    if (nobXAdj != 0)
                        rect.left = rect.left + nobXAdj / 6;
                    if (rect.left < 10) rect.left = 10;
                    if (rect.left > 430) rect.left = 430;
                } else if (myapp.controls == 3) {
                    rect.left -= mX;
                    if (rect.left < 10) rect.left = 10;
                    if (rect.left > 430) rect.left = 430;
                } else
                    switch (direction) {
                        case left:
                            if (rect.left > 10)
                                rect.left -= xSpeed;
                            break;
                        case right:
                            if (rect.left < 430)
                                rect.left += xSpeed;
                            break;
                        case 0:
                            break;
                    }
                rect.right = rect.left + pic1.getWidth();
            }

            /**
             * Sets the explosion to the ship's box plus a 10-pixel margin. goBoom then grows it by
             * 1 pixel on every side for each paused step.
             */
            public void startBoom() {
                toBoomRect.left = rect.left - 10;
                toBoomRect.top = yPos - 10;
                toBoomRect.right = rect.right + 10;
                toBoomRect.bottom = yPos + pic1.getHeight() + 10;
            }

            public void goBoom() {
                toBoomRect.left--;
                toBoomRect.top--;
                toBoomRect.right++;
                toBoomRect.bottom++;
            }
        }


        class myShotObject {
            private int xSpeed = 0, ySpeed = 18, xPos, yPos;
            private boolean live = false;
            private Bitmap pic1 = BitmapFactory.decodeResource(getResources(), R.drawable.myshot);
            private int barrel = 0;

            /**
             * A live shot climbs 18 pixels per step and dies above y 140, under the score bar. An
             * idle shot rides the ship, 18 pixels left or 13 right of its centre depending on the
             * barrel, which is where onDraw shows it loaded.
             */
            public void move() {
                if (live) {
                    yPos -= ySpeed;
                    if (yPos < 140) live = false;
                } else {
                    yPos = myShip.rect.top - 3;
                    if (barrel == 1)
                        xPos = myShip.rect.left + (myShip.pic1.getWidth() / 2) - 18;
                    else
                        xPos = myShip.rect.left + (myShip.pic1.getWidth() / 2) + 13;
                }
            }

            public void shoot() {
                live = true;
            }
        }

        class alienShotObject {
            private int xSpeed = 0, ySpeed = 6, xPos, yPos;
            private boolean live = false;
            private Bitmap pic1 = BitmapFactory.decodeResource(getResources(), R.drawable.alienshot);

            /**
             * A live shot falls 6 pixels per step and dies below the 800-high frame.
             */
            public void move() {
                if (live) {
                    yPos += ySpeed;
                    if (yPos > 800) live = false;
                }
            }

            public void shoot() {
                live = true;
            }
        }

        class alienObject {
            private int picNumber = 1, xSpeed = 0, ySpeed = 0, points, bendPos = 0; // for dive attack
            private boolean live = true, dive = false;
            private int rot = 0;
            private boolean rejoin = false;
            /**
             * diveRect is where a diving alien is drawn and hit-tested, while rect keeps its slot
             * in the formation. rot is the angle in degrees along the dive loop. bendPos is the y
             * where the dive curves; bendTimer counts that curve and is -1 once it is done.
             */
            private int diveXSpeed = 0, diveYSpeed = 0, side = 0, bendTimer = 0, bendDir = 1;
            private int yDir = 1, hits = 0;
            private Rect rect = new Rect();
            private Rect diveRect = new Rect();

            public void startDive() {
                // Only a live alien that is not already diving may dive, and it must be a row end
                // unless 25 aliens are dead.
                if (live && (side != 0 || aliensKilled >= (totalAliens - 5)) && !dive) {
                    if (!gameOver && myapp.soundOn)
                        soundPool.play(diveSound, 1, 1, 0, 0, 1);
                    // Once 25 are dead, inner aliens dive too and are treated as right-side.
                    if (side == 0) side = 1;
                    diveRect.top = rect.top;
                    diveRect.bottom = rect.bottom;
                    diveRect.left = rect.left;
                    diveRect.right = rect.right;
                    rot = 90;
                    diveYSpeed = yDive;
                    // xDive is negative, so a right-side alien heads left and a left-side one
                    // heads right; the bend later pulls it back the other way.
                    diveXSpeed = xDive * side;
                    bendDir = -side;
                    bendTimer = 0;
                    dive = true;
                    rejoin = false;
                }
            }

            public void moveAlien() {
                // The formation wraps: an alien whose right edge passes 0 jumps 550 to the right,
                // and one whose left edge passes 480 jumps 550 to the left, so it re-enters from
                // the other side.
                rect.left += xSpeed;
                rect.right += xSpeed;
                if (rect.right < 0) {
                    rect.left += 550;
                    rect.right += 550;
                } else if (rect.left > 480) {
                    rect.left -= 550;
                    rect.right -= 550;
                }
                // Vertical bob: the sine of x in degrees, times 2 and truncated, gives -1, 0 or 1
                // on most steps. yDir turns the movement around at y 370 and 200.
                rect.top += (int) (Math.sin(Math.toRadians(rect.left)) * 2) * yDir;
                rect.bottom += (int) (Math.sin(Math.toRadians(rect.left)) * 2) * yDir;
                if (rect.top > 370)
                    yDir = -1;
                if (rect.top < 200)
                    yDir = 1;
                if (dive) {
                    // Coming back from the top, the alien follows its formation x and drops 4
                    // pixels per step until it reaches its slot's height, which ends the dive.
                    if (rejoin) {
                        diveRect.left = rect.left;
                        diveRect.right = rect.right;
                        diveRect.top += 4;
                        diveRect.bottom += 4;
                        if (diveRect.top >= rect.top)
                            dive = false;
                    } else {
                        // Loop phase: rot moves 8 degrees per step from 90, and the alien moves 7
                        // pixels along that angle, tracing a loop. With side 1, rot reaches 322
                        // after 29 steps; with side -1, it reaches -126 after 27 steps. Then the
                        // straight phase begins.
                        if (bendTimer == 0 && (rot < 315 && rot > 0 || (rot < 0 && rot > -125))) {
                            rot += (side * 8);
                            diveRect.top -= (int) (Math.sin(Math.toRadians(rot)) * 7);
                            diveRect.bottom -= (int) (Math.sin(Math.toRadians(rot)) * 7);
                            diveRect.left -= (int) (Math.sin(Math.toRadians(rot + 90)) * 7);
                            diveRect.right -= (int) (Math.sin(Math.toRadians(rot + 90)) * 7);

                        } else {
                            // Curve: for 9 steps diveXSpeed changes by side on each step. With
                            // side 1 and xDive -3 it goes from -3 to 6, swinging the alien back.
                            // bendTimer then becomes -1 and the alien flies straight.
                            if (bendTimer > 0) {
                                diveXSpeed = diveXSpeed - bendDir;
                                rot += (bendDir * 8);
                                diveRect.top += diveYSpeed;
                                diveRect.bottom += diveYSpeed;
                                diveRect.left += diveXSpeed;
                                diveRect.right += diveXSpeed;
                                bendTimer++;
                                if (bendTimer == 10) bendTimer = -1;
                            } else {
                                diveRect.top += diveYSpeed;
                                diveRect.bottom += diveYSpeed;
                                diveRect.left += diveXSpeed;
                                diveRect.right += diveXSpeed;
                                if (bendTimer == 0 && diveRect.bottom > bendPos)
                                    bendTimer = 1;
                            }
                        }
                        // After leaving the bottom of the frame the alien is placed at y 60 above
                        // its formation slot and starts to rejoin.
                        if (diveRect.top > 800) {
                            diveRect.left = rect.left;
                            diveRect.right = rect.right;
                            diveRect.top = 60;
                            diveRect.bottom = diveRect.top + alienPics[picNumber].getHeight();
                            rejoin = true;
                            rot = 90;
                        }
                    }
                }
            }

            public alienObject() {

            }


        }

        public void updatePhysics() {
            if (!pause) {
                if (myapp.controls == 3) {
                    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }
                // Per-step counters; a barrel is ready once its cooldown is below 0.
                leftDelay--;
                rightDelay--;
                timer++;

                if (!gameOver && fireDown) {
                    autoFire++;
                    // Held fire repeats from the 40th step and then every 10 steps, but not while
                    // a hit or wave pause is running.
                    if (autoFire > 30 && autoFire % 10 == 0 && pauseInvaders < 1)
                        fire();
                }
                // In wave 1 a dive is tried on about 3 steps in 100, since nextInt(100) > 96, and
                // the chance grows with each wave. Once kills plus the wave number exceed 26, a
                // dive is tried every step. The chosen alien may not be eligible, in which case
                // startDive does nothing.
                if (rand.nextInt((waveNum / 2) + 100) > 96 || aliensKilled + waveNum > (totalAliens - 4)) {
                    if (firedAfterAd) {
                        whichDive = rand.nextInt(totalAliens);
                        xDive = -(rand.nextInt(2) + 3);
                        yDive = rand.nextInt(2) + 3;
                        // Most dives get bendPos 1000, below the bottom of the 800-high frame; one
                        // in four (nextInt(4) == 3) bends at a y of 400 to 499.
                        aliens[whichDive].bendPos = 1000;
                        if (rand.nextInt(4) > 2)
                            aliens[whichDive].bendPos = rand.nextInt(100) + 400;
                        aliens[whichDive].startDive();
                    }
                }


                if (pauseInvaders > 0 || gameOver) {

                    if (gameOver) {
                        // adTimer counts only during game over: the interstitial shows when it
                        // reaches exactly 0, 100 steps after a game ends, and the timer then runs
                        // negative.
                        adTimer--;
                        if (adTimer == 0)
                            showInterstitial();
                    }
                    pauseInvaders--;
                    // After a hit the explosion grows and the rest of the step is skipped,
                    // freezing aliens and shots; the same return freezes the screen during game
                    // over. At 0 a life is taken and alien shots and dives are cleared. With no
                    // lives left, game over starts behind a 50-step lockout.
                    if (!newWave) {
                        myShip.goBoom();
                        if (pauseInvaders == 0 & hitMe) {
                            lives--;
                            hitMe = false;
                            for (iUpdate = 0; iUpdate < numAlienShots; iUpdate++)
                                alienShot[iUpdate].live = false;
                            for (iUpdate = 0; iUpdate < totalAliens; iUpdate++) {
                                aliens[iUpdate].dive = false;
                                aliens[iUpdate].rejoin = false;
                            }
                            if (lives == 0) {
                                gameOver = true;
                                pauseInvaders = 50;
                            }
                        }
                        return;
                    } else if (pauseInvaders == 0) {
                        waveNum++;
                        if (myapp.levelAds) showInterstitial();
                        setupAliens();

                        newWave = false;
                        hitMe = false;

                    }
                }
                for (iUpdate = 0; iUpdate < totalAliens; iUpdate++) {
                    if (aliens[iUpdate].live) {
                        aliens[iUpdate].moveAlien();
                        // In wave 1 each live alien fires on 1 step in 4002, since only 4001 beats
                        // 4000, and the odds rise by 2 each wave. The shot takes the first free of
                        // the four slots; with none free it is lost.
                        if (rand.nextInt((waveNum * 2) + 4000) > 4000 && firedAfterAd) {
                            if (myapp.soundOn)
                                soundPool.play(alienSound, 1, 1, 0, 0, 1);

                            for (kUpdate = 0; kUpdate < numAlienShots; kUpdate++) {
                                if (!alienShot[kUpdate].live) {
                                    if (aliens[iUpdate].dive) {
                                        alienShot[kUpdate].xPos = aliens[iUpdate].diveRect.left + 14;
                                        alienShot[kUpdate].yPos = aliens[iUpdate].diveRect.bottom;
                                        alienShot[kUpdate].shoot();
                                    } else {
                                        alienShot[kUpdate].xPos = aliens[iUpdate].rect.left + 14;
                                        alienShot[kUpdate].yPos = aliens[iUpdate].rect.bottom;
                                        alienShot[kUpdate].shoot();
                                    }
                                    // Moving kUpdate past the end stops the loop after one slot is
                                    // used.
                                    kUpdate = numAlienShots;
                                }
                            }
                        }
                        if (aliens[iUpdate].dive) {
                            // A diving alien's lower-left point, 14 pixels in, touching the ship
                            // hits the player.
                            if (myShip.rect.contains(aliens[iUpdate].diveRect.left + 14, aliens[iUpdate].diveRect.bottom))
                                gotMe();

                        }
                        boolean hit;
                        for (kUpdate = 0; kUpdate < numMyShots; kUpdate++) {
                            // A hit is a shot's top-left point inside the rect the alien is drawn
                            // at. Ship contact also counts, once per shot slot, so a ramming alien
                            // collects its hits within this one loop.
                            hit = (!aliens[iUpdate].dive && aliens[iUpdate].rect.contains(myShot[kUpdate].xPos, myShot[kUpdate].yPos));
                            hit = hit || (aliens[iUpdate].dive && aliens[iUpdate].diveRect.contains(myShot[kUpdate].xPos, myShot[kUpdate].yPos));
                            hit = hit || (aliens[iUpdate].dive && myShip.rect.contains(aliens[iUpdate].diveRect.left + 14, aliens[iUpdate].diveRect.bottom));
                            if (hit) {
                                if (myapp.soundOn)
                                    soundPool.play(alienBangSound, 1, 1, 0, 0, 1);
                                aliens[iUpdate].hits++;
                                myShot[kUpdate].live = false;
                                if (aliens[iUpdate].dive)
                                    score += (aliens[iUpdate].points * 2);
                                else
                                    score += aliens[iUpdate].points;
                                // The third hit kills the alien and marks where the explosion is
                                // drawn.
                                if (aliens[iUpdate].hits == 3) {
                                    aliens[iUpdate].live = false;
                                    bang = 3;
                                    if (aliens[iUpdate].dive) {
                                        bangX = aliens[iUpdate].diveRect.left;
                                        bangY = aliens[iUpdate].diveRect.top;
                                        // A diving alien of the top row (20-29) also gives a
                                        // bonus of 150 to 750, drawn where it fell.
                                        if (iUpdate > 19) {
                                            bang = -10;
                                            bonusPoints = (rand.nextInt(5) * 150) + 150;
                                            score += bonusPoints;
                                        }
                                    } else {
                                        bangX = aliens[iUpdate].rect.left;
                                        bangY = aliens[iUpdate].rect.top;
                                    }
                                    aliens[iUpdate].dive = false;
                                    aliensKilled++;
                                    // The dead end alien passes its side mark to its inner
                                    // neighbour, so the new row end can dive.
                                    if (aliens[iUpdate].side == 1 && iUpdate > 0)
                                        aliens[iUpdate - 1].side = 1;
                                    if (aliens[iUpdate].side == -1 && iUpdate < totalAliens - 1)
                                        aliens[iUpdate + 1].side = -1;
                                    // Clearing all 30 aliens starts a 70-step pause, after which
                                    // the next wave is built.
                                    if (aliensKilled == totalAliens) {
                                        pauseInvaders = 70;
                                        newWave = true;
                                    }
                                    // One extra life per game, the first time the score passes
                                    // 10000.
                                    if (score > 10000 && !hadBonus) {
                                        lives++;
                                        hadBonus = true;
                                    }
                                }
                                scoreString = "" + score;
                            }
                        }
                    }
                }
                myShip.move();
                for (iUpdate = 0; iUpdate < numMyShots; iUpdate++)
                    myShot[iUpdate].move();
                for (iUpdate = 0; iUpdate < numAlienShots; iUpdate++) {
                    if (alienShot[iUpdate].live) {
                        // Tests the shot's bottom edge at its left x against the ship before the
                        // shot moves, and clears the shot on a hit.
                        if (myShip.rect.contains(alienShot[iUpdate].xPos, alienShot[iUpdate].yPos + alienShot[iUpdate].pic1.getHeight())) {
                            gotMe();
                            alienShot[iUpdate].live = false;
                        }
                        alienShot[iUpdate].move();
                    }
                }

            }
        }

        /**
         * Starts the hit sequence. The life is taken only 50 steps later, in updatePhysics, when
         * pauseInvaders reaches 0.
         */
        public void gotMe() {
            if (myapp.soundOn)
                soundPool.play(gotMeSound, 1, 1, 0, 0, 1);
            myShip.startBoom();
            hitMe = true;
            pauseInvaders = 50;
        }

        public void onDraw() {
            canvas1.drawColor(Color.BLACK);
            // Each star shows on 27 of 32 frames and drifts 1 pixel right and 2 down per frame,
            // wrapping at 480 and 800.
            for (drawLoop = 0; drawLoop < numStars; drawLoop++) {
                paint.setColor(stars[2][drawLoop]);
                if (rand.nextInt(32) > 4)
                    canvas1.drawPoint(stars[0][drawLoop], stars[1][drawLoop], paint);
                stars[1][drawLoop] += 2;
                stars[0][drawLoop] += 1;
                if (stars[1][drawLoop] > 800) stars[1][drawLoop] = 0;
                if (stars[0][drawLoop] > 480) stars[0][drawLoop] = 0;
            }
            paint.setColor(Color.BLUE);
            canvas1.drawLine(0, 98, 480, 98, paint);
            paint.setColor(Color.LTGRAY);
            canvas1.drawText("Score", 20, 130, paint);
            canvas1.drawText("Hi-score", 180, 130, paint);

            if (gameOver) {
                canvas1.drawText("Settings", 360, 145, paint);
            } else canvas1.drawText("Pause", 380, 145, paint);


            canvas1.drawText(scoreString, 20, 165, paint);
            canvas1.drawText(hiScoreString, 190, 165, paint);
            for (drawLoop = 0; drawLoop < totalAliens; drawLoop++) {
                if (aliens[drawLoop].live) {
                    if (aliens[drawLoop].dive) {
                        matrix.setRotate(aliens[drawLoop].rot - 90, 0, 0);
                        canvas1.drawBitmap(alienPics[aliens[drawLoop].picNumber], aliens[drawLoop].diveRect.left, aliens[drawLoop].diveRect.top, paint);
                        // Damaged aliens get flickering flames: one after the first hit, a second
                        // one after the second hit, each drawn on about half the frames.
                        if (aliens[drawLoop].hits != 0 && rand.nextInt(2) == 0)
                            canvas1.drawBitmap(flame1, aliens[drawLoop].diveRect.left, aliens[drawLoop].diveRect.top, paint);
                        if (aliens[drawLoop].hits == 2 && rand.nextInt(2) == 0)
                            canvas1.drawBitmap(flame1, aliens[drawLoop].diveRect.left - 10, aliens[drawLoop].diveRect.top, paint);
                    } else {
                        canvas1.drawBitmap(alienPics[aliens[drawLoop].picNumber], aliens[drawLoop].rect.left, aliens[drawLoop].rect.top, paint);
                        if (aliens[drawLoop].hits != 0 && rand.nextInt(2) == 0)
                            canvas1.drawBitmap(flame1, aliens[drawLoop].rect.left, aliens[drawLoop].rect.top, paint);
                        if (aliens[drawLoop].hits == 2 && rand.nextInt(2) == 0)
                            canvas1.drawBitmap(flame1, aliens[drawLoop].rect.left - 10, aliens[drawLoop].rect.top, paint);
                    }
                }
            }
            // One flag for each completed wave: wave 3 draws two flags.
            for (drawLoop = 1; drawLoop < waveNum; drawLoop++)
                canvas1.drawBitmap(flag, (flag.getWidth() + 3) * (drawLoop - 1) + 2, bottLine + 23, paint);
            for (drawLoop = 0; drawLoop < numMyShots; drawLoop++) {
                if (myShot[drawLoop].live)
                    canvas1.drawBitmap(myShot[drawLoop].pic1, myShot[drawLoop].xPos, myShot[drawLoop].yPos, paint);
                // An idle shot of a ready barrel is drawn on the ship to show that barrel is
                // loaded.
                if ((drawLoop == 0 || drawLoop == 2) && leftDelay < 0)
                    canvas1.drawBitmap(myShot[drawLoop].pic1, myShot[drawLoop].xPos, myShot[drawLoop].yPos, paint);
                if ((drawLoop == 1 || drawLoop == 3) && rightDelay < 0)
                    canvas1.drawBitmap(myShot[drawLoop].pic1, myShot[drawLoop].xPos, myShot[drawLoop].yPos, paint);
            }
            canvas1.drawBitmap(myShip.pic1, myShip.rect.left, myShip.yPos, paint);
            if (hitMe)
                canvas1.drawBitmap(myShip.boom, myShip.fromBoomRect, myShip.toBoomRect, paint);
            for (drawLoop = 0; drawLoop < numAlienShots; drawLoop++) {
                if (alienShot[drawLoop].live)
                    canvas1.drawBitmap(alienShot[drawLoop].pic1, alienShot[drawLoop].xPos, alienShot[drawLoop].yPos, paint);
            }
            // The explosion picture lasts 3 frames; a negative bang shows the bonus value in red
            // for 10 frames instead.
            if (bang > 0) {
                canvas1.drawBitmap(bangPic, bangX, bangY, paint);
                bang--;
            }
            if (bang < 0) {
                paint.setColor(Color.RED);
                canvas1.drawText("" + bonusPoints, bangX, bangY, paint);
                bang++;
            }
            if (gameOver) {
                paint.setTextSize(35);
                canvas1.drawText("START", 180, 520, paint);
                paint.setTextSize(25);
                // The online button shows the scores bitmap when signed in and the sign-in bitmap
                // otherwise.
                canvas1.drawBitmap(signedIn ? onlineScore : onlineSignin, onlinePicSrc, onlinePicDst, paint);
                // A score that ties or beats the record becomes the new hi-score here, while the
                // game-over screen shows; pause() later saves it.
                if (score >= myapp.hiScore) {
                    canvas1.drawText("GAME OVER - High Score!", 100, 390, paint);
                    canvas1.drawText("", 60, 430, paint);
                    myapp.hiScore = score;
                    hiScoreString = "" + myapp.hiScore;
                } else
                    canvas1.drawText("GAME OVER", 160, 390, paint);
            } else
                for (drawLoop = 0; drawLoop < lives - 1; drawLoop++) {
                    canvas1.drawBitmap(myShip.lilPic, 430 - ((myShip.lilPic.getWidth() + 10) * drawLoop), bottLine + 15, paint);
                }
            if (myapp.controls == 1) {
                if (myapp.fireOnRight) {
                    canvas1.drawBitmap(leftJoyPic, 0, 700, paint);
                } else {
                    canvas1.drawBitmap(rightJoyPic, 0, 700, paint);
                }
                paint.setColor(Color.GRAY);
                paint.setStrokeWidth(20);
                // The joystick arm is drawn twice, wide grey under narrow light grey, from the
                // base at y 790 to the knob centre, 47 pixels right of and 48 below the knob's
                // top-left.
                canvas1.drawLine(myapp.nobX + 47, 790, myapp.nobX + nobXAdj + 47, nobY + 48, paint);
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(10);
                canvas1.drawLine(myapp.nobX + 47, 790, myapp.nobX + nobXAdj + 47, nobY + 48, paint);
                canvas1.drawBitmap(nob, myapp.nobX + nobXAdj, nobY, paint);
                paint.setStrokeWidth(3);
            } else if (myapp.controls == 2) {
                if (myapp.fireOnRight) {
                    canvas1.drawBitmap(leftPic, 30, 700, paint);
                    canvas1.drawBitmap(rightPic, 175, 700, paint);
                    canvas1.drawBitmap(firePic, 350, 700, paint);
                } else {
                    canvas1.drawBitmap(leftPic, 200, 700, paint);
                    canvas1.drawBitmap(rightPic, 350, 700, paint);
                    canvas1.drawBitmap(firePic, 30, 700, paint);
                }
            } else {
                if (myapp.fireOnRight)
                    canvas1.drawBitmap(firePic, 350, 700, paint);
                else
                    canvas1.drawBitmap(firePic, 37, 700, paint);
            }

            // Scales the finished 480x800 frame onto the surface canvas that run() locked for this
            // frame.
            canvas.drawBitmap(frame1, fromrec, torec, null);
        }
    }//Panel
}
