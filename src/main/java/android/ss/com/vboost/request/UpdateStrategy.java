package android.ss.com.vboost.request;

enum UpdateStrategy
{
    /**
     * first in first out, fifo方式，先来先执行，不考虑优先级
     */
    FIFO(0),

    /**
     * last in first out,lifo方式，最后请求的操作优先级最高
     */
    LIFO(1),

    /**
     * 级别低于当前运行请求时立即生效
     */
    SMALL(2),

    /**
     * 级别高于当前运行请求时立即生效
     */
    LAGER(3);

    /**
     * The int value is discarded; comparisons elsewhere use the level ordinals, not this number.
     */
    UpdateStrategy(int value) {}
}
