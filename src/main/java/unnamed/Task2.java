package unnamed;

/**
 * 无参数的任务接口。
 */
public interface Task2 {

    /**
     * 执行任务的方法，需要在实现类中提供具体的任务逻辑。
     */
    void run();
}
