/*
 * Activity that shows a fullscreen, landscape grid of share buttons, one for each supported
 * messaging or social app found on the device plus a text-message entry that is always present,
 * and lets the user send their stored pager number through the chosen app. onCreate finishes at
 * once when there is no active network. Otherwise it initialises the SDKs and calls setInit, which
 * loads the app identifiers from string resources and starts CheckApp. CheckApp probes each
 * package on a background thread, collects the found keys in the shared result/results fields, and
 * then adds one tagged icon per key on the main thread. Tapping an icon passes its tag to
 * eachShareAction, which builds and starts the matching intent or Kakao request and then closes
 * the screen.
 */
package evtevik.com.pager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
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
import android.util.Base64;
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
import com.google.android.gms.ads.MobileAds;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every exit path calls finish() with a slide animation, and so do onStop and onDestroy, so this
 * screen is never left in the back stack.
 */
public class MainShare extends AppCompatActivity {
    private ImageView sharePassword, shareRegistration, shareManual, shareSetting, shareBack;
    private Intent intent;
    /**
     * Progress dialog that CheckApp shows while it probes packages and dismisses once every icon
     * has been added.
     */
    private CustomDialog customDialog;

    /**
     * Request code passed to requestPermissions for the storage permission request.
     */
    private static final int MULTIPLE_PERMISSIONS = 102;

    /**
     * Package identifiers read from string resources in setInit. isPackageInstalled needs an exact
     * package-name match, while getShareIntent only checks whether a handler's package or activity
     * name contains the value.
     */
    private String whatsapp, twitter, gmail, facebook, kakaotalk, kakaostory, pinterest, naverband, instagram, line, telegram, snapchat;
    /**
     * Slash-joined list of share keys. setInit must reset it to an empty string before CheckApp
     * appends to it on the background thread, and onPostExecute reads it after the append
     * finishes.
     */
    private String result;
    /**
     * Share keys split from result. An index in this array is also the view id and the array slot
     * of the icon built for that key.
     */
    private String[] results;

    /**
     * Storage permissions requested up front. getShareIntent later inserts a bitmap into the
     * shared image store.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_share);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an active network the activity closes before setInit runs, so no listeners are
        // attached and CheckApp never starts.
        if (getNetworkInfo() == null) {
            finish();
        } else {
            // Facebook SDK 초기화
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);

            // Must run before the listeners below, because it assigns the ImageView fields they
            // are set on.
            setInit();

            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_main_share);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Back button only closes this screen and slides it down.
            shareBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                }
            });

            // Network state is checked again at tap time, since it may have dropped after
            // onCreate. When offline, a centred toast is shown and the screen stays open.
            sharePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getNetworkInfo() == null) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                        Intent intent = new Intent(MainShare.this, MainPassword.class);
                        // SINGLE_TOP with CLEAR_TOP reuses an existing MainPassword instance in
                        // the task and removes any activities stacked above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                    }
                }
            });

            shareRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getNetworkInfo() == null) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                        Intent intent = new Intent(MainShare.this, MainRegistration.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                    }
                }
            });

            // Unlike the password and registration buttons, the manual screen opens without a
            // network check.
            shareManual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                    Intent intent = new Intent(MainShare.this, MainManual.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            });

            // The settings button just closes this screen and returns to whatever is beneath it.
            shareSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                }
            });
        }
    }

    /**
     * The number is read from the "pagerShare" preferences on every share, so the latest saved
     * value is always sent. If nothing was saved, the fixed default pattern is used.
     */
    private String getNumber() {
        SharedPreferences s = getSharedPreferences("pagerShare", Context.MODE_PRIVATE);
        return s.getString("beepNumber", "000-0000-0000");
    }

