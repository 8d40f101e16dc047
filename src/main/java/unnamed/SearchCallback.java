/*
 * Receives search UI events: open, each query change, submit and close.
 */
package unnamed;

public interface SearchCallback {
    void onSearchOpen();

    void onQueryChange(String query);

    void onSearchClosed();

    void onQuerySubmit(String query);
}
