/*
 * Holds app-wide settings as static fields with starting values; the settings screen reads and
 * toggles the music and sound flags here.
 */
package com.valrovo.shootinganddefense;

import android.app.Application;

class MyApp extends Application
{
   static boolean	musicOn = true;
   static boolean	soundOn;
   static boolean	fireOnRight = true;
   static int 	hiScore = 1000;		
   static int 	controls = 0;		
   static int 	nobX = 85;
   
   static boolean 	extraStartLives = false;
   static boolean 	levelAds = true;
   static int 	platformVersion = 0;
   
}
