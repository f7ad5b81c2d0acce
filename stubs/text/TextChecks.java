// Stand-in for the Kotlin standard library's isBlank.
package text;

public final class TextChecks {
    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }
}
