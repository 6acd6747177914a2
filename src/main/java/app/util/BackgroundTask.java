/*
 * Runs doInBackground on a shared fixed thread pool and hands the result back through a
 * WeakHandler to the looper thread the task was created on, where it reaches an optional, weakly
 * held callback together with the task id. execute stores the parameters, pins the task in PENDING
 * and submits it; run computes and posts the result; onMessage unpins the task and delivers the
 * result.
 */
package app.util;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<Params, Progress, Result>
        implements WeakHandler.MessageListener, Runnable
{

	private Params[] params;
	/**
	 * The handler binds to the looper of the constructing thread, so that thread needs a Looper
	 * and results are dispatched there.
	 */
	private final WeakHandler handler = new WeakHandler(this);
	private WeakReference<ResultCallback> callbackRef;
	private final int taskId;
	private static final int MSG_RESULT = 1;
	
	public static final int DEFAULT_TYPE = 1001;
	public static final int ALTERNATE_TYPE = 1002;
	
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Twice the core count plus one, e.g. 4 cores give 9 threads, shared by every task in the
	 * process.
	 */
	private static final int POOL_SIZE = CPU_COUNT * 2 + 1;
	
	public static final Executor EXECUTOR = Executors.newFixedThreadPool(POOL_SIZE);

	/**
	 * Tasks from execute until their result is handled. The handler holds its task only weakly,
	 * so without this a task could be collected with its result still queued, and the result lost.
	 */
	private static final Set<BackgroundTask<?, ?, ?>> PENDING = ConcurrentHashMap.newKeySet();
	
	public BackgroundTask()
	{
		this(DEFAULT_TYPE, null);
	}
	
	public BackgroundTask(int taskId, ResultCallback callback)
	{
	    if (callback != null)
	    {
	    	callbackRef = new WeakReference<ResultCallback>(callback);
	    }
		this.taskId = taskId;
	}
	
	private void postResult(Result result)
	{
	    Message.obtain(handler, MSG_RESULT, result).sendToTarget();
	}

	protected abstract Result doInBackground(Params... params);
	
    @Override
    public void onMessage(Message message)
    {
        if (message.what == MSG_RESULT)
        {
        	PENDING.remove(this);
        	deliverResult((Result) message.obj);
        }
    }

    @Override
	public void run() 
	{
        postResult(doInBackground(this.params));	
    }
    
	private void deliverResult(Result result)
	{
        // A missing or collected callback drops the result without notice; the task id lets one
        // callback tell several tasks apart.
        ResultCallback callback = callbackRef == null ? null : callbackRef.get();
        if (callback != null)
        {
            callback.onResult(result, taskId);
        }
    }
	
	@SafeVarargs
	public final void execute(Params... params)
	{
		this.params = params;
		PENDING.add(this);
		EXECUTOR.execute(this);
	}
	
	public static interface ResultCallback
	{
	    void onResult(Object result, int taskId);
	}
}
