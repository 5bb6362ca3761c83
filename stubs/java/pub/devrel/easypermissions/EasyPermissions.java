// Stand-in for EasyPermissions (the registry serves only its AndroidX build): hands the request on
// to the support library, so the activity's onRequestPermissionsResult receives the answer.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class EasyPermissions {

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }
}
