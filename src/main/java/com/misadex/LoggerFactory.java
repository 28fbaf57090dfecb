/*
 * Chooses and creates one process-wide Jetty Logger. The static block merges
 * jetty-logging.properties with system properties to pick the logger class. initLogger creates
 * that class and falls back to StdErrLog on failure. getLogger then hands out named loggers from
 * that root, and the class-locked initialized flag lets only the first caller attempt creation.
 */
package com.misadex;

import org.eclipse.jetty.util.Loader;
import org.eclipse.jetty.util.log.StdErrLog;
import org.eclipse.jetty.util.log.Logger;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LoggerFactory {
    public static String logClassName;
    public static boolean ignoreErrors;
    public static Logger logger;
    public static boolean initialized;
    public static Properties properties = new Properties();
    public static final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap();

    // Loads logging properties from the classpath, then lets system properties override them.
    static {
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                URL testProps = Loader.getResource(LoggerFactory.class, "jetty-logging.properties", true);
                if (testProps != null) {
                    InputStream inputStream = null;

                    try {
                        inputStream = testProps.openStream();
                        LoggerFactory.properties.load(inputStream);
                    } catch (IOException e) {
                        System.err.println("Unable to load " + testProps);
                        e.printStackTrace(System.err);
                    } finally {
                        // Runs even when loading fails, so the stream is closed on both paths.
                        IoUtils2.closeQuietly(inputStream);
                    }
                }

                // Copying system properties after the file means a system property with the same
                // key wins.
                Enumeration<String> systemKeyEnum = (Enumeration<String>) System.getProperties().propertyNames();

                while (systemKeyEnum.hasMoreElements()) {
                    String key = systemKeyEnum.nextElement();
                    String val = System.getProperty(key);
                    if (val != null) {
                        LoggerFactory.properties.setProperty(key, val);
                    }
                }

                // Defaults to Slf4jLog when no property names a class, and IGNORED defaults to
                // false.
                LoggerFactory.logClassName = LoggerFactory.properties.getProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.Slf4jLog");
                LoggerFactory.ignoreErrors = Boolean.parseBoolean(LoggerFactory.properties.getProperty("org.eclipse.jetty.util.log.IGNORED", "false"));
                return null;
            }
        });
    }


    /**
     * Returns whether a root logger exists. The first check takes no lock. Inside the lock, the
     * initialized flag means later callers never retry creation; they just report whether logger
     * is set at that moment.
     */
    public static boolean initLogger() {
        if (LoggerFactory.logger != null) {
            return true;
        } else {
            synchronized(LoggerFactory.class) {
                if (initialized) {
                    return LoggerFactory.logger != null;
                } else {
                    initialized = true;
                }
            }

            try {
                Class<?> log_class = Loader.loadClass(LoggerFactory.class, logClassName);
                Logger current = logger;
                // Replaces the logger only when none exists or the existing one is of a different
                // class.
                if (current == null || !current.getClass().equals(log_class)) {
                    Logger created = (Logger)log_class.newInstance();
                    logger = created;
                    created.debug("Logging to {} via {}", new Object[]{created, log_class.getName()});
                }
            } catch (Throwable e) {
                // Any Throwable from loading or instantiating the class falls through to the
                // StdErrLog fallback.
                handleInitError(e);
            }

            return logger != null;
        }
    }

    /**
     * Prints the stack trace only when ignoreErrors is true, then installs a StdErrLog if no
     * logger was set, so initLogger normally ends with a logger.
     */
    public static void handleInitError(Throwable e) {
        if (e != null && ignoreErrors) {
            e.printStackTrace();
        }

        if (logger == null) {
            Class<?> log_class = StdErrLog.class;
            Logger vm = new StdErrLog();
            logger = vm;
            vm.debug("Logging to {} via {}", new Object[]{vm, log_class.getName()});
        }

    }

    public static Logger getLogger() {
        initLogger();
        return logger;
    }

    public static Logger getLogger(Class<?> cls) {
        return getLogger(cls.getName());
    }

    /**
     * Returns null if initialization failed and the root logger for a null name. Otherwise it
     * looks in the loggers map first and asks the root logger for a child on a miss; this method
     * does not store that child in the map.
     */
    public static Logger getLogger(String name) {
        if (!initLogger()) {
            return null;
        } else if (name == null) {
            return logger;
        } else {
            Logger log = loggers.get(name);
            if (log == null) {
                log = logger.getLogger(name);
            }

            return log;
        }
    }

    /**
     * Returns the live map, so entries put through it change later getLogger lookups;
     * getUnmodifiableLoggers gives a read-only view of the same map.
     */
    public static ConcurrentMap<String, Logger> getLoggers() {
        return loggers;
    }

    public static Map<String, Logger> getUnmodifiableLoggers() {
        return Collections.unmodifiableMap(loggers);
    }

}
