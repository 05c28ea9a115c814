// Stand-in for xUtils 2's BitmapUtils: the app only names the type (a field that is never set),
// so it has no members.
package com.lidroid.xutils;

public class BitmapUtils {
}
