/*
 * Shows a full-screen, landscape help manual of ten collapsible sections with a banner ad, plus
 * five image buttons that leave the screen. onCreate first calls setInit to bind every view field,
 * then attaches listeners. Each section's header flips its body and arrow icon based on the parity
 * of that section's own tap counter. The password and share buttons need an active network and a
 * nonzero registration flag, which onResume reads from the "pagerShare" preferences. The
 * registration button needs only the network, and the settings and back buttons just close the
 * screen with a slide-down animation.
 */
package evtevik.com.pager;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainManual extends AppCompatActivity {

        /**
         * Scroll container around the sections; scrollDown is the only code here that moves it.
         */
        ScrollView manualScroll;

        /**
         * Btn 1 to 10 are the arrow icons for the matching sections, and the five manual_fake
         * images are the navigation buttons wired at the end of onCreate.
         */
        private ImageView manualFakeSetting, manualFakeRegistration, manualFakePassword, mainManualBtn1, mainManualBtn2, mainManualBtn3, mainManualBtn4, mainManualBtn5,
                mainManualBtn6, mainManualBtn7, mainManualBtn8, mainManualBtn9, mainManualBtn10, manualFakeShare, manualFakeBack;
        /**
         * Title N is the tappable header and Sub N is the body it shows or hides; each pair
         * matches Btn N and flag N by number.
         */
        private LinearLayout mainManualTitle1, mainManualSub1, mainManualTitle2, mainManualSub2, mainManualTitle3, mainManualSub3, mainManualTitle4,
                mainManualSub4, mainManualTitle5, mainManualSub5, mainManualTitle6, mainManualSub6, mainManualTitle7, mainManualSub7, mainManualTitle8,
                mainManualSub8, mainManualTitle9, mainManualSub9, mainManualTitle10, mainManualSub10;
        /**
         * Per-section tap counters, reset to 0 in setInit. Only parity matters: odd means the body
         * is shown with the close arrow, and even means it is hidden with the open arrow.
         */
        private int flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10;

        private AdView mAdView;
        /**
         * Held only so onResume can read the registration flag; nothing in this class writes to
         * it.
         */
        private SharedPreferences pagerSharePreferences;
        /**
         * Registration flag as last read in onResume, 0 when the key was never stored. The
         * password and share buttons stay on this screen while it is 0.
         */
        private int checkRegistration;

    /**
     * Sets up the window, orientation, views, ad and every click listener. Listeners are attached
     * only after setInit, because until then each view field is null.
     */
    @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The full-screen flag is set before the layout is inflated, so the status bar is
            // hidden from the first frame.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.main_manual);

            // Any exception from the orientation request is only printed, so setup continues and
            // the screen keeps whatever orientation it already has.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Must come before the listener block below; without it every setOnClickListener call
            // would throw NullPointerException on a null field.
            setInit();

            // Google Ads block
            MobileAds.initialize(MainManual.this, "ca-app-pub-0000000000000000~0000000000");

            // The banner is found in the inflated layout and sent a plain request with no
            // targeting options; the Mobile Ads SDK was initialized just before.
            mAdView = (AdView) findViewById(R.id.adView_main_manual);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);


            // Example: flag1 starts at 0, so the first tap makes it 1 (odd) and shows Sub1 with
            // the close arrow, and a second tap makes it 2 (even) and hides it again. After
            // overflow the parity still alternates, since Integer.MAX_VALUE is odd and wraps to an
            // even value.
            mainManualTitle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag1++;
                    if (flag1 % 2 == 0) {
                        mainManualSub1.setVisibility(View.GONE);
                        mainManualBtn1.setBackgroundResource(R.drawable.ic_open_arrow);

                    } else {
                        mainManualSub1.setVisibility(View.VISIBLE);
                        mainManualBtn1.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag2++;
                    if (flag2 % 2 == 0) {
                        mainManualSub2.setVisibility(View.GONE);
                        mainManualBtn2.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub2.setVisibility(View.VISIBLE);
                        mainManualBtn2.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag3++;
                    if (flag3 % 2 == 0) {
                        mainManualSub3.setVisibility(View.GONE);
                        mainManualBtn3.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub3.setVisibility(View.VISIBLE);
                        mainManualBtn3.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag4++;
                    if (flag4 % 2 == 0) {
                        mainManualSub4.setVisibility(View.GONE);
                        mainManualBtn4.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub4.setVisibility(View.VISIBLE);
                        mainManualBtn4.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag5++;
                    if (flag5 % 2 == 0) {
                        mainManualSub5.setVisibility(View.GONE);
                        mainManualBtn5.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub5.setVisibility(View.VISIBLE);
                        mainManualBtn5.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag6++;
                    if (flag6 % 2 == 0) {
                        mainManualSub6.setVisibility(View.GONE);
                        mainManualBtn6.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub6.setVisibility(View.VISIBLE);
                        mainManualBtn6.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag7++;
                    if (flag7 % 2 == 0) {
                        mainManualSub7.setVisibility(View.GONE);
                        mainManualBtn7.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub7.setVisibility(View.VISIBLE);
                        mainManualBtn7.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag8++;
                    if (flag8 % 2 == 0) {
                        mainManualSub8.setVisibility(View.GONE);
                        mainManualBtn8.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub8.setVisibility(View.VISIBLE);
                        mainManualBtn8.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag9++;
                    if (flag9 % 2 == 0) {
                        mainManualSub9.setVisibility(View.GONE);
                        mainManualBtn9.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub9.setVisibility(View.VISIBLE);
                        mainManualBtn9.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            mainManualTitle10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag10++;
                    if (flag10 % 2 == 0) {
                        mainManualSub10.setVisibility(View.GONE);
                        mainManualBtn10.setBackgroundResource(R.drawable.ic_open_arrow);
                    } else {
                        mainManualSub10.setVisibility(View.VISIBLE);
                        mainManualBtn10.setBackgroundResource(R.drawable.ic_close_arrow);
                    }
                }
            });

            // Checks run in order: no active network shows the checkInternet toast; then an
            // unregistered flag shows the mainManual1 toast; only after both pass does the screen
            // move on to MainPassword.
            manualFakePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getNetworkInfo() == null){
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        // Check Registration
                        if(checkRegistration == 0){
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else{
                            // This screen is finished and given its slide-down exit before the
                            // next activity starts, so it does not stay on the back stack under
                            // the password screen.
                            finish();
                            overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                            Intent passwordIntent = new Intent(MainManual.this, MainPassword.class);
                            // With SINGLE_TOP plus CLEAR_TOP, an existing MainPassword in the task
                            // is brought forward and the activities above it are removed, instead
                            // of a duplicate being stacked.
                            passwordIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(passwordIntent);
                            // This second transition override applies to the newly started
                            // activity, sliding it up while the finished manual slides down.
                            overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                        }
                    }
                }
            });

            // Unlike the password and share buttons, registration is gated only by connectivity,
            // so an unregistered user can still reach it.
            manualFakeRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getNetworkInfo() == null){
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        finish();
                        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                        Intent registrationIntent = new Intent(MainManual.this, MainRegistration.class);
                        registrationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(registrationIntent);
                        overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                    }
                }
            });

            // Only closes this screen, returning to whatever activity lies beneath it in the task.
            manualFakeSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                }
            });

            // Behaves exactly like the settings button.
            manualFakeBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                }
            });

            // Uses the same network check and then the same registration check as the password
            // button, but opens MainShare.
            manualFakeShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getNetworkInfo() == null){
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        // Check Registration
                        if(checkRegistration == 0){
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else{
                            finish();
                            overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                            Intent shareIntent = new Intent(MainManual.this, MainShare.class);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(shareIntent);
                            overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
                        }
                    }
                }
            });
        }

        /**
         * Looks up every view by id and resets the ten counters to 0, so each section's next tap
         * counts as an odd, opening tap. The casts assume main_manual defines these ids with these
         * view types.
         */
        private void setInit() {
            manualScroll = (ScrollView) findViewById(R.id.manual_scroll);
            manualFakeSetting = (ImageView) findViewById(R.id.manual_fake_setting);
            manualFakeRegistration = (ImageView) findViewById(R.id.manual_fake_registration);
            manualFakePassword = (ImageView) findViewById(R.id.manual_fake_password);
            manualFakeShare = (ImageView) findViewById(R.id.manual_fake_share);
            manualFakeBack = (ImageView) findViewById(R.id.manual_fake_back);

            mainManualTitle1 = (LinearLayout) findViewById(R.id.main_manual_title1);
            mainManualBtn1 = (ImageView) findViewById(R.id.main_manual_btn1);
            mainManualSub1 = (LinearLayout) findViewById(R.id.main_manual_sub1);
            // Resetting here keeps the parity rule aligned with a fresh layout even if the
            // activity object's fields held earlier values.
            flag1 = 0;

            mainManualTitle2 = (LinearLayout) findViewById(R.id.main_manual_title2);
            mainManualBtn2 = (ImageView) findViewById(R.id.main_manual_btn2);
            mainManualSub2 = (LinearLayout) findViewById(R.id.main_manual_sub2);
            flag2 = 0;

            mainManualTitle3 = (LinearLayout) findViewById(R.id.main_manual_title3);
            mainManualBtn3 = (ImageView) findViewById(R.id.main_manual_btn3);
            mainManualSub3 = (LinearLayout) findViewById(R.id.main_manual_sub3);
            flag3 = 0;

            mainManualTitle4 = (LinearLayout) findViewById(R.id.main_manual_title4);
            mainManualBtn4 = (ImageView) findViewById(R.id.main_manual_btn4);
            mainManualSub4 = (LinearLayout) findViewById(R.id.main_manual_sub4);
            flag4 = 0;

            mainManualTitle5 = (LinearLayout) findViewById(R.id.main_manual_title5);
            mainManualBtn5 = (ImageView) findViewById(R.id.main_manual_btn5);
            mainManualSub5 = (LinearLayout) findViewById(R.id.main_manual_sub5);
            flag5 = 0;

            mainManualTitle6 = (LinearLayout) findViewById(R.id.main_manual_title6);
            mainManualBtn6 = (ImageView) findViewById(R.id.main_manual_btn6);
            mainManualSub6 = (LinearLayout) findViewById(R.id.main_manual_sub6);
            flag6 = 0;

            mainManualTitle7 = (LinearLayout) findViewById(R.id.main_manual_title7);
            mainManualBtn7 = (ImageView) findViewById(R.id.main_manual_btn7);
            mainManualSub7 = (LinearLayout) findViewById(R.id.main_manual_sub7);
            flag7 = 0;

            mainManualTitle8 = (LinearLayout) findViewById(R.id.main_manual_title8);
            mainManualBtn8 = (ImageView) findViewById(R.id.main_manual_btn8);
            mainManualSub8 = (LinearLayout) findViewById(R.id.main_manual_sub8);
            flag8 = 0;

            mainManualTitle9 = (LinearLayout) findViewById(R.id.main_manual_title9);
            mainManualBtn9 = (ImageView) findViewById(R.id.main_manual_btn9);
            mainManualSub9 = (LinearLayout) findViewById(R.id.main_manual_sub9);
            flag9 = 0;

            mainManualTitle10 = (LinearLayout) findViewById(R.id.main_manual_title10);
            mainManualBtn10 = (ImageView) findViewById(R.id.main_manual_btn10);
            mainManualSub10 = (LinearLayout) findViewById(R.id.main_manual_sub10);
            flag10 = 0;
        }

    /**
     * The registration flag is read here instead of in onCreate, so a change stored while another
     * screen was in front is seen once this one returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Instantiates SharedPreferences (Check Registration)
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        // A missing key yields 0, which the buttons treat as not registered.
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
    }

    /**
     * The slide-down override replaces the default exit animation after the framework finishes the
     * activity.
     */
    @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
        }

        /**
         * Finishing in onStop means the manual closes whenever it stops being visible, so leaving
         * the app and coming back never returns to this screen.
         */
        @Override
        protected void onStop() {
            super.onStop();
            finish();
            overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
        }

        /**
         * Repeats the closing steps during teardown, using the same slide-down animation as the
         * other exits.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            finish();
            overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
        }

        /**
         * Posting to the scroll view's message queue defers the scroll until after the pending
         * layout pass, so fullScroll sees the final content height and reaches the true bottom.
         */
        private void scrollDown() {
            manualScroll.post(new Runnable() {
                @Override
                public void run() {
                    manualScroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

        // Check Network Information
        private NetworkInfo getNetworkInfo(){
            // getActiveNetworkInfo returns null when no network is active; callers treat only that
            // null as offline, and treat any non-null result as connected.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        }
    }
