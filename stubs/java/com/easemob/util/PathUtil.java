/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt). */
package com.easemob.util;

import android.os.Environment;

import com.lordenor.qwapp.App;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** Where pictures taken for the chat are kept: the app's own pictures folder. */
    public File getImagePath() {
        return App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
