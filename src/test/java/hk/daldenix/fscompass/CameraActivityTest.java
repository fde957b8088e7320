/*
 * Checks that CameraActivity, started from the analysis tab's camera button with the stored gua 2,
 * labels each heading with that gua's direction names.
 */
package hk.daldenix.fscompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void labelsTheDirectionThatTheCameraFaces() throws Exception {
        AnalysisTest.saveAnalysis(180f);
        MainActivity main = AnalysisTest.openAnalysisTab();
        AnalysisTest.click(main, R.id.button_camera);
        Intent started = shadowOf(main).getNextStartedActivity();
        // setup reaches onResume, which registers the listeners that CompassTest.send delivers to.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        String[] labels = new Database(camera).getDirection(2);
        TextView overlay = (TextView) camera.findViewById(R.id.camera_direction);

        CompassTest.faceEast();
        assertEquals("90.0°  " + labels[2], overlay.getText().toString());
        // Only the magnetometer changes, and the flat accelerometer reading from faceEast stays
        // cached. The field (14.14, 14.14, −40) gives an azimuth of atan2(−0.707, 0.707) = −45°,
        // which wraps to 315° and label index 7.
        CompassTest.send(Sensor.TYPE_MAGNETIC_FIELD, 14.14f, 14.14f, -40f);
        assertEquals("315.0°  " + labels[7], overlay.getText().toString());
    }
}
