// Stand-in for com.warkiz.widget.SeekParams (the library is not served by Maven Central): only the members this app calls.
package com.warkiz.widget;

/** What a seek bar reports while its progress moves. */
public class SeekParams {

    public final IndicatorSeekBar seekBar;

    public final int progress;

    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
