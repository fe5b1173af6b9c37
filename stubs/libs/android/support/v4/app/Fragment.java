// Stand-in for the Android support library's android.support.v4.app.Fragment (not served).
// Only named by Glide 3.7.0's with(Fragment) overload; like the real class it does not extend
// android.app.Fragment, so with(android.app.Fragment) stays the only match for platform fragments.
package android.support.v4.app;

public class Fragment {
}
