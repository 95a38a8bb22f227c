package unnamed;

/** The options NetworkChangeReceiver's second constructor takes (and does not use). */
public class ReceiverOptions {
}
