// Stand-in for SmartRefreshLayout 1.x (not served): a plain pull-to-refresh / load-more container
// with no animations, so touches and their outcome are the same on every run.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Children: an optional BezierRadarHeader and one content view (usually a RecyclerView), which
 * is laid out to fill the layout. The header sits just above the top edge and comes into view
 * while the content is pulled down.
 *
 * A drag down while the content cannot scroll up, released past the threshold (60dp), starts a
 * refresh; a drag up while the content cannot scroll down, released past the same threshold,
 * starts a load-more. Each calls its listener once and stays running until it is finished. The
 * content is moved with the finger while dragging and put back on release.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;

    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean autoRefreshPending;

    private int[] primaryColors;

    private final int touchSlop;
    private final int threshold;
    private float downY;
    private int dragMode = DRAG_NONE;
    // True while a down is being handed to the children (see requestDisallowInterceptTouchEvent).
    private boolean handlingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics()));
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId == null) {
            return this;
        }
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        tintHeader();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || autoRefreshPending) {
            return false;
        }
        autoRefreshPending = true;
        // Posted: the app sets the refresh listener only after calling autoRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                autoRefreshPending = false;
                if (!refreshing && !loading) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        setHeaderText(TEXT_PULL);
        resetOffset();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        resetOffset();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHeaderText(TEXT_PULL);
        tintHeader();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BezierRadarHeader) {
            tintHeader();
        }
    }

    /** The first BezierRadarHeader child, or null. */
    private View findHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BezierRadarHeader) {
                return child;
            }
        }
        return null;
    }

    /** The first child that is not the header, or null. */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BezierRadarHeader)) {
                return child;
            }
        }
        return null;
    }

    private void setHeaderText(String text) {
        View header = findHeader();
        if (header != null) {
            ((BezierRadarHeader) header).setText(text);
        }
    }

    private void tintHeader() {
        View header = findHeader();
        if (header == null || primaryColors == null || primaryColors.length == 0) {
            return;
        }
        header.setBackgroundColor(primaryColors[0]);
        if (primaryColors.length > 1) {
            ((BezierRadarHeader) header).setTextColor(primaryColors[1]);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = findContent();
        int wantW = 0;
        int wantH = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            wantW = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            wantH = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(wantW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(wantH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerW = Math.max(0, width - padH);
        int innerH = Math.max(0, height - padV);
        if (content != null && content.getVisibility() != GONE) {
            // The content fills the layout (less its margins).
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerW - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerH - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
        View header = findHeader();
        if (header != null && header.getVisibility() != GONE) {
            // Full width; its own height when given in the layout, else wrapped.
            int lpHeight = header.getLayoutParams().height;
            int headerSpec = lpHeight > 0
                    ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerH > 0 ? innerH : Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            header.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), headerSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = findContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View header = findHeader();
        if (header != null && header.getVisibility() != GONE) {
            // Just above the top edge, so it shows only while the content is pulled down.
            header.layout(left, top - header.getMeasuredHeight(),
                    left + header.getMeasuredWidth(), top);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touches ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handlingDown = ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = decideDrag(ev.getY() - downY);
                }
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return false;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handlingDown = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down: keep the gesture to ourselves.
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_NONE) {
                    dragMode = decideDrag(dy);
                }
                if (dragMode != DRAG_NONE) {
                    moveTo(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                int mode = dragMode;
                dragMode = DRAG_NONE;
                release(mode, dy);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                if (!refreshing) {
                    setHeaderText(TEXT_PULL);
                }
                resetOffset();
                return true;
            default:
                return true;
        }
    }

    /**
     * A RecyclerView still settling from a fling asks this on the down, even when it stands at
     * its end; that request is ignored so a pull at the edge still works. Requests made later in
     * the gesture (the list really scrolling) are kept.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept && handlingDown) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /** Which drag (if any) a move of dy pixels from the down point begins. */
    private int decideDrag(float dy) {
        if (refreshing || loading || autoRefreshPending) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && enableRefresh && !canContentScroll(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && canLoadMore() && !canContentScroll(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    private boolean canLoadMore() {
        if (!enableLoadMore || noMoreData) {
            return false;
        }
        // The content fills the layout when it can scroll one way or the other.
        return enableLoadMoreWhenContentNotFull || canContentScroll(-1) || canContentScroll(1);
    }

    private boolean canContentScroll(int direction) {
        View content = findContent();
        return content != null && content.canScrollVertically(direction);
    }

    /** Moves the content (and header) with the finger, at half speed. */
    private void moveTo(float dy) {
        float offset;
        if (dragMode == DRAG_DOWN) {
            offset = Math.max(0f, dy) / 2f;
            setHeaderText(dy >= threshold ? TEXT_RELEASE : TEXT_PULL);
        } else {
            offset = Math.min(0f, dy) / 2f;
        }
        setOffset(offset);
    }

    private void release(int mode, float dy) {
        resetOffset();
        if (mode == DRAG_DOWN) {
            if (dy >= threshold) {
                startRefresh();
            } else {
                setHeaderText(TEXT_PULL);
            }
        } else if (mode == DRAG_UP) {
            if (-dy >= threshold) {
                startLoadMore();
            }
        }
    }

    private void startRefresh() {
        OnRefreshListener listener = refreshListener;
        if (listener == null) {
            // Nobody would ever finish it.
            setHeaderText(TEXT_PULL);
            return;
        }
        refreshing = true;
        noMoreData = false;
        setHeaderText(TEXT_REFRESHING);
        listener.onRefresh(this);
    }

    private void startLoadMore() {
        OnLoadMoreListener listener = loadMoreListener;
        if (listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore(this);
    }

    private void setOffset(float offset) {
        View content = findContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        View header = findHeader();
        if (header != null) {
            header.setTranslationY(offset);
        }
    }

    private void resetOffset() {
        setOffset(0f);
    }
}
