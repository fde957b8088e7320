/*
 * Shows a dialog for naming and saving a compass reading. onAttach loads the reading's values from
 * the "analysis_data" preferences and opens the Database. onCreateDialog then builds the view: the
 * angle text, an info icon that opens a help pop-up, a name field and a spinner.
 * WanSelectedListener copies the spinner position into SaveWan. On OK with a non-empty name, the
 * record is written with those values and MainActivity.nextPage(3) is called. onAttach must run
 * before onCreateDialog, because the dialog reads the fields it fills.
 */
package hk.daldenix.fscompass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class Record_Dialog extends DialogFragment {
    /**
     * Set again in onAttach, so a dialog that the system recreates through the no-argument
     * constructor holds the new activity.
     */
    MainActivity mainActivity;

    /**
     * The starting values of these fields never reach the dialog, since onAttach overwrites each
     * one first; a missing gender key gives -1, not 1.
     */
    private int mGender = 1;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mReminder = -1;
    float degree;
    /**
     * Wan is the spinner's starting index from preferences. SaveWan is the position last reported
     * by the spinner, and it is what gets saved. RealWan is SaveWan plus 5.
     */
    int  Wan, SaveWan, RealWan;
    TextView TextViewAngle;
    EditText nEditName;
    /**
     * formatedDate, job and jobchoice are only carried from preferences into the saved record,
     * unchanged.
     */
    private String formatedDate, job;
    private int jobchoice;
    ImageView ImageInfo;

    Spinner spinner;
    Database db;

    View rootView;

    /**
     * Leaves mainActivity null until onAttach assigns it.
     */
    public Record_Dialog() {

    }

    /**
     * onAttach replaces this value with the activity the fragment attaches to.
     */
    public Record_Dialog(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }

    /**
     * Values are read once, here, from the "analysis_data" preferences, so a dialog that the system
     * recreates still saves them, and later preference changes are not seen by this instance.
     * Missing int and float keys become -1, jobchoice defaults to 3, and strings default to "".
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        SharedPreferences useinfo = mainActivity.getSharedPreferences(
                "analysis_data", mainActivity.MODE_PRIVATE);

        degree = useinfo.getFloat("angle",-1);

        Wan = useinfo.getInt("wan",-1);
        mReminder = useinfo.getInt("birthresults", -1);
        mYear = useinfo.getInt("year", -1);
        mMonth = useinfo.getInt("month", -1);
        mDay = useinfo.getInt("day", -1);
        mGender = useinfo.getInt("gender", -1);
        formatedDate = useinfo
                .getString("formatedDate", "");
        job = useinfo.getString("job", "");
        jobchoice = useinfo.getInt("jobchoice", 3);

        // Any failure here is printed and swallowed, so the dialog still opens.
        try {
            db = new Database(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {



        // The parent is null because the view is handed to the AlertDialog through
        // builder.setView, not added to a container.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.add_record, null);
        TextViewAngle = (TextView)rootView.findViewById(R.id.TextViewAngle);
        // Shows the float in its default string form, for example -1.0 when no angle was stored.
        TextViewAngle.setText(degree + "");
        nEditName = (EditText) rootView.findViewById(R.id.EditName);
        ImageInfo = (ImageView)rootView.findViewById(R.id.ImageInfo);

        ImageInfo.setImageDrawable(getResources().getDrawable(R.drawable.details));
        ImageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The OK listener is empty because AlertDialog buttons dismiss their dialog by
                // default.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.houseyear)

                        .setMessage(R.string.houseyear_str)

                        .setPositiveButton(R.string.str_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .setIcon(android.R.drawable.ic_menu_more)
                        .show();
            }
        });




        spinner = (Spinner) rootView.findViewById(R.id.Spinnerwan);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.house_array,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Wan indexes the rows of house_array, so the spinner opens on the stored choice.
        spinner.setSelection(Wan);

        spinner.setOnItemSelectedListener(new WanSelectedListener());



        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.fengshuianalysis)
                .setPositiveButton(R.string.str_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                String inputname = nEditName.getText()
                                        .toString();
                                // Only the exact empty string is refused; a name of spaces passes.
                                // Because the positive button still dismisses the dialog, an empty
                                // name closes it with only a toast and nothing saved.
                                if (inputname.equals("")) {
                                    Toast.makeText(
                                            getActivity(),
                                            getResources().getString(R.string.plsenteryourhomename),
                                            Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // SaveWan, the current spinner position, is saved rather than
                                    // the stored Wan. The argument order must match
                                    // Database.addrecord's parameters.
                                    db.addrecord(degree, SaveWan, inputname, job, mGender, mYear, mMonth, mDay, mReminder, formatedDate,jobchoice);

                                    // Runs only after addrecord returns, so nextPage(3) is called
                                    // only on the save path.
                                    mainActivity.nextPage(3);
                                }

                            }
                        }).setNegativeButton(R.string.cancel_str,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                dialog.dismiss();

                            }
                        });
        builder.setView(rootView);



        return builder.create();
    }


    /**
     * Not static, so it can call the fragment's getResources.
     */
    public class WanSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(
                AdapterView<?> parent, View view, int pos, long id) {

            // The toast text is the prompt string followed by the chosen row's text.
            Toast.makeText(parent.getContext(), getResources().getString(R.string.youchoosewhichyear) + parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show();

            SaveWan =  pos;
            // For example, position 0 gives RealWan 5, and position 3 gives 8.
            RealWan = SaveWan + 5;
        }

        /**
         * SaveWan keeps its last value here, which is 0 if no item was ever reported.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
