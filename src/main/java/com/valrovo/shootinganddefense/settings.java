/*
 * Shows a full-screen settings screen whose radio button pairs mirror and toggle the shared music
 * and sound flags in MyApp, and whose buttons open store pages or an optional promotional link. On
 * creation, a background thread fetches a short promo text. If it arrives, the UI thread splits it
 * into label, tint colour and target URL, then styles and pulses the promo button; if parsing
 * fails, the button is hidden. onClickMyAd opens whatever myAdURL holds, so it uses the default
 * until a full parse succeeds. Each link opener shows the noNetwork dialog when starting the view
 * intent throws.
 */
package com.valrovo.shootinganddefense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RadioButton;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class settings extends Activity {
   MyApp myapp;
   RadioButton soundOnRad;
   RadioButton soundOffRad;
   RadioButton musicOnRad;
   RadioButton musicOffRad;
   Button moreButton;
   
   Button myAdButton;
   /**
    * Raw promo text from the fetch; the UI runnable overwrites it with the remainder after each
    * cut, so it is consumed while being parsed.
    */
   static String myAdText;

   /**
    * Target of onClickMyAd; being static, a URL parsed once stays in place for later openings of
    * this screen in the same process.
    */
   static String myAdURL = "https://play.google.com/store/apps/developer?id=Sample+Studio";

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView, otherwise Android throws.
      requestWindowFeature ( Window.FEATURE_NO_TITLE ) ;
      getWindow().setFlags (  WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN ) ;
      setContentView(R.layout.settings);

      soundOnRad = findViewById(R.id.soundOnRad);
      soundOffRad = findViewById(R.id.soundOffRad);

      musicOnRad = findViewById(R.id.musicOnRad);
      musicOffRad = findViewById(R.id.musicOffRad);

      moreButton = findViewById(R.id.moreButton);
      
      // Network access runs off the main thread and only the result is handed back through
      // runOnUiThread, because views may only be touched on the UI thread.
      new Thread(new Runnable()
      {
         public void run()
         {
            boolean gotAdDetails = false;
            try
            {
               myAdButton = findViewById(R.id.myAdButton);
               HttpParams httpParameters = new BasicHttpParams();
               // Connect and read each time out after 500 ms, so a slow server leaves gotAdDetails
               // false.
               HttpConnectionParams.setConnectionTimeout(httpParameters, 500);
               HttpConnectionParams.setSoTimeout(httpParameters, 500);

               HttpClient httpclient = new DefaultHttpClient(httpParameters);
               HttpPost httppost = new HttpPost("https://www.ad-source.example/myad.txt");

               HttpResponse response = httpclient.execute(httppost);
               myAdText = EntityUtils.toString(response.getEntity());
               gotAdDetails = true;
            }
            catch (Exception e)
            {
               
            }
            // Without a response, the button keeps its layout appearance and myAdURL keeps its
            // default.
            if (gotAdDetails) runOnUiThread(new Runnable()
            {
               public void run()
               {          
                  try
                  {
                     // ad text is "label^colour^url"
                     int delimiter = myAdText.indexOf("^");
                     // For "Play^FF0000^x" the label is "Play" and myAdText becomes "FF0000^x". A
                     // text with no caret gives index -1, so substring throws and the catch hides
                     // the button.
                     myAdButton.setText(myAdText.substring(0, delimiter));
                     myAdText = myAdText.substring(delimiter + 1, myAdText.length());
                     delimiter = myAdText.indexOf("^");
                     // MULTIPLY tints the existing background with the colour, here #FF0000; an
                     // invalid hex makes parseColor throw into the same catch.
                     myAdButton.getBackground().setColorFilter(Color.parseColor("#" + myAdText.substring(0, delimiter)), PorterDuff.Mode.MULTIPLY);
                     myAdButton.setTypeface(null, Typeface.BOLD);
                     myAdButton.setTextScaleX(1.5f);
                  	 // Opacity fades linearly from full to 30% over 700 ms and then reverses,
                  	 // repeating forever, so the button pulses.
                  	 Animation mAnimation = new AlphaAnimation(1, 0.3f);
                     mAnimation.setDuration(700);
                     mAnimation.setInterpolator(new LinearInterpolator());
                     mAnimation.setRepeatCount(Animation.INFINITE);
                     mAnimation.setRepeatMode(Animation.REVERSE);
                     myAdButton.startAnimation(mAnimation);
                     // Reached only when both carets were found, so myAdURL changes only after the
                     // label and colour were applied; for the example it becomes "x".
                     myAdURL = myAdText.substring(delimiter + 1, myAdText.length());
                  }
                  catch (Exception e)
                  {
                     myAdButton.setVisibility(View.GONE);
                  }
               }
            });
         }
      }).start();
      
      
      // onClickMore has no branch for platform 9, so the more button is hidden there.
      switch (MyApp.platformVersion)
      {
      case 9:
         moreButton.setVisibility(View.GONE);
         break;
      }
      
      // myapp is only used to reach MyApp's static flags, so the radio buttons start from the
      // values the rest of the app shares.
      if (myapp.musicOn)
      {
         musicOnRad.setChecked(true);
         musicOffRad.setChecked(false); 
      }
      else
      {
         musicOnRad.setChecked(false);
         musicOffRad.setChecked(true); 
      }
      if (myapp.soundOn)
      {
         soundOnRad.setChecked(true);
         soundOffRad.setChecked(false); 
      }
      else
      {
         soundOnRad.setChecked(false);
         soundOffRad.setChecked(true); 
      }
   }

   /**
    * Each of the four handlers sets one shared flag and checks exactly one button of its pair, so
    * a pair never shows both states.
    */
   public void onClickMusicOn (View v)
   {
      myapp.musicOn = true;   
      musicOnRad.setChecked(true);
      musicOffRad.setChecked(false); 
   }

   public void onClickMusicOff (View v)
   {
      myapp.musicOn = false;   
      musicOnRad.setChecked(false);
      musicOffRad.setChecked(true); 
   }

   public void onClickSoundOn (View v)
   {
      myapp.soundOn = true;   
      soundOnRad.setChecked(true);
      soundOffRad.setChecked(false); 
   }

   public void onClickSoundOff (View v)
   {
      myapp.soundOn = false;   
      soundOnRad.setChecked(false);
      soundOffRad.setChecked(true); 
   }

   public void noNetwork()
   {
   	new AlertDialog.Builder(this)
       .setTitle("No Network")
       .setMessage("Sorry cannot compete action, no internet access at this time.")
       .setPositiveButton("Ok", new DialogInterface.OnClickListener()
       { public void onClick(DialogInterface dialog, int which) {}})
       .show();   	
   }

   /**
    * Closes only this screen; the click handlers have already stored the flags in MyApp, so
    * nothing is saved here.
    */
   public void onClickB(View v)
   {
      super.finish();
   }

   public void onClickMyAd(View v)
   {
      try 
      {
         Intent i =  new Intent(Intent.ACTION_VIEW, Uri.parse(myAdURL));
         startActivity(i);
      } 
      catch (Exception e) 
      {
         noNetwork();
      }
   }

   public void onClickMore(View v)
   {
      // Values 0 and 1, 2 and 3, and 7 and 8 each open a different store page; any other value
      // does nothing.
      switch (MyApp.platformVersion)
      {
      case 0:
      case 1:
      try 
      {
         Intent i =  new Intent(Intent.ACTION_VIEW, 
         Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
         startActivity(i);
      } 
      catch (Exception e) 
      {
         noNetwork();
      }
      break;
      case 2:
      case 3:
      try 
      {
         // The query includes this app's package name, read at click time.
         Intent i =  new Intent(Intent.ACTION_VIEW, 
         Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getBaseContext().getPackageName() + "&showAll=1"));
         startActivity(i);
      } 
      catch (Exception e) 
      {
         noNetwork();
      }
      break;
      case 7:
      case 8:
         try 
         {
            Intent i =  new Intent(Intent.ACTION_VIEW, 
            Uri.parse("http://www.samsungapps.com"));
            startActivity(i);
         } 
         catch (Exception e) 
         {
            noNetwork();
         }
      break;
      }
   }
   
}
