// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator), which no registry serves: one dot per
// page of the pager it is given, the current page's dot filled, following the pager's page changes.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 6;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener follow = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Unlike the library's CirclePageIndicator, which throws IllegalStateException for a pager
     * without an adapter, this stub accepts one and draws no dots, since count() gives 0.
     */
    public void setViewPager(ViewPager view) {
        if (pager != null) pager.removeOnPageChangeListener(follow);
        pager = view;
        pager.addOnPageChangeListener(follow);
        requestLayout();
        invalidate();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 3, x = (getWidth() - step * (count() - 1)) / 2, y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < count(); i++) {
            boolean current = i == pager.getCurrentItem();
            paint.setStyle(current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(current ? 0xFF555555 : 0xFFBBBBBB);
            canvas.drawCircle(x + step * i, y, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (radius * 3 * count()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (radius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }
}
