package ralnenex;

/**
 * Source of elapsed time.
 */
public interface Clock {

    /**
     * Current time
     *
     * @return a long containing elapsed ms
     */
    long now();
}
