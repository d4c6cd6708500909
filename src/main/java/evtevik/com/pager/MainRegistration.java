/*
 * Lets the user pick an eleven-digit number laid out as three, four and four digits with up and
 * down arrows, checks it with a server, and saves it as this device's registered number. setInit
 * reads the registration flag and stored number from the "pagerShare" preferences and either
 * starts every digit at zero or restores the stored digits and locks them. The click listeners
 * built in onCreate move the digits, and each change calls setRegistrationInit to drop any earlier
 * check. The check button posts the number through RegistrationCheckNumber, whose reply sets
 * checkDuplicate and enables the save button; saving posts the stored androidID with the number
 * through RegistrationSaveNumber and, on success, records the registration and closes the screen.
 * Other buttons close this screen and open the manual, lock or share screens, the last two only
 * once registered and online.
 */
package evtevik.com.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * All screen state lives in fields that setInit fills on every creation, and onStop finishes the
 * activity, so coming back always rebuilds the state from preferences.
 */
public class MainRegistration extends AppCompatActivity {
    /**
     * Banner view that onCreate fills with a single ad request after setInit has run.
     */
    private AdView mAdView;

    private SharedPreferences PagerSharePreferences;
    /**
     * Reassigned by each save helper to a fresh editor, so no edit is shared between two writes.
     */
    private SharedPreferences.Editor PagerSharePreferencesEditor;
    private LinearLayout ChangeLayout, RegistrationUpLayout, RegistrationDownLayout, RegistrationHideLayout;
    private ImageView Registration0, Registration1, Registration2, Registration3, Registration4;
    private ImageView Registration5, Registration6, Registration7, Registration8, Registration9, Registration10;
    private ImageView RegistrationUP0, RegistrationUP1, RegistrationUP2, RegistrationUP3, RegistrationUP4;
    private ImageView RegistrationUP5, RegistrationUP6, RegistrationUP7, RegistrationUP8, RegistrationUP9, RegistrationUP10;
    private ImageView RegistrationDown0, RegistrationDown1, RegistrationDown2, RegistrationDown3, RegistrationDown4;
    private ImageView RegistrationDown5, RegistrationDown6, RegistrationDown7, RegistrationDown8, RegistrationDown9, RegistrationDown10;
    private ImageView RegistrationPassword, RegistrationShare, RegistrationManual, RegistrationBack, RegistrationOK, RegistrationDuplicate, RegistrationSetting;
    private TextView RegistrationTitle, RegistrationResult;

