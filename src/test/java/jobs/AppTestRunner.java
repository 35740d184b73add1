package jobs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Robolectric with the server replacement kept out of the sandbox, so that one server (and its state)
 * serves every test class of the run, and with a clock a test can set for the app's
 * Calendar.getInstance() (in the packages it instruments), which reads the JVM's own time.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** The time the app's Calendar.getInstance() gives, or null for the real time; JobTest clears it. */
    public static Date now;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under server. and this runner load from the JVM's loader, not the per-test
        // sandbox, so the server's state and now are shared by app and tests across test classes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        // The clock is added to Robolectric's own interceptors, not put in their place.
        all.add(new Clock());
        return all;
    }

    /** Calendar.getInstance() at now, once a test sets it. */
    public static class Clock extends Interceptor {
        public Clock() {
            super(new MethodRef(Calendar.class, "getInstance"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return returnDefaultValue(signature);
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // Runs the real Calendar method first and passes its result through at(), so zone and
            // locale stay and only the time changes.
            return MethodHandles.filterReturnValue(MethodHandles.lookup().findStatic(Calendar.class, name, type),
                    MethodHandles.lookup().findStatic(Clock.class, "at", MethodType.methodType(Calendar.class, Calendar.class)));
        }

        private static Calendar at(Calendar calendar) {
            // A null now keeps the real time.
            if (now != null) {
                calendar.setTime(now);
            }
            return calendar;
        }
    }
}
