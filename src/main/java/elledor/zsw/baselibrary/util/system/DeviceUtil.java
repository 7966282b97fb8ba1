package elledor.zsw.baselibrary.util.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Facts about the installed app.
 */
public class DeviceUtil {
    /**
     * This app's package info (versionCode, versionName); an empty one (version 0) if the
     * package manager does not know it.
     */
    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }
}