    /**
     * One value per digit position, each kept in 0–9 by the wrap-around in the arrow listeners;
     * check0–check2 are the first group, check3–check6 the second and check7–check10 the third.
     */
    private int check0 = 0, check1 = 0, check2 = 0, check3 = 0, check4 = 0, check5 = 0, check6 = 0, check7 = 0, check8 = 0, check9 = 0, check10 = 0;
    /**
     * 0 means not checked, 1 means the server reply passed the check and saving is allowed, and
     * 100 is set by setInit when the number is already registered; the save button acts only on 1.
     */
    private int checkDuplicate = 0; //중복 체크 하는 변수
    /**
     * Read from preferences in setInit and set by a successful save; while it is 1 every arrow
     * listener returns at once and the lock and share buttons are allowed.
     */
    private int checkRegistration = 0; // 1 : 등록, 0 : 미등록
    /**
     * Stored number in the same "ddd-dddd-dddd" layout that resultValue uses; setInit reads single
     * digits from fixed positions of it, so both must keep that layout.
     */
    private String beepNumber;
    /**
     * Built by the check button, sent by both upload tasks, and cleared by setRegistrationInit
     * when a digit changes after a passed check, so a save never sends a number other than the one
     * checked.
     */
    private String resultValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_registration);

        // A failure to fix the orientation is only logged, and the screen keeps working in
        // whatever orientation it gets.
        try {
            MainRegistration.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //화면 방향 설정
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the listeners below are attached, since they are set on the views
        // setInit looks up; called earlier or later, those fields would still be null.
        setInit();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView_main_registration);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        RegistrationDuplicate.setOnClickListener(new View.OnClickListener() { //확인 버튼
            @Override
            public void onClick(View v) {
                // getActiveNetworkInfo returns null when there is no default network, so null is
                // the offline case.
                if (getNetworkInfo() != null) { // 네트워크 있을 경우
                    resultValue = "";
                    // Joins the digits into "ddd-dddd-dddd"; for example digits
                    // 0,1,0,1,2,3,4,5,6,7,8 give "010-1234-5678", the same layout setInit later
                    // reads back from beepNumber.
                    resultValue = String.valueOf(check0) + String.valueOf(check1) + String.valueOf(check2) + "-"
                            + String.valueOf(check3) + String.valueOf(check4) + String.valueOf(check5) + String.valueOf(check6) + "-"
                            + String.valueOf(check7) + String.valueOf(check8) + String.valueOf(check9) + String.valueOf(check10);
                    new RegistrationCheckNumber().execute(resultValue);
                } else {
                    RegistrationResult.setText(getString(R.string.checkInternet));
                    RegistrationResult.setTextColor(Color.RED);
                }
            }
        });

        RegistrationOK.setOnClickListener(new View.OnClickListener() {  //저장 버튼
            @Override
            public void onClick(View v) {
                // Offline always wins over the check state; when online and checkDuplicate is not
                // 1 (not yet checked, or 100 after registration) the tap does nothing.
                if (getNetworkInfo() == null) { // 네트워크 없을 경우
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (checkDuplicate == 1) {
                    // Passes resultValue, the exact string that passed the check; the task itself
                    // also reads the field directly.
                    new RegistrationSaveNumber().execute(resultValue); //번호 중복 확인했을 경우
                }
            }
        });

        RegistrationSetting.setOnClickListener(new View.OnClickListener() {  //사용하기 전 설정 화면으로 이동
            @Override
            public void onClick(View v) {
                // Closing this screen with the slide-down animation hands control back to
                // whichever screen is below it.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        RegistrationManual.setOnClickListener(new View.OnClickListener() {  //페이저 사용법
            @Override
            public void onClick(View v) {
                // Closes this screen first, then starts the manual with CLEAR_TOP and SINGLE_TOP
                // so an existing manual instance in the stack is reused rather than stacked again.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                Intent intent = new Intent(MainRegistration.this, MainManual.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        RegistrationBack.setOnClickListener(new View.OnClickListener() { //처음 화면으로 되돌아감.
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        RegistrationPassword.setOnClickListener(new View.OnClickListener() { //화면 잠금 설정 화면
            @Override
            public void onClick(View v) {
                if (getNetworkInfo() == null) { // 네트워크 없을 경우
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (checkRegistration == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    Intent intent = new Intent(MainRegistration.this, MainPassword.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });

        RegistrationShare.setOnClickListener(new View.OnClickListener() { // 내 번호 나눠주기 화면
            @Override
            public void onClick(View v) {
                if (getNetworkInfo() == null) { // 네트워크 없을 경우
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (checkRegistration == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);

                    Intent intent = new Intent(MainRegistration.this, MainShare.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });

        // Up arrow for the first digit: adds one and wraps 9 to 0, redraws that digit's image and
        // resets any passed check; the early return keeps a registered number from being edited.
        RegistrationUP0.setOnClickListener(new View.OnClickListener() { //0번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check0++;
                if (check0 > 9) {
                    check0 = 0;
                }
                Registration0.setImageResource(getResourceID(check0));
                setRegistrationInit();
            }
        });

        // Down arrow for the first digit: subtracts one and wraps 0 to 9, so two up taps from 9
        // give 1 and one down tap from 0 gives 9.
        RegistrationDown0.setOnClickListener(new View.OnClickListener() { //0번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check0--;
                if (check0 < 0) {
                    check0 = 9;
                }
                Registration0.setImageResource(getResourceID(check0));
                setRegistrationInit();
            }
        });

        // Same up and down pattern as the first digit, applied to check1 and its image.
        RegistrationUP1.setOnClickListener(new View.OnClickListener() { //1번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check1++;
                if (check1 > 9) {
                    check1 = 0;
                }
                Registration1.setImageResource(getResourceID(check1));
                setRegistrationInit();
            }
        });

        RegistrationDown1.setOnClickListener(new View.OnClickListener() { //1번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check1--;
                if (check1 < 0) {
                    check1 = 9;
                }
                Registration1.setImageResource(getResourceID(check1));
                setRegistrationInit();
            }
        });

        // Last digit of the first group; the arrows for every later position repeat the same wrap
        // and reset steps.
        RegistrationUP2.setOnClickListener(new View.OnClickListener() { //2번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check2++;
                if (check2 > 9) {
                    check2 = 0;
                }
                Registration2.setImageResource(getResourceID(check2));
                setRegistrationInit();
            }
        });

        RegistrationDown2.setOnClickListener(new View.OnClickListener() { //2번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check2--;
                if (check2 < 0) {
                    check2 = 9;
                }
                Registration2.setImageResource(getResourceID(check2));
                setRegistrationInit();
            }
        });

        // First digit of the middle group, which starts after the first dash in resultValue.
        RegistrationUP3.setOnClickListener(new View.OnClickListener() { //3번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check3++;
                if (check3 > 9) {
                    check3 = 0;
                }
                Registration3.setImageResource(getResourceID(check3));
                setRegistrationInit();
            }
        });

        RegistrationDown3.setOnClickListener(new View.OnClickListener() { //3번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check3--;
                if (check3 < 0) {
                    check3 = 9;
                }
                Registration3.setImageResource(getResourceID(check3));
                setRegistrationInit();
            }
        });

        RegistrationUP4.setOnClickListener(new View.OnClickListener() { //4번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check4++;
                if (check4 > 9) {
                    check4 = 0;
                }
                Registration4.setImageResource(getResourceID(check4));
                setRegistrationInit();
            }
        });

        RegistrationDown4.setOnClickListener(new View.OnClickListener() { //4번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check4--;
                if (check4 < 0) {
                    check4 = 9;
                }
                Registration4.setImageResource(getResourceID(check4));
                setRegistrationInit();
            }
        });

        RegistrationUP5.setOnClickListener(new View.OnClickListener() { //5번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check5++;
                if (check5 > 9) {
                    check5 = 0;
                }
                Registration5.setImageResource(getResourceID(check5));
                setRegistrationInit();
            }
        });

        RegistrationDown5.setOnClickListener(new View.OnClickListener() { //5번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check5--;
                if (check5 < 0) {
                    check5 = 9;
                }
                Registration5.setImageResource(getResourceID(check5));
                setRegistrationInit();
            }
        });

        RegistrationUP6.setOnClickListener(new View.OnClickListener() { //6번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check6++;
                if (check6 > 9) {
                    check6 = 0;
                }
                Registration6.setImageResource(getResourceID(check6));
                setRegistrationInit();
            }
        });

        RegistrationDown6.setOnClickListener(new View.OnClickListener() { //6번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check6--;
                if (check6 < 0) {
                    check6 = 9;
                }
                Registration6.setImageResource(getResourceID(check6));
                setRegistrationInit();
            }
        });

        // First digit of the last group, which starts after the second dash in resultValue.
        RegistrationUP7.setOnClickListener(new View.OnClickListener() { //7번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check7++;
                if (check7 > 9) {
                    check7 = 0;
                }
                Registration7.setImageResource(getResourceID(check7));
                setRegistrationInit();
            }
        });

        RegistrationDown7.setOnClickListener(new View.OnClickListener() { //7번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check7--;
                if (check7 < 0) {
                    check7 = 9;
                }
                Registration7.setImageResource(getResourceID(check7));
                setRegistrationInit();
            }
        });

        RegistrationUP8.setOnClickListener(new View.OnClickListener() { //8번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check8++;
                if (check8 > 9) {
                    check8 = 0;
                }
                Registration8.setImageResource(getResourceID(check8));
                setRegistrationInit();
            }
        });

        RegistrationDown8.setOnClickListener(new View.OnClickListener() { //8번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check8--;
                if (check8 < 0) {
                    check8 = 9;
                }
                Registration8.setImageResource(getResourceID(check8));
                setRegistrationInit();
            }
        });

        RegistrationUP9.setOnClickListener(new View.OnClickListener() { //9번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check9++;
                if (check9 > 9) {
                    check9 = 0;
                }
                Registration9.setImageResource(getResourceID(check9));
                setRegistrationInit();
            }
        });

        RegistrationDown9.setOnClickListener(new View.OnClickListener() { //9번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check9--;
                if (check9 < 0) {
                    check9 = 9;
                }
                Registration9.setImageResource(getResourceID(check9));
                setRegistrationInit();
            }
        });

        RegistrationUP10.setOnClickListener(new View.OnClickListener() { //10번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check10++;
                if (check10 > 9) {
                    check10 = 0;
                }
                Registration10.setImageResource(getResourceID(check10));
                setRegistrationInit();
            }
        });

        RegistrationDown10.setOnClickListener(new View.OnClickListener() { //10번째 자리
            @Override
            public void onClick(View v) {
                if (checkRegistration == 1) {
                    return;
                }
                check10--;
                if (check10 < 0) {
                    check10 = 9;
                }
                Registration10.setImageResource(getResourceID(check10));
                setRegistrationInit();
            }
        });
    }

    /**
     * Looks up every view, then reads the registration flag and stored number from the
     * "pagerShare" preferences, defaulting to unregistered and "000-0000-0000".
     */
    private void setInit() { //초기 설정
        Registration0 = (ImageView) findViewById(R.id.registration0);
        RegistrationUP0 = (ImageView) findViewById(R.id.registration_up0);
        RegistrationDown0 = (ImageView) findViewById(R.id.registration_down0);

        Registration1 = (ImageView) findViewById(R.id.registration1);
        RegistrationUP1 = (ImageView) findViewById(R.id.registration_up1);
        RegistrationDown1 = (ImageView) findViewById(R.id.registration_down1);

        Registration2 = (ImageView) findViewById(R.id.registration2);
        RegistrationUP2 = (ImageView) findViewById(R.id.registration_up2);
        RegistrationDown2 = (ImageView) findViewById(R.id.registration_down2);

        Registration3 = (ImageView) findViewById(R.id.registration3);
        RegistrationUP3 = (ImageView) findViewById(R.id.registration_up3);
        RegistrationDown3 = (ImageView) findViewById(R.id.registration_down3);

        Registration4 = (ImageView) findViewById(R.id.registration4);
        RegistrationUP4 = (ImageView) findViewById(R.id.registration_up4);
        RegistrationDown4 = (ImageView) findViewById(R.id.registration_down4);

        Registration5 = (ImageView) findViewById(R.id.registration5);
        RegistrationUP5 = (ImageView) findViewById(R.id.registration_up5);
        RegistrationDown5 = (ImageView) findViewById(R.id.registration_down5);

        Registration6 = (ImageView) findViewById(R.id.registration6);
        RegistrationUP6 = (ImageView) findViewById(R.id.registration_up6);
        RegistrationDown6 = (ImageView) findViewById(R.id.registration_down6);

        Registration7 = (ImageView) findViewById(R.id.registration7);
        RegistrationUP7 = (ImageView) findViewById(R.id.registration_up7);
        RegistrationDown7 = (ImageView) findViewById(R.id.registration_down7);

        Registration8 = (ImageView) findViewById(R.id.registration8);
        RegistrationUP8 = (ImageView) findViewById(R.id.registration_up8);
        RegistrationDown8 = (ImageView) findViewById(R.id.registration_down8);

        Registration9 = (ImageView) findViewById(R.id.registration9);
        RegistrationUP9 = (ImageView) findViewById(R.id.registration_up9);
        RegistrationDown9 = (ImageView) findViewById(R.id.registration_down9);

        Registration10 = (ImageView) findViewById(R.id.registration10);
        RegistrationUP10 = (ImageView) findViewById(R.id.registration_up10);
        RegistrationDown10 = (ImageView) findViewById(R.id.registration_down10);

        RegistrationSetting = (ImageView) findViewById(R.id.registration_setting);
        RegistrationManual = (ImageView) findViewById(R.id.registration_manual);
        RegistrationPassword = (ImageView) findViewById(R.id.registration_password);
        RegistrationShare = (ImageView) findViewById(R.id.registration_share);


        RegistrationBack = (ImageView) findViewById(R.id.registration_back);
        RegistrationTitle = (TextView) findViewById(R.id.registration_title);
        RegistrationDuplicate = (ImageView) findViewById(R.id.registration_duplicate);
        RegistrationOK = (ImageView) findViewById(R.id.registration_OK);
        RegistrationHideLayout = (LinearLayout) findViewById(R.id.registration_hide_layout);

        RegistrationResult = (TextView) findViewById(R.id.registration_result);
        ChangeLayout = (LinearLayout) findViewById(R.id.change_layout);
        RegistrationDownLayout = (LinearLayout) findViewById(R.id.registration_down_layout);
        RegistrationUpLayout = (LinearLayout) findViewById(R.id.registration_up_layout);

        PagerSharePreferences = getSharedPreferences("pagerShare", Context.MODE_PRIVATE);
        checkRegistration = PagerSharePreferences.getInt("checkRegistration", 0); //등록여부
        beepNumber = PagerSharePreferences.getString("beepNumber", "000-0000-0000"); //등록번호

        // Unregistered: all digits start at zero and nothing counts as checked; the digit images
        // keep whatever the layout shows.
        if (checkRegistration == 0) {
            check0 = 0;
            check1 = 0;
            check2 = 0;
            check3 = 0;
            check4 = 0;
            check5 = 0;
            check6 = 0;
            check7 = 0;
            check8 = 0;
            check9 = 0;
            check10 = 0;

            checkDuplicate = 0;
        } else {
            // Registered: adds a red vertical child to ChangeLayout, then restores and locks the
            // stored digits.
            LinearLayout changeItem = new LinearLayout(this);
            changeItem.setOrientation(LinearLayout.VERTICAL);
            changeItem.setBackgroundColor(Color.RED);
            ChangeLayout.addView(changeItem);

            // A leading space is added so each digit's index matches its position in the padded
            // text; for "012-3456-7890" the padded form " 012-3456-7890" has digits at 1–3, 5–8
            // and 10–13, skipping the dashes at 4 and 9. A stored value with anything but a digit
            // at those positions makes parseInt throw here.
            String[] result = (" " + beepNumber).split("");
            check0 = Integer.parseInt(result[1]);
            check1 = Integer.parseInt(result[2]);
            check2 = Integer.parseInt(result[3]);
            check3 = Integer.parseInt(result[5]);
            check4 = Integer.parseInt(result[6]);
            check5 = Integer.parseInt(result[7]);
            check6 = Integer.parseInt(result[8]);
            check7 = Integer.parseInt(result[10]);
            check8 = Integer.parseInt(result[11]);
            check9 = Integer.parseInt(result[12]);
            check10 = Integer.parseInt(result[13]);

            Registration0.setImageResource(getResourceID(check0));
            Registration1.setImageResource(getResourceID(check1));
            Registration2.setImageResource(getResourceID(check2));
            Registration3.setImageResource(getResourceID(check3));
            Registration4.setImageResource(getResourceID(check4));
            Registration5.setImageResource(getResourceID(check5));
            Registration6.setImageResource(getResourceID(check6));
            Registration7.setImageResource(getResourceID(check7));
            Registration8.setImageResource(getResourceID(check8));
            Registration9.setImageResource(getResourceID(check9));
            Registration10.setImageResource(getResourceID(check10));

            // 100 is neither 0 nor 1, so the save button ignores taps and setRegistrationInit
            // never resets it.
            checkDuplicate = 100;
            // Hides the arrows, the hidden-layout block and the result line, leaving the restored
            // digits and a title in text size 35 (scaled pixels).
            RegistrationDownLayout.setVisibility(View.GONE);
            RegistrationUpLayout.setVisibility(View.GONE);
            RegistrationTitle.setText(getString(R.string.mainResistration5));
            RegistrationTitle.setTextSize(35);
            RegistrationHideLayout.setVisibility(View.GONE);
            RegistrationResult.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the registration flag in preferences; neither the number nor the checkRegistration
     * field is touched.
     */
    private void registrationFinish() {
        saveIntData("checkRegistration", 1);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    private void saveIntData(String key, int value) { //Shared Preference에 저장하기
        PagerSharePreferencesEditor = PagerSharePreferences.edit();
        PagerSharePreferencesEditor.putInt(key, value);
        PagerSharePreferencesEditor.apply();
    }

    private void saveStringData(String key, String value) { //Shared Preference에 저장하기
        PagerSharePreferencesEditor = PagerSharePreferences.edit();
        PagerSharePreferencesEditor.putString(key, value);
        PagerSharePreferencesEditor.apply();
    }

    /**
     * Maps a digit to the drawable named alphabet_ plus that digit, e.g. 7 to alphabet_7;
     * getIdentifier returns 0 when no such drawable exists.
     */
    private int getResourceID(int num) { //drawable의 이미지 아이디값 받아오기
        String pkgName = getPackageName();
        String resName = "@drawable/alphabet_" + String.valueOf(num);
        return getResources().getIdentifier(resName, "drawable", pkgName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
    }

    /**
     * Returns the active network or null; every network-gated button treats null as offline.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Called after each digit change: puts back the neutral gray prompt and, only if a check had
     * passed, clears it and resultValue and swaps the buttons so saving is off and checking is on
     * again.
     */
    private void setRegistrationInit() {
        RegistrationResult.setText(getString(R.string.mainResistration6));
        RegistrationResult.setTextColor(Color.GRAY);

        if (checkDuplicate == 1) {
            checkDuplicate = 0;
            resultValue = "";

            RegistrationOK.setEnabled(false);
            RegistrationOK.setImageResource(R.drawable.ic_registration_pre);
            RegistrationDuplicate.setEnabled(true);
            RegistrationDuplicate.setImageResource(R.drawable.ic_search_ok);
        }
    }

    /**
     * True when any one group is a single repeated digit, e.g. 777-1234-5678 or 010-5555-1234;
     * 012-3456-7890 gives false because no group repeats.
     */
    private boolean isGoldNumber() {
        if (check0 == check1 && check0 == check2 && check1 == check2) {
            return true;
        }
        if (check3 == check4 && check3 == check5 && check3 == check6 && check4 == check5 && check4 == check6 && check5 == check6) {
            return true;
        }
        if (check7 == check8 && check7 == check9 && check7 == check10 && check8 == check9 && check8 == check10 && check9 == check10) {
            return true;
        }

        return false;
    }

    /**
     * Posts the number to the check endpoint off the UI thread and turns the reply into button
     * states on the UI thread.
     */
    private class RegistrationCheckNumber extends AsyncTask<String, String, String> {
        /**
         * Collects the response lines; the task object is used once, so the builder never holds an
         * earlier reply.
         */
        StringBuilder checkNumberBuilder = new StringBuilder();
        StringBuffer checkNumberBuffer = new StringBuffer();
        String output;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager-host.example/pager/pager_check_number.php");

                // The form body is "sendPagerNumber=" followed by the number as built, e.g.
                // "sendPagerNumber=010-1234-5678".
                checkNumberBuffer.append("sendPagerNumber").append("=").append(params[0]);

                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                // The 15-second limit covers only opening the connection, not reading the reply.
                httpCon.setConnectTimeout(1000 * 15);
                httpCon.setRequestMethod("POST");

                OutputStreamWriter outputStream = new OutputStreamWriter(httpCon.getOutputStream(), "UTF-8");
                PrintWriter printWriter = new PrintWriter(outputStream);
                printWriter.write(checkNumberBuffer.toString());
                // Closing the writer flushes the body, which must happen before getResponseCode
                // sends the request and waits for the reply.
                printWriter.close();

                int responseStatusCode = httpCon.getResponseCode();
                if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpCon.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String str;
                    // Lines are joined without separators and trimmed below, so a reply of "0"
                    // followed by a newline still compares as "0".
                    while ((str = bufferedReader.readLine()) != null) {
                        checkNumberBuilder.append(str);
                    }

                    bufferedReader.close();
                    httpCon.disconnect();
                }
                // A non-200 status leaves the builder empty, so output is ""; an IOException skips
                // this line and output stays null.
                output = checkNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("체크", String.valueOf(result));

            // Only an exact "0" passes the check and turns the save button on; an empty reply,
            // null from a failed request, or any other text lands in the else branch.
            if ("0".equals(result)) {
                RegistrationResult.setText(getString(R.string.mainResistration3));
                RegistrationResult.setTextColor(Color.MAGENTA);
                checkDuplicate = 1;

                RegistrationOK.setEnabled(true);
                RegistrationOK.setImageResource(R.drawable.ic_registration_ok);
                RegistrationDuplicate.setEnabled(false);
                RegistrationDuplicate.setImageResource(R.drawable.ic_search_pre);

            } else {
                RegistrationResult.setText(getString(R.string.mainResistration4));
                RegistrationResult.setTextColor(Color.RED);
                checkDuplicate = 0;

                RegistrationOK.setEnabled(false);
                RegistrationOK.setImageResource(R.drawable.ic_registration_pre);
                RegistrationDuplicate.setEnabled(true);
                RegistrationDuplicate.setImageResource(R.drawable.ic_search_ok);
            }
        }
    }

    /**
     * Posts the device ID with the checked number and, when the reply is "1", stores the
     * registration and closes the screen.
     */
    private class RegistrationSaveNumber extends AsyncTask<String, String, String> {
        StringBuilder callNumberBuilder = new StringBuilder();
        StringBuffer callNumberBuffer = new StringBuffer();
        String androidID, output1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread before the background work starts; when the preference is
            // missing an empty ID is sent.
            androidID = PagerSharePreferences.getString("androidID", "");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager-host.example/pager/pager_save_number.php");
                callNumberBuffer.append("savePagerNumber").append("=").append(androidID).append("\u2126").append(resultValue);

                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                httpCon.setConnectTimeout(1000 * 15);
                httpCon.setRequestMethod("POST");

                OutputStreamWriter outputStream = new OutputStreamWriter(httpCon.getOutputStream(), "UTF-8");
                PrintWriter printWriter = new PrintWriter(outputStream);
                printWriter.write(callNumberBuffer.toString());
                printWriter.close();

                int responseStatusCode = httpCon.getResponseCode();
                if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpCon.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String str;
                    while ((str = bufferedReader.readLine()) != null) {
                        callNumberBuilder.append(str);
                    }

                    bufferedReader.close();
                    httpCon.disconnect();
                }
                // Same reply handling as the check task: "" on a non-200 status and null after an
                // IOException.
                output1 = callNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the exact reply "1" counts as saved; it updates the field and both preferences
            // before finishing, so the next visit opens in the locked registered view.
            if ("1".equals(result)) {
                RegistrationResult.setText(getString(R.string.mainResistration1));
                RegistrationResult.setTextColor(Color.MAGENTA);
                checkRegistration = 1;
                saveIntData("checkRegistration", 1);
                saveStringData("beepNumber", resultValue);

                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            } else {
                // Any other reply, including null or "", shows the failure text and keeps the
                // current check so the user can tap save again.
                RegistrationResult.setText(getString(R.string.mainResistration2));
                RegistrationResult.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Sends the number with an encoded audio file to the voice endpoint; the reply is read but not
     * acted on.
     */
    private class RegistrationInitVoice extends AsyncTask<String, String, String> {
        StringBuilder callNumberBuilder = new StringBuilder();
        StringBuffer callNumberBuffer = new StringBuffer();
        String output1, emptyVoice, androidID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //빈 파일
            Uri uri = Uri.parse("android.resource://evtevik.com.pager/raw/ment_no_message.aac");
            // Takes the path part of the resource Uri and opens it as a plain file; any exception
            // while reading leaves emptyVoice null.
            File emptyFile = new File(uri.getPath());
            try {
                // Base64.DEFAULT inserts line breaks into the encoded text, and those are sent as
                // they are in the body.
                emptyVoice = Base64.encodeToString(FileUtils.readFileToByteArray(emptyFile), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL("https://pager-host.example/pager/pager_call_voice.php");
                callNumberBuffer.append("callPagerNumber").append("=").append("voice").append("\u2126").append(resultValue).append("\u2126").append("no").append("\u2126")
                        .append(emptyVoice).append("\u2126").append("no");

                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                httpCon.setConnectTimeout(1000 * 15);
                httpCon.setRequestMethod("POST");

                OutputStreamWriter outputStream = new OutputStreamWriter(httpCon.getOutputStream(), "UTF-8");
                PrintWriter printWriter = new PrintWriter(outputStream);
                printWriter.write(callNumberBuffer.toString());
                printWriter.close();

                int responseStatusCode = httpCon.getResponseCode();
                if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpCon.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String str;
                    while ((str = bufferedReader.readLine()) != null) {
                        callNumberBuilder.append(str);
                    }

                    bufferedReader.close();
                    httpCon.disconnect();
                }
                // Same reply handling as the other tasks: "" on a non-200 status, null after an
                // IOException.
                output1 = callNumberBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
