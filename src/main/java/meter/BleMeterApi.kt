package meter

/** A Bluetooth meter kept connected in the background; its setters return it for chaining. */
interface BleMeterApi
