/*
 * Shows a live camera preview with the compass heading and the life-gua label for that direction
 * laid over it. onCreate loads the eight labels once, for the gua stored in "analysis_data".
 * onResume opens the camera and registers both sensors, and onPause undoes both. The preview
 * starts only when both the camera and the surface holder exist, so whichever of onResume or
 * surfaceCreated comes second starts it. Each sensor reading replaces its own cached vector, and
 * the heading is recomputed from both.
 */
package hk.daldenix.fscompass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Camera preview with the heading and, for the life gua in "analysis_data", the label of the
 * direction that the camera faces laid over it.
 */
public class CameraActivity extends Activity implements SensorEventListener, SurfaceHolder.Callback {
	private Camera camera;
	private SurfaceHolder holder;
	private TextView direction;
	private String[] labels;

	private SensorManager sensorManager;
	private Sensor sensorAccelerometer;
	private Sensor sensorMagneticField;
	/**
	 * Both vectors start at zero, so getRotationMatrix returns false and the overlay stays
	 * unchanged until each sensor has reported at least once.
	 */
	private final float[] valuesAccelerometer = new float[3];
	private final float[] valuesMagneticField = new float[3];
	private final float[] matrixR = new float[9];
	private final float[] matrixValues = new float[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		direction = (TextView) findViewById(R.id.camera_direction);
		((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMagneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		// With nothing saved, the labels are those of gua 1.
		int gua = getSharedPreferences("analysis_data", MODE_PRIVATE).getInt("birthresults", 1);
		try {
			labels = new Database(getApplicationContext()).getDirection(gua);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		startPreview();
		sensorManager.registerListener(this, sensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		// The camera is released on every pause and reopened in onResume, so the field is null
		// while the activity is paused.
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		// Either one may still be missing, because surfaceCreated can arrive before or after
		// onResume opens the camera.
		if (camera == null || holder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Clearing the holder stops a later onResume from binding the preview to a surface that no
		// longer exists.
		holder = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Any reading that is not from the accelerometer is stored as magnetic, because only these
		// two sensors are registered.
		float[] values = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? valuesAccelerometer : valuesMagneticField;
		System.arraycopy(event.values, 0, values, 0, 3);
		if (SensorManager.getRotationMatrix(matrixR, null, valuesAccelerometer, valuesMagneticField)) {
			SensorManager.getOrientation(matrixR, matrixValues);
			// The azimuth from getOrientation is in radians, from -π to π. Adding 360 before the
			// modulo maps it to 0–360, so -45° becomes 315°.
			double heading = (Math.toDegrees(matrixValues[0]) + 360) % 360;
			// Eight labels N NE E SE S SW W NW, each 45° wide and centred on its direction.
			int index = (int) (((heading + 22.5) % 360) / 45);
			direction.setText(new DecimalFormat("0.0").format(heading) + "°  " + labels[index]);
		}
	}
}
