/*
 * Feeds the home ViewPager2 one HomePageFragment per endpoint and passes the tab index as the
 * fragment's "position" argument.
 */
package adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class HomePagerAdapter extends FragmentStateAdapter {

    public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public Fragment createFragment(int position) {
        // The index goes in the arguments bundle because the framework may recreate the fragment
        // from saved state, and only the arguments come back with it.
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public int getItemCount() {
        return HomePageFragment.ENDPOINTS.length;
    }
}
