package com.beltavio.android.commons.util;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for asynchronous test code to finish and rethrows an assertion failure it recorded.
 */
public class AsyncTest {


    /**
     * Other failures are kept here until the next await() rethrows them.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    private AssertionError fail = null;


    public AsyncTest() {
    }


    /**
     * Wait until the test is done and rethrow a recorded failure.
     */
    public void await() throws InterruptedException {
        // Returns once done() or fail() counts the latch down; one countdown is enough.
        latch.await();
        if (fail != null) throw fail;
    }


    /**
     * Mark this test as complete.
     */
    public void done() {
        latch.countDown();
    }


    /**
     * Fail a test
     */
    public void fail() {
        fail("");
    }

    /**
     * Fail a test with message
     */
    public void fail(String message) {
        fail = new AssertionError(message);
        done();
    }


    /**
     * Reset the latch so that the helper can wait again.
     */
    public void reset() {
        // Only the latch is replaced; a recorded failure stays, and the next await() rethrows it.
        latch = new CountDownLatch(1);
    }

    /**
     * <p>Runs a test, records an assertion failure and always marks the test as done at the
     * end.</p>
     *
     * @param runnable the test to run
     */
    public void test(Test runnable) {
        try {
            runnable.test();
        } catch (AssertionError e) {
            // Other exceptions are not caught; they still propagate after done() runs.
            fail = e;
        } finally {
            done();
        }
    }


    public static abstract class Test {
        /**
         * Run the test.
         */
        public abstract void test() throws AssertionError;
    }

}
