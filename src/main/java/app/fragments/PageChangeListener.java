package app.fragments;

import androidx.viewpager.widget.ViewPager;

/**
 * Every callback is empty, and the constructor ignores its ProfileFragment argument.
 */
public class PageChangeListener implements ViewPager.f_2 {

    public PageChangeListener(ProfileFragment profileFragment) {
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {

    }
}
