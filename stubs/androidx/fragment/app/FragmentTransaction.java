// Stand-in for androidx.fragment.app.FragmentTransaction (androidx is not served by Maven Central): only the members this app calls.
package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Collects operations and runs them in order on commit. A transaction added to the back stack
 * remembers what it did so that popping it can undo it in reverse order.
 */
public class FragmentTransaction {

    private static final int OP_ADD = 1;

    private static final int OP_REMOVE = 2;

    private static final int OP_HIDE = 3;

    private static final int OP_SHOW = 4;

    private static final int OP_REPLACE = 5;

    private final FragmentManager manager;

    private final ArrayList<Op> ops = new ArrayList<>();

    /** The operations as they were run, with each replace expanded into removes and an add. */
    private final ArrayList<Op> executed = new ArrayList<>();

    private boolean addToBackStack;

    private boolean committed;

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

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(OP_REPLACE, fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment, 0, null));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Op op : ops) {
            run(op);
        }
        if (addToBackStack) {
            manager.addToBackStack(this);
            return manager.getBackStackEntryCount() - 1;
        }
        return -1;
    }

    private void run(Op op) {
        switch (op.command) {
            case OP_REPLACE:
                for (Fragment old : manager.fragmentsInContainer(op.containerId)) {
                    manager.removeFragment(old);
                    executed.add(new Op(OP_REMOVE, old, old.fragmentId, old.tag));
                }
                manager.addFragment(op.fragment, op.containerId, op.tag);
                executed.add(new Op(OP_ADD, op.fragment, op.containerId, op.tag));
                break;
            case OP_ADD:
                manager.addFragment(op.fragment, op.containerId, op.tag);
                executed.add(op);
                break;
            case OP_REMOVE:
                executed.add(new Op(OP_REMOVE, op.fragment, op.fragment.fragmentId, op.fragment.tag));
                manager.removeFragment(op.fragment);
                break;
            case OP_HIDE:
                manager.setHidden(op.fragment, true);
                executed.add(op);
                break;
            case OP_SHOW:
                manager.setHidden(op.fragment, false);
                executed.add(op);
                break;
            default:
                break;
        }
    }

    void reverse() {
        for (int i = executed.size() - 1; i >= 0; i--) {
            final Op op = executed.get(i);
            switch (op.command) {
                case OP_ADD:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_REMOVE:
                    manager.addFragment(op.fragment, op.containerId, op.tag);
                    break;
                case OP_HIDE:
                    manager.setHidden(op.fragment, false);
                    break;
                case OP_SHOW:
                    manager.setHidden(op.fragment, true);
                    break;
                default:
                    break;
            }
        }
    }
}
