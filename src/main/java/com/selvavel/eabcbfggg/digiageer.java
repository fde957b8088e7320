package com.selvavel.eabcbfggg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's purchase check: a dialog that cannot be cancelled, showing this device's machine code
 * and asking for the registration code bought for it. Register sends the code to the licence
 * server and closes the dialog only when the server accepts it; exit finishes the activity.
 */
public class digiageer {

    public static void show(final Activity activity, String message, final String appId) {
        final String machineCode = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        TextView text = new TextView(activity);
        text.setText(message + "\n\n機器碼：" + machineCode);
        final EditText code = new EditText(activity);
        code.setHint("註冊碼");
        layout.addView(text);
        layout.addView(code);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("註冊")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("註冊", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
        // The positive button is set here so that a refused code leaves the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (LicenceServer.register(appId, machineCode, code.getText().toString())) {
                            dialog.dismiss();
                        } else {
                            Toast.makeText(activity, "註冊碼錯誤", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
