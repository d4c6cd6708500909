/*
 * Shows a fullscreen, landscape help screen with nine collapsible sections and a banner ad.
 * setInit binds the views and zeroes one click counter per section. It must run after
 * setContentView and before the listeners are attached, because they use those fields. Each
 * section title toggles its body and its arrow icon according to the parity of its counter. The
 * blank area, coin and back icons close the screen with a slide-down animation, and the note and
 * setting icons close it and open TelNote or TelSettingActivity. onStop also finishes the
 * activity, so once the screen is no longer visible it does not stay in the back stack.
 */
package evtevik.com.pager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TelManual extends AppCompatActivity {
    // id
    private AdView mAdView;

    /**
     * Views of one section share a number: clicking title n toggles body n and swaps the icon of
     * arrow n.
     */
    private ImageView telManualBlank, telManualCoin, telManualBack, telManualNote, telManualSetting, telManualBtn1, telManualBtn2, telManualBtn3, telManualBtn4, telManualBtn5, telManualBtn6, telManualBtn7, telManualBtn8, telManualBtn9;
    private LinearLayout telManualTitle1, telManualTitle2, telManualTitle3, telManualTitle4, telManualTitle5, telManualTitle6, telManualTitle7, telManualTitle8, telManualTitle9, telManualSub1, telManualSub2, telManualSub3, telManualSub4, telManualSub5, telManualSub6, telManualSub7, telManualSub8, telManualSub9;
    /**
     * Read only by scrollDown.
     */
    private ScrollView telManualScroll;

    // open/close click counters of the sections
    private int flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // layout id
        setContentView(R.layout.tel_manual);

        // fix orientation to landscape
        try {
            // A failure here is only logged, so the screen still opens, just without a fixed
            // orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // id, class init
        setInit();

        // admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The ad view lives in the tel_manual layout, so this lookup only works after
        // setContentView above.
        mAdView = (AdView) findViewById(R.id.adView_tel_manual);
        AdRequest adRequest_manual = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_manual);

        // sections open and close on each click
        telManualTitle1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter starts at 0 from setInit, so the first click makes it 1, which is
                // odd, and always shows the body with the close arrow, whatever the layout's
                // initial visibility; the second click makes it 2 and hides it again.
                flag1 += 1;

                // Even count means closed: 2, 4, 6 clicks leave the section hidden with the open
                // arrow.
                if (flag1% 2 == 0) {
                    telManualSub1.setVisibility(View.GONE);
                    telManualBtn1.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub1.setVisibility(View.VISIBLE);
                    telManualBtn1.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        // Sections 2 to 9 repeat the same parity rule, each with its own counter, so opening one
        // section leaves the others as they are.
        telManualTitle2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag2 += 1;
                if (flag2% 2 == 0) {
                    telManualSub2.setVisibility(View.GONE);
                    telManualBtn2.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub2.setVisibility(View.VISIBLE);
                    telManualBtn2.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag3 += 1;
                if (flag3% 2 == 0) {
                    telManualSub3.setVisibility(View.GONE);
                    telManualBtn3.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub3.setVisibility(View.VISIBLE);
                    telManualBtn3.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag4 += 1;
                if (flag4% 2 == 0) {
                    telManualSub4.setVisibility(View.GONE);
                    telManualBtn4.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub4.setVisibility(View.VISIBLE);
                    telManualBtn4.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag5 += 1;
                if (flag5% 2 == 0) {
                    telManualSub5.setVisibility(View.GONE);
                    telManualBtn5.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub5.setVisibility(View.VISIBLE);
                    telManualBtn5.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag6 += 1;
                if (flag6% 2 == 0) {
                    telManualSub6.setVisibility(View.GONE);
                    telManualBtn6.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub6.setVisibility(View.VISIBLE);
                    telManualBtn6.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag7 += 1;
                if (flag7% 2 == 0) {
                    telManualSub7.setVisibility(View.GONE);
                    telManualBtn7.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub7.setVisibility(View.VISIBLE);
                    telManualBtn7.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        telManualTitle8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag8 += 1;
                if (flag8% 2 == 0) {
                    telManualSub8.setVisibility(View.GONE);
                    telManualBtn8.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub8.setVisibility(View.VISIBLE);
                    telManualBtn8.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        // Last section; its counter is independent like the others, and the same even-hidden,
        // odd-shown rule applies.
        telManualTitle9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flag9 += 1;
                if (flag9% 2 == 0) {
                    telManualSub9.setVisibility(View.GONE);
                    telManualBtn9.setBackgroundResource(R.drawable.ic_open_arrow);
                } else {
                    telManualSub9.setVisibility(View.VISIBLE);
                    telManualBtn9.setBackgroundResource(R.drawable.ic_close_arrow);
                }
            }
        });

        // tel manual blank to main
        telManualBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition right after finish sets the exit animation: the screen
                // below stays put while this one slides down.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // The coin icon behaves exactly like the blank area and just closes the screen.
        telManualCoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // back to previous screen
        telManualBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the screen the same way; the hardware back key goes through
                // onBackPressed instead.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // manual to notepad
        telManualNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                // startActivity still works after finish, because the activity is only marked as
                // finishing and is still alive at this point.
                Intent intent = new Intent(TelManual.this, TelNote.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing TelNote forward and passes it the
                // intent instead of creating a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // This second transition call sets the animation for the activity just started:
                // TelNote slides up over a still background.
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        // manual to setting
        telManualSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                // Same flow as the note icon, but opening TelSettingActivity with the same flags
                // and slide-up animation.
                Intent intent = new Intent(TelManual.this, TelSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

    }

    // id, class init
    private void setInit() {
        // id
        telManualBlank = (ImageView) findViewById(R.id.tel_manual_blank);
        // All lookups depend on the tel_manual layout set in onCreate; an id missing from it would
        // leave its field null, and the listener setup would then fail.
        telManualCoin = (ImageView) findViewById(R.id.tel_manual_coin);
        telManualBack = (ImageView) findViewById(R.id.tel_manual_back);
        telManualNote = (ImageView) findViewById(R.id.tel_manual_note);
        telManualSetting = (ImageView) findViewById(R.id.tel_manual_setting);
        telManualScroll = (ScrollView) findViewById(R.id.tel_manual_scroll);

        telManualTitle1 = (LinearLayout) findViewById(R.id.tel_manual_title1);
        telManualBtn1 = (ImageView) findViewById(R.id.tel_manual_btn1);
        telManualSub1 = (LinearLayout) findViewById(R.id.tel_manual_sub1);
        // Each counter is reset with its views, so every section starts from the closed, even
        // state on every new instance.
        flag1 = 0;

        telManualTitle2 = (LinearLayout) findViewById(R.id.tel_manual_title2);
        telManualBtn2 = (ImageView) findViewById(R.id.tel_manual_btn2);
        telManualSub2 = (LinearLayout) findViewById(R.id.tel_manual_sub2);
        flag2 = 0;

        telManualTitle3 = (LinearLayout) findViewById(R.id.tel_manual_title3);
        telManualBtn3 = (ImageView) findViewById(R.id.tel_manual_btn3);
        telManualSub3 = (LinearLayout) findViewById(R.id.tel_manual_sub3);
        flag3= 0;

        telManualTitle4 = (LinearLayout) findViewById(R.id.tel_manual_title4);
        telManualBtn4 = (ImageView) findViewById(R.id.tel_manual_btn4);
        telManualSub4 = (LinearLayout) findViewById(R.id.tel_manual_sub4);
        flag4= 0;

        telManualTitle5 = (LinearLayout) findViewById(R.id.tel_manual_title5);
        telManualBtn5 = (ImageView) findViewById(R.id.tel_manual_btn5);
        telManualSub5 = (LinearLayout) findViewById(R.id.tel_manual_sub5);
        flag5= 0;

        telManualTitle6 = (LinearLayout) findViewById(R.id.tel_manual_title6);
        telManualBtn6 = (ImageView) findViewById(R.id.tel_manual_btn6);
        telManualSub6 = (LinearLayout) findViewById(R.id.tel_manual_sub6);
        flag6= 0;

        telManualTitle7 = (LinearLayout) findViewById(R.id.tel_manual_title7);
        telManualBtn7 = (ImageView) findViewById(R.id.tel_manual_btn7);
        telManualSub7 = (LinearLayout) findViewById(R.id.tel_manual_sub7);
        flag7= 0;

        telManualTitle8 = (LinearLayout) findViewById(R.id.tel_manual_title8);
        telManualBtn8 = (ImageView) findViewById(R.id.tel_manual_btn8);
        telManualSub8 = (LinearLayout) findViewById(R.id.tel_manual_sub8);
        flag8= 0;

        telManualTitle9 = (LinearLayout) findViewById(R.id.tel_manual_title9);
        telManualBtn9 = (ImageView) findViewById(R.id.tel_manual_btn9);
        telManualSub9 = (LinearLayout) findViewById(R.id.tel_manual_sub9);
        // The ninth counter is zeroed last; at this point all nine sections have their title,
        // arrow and body bound and start from an even count.
        flag9= 0;
    }

    /**
     * Posting to the view's queue makes the scroll run after the pending layout pass, when the
     * content height, for example after a section has just opened, is known.
     */
    private void scrollDown() {
        telManualScroll.post(new Runnable() {
            @Override
            public void run() {
                // FOCUS_DOWN scrolls to the very bottom of the content.
                telManualScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onStop() {
        // Finishing in onStop means the screen closes whenever it is fully covered or the app goes
        // to the background, so returning never shows it again.
        super.onStop();
        // finish
        finish();
        // This uses sliding_down, unlike the sliding_down1 animation used by the buttons.
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

    @Override
    public void onBackPressed() {
        // The superclass handling of back normally finishes the activity already; the slide-down
        // animation set afterwards gives the back key the same exit look as onStop.
        super.onBackPressed();
        // finish
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }
}
