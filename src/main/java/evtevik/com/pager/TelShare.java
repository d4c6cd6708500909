/*
 * Shows a full-screen landscape share screen that offers the user's stored beep number through
 * whichever share targets are installed, and a rewarded video ad that adds coins. On creation,
 * setInit builds the dialog, requests storage permissions, binds the buttons, reads coinCheck and
 * beepNumber from the "pagerShare" preferences and starts CheckApp. CheckApp probes a fixed list
 * of package names off the UI thread, then lays out one icon per found target in rows of four.
 * Tapping an icon passes its tag to eachShareAction, which builds a target-specific intent, most
 * of them through getShareIntent, and the screen then closes. A finished ad adds its reward to
 * coinCheck, saves it locally and posts it through SetCoin; onResume rereads both preference
 * values.
 */
package evtevik.com.pager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every exit path shown (setting button, back button, back press, onStop, onDestroy and an icon
 * tap) calls finish with a slide-down transition, so the screen does not stay open once left.
 */
public class TelShare extends AppCompatActivity {

    // 화면 버튼(설정, 코인, 뒤로가기)
    private ImageView telShareSetting, telShareCoin, telShareBack;

    // 공유 대상 앱 패키지명
    private String whatsapp = "com.whatsapp", twitter = "com.twitter.android", gmail = "com.google.android.gm",
               facebook = "com.facebook.katana", kakaotalk = "com.kakao.talk", kakaostory = "com.kakao.story",
               pinterest = "com.pinterest", naverband = "com.nhn.android.band", instagram = "com.instagram.android",
               line = "jp.naver.line.android", telegram = "org.telegram.messenger", snapchat = "com.snapchat.android";

    // 배열과 기타
    private Intent intent;
    /**
     * results holds the target names CheckApp found, in probe order, and is filled only when its
     * doInBackground ends; permissions lists the storage permissions checkPermissions asks for,
     * which the shares that write an image through MediaStore.insertImage rely on.
     */
    private String[] results, permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SharedPreferences pagerSharePreferences;
    private SharedPreferences.Editor pagerSharePreferencesEditor;
    /**
     * result starts empty and CheckApp appends "/name" pieces to it; beepNumber mirrors the
     * preference of the same key, defaulting to "000-0000-0000".
     */
    private String beepNumber, result = "";
    /**
     * Local copy of the stored coin count, read with a default of 15 in setInit and onResume and
     * raised by ad rewards.
     */
    private int coinCheck;
    /**
     * Request code handed to requestPermissions so the permission result can be matched to this
     * request.
     */
    private static final int MULTIPLE_PERMISSIONS = 102;
    /**
     * Created in setInit before CheckApp starts, because CheckApp shows it in onPreExecute and
     * dismisses it once the icons are laid out.
     */
    private CustomDialog customDialog;

