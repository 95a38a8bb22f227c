/*
 * Creates threads through a delegate factory and then applies the configured name,
 * uncaught-exception handler, priority and daemon flag to each one. A Builder collects the
 * settings, and build() copies them into a factory with final fields, then resets itself so it can
 * be reused. Any setting left null keeps whatever the delegate gave the thread. The default
 * delegate is Executors.defaultThreadFactory().
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 可配置的 {@link ThreadFactory} 实现：通过委托的 {@link ThreadFactory} 创建线程，
 * 并按配置设置生成线程的属性。
 *
 * 可配置以下属性：
 * <ul>
 * <li>{@code namePattern} 线程命名模式，以递增计数（从 1 开始）格式化。</li>
 * <li>{@code priority} 用于设置生成的线程的优先级。</li>
 * <li>{@code daemon} 用于设置生成的线程的守护状态。</li>
 * <li>{@code uncaughtExceptionHandler} 用于设置生成的线程的 {@link Thread.UncaughtExceptionHandler}。</li>
 * </ul>
 *
 * 委托的 {@link ThreadFactory} 可通过 {@link Builder#setThreadFactory(ThreadFactory)} 指定，
 * 未指定时使用 {@link Executors#defaultThreadFactory()}。
 */
public class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final String namePattern;
    public final Integer priority;
    public final Boolean daemon;
    public final Thread.UncaughtExceptionHandler uncaughtHandler;
    /**
     * Counts only threads that were named; it starts at 0 and is shared by every thread this
     * factory creates.
     */
    public final AtomicLong count;

    /**
     * 根据 {@link Builder} 的配置创建实例。
     */
    public NamedThreadFactory(Builder builder) {

        // Without a delegate the platform default factory is used, so newThread never has a null
        // delegate to call.
        if (Builder.getThreadFactory(builder) == null) {
            this.delegate = Executors.defaultThreadFactory();

        } else {
            this.delegate = Builder.getThreadFactory(builder);
        }

        this.namePattern = Builder.getNamePattern(builder);
        this.priority = Builder.getPriority(builder);
        this.daemon = Builder.getDaemon(builder);
        this.uncaughtHandler = Builder.getUncaughtExceptionHandler(builder);
        this.count = new AtomicLong();
    }

    @Override
    public Thread newThread(Runnable runnable) {

        // newThread may be called from many threads; in this class only the AtomicLong counter
        // changes after construction, and every other field is final.
        Thread thread = getDelegate().newThread(runnable);
        // Settings are applied before the thread is returned, so the caller starts it already
        // configured; setDaemon would throw on a thread that had already started.
        applyConfig(thread);

        return thread;
    }

    private void applyConfig(Thread thread) {

        if (getNamePattern() != null) {
            // The counter rises once per named thread, starting at 1; with pattern "worker-%d" the
            // first two threads are worker-1 and worker-2. A pattern whose placeholders don't fit
            // a Long makes String.format throw.
            Long id = count.incrementAndGet();
            thread.setName(String.format(getNamePattern(), id));
        }

        if (getUncaughtExceptionHandler() != null) {
            thread.setUncaughtExceptionHandler(getUncaughtExceptionHandler());
        }

        if (getPriority() != null) {
            // Thread.setPriority throws IllegalArgumentException outside MIN_PRIORITY to
            // MAX_PRIORITY, and it lowers values above the thread group's maximum.
            thread.setPriority(getPriority());
        }

        if (getDaemon() != null) {
            thread.setDaemon(getDaemon());
        }
    }

    /**
     * 返回当前工厂已命名的线程总数。
     */
    public long getCount() {
        return this.count.get();
    }

    /**
     * 返回用户配置的线程名称模式。
     */
    public final String getNamePattern() {
        return namePattern;
    }

    /**
     * 返回线程优先级。
     */
    public final Integer getPriority() {
        return priority;
    }

    /**
     * 返回线程是否为守护线程。
     */
    public final Boolean getDaemon() {
        return daemon;
    }

    /**
     * 返回用户配置的 {@link Thread.UncaughtExceptionHandler}。
     */
    public final Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return uncaughtHandler;
    }

    /**
     * 返回当前工厂用于线程创建的 {@link ThreadFactory}。
     */
    public final ThreadFactory getDelegate() {
        return delegate;
    }

    /**
     * 用于构建 {@link NamedThreadFactory} 实例的构建器。
     */
    public static class Builder implements unnamed.Builder<NamedThreadFactory> {

        public ThreadFactory threadFactory;
        public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        public String namePattern;
        public Integer priority;
        public Boolean daemon;

        /**
         * These static getters let the factory's constructor read the builder's fields.
         */
        public static ThreadFactory getThreadFactory(Builder builder) {
            return builder.threadFactory;
        }

        public static String getNamePattern(Builder builder) {
            return builder.namePattern;
        }

        public static Integer getPriority(Builder builder) {
            return builder.priority;
        }

        public static Boolean getDaemon(Builder builder) {
            return builder.daemon;
        }

        public static Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(Builder builder) {
            return builder.uncaughtExceptionHandler;
        }

        /**
         * 设置在创建线程时要使用的命名模式，以线程计数器的当前值格式化。
         *
         * @return 该 Builder
         */
        public Builder setNamePattern(String namePattern) {

            // A null pattern is rejected here, so leaving it unset is the only way to keep the
            // delegate's names.
            Preconditions3.checkNotNull(namePattern, "Naming pattern must not be null!");
            this.namePattern = namePattern;
            return this;
        }

        /**
         * 设置线程优先级。
         *
         * @return 该 Builder
         */
        public Builder setPriority(int priority) {
            // The int is boxed, so any value, even an invalid priority, is stored; it is only
            // checked when a thread is configured.
            this.priority = priority;
            return this;
        }

        /**
         * 指定线程是否为守护线程。
         *
         * @return 该 Builder
         */
        public Builder setDaemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        /**
         * 设置生成的线程使用的 {@link Thread.UncaughtExceptionHandler}。
         *
         * @param uncaughtExceptionHandler 不能为 {@literal null}。
         * @return 当前的 {@link Builder}。
         */
        public Builder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {

            Preconditions3.checkNotNull(uncaughtExceptionHandler, "Uncaught exception handler must not be null!");
            this.uncaughtExceptionHandler = uncaughtExceptionHandler;
            return this;
        }

        /**
         * 为 {@link NamedThreadFactory} 提供一个 {@link ThreadFactory}，以便创建实际的 {@link Thread} 实例。
         * 从 {@link ThreadFactory} 生成的 {@link Thread} 实例将被该工厂配置进一步定制。
         *
         * @return 该 {@link Builder}
         */
        public Builder setThreadFactory(ThreadFactory threadFactory) {

            Preconditions3.checkNotNull(threadFactory, "Wrapped ThreadFactory must not be null!");
            this.threadFactory = threadFactory;
            return this;
        }

        @Override
        public NamedThreadFactory build() {

            NamedThreadFactory threadFactory = new NamedThreadFactory(this);
            // Resetting after construction leaves the new factory unchanged because its
            // constructor already copied every field; the builder then starts again from defaults.
            reset();
            return threadFactory;
        }

        public void reset() {

            this.namePattern = null;
            this.daemon = null;
            this.priority = null;
            this.uncaughtExceptionHandler = null;
            this.threadFactory = null;
        }
    }
}
