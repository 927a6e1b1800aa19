// Stand-in for ChipsLayoutManager's IRowBreaker (com.beloo.widget:ChipsLayoutManager, not served).
package com.beloo.widget.chipslayoutmanager.layouter.breaker;

/** true: the row ends after the item at this position. */
public interface IRowBreaker {
    boolean isItemBreakRow(int position);
}
