package hk.daldenix.fscompass;

import android.content.Context;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a tab host and a view pager on the same index: a tab change moves the pager and a page
 * change moves the tabs. The tab host shows the pages itself.
 */
public class TabsAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private final TabHost mTabHost;
    private final ViewPager mViewPager;

    public TabsAdapter(Context context, FragmentTabHost tabHost, ViewPager pager) {
        mTabHost = tabHost;
        mViewPager = pager;
        mTabHost.setOnTabChangedListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        mViewPager.setCurrentItem(mTabHost.getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
