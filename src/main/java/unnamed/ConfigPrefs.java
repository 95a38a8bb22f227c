/*
 * Stores a version number per ConfigKey and turns lists of ConfigItem into (id, value) pairs for a
 * ConfigStore. updateVersions compares each incoming update's version with the stored one from
 * getVersion. Only for a newer version does it save that version with saveVersion and apply the
 * update's items through buildPairs. syncConfig instead hands pairs built in cleared mode to
 * ConfigStore.save.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ConfigPrefs {
    public static int getVersion(ConfigStore configStore, ConfigKey key) {
        String versionKey = ConfigPrefs.getVersionKey(key);
        int def = 0;
        // Every key defaults to version 0 except MISC_CONFIG, which defaults to 1; with nothing
        // stored, a MISC_CONFIG update at version 1 is skipped by updateVersions and version 2 is
        // the first to apply.
        switch (key) {
            case MISC_CONFIG:
                def = 1;
                break;

            default:
                break;
        }
        return configStore.prefs.getInt(versionKey, def);
    }

    public static String getVersionKey(ConfigKey key) {
        return "oc_version_" + key.getValue();
    }

    public static List<Pair<Integer, Object>> buildPairs(List<ConfigItem> items,
                                                          boolean onlyCleared) {
        // When ListUtil.isEmpty reports the list empty, null is returned instead of an empty list,
        // and syncConfig passes that null on to save.
        if(ListUtil.isEmpty(items)) {
            return null;
        }

        List<Pair<Integer, Object>> pairs = new ArrayList<Pair<Integer, Object>>();
        for (ConfigItem item : items) {
            Pair<Integer, Object> pair = null;
            int id = item.getId();
            ConfigValueType valueType = ConfigValueType.fromName(item.getTypeName());
            // Items whose type name ConfigValueType.fromName does not recognize produce no pair at
            // all.
            if(valueType == null) {
                continue;
            }

            // In cleared mode a cleared item maps to (id, null), while items that are not cleared
            // still fall through and carry their typed value.
            if(onlyCleared) {
                if (item.cleared) {
                    pair = new Pair<Integer, Object>(id, null);
                    pairs.add(pair);
                    continue;
                }
            }

            switch (valueType) {
                case INT:
                    pair = new Pair<Integer, Object>(id, item.getInt());
                    break;

                case LONG:
                    pair = new Pair<Integer, Object>(id, item.getLong());
                    break;

                case STRING:
                    pair = new Pair<Integer, Object>(id, item.getString());
                    break;

                case BOOLEAN:
                    pair = new Pair<Integer, Object>(id, item.getBoolean());
                    break;
            }
            pairs.add(pair);
        }
        return pairs;
    }

    public static void saveVersion(ConfigStore configStore, ConfigKey key, int version) {
        String versionKey = getVersionKey(key);
        configStore.prefs.edit().putInt(versionKey, version).commit();
    }

    public static  void syncConfig(ConfigStore configStore, ConfigRequest r) {
        List<Pair<Integer, Object>> pairs = ConfigPrefs.buildPairs(r.getItems(), true);
        configStore.save(pairs);
    }

    public static void updateVersions(ConfigStore configStore, ConfigResponse r) {
        for (ConfigUpdate update : r.getUpdates()) {
            int version = update.getVersion();
            int curVersion = ConfigPrefs.getVersion(configStore, update.getKey());
            // Equal or older versions are ignored, so replaying the same update leaves the store
            // untouched.
            if (version <= curVersion) {
                continue;
            }

            saveVersion(configStore, update.getKey(), update.getVersion());
            List<Pair<Integer, Object>> pairs = ConfigPrefs.buildPairs(update.items, false);
            configStore.apply(pairs);
        }
    }

}
