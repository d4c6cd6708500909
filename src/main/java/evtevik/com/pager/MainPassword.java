/*
 * Shows a menu screen with two image buttons. One slides the MainPasswordAdd screen up over this
 * one, and the other closes this screen with a slide-down. On creation the screen stores itself in
 * a static field that another screen can use to finish it.
 */
package evtevik.com.pager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Password menu. It opens the self-introduction screen (MainPasswordAdd), which finishes this one
 * through mainPasswordActivity when it leads elsewhere.
 */
public class MainPassword extends AppCompatActivity {

    private ImageView mainPasswordAddBtn, mainPasswordBack;
    /**
     * This field is set in onCreate and never cleared in this class, so it keeps the most recently
     * created instance even after that instance has finished.
     */
    public static Activity mainPasswordActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_password);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mainPasswordAddBtn = (ImageView) findViewById(R.id.main_password_add_btn);
        mainPasswordBack = (ImageView) findViewById(R.id.main_password_back);
        mainPasswordActivity = MainPassword.this;

        mainPasswordAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPassword.this, MainPasswordAdd.class);
                // If a MainPasswordAdd is already in the task, the screens above it are cleared
                // and that instance receives the intent through onNewIntent instead of a new one
                // being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Called right after startActivity so the new screen slides up while this one
                // stays in place.
                overridePendingTransition(R.anim.sliding_up1, R.anim.sliding_stay);
            }
        });

        mainPasswordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The sliding_down exit animation applies because it is set right after finish().
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down);
            }
        });
    }
}
