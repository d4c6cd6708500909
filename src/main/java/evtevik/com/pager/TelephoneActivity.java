/*
 * Simulates a coin payphone for sending pager messages: the user lifts the handset, inserts a coin
 * and dials an 11-digit number on image keys, and the number appears right-aligned on a 13-cell
 * image display. After the 11th digit, a server check decides whether the number is known. The
 * caller then presses 1 to type a numeric message or 2 to record a voice clip, and # or * sends it
 * through the push, call-number and call-voice requests. The integer pagerNumberCheck, with the
 * phoneUpCheck, coinPushCheck, calling and coinReturn flags, is the shared state that the key
 * handlers and background tasks read and reset. One SoundPool, built in onStart and released in
 * onStop, plays key tones and spoken prompts, and the coin count is kept in SharedPreferences and,
 * except on free days, synced with the server on start and stop.
 */
package evtevik.com.pager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 *  전자호출기 액티비티 클래스
 */

public class TelephoneActivity extends AppCompatActivity {
    /**
     * Thirteen display cells run from display0 (leftmost) to display12 (rightmost) and show one
     * drawable character each; numbers are right-aligned, so the last character of what is shown
     * lands in display12.
     */
    private ImageView phoneUP, // 전화 수화기 이미지뷰
            tel0, // 전화번호 0 이미지뷰
            tel1,
            tel2,
            tel3,
            tel4,
            tel5,
            tel6,
            tel7,
            tel8,
            tel9,
            telSharp,
            telStar,
            telRecall, // 다시걸기 이미지뷰
            telSettingBtn,
            telCoinBtn, // 동전 투입 이미지뷰
            telManualBtn,
            telNoteBtn,
            telBackBtn,
            display0, // 전화번호 표시 이미지뷰
            display1,
            display2,
            display3,
            display4,
            display5,
            display6,
            display7,
            display8,
            display9,
            display10,
            display11,
            display12;
    /**
     * pagerNumberCheck encodes the call stage: 0 idle, 1 to 11 the position of the next callee
     * digit, 12 to 99 number entered and waiting for 1 or 2, 100 to 111 typing the numeric
     * message, 200 to 299 recording a voice message. phoneUpCheck is 1 between lifting the handset
     * and inserting the coin, coinPushCheck is 1 while a paid call accepts keys, calling is 1
     * while a call is in progress, and coinReturn is 1 while the inserted coin can still be
     * refunded.
     */
    private int phoneSoundID, // 전화기 생성 해당 효과음
            soundActionID, // 음성 멘트 생성 해당 ID
            pagerNumberCheck, // 전화번호 입력 단계
            streamID,
            phoneUpCheck, // 수화기 들기 동작 체크
            pushCount,
            getCoinCount, // 코인 개수
            coinReturn, // 코인 반환
            coinPushCheck,
            calling,
            callSuccess,
            TA = 0, // TA TB -> 효과음 종류
            TB = 1,
            logNumber = 0; // 로그 확인을 위한 변수

    /**
     * pushNumber holds the dialed number with dashes, e.g. 012-3456-7890 after 11 digits, and
     * pushNumberString holds the numeric message typed after pressing 1. beepNumber is this
     * device's own number from preferences, getVoice is a Base64 voice clip stored there, and
     * voiceData is the Base64 of the clip just recorded.
     */
    private String pushNumber, // 메시지 보내고자 하는 번호
            pushNumberString, // tel_1 , tel_2 이벤트 용 번호
            pushMessage,
            beepNumber, // 비프 기기 번호
            voiceData,
            getVoice, // 음성 스트링 불러오기
            sendMessage,
            sendNumber;

    /**
     * Cached SoundPool sample IDs, where index TA holds the coin-insert prompt; 0 means not loaded
     * into the current pool, which is why onStop zeroes the array when it releases the pool.
     */
    private int[] telSoundID; // 전화 효과음 ID

    /**
     * Built fresh in onStart and released and nulled in onStop. Its load-complete listener plays
     * each sample as soon as it loads, so setMent only has to load a clip.
     */
    private SoundPool telSoundPool;
    private SharedPreferences pagerSharePreferences;
    /**
     * Reassigned by each save helper, since each helper opens its own editor.
     */
    private SharedPreferences.Editor pagerSharePreferencesEditor;
    private Calendar calendar;
    /**
     * Plays the decoded voice clip from recoder1.mp3; it releases itself on completion, and onStop
     * releases it if it is still playing.
     */
    private MediaPlayer mediaPlayerRecord;
    /**
     * Non-null only from the moment VoiceRecord creates it until * or # stops and releases it;
     * both keys test for null before stopping.
     */
    private MediaRecorder recorder; // 음성 녹음 미디어리코더
    private AudioManager audioManager; // 볼륨 컨트롤
    /**
     * True when the UI language is Korean; it picks the Korean or English variant of each spoken
     * clip.
     */
    private boolean nation;
    private TextView coinCount; // 남은 코인표시 텍스트뷰
    /**
     * Created only when the number check fails, so it stays null until then, and the lifecycle
     * methods catch the resulting exception.
     */
    private MediaPlayer mediaPlayer; // 에러 안내 미디어 플레이어

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final private static int RECORD_AUDIO_PERMISSIONS_REQUEST = 100;
    final private static int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST = 200;

