/*
 * Stand-in for ShareSDK's one-key-share dialog themes (cn.sharesdk.onekeyshare).
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
