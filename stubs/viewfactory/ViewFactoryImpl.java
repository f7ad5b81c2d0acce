// Stand-in for a library's view factory bound to a context, on top of a base factory.
package viewfactory;

import android.content.Context;

public final class ViewFactoryImpl extends ViewFactory {
    public final Context context;
    public final ViewFactory base;

    public ViewFactoryImpl(Context context, ViewFactory base) {
        this.context = context;
        this.base = base;
    }
}
