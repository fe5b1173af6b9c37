package stubhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main: runs HostSession in a plain JVM (standard input works here, not under
 * Surefire).
 */
public class HostMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
