/*
 * Tests the records tab. Analyses are stored through AnalysisTest.saveAnalysis, then saved from
 * the analysis tab (tab 2) with the save button and a Record_Dialog. They are then listed, opened
 * or deleted from the list on tab 3. The helpers drive the UI: save moves to tab 2 and presses
 * save, name fills in the dialog, and choose clicks a list row and picks an item from the dialog
 * that opens. Database is read directly to check what a save stored.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Switches to tab 2 first so that button_save is found on the analysis page, then hands the
     * dialog to name().
     */
    private static void save(MainActivity activity, String name) {
        MainActivity.nextPage(2);
        App.idle();
        AnalysisTest.click(activity, R.id.button_save);
        name(activity, name);
    }

    private static void name(MainActivity activity, String name) {
        // The dialog is found by the tag Record_Dialog; its Spinnerwan must start at position 3
        // before the name is typed and OK pressed.
        AlertDialog dialog = (AlertDialog) ((Record_Dialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Record_Dialog")).getDialog();
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.Spinnerwan)).getSelectedItemPosition());
        ((EditText) dialog.findViewById(R.id.EditName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static Record records(MainActivity activity) {
        return (Record) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static String name(ListAdapter list, int row) {
        // Each adapter row is a map, and the record's name sits under the key ItemName.
        return (String) ((Map<?, ?>) list.getItem(row)).get("ItemName");
    }

    private static void choose(MainActivity activity, int row, int choice) {
        ListView list = records(activity).getListView();
        // The row is clicked with a null view, then item choice of the latest alert dialog is
        // picked. Choice 0 opens the record in the analysis tab and choice 1 deletes it.
        list.performItemClick(null, row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        App.idle();
    }

    @Test
    public void savedRecordsAreListedNewestFirstAndCanBeViewedAndDeleted() {
        AnalysisTest.saveAnalysis(180f);
        MainActivity activity = App.start();
        MainActivity.nextPage(3);
        App.idle();
        // With nothing saved yet, the content text shows 沒有紀錄.
        assertEquals("沒有紀錄", ((TextView) records(activity).getView().findViewById(R.id.record_content)).getText());

        save(activity, "甲宅");
        // The second save uses 95.5 and must appear as row 0, so the list runs newest first; after
        // a save the tabs move to tab 3.
        AnalysisTest.saveAnalysis(95.5f);
        save(activity, "乙宅");
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(3, host.getCurrentTab());
        ListAdapter list = records(activity).getListAdapter();
        assertEquals(2, list.getCount());
        assertEquals("乙宅", name(list, 0));
        // ItemAngle holds the angle as text, so 95.5f is shown as "95.5".
        assertEquals("95.5", ((Map<?, ?>) list.getItem(0)).get("ItemAngle"));
        assertEquals("八運", ((Map<?, ?>) list.getItem(0)).get("ItemWan"));
        assertEquals("甲宅", name(list, 1));

        // Opening row 1, the older 甲宅 record, writes its values back into the analysis_data
        // preferences and switches to tab 2, where the summary mentions 180.0.
        choose(activity, 1, 0);
        SharedPreferences data = activity.getSharedPreferences("analysis_data", 0);
        assertEquals(180f, data.getFloat("angle", -1), 0);
        assertEquals(3, data.getInt("wan", -1));
        assertEquals(2, data.getInt("birthresults", -1));
        assertEquals(3, data.getInt("jobchoice", -1));
        assertEquals(2, host.getCurrentTab());
        assertTrue(((TextView) AnalysisTest.shown(activity).getView().findViewById(R.id.analysis_summary))
                .getText().toString().contains("180.0"));

        MainActivity.nextPage(3);
        App.idle();
        // Back on tab 3, deleting row 0 (the newer 乙宅) leaves only 甲宅.
        choose(activity, 0, 1);
        list = records(activity).getListAdapter();
        assertEquals(1, list.getCount());
        assertEquals("甲宅", name(list, 0));
    }

    @Test
    public void aDialogRecreatedWithTheActivitySavesTheStoredAnalysis() throws Exception {
        AnalysisTest.saveAnalysis(180f);
        ActivityController<MainActivity> app = App.controller();
        MainActivity.nextPage(2);
        App.idle();
        AnalysisTest.click(app.get(), R.id.button_save);
        // The activity is recreated while the dialog is open, so name() works on the dialog
        // restored with the new activity, found again by its tag.
        app.recreate();
        App.idle();
        MainActivity activity = app.get();
        name(activity, "甲宅");
        Database db = new Database(activity);
        // Only one record exists, so pop() yields it, and its first element is the id passed to
        // getRecordDetail.
        assertArrayEquals(new String[] { "180.0", "3", "甲宅", "飲食、電子（火）", "0", "1980", "0", "1", "2", "01-01-1980", "3" },
                db.getRecordDetail(db.getAllRecord().pop()[0]));
        assertEquals(3, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void anEmptyNameSavesNothing() throws Exception {
        AnalysisTest.saveAnalysis(180f);
        MainActivity activity = App.start();
        save(activity, "");
        // An empty name raises a toast with the plsenteryourhomename string and stores no row.
        assertEquals(activity.getString(R.string.plsenteryourhomename), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Database(activity).getAllRecord().size());
    }
}
