/*
 * Test helper that builds MainActivity as a launcher start would. It first gives the Robolectric
 * device an accelerometer, a magnetometer and an ANDROID_ID, and then drains the main looper.
 */
package hk.daldenix.fscompass;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as the launcher does, on a device with an accelerometer and a magnetometer.
 */
final class App {

    private App() {
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static MainActivity start() {
        return controller().get();
    }

    static ActivityController<MainActivity> controller() {
        // The sensors are added only when no accelerometer is found yet, so later calls in the
        // same environment do not add duplicates.
        if (sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }
        // A device has a machine code; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c21d0b74e68");
        // setup runs create, start, post-create, resume and visible, so the fragments and sensor
        // listeners exist before any test acts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as fragment commits and posted
        // dialog work.
        shadowOf(getMainLooper()).idle();
    }
}
