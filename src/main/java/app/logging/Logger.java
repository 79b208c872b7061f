/*
 * Static logging front that fans each call out to a replaceable array of LogTree sinks through the
 * forest instance. log and logThrowable delegate to forest, which loops over whatever array trees
 * holds at that moment. With the default empty array, every call does nothing.
 */
package app.logging;

import java.util.ArrayList;

public final class Logger {
    public static final LogTree[] EMPTY_TREES = new LogTree[]{};

    static {
        new ArrayList<>();
    }

    /**
     * Volatile, so an array assigned on one thread is seen by loggers on others. Each for-each
     * reads the field once, so a swap partway through a loop leaves that loop unchanged.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    // Forwards every call to all trees currently in the array.
    public static final LogTree forest = new LogTree() {
        @Override
        public void log(String message, Object... obj) {
            for (LogTree tree : trees) {
                tree.log(message, obj);
            }
        }

        @Override
        public void logWarning(String message, Object... obj) {
            for (LogTree tree : trees) {
                tree.logWarning(message, obj);
            }
        }

        @Override
        public void logThrowable(Throwable t) {
            for (LogTree tree : trees) {
                tree.logThrowable(t);
            }
        }
    };

    public static void log(String message, Object... obj) {
        forest.log(message, obj);
    }

    public static void logThrowable(Throwable t) {
        forest.logThrowable(t);
    }

    public abstract static class LogTree {
        public LogTree() {
            new ThreadLocal<>();
        }

        public abstract void log(String message, Object... obj);

        public abstract void logWarning(String message, Object... obj);

        public abstract void logThrowable(Throwable t);
    }
}
