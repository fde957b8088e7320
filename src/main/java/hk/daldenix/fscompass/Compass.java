/*
 * Turns accelerometer and magnetometer readings into a compass display. onCreateView looks up both
 * sensors, allocates the reading and matrix buffers and returns a CompassView as the fragment's
 * view. onResume registers this fragment as listener for both sensors and onPause removes it,
 * while OnSensor and OffSensor do the same on demand for other code, as CompassDialog does. Each
 * onSensorChanged stores the newest three values of one sensor and rebuilds the rotation matrix
 * from both buffers. When the whole-degree azimuth has moved, it passes azimuth, pitch and roll in
 * degrees plus the strongest field component to CompassView.update.
 */
package hk.daldenix.fscompass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Compass extends Fragment implements SensorEventListener {

	SensorManager sensorManager;
	View v;

	/**
	 * Last azimuth drawn, in whole degrees; starting at -1 makes the first non-negative reading
	 * differ by at least one and so draw.
	 */
	int oldangle = -1;

	private Sensor sensorAccelerometer;
	private Sensor sensorMagneticField;

	/**
	 * Each buffer is overwritten only by its own sensor's events, so the matrix always pairs the
	 * newest reading of each; both start as zeros.
	 */
	private float[] valuesAccelerometer;
	private float[] valuesMagneticField;

	/**
	 * getRotationMatrix fills matrixR and matrixI as 3x3 matrices in nine floats; getOrientation
	 * writes azimuth, pitch and roll in radians into matrixValues.
	 */
	private float[] matrixR;
	private float[] matrixI;
	private float[] matrixValues;

	private CompassView mCompassView;
	TextView readingAzimuth, readingPitch, readingRoll;


	Context context;

	@Override
	public void onCreate(Bundle sd) {
		super.onCreate(sd);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sd) {
		super.onCreate(sd);

		MainActivity.settab(0);


		sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMagneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		valuesAccelerometer = new float[3];
		valuesMagneticField = new float[3];

		matrixR = new float[9];
		matrixI = new float[9];
		matrixValues = new float[3];

		// The cast requires the hosting activity to be a MainActivity.
		mCompassView = new CompassView(this.getActivity().getApplicationContext(),(MainActivity) getActivity(), this);

		mCompassView.setBackgroundResource(R.drawable.bg_drag);
		return mCompassView;
	}

	public void OffSensor(){
		sensorManager.unregisterListener(this, sensorAccelerometer);
		sensorManager.unregisterListener(this, sensorMagneticField);
	}

	public void OnSensor(){
		sensorManager.registerListener(this, 
				sensorAccelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, 
				sensorMagneticField,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onResume() {
		sensorManager.registerListener(this, 
				sensorAccelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, 
				sensorMagneticField,
				SensorManager.SENSOR_DELAY_NORMAL);
		MainActivity.settab(0);
		super.onResume();
	}

	@Override
	public void onPause() {
		sensorManager.unregisterListener(this, sensorAccelerometer);
		sensorManager.unregisterListener(this, sensorMagneticField);

		super.onPause();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Events of any other sensor type change no buffer but still run the matrix step below.
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			for (int i = 0; i < 3; i++) {
				valuesAccelerometer[i] = event.values[i];
			}
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			for (int i = 0; i < 3; i++) {
				valuesMagneticField[i] = event.values[i];
			}
			break;
		}

		// Until the accelerometer has reported, its buffer is all zeros and getRotationMatrix
		// returns false, so nothing is drawn.
		boolean success = SensorManager.getRotationMatrix(
				matrixR, 
				matrixI,
				valuesAccelerometer,
				valuesMagneticField);

		if (success) {
			double max;

			// Largest absolute field component, e.g. a reading of (-30, 12, -45) gives 45.
			max=(Math.max(Math.abs(valuesMagneticField[0]),Math.abs(valuesMagneticField[1])));
			max=Math.max(max,Math.abs(valuesMagneticField[2]));


			SensorManager.getOrientation(matrixR, matrixValues);
			// Radians from -π to π become degrees truncated toward zero, so an azimuth of -0.7
			// degrees gives 0 and takes the non-negative branch.
			int angle = (int) Math.toDegrees(matrixValues[0]);

			// Only redraw when the azimuth has moved by at least one degree
			if (angle >= 0) {
				// For example, with oldangle 90 an angle of 91 redraws and an angle of 90 does
				// not.
				if (angle - oldangle >= 1 || angle - oldangle <= -1) {
					oldangle = angle;

					// The view gets the unrounded degrees, not the truncated angle used for the
					// change test.
					mCompassView.update(
							Math.toDegrees(matrixValues[0]),
							Math.toDegrees(matrixValues[1]),
							Math.toDegrees(matrixValues[2]),
							max,getFragmentManager()
							);

				}
			} else {
				if (angle - oldangle + 360 >= 1 || angle - oldangle + 360 <= -1) {
					oldangle = angle;
					mCompassView.update(
							Math.toDegrees(matrixValues[0]),
							Math.toDegrees(matrixValues[1]),
							Math.toDegrees(matrixValues[2]),
							max,getFragmentManager()
							);

				}
			}

		}
	}
}
