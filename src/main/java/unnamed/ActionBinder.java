/*
 * Holds a dispatcher, an index and two targets, and replays them as one handle call on each
 * Receiver it is given.
 */
package unnamed;

public final class ActionBinder implements Consumer {
    public final Dispatcher dispatcher;
    public final int index;
    public final Target primary;
    public final Target secondary;

    public ActionBinder(Dispatcher dispatcher, int index, Target primary, Target secondary) {
        this.dispatcher = dispatcher;
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument must be a Receiver, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((Receiver) obj).handle(this.dispatcher, this.primary, this.secondary, this.index);
    }
}
