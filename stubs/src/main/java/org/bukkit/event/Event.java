// Stand-in for the Paper API (not served): something the server hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
