/*
 * Builds a two-tab text guide: it inflates the explanation layout, sets up a FragmentTabHost whose
 * pages are FragmentTextPage instances made from argument bundles, and then resizes the tab
 * indicators to the screen width. Each tab passes a title and a content string resource but no
 * flag, so FragmentTextPage draws both with its popup views. MainActivity.settab(4) is called when
 * the view is built and again on every resume.
 */
package hk.daldenix.fscompass;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

public class Explanation extends Fragment {
    private View v;
    private TabsAdapter mTabsAdapter;
    private ViewPager mViewPager;
    private static FragmentTabHost mTabHost;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void onResume() {
        MainActivity.settab(4);
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.explanation, container, false);
        MainActivity.settab(4);

        mTabHost = (FragmentTabHost) v.findViewById(R.id.tabhost01);
        // setup has to run before any addTab call; the tab pages live in the child fragment
        // manager, inside R.id.realtabcontents.
        mTabHost.setup(getActivity(), getChildFragmentManager(),R.id.realtabcontents);

        mViewPager = (ViewPager) v.findViewById(R.id.pager);

        mTabsAdapter=new TabsAdapter(getActivity(), mTabHost, mViewPager);

        Bundle pageBundle01 = new Bundle();
        pageBundle01.putInt("title", R.string.guide);
        pageBundle01.putInt("content", R.string.guide_msg1);
        // Tab1 carries guide_msg1, which is the one content value that makes FragmentTextPage add
        // a second paragraph and an icon.
        mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator(getString(R.string.guide)),FragmentTextPage.class, pageBundle01);

        Bundle pageBundle02 = new Bundle();
        pageBundle02.putInt("title", R.string.methodused);
        pageBundle02.putInt("content", R.string.methodused_str);
        mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator(getString(R.string.methodused)), FragmentTextPage.class, pageBundle02);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
        int width = size.x;
        // Scale tab heights to the screen width
        for(int i=0;i<2;i++)
        {
            View tabIndicator=mTabHost.getTabWidget().getChildTabViewAt(i);
            ViewGroup.LayoutParams lp= tabIndicator.getLayoutParams();
            // The height keeps a 130:1440 ratio to the width, with integer division: a
            // 1080-pixel-wide screen gives 1080*130/1440 = 97 pixels. The loop runs after both
            // addTab calls so both indicators exist, and its bound of 2 matches those two tabs.
            lp.height=width*130/1440;
        }
        return v;
    }
}
