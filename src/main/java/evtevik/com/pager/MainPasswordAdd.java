/*
 * Records a spoken self-introduction and uploads it, with a name and a nation, to a server. Each
 * tap on the record button bumps checkRec: an odd count starts VoiceRecord, which plays a
 * language-dependent announcement, waits, then starts MediaRecorder writing to a fixed file under
 * external storage; an even count stops the recorder, triggers a media scan and Base64-encodes the
 * file into mainAddVoice. Save checks the network, both text fields and the recording state, then
 * SaveIntroduce posts the four values in the background and closes the screen when the server
 * answers "1". Every navigation button is blocked while checkRec is odd, and onPause and onDestroy
 * stop any running recording and reset the counters.
 */
package evtevik.com.pager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.FileUtils;

/**
 * Screen for adding a voice introduction; it finishes itself in onStop, so leaving it in any way
 * closes it.
 */
public class MainPasswordAdd extends AppCompatActivity {

    private EditText mainAddName, mainAddNation;
    private TextView mainAddSave;
    private ImageView mainAddRec, mainAddRecConfirm, mainAddSetting, mainAddManual,
            mainAddRegistration, mainAddPassword, mainAddShare, mainAddBack;

    // 번호 , 음성
    private String mainAddNumber, mainAddVoice;
    /**
     * Created anew in VoiceRecord.run only after the announcement wait, so it is null until the
     * first recording starts; every stop and release of it sits in a try block for that reason.
     */
    private MediaRecorder recorder;
    /**
     * Plays the announcement clip before recording; onPause and onDestroy release it only if it is
     * still playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Plays back the user's own recording; a new instance is made on each confirm tap and released
     * when playback completes.
     */
    private MediaPlayer mediaPlayerRecord;
    /**
     * Tap counter for the record button whose parity is the recording state: odd means the
     * announcement or recording is running, even means idle, e.g. 0, tap gives 1 (recording), tap
     * again gives 2 (stopped).
     */
    private int checkRec;
    /**
     * Counts taps on the confirm button; reset to 0 in setInit and onPause.
     */
    private int checkRecConfirm;
    //음성 녹음시 권한 확인 코드
    private static final int RECORD_AUDIO_PERMISSIONS_REQUEST = 400;

    /**
     * True when the device language is Korean; selects both the announcement clip and how long
     * VoiceRecord waits before recording.
     */
    private boolean nation;

    /**
     * Holds the "pagerShare" preferences from which getPagerNumber reads the user's own number.
     */
    private SharedPreferences pagerSharePreferences;
    private SharedPreferences.Editor pagerSharePreferencesEditor;

    // API_23_이상에서 저장권한 요청
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST = 500;

    /**
     * Progress dialog shown in onPreExecute and dismissed in onPostExecute on both success and
     * failure.
     */
    private CustomDialog saveDialog;

    /**
     * The running MainPassword instance taken from its static field, so navigation can close it
     * together with this screen.
     */
    private MainPassword mainPasswordFinish;

    private AudioManager audioManager;

