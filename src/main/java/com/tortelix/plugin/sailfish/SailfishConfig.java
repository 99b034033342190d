/*
 * Static credentials and id that SailfishContext passes to the engine's init. Each string is
 * resolved once, when the class loads, by a getString call with a fixed numeric key. The fields
 * are public and not final, so any reassignment must happen before SailfishContext is built.
 */
package com.tortelix.plugin.sailfish;

import io.michaelrocks.paranoid.Deobfuscator$unityLibrary$Release;

public final class SailfishConfig {
    public static String appId = Deobfuscator$unityLibrary$Release.getString(-788801975694L);
    public static String appKey = Deobfuscator$unityLibrary$Release.getString(-823161714062L);
    public static String appSecret = Deobfuscator$unityLibrary$Release.getString(-844636550542L);
    public static String uniquid = Deobfuscator$unityLibrary$Release.getString(-986370471310L);
}
