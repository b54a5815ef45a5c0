/*
 * Draws a row of dots for a ViewPager's pages, centred horizontally inside the padding and sitting
 * on the bottom padding, and fills the dot of the selected page. setViewPager makes the view the
 * pager's page-change listener and its adapter's data-set observer. onPageSelected stores the
 * position and redraws, and an adapter change re-measures and redraws. onMeasure and onDraw both
 * take the dot count from getPageCount and map the position through getPageIndex, which subclasses
 * override to show fewer dots than pager positions. With no pager or adapter the count is 0 and
 * nothing is drawn.
 */
package app.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Draws one dot per page of a ViewPager in a row, centred near the bottom edge; the current page's
 * dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Dot radius in pixels, 3 dp (9 px at density 3); it also sets the centre spacing, which is
     * three radii.
     */
    private final float mRadius;
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ViewPager mViewPager;
    private int mCurrentPage;

    /**
     * A change in the adapter's count changes the wanted width, so layout is requested as well as
     * a redraw.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;

        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(0x88FFFFFF);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        // The stroke is one dp wide; onDraw lifts the row by this width so the outline stays above
        // the bottom padding.
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Re-setting the same pager returns here, so the listener and observer are not registered
        // twice.
        if (mViewPager == view) {
            return;
        }
        // Detaching from the previous pager stops its page changes from moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // A null argument throws here unless the current pager is also null, which the early
        // return catches.
        mViewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = mViewPager.getAdapter();
        // Only the adapter present at this call is observed.
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // onPageSelected fires only on later changes, so the current item is read once here.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    // number of dots
    protected int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    // index of the filled dot, for a pager position
    protected int getPageIndex(int position) {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // With radius 9, gap 27 and 4 pages, rowWidth = 3*27 + 18 = 99; in a 300 px inner width
        // cx0 = paddingLeft + 100.5 + 9, giving centres at 109.5, 136.5, 163.5 and 190.5.
        float gap = mRadius * 3;
        float rowWidth = (count - 1) * gap + 2 * mRadius;
        float inner = getWidth() - getPaddingLeft() - getPaddingRight();
        float cx0 = getPaddingLeft() + (inner - rowWidth) / 2 + mRadius;
        float cy = getHeight() - getPaddingBottom() - mRadius - mPaintStroke.getStrokeWidth();

        // Every dot gets the translucent fill and then the outline; the selected one is painted
        // over afterwards.
        for (int i = 0; i < count; i++) {
            float cx = cx0 + i * gap;
            canvas.drawCircle(cx, cy, mRadius, mPaintPageFill);
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
        int current = getPageIndex(mCurrentPage);
        // A mapped index outside 0..count-1 draws no filled dot instead of one off the row.
        if (current >= 0 && current < count) {
            canvas.drawCircle(cx0 + current * gap, cy, mRadius, mPaintFill);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = mPaintStroke.getStrokeWidth();
        // count diameters plus (count-1) radii equals onDraw's rowWidth, then two strokes and 1 px
        // for truncation: radius 9, stroke 3, 4 pages gives 72 + 27 + 6 + 1 = 106 plus padding.
        int wantWidth = (int) (getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mRadius + 2 * stroke + 1);
        int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2 * stroke + 1);
        // resolveSize keeps the wanted size unless the spec is EXACTLY, or AT_MOST with a smaller
        // limit.
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
