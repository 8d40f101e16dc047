// Stand-in for androidx.fragment.app.FragmentTransaction (androidx is not served by Maven Central): only the members this app calls.
package androidx.fragment.app;

import java.util.ArrayList;

/** Collects operations and runs them in order on commit. */
public class FragmentTransaction {

    private static final int OP_ADD = 1;

    private static final int OP_REMOVE = 2;

    private static final int OP_HIDE = 3;

    private final FragmentManager manager;

    private final ArrayList<Op> ops = new ArrayList<>();

    private static final class Op {
        final int command;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int command, Fragment fragment, int containerId, String tag) {
            this.command = command;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(OP_ADD, fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment, 0, null));
        return this;
    }

    /** Returns -1: nothing goes on a back stack. */
    public int commit() {
        // Runs each operation at once, in order, unlike androidx, whose commit only schedules the
        // work for the main thread and throws if the same transaction is committed twice.
        for (Op op : ops) {
            switch (op.command) {
                case OP_ADD:
                    manager.addFragment(op.fragment, op.containerId, op.tag);
                    break;
                case OP_REMOVE:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_HIDE:
                    manager.hide(op.fragment);
                    break;
            }
        }
        return -1;
    }
}
