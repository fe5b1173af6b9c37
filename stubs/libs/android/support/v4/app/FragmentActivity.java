// Stand-in for the Android support library's android.support.v4.app.FragmentActivity (not served).
// Only named by Glide 3.7.0's with(FragmentActivity) overload; nothing in the app extends it, so
// Glide always takes its android.app.Activity path.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
