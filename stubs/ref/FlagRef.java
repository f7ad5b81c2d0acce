// Stand-in for the Kotlin standard library's Ref.BooleanRef.
package ref;

public final class FlagRef {
    public boolean value;
}
