/*
 * Shows a list of tips, each row pairing a string from the tips array with a matching icon, and a
 * row click swaps in a FragmentTextPage for that tip. onCreate builds the rows and the adapter,
 * onCreateView supplies the titled layout with its background, and onResume marks the tab again.
 * Each of these lifecycle methods writes 2 to MainActivity's static page marker, which
 * onBackPressed reads.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListPage extends ListFragment {

	View v;

	String[] liststr;

	int[] listicon;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MainActivity.settab(2);

		List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

		liststr = getResources().getStringArray(R.array.tips);
		listicon = new int[] { R.drawable.tips_pic1, R.drawable.tips_pic2,
				R.drawable.tips_pic3, R.drawable.tips_pic4, R.drawable.tips_pic5,
				R.drawable.tips_pic6, R.drawable.tips_pic7, R.drawable.tips_pic8,
				R.drawable.tips_pic9, R.drawable.tips_pic10,
				R.drawable.tips_pic11, R.drawable.tips_pic12,
				R.drawable.tips_pic13, R.drawable.tips_pic14,
				R.drawable.tips_pic15, R.drawable.tips_pic16,
				R.drawable.tips_pic17 };

		// The loop count is fixed at 17, so the tips array must hold at least 17 entries or
		// indexing throws; listicon holds exactly 17.
		for (int i = 0; i < 17; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("liststr", liststr[i]);
			// The icon is stored as a numeric string, and SimpleAdapter treats a numeric string
			// bound to an ImageView as a drawable resource id.
			map.put("listicon", Integer.toString(listicon[i]));

			listData.add(map);
		}
		String listkey[] = { "listicon", "liststr" };
		int[] listview = { R.id.item_icon, R.id.item_text };
		setListAdapter(new SimpleAdapter(getActivity().getBaseContext(), listData,
				R.layout.list_item, listkey, listview));
	}

	@Override
	public void onResume() {
		MainActivity.settab(2);
		super.onResume();
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		super.onListItemClick(lv, v, position, id);
		// Content is looked up by name and one-based: position 0 opens the string resource
		// tips_content1 and position 16 opens tips_content17. A name that does not exist yields id
		// 0.
		int resId = getResources().getIdentifier(
				"tips_content" + String.valueOf(position + 1), "string",
				v.getContext().getPackageName());
		Bundle bundle = new Bundle();

		bundle.putInt("content", resId);
		bundle.putString("titlestr", liststr[position]);
		// Title and icon come from the same position, so they must stay aligned with the list
		// built in onCreate.
		bundle.putInt("icon", listicon[position]);
		bundle.putInt("flag", 1);

		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		FragmentTextPage fragmentTextPage = new FragmentTextPage();
		fragmentTextPage.setArguments(bundle);

		// The list is replaced inside the container's listFragment slot, and no back-stack entry
		// is added to this transaction.
		ft.replace(R.id.listFragment, fragmentTextPage);
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.listview, container, false);

		TextView textView = (TextView) v.findViewById(R.id.list_title);
		textView.setText(R.string.str_tips);

		v.setBackgroundResource(R.drawable.bg_star);
		return v;
	}
}
