/*
 * Shows the installed and offered app versions, downloads the offered APK on request and hands it
 * to the system installer. onCreate reads an UpdateInfo from the launching intent and fills the
 * labels. The update button starts a DownloadThread that streams the file to local storage. That
 * thread reports progress, completion or an error code through UpdateHandler, which updates the
 * views on the main thread. The thread writes downloadedBytes, totalBytes and apkFile, and the
 * handler reads them. When mustUpgrade is set, the screen removes every way to leave without
 * updating.
 */
package cn.velvatra.taonao.modules.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.upgrade.model.UpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/************************************************
 * 更新升级
 ***********************************************/
public class UpdateActivity extends Activity {
    /**
     * Values of Message.what that DownloadThread sends and UpdateHandler.handleMessage switches
     * on.
     */
    private static final int MSG_PROGRESS = 0;
    private static final int MSG_FINISHED = 1;
    private static final int MSG_ERROR = 2;

    private static final String EXTRA_DATA = "data";

    @Bind(R.id.client_lastest_version)
    TextView client_lastest_version;
    @Bind(R.id.client_lastest_size)
    TextView client_lastest_size;
    @Bind(R.id.client_current_version)
    TextView client_current_version;
    @Bind(R.id.percent)
    TextView percent;
    @Bind(R.id.client_update_notes)
    TextView client_update_notes;
    @Bind(R.id.update)
    Button update;
    @Bind(R.id.placeholder)
    View placeholder;
    @Bind(R.id.cancel)
    Button cancel;
    @Bind(R.id.update_progress)
    ProgressBar update_progress;

    /**
     * Comes from the intent extra; onCreate finishes the activity when it is missing, so later
     * code expects it to be non-null.
     */
    private UpdateInfo updateInfo;
    /**
     * Non-null from the moment the update button starts a download until an error resets it, and
     * it stays set after a successful download.
     */
    private DownloadThread downloadThread;
    /**
     * Set by the download thread once the connection is open. installApk and the error path read
     * it.
     */
    private File apkFile;

    /**
     * Both are written on the download thread and read on the main thread when MSG_PROGRESS is
     * handled.
     */
    private int downloadedBytes = 0;
    private int totalBytes = 0;

    /**
     * Created during field initialisation on the thread constructing the activity, so messages are
     * handled on that thread's Looper even when sent from DownloadThread.
     */
    private final UpdateHandler handler = new UpdateHandler(this);

