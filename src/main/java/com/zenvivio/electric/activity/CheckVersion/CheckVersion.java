/*
 * Checks a server for a newer app version, downloads the APK through the system DownloadManager
 * and opens the installer once the download completes. getNewVersion and getNewVersionV2 each
 * store the caller's VersionCallBackInterface and post a task. That task registers
 * CompleteReceiver and queries one of two endpoints: Retrofit for the first, xUtils plus Gson for
 * the second. It then compares the server's version code with the installed one. doBack either
 * reports success at once, or shows a prompt (or skips it) and enqueues the download, keeping its
 * id in downloadId. CompleteReceiver matches that id, installs the file only if its package name
 * and signatures equal the installed app's, and unregisters itself.
 */
package com.zenvivio.electric.activity.CheckVersion;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.bean.VersionBean;
import com.zenvivio.electric.bean.VersionInfoBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.PopWindow;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.VersionCallBackInterface;
import com.zenvivio.electric.utils.VersionCommon;
import com.maning.updatelibrary.MNUpdateApkFileProvider;
import com.maning.updatelibrary.utils.MNUtils;

import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersion {
    private VersionCallBackInterface callBackInterface;
    /**
     * Captured once at construction, so every file name built by this instance carries the same
     * timestamp.
     */
    private Timestamp now = new Timestamp(System.currentTimeMillis()); // 获取系统当前时间
    private String filePath = ""; // 文件存储地址名字
    private String fileName = "";// 下载的文件名
    /**
     * Built from Timestamp.toString inside parentheses; because it is fixed per instance, doBack
     * and CompleteReceiver both derive the same downloaded file name from it.
     */
    private String fileNameTime = "(" + now + ")";// 下载的文件名小尾巴时间
    private String fileType = ".apk";// 下载的文件类型
    private String appName = "";// 应用名
    /**
     * The Activity is used for receiver registration, system services, dialogs and the isFinishing
     * check that guards the update prompt.
     */
    protected Activity context;
    private DownloadManager downloadManager;// 系统下载器
    private DownloadManagerPro downloadManagerPro;
    /**
     * Stays 0 until a download is enqueued; CompleteReceiver ignores completion broadcasts whose
     * id differs from this value.
     */
    private long downloadId = 0;// 下载器id
    private CompleteReceiver completeReceiver;// 下载完成接收
    /**
     * Starts as true or the constructor's value, and is overwritten by the server's isShow flag
     * whenever a newer version is found.
     */
    private boolean isShowAlter = true;// 是否显示更新提示
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the version check
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private String versionname;

    public CheckVersion(Activity context) {
        this.context = context;
        // The version name is read here, but the update decision below compares integer version
        // codes.
        this.versionname = PackageUtils.getAppVersionName(context);//获取当前版本号
        initConfig();
    }

    public CheckVersion(Activity context, boolean isShowAlter) {
        this.context = context;
        this.isShowAlter = isShowAlter;
        this.versionname = PackageUtils.getAppVersionName(context);//获取当前版本号
        initConfig();
    }

    /**
     * Reads the FILE_PATH manifest meta-data into filePath. If the package lookup fails, filePath,
     * fileName and appName stay "".
     */
    private void initConfig() {
        completeReceiver = new CompleteReceiver();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // 获得配置文件
            filePath = appInfo.metaData.getString("FILE_PATH");
            // The same value serves as the public download directory and as the file-name stem.
            // With FILE_PATH "upd", the APK is saved in directory "upd" as "upd(<timestamp>).apk".
            fileName = filePath;
            appName = getApplicationName(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("----------------------软件更新配置不正确");
        }
    }

    /**
     * Returns the application's label as a String; doBack puts it in the download notification
     * title.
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
            applicationInfo = null;
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Posting with zero delay defers the check until the current message on handlerV2's thread has
     * finished, rather than running it inline.
     */
    public void getNewVersionV2(VersionCallBackInterface netCallback) {
        this.callBackInterface = netCallback;
        handlerV2.postDelayed(runnableV2, 0);
    }

    /**
     * Like handler, bound to the Looper of the thread that constructs this object.
     */
    private Handler handlerV2 = new Handler();
    private Runnable runnableV2 = new Runnable() {
        @Override
        public void run() {
            getNewVersionAPPV2();
        }
    };

    /**
     * callBackInterface is a single field, so starting a second check before the first ends
     * redirects both checks' callbacks to the newest listener.
     */
    public void getNewVersion(VersionCallBackInterface netCallback) {
        this.callBackInterface = netCallback;
        handler.postDelayed(runnable, 0);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewVerionAPP();
        }
    };

    /**
     * The receiver is registered before the request. The failure and no-update branches unregister
     * it. An enqueued download leaves it registered so CompleteReceiver can catch the completion.
     */
    private void getNewVerionAPP() {
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Asks the server for version information, passing 1L and the sysCustomer string resource.
        Call<VersionBean> call = RetrofitWapper.getInstance().update(InternetService.class)
                .check_version(1l, context.getResources().getString(R.string.sysCustomer));
        call.enqueue(new Callback<VersionBean>() {
            @Override
            public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                // Any HTTP status other than 200 shows a toast, drops the receiver and reports
                // onFail.
                if (response.code() != 200) {
                    CommonUtil.showToast(context, "服务器连接错误");
                    CheckVersion.this.unregisterReceiver();
                    callBackInterface.onFail();
                } else {
                    VersionBean bean = response.body();
                    // This endpoint signals success with body status 1; a null body or any other
                    // status falls to the onFail branch below.
                    if (bean != null && 1 == bean.getStatus()) {
                        String url = "";
                        // 检查是否需要更新
                        boolean isUpdate = false;
                        // With no info object, the response counts as "no update": onSuccess fires
                        // without going through doBack.
                        if (bean.getInfo() != null) {
                            String temp = bean.getInfo().getCurrVersionCode();
                            if (!TextUtils.isEmpty(temp)) {
                                // 获取当前版本
                                int version = PackageUtils
                                        .getAppVersionCode(context);
                                // Updates are offered only when the server code is strictly
                                // higher. Installed 41 and server "42" give 41 - 42 = -1, so
                                // isUpdate is true; installed 42 and server "42" give 0, and
                                // nothing changes.
                                int tempVs = Integer.parseInt(temp);
                                if (version - tempVs < 0) {
                                    isUpdate = true;
                                    url = bean.getInfo().getUpdateUrl();
                                    if (isUpdate) {
                                        // Server flags map 1 to true and any other value to false.
                                        // They are only written when an update is found, so
                                        // otherwise earlier values remain.
                                        isShowAlter = 1 == bean.getInfo()
                                                .getIsShow();
                                        isForce = 1 == bean.getInfo()
                                                .getIsForce();
                                    }
                                }
                            }

                            // doBack runs even when isUpdate is false; it then unregisters the
                            // receiver and reports onSuccess.
                            doBack(isUpdate, url);
                        } else {
                            callBackInterface.onSuccess();
                            try {
                                context.unregisterReceiver(completeReceiver);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // unregisterReceiver throws when the receiver is not registered, hence the
                        // empty catch before reporting failure.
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
                // Transport-level failures (no connection, timeouts, parse errors) take this path.
                CheckVersion.this.unregisterReceiver();
                callBackInterface.onFail();
            }
        });
    }

    /**
     * The request URL comes from the "link" shared preference, defaulting to "", and is sent along
     * with "client1". The response is a raw JSON string parsed here with Gson.
     */
    private void getNewVersionAPPV2() {
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        String url = SharedPreferenceUtils.getString(context, "link", "");
        ApiActions.getAPPUpdate(context, "client1", url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response or body ends the check as a failure and unregisters the
                // receiver.
                if (null == responseInfo || null == responseInfo.result) {
                    CheckVersion.this.unregisterReceiver();
                    callBackInterface.onFail();
                    return;
                }

                VersionInfoBean bean;
                try {
                    // Malformed JSON is caught below; Gson returns null for an empty body, which
                    // the following null check handles.
                    bean = new Gson().fromJson(responseInfo.result, VersionInfoBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    CheckVersion.this.unregisterReceiver();
                    callBackInterface.onFail();
                    return;
                }
                if (null == bean) {
                    CheckVersion.this.unregisterReceiver();
                    callBackInterface.onFail();
                    return;
                }

                // Unlike the first endpoint, success here is body status 200; a null data object
                // is treated as "no update".
                if (200 == bean.getStatus()) {
                    String url = "";
                    // 检查是否需要更新
                    boolean isUpdate = false;
                    if (bean.getData() != null) {
                        String temp = bean.getData().getCurrVersionCode();
                        if (!TextUtils.isEmpty(temp)) {
                            // 获取当前版本
                            int version = PackageUtils
                                    .getAppVersionCode(context);
                            // Same strict comparison as in the first endpoint: only a server code
                            // above the installed code triggers an update.
                            int tempVs = Integer.parseInt(temp);
                            if (version - tempVs < 0) {
                                isUpdate = true;
                                url = bean.getData().getUpdateUrl();
                                if (isUpdate) {
                                    isShowAlter = 1 == bean.getData().getIsShow();
                                    isForce = 1 == bean.getData().getIsForce();
                                }
                            }
                        }

                        // As in the first endpoint, doBack also handles the no-update case.
                        doBack(isUpdate, url);
                    } else {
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

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors end the check the same way as a bad body: receiver
                // dropped, onFail.
                try {
                    context.unregisterReceiver(completeReceiver);
                } catch (Exception e1) {

                }
                callBackInterface.onFail();
            }
        });

    }

    /**
     * Defaults to true and is replaced by the server's isForce flag when an update is found. Its
     * negation is passed to PopWindow.show, and when it is false the caller is released right
     * after the prompt appears.
     */
    private boolean isForce = true;//是否强制更新

    /**
     * Handles four cases: no update; an update with an empty URL; an update with a prompt; and an
     * update downloaded without a prompt. Only the last two enqueue a download.
     */
    private void doBack(boolean isUpdate, final String url) {

        if (isUpdate) {
            if (url != null && !"".equalsIgnoreCase(url)) {
                downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManagerPro = new DownloadManagerPro(downloadManager);
                // Computed once so the name given to DownloadManager matches the one
                // CompleteReceiver rebuilds from the same fields.
                final String downFileName = fileName + fileNameTime + fileType;
                // getExternalStoragePublicDirectory(filePath) is the external storage root plus
                // filePath, which is the directory the receiver later reads from.
                File fileStor = Environment
                        .getExternalStoragePublicDirectory(filePath);
                if (!fileStor.exists() || !fileStor.isDirectory()) {
                    fileStor.mkdirs();
                }
                try {
                    // 开始更新
                    if (isShowAlter) {
                        PopWindow popWindow = new PopWindow(context);
                        // If the Activity is finishing, no dialog is shown and this branch sends
                        // no callback at all.
                        if (!context.isFinishing()) {
                            // The network type only changes the prompt text; both dialogs wire the
                            // same handlers.
                            boolean b = VersionCommon.isNotWifi(context);
                            if (b) {
                                // In the dialog, doSure forwards to the caller and enqueues the
                                // download. doCancel forwards, removes downloadId and unregisters
                                // the receiver. onFail is treated as a cancel.
                                popWindow.show("版本升级", "发现最新版本，您处于非WiFi环境，是否现在更新？", false, true, isForce ? false : true, new VersionCallBackInterface() {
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
                                            // The availability check only warns with a toast; the
                                            // enqueue below is still attempted.
                                            boolean downloadManagerAvailable = isDownloadManagerAvailable(context);
                                            if (!downloadManagerAvailable) {
                                                ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            // Saves to filePath/downFileName in public external
                                            // storage. The notification stays after completion,
                                            // and the entry is hidden from the Downloads app.
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                            request.setDestinationInExternalPublicDir(filePath, downFileName);
                                            request.setTitle(appName + "下载更新");
                                            request.setDescription("新版本新气象");
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            request.setVisibleInDownloadsUi(false);
                                            // The returned id is what CompleteReceiver compares
                                            // against incoming completion broadcasts.
                                            downloadId = downloadManager.enqueue(request);
                                            ToastUtil.showToast(context, "正在更新，请稍后...");
                                        } catch (Exception e) {
                                            ToastUtil.showToast(context, "更新失败,请联系客服");
                                        }
                                    }

                                    @Override
                                    public void doCancel() {
                                        callBackInterface.doCancel();
                                        // downloadId is still 0 here if nothing was enqueued.
                                        downloadManager.remove(downloadId);
                                        try {
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                if (context.isFinishing()) {
                                    return;
                                }
                                // Same handlers as the non-WiFi prompt; only the message differs.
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
                                            boolean downloadManagerAvailable = isDownloadManagerAvailable(context);
                                            if (!downloadManagerAvailable) {
                                                ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                            request.setDestinationInExternalPublicDir(filePath, downFileName);
                                            request.setTitle(appName + "下载更新");
                                            request.setDescription("新版本新气象");
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            request.setVisibleInDownloadsUi(false);
                                            downloadId = downloadManager.enqueue(request);
                                            ToastUtil.showToast(context, "正在更新，请稍后...");
                                        } catch (Exception e) {
                                            ToastUtil.showToast(context, "更新失败,请联系客服");
                                        }
                                    }

                                    @Override
                                    public void doCancel() {
                                        callBackInterface.doCancel();
                                        downloadManager.remove(downloadId);
                                        try {
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                            // For a non-forced update, the caller receives onSuccess and doCancel
                            // as soon as the prompt is shown, before the user chooses; a forced
                            // update leaves the caller waiting on the dialog's own callbacks.
                            if (!isForce) {
                                callBackInterface.onSuccess();
                                callBackInterface.doCancel();
                            }
                        }
                    } else {
                        // With prompts disabled, the download starts at once. onSuccess follows
                        // whether or not the enqueue succeeded, since enqueue errors only show a
                        // toast.
                        try {
                            callBackInterface.doSure();
                            try {
                                boolean downloadManagerAvailable = isDownloadManagerAvailable(context);
                                if (!downloadManagerAvailable) {
                                    ToastUtil.showToast(context, "您的下载管理器被禁用，无法下载更新");
                                }
                            } catch (Exception e) {

                            }
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setDestinationInExternalPublicDir(filePath, downFileName);
                            request.setTitle(appName + "下载更新");
                            request.setDescription("新版本新气象");
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setVisibleInDownloadsUi(false);
                            downloadId = downloadManager.enqueue(request);
                            ToastUtil.showToast(context, "正在更新，请稍后...");
                        } catch (Exception e) {
                            ToastUtil.showToast(context, "更新失败,请联系客服");
                        }
                        callBackInterface.onSuccess();
                    }
                } catch (Exception e) {
                    // Catches anything thrown while building the prompt or starting the download,
                    // so the caller gets no callback from this path.
                    ToastUtil.showToast(context, "更新失败，请重新登陆");
                    e.printStackTrace();
                }
            } else {
                // An update with no URL is reported as success, the same as having no update.
                callBackInterface.onSuccess();
                context.unregisterReceiver(completeReceiver);
            }
        } else {
            // 无需更新
            System.out.println("没有新版本需要更新");
            // The catch covers the case where the receiver was already unregistered.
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
     * Receives every download-complete broadcast; the default of -1 never equals a real id, so
     * broadcasts without an id are ignored.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completeDownloadId == downloadId) {
                DownloadManager dManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);

                // The Uri is null when the download did not finish successfully; the file is then
                // not installed, but the receiver is still unregistered below.
                Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
                if (downloadFileUri != null) {
                    String downFileName = fileName + fileNameTime + fileType;
                    // The path is rebuilt from the external storage root, filePath and the same
                    // file name, matching the destination set by
                    // setDestinationInExternalPublicDir.
                    String url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filePath + "/" + downFileName;
                    // The install opens only when the archive's package name and signatures equal
                    // those of the running app.
                    if (isSignedByThisApp(context, url)) {
                        installAPK(context, url);
                    } else {
                        Log.d(TAG, "onReceive: package or signature mismatch " + url);
                    }

                    Log.d(TAG, "onReceive: " + url);
                }


                // Unregistering once the matching id arrives means one registration serves exactly
                // one completed download.
                context.unregisterReceiver(completeReceiver);
            }
        }
    }

    private static final String TAG = "CheckVersion";

    /**
     * Returns false when the archive can't be parsed, names another package, carries no
     * signatures, or any call throws. Arrays.equals needs both arrays to be the same length, with
     * equal signatures in the same order.
     */
    private static boolean isSignedByThisApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    public static void installAPK(Context context, String filePath) {
        try {

            MNUtils.changeApkFileMode(new File(filePath));
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            File file = new File(filePath);
            Uri data = null;
            //判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 给目标文件一个临时授权
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = context.getPackageName() + ".updateFileProvider";
                data = MNUpdateApkFileProvider.getUriForFile(context, authority, file);
            } else {
                data = Uri.fromFile(file);
            }
            //设置数据源和类型
            installIntent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(installIntent);

        } catch (Exception e) {
            Log.d(TAG, "installAPK: " + e);
        }
    }

    private static boolean install(Context context, String filePath) {

        Intent i = new Intent(Intent.ACTION_VIEW);

        File file = new File(filePath);

        if ((file == null) || (!file.exists()) || (file.length() <= 0L) || (!file.isFile())) {
            return false;
        }

        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
        return true;
    }

    /**
     * Swallows the exception thrown when the receiver isn't registered, so repeated or early calls
     * do nothing.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(completeReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * 获得是否可使用系统下载器的状态
     *
     * @return true:可用；false：不可用
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        boolean enable = false;
        try {
            if (Build.VERSION.SDK_INT >= 9) {

                if (context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    enable = false;
                } else if (context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    enable = false;
                } else if (context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    enable = false;
                } else {
                    enable = true;
                }

            }
        } catch (Exception e) {

        }
        return enable;
    }

    /**
     * handleMessage adds nothing to Handler's default behaviour.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
