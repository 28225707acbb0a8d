// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager: keeps the orientation, which the
// stand-in RecyclerView lays its rows out in; spans beyond one are not laid out.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.orientation = orientation;
    }
}
