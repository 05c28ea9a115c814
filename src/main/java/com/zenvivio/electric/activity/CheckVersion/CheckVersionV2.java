/*
 * Checks a server for a newer app version and, when one exists, downloads the APK through the
 * system DownloadManager and opens the installer when the download finishes. getNewVersion posts a
 * runnable, which registers a download-complete receiver and sends a Retrofit check_version
 * request. The response handler compares the server's version code with the installed one and
 * passes the decision and the download URL to doBack. doBack either shows a PopWindow prompt (when
 * isShowAlter) or enqueues the download directly, saving its id in downloadId. CompleteReceiver
 * matches that id on the completion broadcast and calls installAPK with a path rebuilt from the
 * same filePath, fileName and fileNameTime fields. Results reach the caller through the stored
 * VersionCallBackInterface, and many of the paths that end the flow also unregister the receiver.
 */
package com.zenvivio.electric.activity.CheckVersion;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.bean.VersionBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.PopWindow;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;
import com.zenvivio.electric.utils.VersionCallBackInterface;
import com.zenvivio.electric.utils.VersionCommon;
import com.maning.updatelibrary.MNUpdateApkFileProvider;
import com.maning.updatelibrary.utils.MNUtils;

import java.io.File;
import java.sql.Timestamp;

import retrofit2.Call;
import retrofit2.Response;

public class CheckVersionV2 {
    private static final String TAG = "CheckVersion";
    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private DownloadManagerPro downloadManagerPro;
    private VersionCallBackInterface callBackInterface;
    /**
     * Captured once, when the object is built, so fileNameTime stays the same between enqueuing
     * the download and rebuilding its path in CompleteReceiver.
     */
    private Timestamp now = new Timestamp(System.currentTimeMillis());
    /**
     * initConfig sets this and fileName to the same FILE_PATH meta-data value. filePath is used as
     * the public directory name, and fileName as the prefix of the APK name.
     */
    private String filePath = "";
    private String fileName = "";
    /**
     * Wraps the timestamp's toString in parentheses; with fileName "app" the downloaded file
     * becomes "app(<timestamp>).apk".
     */
    private String fileNameTime = "(" + now + ")";
    private String fileType = ".apk";
    protected Activity context;
    private String appName = "";
    private String versionname;
    /**
     * Stays 0 until a download is enqueued. CompleteReceiver ignores completion broadcasts whose
     * id differs from this value.
     */
    private long downloadId = 0;
    /**
     * Fallback page opened in a browser when enqueuing or installing fails. It is only replaced
     * when the server sends a non-null value.
     */
    private String ewmUrl = "";
    /**
     * Chooses between prompting the user and downloading at once. When an update is found, the
     * server's isShow flag overwrites the value given to the constructor.
     */
    private boolean isShowAlter = true;
    /**
     * A Handler built with no Looper argument is bound to the Looper of the constructing thread,
     * so the check in runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewVerionAPP();
        }
    };
    /**
     * Set from the server's isForce flag when an update is found. When false, the prompt receives
     * true as its fifth argument and the caller is notified at once, without waiting for a button.
     */
    private boolean isForce = true;
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Reads the installed version name and the download configuration; isShowAlter keeps its
     * default of true.
     */
    public CheckVersionV2(Activity context) {
        this.context = context;
        versionname = PackageUtils.getAppVersionName(context);
        initConfig();
    }

    /**
     * The given isShowAlter only matters until the server reports an update, because doBack then
     * uses the server's isShow value instead.
     */
    public CheckVersionV2(Activity context, boolean isShowAlter) {
        this.context = context;
        this.isShowAlter = isShowAlter;
        versionname = PackageUtils.getAppVersionName(context);
        initConfig();
    }

    /**
     * Creates the receiver that getNewVerionAPP later registers. If the package lookup throws
     * NameNotFoundException, filePath, fileName and appName stay empty strings.
     */
    private void initConfig() {
        completeReceiver = new CompleteReceiver();
        try {
            String filepath = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("FILE_PATH");
            filePath = filepath;
            fileName = filepath;
            appName = getApplicationName(context);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("----------------------软件更新配置不正确");
        }
    }

    /**
     * Resolves the label shown in the download notification title through the application
     * context's PackageManager.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /*
    * 获取新版本
    * */
    public void getNewVersion(VersionCallBackInterface callBackInterface) {
        // Stored before the runnable is posted, because every later step reports through this
        // callback.
        this.callBackInterface = callBackInterface;
        // With a delay of 0 the check still runs as a later message on the handler's looper, so
        // getNewVersion returns before any network work starts.
        handler.postDelayed(runnable, 0);

    }

