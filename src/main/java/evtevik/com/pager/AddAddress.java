/*
 * Collects one line of text and appends it to the "address" string in the pagerShare preferences,
 * then closes with a slide-down exit animation.
 */
package evtevik.com.pager;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * A new notebook entry: appended to the "address" preference, entries joined by the ohm sign, as
 * TelNote reads them.
 */
public class AddAddress extends AppCompatActivity {

    private EditText addAddressText;
    private ImageView addAddressSave;
    private SharedPreferences pagerSharePreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.add_address);

        // If locking the screen to landscape throws, the stack trace is printed and the screen
        // still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addAddressText = (EditText) findViewById(R.id.add_address_text);
        addAddressSave = (ImageView) findViewById(R.id.add_address_save);
        pagerSharePreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);

        addAddressSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = pagerSharePreferences.getString("address", "");
                if (!address.equals("")) {
                    address = address.concat("\u2126");
                }
                // apply() writes asynchronously, so the screen can finish right after this call.
                pagerSharePreferences.edit().putString("address", address.concat(addAddressText.getText().toString())).apply();
                finish();
                // This is called after finish() so that the closing screen slides down while the
                // one beneath stays put.
                overridePendingTransition(R.anim.sliding_stay, R.anim.sliding_down1);
            }
        });
    }
}