    /**
     * Banner ad view, loaded once in onCreate.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set before setContentView so the layout is inflated into a
        // window that already has no status bar.
        super.onCreate(savedInstanceState);
        // 전체화면으로 변경.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_password_add);
        //가로모드로 고정
        try {
            // Orientation failures are only logged so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for microphone and storage access before anything else, since recording and the
        // file under external storage need both.
        getPermissionToRecord();
        // Binds the views and initial state; it must run before any listener below is attached, or
        // the setOnClickListener calls would hit null views.
        setInit();
        // 광고
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView_main_password_add);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Save checks run in order network, name, nation, recording, and stop at the first failure
        // with a centred toast.
        mainAddSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 네트워크 체크
                if (getNetworkInfo() == null){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // 이름이 없으면 저장 안 함.
                if (mainAddName.getText().toString().equals("") || mainAddName.getText().toString().equals(null)){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd8), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // 국가 없으면 저장 안 함.
                if (mainAddNation.getText().toString().equals("") || mainAddNation.getText().toString().equals(null)){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd9), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //음성이 없으면 저장 안 함.
                if ((mainAddVoice.equals("no") || mainAddVoice.equals(null)) && (checkRec % 2 == 0)){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd11), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                //녹음 중지 안 누르면 저장 안 함.
                if ((mainAddVoice.equals("no") || mainAddVoice.equals(null)) && (checkRec % 2 == 1)){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd12), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Argument order name, number, nation, voice must match params[0] to params[3] in
                // doInBackground.
                SaveIntroduce saveIntroduce = new SaveIntroduce();
                saveIntroduce.execute(mainAddName.getText().toString(), mainAddNumber, mainAddNation.getText().toString(), mainAddVoice);
            }
        });
        //녹음.
        mainAddRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the test, so the parity below already reflects the new state.
                checkRec++;
                if (checkRec % 2 == 1){
                    mainAddRec.setImageResource(R.drawable.ic_rec_stop);
                    // Runs on its own thread because it sleeps through the announcement before
                    // creating the recorder.
                    VoiceRecord voiceRecord = new VoiceRecord();
                    voiceRecord.start();
                } else {
                    // 버튼 이미지 변경
                    mainAddRec.setImageResource(R.drawable.ic_rec);
                    // 녹음기 중지.
                    try {
                        // If stop was tapped during the announcement wait, recorder may be null or
                        // already released, so the exception is caught and logged.
                        recorder.stop();
                        recorder.release();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // mediaScan 실시간 갱신하기
                    String fullPath = Environment.getExternalStorageDirectory().toString() + "/pager/recoder_my.mp3";
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(fullPath));
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                    // Loads the finished file into mainAddVoice; if reading fails, the previous
                    // value is kept.
                    setEncode();
                }
            }
        });
        // 녹음 내용 확인
        mainAddRecConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRecConfirm++;
                // Nothing has been encoded yet, so there is nothing to play.
                if (mainAddVoice.equals("no") || mainAddVoice.equals(null)){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd11), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return ;
                }
                // Playback is refused while a recording is in progress.
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    try {
                        // Raises the ring, music and notification volumes to their maximum so the
                        // playback is audible.
                        autoVolumeMax();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // 녹음된 음원 재생.
                    voicePlaying();
                }
            }
        });
        // 설정.
        mainAddSetting.setOnClickListener(new View.OnClickListener() {
            // Each navigation button below is blocked while recording, closes this screen with a
            // slide-down, then opens its target with a slide-up.
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {

                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    // Also closes the MainPassword screen, so it is not left behind the new
                    // section.
                    mainPasswordFinish.finish();

                    Intent settingIntent = new Intent(MainPasswordAdd.this, MainSettingActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings forward an existing instance of the target
                    // in the task instead of stacking a second one.
                    settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(settingIntent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);

                }
            }
        });
        // 설명서 이동.
        mainAddManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    mainPasswordFinish.finish();

                    Intent manualIntent = new Intent(MainPasswordAdd.this, MainManual.class);
                    manualIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(manualIntent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);

                }
            }
        });
        // 등록 이동
        mainAddRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    mainPasswordFinish.finish();

                    Intent registrationIntent = new Intent(MainPasswordAdd.this, MainRegistration.class);
                    registrationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(registrationIntent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);

                }
            }
        });
        // 비밀번호 이동.
        mainAddPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    // Unlike the other buttons, MainPassword is not finished here, because it is
                    // the target and is brought forward by the flags below.
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    Intent passwordIntent = new Intent(MainPasswordAdd.this, MainPassword.class);
                    passwordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(passwordIntent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);

                }
            }
        });
        mainAddShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    mainPasswordFinish.finish();

                    Intent shareIntent = new Intent(MainPasswordAdd.this, MainShare.class);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(shareIntent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);

                }

            }
        });
        // 뒤로가기
        mainAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRec % 2 == 1){
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd15), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    // Goes back through onBackPressed, which applies the slide-down animation.
                    onBackPressed();
                }
            }
        });
    }
    // 네트워크 체크
    private NetworkInfo getNetworkInfo(){
        // getActiveNetworkInfo returns null when no network is active, which is what the Save
        // check tests for.
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
    private void setInit(){
        mainAddName = (EditText)findViewById(R.id.main_add_name);
        mainAddNation = (EditText)findViewById(R.id.main_add_nation);
        mainAddSave = (TextView)findViewById(R.id.main_add_save);
        mainAddRec = (ImageView)findViewById(R.id.main_add_rec);
        mainAddRecConfirm = (ImageView)findViewById(R.id.main_add_rec_confirm);
        mainAddSetting = (ImageView)findViewById(R.id.main_add_setting);
        mainAddManual = (ImageView)findViewById(R.id.main_add_manual);
        mainAddRegistration = (ImageView)findViewById(R.id.main_add_registration);
        mainAddPassword = (ImageView)findViewById(R.id.main_add_password);
        mainAddShare = (ImageView)findViewById(R.id.main_add_share);
        mainAddBack = (ImageView)findViewById(R.id.main_add_back);

        // Own number from preferences; sent as the second field of the upload.
        mainAddNumber = getPagerNumber();
        // "no" marks that no encoded recording exists; the Save and confirm checks test for this
        // value.
        mainAddVoice = "no";

        // Casts the static reference held by MainPassword; if that field is null, the navigation
        // buttons that finish it would throw.
        mainPasswordFinish = (MainPassword)MainPassword.mainPasswordActivity;
        checkRec = 0;
        checkRecConfirm = 0;
        // Language code of the current locale, e.g. "ko" on a Korean device sets nation to true
        // and anything else leaves it false.
        String nationString = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        nation = false;
        if (nationString.equals("KO") || nationString.equals("ko")){
            nation = true;
        }

    }
    // 페이저의 나의 번호 가져오기.
    private String getPagerNumber(){
        // 공유 프리퍼런스 에서 값을 불러와,
        pagerSharePreferences = getSharedPreferences("pagerShare", Context.MODE_PRIVATE);
        // Falls back to "000-0000-0000" when no number has been stored.
        return pagerSharePreferences.getString("beepNumber", "000-0000-0000");
    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            // isPlaying throws if the player was never created or is already released, so the
            // check sits inside try.
            if (mediaPlayer.isPlaying()) {
                 mediaPlayer.release();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 녹음된 음원 재생 중지.
        try{
            if (mediaPlayerRecord.isPlaying()){
                mediaPlayerRecord.release();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 녹음중에 backbutton을 눌렀을 때 대응하기
        if (checkRec % 2 == 1){
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // Resetting to an even count also makes a VoiceRecord thread that is still sleeping return
        // without starting the recorder.
        checkRec = 0;
        checkRecConfirm = 0;
    }

    @Override
    protected void onStop() {
        // Finishing in onStop means a return to this screen always starts a fresh instance with
        // empty fields.
        super.onStop();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onPause, in case the activity is destroyed without passing through it.
        super.onDestroy();
        try{
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        if (checkRec % 2 == 1){
            checkRec = 0;
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        checkRec = 0;
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }
    // 음성 크게하기.
    private void autoVolumeMax(){
        try {
            audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
            // FLAG_ALLOW_RINGER_MODES lets the volume change also switch the ringer mode, e.g. out
            // of silent or vibrate.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_ALLOW_RINGER_MODES);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_ALLOW_RINGER_MODES);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), AudioManager.FLAG_ALLOW_RINGER_MODES);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Adds the slide-down exit animation on top of the default back handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }
    @Override
    protected void onStart() {
        // Shows the idle record icon unless a recording is running.
        if (checkRec % 2 == 0){
            mainAddRec.setImageResource(R.drawable.ic_rec);
        }
        // Discards any earlier encoding each time the screen becomes visible, so Save needs a new
        // recording.
        mainAddVoice = "no";
        super.onStart();
    }
    // 버전 23 이상 아래 되면 permission 체크 안 해도 됨. 따라서 permission이 필요한 곳에 적용.
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissionToRecord(){
        // If microphone access is missing, it is requested together with storage in one dialog;
        // otherwise storage is requested alone when missing.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_AUDIO_PERMISSIONS_REQUEST);
        } else{
            int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED){
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST);
            }
            return;
        }
    }
    // 권한 요청 결과 처리
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the two request codes from getPermissionToRecord are handled here; any other code
        // goes to the superclass.
        if (requestCode == RECORD_AUDIO_PERMISSIONS_REQUEST){
            if (grantResults.length == 1){
                int permissionCheck = grantResults[0];
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST){
            if (grantResults.length == 1){
                int permissionCheck = grantResults[0];
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // 녹음 시작.
    private void voiceRecordingStart(){
        // Output path is fixed, so each recording overwrites the previous file at the same
        // location.
        String folder = Environment.getExternalStorageDirectory().toString();
        File mainFolder = new File(folder+"/pager");
        if (!(mainFolder.exists())){
            // Creates the pager folder on first use so setOutputFile can write into it.
            mainFolder.mkdir();
        }
        String mySdPath = folder + "/pager/recoder_my.mp3";
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, then output file, prepare and start; calls out of order throw
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(mySdPath);
            // On failure the error is only logged and the recorder stays unstarted; the later stop
            // then throws inside its own try.
            recorder.prepare();// 녹음 실행.
            recorder.start();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
    }
    // Introduce
    private class SaveIntroduce extends AsyncTask<String, String, String>{

        /**
         * Collects the response body line by line.
         */
        StringBuilder checkNumberBuilder = new StringBuilder();
        /**
         * Holds the form-encoded request body.
         */
        StringBuffer checkNumberBuffer = new StringBuffer();
        /**
         * Stays null if an IOException occurs, and becomes an empty string when the reply is not
         * HTTP 200; onPostExecute treats both as failure.
         */
        String output;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the request starts.
            saveDialog = new CustomDialog(MainPasswordAdd.this);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            saveDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager.example/pager/pager_introduce_save.php");
                checkNumberBuffer.append("introduce").append("=").append(URLEncoder.encode(params[0] + "\u2126" + params[1] + "\u2126" + params[2] + "\u2126" + params[3], "UTF-8"));
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                // Gives up connecting after 15 seconds; the IOException is caught below and output
                // stays null.
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("POST");

