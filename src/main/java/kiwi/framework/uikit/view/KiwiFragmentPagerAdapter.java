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

    /**
     * The class is part of the id, so a page whose class changed gets a fragment of its own.
     */
    @Override
    public long getItemId(int position) {
        return ((long) mPagerData.get(position).getFragmentClass().getName().hashCode() << 32) + position;
    }

    /**
     * notifyDataSetChanged lays every page out again; a page whose id is unchanged finds its
     * fragment again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // Needs an accessible no-arg constructor; on failure this throws.
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position
            // yet.
            fragment = mPagerData.get(position).getFragmentClass().newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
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
