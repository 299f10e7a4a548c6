package session

/** An NFC meter session; its setters return it for chaining. */
interface MeterSession : SessionSetup
