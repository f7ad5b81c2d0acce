// Stand-in for a library's provider (an R8-merged lambda; kind is its lambda number) of the base view factory.
package contextholder;

import viewfactory.ViewFactory;
import viewfactory.ViewFactoryProvider;

public final class ContextHolder implements ViewFactoryProvider {
    public final int kind;

    public ContextHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewFactory getFactory() {
        return new ViewFactory();
    }
}
