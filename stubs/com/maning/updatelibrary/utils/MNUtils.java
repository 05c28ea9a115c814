// Stand-in for the maning update library's com.maning.updatelibrary.utils.MNUtils (served by no registry):
// makes a downloaded APK readable for the package installer.
package com.maning.updatelibrary.utils;

import java.io.File;

public class MNUtils {

    /** Makes the file readable by everyone and its folder passable, so another app can open it. */
    public static void changeApkFileMode(File file) {
        file.setReadable(true, false);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.setExecutable(true, false);
        }
    }
}
