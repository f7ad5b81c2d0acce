// Stand-in for the Kotlin standard library's Unit.
package unit;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
