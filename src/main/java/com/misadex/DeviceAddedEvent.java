package com.misadex;

/**
 * Posted when a renderer has been found on the network.
 */
public class DeviceAddedEvent {
}
