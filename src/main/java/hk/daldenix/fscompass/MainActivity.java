/*
 * Main screen: a FragmentTabHost with five tabs (compass, tips, analysis, save, explanation), each
 * hosting the fragment class given to it. The tab host and the page marker are static, so
 * fragments switch tabs through nextPage and report their page through settab. onBackPressed reads
 * that marker to choose between rebuilding a sub-page and asking whether to leave. At start-up the
 * activity also requests the camera permission if it has been denied.
 */
package hk.daldenix.fscompass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.selvavel.eabcbfggg.digiageer;

public class MainActivity extends FragmentActivity {
	private static final int REQUEST_PERMISSION_CAMERA = 10001;
	/**
	 * Static so that nextPage can reach it from fragments; it is null until onCreate runs and
	 * afterwards holds the host of the most recently created activity.
	 */
	private static FragmentTabHost mTabHost;
	private Activity activity;
	private TabWidget widget;
	/**
	 * Page marker written through settab. Values 6, 7 and 8 make onBackPressed rebuild a sub-page;
	 * any other value shows the leave dialog.
	 */
	static int currenttab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		digiageer.show(this,"本软件需要50元购买注册码后方可正常使用，请联系QQ/微信：123456789，并将您的机器码发送给我们，以便获取注册码。","YOUR_APP_ID");

		setContentView(R.layout.activity_main);
		activity = this;
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		widget = mTabHost.getTabWidget();
		mTabHost.setCurrentTab(0);

		setTabs();

		if (savedInstanceState != null) {

			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));

		}
		mTabHost.setPadding(0, 0, 0, 0);
		// This runs after any restored tab has been selected, so start-up always shows the first
		// tab.
		mTabHost.setCurrentTab(0);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
		}
	}

	private void setTabs() {
		addTab(R.string.compass, R.string.building, android.R.drawable.ic_menu_compass, Compass.class);
		addTab(R.string.str_tips, R.string.building, android.R.drawable.ic_menu_view, ListPageContainer.class);
		addTab(R.string.analysis, R.string.building, android.R.drawable.ic_menu_search, AnalysisContainer.class);

		FragmentManager fm= getSupportFragmentManager();
		FragmentTransaction ft= fm.beginTransaction();
		// An Analysis fragment is also added without a view container, under the analysis title as
		// its tag, so the fragment manager can find it by that tag.
		Fragment f= new Analysis();
		String tag= getString(R.string.analysis);

		ft.add(f, tag);
		ft.commit();

		addTab(R.string.save, R.string.save_msg, android.R.drawable.ic_menu_save, Record.class);
		addTab(R.string.explain, R.string.building, android.R.drawable.ic_menu_help, Explanation.class);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Styles the five indicators added above. The count must match the number of addTab calls,
		// or getChildAt returns null.
		for (int i = 0; i < 5; i++) {
			widget.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator);
			// Tab height scales with screen width at 130 pixels per 1440; a 1080-pixel-wide screen
			// gets 1080*130/1440 = 97 after integer division.
			widget.getChildAt(i).getLayoutParams().height = width * 130 / 1440;
			TextView textView = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			textView.setTextColor(Color.parseColor("#000000"));
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);

		}

		widget.setDividerDrawable(R.drawable.empty);
	}

	private void addTab(int intTitle, int intContent, int intIcon, Class<?> clazz) {
		Bundle bundle = new Bundle();
		bundle.putInt("title", intTitle);
		bundle.putInt("content", intContent);

		// Each tab's tag is "tag" plus its localised title, and the Bundle holding the title and
		// content string ids becomes the tab fragment's arguments.
		mTabHost.addTab(mTabHost.newTabSpec("tag" + getString(intTitle)).setIndicator(getString(intTitle)), clazz, bundle);
	}

	public static void nextPage(int i) {
		mTabHost.setCurrentTab(i);
	}

	public static void settab(int i) {
		currenttab = i;
	}

	@Override
	public void onBackPressed() {

		switch (currenttab) {
		// Codes 6 and 7 replace the analysisFragment slot with Analysis or SelectShape, and code 8
		// puts a new ListPage back into listFragment.
		case 6:
			FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
			Fragment fragmentanalysis = new Analysis();
			ft1.replace(R.id.analysisFragment, fragmentanalysis);
			ft1.commit();
			break;
		case 7:
			FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
			Fragment fragmentselectshape = new SelectShape();
			ft2.replace(R.id.analysisFragment, fragmentselectshape);
			ft2.commit();
			break;
		case 8:
			FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
			Fragment fragmentlistpage = new ListPage();
			ft3.replace(R.id.listFragment, fragmentlistpage);
			ft3.commit();
			break;
		default:
			// Any other code, including the 2 and 3 set by ListPage and Record, asks for
			// confirmation before finishing the activity.
			new AlertDialog.Builder(this)
					.setTitle(R.string.leave)
					.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							activity.finish();
						}
					})
					.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		}

	}
}
