package main.view;

/**
 * Listener of a LoadListView: a pull at the top (refresh) and the end of the list reached (load the
 * next page).
 */
public interface OnRefreshListener {
    void onViewRefresh();

    void onViewLoad();
}
