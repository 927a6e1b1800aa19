// Stand-in for ChipsLayoutManager's IChildGravityResolver (com.beloo.widget:ChipsLayoutManager, not served).
package com.beloo.widget.chipslayoutmanager.gravity;

/** Vertical gravity of the item at a position within its row. */
public interface IChildGravityResolver {
    int getItemGravity(int position);
}
