/*
 * Tests WorkflowExecutor with small in-memory flows made of StepTasks that record their input in
 * ran and then succeed or fail. execute() binds TAG to a fresh ClientLogEvent in the
 * DomainListener, and this test subscribes to ClientLogEvent on the default EventBus and queues
 * each one it receives. The tests pull events in order with a five-second limit, checking the
 * STARTED, STEP_COMPLETION and end statuses, how data passes from task to task, error codes,
 * thrown exceptions and cancellation, and that the executor drops the flow once it ends.
 */
package com.ef.engage.domainlayer.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ef.engage.domainlayer.execution.events.ClientLogEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WorkflowExecutorTest {

    /**
     * Every TestFlow gets this tag, so a second flow started while one is running collides with
     * it.
     */
    private static final int TAG = 4711;

    /**
     * Task code appends here and the test thread reads it, so a copy-on-write list is used.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();
    /**
     * A blocking queue lets nextEvent wait for events that arrive while a flow runs.
     */
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();
    private final WorkflowExecutor executor = new WorkflowExecutor();
    private DomainListener domainListener;

    /** Records its name and the data it was fed, then succeeds with its name as data, or fails with error. */
    private class StepTask extends Task<Object, String> {
        final String name;
        final int error;
        /**
         * Optional. When set, execute waits on it for up to five seconds before reporting, which
         * lets a test act while the task is running.
         */
        final CountDownLatch gate;
        /**
         * Counted down as soon as execute begins, so the test knows the task is running.
         */
        final CountDownLatch started = new CountDownLatch(1);

        StepTask(String name, int error, CountDownLatch gate) {
            this.name = name;
            this.error = error;
            this.gate = gate;
        }

        @Override
        protected void execute(TaskExecutionListener listener) {
            // Entries read "name<input". The first task has no input, so it records "a<null".
            ran.add(name + "<" + getInitData());
            started.countDown();
            if (gate != null) {
                try {
                    // The await result is ignored, so after five seconds the task carries on as if
                    // the gate had opened.
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the task still reports its outcome afterwards.
                    Thread.currentThread().interrupt();
                }
            }
            // An error of 0 means success; any other value is set as the task's error.
            if (error != 0) {
                listener.onTaskExecutionFailed(getTaskResult().setError(error));
            } else {
                listener.onTaskExecutedSuccessfully(getTaskResult().setData(name));
            }
        }
    }

    private static class TestFlow extends Flow {
        /**
         * Tasks are added in init(), not in the constructor.
         */
        private final List<Task> steps;

        TestFlow(Flow.MODES mode, Task... steps) {
            this.steps = Arrays.asList(steps);
            setMode(mode);
            setTag(TAG);
        }

        @Override
        public Flow init() {
            for (Task step : steps) {
                addTask(step);
            }
            return this;
        }
    }

    @Subscribe
    public void onEvent(ClientLogEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        domainListener = new DomainListener();
        // Registering here and unregistering in tearDown limits this subscriber to its own test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(domainListener);
    }

    private BaseEvent nextEvent() throws InterruptedException {
        // poll returns null after five seconds without an event, which fails the test instead of
        // hanging it.
        BaseEvent event = events.poll(5, TimeUnit.SECONDS);
        if (event == null) {
            fail("no event arrived");
        }
        return event;
    }

    private void execute(Flow flow) throws Exception {
        // Each call registers a fresh ClientLogEvent for TAG before the flow runs.
        executor.execute(flow.init(), domainListener.setEventForTag(TAG, new ClientLogEvent()));
    }

    @Test
    public void tasksRunInOrderEachFedThePreviousResult() throws Exception {
        TestFlow flow = new TestFlow(Flow.MODES.MODE_ASYNC, new StepTask("a", 0, null), new StepTask("b", 0, null),
                new StepTask("c", 0, null));
        execute(flow);

        assertEquals(BaseEvent.STARTED, nextEvent().getStatus());
        // Step ids count from 1, with one STEP_COMPLETION per task: 1, 2, 3.
        for (int step = 1; step <= 3; step++) {
            BaseEvent stepEvent = nextEvent();
            assertEquals(BaseEvent.STEP_COMPLETION, stepEvent.getStatus());
            assertEquals(step, stepEvent.getTaskResult().getId());
        }
        BaseEvent done = nextEvent();
        assertEquals(BaseEvent.SUCCESS, done.getStatus());
        assertEquals(TAG, done.getTag());
        // The final event carries the last task's result, so its data is "c".
        assertEquals("c", done.getTaskResult().getData());
        // Each task was fed the one before it: b got "a" and c got "b".
        assertEquals(Arrays.asList("a<null", "b<a", "c<b"), ran);
        // Once the flow has ended, the executor no longer holds TAG.
        assertFalse(executor.hasFlow(TAG));

        // Services keep one flow instance per job and run it again.
        flow.setTag(TAG);
        execute(flow);
        assertEquals(BaseEvent.STARTED, nextEvent().getStatus());
        for (int step = 1; step <= 3; step++) {
            nextEvent();
        }
        assertEquals(BaseEvent.SUCCESS, nextEvent().getStatus());
        // Three more entries, so the second run ran all three tasks again.
        assertEquals(6, ran.size());
    }

    @Test
    public void failingTaskEndsItsFlowWithTheErrorEvent() throws Exception {
        final int[] flowError = new int[1];
        TestFlow flow = new TestFlow(Flow.MODES.MODE_SYNC, new StepTask("a", 0, null), new StepTask("b", 404, null),
                new StepTask("c", 0, null));
        // Failing in onSuccess makes sure the flow reports only through onError.
        flow.setFlowResult(new FlowResult() {
            @Override
            public void onSuccess(Object result) {
                fail("a failed flow must not succeed");
            }

            @Override
            public void onError(int errorCode) {
                flowError[0] = errorCode;
            }
        });
        // A synchronous flow returns only once it has ended.
        execute(flow);

        // c never ran, because the flow stops at the first task that fails.
        assertEquals(Arrays.asList("a<null", "b<a"), ran);
        // Task b failed with 404, yet FlowResult and the FAILURE event both carry 10004.
        assertEquals(10004, flowError[0]);
        assertEquals(BaseEvent.STARTED, nextEvent().getStatus());
        // Only a's step is reported before the failure.
        assertEquals(BaseEvent.STEP_COMPLETION, nextEvent().getStatus());
        BaseEvent failed = nextEvent();
        assertEquals(BaseEvent.FAILURE, failed.getStatus());
        assertEquals(10004, failed.getErrorCode());
        assertFalse(executor.hasFlow(TAG));
        // The ended flow can be run again.
        assertTrue(flow.canRun());
    }

    @Test
    public void taskThatThrowsFailsTheFlow() throws Exception {
        // The exception escapes execute without calling the listener, yet the flow still ends with
        // FAILURE.
        Task throwing = new Task<Object, Void>() {
            @Override
            protected void execute(TaskExecutionListener listener) {
                throw new IllegalStateException("broken task");
            }
        };
        execute(new TestFlow(Flow.MODES.MODE_SYNC, throwing, new StepTask("never", 0, null)));

        assertEquals(BaseEvent.STARTED, nextEvent().getStatus());
        BaseEvent failed = nextEvent();
        assertEquals(BaseEvent.FAILURE, failed.getStatus());
        // A thrown exception yields TASK_EXECUTION_FAILED, not a task-specific error code.
        assertEquals(Flow.TASK_EXECUTION_FAILED, failed.getErrorCode());
        // The anonymous task records nothing and the StepTask after it never ran, so ran stays
        // empty.
        assertTrue(ran.isEmpty());
    }

    @Test
    public void cancelledFlowReportsCancelAndRunsNoFurtherTask() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        StepTask running = new StepTask("a", 0, gate);
        execute(new TestFlow(Flow.MODES.MODE_ASYNC, running, new StepTask("b", 0, null)));
        assertEquals(BaseEvent.STARTED, nextEvent().getStatus());
        // Waits until a is inside execute, so the refusal and the cancel below happen while a task
        // is running.
        assertTrue(running.started.await(5, TimeUnit.SECONDS));
        try {
            execute(new TestFlow(Flow.MODES.MODE_ASYNC, new StepTask("twin", 0, null)));
            fail("a second flow with a running flow's tag must be refused");
        } catch (WorkflowLifecycleException expected) {
        }

        executor.cancelFlow(TAG);
        // The gate opens only after cancelFlow, so a finishes while its flow is already cancelled.
        gate.countDown();

        // CANCELLED comes next, with no STEP_COMPLETION for a.
        assertEquals(BaseEvent.CANCELLED, nextEvent().getStatus());
        assertFalse(executor.hasFlow(TAG));
        // Gives a late task or event time to show up, so an unchanged ran and an empty queue show
        // the cancel held.
        Thread.sleep(200);
        assertEquals(Arrays.asList("a<null"), ran);
        assertTrue(events.isEmpty());
        try {
            // TAG is no longer held, so this second cancel is refused.
            executor.cancelFlow(TAG);
            fail("cancelling a flow that is not running must fail");
        } catch (WorkflowLifecycleException expected) {
        }
    }
}
