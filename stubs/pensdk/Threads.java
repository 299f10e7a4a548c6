// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** Runs the SDK's side tasks (its logging); the stand-in runs them at once on the caller's thread. */
public final class Threads {
    private Threads() {
    }

    public static void run(Runnable task) {
        task.run();
    }
}
