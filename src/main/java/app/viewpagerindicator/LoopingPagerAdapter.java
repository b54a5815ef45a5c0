package app.viewpagerindicator;

/**
 * A pager adapter that repeats its pages; getRealCount is the number of distinct pages.
 */
public interface LoopingPagerAdapter {
    int getRealCount();
}
