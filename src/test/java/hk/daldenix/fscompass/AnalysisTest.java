/*
 * Robolectric tests of the analysis tab. They seed "analysis_data", open the tab through
 * MainActivity, and check the summary, the flying-star chart, the cell dialog, the floor-plan
 * navigation and chartId. The helpers are shared with CameraActivityTest: each finds the fragment
 * currently in analysisFragment, and each action idles the main looper so that fragment
 * transactions and dialogs settle before the asserts.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /** What CompassDialog stores for a door facing south in period 8, a man born in 1980. */
    static void saveAnalysis(float angle) {
        // commit writes synchronously, so the values are stored before the tab reads them. Of
        // these, angle, wan and birthresults set the chart and the eight-direction text.
        RuntimeEnvironment.getApplication().getSharedPreferences("analysis_data", Context.MODE_PRIVATE).edit()
                .putFloat("angle", angle).putInt("wan", 3).putInt("gender", 0).putInt("birthresults", 2)
                .putInt("year", 1980).putInt("month", 0).putInt("day", 1).putString("formatedDate", "01-01-1980")
                .putString("job", "飲食、電子（火）").putInt("jobchoice", 3).commit();
    }

    static MainActivity openAnalysisTab() {
        MainActivity activity = App.start();
        // Index 2 is the analysis tab. Idling lets its fragment transaction finish, so that shown
        // finds Analysis.
        MainActivity.nextPage(2);
        App.idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.analysisFragment);
    }

    static void click(MainActivity activity, int id) {
        shown(activity).getView().findViewById(id).performClick();
        App.idle();
    }

    static void pick(MainActivity activity, int id, int position) {
        GridView grid = (GridView) shown(activity).getView().findViewById(id);
        // Position is passed as both position and id, with a null view; Analysis's listener reads
        // only the position.
        grid.performItemClick(null, position, position);
        App.idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChartOfTheStoredDoorAndAPairReading() throws Exception {
        saveAnalysis(180f);
        MainActivity activity = openAnalysisTab();
        assertTrue(shown(activity) instanceof Analysis);
        assertTrue(text(activity, R.id.analysis_summary).contains("180.0"));
        assertTrue(text(activity, R.id.analysis_summary).contains("猴"));
        assertTrue(text(activity, R.id.analysis_eight).startsWith("北："));

        GridView chart = (GridView) shown(activity).getView().findViewById(R.id.analysis_chart);
        // For 180°, the mountain index is (180 − 337.5 + 360) % 360 / 15 = 13, so facing is S (4),
        // k is 1 and sitting is N (0). Period chart 8 puts 4 in N and 3 in S. chartId(4, 0, 1)
        // gives 4, and chartId(3, 4, 1) gives 13, whose row is the water line here.
        String[] mountain = "3 8 1 2 4 6 7 9 5".split(" ");
        String[] water = "4 8 6 5 3 1 9 7 2".split(" ");
        String[] period = "7 3 5 6 8 1 2 4 9".split(" ");
        for (int i = 0; i < 9; i++) {
            assertEquals(mountain[i] + "  " + water[i] + "\n" + period[i], chart.getAdapter().getItem(i));
        }

        pick(activity, R.id.analysis_chart, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Database db = new Database(activity);
        // Cell 0 holds mountain 3 and water 4, so the title joins their names. The job text index
        // is wan * 9 + cell = 3 * 9 + 0 = 27.
        assertEquals("三碧四綠", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.contains(db.getCheckNineButton("3", "4")[1]));
        assertTrue(message.contains(db.getjob(3)[27]));
    }

    @Test
    public void withNothingSavedShowsOnlyThePrompt() {
        MainActivity activity = openAnalysisTab();
        // With no "angle" key the default -1 is read, so the tab shows only the prompt and hides
        // the results.
        assertEquals(activity.getString(R.string.analysis_prompt), text(activity, R.id.analysis_summary));
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.analysis_results).getVisibility());
    }

    @Test
    public void aPlanPickedInAGridShowsItsTextAndBackWalksBack() throws Exception {
        saveAnalysis(180f);
        MainActivity activity = openAnalysisTab();
        click(activity, R.id.button_floorplan);
        assertTrue(shown(activity) instanceof SelectShape);
        // Shape 2 and cell 4 are expected to reach Analysis with clk 1 and pos 304, whose
        // floor-plan text is then shown.
        pick(activity, R.id.selectgridview, 2);
        assertTrue(shown(activity) instanceof GridViewRect);
        pick(activity, R.id.gridview, 4);
        assertEquals(new Database(activity).getFloorPlan(304), text(activity, R.id.analysis_floorplan));

        click(activity, R.id.button_floorplan);
        pick(activity, R.id.selectgridview, 0);
        // Each back press returns one screen: from the grid to the shape picker, then to the
        // analysis tab.
        activity.onBackPressed();
        App.idle();
        assertTrue(shown(activity) instanceof SelectShape);
        activity.onBackPressed();
        App.idle();
        assertTrue(shown(activity) instanceof Analysis);
    }

    @Test
    public void starsFlyForwardOnAYangMountainAndFivesTakeTheirPalace() {
        // 4 at the sitting N, second mountain 巽 yang: forward; 3 at the facing S, second 卯 yin: back
        assertEquals(4, Analysis.chartId(4, 0, 1));
        // An odd 3 with k 1 flies backward (13). An odd 1 with k 0 flies forward (1), and an even
        // 8 with k 0 flies backward (18).
        assertEquals(13, Analysis.chartId(3, 4, 1));
        assertEquals(1, Analysis.chartId(1, 2, 0));
        assertEquals(18, Analysis.chartId(8, 2, 0));
        // a 5 in N flies as 1, in SW as 2
        assertEquals(5, Analysis.chartId(5, 0, 0));
        // A 5 in N takes 1, which is odd, so it flies backward at k 2. In SW it takes 2, which is
        // even, so it flies backward at k 0 and forward at k 1.
        assertEquals(15, Analysis.chartId(5, 0, 2));
        assertEquals(15, Analysis.chartId(5, 5, 0));
        assertEquals(5, Analysis.chartId(5, 5, 1));
    }
}