    private void getNewVerionAPP() {
        // Registered before the request so that a download started later in this session is
        // caught. Each branch that ends without a download unregisters it again.
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Sends 1L and the sysCustomer string resource to check_version, asynchronously through
        // enqueue.
        Call<VersionBean> version = RetrofitWapper.getInstance()
                .update(InternetService.class)
                .check_version(1L, context.getResources().getString(R.string.sysCustomer));
        version.enqueue(new retrofit2.Callback<VersionBean>() {
            @Override
            public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                // Any HTTP code other than 200 counts as failure: the user sees a toast, the
                // receiver is removed and onFail is reported.
                if (response.code() != 200) {
                    CommonUtil.showToast(context, "服务器连接错误");
                    unregisterReceiver();
                    callBackInterface.onFail();
                } else {
                    VersionBean versionInfo = response.body();
                    // Only a non-null body with status 1 goes on; any other body unregisters the
                    // receiver and reports onFail.
                    if (versionInfo != null && 1 == versionInfo.getStatus()) {
                        if (versionInfo.getInfo() != null) {
                            boolean isUpdate = false;
                            String versionCode = versionInfo.getInfo().getCurrVersionCode();
                            if (!TextUtils.isEmpty(versionCode)) {
                                int appVersion = PackageUtils.getAppVersionCode(context);
                                int vCode = Integer.parseInt(versionCode);
                                // The server code must be strictly higher. Installed 12 and server
                                // 15 give -3, so an update is found; equal codes give 0, so there
                                // is no update.
                                if ((appVersion - vCode) < 0) {
                                    isUpdate = true;
                                    // Only a non-null ewmUrl replaces the stored fallback, so an
                                    // earlier value survives a response without one.
                                    if (ValidateUtil.isNotNull(versionInfo.getInfo().getEwmUrl())) {
                                        ewmUrl = versionInfo.getInfo().getEwmUrl();
                                    }
                                    if (isUpdate) {
                                        isShowAlter = 1 == versionInfo.getInfo().getIsShow();
                                        isForce = 1 == versionInfo.getInfo().getIsForce();
                                    }
                                }
                            }
                            // Runs for newer and non-newer versions alike; an empty versionCode
                            // reaches doBack with isUpdate false.
                            doBack(isUpdate, versionInfo.getInfo().getUpdateUrl());
                        } else {
                            // A successful status with no info is treated as "nothing to update".
                            callBackInterface.onSuccess();
                            try {
                                context.unregisterReceiver(completeReceiver);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            context.unregisterReceiver(completeReceiver);
                        } catch (Exception e) {
                        }
                        callBackInterface.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionBean> call, Throwable t) {
                // Transport-level failure, such as no network, reported as onFail after removing
                // the receiver.
                context.unregisterReceiver(completeReceiver);
                callBackInterface.onFail();
            }

        });
    }

    /**
     * Runs the update decision. With no update or an empty URL it only reports onSuccess and
     * removes the receiver; otherwise it prepares the download manager, the destination folder and
     * the file name.
     */
    private void doBack(boolean isUpdate, String url) {
        if (isUpdate) {
            // An update with no download URL is reported as success, without a download.
            if (url == null || "".equalsIgnoreCase(url)) {
                callBackInterface.onSuccess();
                context.unregisterReceiver(completeReceiver);
            } else {
                downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManagerPro = new DownloadManagerPro(downloadManager);
                // Must match the name CompleteReceiver rebuilds, which it does because both read
                // the same fields.
                final String downFileName = fileName + fileNameTime
                        + fileType;
                // The folder is created up front so that the download destination in the public
                // external directory already exists.
                File folder = Environment
                        .getExternalStoragePublicDirectory(filePath);
                if (!folder.exists() || !folder.isDirectory()) {
                    folder.mkdirs();
                }
                try {
                    if (isShowAlter) {
                        PopWindow popWindow = new PopWindow(context);
                        // If the activity is finishing, no prompt is shown and no callback is made
                        // at all.
                        if (!context.isFinishing()) {
                            // The WiFi check changes only the prompt text; both branches then
                            // handle the buttons in the same way.
                            if (VersionCommon.isNotWifi(context)) {
                                popWindow.show("版本升级", "发现最新版本，您处于非WiFi环境，是否现在更新？", false, true, isForce ? false : true, new VersionCallBackInterface() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail() {
                                        // A failure reported by the prompt reaches the caller as a
                                        // cancel.
                                        callBackInterface.doCancel();
                                    }

                                    @Override
                                    public void doSure() {
                                        callBackInterface.doSure();
                                        try {
                                            // The availability check only warns the user; the
                                            // enqueue below is still attempted.
                                            if (!isDownloadManagerAvailable(context)) {
                                                ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            DownloadManager.Request request = new DownloadManager.Request(
                                                    Uri.parse(url));
                                            // Saves under the public external directory named by
                                            // filePath, the same location CompleteReceiver turns
                                            // into an absolute path.
                                            request.setDestinationInExternalPublicDir(
                                                    CheckVersionV2.this.filePath, downFileName);
                                            request.setTitle(appName
                                                    + "下载更新");
                                            request.setDescription("新版本新气象");
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                            request.setVisibleInDownloadsUi(false);
                                            // The returned id is what lets CompleteReceiver tell
                                            // this download apart from any other download on the
                                            // device.
                                            downloadId = downloadManager.enqueue(request);
                                            ToastUtil.showToast(context, "正在更新，请稍后...");
                                        } catch (Exception e) {
                                            // Any exception while building or enqueuing the
                                            // request, such as an unparsable URL, switches to
                                            // opening ewmUrl in the browser package, or to a toast
                                            // when there is no fallback.
                                            if (ValidateUtil.isNotNull(ewmUrl)) {
                                                ToastUtil.showToast(context, "更新失败,请前往浏览器下载");
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.setData(Uri.parse(ewmUrl));
                                                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                                try {
                                                    context.startActivity(intent);
                                                } catch (ActivityNotFoundException ex) {
                                                    ToastUtil.showToast(context, "更新失败,请联系客服");
                                                }
                                            } else {
                                                ToastUtil.showToast(context, "更新失败,请联系客服");
                                            }
                                        }
                                    }

                                    @Override
                                    public void doCancel() {
                                        callBackInterface.doCancel();
                                        // If no download was enqueued yet, downloadId is still 0,
                                        // and that id is passed to remove.
                                        downloadManager.remove(
                                                downloadId);
                                        try {
                                            // Wrapped in try because the receiver may already be
                                            // unregistered, in which case unregisterReceiver
                                            // throws.
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } else {
                                if (context.isFinishing()) return;
                                popWindow.show("版本升级", "发现最新版本，是否现在更新？", false, true, isForce ? false : true, new VersionCallBackInterface() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail() {
                                        callBackInterface.doCancel();
                                    }

                                    @Override
                                    public void doSure() {
                                        callBackInterface.doSure();
                                        try {
                                            if (!isDownloadManagerAvailable(context)) {
                                                ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            DownloadManager.Request request = new DownloadManager.Request(
                                                    Uri.parse(url));
                                            request.setDestinationInExternalPublicDir(
                                                    CheckVersionV2.this.filePath, downFileName);
                                            request.setTitle(appName
                                                    + "下载更新");
                                            request.setDescription("新版本新气象");
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                            request.setVisibleInDownloadsUi(false);
                                            downloadId = downloadManager.enqueue(request);
                                            ToastUtil.showToast(context, "正在更新，请稍后...");
                                        } catch (Exception e) {
                                            if (ValidateUtil.isNotNull(ewmUrl)) {
                                                ToastUtil.showToast(context, "更新失败,请前往浏览器下载");
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                intent.setData(Uri.parse(ewmUrl));
                                                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                                try {
                                                    context.startActivity(intent);
                                                } catch (ActivityNotFoundException ex) {
                                                    ToastUtil.showToast(context, "更新失败,请联系客服");
                                                }
                                            } else {
                                                ToastUtil.showToast(context, "更新失败,请联系客服");
                                            }
                                        }
                                    }

                                    @Override
                                    public void doCancel() {
                                        callBackInterface.doCancel();
                                        downloadManager.remove(
                                                downloadId);
                                        try {
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                            // For an optional update the caller gets onSuccess and then doCancel
                            // right after the prompt opens, so it can carry on while the prompt
                            // stays up.
                            if (!isForce) {
                                callBackInterface.onSuccess();
                                callBackInterface.doCancel();
                            }
                        }
                    } else {
                        try {
                            // The direct path reports doSure before the download starts, and
                            // onSuccess after it whatever the enqueue result.
                            callBackInterface.doSure();
                            try {
                                if (!isDownloadManagerAvailable(context)) {
                                    ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                }
                            } catch (Exception e) {
                            }
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(url));
                            request.setDestinationInExternalPublicDir(
                                    CheckVersionV2.this.filePath, downFileName);
                            request.setTitle(appName
                                    + "下载更新");
                            request.setDescription("新版本新气象");
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                            request.setVisibleInDownloadsUi(false);
                            downloadId = downloadManager.enqueue(request);
                            ToastUtil.showToast(context, "正在更新，请稍后...");
                        } catch (Exception e) {
                            if (ValidateUtil.isNotNull(ewmUrl)) {
                                ToastUtil.showToast(context, "更新失败,请前往浏览器下载");
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(ewmUrl));
                                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                // Unlike the prompt branches this startActivity has no inner
                                // catch, so an ActivityNotFoundException falls through to the
                                // outer catch and its toast.
                                context.startActivity(intent);
                            } else {
                                ToastUtil.showToast(context, "更新失败,请联系客服");
                            }
                        }
                        callBackInterface.onSuccess();
                    }

                } catch (Exception e) {
                    // Catches anything thrown while preparing the prompt or the direct download,
                    // and only shows a toast and prints the stack trace.
                    ToastUtil.showToast(context, "更新失败，请重新登陆");
                    e.printStackTrace();
                }
            }
        } else {
            System.out.println("没有新版本需要更新");
            // Reached when the code was empty or not newer; the receiver registered in
            // getNewVerionAPP is removed before success is reported.
            if (context != null && completeReceiver != null) {
                try {
                    context.unregisterReceiver(completeReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callBackInterface.onSuccess();
        }
    }

    /**
     * 安装APK
     * 适配版本7.0
     */
    public void installAPK(Context context, String filePath) {
        // Opens the system package installer for the APK at filePath. On Android N and later it
        // passes a content Uri from the file provider whose authority is the package name plus
        // ".updateFileProvider", so a provider with that authority must be declared; older
        // versions use a plain file Uri. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such
        // as the receiver's, start the installer. On any exception it opens ewmUrl in the browser
        // if one is set; otherwise it only logs.
        try {
            //设置文件的操作权限
            MNUtils.changeApkFileMode(new File(filePath));
            Intent intent = new Intent();
            //执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            File apkFile = new File(filePath);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants the installer temporary read access to the content Uri, which it cannot
                // open otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                String authority = context.getPackageName() + ".updateFileProvider";
                apkUri = MNUpdateApkFileProvider.getUriForFile(context, authority, apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            //设置要安装的apk文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "installAPK: " + e);
            if (ValidateUtil.isNotNull(ewmUrl)) {
                ToastUtil.showToast(context, "更新失败,请前往浏览器下载");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(ewmUrl));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ToastUtil.showToast(context, "更新失败,请联系客服");
                }
            }
        }
    }

    private static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if ((file == null) || (!file.exists()) || (file.length() <= 0)
                || (!file.isFile())) {
            return false;
        }
        i.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /*
    * 取消系统广播接受者
    * */
    public void unregisterReceiver() {
        // Exceptions are swallowed so this can be called when the receiver was never registered or
        // has already been removed.
        try {
            context.unregisterReceiver(completeReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Receives every download-complete broadcast on the device and acts only on the one whose id
     * equals downloadId.
     */
    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the extra is missing, which never equals downloadId, since that
            // starts at 0.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completeDownloadId == downloadId) {
                DownloadManager dManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // DownloadManager returns null here for a download that did not succeed, so the
                // installer is opened only for a finished file.
                Uri downloadFileUri = dManager
                        .getUriForDownloadedFile(downloadId);
                if (downloadFileUri != null) {
                    final String downFileName = fileName + fileNameTime
                            + fileType;
                    // Rebuilds the absolute path as the external storage root plus filePath plus
                    // the timestamped file name, matching the destination set when the request was
                    // enqueued.
                    String url = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + filePath + "/"
                            + downFileName;
                    installAPK(context, url);
                    Log.d(TAG, "onReceive: " + url);
                }
                // Removes itself once the matching download ends, whether or not a file Uri was
                // returned.
                context.unregisterReceiver(completeReceiver);
            }
        }
    }

    /**
     * Reports whether the system downloads provider is usable. Each of the three queries must not
     * return one of the disabled states, so the DEFAULT and ENABLED states pass. Below
     * Gingerbread, or when a query throws (for example if the package is not installed), it
     * returns false.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return context.getPackageManager()
                        .getApplicationEnabledSetting(
                                "com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && context
                        .getPackageManager()
                        .getApplicationEnabledSetting(
                                "com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && context
                        .getPackageManager()
                        .getApplicationEnabledSetting(
                                "com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
