/*
 * Single-method callback that receives two int values; callers define what they mean.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(int first, int second);
}
