/*
 * A page fragment that only inflates the secret_page0 layout, without attaching it to the
 * container.
 */
package evtevik.com.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SecretPage0 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secret_page0, container, false);
    }
}
