/*
 * Shows the installed version name and checks the server for a newer one, then downloads and
 * installs it. The first button tap sends a version request. If the server's version number
 * differs from the local version name, onRequestSuccess stores the download url, sets isNeed and
 * relabels the button. The next tap queues the download with DownloadManager. The watcher,
 * registered only while the screen is resumed, calls installApk when the entry completes.
 * installApk launches the installer only if the file's package name and signatures match the
 * installed app.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.VersionData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.evdatix.music.net.ApiClient;
import com.stay4it.downloader.DownloadConfig;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.notify.DataWatcher;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class VersionAct extends BaseActivity implements HttpRequest.HttpCallback {

    TextView content;
    TextView btn;
    HttpRequest<VersionData> request;

    /**
     * False until the server reports a different version. It decides whether a tap checks for an
     * update or starts the download.
     */
    private boolean isNeed = false;

    private DownloadManager mDownloadManager;
    /**
     * Receives progress for every entry. On completion it resolves the saved file from the entry's
     * url and hands it to installApk.
     */
    private DataWatcher watcher = new DataWatcher() {

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            Log.e("download", entry.toString());
            if (entry.status == DownloadEntry.DownloadStatus.completed) {
                installApk(VersionAct.this, DownloadConfig.getConfig().getDownloadFile(entry.url).getAbsolutePath());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting1);
        content = (TextView) findViewById(R.id.version);

        content.setText("当前版本" + getVerName(this));

        btn = (TextView) findViewById(R.id.complete);

        mDownloadManager = DownloadManager.getInstance(this);

        ViewUtils.setViewClickListener(btn, v -> {
            if (!isNeed) {
                Map<String, Object> params = new HashMap<>();
                params.put("token", TempData.TOKEN);
                request = new HttpRequest<>(this);
                request.setCall(ApiClient.Companion.getInstance().service.getVersionData(params));
                request.getData();
            }
            // This is a separate if rather than an else. On the tap that sends the check, isNeed
            // is still false because the response arrives later, so each tap runs only one branch.
            if (isNeed) {
                DownloadEntry entry = new DownloadEntry(url);
                entry.name = "";
                entry.isCache = 1;
                // Removes any earlier record with this entry's id before queuing it again.
                mDownloadManager.deleteDownloadEntry(true, entry.id);
                mDownloadManager.add(entry);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeObserver in onPause. A download that finishes while the screen is
        // paused does not trigger installation here.
        mDownloadManager.addObserver(watcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDownloadManager.removeObserver(watcher);
    }

    public static void startAct(Context context) {
        if (context == null) return;

        Intent intent = new Intent(context, VersionAct.class);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * 获取versionName
     *
     * @param context 上下文
     * @return 返回版本名
     */
    public static String getVerName(Context context) {
        // Returns an empty string if the package lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取versionCode
     *
     * @param context 上下文
     * @return 返回版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 if the package lookup fails.
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    @Override
    public void onRequestSuccess(Object responseObject, Response originResponse) {
        if (responseObject instanceof VersionData) {
            // A null result only shows a toast and leaves the button in check mode.
            if (((VersionData) responseObject).getResult() == null) {
                Toast.makeText(VersionAct.this, "返回为空", Toast.LENGTH_SHORT).show();
                return;
            }
            runOnUiThread(() -> {
                VersionData data = (VersionData) responseObject;
                // An exact string comparison, so "1.2.0" against a local "1.2" counts as a new
                // version. An equal version hides the button.
                if (TextUtils.equals(data.getResult().getVersionNumber(), getVerName(VersionAct.this))) {
                    btn.setVisibility(View.GONE);
                } else {
                    isNeed = true;
                    btn.setText("立即更新");
                    url = data.getResult().getDownload();
                    content.setText("当前版本" + getVerName(VersionAct.this) + "\n检测到有新版本" + data.getResult().getVersionNumber());
                }
            });
        }
    }

    /**
     * Download address taken from the last version response; it stays empty until an update is
     * found.
     */
    private String url = "";

    /**
     * Silently does nothing if the file fails the package and signature check. Otherwise it opens
     * the system installer for the file.
     */
    public static void installApk(Context context, String savePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File install = new File(savePath);
        if (!isSignedLikeInstalled(context, install)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //判断版本大于等于7.0
            Uri contentUri = FileProvider.getUriForFile(context, "com.dalralor.hiphop_english.fileprovider", install);  // 清单文件中配置的authorities
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Only this older-platform branch starts the installer in a new task and uses a plain
            // file URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(install), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Returns false if the archive cannot be parsed, belongs to another package, has no
     * signatures, or the installed package lookup fails.
     */
    private static boolean isSignedLikeInstalled(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs both arrays to have the same length and equal signatures in the
            // same order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Failures are not handled, so the button stays in check mode and isNeed stays unchanged.
     */
    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestServiceError(Object responseObject) {

    }

    @Override
    public void onRequestParamsError(Object responseObject) {

    }

    @Override
    public void onRequestSignError(Object responseObject) {

    }

    @Override
    public void onRequestTokenError(Object responseObject) {

    }
}
