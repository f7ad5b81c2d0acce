// Stand-in for RecyclerView's ViewBoundsCheck.Callback: the parent's and its children's bounds along the layout axis.
package layout;

import android.view.View;

public interface LayoutManagerAdapter {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View child);

    int getChildEnd(View child);
}
