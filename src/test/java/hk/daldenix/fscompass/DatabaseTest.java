/*
 * Checks the bundled Database in four ways: known rows, text keys matched as plain values, a row
 * for every key the app can reach, and a record that goes through add, list, detail and delete.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void theShippedFileAnswersEveryLookUpAndKeepsRecords() throws Exception {
        Database db = new Database(RuntimeEnvironment.getApplication());
        // Only the first nine entries, the chart cells, are compared.
        assertArrayEquals("4 9 2 3 5 7 8 1 6".split(" "), Arrays.copyOf(db.getInorder(5), 9));
        assertArrayEquals("4 8 6 5 3 1 9 7 2".split(" "), Arrays.copyOf(db.getInorder(13), 9));
        assertEquals("九紫", db.getChinesewords("9"));
        assertEquals("吉", db.getCheckNineButton("6", "8")[0]);
        // a text key is a value, not SQL: it matches no row
        assertEquals("", db.getChinesewords("九紫"));
        // A key with no row gives "" from getChinesewords but null in getCheckNineButton's first
        // field.
        assertNull(db.getCheckNineButton("六", "八")[0]);
        assertEquals("北：伏位，小吉，宜作書房或神位。", db.getEightMethod(1)[0]);
        assertEquals("東南 生氣", db.getDirection(1)[3]);
        assertEquals("猴", db.getAnimal(0));
        assertTrue(db.getFloorPlan(102).contains("T型"));
        assertTrue(db.getJobNature(0)[0].contains("金"));
        // every key that the app can reach has its row
        for (int m = 1; m <= 9; m++) {
            // Mountain and water keys 1–9 cover every star pair that a chart cell can hold.
            for (int w = 1; w <= 9; w++) {
                assertNotNull(db.getCheckNineButton("" + m, "" + w)[1]);
            }
        }
        // Gua 5 is left out; the gua values checked are 1–4 and 6–9.
        for (int gua : new int[] { 1, 2, 3, 4, 6, 7, 8, 9 }) {
            assertNotNull(db.getEightMethod(gua)[7]);
            assertNotNull(db.getDirection(gua)[7]);
        }
        // Each pair is a plan base id and a count, so the ids run from base to base + count − 1,
        // for example 300 to 308.
        int[][] plans = { { 100, 4 }, { 200, 2 }, { 300, 9 }, { 400, 5 }, { 500, 8 }, { 600, 10 } };
        for (int[] plan : plans) {
            for (int i = 0; i < plan[1]; i++) {
                assertNotNull(db.getFloorPlan(plan[0] + i));
            }
        }
        for (int job = 0; job < 5; job++) {
            // Index 44 is the largest wan * 9 + cell for wan 0–4 and cell 0–8: 4 * 9 + 8 = 44.
            assertNotNull(db.getjob(job)[44]);
            for (int wan = 0; wan < 5; wan++) {
                assertNotNull(db.getJobNatureWan(job, wan)[3]);
            }
        }

        // The angle 123.44 comes back from getRecordDetail as "123.4".
        db.addrecord(123.44f, 3, "甲宅", "教育、出版（木）", 1, 1985, 5, 15, 9, "15-06-1985", 1);
        // This is the only record, as the empty list after the delete shows, so pop returns it.
        // Its field 0 is the id used for the detail and the delete.
        String[] listed = db.getAllRecord().pop();
        assertEquals("甲宅", listed[3]);
        assertArrayEquals(new String[] { "123.4", "3", "甲宅", "教育、出版（木）", "1", "1985", "5", "15", "9", "15-06-1985", "1" },
                db.getRecordDetail(listed[0]));
        db.deleterecord(listed[0]);
        assertTrue(db.getAllRecord().isEmpty());
    }
}
