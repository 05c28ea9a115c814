// Stand-in for PagerBottomTabStrip's Controller: the app only declares a field of this type and never
// uses it, so it has no members.
package me.majiajie.pagerbottomtabstrip;

public interface Controller {
}
