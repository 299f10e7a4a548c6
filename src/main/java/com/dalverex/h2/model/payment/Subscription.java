package com.dalverex.h2.model.payment;

/**
 * Base of the subscriptions the payment screens list: a subscribed one names the kind of plan it
 * belongs to.
 */
public abstract class Subscription {

  /** The kind of plan a subscription belongs to; the subscription list groups by it. */
  public enum Category {
    CLINIC, COACH, PREMIUM
  }
}
