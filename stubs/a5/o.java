// Stand-in for the Kotlin standard library's startsWith (as R8 renamed it).
package a5;

public final class o {
    public static boolean O(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
