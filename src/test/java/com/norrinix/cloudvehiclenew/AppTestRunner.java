package com.norrinix.cloudvehiclenew;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of every test: leaves org.apache.http.* to httpclient's jars instead of android-all's copies, and the
 * replacement server (stubs/server) to the normal class loader, so that one server serves every sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Every test gets a fresh OrmLite helper. See FreshProcess.
        return FreshProcess.class;
    }

    /** Each test is a new process of the app: OrmLite's helper, kept in a static, is not carried over. */
    public static class FreshProcess extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            // The helper is cleared before the lifecycle starts the new application. Otherwise the
            // new application would reuse the helper opened on the previous test's database.
            OpenHelperManager.setHelper(null);
            super.beforeTest(method);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages are loaded by the normal class loader and are not
        // instrumented, so every sandbox shares the same classes and their static state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
