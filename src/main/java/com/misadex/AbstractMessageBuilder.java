package com.misadex;

/**
 * Base class for message builders.
 */
public abstract class AbstractMessageBuilder<
    MessageType extends AbstractMessageLite<
      MessageType, BuilderType>,
    BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
    implements Copyable {
}
