// Stand-in for the Kotlin standard library's Ref.BooleanRef.
package refs;

public final class FlowResult {
    public boolean value;
}
