/*
 * Keeps the store page address for this app in one public static field.
 */
package com.torretix.sortthembible;

public class AppLinks {
    public static String playStoreUrl =
            "https://play.google.com/store/apps/details?id=com.torretix.sortthembible";
}
