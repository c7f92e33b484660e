/*
 * Holds the string keys under which EkoSharedPreferences and other code store values in
 * SharedPreferences. Each constant is the literal name written into the preferences file. Changing
 * one makes values saved under the old name unreadable for existing installs.
 */
package com.syvavia.data.preferences

object EkoSharedPreferencesKey {
  const val FORCE_UPDATE_RESULT = "eko.fu"
  /**
   * A String.format pattern, not a plain key: onBoardingShown replaces %s with a user id, so each
   * user gets a distinct key.
   */
  const val ON_BOARDING_SHOWN_FOR_USER_ID = "eko.obs_%s"
  const val MY_USER_ID = "eko.mui"
  const val MY_NETWORK_ID = "MY_NETWORK_ID"
  const val ACCESS_TOKEN = "token"

  const val REFRESH_TOKEN = "refreshToken"
  const val ACCESS_TOKEN_EXPIRATION_TIME = "accessTokenTimeOfExpiration"
  const val FORM_BADGE_COUNT = "eko.fbc"
  const val TASK_BADGE_COUNT = "eko.tbc"
  const val CARD_BADGE_COUNT = "eko.cbc"
  const val CLIENT_MENU_COUNT = "eko.cmc"
  const val CERT_PINNING_DISABLED_KEY = "eko.cpd"
  const val ALLOW_TITLE_UPDATE = "eko.atu"
  const val ALLOW_ACCOUNT_UPDATE = "eko.aau"
  const val ALLOW_PASSWORD_UPDATE = "eko.apu"
  const val ALLOW_PASSWORD_RESET = "eko.apr"
  const val HOME_SEARCH_DISABLED = "eko.hsd"
  const val HOME_SEARCH_CHATS_DISABLED = "eko.hscd"
  const val HOME_SEARCH_MESSAGES_DISABLED = "eko.hsmd"
  const val REALM_SCHEMA_VERSION = "eko.rsv"
  const val ACTION_COLOR = "eko.ac"
  const val THEME_COLOR = "eko.tc"
  const val COVER_PHOTO = "eko.cp"
  const val APP_LOGO = "eko.logo"
  /**
   * Same text as ALLOW_PASSWORD_UPDATE. They do not overwrite each other only because
   * EkoSharedPreferences reads this key from the default file and that one from the named file, so
   * both must keep their separate stores.
   */
  const val ADMIN_PANEL_URL = "eko.apu"
  const val PASSWORD_EXPIRATION = "eko.pw.exp"
  const val PASSWORD_POLICY = "eko.pw.p"
  /**
   * The pin.lock keys back the PIN fields in EkoSharedPreferences: PIN_KEY_TIME holds a Long,
   * PIN_KEY_WRONG_COUNT an Int, PIN_KEY2 a String and the last two Booleans.
   */
  const val PIN_KEY_TIME = "pin.lock.time"
  const val PIN_KEY_WRONG_COUNT = "pin.lock.count"
  const val PIN_KEY2 = "pin.lock2"
  const val PIN_ENABLE_KEY = "pin.lock.enable"
  const val PIN_ERROR_FINGERPRINT = "pin.lock.enablefingerprint"
  const val ENABLE_BUG_SCREENSHOT = "enable.bug.screenshot"

  // seppuku
  const val LAST_SEPPUKU_TIME = "last.seppuku.time"

  // realm
  const val LAST_REALM_COMPACT_TIME = "last.realm.compact.time"

  // workflow
  const val WORKFLOW_BADGE_COUNT = "eko.wbc"

  // discover
  const val DISCOVER_BADGE_COUNT = "eko.dbc"

  // agreement
  const val HAS_ACCEPTED_LEGAL_AGREEMENT = "eko.iala"

  // debug
  const val ENABLE_MQTT_TOAST = "debug.mqtt.toast"

  // Last signed endpoint
  const val LAST_SIGNED_ENDPOINT = "eko.lse"

  /**
   * Read as Int by EkoSharedPreferences, as are the two recent counts below; SharedPreferences
   * throws when a key holds another type, so write these only as Int.
   */
  const val ONLINE_USER_COUNT = "eko.ouc"

  const val RECENT_TASK_COUNT = "eko.rtc"

  const val RECENT_FORM_COUNT = "eko.rfc"

  @Deprecated("use tokenId instead after 9.3 for all customers will be reached")
  const val SESSION_ID = "sessionID"

  const val KM_URL = "eko.kmurl"

  // Server urls
  const val SERVER_HTTP_URL = "eko.shu"
  const val SERVER_STREAM_URL = "eko.ssu"

  const val REGISTER_URL = "eko.regurl"

  //Pendingdeeplink Data
  const val PENDING_APP_LINK_DATA = "eko.pald"

  // Image loader cache clearing policy
  const val CLEAR_IMAGE_LOADER_CACHE = "eko.cilc"

  // Privacy
  const val PRIVACY_LAST_UPDATE = "privacy.last.update"
  const val PRIVACY_USER_FIELDS = "privacy.user.fields"
  const val PRIVACY_CUSTOM_FIELDS = "privacy.custom.fields"
  const val PRIVACY_SETTINGS_ENABLE = "privacy.settings.enable"

  // Chat SDK
  const val ENABLE_CHAT_V2 = "eko.ecv2"
  /**
   * CHAT_ROOM_ACCESS_COUNT is read as an Int and CHAT_SDK_RECENT_SEARCHES as a string set by
   * EkoSharedPreferences.
   */
  const val CHAT_ROOM_ACCESS_COUNT = "eko.chatroom.access.count"
  const val CHAT_SDK_RECENT_SEARCHES = "eko.chatsdk.recent.searches"
}
