package evtevik.com.pager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

@SuppressWarnings("FieldCanBeLocal")
public class TelNote extends AppCompatActivity {

    private ScrollView telNoteScroll;
    private TextView textView[];
    private ImageView telNoteSetting;
    private ImageView telNoteBack;
    private ImageView telNoteManual;
    private ImageView telNoteBlank;
    private ImageView telNoteCoin;
    private ImageView telNoteAdd;
    private LinearLayout telNoteAddView;
    private SharedPreferences pagerSharePreferences;
    private String address;
    private String[] addressArray;
    /**
     * Assigned in setInit on every onCreate, so it refers to the most recently created instance of
     * this screen.
     */
    public static Activity telNoteActivity;
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tel_note);

        // A failing orientation request is only logged, so the screen still opens in whatever
        // orientation it already has.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the listeners below are attached, because it fills in every view field
        // they use; called later, the setOnClickListener calls would hit null fields.
        setInit();

        // The ad SDK is set up before the banner request is built and loaded, and the banner view
        // comes from this layout, so setContentView has to have run first.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView_tel_note);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // This page is finished with its slide-down exit before settings starts; CLEAR_TOP with
        // SINGLE_TOP reuses a settings instance already in the task instead of stacking a second
        // one.
        telNoteSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//        설정창으로 이동
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                Intent i = new Intent(TelNote.this, TelSettingActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        telNoteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//     이전 화면으로 되돌아가기
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // Same finish-then-start sequence as the settings handler, aimed at the manual screen.
        telNoteManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//      매뉴얼 화면으로 이동
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
                Intent i = new Intent(TelNote.this, TelManual.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        // The blank and coin icons only close the page, exactly like the back icon.
        telNoteBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //   이전 화면으로 되돌아가기
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        telNoteCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//        이전 화면으로 되돌아가기
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });

        // Unlike the other navigation handlers this one does not call finish, but onStop below
        // finishes the page anyway once the add-address screen fully covers it.
        telNoteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 주소 추가 화면으로 이동
                Intent i = new Intent(TelNote.this,AddAddress.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

    }

    private void addAddress() {

    }

    private void showAddress() {
        // The array is reallocated on every call and sized to the current entry count, so it only
        // holds the rows of the latest rebuild.
        textView = new TextView[addressArray.length];
        for(int i = 0; i < addressArray.length; i++){
            textView[i] = new TextView(this);
            textView[i].setText(addressArray[i]);
            textView[i].setTextSize(30);
            textView[i].setGravity(4);
            telNoteAddView.addView(textView[i]);
        }
        telNoteAddView.invalidate();
    }

    /**
     * Looks up every view by its id in the tel_note layout, so it only works after setContentView.
     */
    private void setInit() {
        telNoteScroll = (ScrollView) findViewById(R.id.tel_note_scroll);
        telNoteSetting = (ImageView) findViewById(R.id.tel_note_setting);
        telNoteBack = (ImageView) findViewById(R.id.tel_note_back);
        telNoteManual = (ImageView) findViewById(R.id.tel_note_manual);
        telNoteBlank = (ImageView) findViewById(R.id.tel_note_blank);
        telNoteCoin = (ImageView) findViewById(R.id.tel_note_coin);
        telNoteAdd = (ImageView) findViewById(R.id.tel_note_add);
        telNoteAddView = (LinearLayout) findViewById(R.id.tel_note_add_view);
        telNoteActivity = TelNote.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Preferences are re-read on every resume so that changes to the stored "address"
            // value made while this page was hidden appear when it returns.
            pagerSharePreferences = getSharedPreferences("pagerShare",MODE_PRIVATE);
//            주소 정보 불러오기
            address = pagerSharePreferences.getString("address","");
            // Clearing before showAddress runs keeps the rows from the previous resume from
            // staying on screen alongside the new ones.
            telNoteAddView.removeAllViews();
            addressArray = address.split("\u2126");
            showAddress();
        } catch (Exception e) {
            // Any failure while loading is only logged, which can leave the list empty or partly
            // built.
            e.printStackTrace();
        }

    }

    /**
     * Finishing here means the page never stays in the back stack once hidden; the next visit
     * creates a fresh instance through onCreate.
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

    /**
     * The base call already closes the page; the override exists so the slide-down exit animation
     * is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
    }

}
