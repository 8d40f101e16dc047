// Stand-in for com.afollestad.materialdialogs.DialogAction (the library is not served by Maven Central): only the members this app calls.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