    /**
     * Prepares dialog, views, identifiers and state, then starts the background package check. The
     * views are assigned only here.
     */
    private void setInit() {
        customDialog = new CustomDialog(MainShare.this);
        // A transparent window background lets the dialog's own layout set the visible shape.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The permission request is asynchronous. Setup continues without waiting for the user's
        // answer.
        checkPermissions();

        sharePassword = findViewById(R.id.share_password);
        shareRegistration = findViewById(R.id.share_registration);
        shareManual = findViewById(R.id.share_manual);
        shareSetting = findViewById(R.id.share_setting);
        shareBack = findViewById(R.id.share_back);

        whatsapp = getString(R.string.whatsapp);
        twitter = getString(R.string.twitter);
        gmail = getString(R.string.gmail);
        facebook = getString(R.string.facebook);
        kakaotalk = getString(R.string.kakaotalk);
        kakaostory = getString(R.string.kakaostory);
        pinterest = getString(R.string.pinterest);
        naverband = getString(R.string.naverband);
        instagram = getString(R.string.instagram);
        line = getString(R.string.line);
        telegram = getString(R.string.telegram);
        snapchat = getString(R.string.snapchat);

        // Resets the accumulator so CheckApp starts from an empty list.
        result = "";

        new CheckApp().execute("checkApp");
    }

