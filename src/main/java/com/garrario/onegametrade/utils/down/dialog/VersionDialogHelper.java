package com.garrario.onegametrade.utils.down.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

/**
 * Tells the user about a newer version: a dialog with its text that opens the download page in
 * the browser. Nothing is downloaded by the app itself.
 */
public class VersionDialogHelper {

    private final FragmentActivity activity;

    public VersionDialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @param showLatestTip true when the user asked for the check (the About row): a toast then
     *                      says so when there is nothing newer; false checks silently.
     */
    public void showVersion(boolean showLatestTip, VersionVo vo) {
        if (activity == null || activity.isFinishing()) return;
        if (vo == null || vo.version_code <= installedVersionCode()) {
            if (showLatestTip) Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = "发现新版本" + (TextUtils.isEmpty(vo.version_name) ? "" : " v" + vo.version_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(vo.content) ? "有新版本可以更新" : vo.content)
                .setCancelable(vo.is_force != 1)
                .setPositiveButton("立即更新", (d, w) -> openUrl(vo.url));
        if (vo.is_force != 1) builder.setNegativeButton("以后再说", (d, w) -> d.dismiss());
        builder.show();
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可打开链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("deprecation")
    private long installedVersionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