                PrintWriter out = new PrintWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                out.write(checkNumberBuffer.toString());
                // Closing the writer sends the body before the response code is read.
                out.close();

                // The body is read only on HTTP 200; any other code leaves the builder empty.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                    String line = null;
                    while ((line = in.readLine()) != null){
                        checkNumberBuilder.append(line);
                    }
                    in.close();
                    httpURLConnection.disconnect();
                }
                output = checkNumberBuilder.toString().trim();
            } catch (IOException e){
                e.printStackTrace();
            }

            return output;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("test", String.valueOf(s));
            // The server answers "1" on success; then the screen closes. Any other reply keeps it
            // open so the user can retry.
            if ("1".equals(s)){
                saveDialog.dismiss();
                // 저장완료.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd13), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
            } else {
                saveDialog.dismiss();
                // 저장실패.
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainAdd14), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Thread that plays the announcement and, if the user has not stopped in the meantime, starts
     * recording.
     */
    private class VoiceRecord extends Thread {
        @Override
        public void run() {
            mediaPlayer = new MediaPlayer();
            if (nation){
                // MediaPlayer.create returns an already prepared player, so start can be called at
                // once.
                mediaPlayer = MediaPlayer.create(MainPasswordAdd.this, R.raw.introduce);
            } else {
                mediaPlayer = MediaPlayer.create(MainPasswordAdd.this, R.raw.introduce_eng);
            }
            mediaPlayer.start();
            // 음성 재생이 끝난 이후 .. 음성 녹음 시작. 5 sec.
            try{
                if (nation){
                    // 5 seconds for the Korean clip and 5.5 seconds for the other, so recording
                    // starts after the announcement ends.
                    Thread.sleep(5000);
                } else {
                    Thread.sleep(5500);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // stop was tapped, or the screen left, during the announcement
            if (checkRec % 2 == 0){
                return;
            }
            // A fresh recorder each time, because the previous one was released when recording
            // stopped.
            recorder = new MediaRecorder();
            voiceRecordingStart();
        }
    }

    private void setEncode(){
        // Reads the whole recording into memory; Base64.DEFAULT inserts line breaks into the
        // output, and these are sent as part of the voice field.
        File file = new File(Environment.getExternalStorageDirectory()+"/pager/recoder_my.mp3");
        try{
            byte[] byteArray = FileUtils.readFileToByteArray(file);
            mainAddVoice = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    private void voicePlaying(){
        // New player on each confirm tap, since the previous one is released when its playback
        // completes.
        mediaPlayerRecord = new MediaPlayer();
        String folder = Environment.getExternalStorageDirectory().toString();
        File myFolder = new File(folder+"/pager");
        if (!myFolder.exists()){
            // Creates the folder so the path below exists even before any recording has been made.
            myFolder.mkdir();
        }
        String pathName = folder + "/pager/recoder_my.mp3";

        try{
            mediaPlayerRecord.setDataSource(pathName);
            // If the file is missing or cannot be prepared, the error is logged and nothing is
            // played.
            mediaPlayerRecord.prepare();
        } catch (Exception e){
            e.printStackTrace();
            return;
        }
        mediaPlayerRecord.start();

        // Releases the player when playback ends, so each confirm tap starts with its own
        // instance.
        mediaPlayerRecord.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mediaPlayerRecord.isPlaying()){
                    mediaPlayerRecord.release();
                }
            }
        });
    }
}
