package app.core.payment;

/**
 * The payment handler that AppConfig keeps a slot for.
 */
public class PaymentHandler {
}