    // 광고
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 전체화면, 가로 방향, 페이스북 SDK 초기화
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before setInit, since setInit and the CheckApp field initializers
        // call findViewById.
        setContentView(R.layout.tel_share);
        // If the orientation request throws, the exception is printed and the screen keeps its
        // default orientation instead of crashing.
        try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); } catch (IllegalStateException e) { e.printStackTrace(); } catch (Exception e) { e.printStackTrace(); }
        // Initializes the Facebook SDK and logs an app activation event each time this screen is
        // created.
        FacebookSdk.sdkInitialize(getApplicationContext()); AppEventsLogger.activateApp(this);

        // 광고 인스턴스
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID)); rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this); setInit();

        // 광고 이벤트 설정
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() { }

            @Override
            public void onRewardedVideoAdOpened() { }

            @Override
            public void onRewardedVideoStarted() { }

            // A rewarded ad can be shown once per load, so a new one is requested on close;
            // without this isLoaded stays false and the coin button falls to the telSetting2
            // toast.
            @Override
            public void onRewardedVideoAdClosed() { loadRewardedVideoAd(); } // 광고를 닫으면 새로운 광고 로드

            // 광고를 끝까지 보면 coin 지급
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Logs the reward type and amount as configured for the ad unit.
                Log.d("ad ", rewardItem.getType());
                Log.d("ad ", String.valueOf(rewardItem.getAmount()));

                // Adds the reward to the running count, e.g. coinCheck 2 with an amount of 1
                // becomes 3, which is saved under "coinCheck" and sent to the server as "3".
                coinCheck = coinCheck + rewardItem.getAmount();
                saveIntData("coinCheck", coinCheck);

                // Sends the number and new count as strings; SetCoin ignores the reply, so the
                // local preference is what this screen reads back.
                new SetCoin().execute(beepNumber, String.valueOf(coinCheck));
            }

            @Override
            public void onRewardedVideoAdLeftApplication() { }

            // Load failures are silent; the coin button then shows the telSetting2 toast because
            // isLoaded is false.
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) { }

            @Override
            public void onRewardedVideoCompleted() { }
        });

        // 로딩
        loadRewardedVideoAd();

        // 설정 버튼: 화면 닫기
        telShareSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here uses the sliding_down1 exit animation, unlike the sliding_down used
                // by the other exit paths.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // 코인 버튼: 광고 보기
        telShareCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Ads are only offered while coinCheck is 3 or less: a count above 3 (including
                // the default 15) shows telSetting1, no active network shows checkInternet, and
                // otherwise the ad is shown if loaded or telSetting2 appears.
                if (coinCheck > 3) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.telSetting1), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                } else if (getNetworkInfo() == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                } else { if (rewardedVideoAd.isLoaded()) { rewardedVideoAd.show(); } else { Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.telSetting2), Toast.LENGTH_LONG); toast.setGravity(Gravity.CENTER, 0, 0); toast.show(); } }
            }
        });

        // 뒤로가기
        telShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1); }
        });
    }


    /////////////////////////////////////////// 광고
    private void loadRewardedVideoAd() { rewardedVideoAd.loadAd(getString(R.string.ADMOB_UNIT), new AdRequest.Builder().build()); }


    /////////////////////////////////////////// 초기화
    // 초기화하는 부분
    private void setInit () {
        // 다이얼로그 생성
        customDialog = new CustomDialog(TelShare.this);
        // A transparent window background lets only the dialog's own layout show.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 권한 및 리소스 아이디
        checkPermissions();
        // The buttons are bound here, so onCreate must call setInit before attaching their click
        // listeners or those calls would hit null fields.
        telShareSetting = (ImageView) findViewById(R.id.tel_share_setting); telShareCoin = (ImageView) findViewById(R.id.tel_share_coin); telShareBack = (ImageView) findViewById(R.id.tel_share_back);
        // 각 변수 할당
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE); coinCheck = pagerSharePreferences.getInt("coinCheck", 15); beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");

        // 설치된 앱 불러오기
        new CheckApp().execute("checkApp");
    }

    // 공유하기로 이동
    private void eachShareAction (String shareName) {
        // shareName is a tag set by CheckApp; a name with no case does nothing, and the shared
        // intent field is cleared after the switch either way.
        switch (shareName) {
            case "whatsapp" :
                // getShareIntent returns null when no ACTION_SEND activity matches the package, so
                // the check skips startActivity instead of passing null.
                intent = getShareIntent(whatsapp, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "twitter" :
                intent = getShareIntent(twitter, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "gmail" :
                intent = getShareIntent(gmail, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "facebook" :
                intent = getShareIntent(facebook, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "kakaotalk" :
                // Builds a text message of title, body and number with one button whose link opens
                // the store page on web and mobile web.
                TextTemplate params = TextTemplate.newBuilder(getString(R.string.mainShare1) + getString(R.string.mainShare2) + getNumber(), LinkObject.newBuilder()
                        .setWebUrl("https://play.google.com/store/apps/details?id=com.evtevik.pager")
                        .setMobileWebUrl("https://play.google.com/store/apps/details?id=com.evtevik.pager").build())
                        .setButtonTitle(getString(R.string.mainShare3)).build();
                Map<String, String> serverCallbackArgs = new HashMap<>();
                // These placeholder values are passed through unchanged as server callback
                // arguments.
                serverCallbackArgs.put("user_id", "${current_user_id}"); serverCallbackArgs.put("product_id", "${shared_product_id}");
                // Failures are only logged; success needs no action because the screen closes
                // after the click handler runs.
                KakaoLinkService.getInstance().sendDefault(this, params, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) { Logger.e(errorResult.toString()); }
                    @Override
                    public void onSuccess(KakaoLinkResponse result) { }
                }); break;
            case "kakaostory" :
                final String url = "http://www.sample-studio.example";
                final String appid = "evtevik.com.pager";
                final String appver = "1.0";
                final String appname = getString(R.string.mainShare6);
                // The %s receives the current number; the rest of urlinfo is fixed text and an
                // image address.
                String urlinfo = String.format("{title:'\uC090\uC090\uCE58\uAE30 \uC88B\uC740 \uB0A0! \uB098\uC5D0\uAC8C \uCD94\uC5B5\uC758 \uC124\uB818\uC744 \uBCF4\uB0B4\uC8FC\uC138\uC694\u2665',desc:'\uB0B4 \uC090\uC090\uBC88\uD638\uB294 %s',imageurl:['http://cdn.sample-host.example/images/pager_basic2.png']}", getNumber());
                // post, appname and urlinfo are URL-encoded so their quotes, spaces and braces
                // survive inside the query; appid and appver are sent as-is.
                String encodeUrl = String.format("storylink://posting?post=%s&appid=%s&appver=%s&apiver=1.0&appname=%s&urlinfo=%s", urlEncode(url), appid, appver, urlEncode(appname), urlEncode(urlinfo));
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(encodeUrl)); startActivity(intent);
                break;
            case "pinterest" :
                String description = getString(R.string.mainShare1) + getString(R.string.mainShare2) + getNumber();
                // Each of the three query values is URL-encoded, so a number such as "010 1234"
                // arrives as "010+1234".
                String pinterestUrl = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                        urlEncode("http://www.sample-studio.example"),
                        urlEncode("http://cdn.sample-host.example/images/pager_basic2.png"),
                        urlEncode(description));
                Intent pinterestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl));
                // Pins the view intent to the first handler whose package starts with
                // "com.pinterest"; if none is installed the intent is left open for any handler.
                filterByPackageName(this, pinterestIntent, "com.pinterest");
                startActivity(pinterestIntent);
                break;
            case "naverband" :
                intent = getShareIntent(naverband, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            // No share is built for this target, but the click handler still closes the screen.
            case "instagram" : break;
            case "line" :
                intent = getShareIntent(line, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "telegram" :
                intent = getShareIntent(telegram, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
            case "snapchat" :
                // Snapchat gets only the image, written to MediaStore as a new gallery entry, with
                // the message text used as the chooser title.
                Bitmap bitmapSnap = ((BitmapDrawable) getResources().getDrawable (R.drawable.share_pager_basic)).getBitmap();
                Intent snapIntent = new Intent(Intent.ACTION_SEND);
                snapIntent.setType("image/jpg");
                snapIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // insertImage returns the content URI string of the saved image, which is parsed
                // to attach as EXTRA_STREAM.
                Uri snapUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmapSnap, getString(R.string.mainShare1), null));
                snapIntent.putExtra(Intent.EXTRA_STREAM, snapUri);
                startActivity(Intent.createChooser(snapIntent, getString(R.string.mainShare1) + getString(R.string.mainShare2) + getNumber()));
                break;
            case "message1" :
                // On KitKat and later the default SMS app's package is used as the match string;
                // earlier versions fall back to matching any package or activity name containing
                // "sms".
                String smsApp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.getDefaultSmsPackage(getApplicationContext()) : "sms";
                intent = getShareIntent(smsApp, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent); break;
        } intent = null;
    }

    // 공유하기 다루기
    private Intent getShareIntent (String type, String subject, String text) {
        // Any exception, from the bitmap cast to the MediaStore write, is printed and turns into a
        // null result.
        try {
            String sharePath;
            boolean found = false;
            Intent intent;
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable (R.drawable.share_pager_basic)).getBitmap();
            // Each call writes the share image into MediaStore again, so every share adds another
            // gallery entry.
            sharePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getString(R.string.mainShare1), "https://play.google.com/store/apps/details?id=com.evtevik.pager");
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            PackageManager pm = this.getPackageManager();
            // Lists every activity that accepts ACTION_SEND with an image type; the selected one
            // is picked from this list.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
            System.out.println("resinfo: " + resInfo);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    // The first activity whose lowercased package or class name contains type
                    // wins, e.g. type "com.whatsapp" matches package "com.whatsapp".
                    if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                        // This package is later replaced by the matched package, which is the one
                        // the intent finally targets.
                        intent.setPackage(getApplicationContext().getPackageName());
                        String getmsg = getString(R.string.mainShare1) + "https://play.google.com/store/apps/details?id=com.evtevik.pager";
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharePath));
                        // The text is the caller's body, a blank line, then mainShare1 followed by
                        // the store link.
                        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + "\n" + getmsg);
                        intent.setPackage(info.activityInfo.packageName);
                        found = true;
                        break;
                    }
                }
                // An empty list or no matching activity both yield null.
                if(!found) { return null; }
                return intent;
            }
            return null;
        }
        catch (Exception e) { e.printStackTrace(); return null; }
    }

    // 해당 패키지가 안드로이드 기기에 설치되어 있는 지 여부 확인
    private boolean isPackageInstalled(String packagename, Context context) {
        // Installed means getPackageInfo succeeds; the lookup throws for an unknown package, and
        // any exception is reported as not installed.
        PackageManager pm = context.getPackageManager();
        try { pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES); return true; } catch (Exception e) { return false; }
    }

    // 패키지명이 prefix 로 시작하는 앱으로 인텐트 지정
    public static void filterByPackageName(Context context, Intent intent, String prefix) {
        // Leaves the intent unchanged when no matching package starts with prefix, so the caller's
        // startActivity then resolves it normally.
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(prefix)) { intent.setPackage(info.activityInfo.packageName); return; }
        }
    }

    // pinterest 문자열 인코딩
    public static String urlEncode(final String s) {
        // Encodes as form data in UTF-8, so spaces become "+"; the catch returns an empty string.
        try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { Log.wtf("", "UTF-8 should always be supported", e); return ""; }
    }

    // 드로어블 리소스 아이디 얻기
    private int getResourceID (final String imageName) {
        // Maps a target name to a drawable by the "ic_" prefix, e.g. "telegram" looks up
        // "@drawable/ic_telegram"; getIdentifier returns 0 when no such drawable exists.
        final Context context = TelShare.this;
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        final String resourceName = "@drawable/ic_" + imageName;
        return resources.getIdentifier(resourceName, "drawable", packageName);
    }

    /**
     * Requests only the storage permissions not yet granted, in one dialog, and returns true only
     * when all are already granted.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) { listPermissionsNeeded.add(permission); }
        }
        if (!listPermissionsNeeded.isEmpty()) { ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS); return false; } return true;
    }

    // sharedPreferences
    private void saveIntData (String key, int value) { pagerSharePreferencesEditor = pagerSharePreferences.edit(); pagerSharePreferencesEditor.putInt(key, value); pagerSharePreferencesEditor.apply(); }
    /**
     * Reads the number straight from preferences on each call instead of using the beepNumber
     * field.
     */
    private String getNumber () { SharedPreferences share = getSharedPreferences("pagerShare", MODE_PRIVATE); return share.getString("beepNumber", "000-0000-0000"); }

    // 다시 돌아왔을 때
    @Override
    public void onResume() {
        // Resumes the ad and asks for a fresh one, then rereads the count and number so values
        // changed while away are picked up.
        rewardedVideoAd.resume(this); loadRewardedVideoAd(); super.onResume();
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE); coinCheck = pagerSharePreferences.getInt("coinCheck", 15); beepNumber = pagerSharePreferences.getString("beepNumber", "000-0000-0000");
    }

    /**
     * Pauses the rewarded ad while the screen is not in the foreground.
     */
    @Override
    public void onPause() { rewardedVideoAd.pause(this); super.onPause(); }

    // 종료 또는 중단할 때
    @Override
    protected void onStop() { super.onStop(); finish(); overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down); }

    /**
     * Releases the rewarded ad before the activity is torn down.
     */
    @Override
    protected void onDestroy() { rewardedVideoAd.destroy(this); super.onDestroy(); finish(); overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down); }

    /**
     * Back press closes with the same slide-down animation as the other exits.
     */
    @Override
    public void onBackPressed() { super.onBackPressed(); finish(); overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down); }

    /**
     * Returns null when no network is active, which the coin button treats as offline.
     */
    private NetworkInfo getNetworkInfo () { ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); return connect.getActiveNetworkInfo(); }

    /////////////////////////////////////////// 쓰레드
    // 코인 갯수 서버에 저장
    private class SetCoin extends AsyncTask<String, String, String> {
        /**
         * Each SetCoin instance is executed once, so these buffers start empty for every upload.
         */
        StringBuilder coinBuilder = new StringBuilder(); StringBuffer coinBuffer = new StringBuffer(); String output;

        @Override
        protected void onPreExecute() { super.onPreExecute(); }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL coinURL = new URL("https://coin.sample-host.example/pager/pager_coin_save.php");
                // The POST body is "beepNumber=" plus the number, a fixed separator character,
                // then the coin count, e.g. the number followed by the separator and "3".
                coinBuffer.append("beepNumber").append("=").append(params[0]).append("\u2126").append(params[1]);
                HttpURLConnection connection = (HttpURLConnection) coinURL.openConnection();
                // Output is enabled so the body can be written, and the connect timeout is 15
                // seconds.
                connection.setDoInput(true); connection.setDoOutput(true); connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                printWriter.write(coinBuffer.toString()); printWriter.close();
                // The reply is read only on HTTP 200; any other code leaves coinBuilder empty, so
                // output becomes "".
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String result;
                    while ((result = bufferedReader.readLine()) != null) { coinBuilder.append(result); }
                    bufferedReader.close(); connection.disconnect();
                }
                // An IOException skips this assignment, so the task returns null.
                output = coinBuilder.toString().trim();
            } catch (IOException e) { e.printStackTrace(); } return output;
        }

        @Override
        protected void onPostExecute(String result) { }
    }

    // 설치된 앱 가져오기
    private class CheckApp extends AsyncTask<String, String, String> {
        /**
         * These initializers run when CheckApp is constructed in setInit, on the UI thread and
         * after setContentView, so the rows already exist.
         */
        LinearLayout telShareBasic1 = (LinearLayout) findViewById(R.id.tel_share_layout4_1); LinearLayout telShareBasic2 = (LinearLayout) findViewById(R.id.tel_share_layout4_2);
        LinearLayout telShareBasic3 = (LinearLayout) findViewById(R.id.tel_share_layout4_3); LinearLayout telShareBasic4 = (LinearLayout) findViewById(R.id.tel_share_layout4_4);

        /**
         * Shows the dialog while installed apps are probed.
         */
        @Override
        protected void onPreExecute() { super.onPreExecute(); customDialog.show(); }

        @Override
        protected String doInBackground(String... params) {
            // The probe order fixes the icon order on screen.
            if(isPackageInstalled(whatsapp, TelShare.this)) { result += "/whatsapp"; }
            if(isPackageInstalled(twitter, TelShare.this)) { result += "/twitter"; }
            if(isPackageInstalled(gmail, TelShare.this)) { result += "/gmail"; }
            if(isPackageInstalled(facebook, TelShare.this)) { result += "/facebook"; }
            if(isPackageInstalled(kakaotalk, TelShare.this)) { result += "/kakaotalk"; }
            if(isPackageInstalled(kakaostory, TelShare.this)) { result += "/kakaostory"; }
            if(isPackageInstalled(pinterest, TelShare.this)) { result += "/pinterest"; }
            if(isPackageInstalled(naverband, TelShare.this)) { result += "/naverband"; }
            if(isPackageInstalled(instagram, TelShare.this)) { result += "/instagram"; }
            if(isPackageInstalled(line, TelShare.this)) { result += "/line"; }
            if(isPackageInstalled(telegram, TelShare.this)) { result += "/telegram"; }
            if(isPackageInstalled(snapchat, TelShare.this)) { result += "/snapchat"; }
            // The message entry is always added, so results is never empty; e.g.
            // "/whatsapp/line/message1" loses its first slash and splits into three names.
            result += "/message1"; result = result.substring(1, result.length()); results = result.split("/");
            return null;
        }

        @Override
        protected void onPostExecute(String resultOne) { super.onPostExecute(resultOne);
            Log.d("share", result); Log.d("share", String.valueOf(results.length));
            // One view slot per found name; each slot is filled in the loop below.
            final ImageView[] imageViews = new ImageView[results.length]; imageViews[0] = null;
            // Rows hold four icons each and unused rows are hidden, e.g. six names hide rows three
            // and four, while thirteen names keep all four rows.
            if (results.length <= 4) { telShareBasic2.setVisibility(View.GONE); telShareBasic3.setVisibility(View.GONE); telShareBasic4.setVisibility(View.GONE); }
            else if (results.length <= 8) { telShareBasic3.setVisibility(View.GONE); telShareBasic4.setVisibility(View.GONE); }
            else if (results.length <= 12) { telShareBasic4.setVisibility(View.GONE); }
            // Weight 1 with MATCH_PARENT makes the icons in a row share its width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            for (int imageCount = 0; imageCount < results.length; imageCount++) {
                imageViews[imageCount] = new ImageView(TelShare.this);
                imageViews[imageCount].setLayoutParams(layoutParams);
                imageViews[imageCount].setImageResource(getResourceID(results[imageCount]));
                imageViews[imageCount].setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The id is the array index and the tag is the target name; the click handler
                // relies on both.
                imageViews[imageCount].setId(imageCount); imageViews[imageCount].setTag(results[imageCount]);

                // Integer division picks the row, e.g. index 5 gives 5 / 4 = 1 and goes to the
                // second row, and index 12 lands in the fourth.
                if (imageCount / 4 == 0) { telShareBasic1.addView(imageViews[imageCount]); telShareBasic1.invalidate(); }
                else if (imageCount / 4 == 1) { telShareBasic2.addView(imageViews[imageCount]); telShareBasic2.invalidate(); }
                else if (imageCount / 4 == 2) { telShareBasic3.addView(imageViews[imageCount]); telShareBasic3.invalidate(); }
                else { telShareBasic4.addView(imageViews[imageCount]); telShareBasic4.invalidate(); }

                imageViews[imageCount].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the clicked view back to its slot by id, runs that share and then
                        // closes the screen.
                        int gridCount = v.getId();
                        eachShareAction(imageViews[gridCount].getTag().toString()); finish();
                        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
                    }
                });
            } customDialog.dismiss();
        }
    }
}
