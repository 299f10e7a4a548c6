package sync.cable;

/**
 * The audio pattern a cable meter answered to: which decoder read its message (msg), which phone
 * pattern woke it (cmd) and the bit length of its start bit. CableSyncer finds it; the audio
 * drivers replay it.
 */
public class PatternStep {
    public final int msg;
    public final int cmd;
    public final int startBit;

    public PatternStep(int msg, int cmd, int startBit) {
        this.msg = msg;
        this.cmd = cmd;
        this.startBit = startBit;
    }
}
