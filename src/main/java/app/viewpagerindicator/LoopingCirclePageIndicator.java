package app.viewpagerindicator;

import android.content.Context;

/**
 * CirclePageIndicator for a looping adapter: one dot per distinct page (getRealCount), the current
 * one being the pager position modulo that count.
 */
public class LoopingCirclePageIndicator extends CirclePageIndicator {

    public LoopingCirclePageIndicator(Context context) {
        super(context);
    }

    @Override
    protected int getPageCount() {
        if (mViewPager != null && mViewPager.getAdapter() instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter) mViewPager.getAdapter()).getRealCount();
        }
        return super.getPageCount();
    }

    @Override
    protected int getPageIndex(int position) {
        int realCount = getPageCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }
}
