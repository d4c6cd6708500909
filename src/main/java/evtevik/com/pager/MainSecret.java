/*
 * Shows a full-screen landscape table of code strings, each paired with its phrase, under a banner
 * ad, with three image buttons for navigation. onCreate sets up the window and ad, then calls
 * setInit, which binds views, reads a registration flag from the "pagerShare" preferences and
 * builds the table through setData; only then are click listeners attached. The telephone button
 * requests permissions, checks for an active network and the flag, and only then opens
 * TelephoneActivity. The activity finishes itself whenever it stops, so it never stays in the back
 * stack.
 */
package evtevik.com.pager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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

public class MainSecret extends AppCompatActivity {

    private ImageView mainSecretTelephone, mainSecretSetting, mainSecretBack;
    private LinearLayout mainDataLayout;
    private SharedPreferences pagerSharePreferences;

    /**
     * Copy of the stored "checkRegistration" value, read once in setInit. A value of 0 blocks the
     * telephone screen and any other value lets it open. It is not reread later, so a value saved
     * while this activity is alive takes effect only when the activity is created again.
     */
    private int checkRegistration;

    //광고
    private AdView mAdView;
    /**
     * Request codes passed to requestPermissions so that onRequestPermissionsResult can tell the
     * audio callback from the storage callback. The two must stay distinct from each other.
     */
    private static final int RECORD_AUDIO_PERMISSIONS_REQUEST = 100;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST = 200;

    //데이터
    private String[] data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //풀스크린
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView must come before setInit, since every findViewById below reads from this
        // layout.
        setContentView(R.layout.main_secret);

