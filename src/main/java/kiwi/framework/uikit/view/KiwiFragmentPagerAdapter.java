package kiwi.framework.uikit.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are created by reflection from the stored Fragment classes, in the order they were added.
 */
public class KiwiFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<PagerItem> mPagerData = new ArrayList<>();

    public KiwiFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(String title, Class<? extends Fragment> fragmentClass) {
        PagerItem pagerItem = new PagerItem(title, fragmentClass);
        mPagerData.add(pagerItem);
    }

    /**
     * Like addFragment, this does not notify the adapter. Call notifyDataSetChanged after changing
     * pages.
     */
    public void clear() {
        this.mPagerData.clear();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // Needs an accessible no-arg constructor; on failure this logs and returns null.
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position
            // yet.
            fragment = mPagerData.get(position).getFragmentClass().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mPagerData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerData.get(position).getTitle();
    }

    private class PagerItem {
        private String title;
        private Class<? extends Fragment> mFragmentClass;

        public PagerItem(String title, Class<? extends Fragment> fragmentClass) {
            this.title = title;
            mFragmentClass = fragmentClass;
        }

        public String getTitle() {
            return title;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return mFragmentClass;
        }
    }
}
