/*
 * Settings screen, locked to landscape and full screen, whose image buttons open the manual,
 * registration, password and share screens. Registration, password and share need an active
 * network. Password and share also need a registration flag that is read from shared preferences
 * each time the activity resumes. Every exit, including being stopped, finishes the activity and
 * plays the slide-down transition, so it does not stay in the back stack once covered.
 */
package evtevik.com.pager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

public class MainSettingActivity extends AppCompatActivity {

    /*SETTING CONTROL VARIABLES*/
    private int checkRegistration;
    private int preActivity;
    /**
     * Reopened from the private "pagerShare" file in each onResume, and its registration flag is
     * copied into checkRegistration.
     */
    private SharedPreferences pagerSharePreferences;

    /*SETTING UI*/
    private ImageView mainSettingBackBtn,mainManual, mainRegistration, mainPassword, mainBackBtn, mainShare, mainBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /*FORCE FULL VIEW*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be inflated before setInit runs, because findViewById looks up the
        // buttons in it.
        setContentView(R.layout.main_setting_activity);

        try {
            // Any failure to lock the orientation is only logged, so the screen still opens in the
            // current orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*UI INITIALIZE*/
        setInit();

        // Both back buttons behave the same, closing this screen while the one beneath stays still
        // and this one slides down.
        mainSettingBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
            }
        });

        mainBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
            }
        });

        mainManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preActivity = 1;
                Intent intent = new Intent(MainSettingActivity.this, MainManual.class);
                // If the target activity is already in the task, the activities above it are
                // cleared and the existing instance gets the intent through onNewIntent rather
                // than a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        mainRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null active network is treated as offline, and a centred long toast is shown
                // instead of navigating.
                if(getNetworkInfo() == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent intent = new Intent(MainSettingActivity.this, MainRegistration.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });

        mainPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before registration, so an offline user who is also
                // unregistered sees only the internet message.
                if(getNetworkInfo() == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if(checkRegistration == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent intent = new Intent(MainSettingActivity.this, MainPassword.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });

        mainShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getNetworkInfo() == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if(checkRegistration == 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent intent = new Intent(MainSettingActivity.this, MainShare.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                }
            }
        });
    }

    /**
     * Any id missing from the layout leaves its field null, and the matching setOnClickListener
     * call in onCreate then throws.
     */
    private void setInit() {
        mainSettingBackBtn = findViewById(R.id.main_setting_back_btn);
        mainManual = findViewById(R.id.main_manual);
        mainRegistration = findViewById(R.id.main_registration);
        mainPassword = findViewById(R.id.main_password);
        mainShare = findViewById(R.id.main_share);
        mainBackBtn = findViewById(R.id.main_back_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*SHAREDPREFERENCE INITIALIZE*/
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        // This runs before any click can be handled. A missing key yields 0, which the password
        // and share buttons treat as unregistered.
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the activity finishes whenever it is hidden, opening any child screen closes it,
        // and leaving that child returns to whatever was beneath this one.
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
        // The default back handling already finishes the activity, so in practice this override
        // adds the slide-down transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    //Active network, or null when offline
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Callers only test this for null, not whether the returned network is actually connected.
        return cm.getActiveNetworkInfo();
    }
}
