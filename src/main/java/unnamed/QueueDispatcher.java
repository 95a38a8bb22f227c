/*
 * Task that, when executed, takes the head entry of a TaskStore's queue only if that entry is
 * ready, then runs it. It remembers the entry in next so that cancel reaches it.
 */
package unnamed;

public class QueueDispatcher extends TaskQueue.Task
{
	public final TaskStore queue;
	public TaskQueue.Task next;

	public QueueDispatcher(TaskStore q)
	{
		queue = q;
	}

	@Override
	public void execute()
	{
		final TaskStore.TaskEntry entry = (TaskStore.TaskEntry) TaskStore.getQueue(queue).peek();
		if (entry == null || !entry.isReady())
			return;

		if (TaskStore.getQueue(queue).remove(entry))
			next = entry;

		if (next != null)
			next.execute();
	}

	@Override
	public void cancel()
	{
		if (next != null)
			next.cancel();
	}
}
