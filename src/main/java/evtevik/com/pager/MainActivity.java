/*
 * Drives a pager-style screen whose eleven image cells (number0 to number10) show either a
 * month/day/hour/minute clock or menu words spelled with letter drawables. Four buttons move
 * through a menu state machine kept in the string currentMenu: btn0 opens or leaves the menu, btn1
 * and btn2 step backward and forward through menus, sounds, volume levels or alarm digits, and
 * btn3 confirms. A confirmed choice is saved to the "pagerShare" SharedPreferences and the display
 * blinks before setTime brings back the clock. onStart builds a SoundPool whose load listener
 * plays each sample as soon as it has loaded, and onStop releases it, so every sound call depends
 * on that window. For a registered user onStart posts the stored number to a server in GetMessage
 * and stores the returned message state; reading a message reports back through
 * ServerConfirmChange, and a chosen alarm time becomes a daily repeating AlarmManager broadcast.
 */
package evtevik.com.pager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.IOUtils;

/**
 * All state lives in instance fields shared by the click listeners, the lifecycle callbacks and
 * the two AsyncTask inner classes. Their onPostExecute runs on the main thread, so the task writes
 * to messageCheck, getMessage, getVoice and messageNO happen on the same thread as the button
 * handlers.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying this code finishes the
     * activity.
     */
    static final int TUTORIAL_RESULT = 10;              //튜토리얼 결과값


    /**
     * Assigned in setInit and wired in onCreate; what each button does depends on currentMenu at
     * the moment of the click.
     */
    private ImageView btn0, btn1, btn2, btn3;           //버튼(ImageView)
    private ImageView settingBtn, telephoneBtn, backBtn, mainSecret;

    /**
     * The eleven display cells, left to right. Every screen writes a drawable into the cells it
     * uses, setClear blanks all of them with alphabet_000, and the clock uses number2, number5 and
     * number8 as separators.
     */
    private ImageView number0, number1, number2, number3, number4, number5, number6, number7, number8, number9, number10;
    /**
     * Status icons: icon0 marks vibration mode, icon1 sound mode, icon2 a scheduled alarm and
     * icon3 an unread message; setIcon and the btn3 confirm branches keep them matched to the
     * stored flags.
     */
    private ImageView icon0, icon1, icon2, icon3, icon4, icon5;

    /**
     * Time captured by setTime and getTime each time the clock is drawn or formatted.
     */
    private Date mDate;
    private long mNow;                                  //현재시간 가져오기
    /**
     * Reread in setInit, onStart and onResume. The telephone button opens the call screen only
     * when this is nonzero, and onStart contacts the server only when it is exactly 1.
     */
    private int checkRegistration;                      // 회원가입 체크 변수
    /**
     * soundPool is rebuilt in every onStart and released and set to null in onStop, so btnSound
     * and setSoundAction may only run while the activity is started.
     */
    private SoundPool soundPool, soundPool1;            //버튼음 사운드풀, 비프음 사운드풀
    private int onlyOnce;                               //인트로 액티비티를 1번만 거치르록 함
    /**
     * Shared volume, used for both channels of every SoundPool play, from 0.0 to 1.0 in 0.1 steps.
     * It is only ever assigned float literals such as 0.3f, so the exact comparisons in showVolume
     * and the "volume" + value menu keys match; 0.0 goes with vibration mode.
     */
    private float volumeCheck;                          //변화하는 볼륨 변수
    private int powerCheck;                             // On/Off Check
    /**
     * 1 selects sound alerts and 0 vibration; setIcon also treats a volume of 0.0 as vibration,
     * without saving the change.
     */
    private int vibrateCheck;                           // Vibrate Check
    /**
     * Message state: beepNumber is the registered number sent to the server, getMessage the digits
     * of a number message, messageNO the server's message id returned on confirmation, and
     * getVoice the stored voice value.
     */
    private String beepNumber, getMessage, messageNO, getVoice; // getVoice=음성파일 명
    /**
     * Sample ids per slot, where 0 means not loaded. Slot 0 holds the button click and slot 1 a
     * beep; onStop zeroes every slot because releasing the pool makes its ids meaningless.
     */
    private int[] soundID;                              //버튼음 배열
    /**
     * 1 while the daily alarm is scheduled, 0 after it is cancelled; saved under "alarmCheck" and
     * shown by icon2.
     */
    private int alarmCheck;                             // mode : alarm > 심야알람호출을 중단할 수 있음
    /**
     * Selected beep index 0..5, mapped to the raw resources beeps0..beeps5 and shown to the user
     * one higher, as 1..6.
     */
    private int soundCheck;                             // mode : sound > Sound0~Sound5
    /**
     * 0 means no unread message, 1 a number message and 2 a voice message; GetMessage sets it and
     * reading the message clears it.
     */
    private int messageCheck;                           // mode : message
    /**
     * Alarm digits in HH:MM order: alarmTime0 is the hour's tens (0..2), alarmTime1 the hour's
     * ones (0..9, or 0..3 when the tens is 2), alarmTime2 the minute's tens (0..5) and alarmTime3
     * the minute's ones (0..9).
     */
    private int alarmTime0;                             // mode : alarm
    private int alarmTime1;                             // mode : alarm
    private int alarmTime2;                             // mode : alarm
    private int alarmTime3;                             // mode : alarm
    /**
     * Derived in alarmStart from the four digits; for example digits 2, 3, 3, 0 give hour 23 and
     * minute 30.
     */
    private int hour;                                   // mode : alarm
    private int minute;





    /**
     * Single characters of the formatted clock; setTime reads them from index 1, and index 0 holds
     * the leading space it adds.
     */
    private String[] dateString;                        //시간 배열
    /**
     * Created in setTime; getTime formats with it, so getTime must not run before setTime has run
     * at least once.
     */
    private SimpleDateFormat mSimpleDateFormat;

    private Animation animation;
    /**
     * Key of the menu state machine. The values in use are "" for the clock, "mode", the menu
     * names such as "setSound", "sound0".."sound5", "volume0.0".."volume1.0",
     * "setAlarmTime0".."setAlarmTime3" and "setMessageClick". A value that no branch matches makes
     * btn1, btn2 and btn3 play only the click.
     */
    private String currentMenu;                        // 현재 메뉴값을 저장하여, 타입별로 구분함
    /**
     * Set to 0 in setInit and to 1 when the sound menu is entered with btn3.
     */
    private int currentValue;                          // 음량 checker

    /**
     * Opened in setInit under the name "pagerShare"; every setting and the message state live here
     * across restarts.
     */
    private SharedPreferences pagerSharePreferences;           // 삐삐 공유 프리퍼런스
    /**
     * Recreated by every save call and by GetMessage. Each batch is written with apply, which
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private SharedPreferences.Editor pagerSharePreferencesEditor;


    /**
     * Built once in setInit. alarmStart schedules pendingIntent and alarmStop cancels it; because
     * both use the same object, a cancel always matches what was scheduled.
     */
    private AlarmManager manager;                       // 알람 매니저
    private Intent alarmIntent;                         // 알람 인텐트
    private PendingIntent pendingIntent;                // 알라밍 펜딩 인탠트
    /**
     * Reset to 0 by setTime; set to 3 and 4 while the minute digits of the alarm are edited.
     */
    private int setAlarmCheck;                          // 알람 초기화용

    private Vibrator vibrator;
    /**
     * Rebuilt on each alarmStart to compute the first trigger time.
     */
    private Calendar calendar;

    /**
     * Counts onStart calls for the debug log tag.
     */
    private int logNumber = 0;
    private int soundAction;                            // 사운드 액션용
    /**
     * modeCheck, menuCheck and setSoundClick are reset to 0 by setTime on every return to the
     * clock; soundActionID receives the sample id of the latest preview.
     */
    private int modeCheck, menuCheck, setSoundClick, soundActionID; // 사운드 관련 변수


    //--------------------------------------------------------------------------------------------- onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are set before setContentView, so the layout is inflated into a window
        // that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Any exception from the orientation request is only logged, so startup continues with
        // whatever orientation the platform gives.
        try {                                                                                       //가로화면 고정
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        //권한부여, 메시지 수신을 위한 토큰 부여
        getPermissionToRecord();
        // Subscribes this installation to the "news" messaging topic; getToken asks the messaging
        // library for the registration token, and its return value is not kept here.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseInstanceId.getInstance().getToken();


        // 변수 초기화
        setInit();

        // 시계 표시
        setTime();

        // 버튼0
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button plays the click first. On the first press after onStart the click
                // sample is only loaded, and the load listener set in onStart plays it once
                // loading completes.
                btnSound();

                //시계에서 버튼0 클릭
                if (currentMenu.equals("")) {
                    // From the clock, btn0 opens MODE: the cells are cleared first because setMode
                    // draws only number4..number7.
                    currentMenu = "mode";
                    setClear();
                    setMode();
                }
                // 메시지 표시 중 중단 및 백
                else if (currentMenu.equals("setMessageClick")) {
                    // While a message is shown, btn0 blanks it and redraws the clock.
                    setClear();
                    setTime();
                } else {
                    // From any other state btn0 returns to the clock without writing preferences.
                    // setTime already resets currentMenu to "", so the assignment after it repeats
                    // that.
                    setTime();
                    currentMenu = "";
                }
            }
        });


        // 버튼1
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn1 steps backward. In btn1 order the menu ring is ALARM OFF, ALARM ON, SET
                // ALARM, VIBRATE OFF, VIBRATE ON, SET VOLUME, SET SOUND, GET MESSAGE and back to
                // ALARM OFF; btn2 walks the same ring the other way. From MODE, btn1 enters the
                // ring at ALARM OFF.
                btnSound();

                // 모드 > 알람꺼짐 표시 및 설정
                if (currentMenu.equals("mode")) {
                    currentMenu = "setAlarmOff";
                    setAlarmOff();
                }
                // 알람끄기 > 알람켜기 표시 및 설정
                else if (currentMenu.equals("setAlarmOff")) {
                    currentMenu = "setAlarmOn";
                    setAlarmOn();
                }
                // 알람켜기 > 심야알림 시간설정 표시 및 설정
                else if (currentMenu.equals("setAlarmOn")) {
                    currentMenu = "setAlarm";
                    setAlarm();
                }
                // 알람시간 설정 > 진동끄기 표시 및 설정
                else if (currentMenu.equals("setAlarm")) {
                    currentMenu = "setVibrateOff";
                    setVibrateOff();
                }
                // 진동끄기 > 진동켜기 표시 및 설정
                else if (currentMenu.equals("setVibrateOff")) {
                    currentMenu = "setVibrateOn";
                    setVibrateOn();
                }
                //진동켜기 > 음량조절 표시 및 설정
                else if (currentMenu.equals("setVibrateOn")) {
                    currentMenu = "setVolume";
                    setVolume();
                }
                // 볼륨 > 사운드 선택 표시 및 설정
                else if (currentMenu.equals("setVolume")) {
                    currentMenu = "setSound";
                    setSound();
                }
                // 사운드 선택 > 메시지 표시 및 설정
                else if (currentMenu.equals("setSound")) {
                    currentMenu = "setMessage";
                    setMessage();
                }
                // 메세지 설정 > 알람끄기 표시 및 설정
                else if (currentMenu.equals("setMessage")) {
                    currentMenu = "setAlarmOff";
                    setAlarmOff();
                }
                // 사운드 선택 > 사운드5 표시 및 설정
                else if (currentMenu.equals("sound0")) {
                    // Sound choices wrap downward: from sound0 btn1 goes to sound5, then 4, 3, 2,
                    // 1 and 0. Each step previews the beep through setSoundAction, and
                    // showSoundSelect has already set currentMenu to the same value assigned after
                    // it.
                    showSoundSelect(5);
                    currentMenu = "sound5";
                    setSoundAction(5);
                }
                // 사운드 선택 > 사운드4 표시 및 설정
                else if (currentMenu.equals("sound5")) {
                    showSoundSelect(4);
                    currentMenu = "sound4";
                    setSoundAction(4);
                }
                // 사운드 선택 > 사운드3 표시 및 설정
                else if (currentMenu.equals("sound4")) {
                    showSoundSelect(3);
                    currentMenu = "sound3";
                    setSoundAction(3);
                }
                // 사운드 선택 > 사운드2 표시 및 설정
                else if (currentMenu.equals("sound3")) {
                    showSoundSelect(2);
                    currentMenu = "sound2";
                    setSoundAction(2);
                }
                // 사운드 선택 > 사운드1 표시 및 설정
                else if (currentMenu.equals("sound2")) {
                    showSoundSelect(1);
                    currentMenu = "sound1";
                    setSoundAction(1);
                }
                // 사운드 선택 > 사운드0 표시 및 설정
                else if (currentMenu.equals("sound1")) {
                    showSoundSelect(0);
                    currentMenu = "sound0";
                    setSoundAction(0);
                }
                // 볼륨 > 볼륨 0.9 > 표시 및 설정
                else if (currentMenu.equals("volume1.0")) {

                    // Each btn1 press lowers the volume by 0.1. volumeCheck changes in memory at
                    // once, so the next click already plays at the new level, but preferences are
                    // written only when btn3 confirms.
                    currentMenu = "volume0.9";
                    volumeCheck = (float) 0.9;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.8 > 표시 및 설정
                else if (currentMenu.equals("volume0.9")) {

                    currentMenu = "volume0.8";
                    volumeCheck = (float) 0.8;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.7 > 표시 및 설정
                else if (currentMenu.equals("volume0.8")) {

                    currentMenu = "volume0.7";
                    volumeCheck = (float) 0.7;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.6 > 표시 및 설정
                else if (currentMenu.equals("volume0.7")) {

                    currentMenu = "volume0.6";
                    volumeCheck = (float) 0.6;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.5 > 표시 및 설정
                else if (currentMenu.equals("volume0.6")) {

                    currentMenu = "volume0.5";
                    volumeCheck = (float) 0.5;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.4 > 표시 및 설정
                else if (currentMenu.equals("volume0.5")) {

                    currentMenu = "volume0.4";
                    volumeCheck = (float) 0.4;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.3 > 표시 및 설정
                else if (currentMenu.equals("volume0.4")) {

                    currentMenu = "volume0.3";
                    volumeCheck = (float) 0.3;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.2 > 표시 및 설정
                else if (currentMenu.equals("volume0.3")) {

                    currentMenu = "volume0.2";
                    volumeCheck = (float) 0.2;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.1 > 표시 및 설정
                else if (currentMenu.equals("volume0.2")) {

                    currentMenu = "volume0.1";
                    volumeCheck = (float) 0.1;
                    showVolume();
                }
                // 볼륨 > 볼륨 0.0 > 표시 및 설정
                else if (currentMenu.equals("volume0.1")) {

                    currentMenu = "volume0.0";
                    volumeCheck = (float) 0.0;
                    showVolume();
                } else if (currentMenu.equals("volume0.0")) {

                    // At 0.0 the level stays at 0.0, so the range has a floor instead of wrapping
                    // to 1.0.
                    currentMenu = "volume0.0";
                    volumeCheck = (float) 0.0;

                    showVolume();
                }

                // 알람 > 알람시간 표시 및 조정
                else if (currentMenu.equals("setAlarmTime0")) {
                    // btn1 lowers the focused alarm digit and wraps below 0 to that digit's
                    // maximum; for example an hour tens of 0 becomes 2.
                    alarmTime0 = setMinusAlarmNumber(number3, alarmTime0, 2);
                } else if (currentMenu.equals("setAlarmTime1")) {
                    // The hour's ones digit may reach only 3 when the tens is 2, keeping the hour
                    // within 20..23; otherwise its range is 0..9. For example tens 2 and ones 0
                    // become ones 3 after one btn1 press.
                    if (alarmTime0 == 2) {
                        alarmTime1 = setMinusAlarmNumber(number4, alarmTime1, 3);
                    } else {
                        alarmTime1 = setMinusAlarmNumber(number4, alarmTime1, 9);
                    }
                } else if (currentMenu.equals("setAlarmTime2")) {
                    alarmTime2 = setMinusAlarmNumber(number6, alarmTime2, 5);
                } else if (currentMenu.equals("setAlarmTime3")) {
                    alarmTime3 = setMinusAlarmNumber(number7, alarmTime3, 9);
                } else if (currentMenu.equals("setMessageClick")) {
                    // While a message is shown, btn1 also returns to the clock.
                    setClear();
                    setTime();
                }

            }
        });

        // 버튼2
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn2 steps forward: from MODE it enters the menu ring at GET MESSAGE and walks
                // it in the opposite direction to btn1.
                btnSound();

                // 모드 > 메시지 표시 및 설정
                if (currentMenu.equals("mode")) {
                    currentMenu = "setMessage";
                    setMessage();
                }
                // 메시지 설정 > 사운드 선택 표시 및 설정
                else if (currentMenu.equals("setMessage")) {
                    currentMenu = "setSound";
                    setSound();
                }
                // 사운드 선택 > 볼륨 표시 및 설정
                else if (currentMenu.equals("setSound")) {
                    currentMenu = "setVolume";
                    setVolume();
                }
                // 볼륨 설정 > 진동!! 표시 및 설정
                else if (currentMenu.equals("setVolume")) {
                    currentMenu = "setVibrateOn";
                    setVibrateOn();
                }
                // 진동!! > 진동끄기 표시 및 설정
                else if (currentMenu.equals("setVibrateOn")) {
                    currentMenu = "setVibrateOff";
                    setVibrateOff();
                }
                // 진동끄기 > 심야알림시계 표시 및 설정
                else if (currentMenu.equals("setVibrateOff")) {
                    currentMenu = "setAlarm";
                    setAlarm();
                }
                // 알람시계 표시 > 새벽알람켜기 표시 및 설정
                else if (currentMenu.equals("setAlarm")) {
                    currentMenu = "setAlarmOn";
                    setAlarmOn();
                }
                // 알람켜기 > 알람끄기 표시 및 설정
                else if (currentMenu.equals("setAlarmOn")) {
                    currentMenu = "setAlarmOff";
                    setAlarmOff();
                }
                // 알람끄기 > 메시지 표시 및 설정
                else if (currentMenu.equals("setAlarmOff")) {
                    currentMenu = "setMessage";
                    setMessage();
                }
                // 사운드0 > 사운드1 표시 및 설정
                else if (currentMenu.equals("sound0")) {
                    // Sound choices rise from 0 to 5 and wrap from 5 back to 0, previewing each
                    // one.
                    showSoundSelect(1);
                    currentMenu = "sound1";
                    setSoundAction(1);
                }
                // 사운드1 > 사운드2 표시 및 설정
                else if (currentMenu.equals("sound1")) {
                    showSoundSelect(2);
                    currentMenu = "sound2";
                    setSoundAction(2);
                }
                // 사운드2 > 사운드3 표시 및 설정
                else if (currentMenu.equals("sound2")) {
                    showSoundSelect(3);
                    currentMenu = "sound3";
                    setSoundAction(3);
                }
                // 사운드3 > 사운드4 표시 및 설정
                else if (currentMenu.equals("sound3")) {
                    showSoundSelect(4);
                    currentMenu = "sound4";
                    setSoundAction(4);
                }
                // 사운드4 > 사운드5 표시 및 설정
                else if (currentMenu.equals("sound4")) {
                    showSoundSelect(5);
                    currentMenu = "sound5";
                    setSoundAction(5);
                }
                // 사운드5 > 사운드0 표시 및 설정
                else if (currentMenu.equals("sound5")) {
                    showSoundSelect(0);
                    currentMenu = "sound0";
                    setSoundAction(0);
                }

                //  볼륨0.0 > 볼륨0.1
                else if (currentMenu.equals("volume0.0")) {
                    // The volume rises by 0.1 per press and stops at 1.0; as with btn1, nothing is
                    // saved until btn3 confirms.
                    currentMenu = "volume0.1";
                    volumeCheck = (float) 0.1;
                    showVolume();
                }

                //  볼륨0.1 > 볼륨0.2
                else if (currentMenu.equals("volume0.1")) {
                    currentMenu = "volume0.2";
                    volumeCheck = (float) 0.2;
                    showVolume();
                }

                //  볼륨0.2 > 볼륨0.3
                else if (currentMenu.equals("volume0.2")) {
                    currentMenu = "volume0.3";
                    volumeCheck = (float) 0.3;
                    showVolume();
                }

                //  볼륨0.3 > 볼륨0.4
                else if (currentMenu.equals("volume0.3")) {
                    currentMenu = "volume0.4";
                    volumeCheck = (float) 0.4;
                    showVolume();
                }

                //  볼륨0.4 > 볼륨0.5
                else if (currentMenu.equals("volume0.4")) {
                    currentMenu = "volume0.5";
                    volumeCheck = (float) 0.5;
                    showVolume();
                }

                //  볼륨0.5 > 볼륨0.6
                else if (currentMenu.equals("volume0.5")) {
                    currentMenu = "volume0.6";
                    volumeCheck = (float) 0.6;
                    showVolume();
                }

                //  볼륨0.6 > 볼륨0.7
                else if (currentMenu.equals("volume0.6")) {
                    currentMenu = "volume0.7";
                    volumeCheck = (float) 0.7;
                    showVolume();
                }

                //  볼륨0.7 > 볼륨0.8
                else if (currentMenu.equals("volume0.7")) {
                    currentMenu = "volume0.8";
                    volumeCheck = (float) 0.8;
                    showVolume();
                }

                //  볼륨0.8 > 볼륨0.9
                else if (currentMenu.equals("volume0.8")) {
                    currentMenu = "volume0.9";
                    volumeCheck = (float) 0.9;
                    showVolume();
                }

                //  볼륨0.9 > 볼륨1.0
                else if (currentMenu.equals("volume0.9")) {
                    currentMenu = "volume1.0";
                    volumeCheck = (float) 1.0;
                    showVolume();
                } else if (currentMenu.equals("volume1.0")) {
                    currentMenu = "volume1.0";
                    volumeCheck = (float) 1.0;
                    showVolume();
                }

                // 알람 > 알람시간 표시 및 조정
                else if (currentMenu.equals("setAlarmTime0")) {
                    // btn2 raises the focused alarm digit and wraps past the maximum to 0; for
                    // example a minute tens of 5 becomes 0.
                    alarmTime0 = setPlusAlarmNumber(number3, alarmTime0, 2);
                } else if (currentMenu.equals("setAlarmTime1")) {

                    if (alarmTime0 == 2) {

                        alarmTime1 = setPlusAlarmNumber(number4, alarmTime1, 3);
                    } else {

                        alarmTime1 = setPlusAlarmNumber(number4, alarmTime1, 9);
                    }

                } else if (currentMenu.equals("setAlarmTime2")) {
                    alarmTime2 = setPlusAlarmNumber(number6, alarmTime2, 5);
                } else if (currentMenu.equals("setAlarmTime3")) {
                    alarmTime3 = setPlusAlarmNumber(number7, alarmTime3, 9);
                } else if (currentMenu.equals("setMessageClick")) {
                    setClear();
                    setTime();
                }

            }
        });

        // 버튼3
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn3 confirms the current choice or enters the next level of the menu.
                btnSound();


                //모드에서 버튼3 클릭
                if (currentMenu.equals("mode")) {
                    // From MODE, btn3 leaves the menu and redraws the clock.
                    setTime();
                }
                //메시지 확인하기(선택버튼 클릭됨)
                else if (currentMenu.equals("setMessage")) {


                    //메시지X
                    if (messageCheck == 0) {
                        // No unread message: NO MESSAGE blinks, and the end handler of
                        // allFinishAnim brings the clock back.
                        setShowNoMessage();
                        messageCheck = 0;

                        icon3.setImageResource(R.drawable.alphabet_000);


                    }
                    //메시지O : 숫자
                    else if (messageCheck == 1) { //메시지 넘버가 출력됨

                        // A number message stays on screen until a button leaves
                        // "setMessageClick". The unread flag is cleared and saved before the
                        // server is told, so locally the message counts as read even if the report
                        // fails, and the report is skipped when there is no active network.
                        currentMenu = "setMessageClick";
                        setShowMessage(getMessage);

                        messageCheck = 0;
                        saveIntData("messageCheck", messageCheck);
                        icon3.setImageResource(R.drawable.alphabet_000);

                        if (getNetworkInfo() != null) {
                            new ServerConfirmChange().execute(getMessage, "number");
                        }


                    }
                    //메시지O: 음성
                    else {
                        // Voice message: the screen spells VOICE, the unread flag is cleared and
                        // saved, and the stored getVoice value is reported with the type "voice".
                        currentMenu = "setMessageClick";
                        setShowVoice();

                        messageCheck = 0;
                        saveIntData("messageCheck", messageCheck);
                        icon3.setImageResource(R.drawable.alphabet_000);

                        if (getNetworkInfo() != null) {
                            new ServerConfirmChange().execute(getVoice, "voice");
                        }
                    }

                }
                // 사운드 선택 > 클릭된 사운드 표시 및 설정
                else if (currentMenu.equals("setSound")) {

                    // Entering SET SOUND shows and previews the saved sound and sets currentMenu
                    // to "sound" plus the index; for example soundCheck 3 gives "sound3" and
                    // displays 4.
                    showSoundSelect(soundCheck);
                    setSoundAction(soundCheck);
                    currentMenu = "sound" + String.valueOf(soundCheck);
                    currentValue = 1;       // 볼륨 변경 분기점 초기화
                } else if (currentMenu.equals("sound0")) {
                    // Confirming a sound saves its index, switches to sound mode (vibrateCheck 1
                    // and the volume icon) and blinks SOUND and its digit before setTime returns
                    // to the clock. setIconSound already saves vibrateCheck, so the save that
                    // follows writes the same value again.
                    soundCheck = 0;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                } else if (currentMenu.equals("sound1")) {
                    soundCheck = 1;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                } else if (currentMenu.equals("sound2")) {
                    soundCheck = 2;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                } else if (currentMenu.equals("sound3")) {
                    soundCheck = 3;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                } else if (currentMenu.equals("sound4")) {
                    soundCheck = 4;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                } else if (currentMenu.equals("sound5")) {
                    soundCheck = 5;
                    saveIntData("soundCheck", soundCheck);
                    soundFinishAnim(number2, number3, number4, number5, number6, number8);
                    setIconSound(1);

                    saveIntData("vibrateCheck", 1);
                }
                // 볼륨 설정 > 클릭된 볼륨값 표시 및 설정
                else if (currentMenu.equals("setVolume")) {

                    // Entering SET VOLUME shows the current level and previews the sound. The menu
                    // key is built from the float's text, for example 0.7f gives "volume0.7",
                    // which is why volumeCheck must stay on the exact 0.1 literals.
                    showVolume();
                    setSoundAction(soundCheck);
                    currentMenu = "volume" + String.valueOf(volumeCheck);
                } else if (currentMenu.equals("volume1.0")) {
                    // Confirming any nonzero level previews the selected sound at that level,
                    // saves it, switches to sound mode and blinks the screen before the clock
                    // returns.
                    setSoundAction(soundCheck);
                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 1.0);
                } else if (currentMenu.equals("volume0.9")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.9);
                } else if (currentMenu.equals("volume0.8")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.8);
                } else if (currentMenu.equals("volume0.7")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.7);
                } else if (currentMenu.equals("volume0.6")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.6);
                } else if (currentMenu.equals("volume0.5")) {
                    setSoundAction(soundCheck);
                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.5);
                } else if (currentMenu.equals("volume0.4")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.4);
                } else if (currentMenu.equals("volume0.3")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.3);
                } else if (currentMenu.equals("volume0.2")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.2);
                } else if (currentMenu.equals("volume0.1")) {
                    setSoundAction(soundCheck);

                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 1);

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.1);
                } else if (currentMenu.equals("volume0.0")) {

                    // Confirming 0.0 switches to vibration mode instead: there is no preview,
                    // vibrateCheck 0 is saved, the vibration icon is shown and the device vibrates
                    // for 2000 ms as feedback.
                    saveFloatData("volumeCheck", volumeCheck);

                    saveIntData("vibrateCheck", 0);

                    icon0.setImageResource(R.drawable.ic_vibration);
                    icon1.setImageResource(R.drawable.alphabet_000);
                    vibrator.vibrate(2000);
                    volumeFinishAnim(number1, number2, number3, number4, number5, number6, number8, number9, (float) 0.0);
                }
                //  진동켜기 > 클릭된 진동값 표시 및 설정
                else if (currentMenu.equals("setVibrateOn")) {

                    // VIBRATE ON sets vibration mode and forces the volume to 0.0 and saves it, so
                    // the two stored settings agree with setIcon, which treats a volume of 0.0 as
                    // vibration.
                    icon0.setImageResource(R.drawable.ic_vibration);
                    icon1.setImageResource(R.drawable.alphabet_000);
                    vibrator.vibrate(2000);

                    vibrateCheck = 0;
                    saveIntData("vibrateCheck", vibrateCheck);

                    volumeCheck = (float) 0.0;

                    saveFloatData("volumeCheck", volumeCheck);

                    vibrateFinishAnim(number0, number1, number2, number3, number4, number5, number6, number8, number9, number10, vibrateCheck);
                }
                //  진동끄기 > 클릭된 진동값 표시 및 설정
                else if (currentMenu.equals("setVibrateOff")) {

                    // VIBRATE OFF reloads the saved volume. If the device was in vibration mode
                    // the volume is reset to 0.5 and saved, so sound mode is not left at the 0.0
                    // that VIBRATE ON stored; for example a saved 0.0 with vibrateCheck 0 becomes
                    // 0.5.
                    volumeCheck = pagerSharePreferences.getFloat("volumeCheck", 0.5f);
                    if (vibrateCheck == 0) {
                        volumeCheck = (float) 0.5;
                        saveFloatData("volumeCheck", volumeCheck);
                    }

                    icon0.setImageResource(R.drawable.alphabet_000);
                    icon1.setImageResource(R.drawable.ic_volume_up);

                    vibrateCheck = 1;
                    saveIntData("vibrateCheck", 1);

                    // Previews the selected sound at the restored volume.
                    setSoundAction(soundCheck);

                    vibrateFinishAnim(number0, number1, number2, number3, number4, number5, number6, number8, number9, number10, vibrateCheck);
                }
                // 알람 > 갱신된 알람값 표시 및 조정
                else if (currentMenu.equals("setAlarm")) {
                    // SET ALARM shows the stored alarm time and puts focus on the hour's tens
                    // digit in number3.
                    currentMenu = "setAlarmTime0";
                    displayAlarm();
                } else if (currentMenu.equals("setAlarmTime0")) {

                    // 시의 십의 자리가 2일 때 일의 자리가 4보다 크면 0으로 초기화
                    if (alarmTime1 > 4 && alarmTime0 == 2) {
                        number4.setImageResource(R.drawable.alphabet_0);
                        alarmTime1 = 0;
                    }

                    // Focus moves on to the hour's ones digit in number4.
                    currentMenu = "setAlarmTime1";
                    startAnim(number4);
                } else if (currentMenu.equals("setAlarmTime1")) {
                    // Focus moves to the minute digits, number6 and then number7.
                    setAlarmCheck = 3;
                    startAnim(number6);
                    currentMenu = "setAlarmTime2";
                } else if (currentMenu.equals("setAlarmTime2")) {
                    setAlarmCheck = 4;
                    startAnim(number7);
                    currentMenu = "setAlarmTime3";
                } else if (currentMenu.equals("setAlarmTime3")) {
                    // After the last digit the alarm is flagged on and the four digits are saved,
                    // and only then is alarmStart called, because it reads the digits back from
                    // preferences; calling it before the saves would schedule the previous time.
                    alarmCheck = 1;                       // 알람 ON/OFF 변수.init
                    saveIntData("alarmCheck", alarmCheck);

                    alarmFinishAnim(number3, number4, number5, number6, number7);

                    saveIntData("alarmTime0", alarmTime0);
                    saveIntData("alarmTime1", alarmTime1);
                    saveIntData("alarmTime2", alarmTime2);
                    saveIntData("alarmTime3", alarmTime3);

                    alarmStart();
                }
                // 알람 켜기 ---
                else if (currentMenu.equals("setAlarmOn")) {
                    // ALARM ON schedules the alarm from the saved digits without editing them.
                    alarmCheck = 1;                       // 알람 ON/OFF 변수.init
                    saveIntData("alarmCheck", alarmCheck);

                    icon2.setImageResource(R.drawable.ic_alarm);    // icon 표시

                    alarmFinishAnim(number1, number2, number3, number4, number5, number7, number8, number9, alarmCheck);
                    alarmStart();
                }
                // 알람 끄기 ---
                else if (currentMenu.equals("setAlarmOff")) {
                    // ALARM OFF cancels the pending broadcast; the saved digits stay for the next
                    // ALARM ON.
                    alarmCheck = 0;
                    saveIntData("alarmCheck", alarmCheck);

                    icon2.setImageResource(R.drawable.alphabet_000);
                    alarmFinishAnim(number1, number2, number3, number4, number5, number7, number8, number9, alarmCheck);
                    alarmStop();
                }
                // 메시지 표시 중 > 시계로 복귀
                else if (currentMenu.equals("setMessageClick")) {
                    setClear();
                    setTime();
                }
            }

        });

        // Setting 버튼
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Settings and the secret screen open with CLEAR_TOP and SINGLE_TOP, so an
                // instance already in the task is brought forward rather than started again, with
                // a slide-up transition.
                Intent intent = new Intent(MainActivity.this, MainSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up, R.anim.sliding_stay);

            }
        });

        // 전화화면으로 전환
        telephoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an active network the screen spells NETWORK X and blinks it, then the
                // clock returns. With a network, an unregistered user gets a centred toast and a
                // registered user opens the telephone screen.
                if (getNetworkInfo() == null) {

                    setNetwork();
                    allFinishAnim();
                } else {

                    if (checkRegistration == 0) {

                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainActivity1), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, TelephoneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        // mainSecret
        mainSecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, MainSecret.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up, R.anim.sliding_stay);
            }
        });

        // 뒤로가기 버튼
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The on-screen back icon leads to the same exit dialog as the hardware back key.
                onBackPressed();
            }
        });

    } //-------------------------------------------------- [onCreate] --------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
    }

    //-------------------------------------------------- --------------------------------------------------
    // 변수 초기화
    private void setInit() {

        // initMode
        btn0 = (ImageView) findViewById(R.id.btn_0);
        // The views must be found before any listener is set or setTime runs, which is why
        // onCreate calls setInit before both.
        btn1 = (ImageView) findViewById(R.id.btn_1);
        btn2 = (ImageView) findViewById(R.id.btn_2);
        btn3 = (ImageView) findViewById(R.id.btn_3);
        number0 = (ImageView) findViewById(R.id.number_0);
        number1 = (ImageView) findViewById(R.id.number_1);
        number2 = (ImageView) findViewById(R.id.number_2);
        number3 = (ImageView) findViewById(R.id.number_3);
        number4 = (ImageView) findViewById(R.id.number_4);
        number5 = (ImageView) findViewById(R.id.number_5);
        number6 = (ImageView) findViewById(R.id.number_6);
        number7 = (ImageView) findViewById(R.id.number_7);
        number8 = (ImageView) findViewById(R.id.number_8);
        number9 = (ImageView) findViewById(R.id.number_9);
        number10 = (ImageView) findViewById(R.id.number_10);
        icon0 = (ImageView) findViewById(R.id.icon_0);
        icon1 = (ImageView) findViewById(R.id.icon_1);
        icon2 = (ImageView) findViewById(R.id.icon_2);
        icon3 = (ImageView) findViewById(R.id.icon_3);
        icon4 = (ImageView) findViewById(R.id.icon_4);
        icon5 = (ImageView) findViewById(R.id.icon_5);
        settingBtn = (ImageView) findViewById(R.id.setting_btn);
        telephoneBtn = (ImageView) findViewById(R.id.telephone_btn);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        mainSecret = (ImageView) findViewById(R.id.main_secret);


        //initFuction -----------------------------------------------
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);



        //initSound
        soundID = new int[]{0, 0, 0, 0, 0, 0, 0, 0};  //sound 리소스 배열 생성

        // Save Data 받아오기----------------------------------
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);  //Preference Manager 생성 (MODE_PRIVATE : 다른 App과 공유 안함)
        // Stored settings, with their first-run defaults: sound 0, sound mode (vibrateCheck 1),
        // alarm off at 00:00, volume 0.5, no unread message and not registered.
        powerCheck = pagerSharePreferences.getInt("powerCheck", 0);         //Preference 값 읽기
        soundCheck = pagerSharePreferences.getInt("soundCheck", 0);         //Preference 값 읽기
        vibrateCheck = pagerSharePreferences.getInt("vibrateCheck", 1);         //Preference 값 읽기
        alarmCheck = pagerSharePreferences.getInt("alarmCheck", 0);         //Preference 값 읽기
        alarmTime0 = pagerSharePreferences.getInt("alarmTime0", 0);         //Preference 값 읽기
        alarmTime1 = pagerSharePreferences.getInt("alarmTime1", 0);         //Preference 값 읽기
        alarmTime2 = pagerSharePreferences.getInt("alarmTime2", 0);         //Preference 값 읽기
        alarmTime3 = pagerSharePreferences.getInt("alarmTime3", 0);         //Preference 값 읽기
        volumeCheck = pagerSharePreferences.getFloat("volumeCheck", 0.5f);
        messageCheck = pagerSharePreferences.getInt("messageCheck", 0);
        // These message values stand until GetMessage stores values from a server reply.
        getMessage = pagerSharePreferences.getString("getMessage", "82821818");
        getVoice = pagerSharePreferences.getString("getVoice", "test");
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
        messageNO = pagerSharePreferences.getString("messageNO", "10");
        onlyOnce = pagerSharePreferences.getInt("onlyOnce", 0);


        // The activity starts in the clock state.
        currentMenu = "";                              // 최초에는 메뉴값없이 init
        currentValue = 0;                                                 // 최초에는 볼륨값없이 init

        //setAlarmTime
        if (setAlarmCheck > 60000) {
            setAlarmCheck = 0;
        }

        // sound onClick 값 초기화
        setSoundClick = 0;

        // 비프음 사운드풀 초기화
        soundPool1 = new SoundPool(1, AudioManager.STREAM_ALARM, 0);


        //setAlarm
        manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The broadcast intent for AlarmReceiver built here is the one PendingIntent that
        // alarmStart and alarmStop share, with request code 0.
        alarmIntent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        String emptyVoice = "aa";
        // getRawResIdByName returns 0 when no raw resource has this name; opening resource 0
        // throws, the catch only logs, and emptyVoice keeps its initial value.
        int rawResourceId = getRawResIdByName("ment_no_message");

        try {
            // The whole raw file is read into memory and Base64 encoded, and the result is written
            // to the debug log.
            emptyVoice = Base64.encodeToString(IOUtils.toByteArray(getResources().openRawResource(rawResourceId)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.d("emptyVoice", emptyVoice);


    }

    //파일명으로 raw파일을 가져오기 위한 메소드
    public int getRawResIdByName(String resName) {
        // Looks the name up among this package's raw resources at run time and logs the result; a
        // missing name gives 0, which a caller must check before opening the resource.
        String pkgName = this.getPackageName();
        // Return 0 if not found.
        int resID = this.getResources().getIdentifier(resName, "raw", pkgName);
        Log.i("AndroidVideoView", "Res Name: " + resName + "==> Res ID = " + resID);
        return resID;
    }


    //        알람 시작 / 시간모드에서 실행
    private void alarmStart() {

        // The digits are reread from preferences rather than taken from memory, so callers must
        // save them first.
        alarmTime0 = pagerSharePreferences.getInt("alarmTime0", 0);         //Preference 값 읽기
        alarmTime1 = pagerSharePreferences.getInt("alarmTime1", 0);         //Preference 값 읽기
        alarmTime2 = pagerSharePreferences.getInt("alarmTime2", 0);         //Preference 값 읽기
        alarmTime3 = pagerSharePreferences.getInt("alarmTime3", 0);         //Preference 값 읽기

        // For example digits 0, 7, 3 and 0 give hour 7 and minute 30, an alarm at 07:30.
        hour = (alarmTime0 * 10) + alarmTime1;
        minute = (alarmTime2 * 10) + alarmTime3;

        // Builds today's date at the chosen time with zero seconds and milliseconds. If that
        // moment is not later than now it moves one day ahead; for example at 08:00 an alarm of
        // 07:30 first rings at 07:30 the next day, and an alarm equal to the current minute also
        // moves, so the first trigger is always in the future.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // a time already past today rings first tomorrow
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP uses wall-clock time and can wake the device, and INTERVAL_DAY repeats the
        // broadcast every 24 hours. Scheduling an equal PendingIntent replaces an earlier
        // schedule, so repeated ALARM ON presses keep a single alarm.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    //        알람 종료 / 시간모드에서 실행
    private void alarmStop() {

        // Cancels any alarm that matches the shared PendingIntent; a call with nothing scheduled
        // does nothing.
        manager.cancel(pendingIntent);
    }


    // 번호형으로 받은 메시지 표시
    private void setShowMessage(String msg) {
        // The message is split into single characters behind a leading space. The switch reads
        // characters from index 1, and num is one more than the message length; for example
        // "82821818" gives num 9 and fills number2..number9.
        String[] digits = (" " + msg).split("");
        int num = digits.length;

        setClear();

        // Messages are laid out roughly centred on the eleven cells: one character on number5, two
        // on number5-number6, three on number4..number6, up to eleven on number0..number10. Each
        // character c picks the drawable named "alphabet_" plus c by name. A twelve-character
        // message shows its first eleven, and an empty or longer message falls to default and
        // leaves the cleared display blank.
        switch (num) {
            case 2:
                number5.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                break;
            case 3:
                number5.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[2])));

                break;
            case 4:
                number4.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[3])));

                break;
            case 5:
                number4.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[4])));

                break;
            case 6:
                number3.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[5])));

                break;
            case 7:
                number3.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[6])));

                break;
            case 8:
                number2.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[7])));

                break;
            case 9:
                number2.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[7])));
                number9.setImageResource(getResourceID("alphabet_".concat(digits[8])));

                break;
            case 10:
                number1.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number2.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[7])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[8])));
                number9.setImageResource(getResourceID("alphabet_".concat(digits[9])));

                break;
            case 11:
                number1.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number2.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[7])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[8])));
                number9.setImageResource(getResourceID("alphabet_".concat(digits[9])));
                number10.setImageResource(getResourceID("alphabet_".concat(digits[10])));

                break;
            case 12:
                number0.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number1.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number2.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[7])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[8])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[9])));
                number9.setImageResource(getResourceID("alphabet_".concat(digits[10])));
                number10.setImageResource(getResourceID("alphabet_".concat(digits[11])));

                break;
            case 13:
                number0.setImageResource(getResourceID("alphabet_".concat(digits[1])));
                number1.setImageResource(getResourceID("alphabet_".concat(digits[2])));
                number2.setImageResource(getResourceID("alphabet_".concat(digits[3])));
                number3.setImageResource(getResourceID("alphabet_".concat(digits[4])));
                number4.setImageResource(getResourceID("alphabet_".concat(digits[5])));
                number5.setImageResource(getResourceID("alphabet_".concat(digits[6])));
                number6.setImageResource(getResourceID("alphabet_".concat(digits[7])));
                number7.setImageResource(getResourceID("alphabet_".concat(digits[8])));
                number8.setImageResource(getResourceID("alphabet_".concat(digits[9])));
                number9.setImageResource(getResourceID("alphabet_".concat(digits[10])));
                number10.setImageResource(getResourceID("alphabet_".concat(digits[11])));
                break;
            default:
                break;
        }


    }

    //        음성형으로 받은 메시지 표시
    private void setShowVoice() {

        // Spells VOICE in number3..number7 and blanks the rest. There is no blink and no end
        // handler, so the word stays until a button leaves "setMessageClick".
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_000);
        number2.setImageResource(R.drawable.alphabet_000);
        number3.setImageResource(R.drawable.alphabet_v);
        number4.setImageResource(R.drawable.alphabet_o);
        number5.setImageResource(R.drawable.alphabet_i);
        number6.setImageResource(R.drawable.alphabet_c);
        number7.setImageResource(R.drawable.alphabet_e);
        number8.setImageResource(R.drawable.alphabet_000);
        number9.setImageResource(R.drawable.alphabet_000);
        number10.setImageResource(R.drawable.alphabet_000);

    }


    //        메세지 없음 display
    private void setShowNoMessage() {

        // Spells NO MESSAGE across all eleven cells.
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_n);
        number2.setImageResource(R.drawable.alphabet_o);
        number3.setImageResource(R.drawable.alphabet_000);
        number4.setImageResource(R.drawable.alphabet_m);
        number5.setImageResource(R.drawable.alphabet_e);
        number6.setImageResource(R.drawable.alphabet_s);
        number7.setImageResource(R.drawable.alphabet_s);
        number8.setImageResource(R.drawable.alphabet_a);
        number9.setImageResource(R.drawable.alphabet_g);
        number10.setImageResource(R.drawable.alphabet_e);

        // The end handler of the blink calls setTime, so this screen returns to the clock by
        // itself after six 100 ms fades.
        allFinishAnim();
    }


    //        저장값 save/read : alarmCheck, Time0123, soundCheck, vibrateCheck, volumeCheck, messageCheck,

    private void saveIntData(String changeType, int value) {

        // Each save makes a new editor and applies one key; later reads through
        // pagerSharePreferences see the value at once.
        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putInt(changeType, value);
        pagerSharePreferencesEditor.apply();

    }

    private void saveFloatData(String changeType, float value) {

        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putFloat(changeType, value);
        pagerSharePreferencesEditor.apply();

    }

    //        사운드 번호 표시
    private void showSoundSelect(int soundNumber) {
        // Spells SOUND with the choice shown one higher in number8, and also sets currentMenu; for
        // example soundNumber 2 displays 3 and sets "sound2". Any value other than 0..4 is treated
        // as 5.
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_000);
        number2.setImageResource(R.drawable.alphabet_s);
        number3.setImageResource(R.drawable.alphabet_o);
        number4.setImageResource(R.drawable.alphabet_u);
        number5.setImageResource(R.drawable.alphabet_n);
        number6.setImageResource(R.drawable.alphabet_d);
        number7.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_000);
        number9.setImageResource(R.drawable.alphabet_000);
        number10.setImageResource(R.drawable.alphabet_000);

        if (soundNumber == 0) {
            number8.setImageResource(R.drawable.alphabet_1);
            currentMenu = "sound0";
        } else if (soundNumber == 1) {
            number8.setImageResource(R.drawable.alphabet_2);
            currentMenu = "sound1";
        } else if (soundNumber == 2) {
            number8.setImageResource(R.drawable.alphabet_3);
            currentMenu = "sound2";
        } else if (soundNumber == 3) {
            number8.setImageResource(R.drawable.alphabet_4);
            currentMenu = "sound3";
        } else if (soundNumber == 4) {
            number8.setImageResource(R.drawable.alphabet_5);
            currentMenu = "sound4";
        } else {
            number8.setImageResource(R.drawable.alphabet_6);
            currentMenu = "sound5";
        }
    }



    //  01234 - >> display Number
    private void setDisplayNumber(int time, ImageView number) {

        // Draws one decimal digit into the given cell; a value outside 0..9 leaves the cell
        // unchanged.
        if (time == 0) {

            number.setImageResource(R.drawable.alphabet_0);
        } else if (time == 1) {
            number.setImageResource(R.drawable.alphabet_1);
        } else if (time == 2) {
            number.setImageResource(R.drawable.alphabet_2);
        } else if (time == 3) {
            number.setImageResource(R.drawable.alphabet_3);
        } else if (time == 4) {
            number.setImageResource(R.drawable.alphabet_4);
        } else if (time == 5) {
            number.setImageResource(R.drawable.alphabet_5);
        } else if (time == 6) {
            number.setImageResource(R.drawable.alphabet_6);
        } else if (time == 7) {
            number.setImageResource(R.drawable.alphabet_7);
        } else if (time == 8) {
            number.setImageResource(R.drawable.alphabet_8);
        } else if (time == 9) {
            number.setImageResource(R.drawable.alphabet_9);
        }
    }

    //  123456789 >> set Alarm Plus
    private int setPlusAlarmNumber(ImageView imageView, int currentNumber, int limitNumber) {

        // Returns the digit raised by one, wrapping to 0 past limitNumber, and draws and blinks
        // it. For example current 4 with limit 5 gives 5, and current 5 with limit 5 gives 0;
        // since digits are never negative the switch only sees 1..9.
        int plusNumber = currentNumber + 1;

        if (limitNumber >= plusNumber) {
            switch (plusNumber) {
                case 1:

                    imageView.setImageResource(R.drawable.alphabet_1);
                    startAnim(imageView);

                    break;

                case 2:

                    imageView.setImageResource(R.drawable.alphabet_2);
                    startAnim(imageView);

                    break;

                case 3:

                    imageView.setImageResource(R.drawable.alphabet_3);
                    startAnim(imageView);
                    break;

                case 4:

                    imageView.setImageResource(R.drawable.alphabet_4);
                    startAnim(imageView);
                    break;

                case 5:

                    imageView.setImageResource(R.drawable.alphabet_5);
                    startAnim(imageView);
                    break;

                case 6:

                    imageView.setImageResource(R.drawable.alphabet_6);
                    startAnim(imageView);
                    break;

                case 7:

                    imageView.setImageResource(R.drawable.alphabet_7);
                    startAnim(imageView);
                    break;

                case 8:

                    imageView.setImageResource(R.drawable.alphabet_8);
                    startAnim(imageView);
                    break;

                case 9:

                    imageView.setImageResource(R.drawable.alphabet_9);
                    startAnim(imageView);
                    break;

            }


        } else {
            plusNumber = 0;
            imageView.setImageResource(R.drawable.alphabet_0);
            startAnim(imageView);
        }

        return plusNumber;
    }

    //  987654321 >> set Alarm Minus
    private int setMinusAlarmNumber(ImageView imageView, int currentNumber, int limitNumber) {

        // Returns the digit lowered by one, wrapping below 0 to limitNumber, and draws and blinks
        // it. For example current 3 gives 2, and current 0 with limit 9 gives 9.
        int minusNumber = currentNumber - 1;

        if (minusNumber >= 0) {


            switch (minusNumber) {

                case 0:

                    imageView.setImageResource(R.drawable.alphabet_0);
                    startAnim(imageView);

                    break;

                case 1:

                    imageView.setImageResource(R.drawable.alphabet_1);
                    startAnim(imageView);

                    break;

                case 2:

                    imageView.setImageResource(R.drawable.alphabet_2);
                    startAnim(imageView);
                    break;

                case 3:

                    imageView.setImageResource(R.drawable.alphabet_3);
                    startAnim(imageView);
                    break;

                case 4:

                    imageView.setImageResource(R.drawable.alphabet_4);
                    startAnim(imageView);
                    break;

                case 5:

                    imageView.setImageResource(R.drawable.alphabet_5);
                    startAnim(imageView);
                    break;

                case 6:

                    imageView.setImageResource(R.drawable.alphabet_6);
                    startAnim(imageView);
                    break;

                case 7:

                    imageView.setImageResource(R.drawable.alphabet_7);
                    startAnim(imageView);
                    break;

                case 8:

                    imageView.setImageResource(R.drawable.alphabet_8);
                    startAnim(imageView);
                    break;

                case 9:

                    imageView.setImageResource(R.drawable.alphabet_9);
                    startAnim(imageView);
                    break;
            }

        } else {

            minusNumber = limitNumber;


            switch (minusNumber) {

                case 0:

                    imageView.setImageResource(R.drawable.alphabet_0);
                    startAnim(imageView);

                    break;

                case 1:

                    imageView.setImageResource(R.drawable.alphabet_1);
                    startAnim(imageView);

                    break;

                case 2:

                    imageView.setImageResource(R.drawable.alphabet_2);
                    startAnim(imageView);
                    break;

                case 3:

                    imageView.setImageResource(R.drawable.alphabet_3);
                    startAnim(imageView);
                    break;

                case 4:

                    imageView.setImageResource(R.drawable.alphabet_4);
                    startAnim(imageView);
                    break;

                case 5:

                    imageView.setImageResource(R.drawable.alphabet_5);
                    startAnim(imageView);
                    break;

                case 6:

                    imageView.setImageResource(R.drawable.alphabet_6);
                    startAnim(imageView);
                    break;

                case 7:

                    imageView.setImageResource(R.drawable.alphabet_7);
                    startAnim(imageView);
                    break;

                case 8:

                    imageView.setImageResource(R.drawable.alphabet_8);
                    startAnim(imageView);
                    break;

                case 9:

                    imageView.setImageResource(R.drawable.alphabet_9);
                    startAnim(imageView);
                    break;
            }
        }

        return minusNumber;
    }

    //  alarm 시간 표시용 : displayAlarmTime
    private void displayAlarm() {

        // Shows the stored alarm as HH and MM in number3, number4, number6 and number7 with a
        // separator in number5, then blinks number3, the first field to edit.
        setClear();
        setDisplayNumber(alarmTime0, number3);
        setDisplayNumber(alarmTime1, number4);

        //2번째 number5는 zzzz
        number5.setImageResource(R.drawable.alphabet_zzzz);

        setDisplayNumber(alarmTime2, number6);
        setDisplayNumber(alarmTime3, number7);
        startAnim(number3);

    }

    //  sound action
    private void setSoundAction(int soundNumber) {


        // A preview works by loading: the load listener set in onStart plays every sample as soon
        // as it has loaded, at volumeCheck, so each call loads a fresh copy and plays it once. Any
        // index other than 0..4 plays beeps5.
        if (soundNumber == 0) {
            soundActionID = soundPool.load(this, R.raw.beeps0, 3);
        } else if (soundNumber == 1) {
            soundActionID = soundPool.load(this, R.raw.beeps1, 3);
        } else if (soundNumber == 2) {
            soundActionID = soundPool.load(this, R.raw.beeps2, 3);
        } else if (soundNumber == 3) {
            soundActionID = soundPool.load(this, R.raw.beeps3, 3);
        } else if (soundNumber == 4) {
            soundActionID = soundPool.load(this, R.raw.beeps4, 3);
        } else {
            soundActionID = soundPool.load(this, R.raw.beeps5, 3);
        }


    }

    /**
     * This and the similar screen methods below only set drawables; the click handlers that call
     * them set currentMenu themselves.
     */
    private void setSound() {
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_s);
        number2.setImageResource(R.drawable.alphabet_e);
        number3.setImageResource(R.drawable.alphabet_t);
        number4.setImageResource(R.drawable.alphabet_000);
        number5.setImageResource(R.drawable.alphabet_s);
        number6.setImageResource(R.drawable.alphabet_o);
        number7.setImageResource(R.drawable.alphabet_u);
        number8.setImageResource(R.drawable.alphabet_n);
        number9.setImageResource(R.drawable.alphabet_d);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    private void setVibrateOn() {
        number0.setImageResource(R.drawable.alphabet_v);
        number1.setImageResource(R.drawable.alphabet_i);
        number2.setImageResource(R.drawable.alphabet_b);
        number3.setImageResource(R.drawable.alphabet_r);
        number4.setImageResource(R.drawable.alphabet_a);
        number5.setImageResource(R.drawable.alphabet_t);
        number6.setImageResource(R.drawable.alphabet_e);
        number7.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_o);
        number9.setImageResource(R.drawable.alphabet_n);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    private void setVibrateOff() {
        number0.setImageResource(R.drawable.alphabet_v);
        number1.setImageResource(R.drawable.alphabet_i);
        number2.setImageResource(R.drawable.alphabet_b);
        number3.setImageResource(R.drawable.alphabet_r);
        number4.setImageResource(R.drawable.alphabet_a);
        number5.setImageResource(R.drawable.alphabet_t);
        number6.setImageResource(R.drawable.alphabet_e);
        number7.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_o);
        number9.setImageResource(R.drawable.alphabet_f);
        number10.setImageResource(R.drawable.alphabet_f);
    }

    private void setMessage() {
        number0.setImageResource(R.drawable.alphabet_g);
        number1.setImageResource(R.drawable.alphabet_e);
        number2.setImageResource(R.drawable.alphabet_t);
        number3.setImageResource(R.drawable.alphabet_000);
        number4.setImageResource(R.drawable.alphabet_m);
        number5.setImageResource(R.drawable.alphabet_e);
        number6.setImageResource(R.drawable.alphabet_s);
        number7.setImageResource(R.drawable.alphabet_s);
        number8.setImageResource(R.drawable.alphabet_a);
        number9.setImageResource(R.drawable.alphabet_g);
        number10.setImageResource(R.drawable.alphabet_e);
    }

    private void setAlarmOn() {
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_a);
        number2.setImageResource(R.drawable.alphabet_l);
        number3.setImageResource(R.drawable.alphabet_a);
        number4.setImageResource(R.drawable.alphabet_r);
        number5.setImageResource(R.drawable.alphabet_m);
        number6.setImageResource(R.drawable.alphabet_000);
        number7.setImageResource(R.drawable.alphabet_o);
        number8.setImageResource(R.drawable.alphabet_n);
        number9.setImageResource(R.drawable.alphabet_000);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    private void setAlarmOff() {
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_a);
        number2.setImageResource(R.drawable.alphabet_l);
        number3.setImageResource(R.drawable.alphabet_a);
        number4.setImageResource(R.drawable.alphabet_r);
        number5.setImageResource(R.drawable.alphabet_m);
        number6.setImageResource(R.drawable.alphabet_000);
        number7.setImageResource(R.drawable.alphabet_o);
        number8.setImageResource(R.drawable.alphabet_f);
        number9.setImageResource(R.drawable.alphabet_f);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    private void setAlarm() {
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_s);
        number2.setImageResource(R.drawable.alphabet_e);
        number3.setImageResource(R.drawable.alphabet_t);
        number4.setImageResource(R.drawable.alphabet_000);
        number5.setImageResource(R.drawable.alphabet_a);
        number6.setImageResource(R.drawable.alphabet_l);
        number7.setImageResource(R.drawable.alphabet_a);
        number8.setImageResource(R.drawable.alphabet_r);
        number9.setImageResource(R.drawable.alphabet_m);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    /**
     * Draws MODE in number4..number7 only, over whatever the other cells hold, so callers clear
     * the display first.
     */
    private void setMode() {
        number4.setImageResource(R.drawable.alphabet_m);
        number5.setImageResource(R.drawable.alphabet_o);
        number6.setImageResource(R.drawable.alphabet_d);
        number7.setImageResource(R.drawable.alphabet_e);
    }

    private void setVolume() {
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_s);
        number2.setImageResource(R.drawable.alphabet_e);
        number3.setImageResource(R.drawable.alphabet_t);
        number4.setImageResource(R.drawable.alphabet_000);
        number5.setImageResource(R.drawable.alphabet_v);
        number6.setImageResource(R.drawable.alphabet_o);
        number7.setImageResource(R.drawable.alphabet_l);
        number8.setImageResource(R.drawable.alphabet_u);
        number9.setImageResource(R.drawable.alphabet_m);
        number10.setImageResource(R.drawable.alphabet_e);
    }

    /**
     * Spells VOLUME and shows the level as a digit: 0.0 to 0.9 show 0 to 9 in number8, and any
     * other value, in practice 1.0, shows 10 across number8 and number9. For example 0.4f shows 4.
     */
    private void showVolume() {

        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_v);
        number2.setImageResource(R.drawable.alphabet_o);
        number3.setImageResource(R.drawable.alphabet_l);
        number4.setImageResource(R.drawable.alphabet_u);
        number5.setImageResource(R.drawable.alphabet_m);
        number6.setImageResource(R.drawable.alphabet_e);
        number7.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_000);
        number9.setImageResource(R.drawable.alphabet_000);
        number10.setImageResource(R.drawable.alphabet_000);


        if (volumeCheck == (float) (0.0)) {
            number8.setImageResource(R.drawable.alphabet_0);
        } else if (volumeCheck == (float) (0.1)) {
            number8.setImageResource(R.drawable.alphabet_1);
        } else if (volumeCheck == (float) (0.2)) {
            number8.setImageResource(R.drawable.alphabet_2);
        } else if (volumeCheck == (float) (0.3)) {
            number8.setImageResource(R.drawable.alphabet_3);
        } else if (volumeCheck == (float) (0.4)) {
            number8.setImageResource(R.drawable.alphabet_4);
        } else if (volumeCheck == (float) (0.5)) {
            number8.setImageResource(R.drawable.alphabet_5);
        } else if (volumeCheck == (float) (0.6)) {
            number8.setImageResource(R.drawable.alphabet_6);
        } else if (volumeCheck == (float) (0.7)) {
            number8.setImageResource(R.drawable.alphabet_7);
        } else if (volumeCheck == (float) (0.8)) {
            number8.setImageResource(R.drawable.alphabet_8);
        } else if (volumeCheck == (float) (0.9)) {
            number8.setImageResource(R.drawable.alphabet_9);
        } else {
            number8.setImageResource(R.drawable.alphabet_1);
            number9.setImageResource(R.drawable.alphabet_0);
        }

    }

    //    시계 표시부 clear
    private void setClear() {
        // Blanks all eleven cells with alphabet_000.
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_000);
        number2.setImageResource(R.drawable.alphabet_000);
        number3.setImageResource(R.drawable.alphabet_000);
        number4.setImageResource(R.drawable.alphabet_000);
        number5.setImageResource(R.drawable.alphabet_000);
        number6.setImageResource(R.drawable.alphabet_000);
        number7.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_000);
        number9.setImageResource(R.drawable.alphabet_000);
        number10.setImageResource(R.drawable.alphabet_000);
    }

    //        소리/진동 설정에 따른 Icon == vibrateCheck
    private void setIconSound(int soundNumber) {

        // Sets and saves vibrateCheck and swaps icon0 and icon1 to match; every call in this class
        // passes 1.
        vibrateCheck = soundNumber;
        if (vibrateCheck == 1) {
            icon0.setImageResource(R.drawable.alphabet_000);
            icon1.setImageResource(R.drawable.ic_volume_up);
        } else {
            icon0.setImageResource(R.drawable.ic_vibration);
            icon1.setImageResource(R.drawable.alphabet_000);
        }

        saveIntData("vibrateCheck", vibrateCheck);
    }



    /**
     * Redraws all status icons from the in-memory flags. onStart calls it directly for
     * unregistered users and GetMessage calls it after each accepted reply. With an unread message
     * it blinks icon3 and alerts once, by sound in sound mode or by a 2000 ms vibration in
     * vibration mode.
     */
    private void setIcon() {



        //          볼륨 check
        if (volumeCheck == (float) (0.0)) {
            // A volume of 0.0 forces vibration mode in memory only; the change is not saved.
            vibrateCheck = 0;
        }

        //          진동 check
        if (vibrateCheck == 1) {
            icon0.setImageResource(R.drawable.alphabet_000);
            icon1.setImageResource(R.drawable.ic_volume_up);
        } else {
            icon0.setImageResource(R.drawable.ic_vibration);
            icon1.setImageResource(R.drawable.alphabet_000);
        }

        //          알람 check
        if (alarmCheck == 0) {
            icon2.setImageResource(R.drawable.alphabet_000);
        } else {
            icon2.setImageResource(R.drawable.ic_alarm);
        }

        //          메시지 check
        if (messageCheck == 0) {
            icon3.setImageResource(R.drawable.alphabet_000); //메시지 아이콘 제거
        } else {
            messageAnim(icon3);                                 // 메시지 표시
            icon3.setImageResource(R.drawable.ic_message);      //미확인 메세지 있음
            if (vibrateCheck == 1) {

                messageSound();

            } else {

                vibrator.vibrate(2000);
            }
        }

    }

    //    설정음 사운드
    private void messageSound(){
        // Plays the selected beep through a new MediaPlayer, which does not depend on the
        // SoundPool built in onStart; any index other than 0..4 plays beeps5.
        if (soundCheck == 0){
            MediaPlayer.create(this, R.raw.beeps0).start();
        } else if (soundCheck == 1) {
            MediaPlayer.create(this, R.raw.beeps1).start();
        } else if (soundCheck == 2) {
            MediaPlayer.create(this, R.raw.beeps2).start();
        } else if (soundCheck == 3) {
            MediaPlayer.create(this, R.raw.beeps3).start();
        } else if (soundCheck == 4) {
            MediaPlayer.create(this, R.raw.beeps4).start();
        } else {
            MediaPlayer.create(this, R.raw.beeps5).start();
        }
    }

    //        Network 표시
    private void setNetwork() {

        // Spells NETWORK X; the telephone button blinks it with allFinishAnim, whose end handler
        // brings back the clock.
        number0.setImageResource(R.drawable.alphabet_000);
        number1.setImageResource(R.drawable.alphabet_n);
        number2.setImageResource(R.drawable.alphabet_e);
        number3.setImageResource(R.drawable.alphabet_t);
        number4.setImageResource(R.drawable.alphabet_w);
        number5.setImageResource(R.drawable.alphabet_o);
        number6.setImageResource(R.drawable.alphabet_r);
        number7.setImageResource(R.drawable.alphabet_k);
        number8.setImageResource(R.drawable.alphabet_000);
        number9.setImageResource(R.drawable.alphabet_x);
        number10.setImageResource(R.drawable.alphabet_000);

    }


    //        현재시간 설정
    private String getTime() {
        // Formats the current time with the pattern created in setTime.
        mNow = System.currentTimeMillis();
        mDate = new Date(mNow);
        return mSimpleDateFormat.format(mDate);
    }


    //        시계 표시
    private void setTime() {
        // For example on March 15 at 09:42 the pattern gives "03/15/09/42". Removing whitespace
        // and slashes leaves "03150942", and after the split indices 1..8 hold its digits: month
        // to number0 and number1, day to number3 and number4, hour to number6 and number7, minute
        // to number9 and number10.
        mSimpleDateFormat = new SimpleDateFormat("MM/dd/HH/mm");
        mNow = System.currentTimeMillis();
        mDate = new Date(mNow);
        // The pattern \p{Z} removes Unicode separator characters, and the slashes are removed
        // after it.
        String getTimeSplit = mSimpleDateFormat.format(mDate).replaceAll("\\p{Z}", "").replaceAll("/", "");
        dateString = (" " + getTimeSplit).split("");

        try {
            // Logs the placeholder element at index 0.
            Log.d("dateString[0]", dateString[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String resourceDef;
        for (int i = 1; i < dateString.length; i++) {
            if (i == 1) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number0.setImageResource(resource);
            } else if (i == 2) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number1.setImageResource(resource);
            } else if (i == 3) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number3.setImageResource(resource);
            } else if (i == 4) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number4.setImageResource(resource);
            } else if (i == 5) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number6.setImageResource(resource);
            } else if (i == 6) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number7.setImageResource(resource);
            } else if (i == 7) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number9.setImageResource(resource);
            } else if (i == 8) {
                resourceDef = "alphabet_".concat(dateString[i]);
                int resource = getResourceID(resourceDef);
                number10.setImageResource(resource);
            }
        }
        // Fixed separator cells between the month, day, hour and minute pairs.
        number2.setImageResource(R.drawable.alphabet_zzz);
        number5.setImageResource(R.drawable.alphabet_000);
        number8.setImageResource(R.drawable.alphabet_zzzz);

        // Every return to the clock resets the menu flags and currentMenu, so the next btn0 press
        // opens MODE.
        modeCheck = 0;
        menuCheck = 0;
        setAlarmCheck = 0;
        setSoundClick = 0;

        currentMenu = "";
    }

    //        ID값 받아오기
    private int getResourceID(final String resName) {
        // Resolves a drawable id by name at run time, for example "alphabet_7"; a name that no
        // drawable has gives 0.
        final String pkgName = getPackageName();
        final String resDef = "@drawable/" + resName;
        return getResources().getIdentifier(resDef, "drawable", pkgName);
    }

    //        Message anim : 메시지 수신되었을때 실행
    private void messageAnim(ImageView number) {

        // Blinks icon3 with 20 reversed repeats of a 100 ms fade and no end handler, so the
        // message icon stays after blinking.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(20);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);
        icon3.startAnimation(animation);

    }

    //        모든 Display에 대한 Animation 효과 : setNetwork, setTime
    private void allFinishAnim() {
        // Blink shared by several screens: alpha 0 to 1 over 100 ms with 5 reversed repeats, six
        // fades in all. One Animation object is started on every cell, and its end listener
        // returns to the clock through setTime.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setRepeatCount(5);                                            // repeating
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number0.startAnimation(animation);
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);
        number6.startAnimation(animation);
        number7.startAnimation(animation);
        number8.startAnimation(animation);
        number9.startAnimation(animation);
        number10.startAnimation(animation);
    }

    //        alarm on/off Animation
    private void alarmFinishAnim(ImageView number1, ImageView number2, ImageView number3, ImageView number4, ImageView number5, ImageView number6, ImageView number7, ImageView number8, int alarmOnOff) {

        // The parameter names shadow the fields of the same names, so inside this method the views
        // are simply the ones passed, in order. The eighth view blinks only when alarmOnOff is 0;
        // the callers pass number9, which holds the second F of ALARM OFF and is blank in ALARM
        // ON.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(5);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);
        number6.startAnimation(animation);
        number7.startAnimation(animation);

        if (alarmOnOff == 0) {
            number8.startAnimation(animation);

        }
    }

    //        vibrate on/off Animation
    private void vibrateFinishAnim(ImageView number1, ImageView number2, ImageView number3, ImageView number4, ImageView number5, ImageView number6, ImageView number7, ImageView number8, ImageView number9, ImageView number10, int alarmOnOff) {

        // Same blink and clock return; the tenth view passed blinks only when the flag,
        // vibrateCheck at the call sites, is 0.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(5);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);
        number6.startAnimation(animation);
        number7.startAnimation(animation);
        number8.startAnimation(animation);
        number9.startAnimation(animation);

        if (alarmOnOff == 0) {
            number10.startAnimation(animation);
        }
    }

    //        volume on/off Animation
    private void volumeFinishAnim(ImageView number1, ImageView number2, ImageView number3, ImageView number4, ImageView number5, ImageView number6, ImageView number7, ImageView number8, float value) {

        // Blinks the first six views, the VOLUME letters at the call sites, and the seventh, the
        // level digit number8, only when value is above 0.9, which in practice means 1.0.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(5);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);
        number6.startAnimation(animation);
        if (value > (float) 0.9) {
            number7.startAnimation(animation);
        }

    }

    //        sound animation
    private void soundFinishAnim(ImageView number1, ImageView number2, ImageView number3, ImageView number4, ImageView number5, ImageView number6) {

        // Blinks the six views passed, SOUND and its digit at the call sites, then returns to the
        // clock.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(5);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);
        number6.startAnimation(animation);
    }

    /**
     * Overload used after the alarm time is edited: it blinks the five HH, separator and MM cells,
     * and when done returns to the clock, sets alarmCheck to 1 and shows the alarm icon.
     */
    private void alarmFinishAnim(ImageView number1, ImageView number2, ImageView number3, ImageView number4, ImageView number5) {

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);                                         // milliseconds
        animation.setStartOffset(20);
        animation.setRepeatCount(5);                                            // repeating
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on

        animation.setAnimationListener(new Animation.AnimationListener() {              //2.1 애니메이션 리스너 등록
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {                            //2.2 애니메이션 End 발생시 실행시킬 코드
                setTime();
                alarmCheck = 1;                       // 알람 ON/OFF 변수.init

                icon2.setImageResource(R.drawable.ic_alarm);    // icon 표시
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        number1.startAnimation(animation);
        number2.startAnimation(animation);
        number3.startAnimation(animation);
        number4.startAnimation(animation);
        number5.startAnimation(animation);

    }

    //        상시 기본 anim
    private void startAnim(ImageView number) {

        // Replaces the shared animation field on each call and blinks one view with no end
        // handler; it marks the focused alarm digit and each changed digit.
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setStartOffset(20);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);         // reversing is on
        number.startAnimation(animation);

    }

    //        버튼음
    private void btnSound() {

        // The first press after onStart only loads the click, and the load listener plays it;
        // later presses replay the cached id at volumeCheck on both channels, so a volume of 0.0
        // makes the click silent.
        if (soundID[0] == 0) {
            soundID[0] = soundPool.load(this, R.raw.btn_click, 1);      // 미로딩

        } else {
            soundPool.play(soundID[0], volumeCheck, volumeCheck, 1, 0, 1.0f); // 기로딩

        }
    }

    //        알람음
    private void beepSound() {

        // Loading is enough to play the beep, through the load listener set in onStart.
        soundID[1] = soundPool.load(this, R.raw.beeps0, 2);


    }

    //--------------------------------------------------------------------------------------------- onStart & Stop

    @Override
    protected void onStart() {
        super.onStart();

        Log.d("dddd", "main-onStart" + String.valueOf(logNumber));
        logNumber++;

        // Lollipop and later build the pool with notification-usage audio attributes; older levels
        // use the legacy constructor on the notification stream. Both allow two streams at once,
        // so a click and a preview can overlap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(2);

            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
        }

        // Plays every sample the moment it finishes loading, at the current volumeCheck on both
        // channels, without checking the load status; this makes the first btnSound press and
        // every setSoundAction audible.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                soundPool.play(sampleId, volumeCheck, volumeCheck, 0, 0, 1.0f);
            }
        });

        // Registration and the number are reread on every start.
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
        beepNumber = pagerSharePreferences.getString("beepNumber", "2222");

        // A registered user needs the network: offline, a toast is shown and the activity
        // finishes. Online, GetMessage refreshes the message state and calls setIcon itself when a
        // reply is accepted. An unregistered user skips the server and setIcon runs on the stored
        // values.
        if (checkRegistration == 1) {
            if (getNetworkInfo() == null) {

                Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG).show();
                finish();
            } else {
                try {

                    new GetMessage().execute(beepNumber);       //회원가입 정보가 있다면, 메시지 정보 다시 읽기
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            setIcon();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();


        // Saves the flag only when it is 0; nonzero values were already saved by GetMessage.
        if (messageCheck == 0) {

            saveIntData("messageCheck", messageCheck);
        }

        // Ids from a released pool cannot be used again, so every slot is reset and btnSound
        // reloads the click after the next onStart.
        for (int i = 0; i < soundID.length; i++) {
            soundID[i] = 0;
        }

        // soundPool stays null until onStart builds a new one.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the clock on every return to the foreground, which also resets currentMenu to
        // the clock state.
        setTime();
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
    }

    //--------------------------------------------------------------------------------------------- 현재 회원번호로 등록 삐삐 serve 조회 (ServerRegistration)
    private class GetMessage extends AsyncTask<String, String, String> {

        /**
         * output1 stays null when an IOException occurs, and becomes "" when the response code is
         * not 200 because the builder is then empty; onPostExecute ignores both.
         */
        String output1;
        StringBuilder introBuilder = new StringBuilder();
        StringBuffer introBuffer = new StringBuffer();
        String[] result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                URL url = new URL("https://pager-server.example/pager/pager_intro_getMessage.php");
                // Form body "beepNumber=" followed by the activity field set in onStart before
                // execute; for the stored default it is "beepNumber=2222".
                introBuffer.append("beepNumber").append("=").append(beepNumber);

                //연결
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Only the connect timeout is set here; reading the reply uses the connection's
                // default read timeout.
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                //받아온 값 전송
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                // Closing the writer sends the body; getResponseCode then completes the request
                // and returns the status.
                printWriter.write(introBuffer.toString());
                printWriter.close();
                //간혹 안될시를 위한 조치
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            reader.close();
                            conn.disconnect();
                            break;
                        }
                        // Lines are joined without separators, so a multi-line reply becomes one
                        // string before trim.
                        introBuilder.append(line);
                    }
                }
                // The trimmed reply, or "" when nothing was read.
                output1 = introBuilder.toString().trim();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // 통신 실패 시 응답 없음
            if (s == null || s.isEmpty()) {
                return;
            }

            // A reply of "0" means no pending message: the flag is cleared and saved and the icons
            // are redrawn.
            if (s.equals("0")) {
                messageCheck = 0;
                pagerSharePreferencesEditor = pagerSharePreferences.edit();
                pagerSharePreferencesEditor.putInt("messageCheck", 0);
                pagerSharePreferencesEditor.apply();

                setIcon();

            } else {
                // The reply holds fields separated by U+2126: message id, type, message digits and
                // voice value. For example "17" U+2126 "number" U+2126 "0101" stores messageNO 17,
                // messageCheck 1 and getMessage "0101".
                pagerSharePreferencesEditor = pagerSharePreferences.edit();

                // messageNO [0] Ω number/voice [1] Ω message [2] Ω voice [3]
                result = s.split("\u2126");

                // Replies with fewer than three fields, or of any non-number type with fewer than
                // four, are dropped before any key is written or setIcon runs.
                if (result.length < 3 || (!result[1].equals("number") && result.length < 4)) {
                    return;
                }

                // messageNO is kept both in memory and in preferences; ServerConfirmChange appends
                // the in-memory value to its report.
                pagerSharePreferencesEditor.putString("messageNO", result[0]);
                messageNO = result[0];
                // Any type other than "number" is treated as a voice message, messageCheck 2,
                // whose value is in the fourth field.
                if (result[1].equals("number")) {
                    messageCheck = 1;
                    pagerSharePreferencesEditor.putInt("messageCheck", 1);
                    pagerSharePreferencesEditor.putString("getMessage", result[2]);

                    getMessage = result[2];
                } else {
                    messageCheck = 2;
                    pagerSharePreferencesEditor.putInt("messageCheck", 2);
                    // Every space in the voice field becomes '+' before it is stored; for example
                    // "ab cd" is stored as "ab+cd".
                    result[3] = result[3].replace(" ", "+");
                    pagerSharePreferencesEditor.putString("getVoice", result[3]);

                    getVoice = result[3];
                }
                // All keys from this reply are written in one apply.
                pagerSharePreferencesEditor.apply();


                // Redraws the icons, which also alerts once for an unread message.
                setIcon();
            }
        }
    }

    //--------------------------------------------------------------------------------------------- 서버 수신확인 변경
    private class ServerConfirmChange extends AsyncTask<String, String, String> {

        String output1;
        StringBuilder confirmBuilder = new StringBuilder();
        StringBuffer confirmBuffer = new StringBuffer();
        /**
         * Read on the main thread in onPreExecute, before doInBackground builds the body.
         */
        String beepNumber;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                // The body is "beepNumber=" followed by the number, the shown value, the type and
                // the message id joined by U+2126; for example number 2222, value 82821818, type
                // "number" and messageNO 10 give 2222, 82821818, number and 10 separated by that
                // character.
                URL url = new URL("https://pager-server.example/pager/pager_confirm_change.php");
                //회원번호 / 표시값 (숫자번호 또는 음성파일 명) / number·voice 구분 / 메시지 고유번호
                confirmBuffer.append("beepNumber").append("=").append(beepNumber).append("\u2126").append(params[0]).append("\u2126").append(params[1]).append("\u2126").append(messageNO);

                //연결
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                //받아온 값 전송
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                printWriter.write(confirmBuffer.toString());
                printWriter.close();
                //간혹 안될시를 위한 조치
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            reader.close();
                            conn.disconnect();
                            break;
                        }
                        confirmBuilder.append(line);
                    }
                }
                // The screen does not depend on this reply; onPostExecute only calls the
                // superclass.
                output1 = confirmBuilder.toString().trim();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    //--------------------------------------------------------------------------------------------- 기타 메소드
    private NetworkInfo getNetworkInfo() {
        // Returns null when there is no active network; every caller in this class treats null as
        // offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return manager.getActiveNetworkInfo();
    }

    @TargetApi(23)
    private void getPermissionToRecord() {
        // When the microphone permission is missing, asks for microphone and storage together;
        // otherwise asks for storage alone if that is missing; when both are granted nothing is
        // requested. The answers arrive in onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    RECORD_AUDIO_PERMISSIONS_REQUEST);
        } else {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST);
            }
        }

    }

    /**
     * Request codes that route each permission answer to its branch in onRequestPermissionsResult.
     */
    private static final int RECORD_AUDIO_PERMISSIONS_REQUEST = 100;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both request codes return here without changing any state; any other code goes to the
        // superclass.
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSIONS_REQUEST:
                if (grantResults.length == 1) {
                    int permissionCode = grantResults[0];
                }
                return;
            case WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST:

                if (grantResults.length == 1) {
                    int permissionCode = grantResults[0];
                }

                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes when a result for TUTORIAL_RESULT comes back as RESULT_OK; any other result
        // leaves the activity running.
        if (requestCode == TUTORIAL_RESULT && resultCode == RESULT_OK) {

            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 백버튼 일때 종료 여부 체크
    @Override
    public void onBackPressed() {

        // The launching intent is reused as the result data and tagged with an extra, so whichever
        // exit is taken the caller receives RESULT_OK.
        final Intent intent = getIntent();

        // Three buttons: the positive one opens this app's store listing and then exits, "No" only
        // dismisses, and "Yes" exits. The back key inside the dialog also exits, and the key
        // listener returns true for every key, so the dialog consumes all key events.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.finishDialog1))
                .setMessage(getString(R.string.finishDialog2))
                .setPositiveButton(getString(R.string.finishDialog3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // The market: scheme needs an installed store app; without one
                            // ActivityNotFoundException is caught and the web listing is opened
                            // instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=evtevik.com.pager")));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=evtevik.com.pager")));

                        }

                        intent.putExtra("ONECERESULT", "test");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .setNeutralButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent.putExtra("ONECERESULT", "test");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    intent.putExtra("ONECERESULT", "test");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            }

        }).show();
    }

    //    앱 서명 키 해시 로그 출력
    private void showHashKey() {

        // Logs each signing certificate of this package as a Base64-encoded SHA digest; "SHA" is
        // the standard Java name for SHA-1.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("evtevik.com.pager", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void setAlarmTime() {
    }
}
