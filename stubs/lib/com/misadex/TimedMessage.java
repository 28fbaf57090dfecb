// Stand-in for seamless' LogMessage (org.seamless.swing.logging, served by no registry) as the tree's
// LogTableModel reads it: the time the message was made, in milliseconds.
package com.misadex;

public interface TimedMessage {
    long getTimestamp();
}
