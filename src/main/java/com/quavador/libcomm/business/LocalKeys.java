/*
 * Groups, by module, the string keys under which local settings are stored. Each value is a path
 * under /local_keys/.
 */
package com.quavador.libcomm.business;

/**
 * The local keys each module keeps, by module. LocalKeysUtil imports their values from the
 * kernel's keys.json once.
 */
public interface LocalKeys {

    /**
     * Some groups use flat paths such as /local_keys/auth_type, while others nest under the module
     * name such as /local_keys/auth/access_token; a lookup must use the exact string.
     */
    interface Daemon {
        String DUICORE_HOME = "/local_keys/duicore_home";
        String CUSTOM_HOME = "/local_keys/custom_home";
        String DEVICE_INFO = "/local_keys/device_info";
        String AVAILABLE_STORAGE = "/local_keys/available_storage";
        String GLOBAL_CONFIG = "/local_keys/global_config";
    }

    interface Auth {
        /**
         * Nested under /local_keys/auth/, unlike AUTH_TYPE in the same group.
         */
        String ACCESS_TOKEN = "/local_keys/auth/access_token";
        String AUTH_TYPE = "/local_keys/auth_type";
    }

    interface Update {
        String DUICORE_BACKUP_ZIP_PATH = "/local_keys/duicore_backup_zip_path";
        String CUSTOM_BACKUP_ZIP_PATH = "/local_keys/custom_backup_zip_path";
    }

    /**
     * The one group with a key for custom audio, kept next to the speaker, speed, style and volume
     * keys.
     */
    interface Tts {
        String MODE = "/local_keys/tts/mode";
        String SPEAKER = "/local_keys/tts/speaker";
        String SPEED = "/local_keys/tts/speed";
        String STYLE = "/local_keys/tts/style";
        String VOLUME = "/local_keys/tts/volume";
        String CUSTOM_AUDIO = "/local_keys/tts/customaudio";
    }

    interface Dms {
        String ASR_MODEL = "/local_keys/dms/asrModel";
        String PHRASE_HINTS = "/local_keys/dms/phrasehints";
        String SYSTEM_SETTINGS = "/local_keys/dms/system_settings";
    }

    /**
     * Four flat keys with a wakeup_ prefix for the main, minor and command words and quick start.
     */
    interface Wakeup {
        String MAIN_WORD = "/local_keys/wakeup_mainword";
        String MINOR_WORD = "/local_keys/wakeup_minorword";
        String CMD_WORD = "/local_keys/wakeup_cmdword";
        String QUICKSTART = "/local_keys/wakeup_quickstart";
    }

    interface Asr {
        String NET_BIN_NAME = "/local_keys/asr/netBinName";
    }

    /**
     * Holds the session id and product version that go with uploads.
     */
    interface Upload {
        String SESSION_ID = "/local_keys/upload/session_id";
        String PRODUCT_VERSION = "/local_keys/upload/productVersion";
    }
}
