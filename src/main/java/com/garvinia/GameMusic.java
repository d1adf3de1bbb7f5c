/*
 * Plays short game sounds through a shared SoundPool and looping background music through
 * MediaPlayer. getInst builds the single instance with the first context it gets and refreshes the
 * volume on every call. The constructor loads all sound ids on a background task. Each play method
 * first checks the sound setting, the lock screen and whether this app's package is on top, then
 * swallows any failure. The win and lose stream ids are kept so stopWinScreenMusic can stop them.
 */
package com.garvinia;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import com.welritia.andarbahar.R;

import java.util.List;

public class GameMusic {
    /**
     * Set only on the first getInst call and used by every later system-service lookup and load.
     */
    private static Context mContext;
    private static SoundPool spool;
    /**
     * Ratio of the current music-stream volume to its maximum, in 0..1, applied to both channels.
     */
    private static float volume = 0.99f;
    /**
     * Sound ids returned by SoundPool.load; they remain 0 until the background task has run.
     */
    private static int win,lose,chaal,no,click,
            spinsound,collactBoot,throwCard,timer,yes,magiccollect;
    /** Stream ids that play gave for the win and lose sounds, which stop takes. */
    private static int winStream,loseStream;



    private static GameMusic musicManager;
    /**
     * Any previous pool is released before a new one is loaded. Loading runs asynchronously, so
     * sounds requested right after construction may not play, and a null pool raises an exception
     * that the play methods catch.
     */
    public GameMusic(Context context){
        try{
            if(spool!=null){
                spool.release();
                spool=null;
            }
        }catch (Exception exp){
            exp.printStackTrace();
        }
        new SoundPoolInitAsync().execute();
    }

    /**
     * True only when the top activity of the first running task belongs to this app's package.
     */
    public  static boolean GameisOn() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> forgroundTask = am != null ? am.getRunningTasks(Integer.MAX_VALUE) : null;
        boolean isActivityFound = false;

        if (forgroundTask != null) {
            try {
                isActivityFound = forgroundTask.get(0).topActivity.getPackageName().equalsIgnoreCase(mContext.getPackageName());
            } catch (NullPointerException mNullEx) {
                mNullEx.printStackTrace();
            }
        }
        return isActivityFound;
    }


    private static class SoundPoolInitAsync extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // Allows up to 10 streams at once on the music stream, which the volume ratio in
                // getInst also reads.
                spool  = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
                click = spool.load(mContext,R.raw.click,1);
                lose = spool.load(mContext,R.raw.lose,1);
                collactBoot = spool.load(mContext,R.raw.boot_collect,1);
                spinsound = spool.load(mContext, R.raw.daily_spin,1);
                chaal = spool.load(mContext, R.raw.throw_coin,1);
               no = spool.load(mContext, R.raw.no,1);
                yes = spool.load(mContext, R.raw.yes,1);
                throwCard = spool.load(mContext, R.raw.throw_card,1);
                timer = spool.load(mContext, R.raw.timer,1);
                win = spool.load(mContext, R.raw.winning,1);
                magiccollect=spool.load(mContext,R.raw.magic_collect,1);
            }catch (Exception exp){
                exp.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v){super.onPostExecute(v);}
    }
    /**
     * Later calls ignore their context for construction but still refresh volume; for example, a
     * stream volume of 6 out of 15 gives 0.4, and the float cast keeps the division from
     * truncating to 0.
     */
    public static GameMusic getInst(Context context) {
        if(musicManager == null){
            mContext = context;
            musicManager  = new GameMusic(context);
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return musicManager;
    }

    /**
     * Treats keyguard-restricted input mode as locked, which silences most sounds.
     */
    public static boolean isScreenLocked() {
        KeyguardManager myKM = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return (myKM != null && myKM.inKeyguardRestrictedInputMode());
    }

    /**
     * Plays once (loop 0) at normal rate 1 with priority 1; the other one-shot methods use the
     * same arguments.
     */
    public void chaalSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(chaal, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }



    private static String TAG = "Game Music";

    public void clickSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(click, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike clickSound, plays even when the sound setting is off.
     */
    public void clickSoundnew(){
        if (!isScreenLocked()) {
            if (GameisOn()) {
                try {
                    spool.play(click, volume, volume, 1, 0, 1f);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    public void collactBootSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(collactBoot, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }
    public void loseSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        // The stream id is kept so stopWinScreenMusic can stop this sound later.
                        loseStream = spool.play(lose, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Skips the lock-screen check that the other sound methods make.
     */
    public void magiccollect(){
        if(AppManager.getSOUND()) {
            if (GameisOn()) {
                try {
                    spool.play(magiccollect, volume, volume, 1, 0, 1f);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    public void noSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(no, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    public void throwCardSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(throwCard, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }


    public void playdailyspin(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(spinsound, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Each stream id is stopped separately.
     */
    public void stopWinScreenMusic() {
        try{
            if(spool!=null)
                spool.stop(winStream);
            if(spool!=null)
                spool.stop(loseStream);
        }catch (Exception exp){
            log.e(TAG,"stopWinScreenMusic "+exp);
        }
    }

    public void winSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        winStream = spool.play(win, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    public void yesSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        spool.play(yes, volume, volume, 1, 0, 1f);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Two independent players for the same looping track; each has its own start and stop pair.
     */
    MediaPlayer backgroundPlayer,backgroundPlayer1;

    public void backgroundSound(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        Log.e("tag yahoo sam","backgroundSound");
                        // Stops and releases any running player first, so repeated calls do not
                        // leave several loops playing.
                        stopbackgroundplaying();
                        // MediaPlayer.create returns null when creation fails; the following calls
                        // then throw, and the catch swallows it.
                        backgroundPlayer = MediaPlayer.create(mContext, R.raw.background_cardgame);
                        backgroundPlayer.setLooping(true);
                        backgroundPlayer.start();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    public void backgroundSound1(){
        if(AppManager.getSOUND()) {
            if (!isScreenLocked()) {
                if (GameisOn()) {
                    try {
                        Log.e("tag yahoo sam","backgroundSound");
                        stopbackgroundplaying1();
                        backgroundPlayer1= MediaPlayer.create(mContext, R.raw.background_cardgame);
                        backgroundPlayer1.setLooping(true);
                        backgroundPlayer1.start();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Releasing and then nulling makes a second call a no-op.
     */
    public void stopbackgroundplaying(){
        Log.e("tag yahoo sam","stopbackgroundplaying 0");
        if(backgroundPlayer!=null) {
            Log.e("tag yahoo sam","stopbackgroundplaying 1");
            backgroundPlayer.stop();
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
    }

    public void stopbackgroundplaying1(){
        if(backgroundPlayer1!=null) {
            backgroundPlayer1.stop();
            backgroundPlayer1.release();
            backgroundPlayer1 = null;
        }
    }
}
