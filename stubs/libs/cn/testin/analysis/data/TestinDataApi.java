// Stand-in for Testin's data/crash reporting SDK (cn.testin.analysis, not served). Nothing is
// reported anywhere, so init only lets the app start.
package cn.testin.analysis.data;

import android.content.Context;

public class TestinDataApi {
    public static void init(Context context, String appKey, TestinDataConfig config) {
    }
}
