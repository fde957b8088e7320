package hk.daldenix.fscompass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

/**
 * The analysis tab: reads what CompassDialog or Record left in "analysis_data" and shows the
 * summary, the eight directions of the life gua, the job, the flying-star chart and, when a grid
 * sent one (argument "clk" 1), the text of the floor plan "pos".
 */
public class Analysis extends Fragment {
	/**
	 * The chart cell of each palace N NE E SE S SW W NW, in the cell order SE S SW E C W NE N NW.
	 */
	static final int[] PALACE_CELL = { 7, 6, 3, 0, 1, 2, 5, 8 };
	/**
	 * The Lo Shu number of each palace N NE E SE S SW W NW.
	 */
	static final int[] PALACE_NUMBER = { 1, 8, 3, 4, 9, 2, 7, 6 };

	Database db;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			db = new Database(activity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.analysis, container, false);
		MainActivity.settab(2);

		SharedPreferences data = getActivity().getSharedPreferences("analysis_data", Activity.MODE_PRIVATE);
		float angle = data.getFloat("angle", -1);
		TextView summary = (TextView) v.findViewById(R.id.analysis_summary);
		if (angle == -1) {
			summary.setText(R.string.analysis_prompt);
			v.findViewById(R.id.analysis_results).setVisibility(View.GONE);
			return v;
		}
		final int wan = data.getInt("wan", 0);
		final int jobchoice = data.getInt("jobchoice", 0);
		int gua = data.getInt("birthresults", 1);
		String job = data.getString("job", "");

		summary.setText(getString(R.string.analysis_summary, new DecimalFormat("0.0").format(angle),
				getResources().getStringArray(R.array.house_array)[wan], data.getString("formatedDate", ""),
				getString(data.getInt("gender", 0) == 0 ? R.string.male : R.string.female), gua,
				db.getAnimal(data.getInt("year", 0) % 12), job));
		((TextView) v.findViewById(R.id.analysis_eight)).setText(TextUtils.join("\n", db.getEightMethod(gua)));
		((TextView) v.findViewById(R.id.analysis_job)).setText(job + "\n"
				+ TextUtils.join("\n", db.getJobNature(jobchoice)) + "\n"
				+ TextUtils.join("\n", db.getJobNatureWan(jobchoice, wan)));

		// The facing mountain 0-23 from 壬, in the same 15° bands as CompassView's texts; three
		// mountains a palace. The sitting palace is the opposite one.
		int mountainIndex = (int) (((angle - 337.5 + 360) % 360) / 15);
		int facing = mountainIndex / 3;
		int k = mountainIndex % 3;
		int sitting = (facing + 4) % 8;
		final String[] period = db.getInorder(wan + 5);
		final String[] mountain = db.getInorder(chartId(Integer.parseInt(period[PALACE_CELL[sitting]]), sitting, k));
		final String[] water = db.getInorder(chartId(Integer.parseInt(period[PALACE_CELL[facing]]), facing, k));
		String[] cells = new String[9];
		for (int i = 0; i < 9; i++) {
			cells[i] = mountain[i] + "  " + water[i] + "\n" + period[i];
		}
		GridView chart = (GridView) v.findViewById(R.id.analysis_chart);
		chart.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cells));
		chart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
				String[] pair = db.getCheckNineButton(mountain[cell], water[cell]);
				new AlertDialog.Builder(getActivity())
						.setTitle(db.getChinesewords(mountain[cell]) + db.getChinesewords(water[cell]))
						.setMessage(pair[0] + "\n" + pair[1] + "\n" + db.getjob(jobchoice)[wan * 9 + cell])
						.setPositiveButton(R.string.str_ok, null)
						.show();
			}
		});

		Bundle trans = getArguments();
		if (trans != null && trans.getInt("clk") == 1) {
			((TextView) v.findViewById(R.id.analysis_floorplan)).setText(db.getFloorPlan(trans.getInt("pos")));
		}

		v.findViewById(R.id.button_floorplan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.analysisFragment, new SelectShape()).commit();
			}
		});
		v.findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new Record_Dialog((MainActivity) getActivity()).show(getFragmentManager(), "Record_Dialog");
			}
		});
		v.findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), CameraActivity.class));
			}
		});
		return v;
	}

	/**
	 * The getInorder id of the chart that star n flies from the centre: n when it flies forward,
	 * n + 10 when backward. It flies forward when the k-th mountain of n's trigram is yang (1, 3,
	 * 7, 9: yang, yin, yin; 2, 4, 6, 8: yin, yang, yang). A 5 takes the trigram of the palace it
	 * came from.
	 */
	static int chartId(int n, int palace, int k) {
		int trigram = n == 5 ? PALACE_NUMBER[palace] : n;
		boolean forward = (trigram % 2 == 1) == (k == 0);
		return forward ? n : n + 10;
	}
}
