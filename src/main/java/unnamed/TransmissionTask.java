/*
 * Runnable that, when run, passes the transmitter's current transmission and the stored message to
 * the transmitter's listener; the transmission is read at run time, not at construction.
 */
package unnamed;

public final class TransmissionTask implements Runnable {
   public final Transmitter transmitter;
   public final Message2 message;

   public TransmissionTask(Transmitter transmitter, Message2 message) {
      this.transmitter = transmitter;
      this.message = message;
   }

   @Override
   public final void run() {
      transmitter.listener.onTransmissionMessage(Transmitter.getTransmission(transmitter), message);
   }
}
