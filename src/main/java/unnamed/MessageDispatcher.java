/*
 * Routes device messages by numeric type. dispatchMessage turns the bytes into a JSON string,
 * parses it with Gson into that type's payload class and passes the result to a notifier.
 * isKnownCommand reports which types belong to this range. Types 601 to 614 go to
 * PrimaryPayloadNotifier, and types 620 to 628 go to SecondaryPayloadNotifier.
 */
package unnamed;

import com.google.gson.Gson;

public final class MessageDispatcher {

    public static void onEmptyMessage(int messageType, int data, int reserved) {
    }

    /**
     * Only thirteen types have a case. Every other type, including known ones such as 600 or 602,
     * falls into default and is ignored. Each case creates its own Gson instance.
     */
    public static void dispatchMessage(int messageType, byte[] data, int offset) {
        switch (messageType) {
            case 601: {
                String json = JsonBytesUtil.bytesToString(data);
                // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
                // The same holds for every case below.
                PrimaryPayloadNotifier.onPayload601(new Gson().fromJson(json, Payload601.class));
                break;
            }
            case 603: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload603(new Gson().fromJson(json, Payload603.class));
                break;
            }
            case 605: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload605(new Gson().fromJson(json, Payload605.class));
                break;
            }
            case 607: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload607(new Gson().fromJson(json, Payload607.class));
                break;
            }
            case 609: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload609(new Gson().fromJson(json, Payload609.class));
                break;
            }
            case 610: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload610(new Gson().fromJson(json, Payload610.class));
                break;
            }
            case 612: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload612(new Gson().fromJson(json, Payload612.class));
                break;
            }
            case 614: {
                String json = JsonBytesUtil.bytesToString(data);
                PrimaryPayloadNotifier.onPayload614(new Gson().fromJson(json, Payload614.class));
                break;
            }
            case 620: {
                String json = JsonBytesUtil.bytesToString(data);
                SecondaryPayloadNotifier.onPayload620(new Gson().fromJson(json, Payload620.class));
                break;
            }
            case 622: {
                String json = JsonBytesUtil.bytesToString(data);
                SecondaryPayloadNotifier.onPayload622(new Gson().fromJson(json, Payload622.class));
                break;
            }
            case 624: {
                String json = JsonBytesUtil.bytesToString(data);
                SecondaryPayloadNotifier.onPayload624(new Gson().fromJson(json, Payload624.class));
                break;
            }
            case 626: {
                String json = JsonBytesUtil.bytesToString(data);
                SecondaryPayloadNotifier.onPayload626(new Gson().fromJson(json, Payload626.class));
                break;
            }
            case 628: {
                String json = JsonBytesUtil.bytesToString(data);
                SecondaryPayloadNotifier.onPayload628(new Gson().fromJson(json, Payload628.class));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true for 600 through 615 and 620 through 629, 26 values in all. 616 to 619 and every
     * other number return false.
     */
    public static boolean isKnownCommand(int i) {
        switch (i) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
            case 607:
            case 608:
            case 609:
            case 610:
            case 611:
            case 612:
            case 613:
            case 614:
            case 615:
            case 620:
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
            case 626:
            case 627:
            case 628:
            case 629:
                return true;
            default:
                return false;
        }
    }
}
