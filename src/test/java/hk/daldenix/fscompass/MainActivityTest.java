/*
 * Checks MainActivity under Robolectric. After App.start() the tab host must hold five tabs with
 * fixed titles in a fixed order, tab 0 must be selected, and a Compass fragment must fill the
 * content area. Pressing back must raise a dialog titled with the leave string, and its positive
 * button must finish the activity. Each test starts its own activity through App.start().
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFiveTabsAndTheCompassOpen() {
        MainActivity activity = App.start();
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        TabWidget tabs = host.getTabWidget();
        String[] titles = { "羅盤", "貼士", "分析", "紀錄", "說明" };
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            // Each tab view's title comes from its android.R.id.title child and is compared with
            // the title at the same index.
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        assertEquals(0, host.getCurrentTab());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof Compass);
    }

    @Test
    public void backOnATabAsksToLeaveAndOkFinishes() {
        MainActivity activity = App.start();
        activity.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.leave), org.robolectric.Shadows.shadowOf(leave).getTitle().toString());
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive click is followed by App.idle() before isFinishing is checked.
        App.idle();
        assertTrue(activity.isFinishing());
    }
}
