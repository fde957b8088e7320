/*
 * Shows the square floor plans as an image grid and opens an analysis when one is tapped. The view
 * comes from the shared gridview layout and gets its title and an ImageAdapterRect, and the code
 * calls MainActivity.settab(7). A tap shows a toast with the 1-based image number. It then
 * replaces whatever is in the activity's R.id.analysisFragment container with a new Analysis that
 * carries clk and pos.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class GridViewRect extends Fragment {
    int gender,birthresult,fullyear,month,day;
    View v;
    public int click,selecpos,jobchoice,clicked,Wan;
    public float angle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.gridview, container, false);
        MainActivity.settab(7);
        GridView grid = (GridView) v.findViewById(R.id.gridview);

        TextView fpTitle=(TextView)v.findViewById(R.id.floorplan_title);
        fpTitle.setText("方型平面圖");
        grid.setAdapter(new ImageAdapterRect(getActivity()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Toast.makeText(getActivity(),"你選擇了" + (i+1) + " 號圖片", Toast.LENGTH_SHORT).show();
                // click is a public field; it is set to 1 here and copied into the clk key.
                click=1;
                Bundle trans=new Bundle();
                trans.putInt("clk", click);
                // pos adds 300 to the 0-based index, so the third image (i=2) sends 302. The other
                // grid fragments add 100, 200, 400, 500 or 600 here instead.
                trans.putInt("pos",i+300);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment analysis = new Analysis();
                analysis.setArguments(trans);
                fragmentTransaction.replace(R.id.analysisFragment, analysis);
                fragmentTransaction.commit();
            }
        });
        return v;
    }
}
