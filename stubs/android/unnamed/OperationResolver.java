// Stands in for the watch SDK's OperationResolver (bundled with the app as unnamed.*): command byte of
// each operation name, and back. Requests and answers of one operation share its command byte.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OperationResolver {
    public static final String UNKNOWN = "unknown_oprate";
    public static final Map<String, Integer> COMMANDS = new LinkedHashMap<>();
    /** Commands at or above this are streamed reads handled by their own operation, not the dispatcher. */
    public static final int FIRST_STREAM_COMMAND = 0x30;

    static {
        String[] dispatched = {"pwd_comfirm_oprate", "pwd_modify_oprate", "read_battery_oprate", "read_current_sport_oprate",
                "read_current_sport_sportmodel_oprate", "head_gsensor", "heart_read_oprate", "spo2h_read_oprate", "bp_oprate",
                "bp_model_setting_oprate", "breath_read_oprate", "fatigue_read_oprate", "change_watch_language_oprate",
                "alarm_oprate", "heart_waring_oprate", "night_turn_opeate", "device_msg_oprate", "person_info_oprate",
                "custom_protocol_setting_oprate", "find_watch_by_phon_oprate", "drink_oprate", "count_down_oprate",
                "women_mense_setting_oprate", "custom_setting_oprate", "sport_model_openclose_oprate",
                "spo2h_breath_break_remind_oprate", "long_seat_oprate", "screen_ligth_oprate", "screen_ligth_time_oprate",
                "screen_style_oprate", "all_setting_oprate", "check_wear_oprate", "take_photo_oprate",
                "battery_lowpower_oprate", "find_phone_oprate", "device_event_oprate"};
        String[] streamed = {"read_battery_sleep", "origal_df_oprate", "read_battery_original", "multi_alarm_oprate",
                "sport_model_origin_oprate", "read_battery_spo2h_original", "ecg_data_app_detect_oprate",
                "ecg_data_use_id_oprate", "ecg_data_get_id_oprate", "custom_protocol_data_oprate", "hrv_origan_oprate"};
        for (int i = 0; i < dispatched.length; i++) COMMANDS.put(dispatched[i], i + 1);
        for (int i = 0; i < streamed.length; i++) COMMANDS.put(streamed[i], FIRST_STREAM_COMMAND + i);
    }

    public static int getCommand(String operation) {
        Integer command = COMMANDS.get(operation);
        return command == null ? 0 : command;
    }

    /** Never null: a packet that is no frame, or has an unknown command, is UNKNOWN. */
    public static String getOperationName(UUID character, byte[] value) {
        if (!PacketUtils.isFrame(value)) return UNKNOWN;
        int command = PacketUtils.command(value);
        for (Map.Entry<String, Integer> e : COMMANDS.entrySet()) {
            if (e.getValue() == command) return e.getKey();
        }
        return UNKNOWN;
    }

    public static boolean isDispatchedOperation(String operation) {
        Integer command = COMMANDS.get(operation);
        return command != null && command < FIRST_STREAM_COMMAND;
    }
}
