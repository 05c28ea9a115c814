// Stand-in for the maning update library's com.maning.updatelibrary.MNUpdateApkFileProvider (served by no
// registry): the support FileProvider declared in the manifest under <package>.updateFileProvider.
package com.maning.updatelibrary;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {
}
