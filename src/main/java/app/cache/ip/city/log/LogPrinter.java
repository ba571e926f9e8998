package app.cache.ip.city.log;

/**
 * <p>
 * 日志输出接口 (Log print interface)
 */
public interface LogPrinter {

    /**
     * 输出处理
     * @param level
     *        日志级别(Log level)
     * @param tag
     *        日志标签(Log tag)
     * @param message
     *        日志输出内容(Log output)
     * @param throwable
     *        异常信息(Exception info)
     */
    public void log(int level, String tag, String message, Throwable throwable);
}
