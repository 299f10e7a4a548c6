package event;

/**
 * A discount code applied to the plan on the course payment page, with the price it leaves; an
 * empty code takes the discount away.
 */
public class DiscountEvent {
    private final String code;
    private final double price;

    public DiscountEvent(String code) {
        this(code, 0);
    }

    public DiscountEvent(String code, double price) {
        this.code = code;
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public double getPrice() {
        return price;
    }
}
