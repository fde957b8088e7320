/*
 * Robolectric tests of the compass tab and its entry form. They feed fake sensor readings, draw
 * the CompassView onto a bitmap before reading its button fields, and tap those points. The
 * asserts cover the form's fields, the stored preferences, the sensor listener, the life-gua
 * arithmetic and the mountain names. The helpers idle the main looper after each tap, so dialogs
 * and fragment changes are in place before the asserts.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /** Sends one reading of each sensor: a phone lying flat whose top points east. */
    static void faceEast() {
        // Gravity along +z is a phone lying flat, face up. With the field at (−20, 0, −40), the
        // rotation matrix's azimuth is atan2(1, 0) = 90°, which is east.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, -20f, 0f, -40f);
    }

    static void send(int type, float... values) {
        // The event names the default sensor of the given type, so a receiver can tell the two
        // readings apart by type.
        shadowOf(App.sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(App.sensors().getDefaultSensor(type)).setValues(values).build());
    }

    private static CompassView compassView(MainActivity activity) {
        CompassView view = (CompassView) ((Compass) activity.getSupportFragmentManager()
                .findFragmentById(R.id.realtabcontent)).getView();
        // The view is drawn once onto an off-screen bitmap of its own size before its coordinate
        // fields are used.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static void tap(CompassView view, float x, float y) {
        // Only a down event is sent; the tests expect the view to act on ACTION_DOWN alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        App.idle();
    }

    private static CompassDialog form(MainActivity activity) {
        return (CompassDialog) activity.getSupportFragmentManager().findFragmentByTag("CompassDialog");
    }

    /** Faces east and taps the enter button. */
    private static CompassDialog enter(MainActivity activity) {
        faceEast();
        CompassView view = compassView(activity);
        // The 5-pixel offset places the tap just inside the button's top-left corner.
        tap(view, view.EnterButtonX + 5, view.EnterButtonY + 5);
        return form(activity);
    }

    /** Faces east and taps the hand-enter button. */
    private static CompassView handEnter(MainActivity activity) {
        faceEast();
        CompassView view = compassView(activity);
        // The hand-enter button is expected at 80% of the width and 9% of the height.
        tap(view, view.width * 80 / 100, view.height * 9 / 100);
        return view;
    }

    @Test
    public void enterButtonFillsTheHeadingAndOkStoresTheAnalysis() {
        MainActivity activity = App.start();
        AlertDialog dialog = (AlertDialog) enter(activity).getDialog();
        // Enter fills the angle from the live heading, so facing east gives "90.0".
        assertEquals("90.0", ((EditText) dialog.findViewById(R.id.EditAngle)).getText().toString());
        ((Spinner) dialog.findViewById(R.id.Spinnerwan)).setSelection(4);
        ((Spinner) dialog.findViewById(R.id.Spinneranalysis)).setSelection(2);
        dialog.findViewById(R.id.radioButton2).performClick();
        ((DatePicker) dialog.findViewById(R.id.datepicker1)).updateDate(1985, 5, 15);
        App.idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();

        SharedPreferences data = activity.getSharedPreferences("analysis_data", 0);
        // The tolerance allows for the float rounding of the heading. radioButton2 is stored as
        // gender 1, and 1985 with that gender gives gua 9.
        assertEquals(90f, data.getFloat("angle", -1), 0.05f);
        assertEquals(4, data.getInt("wan", -1));
        assertEquals(1, data.getInt("gender", -1));
        assertEquals(9, data.getInt("birthresults", -1));
        assertEquals(1985, data.getInt("year", -1));
        // DatePicker months are zero-based: updateDate(1985, 5, 15) stores month 5 and formats it
        // as "15-06-1985".
        assertEquals(5, data.getInt("month", -1));
        assertEquals(15, data.getInt("day", -1));
        assertEquals("15-06-1985", data.getString("formatedDate", ""));
        assertEquals(activity.getResources().getStringArray(R.array.jobs_list)[2], data.getString("job", ""));
        assertEquals(2, data.getInt("jobchoice", -1));
        // OK moves the tab host to index 2, the analysis tab, whose summary already shows the new
        // angle.
        assertEquals(2, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        View analysis = activity.getSupportFragmentManager().findFragmentById(R.id.analysisFragment).getView();
        assertTrue(((TextView) analysis.findViewById(R.id.analysis_summary)).getText().toString().contains("90.0"));
    }

    @Test
    public void handEnterOpensAnEmptyFormWhoseCancelTurnsTheSensorsBackOn() {
        MainActivity activity = App.start();
        CompassView view = handEnter(activity);
        // Hand entry unregisters the compass listener while the form is open, and cancel registers
        // it again.
        assertFalse(shadowOf(App.sensors()).hasListener(view.compass));

        AlertDialog dialog = (AlertDialog) form(activity).getDialog();
        assertEquals("", ((EditText) dialog.findViewById(R.id.EditAngle)).getText().toString());
        dialog.findViewById(R.id.ImageInfo).performClick();
        assertEquals(activity.getString(R.string.houseyear),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(shadowOf(App.sensors()).hasListener(view.compass));
    }

    @Test
    public void okWithoutAnAngleAsksForItStoresNothingAndTurnsTheSensorsBackOn() {
        MainActivity activity = App.start();
        CompassView view = handEnter(activity);
        ((AlertDialog) form(activity).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(activity.getString(R.string.plsenterangle), ShadowToast.getTextOfLatestToast());
        // An OK without an angle only shows the toast: no "angle" is stored, the listener comes
        // back and the tab stays on 0.
        assertFalse(activity.getSharedPreferences("analysis_data", 0).contains("angle"));
        assertTrue(shadowOf(App.sensors()).hasListener(view.compass));
        assertEquals(0, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void crosshairTapFlipsAndKeepsTheFlagAndAccuracyTapExplains() {
        MainActivity activity = App.start();
        faceEast();
        CompassView view = compassView(activity);
        assertEquals(1, view.flag);
        tap(view, view.ButtonX + 5, view.ButtonY + 5);
        assertEquals(0, view.flag);
        // The flipped flag is saved under "Compass", so a new start reads 0 rather than the
        // initial 1.
        assertEquals(0, activity.getSharedPreferences("Compass", 0).getInt("flag", -1));
        assertEquals(0, compassView(App.start()).flag);

        tap(view, view.accuracystrX, view.accuracystrY);
        assertEquals(activity.getString(R.string.angleaccuracy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void lifeGuaFollowsGenderAndBirthYear() {
        CompassDialog form = enter(App.start());
        // male: 1980, a remainder of 5 becomes 2, a remainder of 0 becomes 9, after 2000
        assertEquals(2, form.birthCalculatorBrain(1980));
        assertEquals(2, form.birthCalculatorBrain(1995));
        assertEquals(9, form.birthCalculatorBrain(1991));
        assertEquals(4, form.birthCalculatorBrain(2005));
        // The same form then works out the gua for the other gender, once radioButton2 is
        // selected.
        form.getDialog().findViewById(R.id.radioButton2).performClick();
        // female: 1980, a remainder of 5 becomes 8, a remainder of 0 becomes 9, after 2000
        assertEquals(4, form.birthCalculatorBrain(1980));
        assertEquals(8, form.birthCalculatorBrain(1990));
        assertEquals(9, form.birthCalculatorBrain(2003));
        assertEquals(7, form.birthCalculatorBrain(2010));
    }

    @Test
    public void headingsNameTheirMountains() {
        CompassView view = compassView(App.start());
        // The bands are 15° wide, starting at 337.5 for 壬, so 340 falls in 壬 (337.5–352.5) and 0
        // in 子 (352.5–7.5).
        assertEquals("坐午向子", view.DegreeToDirectionText(0));
        assertEquals("坐丙向壬", view.DegreeToDirectionText(340));
        assertEquals("坐酉向卯", view.DegreeToDirectionText(90));
        assertEquals("坐艮向坤", view.DegreeToDirectionText(225));
        // a band edge matches no band
        assertEquals(view.getResources().getString(R.string.accuracy), view.DegreeToDirectionText(22.5));
    }
}
