// Stand-in for RecyclerView's ViewBoundsCheck.BoundFlags: matches a child's start/end against its parent's.
package bounds;

public final class ViewBounds {
    /** Bits of one comparison: the child's edge is greater than, equal to or less than the parent's. */
    private static final int GT = 1;
    private static final int EQ = 2;
    private static final int LT = 4;
    private static final int ALL = GT | EQ | LT;

    /** Shifts of the four comparisons: child start/end against parent start/end. */
    private static final int CHILD_START_PARENT_START = 0;
    private static final int CHILD_START_PARENT_END = 4;
    private static final int CHILD_END_PARENT_START = 8;
    private static final int CHILD_END_PARENT_END = 12;

    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    /** True when every comparison that flags asks about has one of its accepted outcomes. */
    public boolean matches() {
        return accepts(CHILD_START_PARENT_START, childStart, parentStart)
            && accepts(CHILD_START_PARENT_END, childStart, parentEnd)
            && accepts(CHILD_END_PARENT_START, childEnd, parentStart)
            && accepts(CHILD_END_PARENT_END, childEnd, parentEnd);
    }

    private boolean accepts(int shift, int child, int parent) {
        int asked = (flags >> shift) & ALL;
        if (asked == 0) {
            return true;
        }
        int outcome = child > parent ? GT : child == parent ? EQ : LT;
        return (asked & outcome) != 0;
    }
}
