/*
 * A queued push-service job that acknowledges a message the service could not recognize. vvb
 * builds an ack for the stored packet, marks it as unrecognized in its meta info and sends it
 * through the service.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class UnrecognizedMessageAck extends XMPushService.vvi {

    public final PushContainer packet;
    public final XMPushService service;

    public UnrecognizedMessageAck(final int priorty, final XMPushService service, final PushContainer packet) {
        super(priorty);
        this.service = service;
        this.packet = packet;

    }

    @Override
    public String vva() {
        return "send ack message for unrecognized new miui message.";
    }

    @Override
    public void vvb() {
        try {
            PushContainer ack = AckBuilder.buildAck(this.service, this.packet);
            ack.getMetaInfo().putExtra("miui_message_unrecognized","1");
            PacketSender.send(service,ack);
        }
        catch(PushException e) {
            // On PushException the error is logged and then passed to the service's vvt with the
            // code 10.
            PushLogger.logError(e);
            this.service.vvt(10,e);
        }
    }

}
