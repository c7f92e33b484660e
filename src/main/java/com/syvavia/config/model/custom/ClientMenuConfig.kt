/*
 * Reads client menu values nested under settings.clientMenu of the inherited configJson on every
 * access. homeButtonEnabled and mode sit one level deeper, under navigationBar; the icon id and
 * color sit under icon. Unlike the other configs, every property here swallows its exception
 * without logging and falls back to false, Fixed or an empty string.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig

class ClientMenuConfig : FeatureConfig() {

    val isHomeButtonEnabled: Boolean
        get() = try {
            // Any missing level in settings, clientMenu, navigationBar or the key throws on null
            // and yields false.
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(CLIENT_MENU).getAsJsonObject(NAVIGATION_BAR).get(HOME_BUTTON_ENABLED).asBoolean
        } catch (exception: Exception) {
            false
        }

    /**
     * Unknown strings already map to Fixed in ToolbarMode.from, and missing values reach the
     * catch, so Fixed is returned in both cases. For example, "collapsible" gives Collapsible, but
     * "COLLAPSIBLE" gives Fixed.
     */
    val toolbarMode: ToolbarMode
        get() = try {
            val value = configJson.getAsJsonObject(SETTINGS).getAsJsonObject(CLIENT_MENU).getAsJsonObject(NAVIGATION_BAR).get(MODE).asString
            ToolbarMode.from(value)
        } catch (exception: Exception) {
            ToolbarMode.Fixed
        }

    /**
     * Java callers see this getter as getURL() rather than getUrl().
     */
    @get:JvmName("getURL")
    val url: String
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(CLIENT_MENU).get(URL).asString
        } catch (exception: Exception) {
            ""
        }

    val iconId: String
        get() = try {
            // If icon holds a JSON object or array instead of a string, asString throws and the
            // catch returns an empty string.
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(CLIENT_MENU).getAsJsonObject(ICON).get(ID).asString
        } catch (exception: Exception) {
            ""
        }

    val iconColor: String
        get() = try {
            configJson.getAsJsonObject(SETTINGS).getAsJsonObject(CLIENT_MENU).getAsJsonObject(ICON).get(COLOR).asString
        } catch (exception: Exception) {
            ""
        }


    companion object {
        private const val SETTINGS = "settings"
        private const val HOME_BUTTON_ENABLED = "homeButtonEnabled"
        private const val MODE = "mode"
        private const val URL = "url"
        private const val NAVIGATION_BAR = "navigationBar"
        private const val CLIENT_MENU = "clientMenu"

        private const val ICON = "icon"
        private const val ID = "id"
        private const val COLOR = "color"

        /**
         * Public, unlike the key constants above.
         */
        const val CLIENT_MENU_PREFIX = "com.syvavia.clientmenu."
    }
}
