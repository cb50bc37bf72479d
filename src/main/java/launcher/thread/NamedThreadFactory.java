package launcher.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads as prefix-1, prefix-2 and so on, counting across all threads this factory creates.
 */
public class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger counter;

    private String namePrefix;

    private boolean daemon;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, false);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int count = counter.incrementAndGet();
        String name = namePrefix + "-" + count;
        Thread thread = new Thread(runnable, name);
        // A thread takes its daemon flag and priority from the creating thread, so the flag is set
        // as asked, and non-daemon threads are reset to normal priority.
        thread.setDaemon(daemon);
        if (!daemon && thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.counter = new AtomicInteger();
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }
}
