/*
 * Pairs a subscriber object with one of its SubscriberMethods and starts out active. Two
 * subscriptions are equal when they share the same subscriber instance and equal methods.
 */
package com.misadex;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription otherSubscription = (Subscription) other;
        // The subscriber is compared by identity, so two distinct but equal subscriber objects
        // form different subscriptions.
        if (this.subscriber != otherSubscription.subscriber || !this.subscriberMethod.equals(otherSubscription.subscriberMethod)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds the subscriber's hash to the hash of the method's underlying method field. The same
        // subscriber instance always gives the same first term.
        return this.subscriber.hashCode() + this.subscriberMethod.method.hashCode();
    }
}