    /**
     * Dispatches on the share key taken from an icon's tag. Most apps go through getShareIntent,
     * which returns null when no matching share target exists; in that case nothing is started.
     * Kakao, the story scheme and Pinterest use their own request formats instead of an image
     * share.
     */
    private void eachShareAction(String selectShare) {
        switch (selectShare) {
            case "whatsapp":
                intent = getShareIntent(whatsapp, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "twitter":
                intent = getShareIntent(twitter, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "gmail":
                intent = getShareIntent(gmail, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "facebook":
                intent = getShareIntent(facebook, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "kakaotalk":
                // Kakao text template: the message text is the two share strings plus the number,
                // and the button links to the store page on both web and mobile web.
                TextTemplate params = TextTemplate.newBuilder(
                        getString(R.string.mainShare1) + getString(R.string.mainShare2) + getNumber(),
                        LinkObject.newBuilder().setWebUrl("https://play.google.com/store/apps/details?id=com.evtevik.pager")
                                .setMobileWebUrl("https://play.google.com/store/apps/details?id=com.evtevik.pager").build())
                        .setButtonTitle(getString(R.string.mainShare3))
                        .build();

                Map<String, String> serverCallbackArgs = new HashMap<>();
                // These values are sent as the literal strings shown. Nothing in this code
                // substitutes them.
                serverCallbackArgs.put("user_id", "${current_user_id}");
                serverCallbackArgs.put("product_id", "${shared_product_id}");

                // Failures are only logged and successes are ignored, so the user gets no feedback
                // either way.
                KakaoLinkService.getInstance().sendDefault(this, params, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        Logger.e(errorResult.toString());
                    }

                    @Override
                    public void onSuccess(KakaoLinkResponse result) {
                    }
                });
                break;
            // The braces scope this case's url variable so the pinterest case below can declare
            // its own.
            case "kakaostory": {
                final String appId = "evtevik.com.pager";
                final String appVer = "1.0";
                final String appName = getString(R.string.mainShare6);
                final String postUrl = "http://www.maker.example";
                // The %s is filled with the stored number. The string becomes the urlinfo
                // parameter of the posting link.
                final String contentInfo = String.format("{title:'\uc090\uc090\uce58\uae30 \uc88b\uc740 \ub0a0! \ub098\uc5d0\uac8c \ucd94\uc5b5\uc758 \uc124\ub818\uc744 \ubcf4\ub0b4\uc8fc\uc138\uc694\u2665',desc:'\ub0b4 \uc090\uc090\ubc88\ud638\ub294 %s',imageurl:['http://cdn.maker.example/images/pager_basic2.png']}", getNumber());
                // Each free-text value is passed through urlEncode so braces, quotes, spaces and
                // non-ASCII text survive as query parameters of the custom-scheme URI.
                String url = String.format("storylink://posting?post=%s&appid=%s&appver=%s&apiver=1.0&appname=%s&urlinfo=%s", urlEncode(postUrl), appId, appVer, urlEncode(appName), urlEncode(contentInfo));
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                break;
            }
            case "pinterest":
                // Pinterest's pin-creation web endpoint is given an encoded page URL, image URL
                // and description.
                String url = "http://www.maker.example";
                String media = "http://cdn.maker.example/images/pager_basic2.png";
                String description = getString(R.string.mainShare1) + getString(R.string.mainShare2) + getNumber();
                String shareUrl = "https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s";
                shareUrl = String.format(shareUrl, urlEncode(url), urlEncode(media), urlEncode(description));
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                // Pins the intent to the first installed handler whose package starts with
                // "com.pinterest". If there is none, the intent stays open to any handler of the
                // URL, such as a browser.
                filterByPackageName(this, intent, "com.pinterest");
                startActivity(intent);
                break;
            case "naverband":
                intent = getShareIntent(naverband, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "instagram":
                intent = getShareIntent(instagram, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "line":
                intent = getShareIntent(line, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "telegram":
                intent = getShareIntent(telegram, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            case "snapchat":
                intent = getShareIntent(snapchat, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
            // On KitKat and later the system's default SMS package name is used as the match text.
            // Earlier versions fall back to matching "sms" anywhere in a handler's package or
            // activity name.
            case "message1":
                String defaultSmsAppPackageName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    defaultSmsAppPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
                } else {
                    defaultSmsAppPackageName = "sms";
                }
                intent = getShareIntent(defaultSmsAppPackageName, getString(R.string.mainShare1), getString(R.string.mainShare2) + getNumber());
                if (intent != null) startActivity(intent);
                break;
        }
        // Clears the field after dispatch so it never keeps a previous share intent.
        intent = null;
    }

    /**
     * Queries every activity that can handle the intent and sets the package of the first one
     * whose lowercased package name starts with prefix, then returns. The prefix itself is not
     * lowercased, so it must be given in lower case to match. With no match the intent is left
     * unchanged.
     */
    public static void filterByPackageName(Context context, Intent intent, String prefix) {
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : matches) {
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith(prefix)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                return;
            }
        }
    }

    /**
     * Form-encodes s as UTF-8, so a space becomes '+' and "&" becomes "%26". On an encoding
     * exception it logs and returns an empty string.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("", "UTF-8 should always be supported", e);
            return "";
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of this package, using a fresh digest
     * per signature. A missing package or algorithm is only printed, and nothing is returned.
     */
    private void getHash() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo("evtevik.com.pager", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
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

    private Intent getShareIntent(String type, String subject, String text) {
        boolean found = false;
        try {
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_pager_basic)).getBitmap();
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getString(R.string.mainShare1), "https://play.google.com/store/apps/details?id=com.evtevik.pager");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
            System.out.println("resinfo: " + resInfo);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    // Only the handler names are lowercased, so type must already be lowercase to
                    // match.
                    if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                        share.setPackage(getApplicationContext().getPackageName());
                        final String url = getString(R.string.mainShare1) + "https://play.google.com/store/apps/details?id=com.evtevik.pager";
                        share.putExtra(Intent.EXTRA_SUBJECT, subject);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        // The body is the given text, a blank line, then the first share string
                        // followed by the store link.
                        share.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + url);
                        // This package assignment is the one the returned intent keeps.
                        share.setPackage(info.activityInfo.packageName);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return null;
                }
                return share;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only if the exact package name resolves. Any exception, typically
     * NameNotFoundException, is treated as not installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a share key to a drawable named "ic_" plus the key, so "telegram" looks up ic_telegram.
     * getIdentifier returns 0 when no such drawable exists.
     */
    private int getResourceID(final String resourceName) {
        final String pkgName = this.getPackageName();
        final String resName = "@drawable/ic_" + resourceName;
        return this.getResources().getIdentifier(resName, "drawable", pkgName);
    }

    /**
     * Collects only the permissions not yet granted and requests them in a single dialog. It
     * returns false when a request was issued and true when everything was already granted. The
     * user's answer arrives later through the permission callback.
     */
    private boolean checkPermissions() {
        int result;
        List<String> permissionList = new ArrayList<>();
        for (String pm : permissions) {
            result = ContextCompat.checkSelfPermission(getApplication(), pm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(pm);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * The screen closes whenever it stops, including when an external share app comes to the
     * front, so returning to the app never resumes it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    protected void onDestroy() {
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
     * A null result means there is no active network, and callers use that as their offline test.
     * A non-null result is not checked for an actual connection.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Background probe of installed apps that then builds the icon grid. Its row layouts are
     * looked up when the task is constructed, which happens in setInit after setContentView, so
     * they already exist at that point.
     */
    private class CheckApp extends AsyncTask<String, String, String> {
        LinearLayout mainShareBasic1 = (LinearLayout) findViewById(R.id.main_share_layout4_1);
        LinearLayout mainShareBasic2 = (LinearLayout) findViewById(R.id.main_share_layout4_2);
        LinearLayout mainShareBasic3 = (LinearLayout) findViewById(R.id.main_share_layout4_3);
        LinearLayout mainShareBasic4 = (LinearLayout) findViewById(R.id.main_share_layout4_4);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the probe starts, and dismissed at the end of
            // onPostExecute.
            customDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            if (isPackageInstalled(whatsapp, MainShare.this)) {
                result += "/whatsapp";
            }
            if (isPackageInstalled(twitter, MainShare.this)) {
                result += "/twitter";
            }
            if (isPackageInstalled(gmail, MainShare.this)) {
                result += "/gmail";
            }
            if (isPackageInstalled(facebook, MainShare.this)) {
                result += "/facebook";
            }
            if (isPackageInstalled(kakaotalk, MainShare.this)) {
                result += "/kakaotalk";
            }
            if (isPackageInstalled(kakaostory, MainShare.this)) {
                result += "/kakaostory";
            }
            if (isPackageInstalled(pinterest, MainShare.this)) {
                result += "/pinterest";
            }
            if (isPackageInstalled(naverband, MainShare.this)) {
                result += "/naverband";
            }
            if (isPackageInstalled(instagram, MainShare.this)) {
                result += "/instagram";
            }
            if (isPackageInstalled(line, MainShare.this)) {
                result += "/line";
            }
            if (isPackageInstalled(telegram, MainShare.this)) {
                result += "/telegram";
            }
            if (isPackageInstalled(snapchat, MainShare.this)) {
                result += "/snapchat";
            }
            result += "/message1";
            result = result.substring(1, result.length());
            results = result.split("/");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("share", result);
            Log.d("share", String.valueOf(results.length));
            ImageView[] imageView = new ImageView[results.length];
            imageView[0] = null;
            if (results.length <= 4) {
                mainShareBasic2.setVisibility(View.GONE);
                mainShareBasic3.setVisibility(View.GONE);
                mainShareBasic4.setVisibility(View.GONE);
            } else if (results.length <= 8) {
                mainShareBasic3.setVisibility(View.GONE);
                mainShareBasic4.setVisibility(View.GONE);
            } else if (results.length <= 12) {
                mainShareBasic4.setVisibility(View.GONE);
            }
            // One params object with weight 1 is shared by every icon, so the icons in a row split
            // its width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            for (int i = 0; i < results.length; i++) {
                imageView[i] = new ImageView(MainShare.this);
                imageView[i].setLayoutParams(layoutParams);
                imageView[i].setImageResource(getResourceID(results[i]));
                imageView[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The id is the array index, which the click handler uses to find the icon and
                // read its tag.
                imageView[i].setId(i);
                imageView[i].setTag(results[i]);

                // Integer division by 4 picks the row: indices 0 to 3 go to row one and 4 to 7 to
                // row two. With all 12 apps plus message1 there are 13 keys, and index 12 gives 3,
                // which falls to the default and lands in row four.
                switch (i / 4) {
                    case 0:
                        mainShareBasic1.addView(imageView[i]);
                        mainShareBasic1.invalidate();
                        break;
                    case 1:
                        mainShareBasic2.addView(imageView[i]);
                        mainShareBasic2.invalidate();
                        break;
                    case 2:
                        mainShareBasic3.addView(imageView[i]);
                        mainShareBasic3.invalidate();
                        break;
                    default:
                        mainShareBasic4.addView(imageView[i]);
                        mainShareBasic4.invalidate();
                        break;

                }

                imageView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // The tag is the share key, which eachShareAction matches against its
                        // cases.
                        eachShareAction(imageView[id].getTag().toString());
                        // The screen closes straight after dispatching the share, whether or not
                        // an intent was found.
                        finish();
                        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
                    }
                });
            }

            // Dismissed only after every icon has been added and its listener attached.
            customDialog.dismiss();
        }

    }
}