        //화면 고정
        try {
            // A failure to lock landscape is only printed, so onCreate still goes on to load the
            // ad and build the table in whatever orientation is current.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //광고준비
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //광고
        mAdView = (AdView) findViewById(R.id.adView_main_secret);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested once per creation, and nothing else on the screen waits on its
        // result.
        mAdView.loadAd(adRequest);

        // setInit assigns the button fields, so it has to run before the listeners below are
        // attached. Attaching them first would call setOnClickListener on null fields.
        setInit();

        mainSecretTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission prompt is asynchronous, so the network and registration checks
                // below run at once without waiting for the user's answer.
                getPermissionToRecord();
                // A null active network counts as offline, and then only a centered long toast is
                // shown.
                if (getNetworkInfo() == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // With the flag still 0, the user gets the mainManual1 toast instead of the
                    // telephone screen.
                    if (checkRegistration == 0) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.mainManual1), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // This activity finishes before the next one starts. CLEAR_TOP with
                        // SINGLE_TOP reuses a TelephoneActivity already on the stack instead of
                        // stacking a second copy, and the slide-up animation replaces the default
                        // transition.
                        finish();
                        Intent intent = new Intent(MainSecret.this, TelephoneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.sliding_up, R.anim.sliding_stay);
                    }
                }
            }
        });


        // Opens settings in the same way, but without any network or registration check.
        mainSecretSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(MainSecret.this, MainSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.sliding_up, R.anim.sliding_stay);
            }
        });

        mainSecretBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen, using the slide-down animation.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });
    }

    /**
     * Binds the views, loads the registration flag and fills the table. onCreate relies on this
     * running before any listener is set.
     */
    private void setInit() {

        mainSecretTelephone = findViewById(R.id.main_secret_telephone);
        mainSecretSetting = findViewById(R.id.main_secret_setting);
        mainDataLayout = findViewById(R.id.main_data_layout);
        mainSecretBack = findViewById(R.id.main_secret_back);

        // MODE_PRIVATE limits the file to this app. The same file name must be used wherever
        // checkRegistration is written, or this screen will not see the value.
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);

        // A missing key reads as 0, which is the same as unregistered.
        checkRegistration = pagerSharePreferences.getInt("checkRegistration", 0);
        //국가코드
        String language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        //한국 일때
        if (language.equals("KO") || language.equals("ko")) {
        }
        //언어와 관계없이 같은 데이터를 사용
        data = new String[]{"0", "당신은 나의 영순위", "0000", "보고싶다", "0001", "영원히 하나가 되자", "0011", "Good night kiss!! (00과 11을 90도로 돌린 뒤 합치면 입술 모양)", "0024", "영원히 사랑해~", "0027", "땡땡이 치자~!", "0090", "가고 있는 중이다 (go)", "0179", "영원한 친구", "017942", "영원한 친구 사이", "0242", "연인사이", "0402", "영원히 사랑해 영원히~", "0404", "영원히 사랑해", "045", "빵사와", "0909", "모든 것이 취소됐다(빵구빵구)", "0920", "볼링장 가자 (공굴리기)", "100", "돌아와(back)", "100003", "만세", "100024", "많이 사랑해", "1004", "당신의 천사로부터", "1010235", "열렬히 사모해", "10288", "열이 펄펄", "1052", "사랑해 (loⅤe)", "108", "괴롭다 고민 중이다 (108번뇌)", "11", "나란히 있고 싶어요", "112", "긴급 상황", "11555", "이리로 와요", "1182", "일을 빨리 진행하시오", "1200", "지금 바빠 (일이 빵빵)", "1254", "이리오소", "1255", "내가 있는 곳으로 오시오 (일이오오)", "129129", "난 지금 몸이 아파요", "1350", "너 없이는 못 살겠다", "1414", "식사나 함께 합시다 (식사식사)", "151155", "그립다 (1V1155 = MISS)", "1717", "일찍 오세요", "20000", "이만", "2222", "투덜투덜(two둘tow둘)", "2241000045", "둘이서 만나요", "2255", "이리로 와", "230", "이상무!", "2468", "짝짝짝짝(박수)", "25", "미워", "2525", "아주 좋았다", "2626", "이륙이륙(약속장소로 간다)", "2828", "할 이야기가 있다(이빨이빨)", "2848", "이제 그만 만나요(이판사판)", "3232", "용기를 잃기 마십시오", "3312042", "심심하니 영화 보러 가자!", "337", "힘내라(337박수)", "3555", "가족 회의가 있다", "3575", "사무치게 그립다(사무치오)", "4040", "사랑사랑", "41504", "내일 만나요", "4242", "자주 연락해라(사이사이)", "4282", "집으로 급히 연락 바람", "4313", "시장 조사를 철저히", "4486", "죽도록 사랑해!", "472472444", "사치기 사치기 사포포", "486", "사랑해", "4860", "우리 사랑은 영원할 것이다", "4901", "단가를 고수하라", "4911", "히든 카드를 보여라", "494982535", "사고 사고 빨리 와!", "49498825", "사고 났으니 빨리 와!", "4982", "출석 불렀냐?", "504", "오직 당신만을 사랑해!", "505", "SOS", "5091", "오늘밤에 전화해 주세요", "51055", "조금 늦겠다 (510VV = SLOW)", "5121", "오늘 기일", "5151", "기름이 떨어졌다(오일오일)", "52", "우리", "521000045", "우리 만나요", "522", "보고 싶다(S22 = SEE)", "5222", "우리 연인 되자", "5233", "미안해요", "535", "다(5) 드리(three) 오(5)", "5454", "오빠 사랑해(오사오사)", "55102", "보고 싶어", "5512", "진급을 축하합니다", "552111152", "잘 살아라(55211 = VVELL, 1152 = LIVE)", "5543", "오! 오! 사랑", "5782", "호출빨리", "58", "오빠 또는 OK", "586", "너무너무 사랑해 (586펜티엄)", "7115", "축하해요", "7116", "오늘 휴강이다", "7142", "친한사이", "7175", "축하에 감사드립니다", "7179", "친한 친구", "7272", "호출해라", "7676", "장소 도착 (착륙착륙)", "7700", "드라이브하자(뛰뛰빵빵)", "777", "시험 잘 치세요 행운을 빌어요", "7788", "기차 타고 싶다(칙칙폭폭)", "79", "친구", "79337", "친구야 힘내!", "7942", "친구 사이", "8080", "바보(스페인어로 BOBO는 바보라는 뜻)", "820(825) ", "(아직 출석 안 불렀으니) 빨리 와", "8200", "약속 장소에 도착했다", "8213", "빨리 하세", "82504", "빨리 만나요", "8255", "빨리 오시오(빨리 오오)", "8578", "바로 출발합니다", "858555", "바로바로 와요", "8801", "거래처로 연락 바람", "9", "구제 즉, 대리 출석", "9090", "GO GO (가자 가자)", "911", "긴급 출동", "952", "Good Morning", "95258", "굿모닝 오빠", "9797", "구질 구질", "979712", "구질구질(니가 싫어)", "981", "급한 일", "982", "Good Bye (=882882 빠이빠이)", "98258", "오빠 잘가", "9977", "할 이야기가 너무 많다 (구구절절)", "9999", "행운을"};
        // setData reads the array as pairs: each even index holds a code string and the next odd
        // index holds its phrase.
        setData(data);
    }

    /**
     * Builds one horizontal row per pair and appends it to mainDataLayout. Calling it a second
     * time would add the whole table again below the first copy.
     */
    private void setData(String[] data) {
        //데이터는 2개니까 길이를 2로 나누어 준다.
        LinearLayout[] layout = new LinearLayout[data.length / 2];
        TextView[] dataTextView = new TextView[data.length];
        // counter walks the flat array across all rows, so row r gets data[2r] and data[2r+1]. For
        // row 1 that is data[2] ("0000") and data[3].
        int counter = 0;

        //메니먼트 레이어 어웃 생성
        LinearLayout.LayoutParams layoutParamsFirst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every row reuses these two param objects: weight 1 for the code column and 0.3 for the
        // phrase column. Changing either object therefore changes the matching cell in every row.
        layoutParamsFirst.weight = 1;
        LinearLayout.LayoutParams layoutParamsSecond = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsSecond.weight = 0.3f;

        for (int rowCounter = 0; rowCounter < data.length / 2; rowCounter++) {
            layout[rowCounter] = new LinearLayout(this);
            layout[rowCounter].setOrientation(LinearLayout.HORIZONTAL);

            for (int columnCounter = 0; columnCounter < 2; columnCounter++) {
                dataTextView[counter] = new TextView(this);
                dataTextView[counter].setText(data[counter]);
                dataTextView[counter].setTextColor(Color.BLACK);

                if (columnCounter == 0) {
                    dataTextView[counter].setLayoutParams(layoutParamsFirst);
                } else {
                    dataTextView[counter].setLayoutParams(layoutParamsSecond);
                }
                dataTextView[counter].setGravity(Gravity.AXIS_PULL_AFTER);

                // Even rows (0, 2, 4 and so on) get a light gray background on both cells, which
                // makes alternating stripes. Odd rows keep the default background.
                if (rowCounter % 2 == 0){
                    dataTextView[counter].setBackgroundColor(Color.LTGRAY);
                }

                layout[rowCounter].addView(dataTextView[counter]);

                counter++;
            }
            // Each row is added only after both of its cells are in it.
            mainDataLayout.addView(layout[rowCounter]);
        }
    }

    /**
     * Returns the active network from ConnectivityManager, or null when there is none. The caller
     * uses null alone as its offline test.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * The annotation marks the Activity.requestPermissions calls below as API 23 calls.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissionToRecord() {
        // Audio is checked first, asked together with storage; storage alone is asked once audio is granted.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_AUDIO_PERMISSIONS_REQUEST);
        } else if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
            int permissionCheckExt = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permissionCheckExt != PackageManager.PERMISSION_GRANTED){
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 100 and 200 are handled here, and any other code goes to the superclass. A grant
        // counts only when exactly one result came back and it is PERMISSION_GRANTED.
        if (requestCode == RECORD_AUDIO_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means that leaving the screen by any route, such as another app
        // coming to the front, ends it. Returning then brings up whatever activity was below it,
        // not this table. The slide-down animation matches the one used by the back button.
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the finish and slide-down transition used in onStop.
        finish();
        overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
    }
}
