/*
 * Stand-in for the class that the Paranoid Gradle plugin generates at build time. It decodes
 * nothing and holds no text of the app: every key is answered with its own decimal text.
 */
package io.michaelrocks.paranoid;

public class Deobfuscator$unityLibrary$Release {
    public static String getString(long id) {
        return Long.toString(id);
    }
}
