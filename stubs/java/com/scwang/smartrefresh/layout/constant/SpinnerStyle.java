// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): how a footer follows the drag.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The footer is stretched over the space the drag opens. */
    Scale
}
