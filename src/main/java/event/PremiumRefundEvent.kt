package event

/** Posted on the EventBus once a premium refund request has been accepted. */
class PremiumRefundEvent
