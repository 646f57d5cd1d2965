/*
 * Exercises BusManager through BaseNode clients: publish and subscribe, RPC calls, timers, sticky
 * messages, unsubscribing, and the node lifecycle. TestNode queues each message as topic=first
 * argument and logs its lifecycle callbacks. It also registers /<name>/echo when it joins and
 * answers calls with echo: plus the first argument, waiting on a latch first if one is set. The
 * helper next waits up to two seconds for a message. Each test builds fresh nodes, and tearDown
 * releases the bus singleton.
 */
package com.quavador.bus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusManagerTest {

    /** A node that records what the bus hands it and answers "/&lt;name&gt;/echo". */
    static class TestNode extends BaseNode {
        final String name;
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final List<String> lifecycle = new ArrayList<>();
        /**
         * When this latch is set, onCall waits on it before answering. The caller's RPC then runs
         * into its time limit until the test counts the latch down.
         */
        CountDownLatch blockCalls;

        TestNode(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void onCreate() {
            lifecycle.add("create");
        }

        @Override
        public void onJoin() {
            lifecycle.add("join");
            // The echo method is registered only once the node has joined the bus.
            bc.subscribeCall("/" + name + "/echo");
        }

        @Override
        public void onExit() {
            lifecycle.add("exit");
        }

        @Override
        public void onDestroy() {
            lifecycle.add("destroy");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            received.add(topic + "=" + args[0]);
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
            if (blockCalls != null) {
                blockCalls.await();
            }
            return new BusClient.RPCResult("echo:" + args[0]);
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    private static String next(TestNode node) throws InterruptedException {
        // Returns null if nothing arrives within two seconds.
        return node.received.poll(2, TimeUnit.SECONDS);
    }

    @Test
    public void nodesTalkOverTheBus() throws Exception {
        TestNode a = new TestNode("a");
        TestNode b = new TestNode("b");
        assertTrue(a.start());
        assertTrue(b.start());
        // a subscribes to b.said, so the publish from b reaches a's onMessage.
        a.getBusClient().subscribe("b.said");

        b.getBusClient().publish("b.said", "hello");
        assertEquals("b.said=hello", next(a));
        // A call from b to /a/echo runs a's onCall and returns echo:ping.
        assertEquals("echo:ping", b.getBusClient().call("/a/echo", "ping").getStringResult());

        final CountDownLatch fired = new CountDownLatch(1);
        // setTimer returns an id. Killing that id before the clock moves means this runnable must
        // never add to a.received.
        long killed = a.getBusClient().setTimer(new Runnable() {
            @Override
            public void run() {
                a.received.add("killed timer ran");
            }
        }, 10);
        a.getBusClient().killTimer(killed);
        a.getBusClient().setTimer(new Runnable() {
            @Override
            public void run() {
                fired.countDown();
            }
        }, 50);
        // Robolectric's clock stands still until the test moves it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // Moving the clock 200 ms passes the 50 ms timer's due time, and the latch confirms the
        // timer ran.
        assertTrue(fired.await(2, TimeUnit.SECONDS));
        // The queue is empty, so the killed 10 ms timer did not run even though its time had also
        // passed.
        assertNull(a.received.poll());

        assertTrue(a.stop());
        // All four callbacks are logged in lifecycle order.
        assertEquals("[create, join, exit, destroy]", a.lifecycle.toString());
        b.getBusClient().publish("b.said", "again");
        // Once a has stopped, a call to its echo method comes back with the text "null" in error,
        // the same as a timed-out call below.
        assertEquals("null", b.getBusClient().call("/a/echo", "ping").error);
        // A publish to b.said no longer reaches a after it has stopped.
        assertNull(a.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void stickyReachesLaterSubscribersUntilRemoved() throws Exception {
        TestNode pub = new TestNode("pub");
        TestNode late = new TestNode("late");
        TestNode later = new TestNode("later");
        pub.start();
        late.start();
        later.start();

        // A sticky message is kept and delivered to a node that subscribes after it was published.
        pub.getBusClient().publishSticky("sys.kernel.ready", "up");
        late.getBusClient().subscribe("sys.kernel.ready");
        assertEquals("sys.kernel.ready=up", next(late));

        pub.getBusClient().removeSticky("sys.kernel.ready");
        later.getBusClient().subscribe("sys.kernel.ready");
        // Once the sticky message is removed, a later subscriber gets nothing within 300 ms.
        assertNull(later.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void rpcGivesUpAfterFiveSeconds() throws Exception {
        TestNode slow = new TestNode("slow");
        TestNode caller = new TestNode("caller");
        slow.blockCalls = new CountDownLatch(1);
        slow.start();
        caller.start();

        long begin = System.currentTimeMillis();
        // The call blocks because slow's onCall is waiting on its latch.
        BusClient.RPCResult result = caller.getBusClient().call("/slow/echo", "x");
        long waited = System.currentTimeMillis() - begin;
        // The latch is released only after the call has returned, so the call must have ended by
        // giving up, not by an answer.
        slow.blockCalls.countDown();

        assertEquals("null", result.error);
        // A call that gives up yields an empty string result.
        assertEquals("", result.getStringResult());
        // The window from 4900 to 8000 ms allows for scheduling slack around the five-second
        // limit.
        assertTrue("waited " + waited, waited >= 4900 && waited < 8000);
    }

    @Test
    public void unsubscribedNodeGetsNothing() throws Exception {
        TestNode sub = new TestNode("sub");
        TestNode pub = new TestNode("pub");
        sub.start();
        pub.start();
        sub.getBusClient().subscribe("t1", "t2");
        // sub subscribed to both topics, then dropped t1 and its own echo method.
        sub.getBusClient().unsubscribe("t1");
        sub.getBusClient().unsubscribeCall("/sub/echo");

        pub.getBusClient().publish("t1", "one");
        pub.getBusClient().publish("t2", "two");
        // Only t2 arrives, and the 300 ms poll confirms that t1 never follows.
        assertEquals("t2=two", next(sub));
        assertNull(sub.received.poll(300, TimeUnit.MILLISECONDS));
        // The echo method was unregistered, so the call fails the same way as a call to a stopped
        // node.
        assertEquals("null", pub.getBusClient().call("/sub/echo", "x").error);
    }
}
