/*
 * Shows one text page built from its arguments bundle and picks one of two view sets in the
 * textpage layout. A flag of 0, which is also how a missing flag reads, fills the popup title and
 * content and calls MainActivity.settab(9). Any other flag fills the tip title, content and icon
 * and calls settab(8). Explanation passes no flag, so its tabs always take the popup path.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentTextPage extends Fragment {
    View v;
    ImageView icon;
    TextView other_title,other_content;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.textpage, container, false);
        // Arguments must be set before the view is built. Int keys that are absent read as 0, and
        // an absent titlestr reads as null.
        Bundle trans = getArguments();
        int title = trans.getInt("title");
        int content= trans.getInt("content");
        int iconid = trans.getInt("icon");
        int flag=trans.getInt("flag");
        String titleStr=trans.getString("titlestr");
        if(flag==0) {
            MainActivity.settab(9);
            TextView pop_title = (TextView) v.findViewById(R.id.popup_title);
            // In both branches a titlestr string, when present, is shown in place of the title
            // resource id.
            if (titleStr == null) {
                pop_title.setText(title);
            } else {
                pop_title.setText(titleStr);
            }
            TextView pop_content = (TextView) v.findViewById(R.id.popup_content);
            // Only the guide_msg1 page also fills popup_content2 with guide_msg2 and shows the use
            // icon; Explanation's first tab is that page.
            if (content == R.string.guide_msg1) {
                TextView pop_content2 = (TextView) v.findViewById(R.id.popup_content2);
                ImageView pop_icon = (ImageView) v.findViewById(R.id.e_icon);
                pop_icon.setImageResource(R.drawable.use);
                pop_content.setText(content);
                pop_content2.setText(R.string.guide_msg2);
            }  else {
                pop_content.setText(content);
            }
        }
        else{
            MainActivity.settab(8);
            other_title=(TextView)v.findViewById(R.id.tip_title);
            other_content=(TextView)v.findViewById(R.id.tcontent);
            icon=(ImageView)v.findViewById(R.id.ticon);
            if(titleStr!=null) {
                other_title.setText(titleStr);
            }
            else{
                other_title.setText(title);
            }
            other_content.setText(content);
            icon.setImageResource(iconid);
        }
        v.setBackgroundResource(R.drawable.bg_drag);
        return v;
    }
}
