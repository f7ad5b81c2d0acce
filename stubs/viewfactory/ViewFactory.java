// Stand-in for a library's view factory: the base factory a provider hands out.
package viewfactory;

public class ViewFactory {
}
