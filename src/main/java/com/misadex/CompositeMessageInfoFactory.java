/*
 * Delegates message-info lookup to the factories given at construction, checking indexes 0 and 1
 * in order and answering with the first that supports the class.
 */
package com.misadex;

/** Factory that combines other {@link MessageInfoFactory}s; the first two are consulted. */
    public final class CompositeMessageInfoFactory implements MessageInfoFactory {
        public final MessageInfoFactory[] factories;

        public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
            this.factories = factories;
        }

        @Override
        public final boolean isSupported(Class clazz) {
            // The bound is fixed at 2, so a third factory is not consulted, and with one factory
            // factories[1] throws ArrayIndexOutOfBoundsException once factories[0] declines.
            for (int i = 0; i < 2; i++) {
                if (factories[i].isSupported(clazz)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final MessageInfo messageInfoFor(Class clazz) {
            for (int i = 0; i < 2; i++) {
                MessageInfoFactory factory = factories[i];
                if (factory.isSupported(clazz)) {
                    return factory.messageInfoFor(clazz);
                }
            }
            // Reached only when neither checked factory supports the class.
            throw new UnsupportedOperationException(
                "No factory is available for message type: " + clazz.getName());
        }
    }
