package com.misadex;

import org.fourthline.cling.support.model.DIDLObject;

/**
 * DIDL-Lite class identifiers for video, audio and image containers and image items.
 */
public class DidlClasses {
    public static final DIDLObject.Class VIDEO_CONTAINER = new DIDLObject.Class("object.container.video");
    public static final DIDLObject.Class AUDIO_CONTAINER = new DIDLObject.Class("object.container.audio");
    public static final DIDLObject.Class IMAGE_CONTAINER = new DIDLObject.Class("object.container.image");
    public static final DIDLObject.Class IMAGE_ITEM = new DIDLObject.Class("object.item.imageItem");

}
