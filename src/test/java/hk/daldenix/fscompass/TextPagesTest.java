/*
 * Checks the text pages: the tips list on tab 1, the explanation tab on tab 4, the TextPage
 * activity, and the Tips and ExplanationContainer fragments placed straight into the content area.
 * Each test looks fragments up by container id and reads TextViews through the text helper.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextPagesTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aTipOpensItsPageAndBackReturnsToTheList() {
        MainActivity activity = App.start();
        MainActivity.nextPage(1);
        App.idle();
        ListPage list = (ListPage) activity.getSupportFragmentManager().findFragmentById(R.id.listFragment);
        // The tips list has 17 entries. Clicking position 4 replaces it, in the same container,
        // with a page whose title is tips[4] and whose content is tips_content5, so positions
        // count from 0 while content strings count from 1.
        assertEquals(17, list.getListAdapter().getCount());
        list.getListView().performItemClick(list.getListView(), 4, 4);
        App.idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.listFragment);
        assertEquals(activity.getResources().getStringArray(R.array.tips)[4], text(page.getView(), R.id.tip_title));
        assertEquals(activity.getString(R.string.tips_content5), text(page.getView(), R.id.tcontent));
        // Back pops that page and brings ListPage back into listFragment.
        activity.onBackPressed();
        App.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listFragment) instanceof ListPage);
    }

    @Test
    public void theExplanationTabShowsTheGuideThenTheMethod() {
        MainActivity activity = App.start();
        MainActivity.nextPage(4);
        App.idle();
        Explanation explanation = (Explanation) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertEquals(activity.getString(R.string.guide_msg2), text(explanation.getView(), R.id.popup_content2));
        ((FragmentTabHost) explanation.getView().findViewById(R.id.tabhost01)).setCurrentTab(1);
        App.idle();
        Fragment method = explanation.getChildFragmentManager().findFragmentById(R.id.realtabcontents);
        assertEquals(activity.getString(R.string.methodused_str), text(method.getView(), R.id.popup_content));
    }

    @Test
    public void textPageShowsItsExtras() {
        // TextPage takes its title as a string extra and its content as a string resource id.
        Intent intent = new Intent().putExtra("titlestr", "大門").putExtra("content", R.string.tips_content1);
        TextPage page = Robolectric.buildActivity(TextPage.class, intent).setup().get();
        assertEquals("大門", text(page.getWindow().getDecorView(), R.id.popup_title));
        assertEquals(page.getString(R.string.tips_content1), text(page.getWindow().getDecorView(), R.id.popup_content));
    }

    @Test
    public void tipsAndTheExplanationContainerOpenWhereverTheyAreHosted() {
        MainActivity activity = App.start();
        Tips tips = new Tips();
        // commitNow attaches Tips at once, so its view can be read with no idle step; it first
        // shows tips_content1.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, tips).commitNow();
        assertEquals(activity.getString(R.string.tips_content1), text(tips.getView(), R.id.tcontent));
        // Clicking tip3 or tip1 changes title and content in place: tip3 maps to index 2 of the
        // tips array and to tips_content3.
        tips.getView().findViewById(R.id.tip3).performClick();
        assertEquals(activity.getResources().getStringArray(R.array.tips)[2], text(tips.getView(), R.id.tip_title));
        assertEquals(activity.getString(R.string.tips_content3), text(tips.getView(), R.id.tcontent));
        tips.getView().findViewById(R.id.tip1).performClick();
        assertEquals(activity.getResources().getStringArray(R.array.tips)[0], text(tips.getView(), R.id.tip_title));

        // ExplanationContainer places an Explanation in explainFragment, which is found after the
        // idle step.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, new ExplanationContainer()).commitNow();
        App.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.explainFragment) instanceof Explanation);
    }
}
