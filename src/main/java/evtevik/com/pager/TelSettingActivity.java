/*
 * Lets the user open the share screen or earn coins by watching a rewarded video, on a full-screen
 * landscape settings page. The coin count and beepNumber live in the "pagerShare" preferences and
 * are cached in fields by setInit and again on every onResume. A reward adds its amount to the
 * cached count, writes it back, and then posts the number and new count to a server through the
 * SetCoin background task. The rewardShowing flag ties the video to this page: onStop normally
 * finishes the page but skips that while the video is on top, so the reward callback still runs
 * against a live page.
 */
package evtevik.com.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("FieldCanBeLocal")
public class TelSettingActivity extends AppCompatActivity {

    private ImageView telSettingShare;
    private ImageView telSettingBack;
    private ImageView telSettingBackBtn;
    private ImageView telSettingCoin;
    private SharedPreferences pagerSharePreferences;
    private SharedPreferences.Editor pagerSharePreferencesEditor;
    private String beepNumber;
    /**
     * Cached coin count; it is 15 when nothing is stored yet and is reloaded on each resume so it
     * matches the preferences.
     */
    private int coinCheck;

    private RewardedVideoAd rewardedVideoAd;
    private boolean rewardShowing; // the video covers this screen: stay until it closes and rewards

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tel_setting_activity);
        // The SDK is set up before the rewarded-video instance is fetched and its listener is
        // attached.
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setInit();

        // Only the close and reward callbacks act; the other callbacks do nothing.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Cleared before the next video is requested, so a later onStop finishes the page
                // normally again; the new request gives the coin button a video ready for next
                // time.
                rewardShowing = false;
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Example: with 2 coins and a reward amount of 1 the count becomes 3, is saved
                // locally, and then the server is sent the beep number and "3". The local save
                // does not wait for the network call.
                coinCheck = coinCheck + rewardItem.getAmount();
                saveIntData("coinCheck",coinCheck);
                SetCoin setCoin = new SetCoin();
                setCoin.execute(beepNumber,String.valueOf(coinCheck));
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        // First request; later requests follow each close and each resume.
        loadRewardedVideoAd();

        telSettingBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//     이전 화면으로 되돌아가기
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);

            }
        });

        telSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //     이전 화면으로 되돌아가기
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
            }
        });

        telSettingShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //     공유 화면으로 이동
                if(getNetworkInfo() == null){
                    Toast toast;
                    toast = Toast.makeText(getApplicationContext(),getString(R.string.checkInternet),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else {
                    Intent i = new Intent(TelSettingActivity.this, TelShare.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });

        telSettingCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order. More than 3 coins blocks further videos with the
                // telSetting1 message, so the default of 15 is already over the limit. Next, no
                // network shows checkInternet. After that, a loaded video is shown. If none of
                // these apply, telSetting2 is shown.
                if(coinCheck > 3){
                    Toast toast;
                    toast = Toast.makeText(getApplicationContext(),getString(R.string.telSetting1),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                } else if(getNetworkInfo() == null){
                    Toast toast;
                    toast = Toast.makeText(getApplicationContext(),getString(R.string.checkInternet),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                } else if(rewardedVideoAd.isLoaded()){
                    // Set before show, so the onStop caused by the video covering the page returns
                    // early instead of finishing it.
                    rewardShowing = true;
                    rewardedVideoAd.show();
                } else {
                    Toast toast;
                    toast = Toast.makeText(getApplicationContext(),getString(R.string.telSetting2),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Requests a video for the unit id stored in resources. It is called at create, on every
     * resume and after each close.
     */
    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.ADMOB_UNIT),
                new AdRequest.Builder().build());
    }

    private void setInit() {
        telSettingBackBtn = (ImageView) findViewById(R.id.tel_setting_back_btn);
        telSettingShare = (ImageView) findViewById(R.id.tel_setting_share);
        telSettingCoin = (ImageView) findViewById(R.id.tel_setting_coin);
        telSettingBack = (ImageView) findViewById(R.id.tel_setting_back);
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        // 15 is the starting balance when no count has been stored yet.
        coinCheck = pagerSharePreferences.getInt("coinCheck",15);
        beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");
    }

    /**
     * apply writes to disk in the background, while the in-memory preferences hold the new value
     * at once, so the onResume reload sees it.
     */
    private void saveIntData(String name, int value){
        pagerSharePreferencesEditor = pagerSharePreferences.edit();
        pagerSharePreferencesEditor.putInt(name, value);
        pagerSharePreferencesEditor.apply();
    }

    @Override
    public void onResume() {
        // The ad is resumed and reloaded first, then the cached count and number are refreshed
        // from preferences to pick up any change made while this page was hidden.
        rewardedVideoAd.resume(this);
        loadRewardedVideoAd();
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        coinCheck = pagerSharePreferences.getInt("coinCheck",15);
        beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the ad before the base pause, mirroring the order in onResume.
        rewardedVideoAd.pause(this);
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Returning early keeps the page alive under the video; any other stop finishes it with
        // the slide-down animation.
        if (rewardShowing)
            return;
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the base destroy runs.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    /**
     * Posts the beep number and coin count in one request, away from the main thread; the reply
     * text is collected, but onPostExecute does nothing with it.
     */
    private class SetCoin extends AsyncTask<String, String, String> {

        /**
         * These buffers belong to each task instance, and each execute call uses a new SetCoin, so
         * every request starts with empty buffers.
         */
        StringBuilder coinBuilder = new StringBuilder();
        StringBuffer coinBuffer = new StringBuffer();
        String output;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {
            String target = "https://pager.example/pager/pager_coin_save.php";
            String data;
            try {
                URL url = new URL(target);
                coinBuffer.append("beepNumber").append("=").append(strings[0]).append("\u2126").append(strings[1]);
                data = coinBuffer.toString();

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                // Only a 15-second connect timeout is set; the time spent reading the reply has no
                // limit set here.
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("POST");

                PrintWriter outStream = new PrintWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                outStream.write(data);
                outStream.close();

                // The reply is read only on HTTP 200; on any other status coinBuilder stays empty
                // and the task returns an empty string.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader inPut = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));

                    String inPutString;

                    while ((inPutString = inPut.readLine()) != null) {
                        coinBuilder.append(inPutString);
                    }
                    inPut.close();
                    httpURLConnection.disconnect();
                }

                output = coinBuilder.toString().trim();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Returns the active network, or null when there is none; the share and coin handlers treat
     * null as offline.
     */
    private NetworkInfo getNetworkInfo(){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