    /**
     * The UpdateInfo travels as a Serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static Intent newIntent(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_DATA, updateInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanghang_update);

        // Must follow setContentView, because the binder looks the views up in the content that
        // view set.
        ButterKnife.bind(this);

        updateInfo = (UpdateInfo)getIntent().getSerializableExtra(EXTRA_DATA);

        if (updateInfo != null) {
            // A forced upgrade hides cancel together with its spacer, leaving only the update
            // button.
            if (updateInfo.mustUpgrade) {
                cancel.setVisibility(View.GONE);
                placeholder.setVisibility(View.GONE);
            }
            client_current_version.setText(String.format("当前版本号：%1$s", getVersionName(this)));
            client_lastest_version.setText(String.format("待升级版本号：%1$s",updateInfo.versionName));
            client_lastest_size.setText(String.format("大小：%1$s", updateInfo.size));
            // Update notes use "|" as a line separator, e.g. "Fixes|Speed" is shown on two lines.
            client_update_notes.setText(updateInfo.updateNotes.replace("|","\n"));
        }
        else {
            finish();
            return;
        }
    }

    /**
     * Returns an empty string if the package manager cannot find this app's own package.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Tries, in order: the app's external Downloads directory, the external storage root (both
     * only when external storage is mounted), then the internal cache directory. Returns null only
     * if all of these are unavailable.
     */
    public static String getDownloadDir(Context context) {
        String dlDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                dlDir = context
                        .getExternalFilesDir(
                                Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
            }

            if (dlDir == null) {
                if (Environment.getExternalStorageDirectory() != null) {
                    dlDir = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                }
            }

        }
        if (dlDir == null) {
            if (context.getCacheDir() != null) {
                // Only this fallback gets a trailing slash. It is harmless, because the result is
                // later used as a File parent.
                dlDir = context.getCacheDir().getAbsolutePath() + "/";
            }
        }
        return dlDir;
    }

    /**
     * 点击事件
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.update:
                // Ignores repeated taps while a download is running or after one has succeeded. An
                // error clears downloadThread, so the button works again.
                if (downloadThread == null) {
                    update.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    update_progress.setVisibility(View.VISIBLE);
                    percent.setVisibility(View.VISIBLE);
                    String downloadDir = getDownloadDir(this);
                    if (downloadDir != null) {
                        // The file name is built from the offered version name, so each version
                        // gets its own file in the download directory.
                        downloadThread = new DownloadThread(downloadDir, "youmi_hanghang" + updateInfo.versionName + ".apk",updateInfo.downloadUrl);
                        downloadThread.start();
                    }
                    else {
                        // With no usable directory, the code posts the same code-12 error as an
                        // unwritable directory. The handler then restores the buttons and hides
                        // the progress views just shown.
                        Message msg = new Message();
                        msg.what = MSG_ERROR;
                        Bundle data = new Bundle();
                        data.putInt("errorCode", 12);// 无法读写SD卡
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 强制升级的话不能调用后退
        if (!updateInfo.mustUpgrade) {
            // When mustUpgrade is true, the back key does nothing.
            super.onBackPressed();
        }
    }

    /**
     * Runs one download on a background thread. Its results reach the UI only through messages to
     * the activity's handler.
     */
    private class DownloadThread extends Thread {

        private String fileName;
        private String url;
        private String saveDir;

        public DownloadThread(String saveDir, String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
            this.saveDir = saveDir;
        }

        @Override
        public void run() {
            download(saveDir, fileName, url);
        }

        /**
         * Picks the filesystem to measure free space on. It returns the download cache directory
         * or the external storage root if filePath lies under it. Otherwise it returns the
         * absolute path's parent directory, and it throws for a relative path.
         */
        public File getStorageRoot(String filePath) {
            File externalStorageFile = null;
            File cachePath = Environment.getDownloadCacheDirectory();
            if (filePath.startsWith(cachePath.getPath())) {
                externalStorageFile = cachePath;
                return externalStorageFile;
            }

            externalStorageFile = Environment.getExternalStorageDirectory();
            if (filePath.startsWith(externalStorageFile.getPath()))
                return externalStorageFile;

            // fall back to the parent directory of an absolute path
            if (filePath != null && !filePath.isEmpty() && filePath.startsWith("/")) {
                // Example: "/data/user/app/cache/x.apk" gives "/data/user/app/cache".
                String rootLabel = filePath.substring(0, filePath.lastIndexOf("/"));
                externalStorageFile = new File(rootLabel);
            } else {
                throw new IllegalArgumentException("Cannot determine filesystem root for " + filePath);
            }

            return externalStorageFile;
        }

        /**
         * Example: 1000 free blocks of 4096 bytes gives (1000 − 4) × 4096 = 4,079,616 bytes.
         */
        public long getAvailableSpace(File pathToCheck) {
            StatFs statFs = new StatFs(pathToCheck.getPath());
            long statAvailableBlocks = statFs.getAvailableBlocks();
            long statBlockSizeInBytes = statFs.getBlockSize();

            //Remove 4 blocks to ensure that available space is a little less than real.
            statAvailableBlocks -= 4;

            return statAvailableBlocks * statBlockSizeInBytes;
        }


        /**
         * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
         * trailing separator stops "/dl" from matching a file under "/dl2".
         */
        private boolean isInDirectory(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }

        /**
         * 下载apk
         */
        private void download(String downLoadDir, String fileName, String uri) {
            int read = 0;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                File dirfile = new File(downLoadDir);
                // mkdirs also succeeds when the directory already exists. canWrite then decides
                // between downloading and posting error code 12.
                dirfile.mkdirs();
                if (dirfile.canWrite()) {
                    File targetFile = new File(downLoadDir, fileName);
                    // Example: a file name such as "../x.apk" resolves outside dirfile, so the
                    // check throws. That lands in the IOException handler and reports error code
                    // 10 or 11.
                    if (!isInDirectory(dirfile, targetFile)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // 打开连接
                    URL url = new URL(uri);
                    HttpURLConnection urlConnection = (HttpURLConnection) url
                            .openConnection();
                    // Both connecting and each read time out after 30 seconds, and the timeout is
                    // raised as an IOException.
                    urlConnection.setReadTimeout(30 * 1000);
                    urlConnection.setConnectTimeout(30 * 1000);
                    // 返回入输出流
                    is = urlConnection.getInputStream();

                    // Read before any bytes arrive, so the handler can compute percentages from
                    // the first chunk onward.
                    totalBytes = urlConnection.getContentLength();
                    apkFile = targetFile;
                    // Any file left by an earlier attempt is removed before the new one is opened
                    // for writing.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    fos = new FileOutputStream(apkFile);

                    // 准备缓存区
                    byte[] buffer = new byte[1024];
                    double speedTime = 0;
                    long startTime;
                    long endTime;
                    double readedSum = 0;
                    startTime = System.currentTimeMillis();

                    // 开始读取数据
                    while (true) {
                        // Reads up to 1024 bytes per pass. read keeps the size of the last chunk,
                        // which the IOException handler compares against free space.
                        read = is.read(buffer);
                        if (read == -1)
                            break;

                        fos.write(buffer, 0, read);
                        readedSum = readedSum + read;
                        downloadedBytes = (int)readedSum;
                        // One progress message is posted per chunk, so a 1 MB file posts roughly a
                        // thousand of them.
                        handler.sendEmptyMessage(MSG_PROGRESS);

                        endTime = System.currentTimeMillis();
                        speedTime = speedTime + (endTime - startTime);
                        startTime = endTime;
                    }

                    // Posted only after the read loop reaches end of stream; the handler then
                    // starts installation.
                    handler.sendEmptyMessage(MSG_FINISHED);

                    fos.flush();
                } else {
                    // 没有读写SD卡权限
                    Message msg = new Message();
                    msg.what = MSG_ERROR;
                    Bundle data = new Bundle();
                    data.putInt("errorCode", 12);// 无法读写SD卡
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            } catch (IOException e) {// sd卡可能空间不足，或者发生IO异常
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_ERROR;
                Bundle data = new Bundle();
                // If apkFile was never set, free space counts as unlimited, so the error is
                // reported as 11 rather than 10.
                long availableSpace = apkFile != null ? getAvailableSpace(getStorageRoot(apkFile.getAbsolutePath())) : Long.MAX_VALUE;
                if (availableSpace < read) {
                    data.putInt("errorCode", 10);// 没有足够的空间
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                else {
                    data.putInt("errorCode", 11);// 读写异常
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

                try {
                    ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
                    PrintStream printStream = new PrintStream(outBuffer);
                    e.printStackTrace(printStream);
                    HashMap<String,String> sysParam = new HashMap<>();
                    if(apkFile != null) {
                        sysParam.put("file", apkFile.getAbsolutePath());
                    }
                    sysParam.put("exception",outBuffer.toString());
                } catch (Exception inner) {
                    inner.printStackTrace();
                }
            } catch (Exception e) {
                // Non-I/O exceptions thrown from the try block end up here and are reported as
                // code -1.
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_ERROR;
                Bundle data = new Bundle();
                data.putInt("errorCode", -1);// 未知错误
                msg.setData(data);
                handler.sendMessage(msg);

                try {
                    ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
                    PrintStream printStream = new PrintStream(outBuffer);
                    e.printStackTrace(printStream);
                    HashMap<String,String> sysParam = new HashMap<>();
                    if(apkFile != null) {
                        sysParam.put("file", apkFile.getAbsolutePath());
                    }
                    sysParam.put("exception",outBuffer.toString());
                } catch (Exception inner) {
                    inner.printStackTrace();
                }
            } finally {
                // Each stream is closed only if it was opened. An exception from the first close
                // skips the second.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Does nothing if the file is gone. Otherwise it hands a file Uri with the APK MIME type
        // to whichever app handles ACTION_VIEW.
        if (apkFile.exists()) {
            Uri uri = Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.putExtra("install&start&param", 11);
            startActivity(intent);
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep it in memory. Each case
     * expects it to still be reachable.
     */
    static public class UpdateHandler extends Handler {
        private final WeakReference<UpdateActivity> activityRef;

        public UpdateHandler(UpdateActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Example: 512,000 of 1,024,000 bytes gives 0.5 × 100 = 50, shown as "50%".
                    int percentage = (int)((float)activityRef.get().downloadedBytes / activityRef.get().totalBytes * 100.0F);
                    activityRef.get().update_progress.setMax(100);
                    activityRef.get().update_progress.setProgress(percentage);
                    activityRef.get().percent.setText(percentage + "%");
                    break;
                case MSG_FINISHED:
                    activityRef.get().update_progress.setMax(100);
                    activityRef.get().update_progress.setProgress(100);
                    activityRef.get().installApk();
                    break;
                case MSG_ERROR:
                    UpdateActivity activity = activityRef.get();
                    // Clearing the thread reference lets a further tap on update start a new
                    // download.
                    activity.downloadThread = null;
                    activity.update.setVisibility(View.VISIBLE);
                    if (!activity.updateInfo.mustUpgrade) {
                        activity.cancel.setVisibility(View.VISIBLE);
                    }
                    activity.update_progress.setVisibility(View.GONE);
                    activity.percent.setVisibility(View.GONE);
                    // The toast shows the numeric code: 10 for not enough space, 11 for a
                    // read/write error, 12 for unwritable storage and -1 for anything else.
                    Toast.makeText(activity, "下载失败(" + msg.getData().getInt("errorCode") + ")", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
