/*
 * Runs a queue of tasks one at a time on a background executor, driven by a state machine guarded
 * by a shared lock. registerWithExecutor sets the id, listener and executor and moves the flow to
 * INITIALISED; executeSync or executeAsync then submits the first task. Each task reports back
 * through taskExecutionListener, whose success callback either submits the next task with the
 * previous result's data or ends the flow. Outcomes go to the optional FlowResult and workflow
 * listener. Cancellation enters through the lifecycle listener, waits for the current task to
 * acknowledge it, then resets the flow; in sync mode the calling thread blocks until that
 * lifecycle onFinish runs.
 */
package com.ef.engage.domainlayer.workflow;

import android.util.Log;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.IWorkflowListener;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.ef.engage.domainlayer.workflow.listener.WorkflowLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The counterpart to class {@link Task}. A Flow executes a set of tasks one after another, either synchronously
 * or asynchronously. <p> </p> Flows can optionally be associated with a workflow listener {@link IWorkflowListener}.
 * <p>
 * The data of each task's result can be passed as init data to the next task. The outcome of the flow is reported
 * to its {@link FlowResult}, if one is set.
 * </p>
 * SEE: {@link Task}, and {@link FlowResult}
 */
public abstract class Flow {
    /**
     * Error code put into the result when a task's exec throws; TaskResult.setError stores -2000
     * unchanged because it is neither 403 nor within 400 to 599.
     */
    public static final int TASK_EXECUTION_FAILED = -2000;

    /**
     * The sync modes at which a flow can run. In both modes the next task is started only when the previous one
     * notifies its completion to the flow.
     */
    public enum MODES {
        /**
         * Runs the tasks on the background executor while the calling thread waits until the flow finishes.
         */
        MODE_SYNC,

        /**
         * Runs the tasks on the background executor and returns to the caller immediately.
         */
        MODE_ASYNC
    }

    /**
     * The state machine of a flow.
     */
    protected enum STATES {
        /**
         * Transitions: registerWithExecutor gives INITIALISED, execute gives RUNNING, and
         * onReceiveCancel gives IN_SUSPENSION. A task's cancel acknowledgement gives SUSPENDED,
         * success or failure gives FINISHED, and reset returns to NOT_INITIALISED.
         */
        NOT_INITIALISED, // not registered with an executor
        INITIALISED,    // ready to start
        RUNNING, // workflow executing
        IN_SUSPENSION,// in the process of cancellation
        SUSPENDED, // suspended state
        FINISHED// execution finished
    }

    private Task currentTask;
    /**
     * Created fresh for each sync run and nulled when it returns; only the lifecycle onFinish
     * counts it down.
     */
    private CountDownLatch flowLatch;
    private FlowResult flowresult;
    protected int id;
    /**
     * Walks the task queue in insertion order; fetchNextTaskWithData advances it after each
     * success.
     */
    private Iterator<Task> index;
    private MODES mode;
    private ExecutorService taskExecutor;
    /**
     * Latest submitted task; cancelFlow cancels it with interruption.
     */
    private Future<?> taskFuture;
    /**
     * Holds sync-mode runnables until executeSync releases it once; later tasks then pass its
     * await immediately.
     */
    private CountDownLatch taskLatch;
    private IWorkflowListener workflowListener;
    private int tag = -1;
    /**
     * Guards state and serialises task callbacks, which arrive on executor threads.
     */
    private Object lock = new Object();
	
	/*
     * The abstraction of extensibility. Flows can have 
	 * dynamically added tasks. These flows can be extended to 
	 * add tasks at runtime.
	 */
    public abstract Flow init();

    /**
     * A runnable that catches any exception thrown while executing and reports it to the task execution listener
     * as a failed task.
     */
    abstract static class ExceptionAwareRunnable implements Runnable {
        /**
         * Held weakly; if the listener has been collected, a thrown exception is only printed and
         * not reported.
         */
        private final WeakReference<TaskExecutionListener> listener;

