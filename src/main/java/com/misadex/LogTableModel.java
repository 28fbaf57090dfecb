/*
 * A Swing table model over a list of timed messages, where each row is one whole message and
 * adding a message first drops entries older than maxAgeSeconds.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LogTableModel extends AbstractTableModel {

    public int maxAgeSeconds;

    /**
     * While this is true, addMessage discards incoming messages without pruning or firing events.
     */
    public boolean paused = false;

    public List<TimedMessage> messages = new ArrayList();

    public LogTableModel(int maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public void setMaxAgeSeconds(int maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void addMessage(TimedMessage message) {

        if (paused) return;

        // Integer.MAX_VALUE means messages never expire
        if (maxAgeSeconds != Integer.MAX_VALUE) {
            Iterator<TimedMessage> iterator = messages.iterator();
            long cutoff = new Date().getTime();
            while (iterator.hasNext()) {
                TimedMessage message2 = iterator.next();
                // The 1000L keeps the multiplication in long. Example: with maxAgeSeconds 60, a
                // message stamped at t is removed once the clock passes t + 60000 ms.
                if (message2.getTimestamp() + (maxAgeSeconds * 1000L) < cutoff) {
                    iterator.remove();
                }
            }
        }

        messages.add(message);
        fireTableDataChanged();
    }

    /**
     * Every column of a row returns the same TimedMessage object, and the column index is not
     * used.
     */
    public Object getValueAt(int row, int column) {
        return messages.get(row);
    }

    public synchronized void clear() {
        messages.clear();
        fireTableDataChanged();
    }

    public int getRowCount() {
        return messages.size();
    }

    /** Seamless' five columns: icon, time, thread, source and message. */
    public int getColumnCount() {
        return 5;
    }
}
