// Stand-in for the Kotlin standard library's Ref.ObjectRef.
package refs;

public final class ObjectHolder {
    public Object value;
}