        public ExceptionAwareRunnable(WeakReference<TaskExecutionListener> listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // Only Exception is caught, so an Error thrown by a task escapes without a failure
                // callback.
                exec();
            } catch (Exception e) {
                e.printStackTrace();
                TaskExecutionListener dispatcher = getListener();
                if (dispatcher != null) {
                    dispatcher.onTaskExecutionFailed(new TaskResult().setError(TASK_EXECUTION_FAILED));
                }
            }
        }

        protected abstract void exec() throws Exception;

        private TaskExecutionListener getListener() {
            return this.listener != null ? this.listener.get() : null;
        }
    }

    private final WorkflowLifecycleListener flowLifecycleListener = new WorkflowLifecycleListener() {

        @Override
        public void onFinish() {
            // MODE_SYNC has no break and falls through, so both modes reset; sync mode first
            // releases the thread waiting in executeSync.
            switch (mode) {
                case MODE_SYNC:
                    flowLatch.countDown();
                case MODE_ASYNC:
                    reset();
            }
        }

        @Override
        public void onReceiveCancel() {
            synchronized (lock) {
                // Acts only on a running flow. It moves to IN_SUSPENSION so that the next callback
                // from the current task asks it to cancel.
                if (state == STATES.RUNNING) {
                    state = STATES.IN_SUSPENSION;
                    cancelFlow();
                }
            }
        }
    };

    private final TaskExecutionListener taskExecutionListener = new TaskExecutionListener() {

        @Override
        public void onTaskExecutedSuccessfully(TaskResult result) {
            synchronized (lock) {
                if (state == STATES.RUNNING) {
                    if (workflowListener != null) {
                        workflowListener.onFlowStepCompleted(id, result);
                    }
                    // startNextTask defaults to true; a task that sets it false ends the flow with
                    // its own result even when tasks remain.
                    if (result.isStartNextTask()) {
                        fetchNextTaskWithData(result);
                    } else {
                        onFlowExecutionFinished(result);
                    }
                } else if (state == STATES.IN_SUSPENSION) {
                    // A task finishing after cancellation was requested is told to cancel; the
                    // default cancelTask answers with onTaskExecutionCancelled below.
                    if (currentTask != null) {
                        currentTask.cancelTask(this);
                    }
                }
            }
        }

        @Override
        public void onTaskExecutionCancelled() {
            synchronized (lock) {
                // Completes the suspension: state becomes SUSPENDED and onFinish resets the flow.
                if (getState() == STATES.IN_SUSPENSION) {
                    state = (STATES.SUSPENDED);
                    flowLifecycleListener.onFinish();
                }
            }
        }

        @Override
        public void onTaskExecutionFailed(TaskResult result) {
            synchronized (lock) {
                if (state == STATES.RUNNING) {
                    // Failure ends the flow at once; remaining tasks are not run.
                    state = (STATES.FINISHED);
                    if (hasResult()) {
                        flowresult.setStatus(false);
                        flowresult.setData(result.getData());
                        flowresult.onError(result.getError());
                    }
                    if (workflowListener != null) {
                        workflowListener.onFlowExecutedWithError(id, result);
                    }
                } else if (state == STATES.IN_SUSPENSION) {
                    if (currentTask != null) {
                        currentTask.cancelTask(this);
                    }
                }
            }
        }

        @Override
        public void onTaskProgress(int progress) {
            synchronized (lock) {
                // Progress is forwarded only while running, so updates after finish or
                // cancellation are dropped.
                if (state == STATES.RUNNING && workflowListener != null) {
                    workflowListener.onFlowExecutedInProgress(id, progress);
                }
            }
        }
    };
    private STATES state;
    private ConcurrentLinkedQueue<Task> tasks;
    private Map<String, Object> data;
    private AtomicInteger idGenerator;

    /**
     * Mode is left unset; setMode must be called before executing, since switching on a null mode
     * throws NullPointerException.
     */
    public Flow() {
        synchronized (lock) {
            this.state = (STATES.NOT_INITIALISED);
        }
        this.tasks = (new ConcurrentLinkedQueue<Task>());
        this.data = (new HashMap<String, Object>());
        idGenerator = new AtomicInteger();
        idGenerator.set(0);
    }

    public void addTask(Task task) {
        // Ids count from 1 in insertion order, e.g. three tasks get 1, 2 and 3; reset restarts the
        // counter at 0.
        task.setId(idGenerator.incrementAndGet());
        tasks.add(task);
    }

    /**
     * True only before registration, i.e. while the flow is NOT_INITIALISED.
     */
    boolean canRun() {
        synchronized (lock) {
            return state == STATES.NOT_INITIALISED;
        }
    }

    void cancelFlow() {
        synchronized (lock) {
            if (workflowListener != null) {
                workflowListener.onFlowExecutionCancelled(id);
            }
            if (taskFuture != null) {
                taskFuture.cancel(true);
            }
        }
    }

    /**
     * Requires INITIALISED, which registerWithExecutor sets; an empty queue throws and drops the
     * state back to NOT_INITIALISED.
     */
    final void executeAsync() throws WorkflowLifecycleException {
        if (!isInitialized()) {
            throw new WorkflowLifecycleException("Flow in invalid state when asked to execute.");
        }
        synchronized (lock) {
            state = (STATES.RUNNING);
        }
        index = tasks.iterator();
        if (!index.hasNext()) {
            synchronized (lock) {
                state = (STATES.NOT_INITIALISED);
            }
            throw new WorkflowLifecycleException("No tasks in flow.");
        }
        if (workflowListener != null) {
            workflowListener.onFlowExecutionStart(id);
        }
        // The first task starts with no data fed from a previous result.
        executeNextTask(index.next());
    }

    final void executeSync() throws WorkflowLifecycleException {
        if (!isInitialized()) {
            throw new WorkflowLifecycleException("Flow in invalid state when asked to execute.");
        }
        synchronized (lock) {
            state = (STATES.RUNNING);
        }
        index = tasks.iterator();
        // Both latches exist before the first submit, so the runnable's taskLatch.await never sees
        // null.
        flowLatch = new CountDownLatch(1);
        taskLatch = new CountDownLatch(1);
        if (!index.hasNext()) {
            synchronized (lock) {
                state = (STATES.NOT_INITIALISED);
            }
            throw new WorkflowLifecycleException("No tasks in flow.");
        }
        if (workflowListener != null) {
            workflowListener.onFlowExecutionStart(id);
        }
        executeNextTask(index.next());
        boolean interrupted = false;
        try {
            // Releases the first task only after the flow is set up on this thread.
            taskLatch.countDown();
            // An interrupt does not end the wait; it is remembered and the flag is restored in the
            // finally block once the flow has finished.
            while (true) {
                try {
                    flowLatch.await();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupted = true;
                }
            }
        } finally {
            flowLatch = null;
            taskLatch = null;
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void executeNextTask(final Task task) {
        // Recorded so suspension callbacks can ask the task in flight to cancel.
        currentTask = task;
        switch (mode) {
            case MODE_SYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>
                        (taskExecutionListener)) {

                    @Override
                    protected void exec() throws Exception {
                        taskLatch.await();
                        Log.v("Flow", "Sync thread id is: " + Thread.currentThread().getId());
                        task.execute(taskExecutionListener);
                    }

                });
                break;
            case MODE_ASYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>
                        (taskExecutionListener)) {

                    @Override
                    protected void exec() throws Exception {
                        Log.v("Flow", "Async thread id is: " + Thread.currentThread().getId());
                        task.execute(taskExecutionListener);
                    }

                });
                break;
        }
    }

    /**
     * Executes the next task, first feeding it the previous task's data when it accepts it.
     */
    private void executeNextTaskWithData(final Task task, final Object data) {
        currentTask = task;
        switch (mode) {
            case MODE_SYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>
                        (taskExecutionListener)) {

                    @Override
                    protected void exec() throws Exception {
                        taskLatch.await();
                        Log.v("Flow", "Sync thread id is: " + Thread.currentThread().getId());
                        // Feeds data only when it is non-null, and only if the task has no init
                        // data or opted in through feedNextTaskWithData(true). For example, a task
                        // already initialised with data keeps it unless it opted in.
                        if (willFeedNextTaskWithData(task, data)) {
                            task.initWithData(data);

                        }
                        task.execute(taskExecutionListener);
                    }

                });
                break;
            case MODE_ASYNC:
                taskFuture = taskExecutor.submit(new ExceptionAwareRunnable(new WeakReference<TaskExecutionListener>
                        (taskExecutionListener)) {

                    @Override
                    protected void exec() throws Exception {
                        Log.v("Flow", "Async thread id is: " + Thread.currentThread().getId());
                        if (willFeedNextTaskWithData(task, data)) {
                            task.initWithData(data);

                        }
                        task.execute(taskExecutionListener);
                    }
                });
                break;
        }
    }

    private void fetchNextTaskWithData(TaskResult result) {
        // On the last task, its result becomes the flow's final result.
        if (index.hasNext()) {
            executeNextTaskWithData(index.next(), result.getData());
        } else {
            onFlowExecutionFinished(result);
        }
    }

    public Map<String, Object> getData() {
        return data;
    }

    public FlowResult getFlowResult() {
        return this.flowresult;
    }

    public int getId() {
        return this.id;
    }

    public WorkflowLifecycleListener getLifecycleListener() {
        return this.flowLifecycleListener;
    }

    public MODES getMode() {
        return mode;
    }

    public STATES getState() {
        return this.state;
    }

    public int getTag() {
        return this.tag;
    }

    /**
     * Position is zero-based in insertion order; out-of-range positions, negatives included,
     * return null.
     */
    public TaskResult getTaskResult(int position) {
        int i = 0;
        for (Task task : tasks) {
            if (i++ == position) {
                return task.getTaskResult();
            }
        }
        return null;
    }

    public int getTasksSize() {
        return tasks.size();
    }

    public boolean hasResult() {
        return flowresult != null;
    }

    private boolean isInitialized() {
        synchronized (lock) {
            return state == STATES.INITIALISED;
        }
    }

    private void onFlowExecutionFinished(TaskResult result) {
        synchronized (lock) {
            // Ignored unless running, so a late success after cancellation or failure changes
            // nothing.
            if (state == STATES.RUNNING) {
                state = (STATES.FINISHED);
                if (hasResult()) {
                    flowresult.setStatus(true);
                    // Data already placed on the FlowResult is kept, though onSuccess still
                    // receives the last task's data.
                    if (!flowresult.hasData()) {
                        flowresult.setData(result.getData());
                    }
                    flowresult.onSuccess(result.getData());
                }
                if (workflowListener != null) {
                    workflowListener.onFlowExecutedSuccessfully(id, result);
                }
            }
        }
    }

    /**
     * Empties the task queue and drops the executor, listener and result, so the flow must be
     * filled again and re-registered before reuse; id, tag and mode are kept.
     */
    private void reset() {
        this.state = STATES.NOT_INITIALISED;
        if (tasks != null) {
            for (Task t : tasks) {
                t.reset();
            }
            tasks.clear();
        }
        if (data != null) {
            data.clear();
        }
        idGenerator.set(0);
        this.taskExecutor = null;
        this.workflowListener = null;
        this.flowresult = null;
        this.currentTask = null;
    }

    public void setFlowResult(FlowResult flowresult) {
        this.flowresult = flowresult;
    }

    /**
     * Sets the sync mode for the flow. The mode is applicable on all the tasks in this flow.
     *
     * @see MODES
     */
    public void setMode(MODES mode) {
        this.mode = mode;

    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Appends in the set's iteration order; ids continue from any tasks already added.
     */
    public void setTasks(LinkedHashSet<Task> tasks) {
        for (Task task : tasks) {
            task.setId(idGenerator.incrementAndGet());
            this.tasks.add(task);
        }
    }

    private boolean willFeedNextTaskWithData(Task task, Object data) {
        return (data != null) && (!task.hasInitData() || task.willFeedNextTaskWithData());

    }

    void registerWithExecutor(int id) {
        registerWithExecutor(null, id);
    }

    void registerWithExecutor(IWorkflowListener workflowListener, int id) {
        // Sets INITIALISED without checking the previous state; an executor already present is
        // kept.
        this.state = STATES.INITIALISED;
        if (taskExecutor == null) {
            taskExecutor = TaskExecutors.background();
        }
        this.workflowListener = workflowListener;
        this.id = id;
    }

}
