/*
 * Saved-records tab: loads every record from Database into a SimpleAdapter list, turns stored
 * codes 0 to 4 into string resources and shows a no-records message when the list is empty.
 * Tapping a row offers view or delete. View copies the record's details into the analysis_data
 * shared preferences and switches to tab index 2; delete removes the record and reloads the list.
 * The arrays that loadrecord fills are indexed by the clicked position, so they must stay in step
 * with the adapter.
 */
package hk.daldenix.fscompass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

public class Record extends ListFragment {
	Database db;
	String readString;
	private String[] DataSplit1;
	private String[] DataSplit2;
	private String[] DataSplit5;
	public String[][] recordDetails = new String[100][9];
	String[] id;
	String[] degree;
	String[] SaveWan;
	String[] HomeName;
	private int selectedPosition;

	ArrayList<HashMap<String, Object>> listItem = null;
	SimpleAdapter listItemAdapter;
	TextView empty;
	private View v;
	static final int CONTEXT_ITEM_ID1 = Menu.FIRST + 999;
	static final int CONTEXT_ITEM_ID2 = Menu.FIRST + 1000;
	/**
	 * Set to 1 when the last loadrecord found no records and 0 otherwise; it decides the
	 * empty-state text.
	 */
	int flag = 0;
	Stack<String[]> recordStack = new Stack<String[]>();

	String choices[] = { "檢視紀錄", "刪除紀錄" };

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
	public void onResume() {
		MainActivity.settab(3);
		loadrecord();

		// The empty view exists by this point. The first loadrecord, in onCreate, runs before
		// onCreateView, so it only sets the flag.
		if (flag == 1)
			empty.setText("沒有紀錄");
		else
			empty.setText(" ");

		super.onResume();

	}

