package evtevik.com.pager;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The device's resource lookup takes a name with a leading '@' ("@drawable/alphabet_1"), as the
 * app's getIdentifier calls give it; Robolectric's port of that lookup does not skip the '@'.
 */
@Implements(AssetManager.class)
public class ShadowDeviceAssetManager extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
