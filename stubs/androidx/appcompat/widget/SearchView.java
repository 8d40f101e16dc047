// Stand-in for androidx.appcompat.widget.SearchView (androidx is not served by Maven Central): only the members this app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradato.R;

/**
 * A search button that expands into a text field with close and submit buttons. The child views
 * carry the ids search_button, search_src_text, search_close_btn and search_go_btn from the app's
 * R, as the library's own ids would after resource merging.
 */
public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    private final ImageView searchButton;

    private final EditText searchText;

    private final ImageView closeButton;

    private final ImageView goButton;

    private OnQueryTextListener onQueryTextListener;

    private OnCloseListener onCloseListener;

    private View.OnClickListener onSearchClickListener;

    private boolean iconified = true;

    private boolean submitButtonEnabled;

    private boolean expandedInActionView;

    /**
     * Builds its children in code, with no voice button or suggestions, unlike the library, which
     * inflates them from its own layout.
     */
    public SearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        searchButton = createButton(R.id.search_button, android.R.drawable.ic_menu_search, "Search");
        searchButton.setOnClickListener(v -> onSearchClicked());

        searchText = new EditText(context);
        searchText.setId(R.id.search_src_text);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCloseAndGoButtons();
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });
        addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        closeButton = createButton(R.id.search_close_btn, android.R.drawable.ic_menu_close_clear_cancel, "Clear query");
        closeButton.setOnClickListener(v -> onCloseClicked());

        goButton = createButton(R.id.search_go_btn, android.R.drawable.ic_menu_send, "Submit query");
        goButton.setOnClickListener(v -> submitQuery());

        updateViewsVisibility();
    }

    private ImageView createButton(int id, int icon, String description) {
        final ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(icon);
        button.setContentDescription(description);
        button.setClickable(true);
        button.setFocusable(true);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        onSearchClickListener = listener;
    }

    public void setQueryHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    public void setSubmitButtonEnabled(boolean enabled) {
        submitButtonEnabled = enabled;
        updateViewsVisibility();
    }

    /** Sets the text (reporting the change) and, when asked and not empty, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    public boolean isIconified() {
        return iconified;
    }

    public void setIconified(boolean iconify) {
        if (iconify) {
            onCloseClicked();
        } else {
            onSearchClicked();
        }
    }

    public void onActionViewExpanded() {
        if (expandedInActionView) {
            return;
        }
        expandedInActionView = true;
        searchText.setText("");
        setIconified(false);
    }

    public void onActionViewCollapsed() {
        setQuery("", false);
        clearFocus();
        iconified = true;
        updateViewsVisibility();
        expandedInActionView = false;
    }

    private void onSearchClicked() {
        iconified = false;
        updateViewsVisibility();
        searchText.requestFocus();
        if (onSearchClickListener != null) {
            onSearchClickListener.onClick(this);
        }
    }

    /**
     * With text present the text is cleared. Without text the view collapses, unless the close
     * listener reports that it handled the close itself.
     */
    private void onCloseClicked() {
        // Collapses on empty text whenever the listener allows, unlike the library, which
        // collapses only when iconified-by-default is on and also shows the keyboard after
        // clearing.
        if (TextUtils.isEmpty(searchText.getText())) {
            if (onCloseListener == null || !onCloseListener.onClose()) {
                clearFocus();
                iconified = true;
                updateViewsVisibility();
            }
        } else {
            searchText.setText("");
            searchText.requestFocus();
        }
    }

    private void submitQuery() {
        final String query = searchText.getText().toString();
        if (TextUtils.getTrimmedLength(query) > 0 && onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(query);
        }
    }

    private void updateViewsVisibility() {
        searchButton.setVisibility(iconified ? VISIBLE : GONE);
        searchText.setVisibility(iconified ? GONE : VISIBLE);
        updateCloseAndGoButtons();
    }

    private void updateCloseAndGoButtons() {
        closeButton.setVisibility(iconified ? GONE : VISIBLE);
        goButton.setVisibility(!iconified && submitButtonEnabled && searchText.length() > 0 ? VISIBLE : GONE);
    }
}
