package com.misadex;

import org.fourthline.cling.support.model.DIDLContent;

/**
 * Posted when a ContentDirectory listing has been read.
 */
public class ContentLoadedEvent {
    public DIDLContent content;
}
