// Stand-in for Testin's TestinDataConfig (cn.testin.analysis, not served): the collection options
// passed to TestinDataApi.init.
package cn.testin.analysis.data;

/**
 * Options are only stored here and nothing reads them, unlike the SDK, which collects by them.
 */
public class TestinDataConfig {
    private boolean shake, crash, anr, logCat, userSteps;

    public TestinDataConfig openShake(boolean open) {
        shake = open;
        return this;
    }

    public TestinDataConfig collectCrash(boolean collect) {
        crash = collect;
        return this;
    }

    public TestinDataConfig collectANR(boolean collect) {
        anr = collect;
        return this;
    }

    public TestinDataConfig collectLogCat(boolean collect) {
        logCat = collect;
        return this;
    }

    public TestinDataConfig collectUserSteps(boolean collect) {
        userSteps = collect;
        return this;
    }
}