    /**
     * Builds the full-screen landscape phone and asks for recording and storage permissions. With
     * no active network it closes at once with a toast; otherwise setInit binds the views and
     * every key listener is wired. The listeners only read and change the shared stage fields, so
     * what a key does depends on what earlier keys and background replies have set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d("v30", "onCreate : "+String.valueOf(logNumber));
        logNumber++;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.telephone_activity);
        // Any exception from the orientation request is only logged, and the screen keeps loading.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException i) {
            i.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPermissionToRecord();
        // None of the server calls can work offline, so the activity finishes, and setInit and the
        // listeners are never set up.
        if (getNetworkInfo() == null){
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.checkInternet), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        } else {

            setInit();

            telBackBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    onBackPressed();
                    return;
                }
            });

            // The manual and note screens stay closed while coinReturn is 1, that is, after a coin
            // is inserted and before the number check settles it.
            telManualBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinReturn == 1)
                        return;
                    Intent intent = new Intent(TelephoneActivity.this, TelManual.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            });

            telNoteBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinReturn == 1)
                        return;
                    Intent intent = new Intent(TelephoneActivity.this, TelNote.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            });

            // Lifting the handset is ignored if it is already lifted or a paid call is active, and
            // with no coins it only shows a toast. Otherwise it plays the coin-insert prompt,
            // clears any earlier number, sets the stage to 1 so digits are accepted, and blinks
            // INSERT COIN on the display.
            phoneUP.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (phoneUpCheck == 1 || coinPushCheck == 1)
                        return;
                    if (getCoinCount == 0){
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.tel1), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        telephoneSound();
                        pushNumber = "";
                        pagerNumberCheck = 1;
                        phoneUpCheck = 1;
                        setShowInsertCoin();
                    }
                }
            });


            // Each digit key follows the same two-part pattern. The first part needs a coin: at
            // stages 1 to 11 it appends the digit, adding a dash before the 4th and 8th digits, so
            // 01234567890 becomes 012-3456-7890, and at stage 11 it sends the finished number to
            // CheckNumber. The second part appends to the numeric message at stages 100 to 110, so
            // at most 11 message digits are taken.
            tel0.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Stage 0, with the handset down, matches neither inner branch, so digits
                    // pressed before lifting the handset and inserting a coin do nothing.
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel0, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "0";
                            showNumberDisplay(pushNumber);
                            // Stage 11 is the last callee digit, so the 13-character number goes
                            // to the server now. The stage still moves on to 12 below, which is
                            // the value the 1 and 2 keys wait for.
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    // CheckNumber sets calling to 1 before its request. When the
                                    // reply arrives, it decides whether the call continues, plays
                                    // the saved voice or refunds the coin.
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    // Stage 111 matches neither branch here, so a 12th message digit is ignored
                    // and the count stays at 111.
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel0, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "0";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            // Besides entering digits, 1 chooses the numeric message once the number is in. The
            // first part has already lifted a stage of 12 to 13, so the check below can match on
            // the same press.
            tel1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel1, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "1";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12 && pagerNumberCheck < 100){
                            pagerNumberCheck++;
                        }
                    }
                    // With a call in progress and the number entered, 1 plays the push-number
                    // prompt, clears the message and jumps to stage 100. It returns at once, so
                    // the press itself is not taken as a message digit.
                    if (coinPushCheck == 1 && calling == 1 && pagerNumberCheck >= 13 && pagerNumberCheck < 100) {
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel1, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        setMent(3);
                        pushNumberString = "";
                        pagerNumberCheck = 100;
                        setBlank();
                        return;
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel1, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "1";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            // 2 chooses a voice message in the same way as 1 chooses a numeric one, but jumps to
            // stage 200 and starts VoiceRecord.
            tel2.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel2, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "2";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12 && pagerNumberCheck < 100){
                            pagerNumberCheck++;
                        }
                    }
                    if (coinPushCheck == 1 && calling == 1 && pagerNumberCheck >= 13 && pagerNumberCheck < 100) {
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel1, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString = "";
                        pagerNumberCheck = 200;
                        setBlank();
                        // Recording starts on a separate thread, so the five-second wait for the
                        // prompt does not block the UI thread.
                        new VoiceRecord().start();
                        return;
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel2, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "2";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            // Same two-part pattern as the 0 key. Digits 0 and 3 to 9 have no menu meaning, so
            // after the number is entered they only advance the stage.
            tel3.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel3, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "3";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel3, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "3";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            tel4.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel4, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "4";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel4, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "4";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            tel5.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel5, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "5";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel5, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "5";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112)
                        pagerNumberCheck++;
                }
            });

            tel6.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12 ){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel6, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "6";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel6, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "6";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112) {
                        pagerNumberCheck++;
                    }
                }
            });

            tel7.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12 ){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel7, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "7";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel7, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "7";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112) {
                        pagerNumberCheck++;
                    }
                }
            });

            tel8.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel8, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "8";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel8, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "8";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112) {
                        pagerNumberCheck++;
                    }
                }
            });

            tel9.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1 && pagerNumberCheck < 100 ){
                        if (pagerNumberCheck > 0 && pagerNumberCheck < 12 ){
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel9, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            if (pagerNumberCheck == 4 || pagerNumberCheck == 8){
                                pushNumber += "-";
                            }
                            pushNumber += "9";
                            showNumberDisplay(pushNumber);
                            if (pagerNumberCheck == 11){
                                if (getNetworkInfo() == null){
                                    finish();
                                } else {
                                    new CheckNumber().execute(pushNumber);
                                }
                            }
                            pagerNumberCheck++;
                        } else if (pagerNumberCheck >= 12){
                            pagerNumberCheck++;
                        }
                    }
                    if (pagerNumberCheck >= 100 && pagerNumberCheck < 111){
                        phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel9, 2);
                        telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                        pushNumberString += "9";
                        showNumberDisplay(pushNumberString);
                        pagerNumberCheck++;
                    } else if (pagerNumberCheck >= 112) {
                        pagerNumberCheck++;
                    }
                }
            });

            // * only ends a voice message. With a recording running, it stops and frees the
            // recorder, plays the finish prompt, has the media scanner index the file,
            // Base64-encodes it, and sends the push and the voice request. In any other stage it
            // just ends the paid session.
            telStar.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // coinPushCheck is cleared first, so later presses no longer reach the
                    // coin-gated branch of the digit handlers.
                    if (coinPushCheck == 1) {
                        coinPushCheck = 0;
                        if (pagerNumberCheck >= 200 && pagerNumberCheck < 300 && recorder != null) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel8, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            setMent(5);
                            setBlank();
                            Log.d("voice", "saveok");
                            String path = Environment.getExternalStorageDirectory().toString() + "/pager/recoder.mp3";
                            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent2.setData(Uri.fromFile(new File(path)));
                            sendBroadcast(intent2);
                            // setEncode runs before CallVoice is created because voiceData is
                            // passed as its argument. If reading the file fails, voiceData keeps
                            // whatever it held before.
                            setEncode();
                            if (getNetworkInfo() == null) {
                                finish();
                            } else {
                                // SendPush gets the number as its argument, while CallVoice reads
                                // the pushNumber field during its background work; setInit2 below
                                // leaves that field untouched.
                                new SendPush().execute(pushNumber);
                                new CallVoice().execute(voiceData);
                            }
                        }
                    }
                    // Runs on every * press, even outside a call, and returns the stage and flags
                    // to idle while keeping pushNumber and pushNumberString for requests already
                    // started.
                    setInit2();
                }
            });

            // # sends either kind of message. At stages 100 to 199 it sends the typed digits; at
            // 200 to 299 with a live recorder, it ends and sends the voice clip exactly as * does.
            telSharp.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinPushCheck == 1){
                        coinPushCheck = 0;
                        // Stage 100 to 199 means 1 was chosen, whether or not any digits were
                        // typed; an empty message goes out as an empty field.
                        if (pagerNumberCheck >= 100 && pagerNumberCheck < 200 ) {
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel1, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            Log.d("push - msg", pushNumberString);
                            Log.d("push - msg", pushNumber);
                            setMent(5);
                            setBlank();
                            if (getNetworkInfo() == null){
                                finish();
                            } else {
                                // SendPush carries only the callee number. CallNumber does not
                                // read its argument and builds its request from the pushNumber and
                                // pushNumberString fields instead.
                                SendPush push = new SendPush();
                                Log.d("aaaa", pushNumber);
                                push.execute(pushNumber);
                                new CallNumber().execute("test");
                            }
                        } else if (pagerNumberCheck >= 200 && pagerNumberCheck < 300 && recorder != null){
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                            phoneSoundID = telSoundPool.load(TelephoneActivity.this, R.raw.tel8, 2);
                            telSoundPool.play(phoneSoundID, 0.05f, 0.05f, 0, 0, 1f);
                            setMent(5);
                            setBlank();
                            String path = Environment.getExternalStorageDirectory().toString() + "/pager/recoder.mp3";
                            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent2.setData(Uri.fromFile(new File(path)));
                            sendBroadcast(intent2);
                            setEncode();
                            if (getNetworkInfo() == null){
                                finish();
                            } else {
                                new SendPush().execute(pushNumber);
                                new CallVoice().execute(voiceData);
                            }
                        }
                    }
                    setInit2();
                }
            });

            // A coin counts only after the handset is lifted and while coins remain. It is taken
            // from the count at once, but coinReturn marks it refundable until the number check
            // accepts the number, and a press while coinReturn is 1 does nothing.
            telCoinBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (coinReturn == 1)
                        return;
                    else if (phoneUpCheck == 1 && getCoinCount != 0){
                        setMent(0);
                        setBlank();
                        coinPushCheck = 1;
                        getCoinCount--;
                        coinCount.setText(String.valueOf(getCoinCount));
                        phoneUpCheck = 0;
                        calling = 1;
                        coinReturn = 1;
                    }
                }
            });

            // Settings stay closed while a call is in progress or a coin is active.
            telSettingBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (calling == 1 || coinPushCheck == 1)
                        return;
                    Intent intent = new Intent(TelephoneActivity.this, TelSettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up, R.anim.sliding_stay);
                }
            });

            // Redial restarts number entry without taking a coin. setMent(8) falls through to the
            // recall clip, and the stage returns to 1 with the handset, coin and calling flags on,
            // so the next digits form a fresh callee number.
            telRecall.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (calling == 1 || coinPushCheck == 1){
                        setMent(8);
                        setBlank();
                        phoneSoundID = 0;
                        soundActionID = 0;
                        pagerNumberCheck = 1;
                        pushNumber = "";
                        pushMessage = "";
                        streamID = 0;
                        phoneUpCheck = 1;
                        pushCount = 0;
                        pushNumberString = "";
                        coinPushCheck = 1;
                        calling = 1;
                    }
                }
            });
        }
        Log.d("dddd","Tel - onCreate : "+String.valueOf(logNumber));
        logNumber++;
    }

    /**
     * Called from onResume, so ring, media and notification volume are raised to their maximum
     * each time the screen comes back to the front.
     */
    private void autoVolumeMax(){
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 벨소리 볼륨 최고로 변경
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_ALLOW_RINGER_MODES);
        // 미디어 볼륨 최고로 변경
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_ALLOW_RINGER_MODES);
        // 알림 볼륨 최고로 변경
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), AudioManager.FLAG_ALLOW_RINGER_MODES);

    }

    /**
     * onResume runs after onStart, so the count set here from preferences (or 30 on a free day)
     * appears first. A GetCoin reply started in onStart is delivered on the UI thread and can only
     * replace it afterwards.
     */
    @Override
    public void onResume(){
        if (getNetworkInfo() == null){
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.checkInternet), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        } else {
            autoVolumeMax();
        }
        super.onResume();
        // The default of 15 applies when no count has been saved yet.
        getCoinCount = isFreeDay() ? 30 : pagerSharePreferences.getInt("coinCheck", 15);
        coinCount.setText(String.valueOf(getCoinCount));
        coinCount.invalidate();
    }

    /**
     * A coin that was inserted but not confirmed is given back and the stage is reset before the
     * count is saved, so leaving the screen mid-call keeps the coin.
     */
    @Override
    public void onPause(){
        try {
            // mediaPlayer is null until a number check fails, and the NullPointerException branch
            // covers that case.
            if (mediaPlayer.isPlaying())
                mediaPlayer.release();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (coinReturn == 1){
            getCoinCount++;
            setInit2();
            coinReturn = 0;
        }
        // Saved on every pause, so the next onResume reads the current count.
        saveIntData("coinCheck", getCoinCount);
        super.onPause();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }



    /**
     * Releases the wrong-number player if it is still playing; if it was never created, the
     * exception is only logged.
     */
    @Override
    public void onDestroy(){
        Log.d("dddd","Tel - onDestroy");
        try {
            if (mediaPlayer.isPlaying())
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Each helper opens a fresh editor and uses apply, which updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    private void saveIntData(String saveName, int saveValue){
        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putInt(saveName, saveValue);
        pagerSharePreferencesEditor.apply();
    }

    private void saveFloatData(String saveName, float saveValue){
        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putFloat(saveName, saveValue);
        pagerSharePreferencesEditor.apply();
    }

    private void saveStringData(String saveName, String saveValue){
        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putString(saveName, saveValue);
        pagerSharePreferencesEditor.apply();
    }

    /**
     * Binds every view and resets the stage fields. It must run before any listener is attached or
     * any display method is called, because those use the fields it fills.
     */
    private void setInit(){
        // Both slots start at 0, meaning no sample is loaded.
        telSoundID = new int[2];
        telSoundID[TA] = 0;
        telSoundID[TB] = 0;
        phoneUP = (ImageView)findViewById(R.id.phone_up);
        tel0 = (ImageView)findViewById(R.id.tel_0);
        tel1 = (ImageView)findViewById(R.id.tel_1);
        tel2 = (ImageView)findViewById(R.id.tel_2);
        tel3 = (ImageView)findViewById(R.id.tel_3);
        tel4 = (ImageView)findViewById(R.id.tel_4);
        tel5 = (ImageView)findViewById(R.id.tel_5);
        tel6 = (ImageView)findViewById(R.id.tel_6);
        tel7 = (ImageView)findViewById(R.id.tel_7);
        tel8 = (ImageView)findViewById(R.id.tel_8);
        tel9 = (ImageView)findViewById(R.id.tel_9);
        telSharp = (ImageView)findViewById(R.id.tel_sharp);
        telStar = (ImageView)findViewById(R.id.tel_star);
        telRecall = (ImageView)findViewById(R.id.tel_recall);
        display0 = (ImageView)findViewById(R.id.display_0);
        display1 = (ImageView)findViewById(R.id.display_1);
        display2 = (ImageView)findViewById(R.id.display_2);
        display3 = (ImageView)findViewById(R.id.display_3);
        display4 = (ImageView)findViewById(R.id.display_4);
        display5 = (ImageView)findViewById(R.id.display_5);
        display6 = (ImageView)findViewById(R.id.display_6);
        display7 = (ImageView)findViewById(R.id.display_7);
        display8 = (ImageView)findViewById(R.id.display_8);
        display9 = (ImageView)findViewById(R.id.display_9);
        display10 = (ImageView)findViewById(R.id.display_10);
        display11 = (ImageView)findViewById(R.id.display_11);
        display12 = (ImageView)findViewById(R.id.display_12);
        telSettingBtn = (ImageView)findViewById(R.id.tel_setting_btn);
        telCoinBtn = (ImageView)findViewById(R.id.tel_coin_btn);
        telManualBtn = (ImageView) findViewById(R.id.tel_manual);
        telNoteBtn = (ImageView) findViewById(R.id.tel_note);
        coinCount = (TextView) findViewById(R.id.coin_count);
        telBackBtn = (ImageView) findViewById(R.id.tel_back_btn);

        // Locale
        String language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        // Only a language code of ko, in either of the two spellings checked, selects Korean;
        // every other locale gets the English clips.
        nation = true;
        if (language.equals("KO") || language.equals("ko")) {
            nation = true;
        } else {
            nation = false;
        }
        pagerNumberCheck = 0;
        phoneSoundID = 0;
        soundActionID = 0;
        pushNumber = "";
        pushMessage = "";
        streamID = 0;
        phoneUpCheck = 0;
        pushCount = 0;
        pushNumberString = "";
        coinReturn = 0;
        // The own number and the stored voice come from the pagerShare preferences, with fixed
        // defaults when absent.
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");
        getVoice = pagerSharePreferences.getString("getVoice", "no");
        // getCoinCount is still the field default of 0 here; onStart or onResume puts the real
        // count in.
        coinCount.setText(String.valueOf(getCoinCount));
        callSuccess = 0;
        calling = 0;
    }

    /**
     * Maps one display character to the drawable named alphabet_ plus that character, with
     * alphabet_zzz standing in for the dash. getIdentifier returns 0 when no drawable of that name
     * exists.
     */
    private int getResourceID(String str){
        String PACKAGE_NAME = getApplicationContext().getPackageName();
        String imgName = "@drawable/alphabet_" + str;
        if (str.equals("-"))
            imgName = "@drawable/alphabet_zzz";

        return getResources().getIdentifier(imgName, "drawable", PACKAGE_NAME);
    }

    /**
     * Right-aligns the string on the thirteen cells: the case is chosen by the array length, so a
     * string of n characters fills the last n cells ending at display12. For example, 01 gives
     * length 3, which puts 0 in display11 and 1 in display12.
     */
    private void showNumberDisplay(String str){
        // The cases assume the leading space occupies index 0 and each character follows in its
        // own element, so they read from index 1 and the length is the string length plus one.
        String[] inputString = (" " + str).split("");
        switch (inputString.length){
            // A single character starts a new entry, so the whole display is blanked first. Longer
            // inputs grow by one per key press and overwrite every cell the previous string used.
            case 2:
                setBlank();
                display12.setImageResource(getResourceID(inputString[1]));
                break;
            case 3:
                display11.setImageResource(getResourceID(inputString[1]));
                display12.setImageResource(getResourceID(inputString[2]));
                break;
            case 4:
                display10.setImageResource(getResourceID(inputString[1]));
                display11.setImageResource(getResourceID(inputString[2]));
                display12.setImageResource(getResourceID(inputString[3]));
                break;
            case 5:
                display9.setImageResource(getResourceID(inputString[1]));
                display10.setImageResource(getResourceID(inputString[2]));
                display11.setImageResource(getResourceID(inputString[3]));
                display12.setImageResource(getResourceID(inputString[4]));
                break;
            case 6:
                display8.setImageResource(getResourceID(inputString[1]));
                display9.setImageResource(getResourceID(inputString[2]));
                display10.setImageResource(getResourceID(inputString[3]));
                display11.setImageResource(getResourceID(inputString[4]));
                display12.setImageResource(getResourceID(inputString[5]));
                break;
            case 7:
                display7.setImageResource(getResourceID(inputString[1]));
                display8.setImageResource(getResourceID(inputString[2]));
                display9.setImageResource(getResourceID(inputString[3]));
                display10.setImageResource(getResourceID(inputString[4]));
                display11.setImageResource(getResourceID(inputString[5]));
                display12.setImageResource(getResourceID(inputString[6]));
                break;
            case 8:
                display6.setImageResource(getResourceID(inputString[1]));
                display7.setImageResource(getResourceID(inputString[2]));
                display8.setImageResource(getResourceID(inputString[3]));
                display9.setImageResource(getResourceID(inputString[4]));
                display10.setImageResource(getResourceID(inputString[5]));
                display11.setImageResource(getResourceID(inputString[6]));
                display12.setImageResource(getResourceID(inputString[7]));
                break;
            case 9:
                display5.setImageResource(getResourceID(inputString[1]));
                display6.setImageResource(getResourceID(inputString[2]));
                display7.setImageResource(getResourceID(inputString[3]));
                display8.setImageResource(getResourceID(inputString[4]));
                display9.setImageResource(getResourceID(inputString[5]));
                display10.setImageResource(getResourceID(inputString[6]));
                display11.setImageResource(getResourceID(inputString[7]));
                display12.setImageResource(getResourceID(inputString[8]));
                break;
            case 10:
                display4.setImageResource(getResourceID(inputString[1]));
                display5.setImageResource(getResourceID(inputString[2]));
                display6.setImageResource(getResourceID(inputString[3]));
                display7.setImageResource(getResourceID(inputString[4]));
                display8.setImageResource(getResourceID(inputString[5]));
                display9.setImageResource(getResourceID(inputString[6]));
                display10.setImageResource(getResourceID(inputString[7]));
                display11.setImageResource(getResourceID(inputString[8]));
                display12.setImageResource(getResourceID(inputString[9]));
                break;
            case 11:
                display3.setImageResource(getResourceID(inputString[1]));
                display4.setImageResource(getResourceID(inputString[2]));
                display5.setImageResource(getResourceID(inputString[3]));
                display6.setImageResource(getResourceID(inputString[4]));
                display7.setImageResource(getResourceID(inputString[5]));
                display8.setImageResource(getResourceID(inputString[6]));
                display9.setImageResource(getResourceID(inputString[7]));
                display10.setImageResource(getResourceID(inputString[8]));
                display11.setImageResource(getResourceID(inputString[9]));
                display12.setImageResource(getResourceID(inputString[10]));
                break;
            case 12:
                display2.setImageResource(getResourceID(inputString[1]));
                display3.setImageResource(getResourceID(inputString[2]));
                display4.setImageResource(getResourceID(inputString[3]));
                display5.setImageResource(getResourceID(inputString[4]));
                display6.setImageResource(getResourceID(inputString[5]));
                display7.setImageResource(getResourceID(inputString[6]));
                display8.setImageResource(getResourceID(inputString[7]));
                display9.setImageResource(getResourceID(inputString[8]));
                display10.setImageResource(getResourceID(inputString[9]));
                display11.setImageResource(getResourceID(inputString[10]));
                display12.setImageResource(getResourceID(inputString[11]));
                break;
            case 13:
                display1.setImageResource(getResourceID(inputString[1]));
                display2.setImageResource(getResourceID(inputString[2]));
                display3.setImageResource(getResourceID(inputString[3]));
                display4.setImageResource(getResourceID(inputString[4]));
                display5.setImageResource(getResourceID(inputString[5]));
                display6.setImageResource(getResourceID(inputString[6]));
                display7.setImageResource(getResourceID(inputString[7]));
                display8.setImageResource(getResourceID(inputString[8]));
                display9.setImageResource(getResourceID(inputString[9]));
                display10.setImageResource(getResourceID(inputString[10]));
                display11.setImageResource(getResourceID(inputString[11]));
                display12.setImageResource(getResourceID(inputString[12]));
                break;
            // Thirteen characters, a full dashed number such as 012-3456-7890, fill all thirteen
            // cells; longer strings match no case and leave the display unchanged.
            case 14:
                display0.setImageResource(getResourceID(inputString[1]));
                display1.setImageResource(getResourceID(inputString[2]));
                display2.setImageResource(getResourceID(inputString[3]));
                display3.setImageResource(getResourceID(inputString[4]));
                display4.setImageResource(getResourceID(inputString[5]));
                display5.setImageResource(getResourceID(inputString[6]));
                display6.setImageResource(getResourceID(inputString[7]));
                display7.setImageResource(getResourceID(inputString[8]));
                display8.setImageResource(getResourceID(inputString[9]));
                display9.setImageResource(getResourceID(inputString[10]));
                display10.setImageResource(getResourceID(inputString[11]));
                display11.setImageResource(getResourceID(inputString[12]));
                display12.setImageResource(getResourceID(inputString[13]));
                break;
        }
    }

    /**
     * Loads the spoken clip for the given step into the pool at priority 3, and playback comes
     * from the load-complete listener set in onStart. Steps 0 and 6 have one clip for all
     * languages, 8 and any other unlisted number load the recall clip, and the rest choose the
     * Korean or English file by nation.
     */
    private void setMent(int num){
        try {
            if (num == 0)
                soundActionID = telSoundPool.load(this, R.raw.init_phone, 3);
            else if (num == 1) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.wrong_number1, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.wrong_number1_eng, 3);
            } else if (num == 2) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.one_two, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.one_two_eng, 3);
            } else if (num == 3) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.ment_push_number, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.ment_push_number_eng, 3);
            } else if (num == 4) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.ment_rec, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.ment_rec_eng, 3);
            } else if (num == 5) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.ment_finish, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.ment_finish_eng, 3);
            } else if (num == 6) {
                soundActionID = telSoundPool.load(this, R.raw.call_finish, 3);
            } else if (num == 7) {
                if (nation == true)
                    soundActionID = telSoundPool.load(this, R.raw.ment_record, 3);
                else
                    soundActionID = telSoundPool.load(this, R.raw.ment_record_eng, 3);
            } else {
                soundActionID = telSoundPool.load(this, R.raw.recall_phone, 3);
            }
        } catch (Exception e){
            // With the pool null after onStop, load throws and the exception is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Loads the coin prompt on first use, which the load listener then plays, and later replays
     * the cached sample directly. The ID is cached per pool and cleared in onStop.
     */
    private void telephoneSound(){
        int soundID;
        if (nation == true)
            soundID = R.raw.coin_insert;
        else
            soundID = R.raw.coin_insert_eng;
        if (telSoundID[TA] == 0){
            telSoundID[TA] = telSoundPool.load(this, soundID, 1);
        } else {
            streamID = telSoundPool.play(telSoundID[TA], 1, 1, 0, 0, -1);
        }
    }

    /**
     * Puts the empty-cell drawable into all thirteen cells.
     */
    private void setBlank(){
        display0.setImageResource(R.drawable.alphabet_000);
        display1.setImageResource(R.drawable.alphabet_000);
        display2.setImageResource(R.drawable.alphabet_000);
        display3.setImageResource(R.drawable.alphabet_000);
        display4.setImageResource(R.drawable.alphabet_000);
        display5.setImageResource(R.drawable.alphabet_000);
        display6.setImageResource(R.drawable.alphabet_000);
        display7.setImageResource(R.drawable.alphabet_000);
        display8.setImageResource(R.drawable.alphabet_000);
        display9.setImageResource(R.drawable.alphabet_000);
        display10.setImageResource(R.drawable.alphabet_000);
        display11.setImageResource(R.drawable.alphabet_000);
        display12.setImageResource(R.drawable.alphabet_000);
    }

    /**
     * Spells INSERT COIN across the cells, leaving display0, display7 and display12 empty, then
     * blinks it.
     */
    private void setShowInsertCoin(){
        display0.setImageResource(R.drawable.alphabet_000);
        display1.setImageResource(R.drawable.alphabet_i);
        display2.setImageResource(R.drawable.alphabet_n);
        display3.setImageResource(R.drawable.alphabet_s);
        display4.setImageResource(R.drawable.alphabet_e);
        display5.setImageResource(R.drawable.alphabet_r);
        display6.setImageResource(R.drawable.alphabet_t);
        display7.setImageResource(R.drawable.alphabet_000);
        display8.setImageResource(R.drawable.alphabet_c);
        display9.setImageResource(R.drawable.alphabet_o);
        display10.setImageResource(R.drawable.alphabet_i);
        display11.setImageResource(R.drawable.alphabet_n);
        display12.setImageResource(R.drawable.alphabet_000);
        allFinishAnim();
    }

    /**
     * One shared AlphaAnimation fades each cell from 0 to 1 in 100 ms after a 20 ms offset and
     * repeats 5 more times in reverse. This gives three fade-in and fade-out pairs, about 600 ms
     * in all, running in step across every cell. The listener methods are empty.
     */
    private void allFinishAnim(){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100);
        anim.setStartOffset(20);
        anim.setRepeatCount(5);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        display0.startAnimation(anim);
        display1.startAnimation(anim);
        display2.startAnimation(anim);
        display3.startAnimation(anim);
        display4.startAnimation(anim);
        display5.startAnimation(anim);
        display6.startAnimation(anim);
        display7.startAnimation(anim);
        display8.startAnimation(anim);
        display9.startAnimation(anim);
        display10.startAnimation(anim);
        display11.startAnimation(anim);
        display12.startAnimation(anim);
    }

    /**
     * Posts the own number and the current coin count to the coin-save script. onStop calls it on
     * non-free days, and its reply is not used.
     */
    private class SetCoin extends AsyncTask<String, String, String>{

        String output;
        StringBuilder coinBuilder = new StringBuilder();
        StringBuffer coinBuffer = new StringBuffer();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                URL url = new URL("https://pager.example/pager/pager_coin_save.php");
                // The body is beepNumber=, the number, the U+2126 character and the count, e.g.
                // beepNumber=012-3456-7890Ω15; the values are not URL-encoded.
                String data = coinBuffer//Buffer
                        .append("beepNumber").append("=").append(params[0])
                        .append("\u2126").append(params[1]).toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
                // Only a 200 reply is read; otherwise the builder stays empty and the task returns
                // an empty string, while an IOException leaves output null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true){
                        String line = reader.readLine();
                        if (line == null){
                            break;
                        }
                        coinBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output = coinBuilder.toString().trim();
            } catch (IOException e){
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result){
        }

    }


    /**
     * Asks the coin-check script for the count stored for this number; onStart runs it on days
     * that are not free.
     */
    private class GetCoin extends AsyncTask<String, String, String>{

        String output;
        StringBuilder coinBuilder = new StringBuilder();
        StringBuffer coinBuffer = new StringBuffer();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // The body is beepNumber= followed by the own number.
                URL url = new URL("https://pager.example/pager/pager_coin_check.php");
                String data = coinBuffer//Buffer
                        .append("beepNumber").append("=").append(params[0]).toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true){
                        String line = reader.readLine();
                        if (line == null){
                            break;
                        }
                        coinBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output = coinBuilder.toString().trim();
            } catch (IOException e){
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            // no answer or no number: the count from onResume stays
            if (result == null || !result.matches("\\d+"))
                return;
            // The reply is shown, then parsed and shown again as an integer, so a reply of 015
            // ends up displayed as 15.
            coinCount.setText(result);
            getCoinCount = Integer.valueOf(result);
            coinCount.setText(String.valueOf(getCoinCount));
        }

    }

    /**
     * Sends a voice message. The body is callPagerNumber=voice followed by four fields joined by
     * U+2126: the callee number, no, the Base64 clip passed as argument, and no. A reply of
     * exactly 1 plays the call-finished clip and resets every stage field; any other reply,
     * including null after a network error, is only logged.
     */
    private class CallVoice extends AsyncTask<String, String, String> {
        String output1;
        StringBuilder callNumberBuilder = new StringBuilder();
        StringBuffer callNumberBuffer = new StringBuffer();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager.example/pager/pager_call_voice.php");
                // pushNumber is read here on the background thread, after the key handler that
                // started the task has returned. The Base64.DEFAULT output contains line breaks,
                // which go into the body unchanged.
                String data = callNumberBuffer
                        .append("callPagerNumber").append("=").append("voice")
                        .append("\u2126").append(pushNumber)
                        .append("\u2126").append("no")
                        .append("\u2126").append(params[0])
                        .append("\u2126").append("no").toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter output = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                output.write(data);
                output.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        callNumberBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output1 = callNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only an exact 1 counts as success, and the reply has already been trimmed in
            // doInBackground.
            if ("1".equals(result)) {
                setMent(6);
                coinPushCheck = 0;
                callSuccess = 0;
                calling = 0;
                pagerNumberCheck = 0;
                phoneSoundID = 0;
                soundActionID = 0;
                pushNumber = "";
                pushMessage = "";
                streamID = 0;
                phoneUpCheck = 0;
                pushCount = 0;
                pushNumberString = "";
            } else {
                Log.d("push", "fail");
            }
        }
    }

    /**
     * Handles its request and reply in the same way as CallVoice, but is marked number and carries
     * the typed digits from pushNumberString in place of the clip.
     */
    private class CallNumber extends AsyncTask<String, String, String> {
        String output1;
        StringBuilder callNumberBuilder = new StringBuilder();
        StringBuffer callNumberBuffer = new StringBuffer();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager.example/pager/pager_call_number.php");
                // The fields are number, callee, message digits, no and no, joined by U+2126.
                String data = callNumberBuffer
                        .append("callPagerNumber").append("=").append("number")
                        .append("\u2126").append(pushNumber)
                        .append("\u2126").append(pushNumberString)
                        .append("\u2126").append("no")
                        .append("\u2126").append("no").toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter output = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                output.write(data);
                output.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        callNumberBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output1 = callNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("1".equals(result)) {
                setMent(6);
                coinPushCheck = 0;
                callSuccess = 0;
                calling = 0;
                pagerNumberCheck = 0;
                phoneSoundID = 0;
                soundActionID = 0;
                pushNumber = "";
                pushMessage = "";
                streamID = 0;
                phoneUpCheck = 0;
                pushCount = 0;
                pushNumberString = "";
            } else {
                Log.d("push", "fail");
            }
        }
    }

    /**
     * Checks the dialed number with the server and branches the call on the reply.
     */
    private class CheckNumber extends AsyncTask<String, String, String> {
        StringBuilder checkNumberBuilder = new StringBuilder();
        StringBuffer checkNumberBuffer = new StringBuffer();
        String output;
        String output10[];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before the request, so the 1 and 2 keys treat the call as in
            // progress even while the reply is still pending.
            calling = 1;
        }



        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager.example/pager/pager_check_number.php");
                // Sends the dashed callee number, e.g. sendPagerNumber=012-3456-7890.
                String data = checkNumberBuffer//Buffer
                        .append("sendPagerNumber").append("=").append(params[0]).toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        checkNumberBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output = checkNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        /**
         * A null reply (network error) or 0 means the number is unknown: the Korean or English
         * wrong-number clip plays, the call returns to idle, and a coin still marked refundable
         * goes back into the count. Any other reply keeps the coin; a non-200 reply yields an
         * empty string and therefore takes this accepting branch.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null || result.equals("0")) {
                Log.d("push", "fail");
                mediaPlayer = new MediaPlayer();
                if (nation == true)
                    mediaPlayer = MediaPlayer.create(TelephoneActivity.this, R.raw.wrong_number1);
                else
                    mediaPlayer = MediaPlayer.create(TelephoneActivity.this, R.raw.wrong_number1_eng);
                mediaPlayer.start();
                calling = 0;
                coinPushCheck = 0;
                phoneUpCheck = 0;
                pagerNumberCheck = 0;
                // The number fields become null, not empty. The next handset lift sets pushNumber
                // back to an empty string before any digit is appended.
                pushNumber = null;
                pushNumberString = null;
                if (coinReturn == 1){
                    getCoinCount++;
                    coinCount.setText(String.valueOf(getCoinCount));
                }
                coinReturn = 0;
            } else {
                coinReturn = 0;
                // A reply equal to the own number plays the voice clip stored in preferences
                // through setDecode instead of continuing the call. Otherwise the step 2 prompt
                // plays, and the stage waits at 12 or above for the 1 or 2 key.
                if (result.equals(beepNumber)) {
                    pagerNumberCheck = 200;
                    setDecode();
                } else {
                    setMent(2);
                }
            }
        }
    }

    /**
     * Posts sendBeepNumber= and the callee number to the beeper-send script. Both send paths start
     * it before their call request, and its reply is not used.
     */
    private class SendPush extends AsyncTask<String, String, String> {
        StringBuilder sendNumberBuilder = new StringBuilder();
        StringBuffer sendNumberBuffer = new StringBuffer();
        String output;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager.example/pager/beeper_send.php");
                String data = sendNumberBuffer//Buffer
                        .append("sendBeepNumber").append("=").append(params[0]).toString();

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        sendNumberBuilder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                }
                output = sendNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the stage and flags to idle but leaves coinPushCheck, coinReturn, pushNumber and
     * pushNumberString alone, so requests already queued by * or # can still read the numbers.
     */
    private void setInit2(){
        callSuccess = 0;
        calling = 0;
        pagerNumberCheck = 0;
        phoneSoundID = 0;
        soundActionID = 0;
        streamID = 0;
        phoneUpCheck = 0;
        pushCount = 0;
    }

    /**
     * Plays recoder1.mp3, the clip setDecode wrote, and creates the pager folder if it is missing.
     * If the source cannot be set or prepared, it returns without playing.
     */
    private void voicePlaying(){
        mediaPlayerRecord = new MediaPlayer();
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/pager");
        if (!file.exists()) {
            file.mkdir();
        }
        path = path + "/pager/recoder1.mp3";
        try {
            mediaPlayerRecord.setDataSource(path);
            mediaPlayerRecord.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mediaPlayerRecord.start();
        mediaPlayerRecord.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                // Releases the player once it has stopped; onStop releases it earlier if it is
                // still playing.
                if (!mediaPlayerRecord.isPlaying()) {
                    mediaPlayerRecord.release();
                }
            }
        });
    }

    /**
     * Requires recorder to be a fresh MediaRecorder, which VoiceRecord creates just before the
     * call. It records from the microphone as AMR-NB in a 3GP container to pager/recoder.mp3,
     * which * and # later stop, scan and encode. Setup failures are only logged.
     */
    private void voiceRecordingStart() {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/pager");
        if (!file.exists()) {
            file.mkdir();
        }
        path = path + "/pager/recoder.mp3";
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the recording prompt, waits five seconds for it, then starts the microphone.
     */
    private class VoiceRecord extends Thread {
        public void run() {
            setMent(7);
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // * or # already ended the message during the announcement
            if (pagerNumberCheck < 200 || pagerNumberCheck >= 300)
                return;
            // recorder is assigned off the UI thread while * and # read it on the UI thread; a key
            // pressed before this point sees null and skips the stop.
            recorder = new MediaRecorder();
            voiceRecordingStart();
        }
    }

    /**
     * Reads the whole recording into memory and Base64-encodes it into voiceData; on failure,
     * voiceData keeps its previous value.
     */
    private void setEncode(){
        File file = new File(Environment.getExternalStorageDirectory() + "/pager/recoder.mp3");
        byte[] bytes;
        try {
            bytes = FileUtils.readFileToByteArray(file);
            voiceData = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the Base64 voice stored under getVoice to recoder1.mp3, has the media scanner index
     * it, plays it, and returns the call to idle.
     */
    private void setDecode() {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/pager");
        if (!file.exists()) {
            file.mkdir();
        }
        Log.d("voice1_", getVoice);
        byte[] decodeStringBytes;
        decodeStringBytes = Base64.decode(getVoice, Base64.DEFAULT);
        try {
            File pagerFile = new File(Environment.getExternalStorageDirectory() + "/pager/recoder1.mp3");
            // false opens the file to overwrite it rather than append.
            FileOutputStream fos = new FileOutputStream(pagerFile, false);
            fos.write(decodeStringBytes);
            fos.close();
            // The scan broadcast makes the new file visible to media apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(pagerFile));
            sendBroadcast(intent);
            voicePlaying();
            // The call ends here. CheckNumber already cleared coinReturn, so the coin is kept and
            // not refunded.
            calling = 0;
            coinPushCheck = 0;
            phoneUpCheck = 0;
            pagerNumberCheck = 0;
            pushNumber = null;
            pushNumberString = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when no network is active, and every caller treats null as offline and finishes
     * the activity.
     */
    private NetworkInfo getNetworkInfo(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Spells HELLO in cells 4 to 8; onStart shows it each time the screen becomes visible.
     */
    private void setHello(){
        display4.setImageResource(R.drawable.alphabet_h);
        display5.setImageResource(R.drawable.alphabet_e);
        display6.setImageResource(R.drawable.alphabet_l);
        display7.setImageResource(R.drawable.alphabet_l);
        display8.setImageResource(R.drawable.alphabet_o);
    }

    /**
     * Formats today's day of month as two digits and treats the 1st, 11th, 21st and 31st as free
     * days. On those days the count is fixed at 30 and no coin sync with the server happens.
     */
    private Boolean isFreeDay() {
        long mNow;
        Date mDate;
        SimpleDateFormat mFormat = new SimpleDateFormat("dd");
        mNow = System.currentTimeMillis();
        mDate = new Date(mNow);
        String time = mFormat.format(mDate);
        if (time.equals("01") || time.equals("1") || time.equals("11") || time.equals("21") || time.equals("31"))
            return true;
        else
            return false;
    }

    /**
     * Asks for microphone and storage together when the microphone is missing, or for storage
     * alone when only that is missing. The result of the rationale check is not used.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissionToRecord() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            requestPermissions( new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE }, RECORD_AUDIO_PERMISSIONS_REQUEST);
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions( new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST);
        }
    }

    /**
     * A grant or denial for the two request codes is received but changes nothing; other codes go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == RECORD_AUDIO_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows HELLO, loads the coin count and builds a two-stream SoundPool. The pool must exist
     * before any key press, because every tone and prompt loads into it.
     */
    @Override
    protected void onStart(){
        super.onStart();
        setHello();
        if (getNetworkInfo() == null){
            finish();
        } else {
            if (isFreeDay()){
                getCoinCount = 30;
                coinCount.setText("30");
            } else {
                // The reply is handled on the UI thread, after onResume has already set the count
                // from preferences.
                GetCoin get = new GetCoin();
                get.execute(beepNumber);
            }
            // Lollipop and later build the pool with notification audio attributes; older systems
            // use the legacy constructor on the notification stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                telSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(2).build();
            } else {
                telSoundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
            }
            // Every finished load is played at full volume. This is how setMent and the first
            // telephoneSound call become audible, and key tones, which also call play directly,
            // pass through here as well.
            telSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    streamID = soundPool.play(sampleId, 1, 1, 0, 0, -1);
                }
            });
        }
    }

    /**
     * Releases the pool, refunds an unconfirmed coin, stops the decoded-voice player, blanks the
     * display and resets every stage field. On non-free days it then sends the count to the server
     * with SetCoin.
     */
    @Override
    protected void onStop(){
        super.onStop();
        Log.d("dddd", "Tel-onStop : "+String.valueOf(logNumber));
        logNumber++;
        // The sample IDs belong to the pool being released, so they are zeroed to make
        // telephoneSound load again into the next pool.
        for (int i = 0; i < telSoundID.length; i++)
            telSoundID[i] = 0;
        try{
            telSoundPool.release();
            telSoundPool = null;
        } catch (Exception e){
            e.printStackTrace();
        }
        // onPause normally has already refunded the coin and cleared coinReturn, so this refund
        // applies only if the flag is still set.
        if (coinReturn == 1){
            getCoinCount++;
            coinReturn = 0;
        }
        try {
            if(mediaPlayerRecord.isPlaying())
                mediaPlayerRecord.release();
        } catch (NullPointerException n){
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("action", "error");
        }
        setBlank();
        phoneSoundID = 0;
        soundActionID = 0;
        pagerNumberCheck = 0;
        pushNumber = "";
        pushMessage = "";
        streamID = 0;
        phoneUpCheck = 0;
        pushCount = 0;
        pushNumberString = "";
        calling = 0;
        coinPushCheck = 0;
        // Offline, the count is not posted, and the value onPause saved in preferences remains.
        if (getNetworkInfo() == null){
            finish();
        } else {
            if (!isFreeDay()) {
                SetCoin set = new SetCoin();
                set.execute(beepNumber, String.valueOf(getCoinCount));
            }
        }
    }
}
