/*
 * Shows a grid of six house shapes, each an icon with a caption. Tapping a cell replaces the
 * analysisFragment container with the grid fragment for that shape. Cell position is the shared
 * key: it indexes image and imgText to build the cells, and it picks the fragment class in the
 * click handler.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectShape extends Fragment {
    View rootView;
    private  GridView gridView;

    /**
     * image and imgText are parallel, so entry i of each forms cell i. The loop is bounded by
     * image.length, so imgText must be at least as long.
     */
    private int[] image = { R.drawable.t_a, R.drawable.rh_a, R.drawable.rect_a, R.drawable.diamond_a, R.drawable.l_a, R.drawable.other_a };
    private String[] imgText = { "T型", "梯型", "方型","鑽石型","L型","其他"};

    int  birthresult;
    public int Wan;
    public int jobchoice;
    public float angle;
    int gender;
    int fullyear,month,day;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selectshape, container, false);
        // Called each time the view is created, so the tab is set again whenever this screen
        // returns.
        MainActivity.settab(6);
        // Each map holds one cell. The adapter binds key "image" to R.id.image and "text" to
        // R.id.text, in the order its two arrays give.
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < image.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", image[i]);
            map.put("text", imgText[i]);
            dataList.add(map);
        }

        // SimpleAdapter treats the Integer under "image" as a drawable resource id for the
        // ImageView, and the String under "text" as the TextView's text.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), dataList, R.layout.selectshape_item,
                new String[] { "image", "text" }, new int[] { R.id.image,
                R.id.text });
        gridView = (GridView) rootView.findViewById(R.id.selectgridview);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast names the cell by its imgText caption, the same index used for the
                // fragment choice below.
                Toast.makeText(getActivity(), "你按下 " + imgText[position], Toast.LENGTH_SHORT).show();


                // The activity's manager is used, so the replace targets the activity's
                // analysisFragment container and not a child of this fragment.
                FragmentManager manager=getActivity().getSupportFragmentManager();
                FragmentTransaction ft =
                        manager.beginTransaction();

                // Positions 0 to 5 map in order to the T, trapezoid, square, diamond, L and other
                // shapes, matching the imgText order.
                if(position==0)
                    ft.replace(R.id.analysisFragment, new GridViewT());
                else if(position==1)
                    ft.replace(R.id.analysisFragment, new GridViewRh());
                else if(position==2)
                    ft.replace(R.id.analysisFragment, new GridViewRect());
                else if(position==3)
                    ft.replace(R.id.analysisFragment, new GridViewDim());
                else if(position==4)
                    ft.replace(R.id.analysisFragment, new GridViewL());
                else if(position==5)
                    ft.replace(R.id.analysisFragment, new GridViewOtr());
                // No addToBackStack call is made, so Back does not undo this replacement. The
                // commit is applied asynchronously.
                ft.commit();


            }
        });




        return rootView;
    }




}
