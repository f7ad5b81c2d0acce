// Stand-in for a library's provider of its view factory.
package viewfactory;

public interface ViewFactoryProvider {
    ViewFactory getFactory();
}
