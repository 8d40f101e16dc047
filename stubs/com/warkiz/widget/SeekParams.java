// Stand-in for com.warkiz.widget.SeekParams (the library is not served by Maven Central): only the members this app calls.
package com.warkiz.widget;

/** What a seek bar reports while its progress moves; this app reads none of it. */
public class SeekParams {
}
