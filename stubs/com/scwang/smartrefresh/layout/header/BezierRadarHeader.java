// Stand-in for SmartRefreshLayout 1.x (not served): BezierRadarHeader, here an empty view.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The header a layout declares inside SmartRefreshLayout; the stand-in layout draws no header.
 */
public class BezierRadarHeader extends View {

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
