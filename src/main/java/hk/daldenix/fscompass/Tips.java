/*
 * Shows a list of 17 tip headings and a detail area for one tip. Headings come from the tips
 * string array, and the icons from listicon in the same order. Tip n's body is the string resource
 * named tips_content followed by n, looked up by name. The detail area starts on tip 1, and
 * tapping a heading redraws the icon, title and body for that tip.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Tips extends Fragment {
    View rootView;
    /**
     * The size 17 must match both loops and listicon, and the tips string array must have at least
     * 17 entries.
     */
    TextView tips[] = new TextView[17], title, content;
    ImageView icon;
    String[] liststr;
    int[] listicon;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tips, container, false);
        // Marks tab 1 each time the view is created.
        MainActivity.settab(1);

        tips[0] = (TextView)rootView.findViewById(R.id.tip1);
        tips[1] = (TextView)rootView.findViewById(R.id.tip2);
        tips[2] = (TextView)rootView.findViewById(R.id.tip3);
        tips[3] = (TextView)rootView.findViewById(R.id.tip4);
        tips[4] = (TextView)rootView.findViewById(R.id.tip5);
        tips[5] = (TextView)rootView.findViewById(R.id.tip6);
        tips[6] = (TextView)rootView.findViewById(R.id.tip7);
        tips[7] = (TextView)rootView.findViewById(R.id.tip8);
        tips[8] = (TextView)rootView.findViewById(R.id.tip9);
        tips[9] = (TextView)rootView.findViewById(R.id.tip10);
        tips[10] = (TextView)rootView.findViewById(R.id.tip11);
        tips[11] = (TextView)rootView.findViewById(R.id.tip12);
        tips[12] = (TextView)rootView.findViewById(R.id.tip13);
        tips[13] = (TextView)rootView.findViewById(R.id.tip14);
        tips[14] = (TextView)rootView.findViewById(R.id.tip15);
        tips[15] = (TextView)rootView.findViewById(R.id.tip16);
        tips[16] = (TextView)rootView.findViewById(R.id.tip17);


        title = (TextView) rootView.findViewById(R.id.tip_title);
        content = (TextView) rootView.findViewById(R.id.tcontent);
        icon = (ImageView) rootView.findViewById(R.id.ticon);

        liststr = getResources().getStringArray(R.array.tips);
        listicon = new int[]{R.drawable.tips_pic1,R.drawable.tips_pic2,R.drawable.tips_pic3,R.drawable.tips_pic4,R.drawable.tips_pic5,R.drawable.tips_pic6,R.drawable.tips_pic7,R.drawable.tips_pic8,R.drawable.tips_pic9,R.drawable.tips_pic10,R.drawable.tips_pic11,R.drawable.tips_pic12,R.drawable.tips_pic13,R.drawable.tips_pic14,R.drawable.tips_pic15,R.drawable.tips_pic16,R.drawable.tips_pic17};

        // Throws ArrayIndexOutOfBoundsException if the tips array has fewer than 17 entries.
        for (int i =0; i<17; i++)
            tips[i].setText(liststr[i]);

        title.setText(liststr[0]);
        icon.setImageResource(listicon[0]);
        // Builds the name tips_content1. getIdentifier returns 0 when no such string exists, and
        // setText(0) then throws Resources.NotFoundException.
        content.setText(getResources().getIdentifier("tips_content" + String.valueOf(1), "string", rootView.getContext().getPackageName()));

        // Every tip, the first included, gets a listener, so the first can be shown again later.
        for (int i =0; i<17; i++) {
            // The index is 1-based because the body names start at tips_content1, while the arrays
            // are 0-based. For example, i = 4 gives index 5, which shows listicon[4], liststr[4]
            // and tips_content5.
            final int index =i+ 1;
            tips[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    icon.setImageResource(listicon[index - 1]);
                    title.setText(liststr[index - 1]);
                    // The lookup runs on each click and uses the view's package name, so each body
                    // string must exist under that exact name.
                    content.setText(getResources().getIdentifier("tips_content" + String.valueOf(index), "string", rootView.getContext().getPackageName()));

                }

            });
        }

        return rootView;
    }


}
