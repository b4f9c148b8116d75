/* Stand-in for the author's older utility library, com.zsx (stubs/, see README): the APK install. */
package com.zsx.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

public class Lib_Util_Intent {
    /** Asks the system installer to install the APK at apkPath (shared through the app's FileProvider). */
    public static void startInstallAPK(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
