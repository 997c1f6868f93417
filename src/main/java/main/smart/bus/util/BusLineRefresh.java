package main.smart.bus.util;

/** A view of the selected line that shows it again after the line (or its direction) changed. */
public interface BusLineRefresh {
    void refreshData();
}
