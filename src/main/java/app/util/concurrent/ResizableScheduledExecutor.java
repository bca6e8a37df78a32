package app.util.concurrent;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ResizableScheduledExecutor extends ScheduledThreadPoolExecutor {

    /**
     * @param corePoolSize 核心线程池大小
     * @param maxPoolSize 最大线程池大小
     * @param keepAliveTime 保活时间
     * @param timeUnit 保活时间单位
     * @param threadFactory 线程工厂，用于创建不同的线程对象
     * @param handler 任务拒绝处理器
     */
    public ResizableScheduledExecutor(String name, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit,
                               ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        // Throws IllegalArgumentException when maxPoolSize is not positive or is below
        // corePoolSize.
        setMaximumPoolSize(maxPoolSize);//设置最大线程数
        // A negative keepAliveTime throws IllegalArgumentException.
        setKeepAliveTime(keepAliveTime, timeUnit);
    }

}
