package com.selvavel.eabcbfggg.urlhttp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

public class AutoJSPlugin {
    /**
     * Returns the script text to use right away. When storage permission is still missing it
     * returns org_js unchanged and nothing is read or written.
     */
    public static String getAutoJs(final Activity context, String org_js) {
        //动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                //申请权限会弹对话框，所以这里要等用户是否授权，这里简单使用定时器
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        getAutoJs(context,org_js);
                    }
                };
                // The retry runs once on the Timer's own thread after 5000 ms, whatever the user
                // chose, and its return value is not used. The Timer is cancelled as the retry
                // starts, so its thread ends. Only WRITE_EXTERNAL_STORAGE is checked,
                // although both storage permissions are requested.
                timer.schedule(task, 5000);
                return org_js;
            }
        }

        //先读取assets中的JS，如果没有则将org_js写入外部sdcard
        String js = FileUtils.getFromAssets(context, "apkeditor_main.js");
        // Any non-empty asset content wins over org_js and nothing is written. An empty string
        // counts as no asset script.
        if (!"".equals(js)) {
            return js;
        }

        //统一的外部sdcard路径
        String jsFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName().replace(".", "") + "_main.js";
        //将org_js保存到jsFile
        FileUtils.writeFile(jsFile, org_js);

        return org_js;
    }
}
