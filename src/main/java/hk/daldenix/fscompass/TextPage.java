/*
 * Shows a title and body passed in the launching intent's extras. A "titlestr" string is used as
 * the title when present; otherwise the "title" extra is read as a string resource id. "content"
 * is always a string resource id.
 */
package hk.daldenix.fscompass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;


public class TextPage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.textpage);
        // The activity expects to be started with extras; getInt returns 0 for a missing key.
        Bundle b = getIntent().getExtras();

        int t = b.getInt("title");
        int c = b.getInt("content");
        String ts = b.getString("titlestr");
        TextView pop_title = (TextView) findViewById(R.id.popup_title);
        if(ts==null)
            pop_title.setText(t);
        else
            pop_title.setText(ts);
        TextView pop_content = (TextView) findViewById(R.id.popup_content);
        pop_content.setText(c);


    }
}
