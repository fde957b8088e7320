/*
 * Collects the inputs for an analysis in a dialog: a door angle, a house sector, a job, gender and
 * birth date. The birth date shown is loaded from the "CompassDialog" preferences when the dialog
 * is built and written back on OK. OK parses the angle and turns birth year and gender into a
 * number with birthCalculatorBrain. It then stores everything in the "analysis_data" preferences
 * and calls mainActivity.nextPage(2). The constructor used sets state, and in state 1 Cancel or an
 * unreadable angle restarts the given Compass's sensors; flag decides whether degree prefills the
 * angle field.
 */
package hk.daldenix.fscompass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompassDialog extends DialogFragment {

	private EditText EditTextBigDoorAngle;
	private TextView TextViewBigDoorAngleMeasured;
	View v;
	public ImageView ImageInfo;
	public int WanPosition;
	/**
	 * Static, so each constructor that takes a MainActivity replaces it for every instance.
	 */
	static MainActivity mainActivity;
	public Spinner spinner;
	public Spinner jobSpinner;

	int eightwan = 0;

	String[] liststr;
	String[] jobList;

	public int centerx;                                                  //中心点
	public float CheckAngle;                                             //選定角度(量度)
	public float TempAngle;                                              //選定角度(諗定)

	private int mGender = 0;                                             //性別
	private DatePicker datePicker;                                       //用戶生日
	String formatedDate;
	private int mYear = 0;                                               //用戶出生年份
	private int mMonth = 0;                                              //用戶出生月份
	private int mDay = 0;                                                //用戶出生日子
	/**
	 * Stays -1 until OK computes the birth number.
	 */
	private int mReminder = -1;

	private RadioGroup mRadioGroup;
	private int job = 0;

	private Boolean yearclick = false;
	private Boolean dayclick = false;
	private Boolean monthclick = false;

	static FragmentManager Mainfm;


	/**
	 * 0 after the no-argument constructor, 1 when a Compass is given, 2 when only a MainActivity
	 * is.
	 */
	int state = 0;
	Compass compass;


	@Override
	public void onCreate(Bundle sd) {
		super.onCreate(sd);

	}

	/**
	 * With this constructor state stays 0 and flag false, so the angle field starts empty and
	 * Cancel restarts no sensors.
	 */
	public CompassDialog(){
	}

	public CompassDialog(double degree,boolean flag,MainActivity mainActivity){
		this.degree=degree;
		this.flag=flag;
		this.mainActivity=mainActivity;
		state=2;
	}

	/**
	 * degree first holds the value to prefill, then on OK the parsed angle that gets stored.
	 */
	private boolean flag;
	private double degree;
	public CompassDialog(double degree,boolean flag,MainActivity mainActivity,Compass compass){
		this.degree=degree;
		this.flag=flag;
		this.mainActivity=mainActivity;
		this.compass=compass;
		state=1;
	}


	@Override
	public Dialog onCreateDialog(Bundle sd) {

		// 獲取LayoutInflater對象

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// 由layout文件創建一個View對象
		v = inflater.inflate(R.layout.angle_view, null);

		// Must run before datePicker.updateDate below, which reads mYear, mMonth and mDay; with
		// nothing saved the picker shows 1 January 1980, as months count from 0.
		loadPreferences();



		// custom dialog
		ImageInfo = (ImageView) v.findViewById(R.id.ImageInfo);
		ImageInfo.setImageDrawable(getResources().getDrawable(R.drawable.details));
		// Opens a separate alert with the house-year explanation; its OK button only closes it.
		ImageInfo.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder infoDialog = new AlertDialog.Builder(getActivity());

				infoDialog.setTitle(R.string.houseyear).setMessage(R.string.houseyear_str).setPositiveButton(R.string.str_ok, new  DialogInterface.OnClickListener(){

					public void onClick(DialogInterface dialog, int which) {
					}}
						);
				infoDialog.setIcon(android.R.drawable.ic_menu_more);
				infoDialog.show();
			}
		});

		spinner = (Spinner) v.findViewById(R.id.Spinnerwan);
		//建立一個框架
		Resources res = getResources(); // Resource object to get string arrays
		liststr = res.getStringArray(R.array.house_array);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), 
				android.R.layout.simple_spinner_item, 
				liststr);

		// 設定下拉清單的樣式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);                  
		// Preselects the fourth entry of house_array; WanPosition changes only through
		// WanSelectedListener.
		spinner.setSelection(3);
		spinner.setOnItemSelectedListener(new WanSelectedListener());


		jobSpinner = (Spinner) v.findViewById(R.id.Spinneranalysis);
		//建立一個框架
		jobList = res.getStringArray(R.array.jobs_list);

		ArrayAdapter<String> jobAdapter = new ArrayAdapter<String>(getActivity(), 
				android.R.layout.simple_spinner_item, 
				jobList);

		// 設定下拉清單的樣式
		jobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jobSpinner.setAdapter(jobAdapter);                  
		// eightwan is always 0 here, matching job's initial 0, so jobList[job] is valid even if
		// the user never picks a job.
		jobSpinner.setSelection(eightwan);
		jobSpinner.setOnItemSelectedListener(new JobSelectedListener());


		EditTextBigDoorAngle=(EditText)v.findViewById(R.id.EditAngle);
		// One decimal place, e.g. 45.67 shows as "45.7" and 0.5 as ".5".
		DecimalFormat numberFormat = new DecimalFormat("#.0");
		if(flag){
			EditTextBigDoorAngle.setText(numberFormat.format(degree));
		}


		mRadioGroup = (RadioGroup) v.findViewById(R.id.radiogroup);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				// Any other checked id leaves mGender as it was; it starts at 0 and is never
				// loaded from preferences.
				switch(checkedId){
				case R.id.radioButton1:
					mGender=0;
					break;
				case R.id.radioButton2:
					mGender=1;
					break;

				}
			}
		});

		datePicker=(DatePicker)v.findViewById(R.id.datepicker1);
		datePicker.updateDate(mYear,mMonth,mDay) ;


		final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.fengshuianalysis)
				.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton)
					{
						//計算用戶的生日性別
						mDay = datePicker.getDayOfMonth();
						mMonth = datePicker.getMonth();
						mYear = datePicker.getYear();
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						// This Date constructor takes years since 1900 and a 0-based month, so
						// 1980, 0, 1 becomes "01-01-1980".
						formatedDate = sdf.format(new Date(mYear - 1900, mMonth, mDay));
						// Reads mGender as last set by the radio group, so the gender choice is
						// already current here.
						mReminder= birthCalculatorBrain(mYear);

						//記錄

						SharedPreferences prefers=getActivity().getSharedPreferences("analysis_data", getActivity().MODE_PRIVATE);
						SharedPreferences.Editor edit = prefers.edit();

						String angleText=EditTextBigDoorAngle.getText().toString();
						// Empty or non-numeric text stores nothing: a toast asks for the angle and,
						// as Cancel does, the compass readings start again.
						try {
							degree=Float.parseFloat(angleText);
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), R.string.plsenterangle, Toast.LENGTH_SHORT).show();
							if(state==1){
								compass.OnSensor();
							}
							return;
						}

						// Reached only with a parsed angle; commit writes all values synchronously
						// before the page changes.
						edit.putFloat("angle", (float)degree);
						edit.putInt("wan", WanPosition);
						edit.putInt("gender", mGender);
						edit.putString("formatedDate", formatedDate);
						edit.putInt("birthresults", mReminder);
						edit.putInt("year", mYear);
						edit.putInt("month", mMonth);
						edit.putInt("day", mDay);
						// Both the label and its index are kept; job is 0 unless
						// JobSelectedListener has changed it.
						edit.putString("job", jobList[job]);
						edit.putInt("jobchoice", job);
						edit.commit();
						// The date also goes to the "CompassDialog" preferences so loadPreferences
						// prefills it next time.
						savePreferences(mYear,mMonth,mDay);

						mainActivity.nextPage(2);
					}
				}

						)
				.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// In states 0 and 2 nothing runs here, and the dialog still closes on the
						// button click.
						if(state==1){
							compass.OnSensor();
							dialog.dismiss();
						}
					}
				});


		// 加载layout文件对应的View对象
		dialog.setView(v);
		return dialog.create();

	}


	/**
	 * Each key is committed on its own, so this makes three synchronous writes.
	 */
	public void savePreferences(int year,int month,int day) {
		SharedPreferences settings = getActivity().getSharedPreferences("CompassDialog", getActivity().MODE_PRIVATE);

		settings.edit().putInt("year",year).commit();
		settings.edit().putInt("month",month).commit();
		settings.edit().putInt("day",day).commit();
	}

	public void loadPreferences(){
		SharedPreferences settings = getActivity().getSharedPreferences("CompassDialog", getActivity().MODE_PRIVATE);
		mYear=settings.getInt("year",1980);
		mMonth=settings.getInt("month",0);
		mDay=settings.getInt("day",1);
	}


	/**
	 * For birth years 1900 to 2099 returns 1 to 9 but never 5; shortyear is the year minus 1900
	 * before 2000 and minus 2000 from then on.
	 */
	public int birthCalculatorBrain(int year) {

		int reminder=10;
		int calculator = 0;                                                     //計算生日
		int shortyear=0;
		if (year<2000){
			//用戶公曆生日減去1900

			shortyear=year-1900;

		}else{
			//用戶公曆生日減去2000

			shortyear=year-2000;
		}



		Log.d("shortyear",String.valueOf(shortyear));

		// Branch for mGender 0: e.g. 1980 gives (100-80)%9 = 2, 1995 gives 5 which becomes 2, and
		// 2000 gives 99%9 = 0.
		if (mGender==0){

			if (year<2000){

				calculator =(100-shortyear)%9;
			}else{
				calculator =(99-shortyear)%9;
			}

			if(calculator==5){
				calculator=2;
			}
		}else{

			// Other gender: e.g. 1980 gives (80+5)%9 = 4 and 2004 gives (4+6)%9 = 1; a result of 5
			// becomes 8.
			if (year<2000){
				calculator= (shortyear+5)%9;
			}else{
				calculator= (shortyear+6)%9;

			}
			if(calculator==5){
				calculator=8;
			}

		}

		// A remainder of 0 stands for 9, so the mGender 0 case for 2000 returns 9.
		if (calculator==0){
			reminder=9;
		} else{
			reminder=calculator; 
		}


		return reminder;

	}


	/**
	 * Keeps only the chosen position in WanPosition; an empty selection leaves it unchanged.
	 */
	public class WanSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			WanPosition=pos;
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Same for job, which indexes jobList when OK stores the label.
	 */
	public class JobSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			job=pos;
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	public interface DataListener{
		public void DataInputComplete(String a,String b);
	}


}
