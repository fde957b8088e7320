/*
 * Covers the registration gate dialog that App.start() leaves showing, and the script file written
 * by AutoJSPlugin. The gate's form holds the message text as child 0 and the code field as child
 * 1. A wrong code shows a toast and leaves the dialog open, while the negative button finishes the
 * activity. The second test checks that getAutoJs returns the given script either way, but writes
 * it to external storage only once WRITE_EXTERNAL_STORAGE is granted.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavel.eabcbfggg.urlhttp.AutoJSPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void theGateShowsTheMachineCodeRefusesACodeAndExitFinishes() {
        MainActivity activity = App.start();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(gate).getView();
        String text = ((TextView) form.getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("本软件需要50元购买注册码"));
        // The message must contain this exact code string.
        assertTrue(text.contains("5f3a9c21d0b74e68"));

        ((EditText) form.getChildAt(1)).setText("123456");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals("註冊碼錯誤", ShadowToast.getTextOfLatestToast());
        // After the refused code the dialog is still showing, so the exit button can be pressed
        // next.
        assertTrue(gate.isShowing());

        gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoJsWritesTheScriptOnlyWithTheStoragePermission() throws Exception {
        MainActivity activity = App.start();
        File script = new File(Environment.getExternalStorageDirectory(), "hkdaldenixfscompass_main.js");
        assertEquals("run();", AutoJSPlugin.getAutoJs(activity, "run();"));
        // Without the permission no file is created, though the script is still returned.
        assertFalse(script.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("run();", AutoJSPlugin.getAutoJs(activity, "run();"));
        // Once the permission is granted, the file holds exactly the script text, read back as
        // UTF-8.
        assertEquals("run();", new String(Files.readAllBytes(script.toPath()), "UTF-8"));
    }
}
