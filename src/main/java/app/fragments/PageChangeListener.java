/*
 * Implements the ViewPager page-change callbacks with empty bodies, so page events trigger
 * nothing; the constructor keeps no reference to its argument.
 */
package app.fragments;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public PageChangeListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