	private void loadrecord() {
		// The stack is drained by popping, so rows appear in the reverse of the order the stack
		// was filled, and row k's id is kept in id[k] for the click handlers.
		recordStack = db.getAllRecord();
		id = new String[recordStack.size()];
		degree = new String[recordStack.size()];
		SaveWan = new String[recordStack.size()];
		HomeName = new String[recordStack.size()];
		int i = 0;
		while (!recordStack.empty()) {
			String[] record = recordStack.pop();
			id[i] = record[0];
			degree[i] = record[1];
			SaveWan[i] = record[2];
			HomeName[i] = record[3];
			i++;

		}

		listItem = new ArrayList<HashMap<String, Object>>();
		for (int k = 0; k < i; k++) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			// Codes "0" to "4" become the fivewan to ninewan strings; any other value is shown as
			// stored.
			if (SaveWan[k].equals("0"))
				SaveWan[k] = (String) getResources().getText(R.string.fivewan);
			if (SaveWan[k].equals("1"))
				SaveWan[k] = (String) getResources().getText(R.string.sixwan);
			if (SaveWan[k].equals("2"))
				SaveWan[k] = (String) getResources().getText(R.string.sevenwan);
			if (SaveWan[k].equals("3"))
				SaveWan[k] = (String) getResources().getText(R.string.eightwan);
			if (SaveWan[k].equals("4"))
				SaveWan[k] = (String) getResources().getText(R.string.ninewan);

			map.put("ItemName", HomeName[k]);
			map.put("ItemAngle", degree[k]);
			map.put("ItemWan", SaveWan[k]);

			map.put("ItemImage", R.drawable.smallicon);
			listItem.add(map);
		}
		// No map sets ItemNature, so SimpleAdapter gives that view empty text.
		listItemAdapter = new SimpleAdapter(getActivity(), listItem,
				R.layout.record_item,
				new String[] { "ItemImage", "ItemName", "ItemAngle", "ItemWan", "ItemNature" },
				new int[] {R.id.ItemImage, R.id.ItemName, R.id.ItemAngle,R.id.ItemWan,R.id.ItemNature});
		setListAdapter(listItemAdapter);
		if (i <= 0) {
			flag = 1;
		} else {
			flag = 0;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.settab(3);

		loadrecord();

	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		super.onListItemClick(lv, v, position, id);
		// Saved for onChoice, which the dialog calls later; it indexes the id array from the
		// latest loadrecord.
		selectedPosition = position;
		Log.d("id", "" + selectedPosition);

		new AlertDialog.Builder(getActivity()).setTitle("請選擇").setItems(choices, onChoice).show();

	}
    private DialogInterface.OnClickListener onChoice = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
					// Choice 0 is view and 1 is delete, following the order of choices.
					if (which== 0){

        // Detail fields are read by index: 0 angle, 1 wan, 3 job text, 4 gender, 5 to 7 year,
        // month and day, 8 birthresults, 9 formatted date and 10 job choice. A non-numeric value
        // in a parsed field throws.
        String[] retrievedata = db.getRecordDetail(id[selectedPosition]);
				SharedPreferences prefs = getActivity().getSharedPreferences( "analysis_data", Activity.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();

				float angle = Float.parseFloat(retrievedata[0]);
				int wan = Integer.parseInt(retrievedata[1]);
				int gender = Integer.parseInt(retrievedata[4]);
				String formatedDate = retrievedata[9];
				int birthresults = Integer.parseInt(retrievedata[8]);
				int year = Integer.parseInt(retrievedata[5]);
				int month = Integer.parseInt(retrievedata[6]);
				int day = Integer.parseInt(retrievedata[7]);
				String occupationinfo = retrievedata[3];
				int jobchoice= Integer.parseInt(retrievedata[10]);
				editor.putFloat("angle", angle);
				editor.putInt("wan", wan);
				editor.putInt("gender", gender);
				editor.putString("formatedDate", formatedDate);
				editor.putInt("birthresults", birthresults);
				editor.putInt("year", year);
				editor.putInt("month", month);
				editor.putInt("day", day);
				editor.putString("job", occupationinfo);
				editor.putInt("jobchoice", jobchoice);

				// commit writes synchronously, so the values are stored before nextPage(2)
				// switches to the analysis tab.
				editor.commit();


				MainActivity.nextPage(2);}
				else if (which==1){
					// After the delete the list is rebuilt from the database. The text is only
					// changed when the list becomes empty, because it was already blank while
					// records remained.
					db.deleterecord(id[selectedPosition]);
					loadrecord();
					if (flag == 1)
						empty.setText("沒有紀錄");
				}


        }
    };


	@Override
	public boolean onContextItemSelected(MenuItem item) {

      if(item.getItemId()==CONTEXT_ITEM_ID1){
		Float angle = Float.parseFloat(recordDetails[selectedPosition][0]);
		int wan = Integer.parseInt(recordDetails[selectedPosition][1]);
		int job = Integer.parseInt(recordDetails[selectedPosition][3]);
		int gender = Integer.parseInt(recordDetails[selectedPosition][4]);
		int year = Integer.parseInt(recordDetails[selectedPosition][5]);
		int month = Integer.parseInt(recordDetails[selectedPosition][6]);
		int day = Integer.parseInt(recordDetails[selectedPosition][7]);
		int birthresults = Integer.parseInt(recordDetails[selectedPosition][8]);

		// Date takes the year minus 1900 and a zero-based month; year 2020, month 5 and day 1
		// format as 01-06-2020.
		String formatedDate = new SimpleDateFormat("dd-MM-yyyy")
				.format(new Date(year - 1900, month, day));
		// save the result to Shared Preferences
		SharedPreferences prefs = getActivity().getSharedPreferences( "analysis_data", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();

		editor.putFloat("angle", angle);
		editor.putInt("wan", wan);

		editor.putInt("gender", gender);
		editor.putString("formatedDate", formatedDate);
		editor.putInt("birthresults", birthresults);
		editor.putInt("year", year);
		editor.putInt("month", month);
		editor.putInt("day", day);
			editor.putInt("jobchoice", job);
		editor.commit();

		MainActivity.nextPage(2);}




		return super.onContextItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.record, container, false);
		TextView t = (TextView) v.findViewById(R.id.record_title);
		// Kept as a field because onResume and the delete branch write the empty-state text into
		// it later.
		empty = (TextView) v.findViewById(R.id.record_content);

		if (flag == 1)
			empty.setText("沒有紀錄");

		t.setText(R.string.save);
		return v;
	}

}
