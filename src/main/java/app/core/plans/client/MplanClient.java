package app.core.plans.client;

/**
 * The plans client that AppConfig keeps slots for.
 */
public class MplanClient {
}
