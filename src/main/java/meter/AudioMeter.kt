package meter

/** An audio-cable meter session; its setters return it for chaining. */
interface AudioMeter
